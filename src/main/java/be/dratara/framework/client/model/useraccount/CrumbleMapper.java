package be.dratara.framework.client.model.useraccount;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Two generated mappers: one for a single Crumble, one for a JSON array of them.
 */
public final class CrumbleMapper
{
	public static interface Mapper extends ObjectMapper<Crumble>
	{
	}

	/**
	 * A separate interface is needed because GWT.create takes a class literal, which cannot carry
	 * List's type argument.
	 */
	public static interface ListMapper extends ObjectMapper<List<Crumble>>
	{
	}

	private CrumbleMapper()
	{
	}

	// Do _NOT_ move this into the interface
	public static final Mapper	MAPPER		= GWT.create(Mapper.class);

	// Do _NOT_ move this into the interface
	public static final ListMapper	LISTMAPPER		= GWT.create(ListMapper.class);
}
