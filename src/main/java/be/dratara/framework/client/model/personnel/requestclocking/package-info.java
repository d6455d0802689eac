@RttiPackage
package be.dratara.framework.client.model.personnel.requestclocking;

import com.ixvofen.rtti.annotations.RttiPackage;
