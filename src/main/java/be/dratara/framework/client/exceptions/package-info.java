/**
 * Applies the RttiPackage annotation to the whole exceptions package.
 */
@RttiPackage
package be.dratara.framework.client.exceptions;

import com.ixvofen.rtti.annotations.RttiPackage;
