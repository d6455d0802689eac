package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class Appearance
 *
 */
public final class AppearanceMapper {

	/**
	 * JSON mapper to map all fields of Class Appearance
	 *
	 */
	public static interface Mapper extends ObjectMapper<Appearance> {
	}
	/**
	 * JSON mapper to map all fields of Class Appearance
	 *
	 */
	public static interface ListMapper extends ObjectMapper<List<Appearance>> {
	}
	
	/**
	 * JSON mapper for all fields of Class Appearance
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);
	/**
	 * JSON mapper for a list of Appearance.
	 */
	public static final ListMapper LISTMAPPER = (ListMapper) GWT.create ( (Class) ListMapper.class);
	
	/**
	 * Holder only: MAPPER handles a single Appearance, LISTMAPPER a JSON array of them.
	 */
	private AppearanceMapper() {
	}

}
