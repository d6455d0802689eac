/*
 * Exposes one shared gwt-jackson mapper, generated by GWT.create from the empty Mapper interface,
 * that converts a DayDetailResult to and from JSON.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class DayDetailResultMapper 
{

	private DayDetailResultMapper()
	{
		super();
	}

		public static final Mapper MAPPER = GWT.create( Mapper.class );

		public interface Mapper extends ObjectMapper<DayDetailResult>
		{
			// nothing added
		}
	
}
