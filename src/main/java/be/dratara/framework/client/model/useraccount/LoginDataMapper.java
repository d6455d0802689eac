/*
 * Shares one gwt-jackson mapper for LoginData, generated by GWT.create at class initialization,
 * for reading and writing it as JSON.
 */
package be.dratara.framework.client.model.useraccount;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class LoginDataMapper
{
	public static interface Mapper extends ObjectMapper<LoginData>
	{
	}

	private LoginDataMapper()
	{
	}

	// Do _NOT_ move this into the interface
	public static final Mapper	MAPPER		= GWT.create(Mapper.class);
}
