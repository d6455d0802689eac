/*
 * Shares one gwt-jackson mapper for LoginOptions, created once through GWT.create when the class
 * is first used.
 */
package be.dratara.framework.client.model.useraccount;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class LoginOptionsMapper
{
	public static interface Mapper extends ObjectMapper<LoginOptions>
	{
	}

	private LoginOptionsMapper()
	{
	}

	// Do _NOT_ move this into the interface
	public static final Mapper	MAPPER		= GWT.create(Mapper.class);
}
