/**
 * Applies the RttiPackage annotation to the whole model package.
 */
@RttiPackage
package be.dratara.framework.client.model;

import com.ixvofen.rtti.annotations.RttiPackage;
