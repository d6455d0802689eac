/*
 * Exposes one shared gwt-jackson mapper, generated by GWT.create from the empty Mapper interface,
 * that reads and writes a JSON array as a List of IntegerResponse.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class IntegerResponseMapper 
{

	private IntegerResponseMapper()
	{
		super();
	}

		public static final Mapper MAPPER = GWT.create( Mapper.class );

		public interface Mapper extends ObjectMapper<List<IntegerResponse>>
		{
			// nothing added
		}
	
}
