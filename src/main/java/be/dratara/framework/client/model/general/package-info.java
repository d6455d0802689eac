/**
 * Marks this package for the RTTI generation used by its model classes.
 */
@RttiPackage
package be.dratara.framework.client.model.general;

import com.ixvofen.rtti.annotations.RttiPackage;
