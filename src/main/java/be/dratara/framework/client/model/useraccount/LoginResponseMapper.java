/*
 * Shares one gwt-jackson mapper for LoginResponse, created by GWT.create when the class
 * initializes.
 */
package be.dratara.framework.client.model.useraccount;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class LoginResponseMapper
{
	public static interface Mapper extends ObjectMapper<LoginResponse>
	{
	}

	private LoginResponseMapper()
	{
	}

	// Do _NOT_ move this into the interface
	public static final Mapper	MAPPER		= GWT.create(Mapper.class);
}
