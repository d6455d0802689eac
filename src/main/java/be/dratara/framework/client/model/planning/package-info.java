/**
 * Applies the RttiPackage annotation to the whole planning model package.
 */
@RttiPackage
package be.dratara.framework.client.model.planning;

import com.ixvofen.rtti.annotations.RttiPackage;
