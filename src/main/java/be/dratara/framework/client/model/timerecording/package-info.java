/**
 * Applies the RttiPackage annotation to the whole timerecording model package.
 */
@RttiPackage
package be.dratara.framework.client.model.timerecording;

import com.ixvofen.rtti.annotations.RttiPackage;
