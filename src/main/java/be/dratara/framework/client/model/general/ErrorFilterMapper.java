package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class ErrorFilter
 *
 */
public final class ErrorFilterMapper {

	/**
	 * JSON mapper to map all fields of Class ErrorFilter
	 *
	 */
	public static interface Mapper extends ObjectMapper<List<ErrorFilter>> {
	}

	/**
	 * JSON mapper for all fields of Class ErrorFilter
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * Holder only; MAPPER works on a List of ErrorFilter and there is no single-object mapper.
	 */
	private ErrorFilterMapper() {
	}

}
