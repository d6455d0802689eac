/*
 * Holds one shared gwt-jackson ObjectMapper for a List of RequestClockingBase, built by GWT.create
 * through deferred binding; the class is never instantiated.
 */
package be.dratara.framework.client.model.personnel.requestclocking;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestClockingBaseListMapper {

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public interface Mapper extends ObjectMapper<List<RequestClockingBase>> {}

	private RequestClockingBaseListMapper() {

	}

}
