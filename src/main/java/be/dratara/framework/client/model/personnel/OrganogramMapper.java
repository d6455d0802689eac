/*
 * Provides one shared gwt-jackson mapper for a JSON array of Organogram entries, created once when
 * the class loads.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class OrganogramMapper {

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	private OrganogramMapper() {

	}

	public interface Mapper extends ObjectMapper<List<Organogram>> {

	}
}
