/*
 * Exposes one shared gwt-jackson mapper, generated by GWT.create from the empty Mapper interface,
 * that reads and writes a JSON array as an ArrayList of ModelBase.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;

public final class ModelBaseMapper 
{

	private ModelBaseMapper()
	{
		super();
	}

		public static final Mapper MAPPER = GWT.create( Mapper.class );

		public interface Mapper extends ObjectMapper<ArrayList<ModelBase>>
		{
			// nothing added
		}
	
}
