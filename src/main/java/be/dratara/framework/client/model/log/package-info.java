/**
 * Applies the RttiPackage annotation to the whole log package, next to LogMessage's own
 * GenerateRtti.
 */
@RttiPackage
package be.dratara.framework.client.model.log;

import com.ixvofen.rtti.annotations.RttiPackage;
