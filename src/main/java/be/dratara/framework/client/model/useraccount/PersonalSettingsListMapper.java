/*
 * Shares one gwt-jackson mapper that reads and writes whole lists of PersonalSettings as a JSON
 * array.
 */
package be.dratara.framework.client.model.useraccount;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class PersonalSettingsListMapper
{
	public static interface Mapper extends ObjectMapper<List<PersonalSettings>>
	{
	}

	private PersonalSettingsListMapper()
	{
	}

	// Do _NOT_ move this into the interface
	public static final Mapper	MAPPER		= GWT.create(Mapper.class);
}
