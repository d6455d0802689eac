/**
 * Applies the RttiPackage annotation to the whole systemconfig package.
 */
@RttiPackage
package be.dratara.framework.client.model.systemconfig;

import com.ixvofen.rtti.annotations.RttiPackage;
