/**
 * Marks the personnel model package with the RttiPackage annotation.
 */
@RttiPackage
package be.dratara.framework.client.model.personnel;

import com.ixvofen.rtti.annotations.RttiPackage;
