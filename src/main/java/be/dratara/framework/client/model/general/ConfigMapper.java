package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class Config
 *
 */
public final class ConfigMapper {

	/**
	 * JSON mapper to map all fields of Class Config
	 *
	 */
	public static interface Mapper extends ObjectMapper<List<Config>> {
	}
	
	/**
	 * JSON mapper for all fields of Class Config
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * Holder only; unlike most mappers here, MAPPER reads and writes a List of Config, not one.
	 */
	private ConfigMapper() {
	}

}
