/**
 * Marks the employee model package with the RttiPackage annotation.
 */
@RttiPackage
package be.dratara.framework.client.model.personnel.employee;

import com.ixvofen.rtti.annotations.RttiPackage;
