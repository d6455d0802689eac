/*
 * Holds one gwt-jackson mapper for PinCheck, created by GWT.create, and its private constructor
 * blocks instances.
 */
package be.dratara.framework.client.model.portal;

import com.google.gwt.core.client.GWT;

public final class PinCheckMapper {
	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public interface Mapper extends com.github.nmorel.gwtjackson.client.ObjectMapper<PinCheck> {
	}

	private PinCheckMapper() {
	}
}
