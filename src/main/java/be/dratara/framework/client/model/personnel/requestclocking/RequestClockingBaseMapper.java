/*
 * Holds the same kind of mapper, created by GWT.create, for a single RequestClockingBase; only the
 * static MAPPER is used.
 */
package be.dratara.framework.client.model.personnel.requestclocking;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class RequestClockingBaseMapper {

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public interface Mapper extends ObjectMapper<RequestClockingBase> {}

	private RequestClockingBaseMapper() {

	}

}
