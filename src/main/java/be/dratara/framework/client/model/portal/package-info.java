/**
 * Package-level RTTI marker; only some classes here also carry GenerateRtti themselves.
 */
@RttiPackage
package be.dratara.framework.client.model.portal;

import com.ixvofen.rtti.annotations.RttiPackage;
