/*
 * Exposes one shared gwt-jackson mapper, generated by GWT.create from the empty Mapper interface,
 * that converts a PositionMatrixOrganogramResponse to and from JSON.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class PositionMatrixOrganogramResponseMapper 
{

	private PositionMatrixOrganogramResponseMapper()
	{
		super();
	}

		public static final Mapper MAPPER = GWT.create( Mapper.class );

		public interface Mapper extends ObjectMapper<PositionMatrixOrganogramResponse>
		{
			// nothing added
		}
	
}
