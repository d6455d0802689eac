/*
 * Exposes one shared gwt-jackson mapper, generated by GWT.create from the empty Mapper interface,
 * that converts a GeoDistance to and from JSON.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class GeoDistanceMapper 
{

	private GeoDistanceMapper()
	{
		super();
	}

		public static final Mapper MAPPER = GWT.create( Mapper.class );

		public interface Mapper extends ObjectMapper<GeoDistance>
		{
			// nothing added
		}
	
}
