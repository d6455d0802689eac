/*
 * Holds one shared gwt-jackson mapper for ChangePasswordPayload, created through GWT.create when
 * the class initializes; the private constructor blocks instances.
 */
package be.dratara.framework.client.model.useraccount;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class ChangePasswordPayloadMapper {
	public static interface Mapper extends ObjectMapper<ChangePasswordPayload> {
	}

	private ChangePasswordPayloadMapper() {
	}

	// Do _NOT_ move this into the interface
	public static final Mapper MAPPER = GWT.create(Mapper.class);
}
