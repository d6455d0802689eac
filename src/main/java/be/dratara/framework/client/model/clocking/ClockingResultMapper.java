package be.dratara.framework.client.model.clocking;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Class that provides access to all the fields of Class ClockingResult
 *
 */
public final class ClockingResultMapper {

	/**
	 * JSON mapper to map all fields of Class ClockingResult
	 *
	 */
	public static interface Mapper extends ObjectMapper<ClockingResult> {
	}

	/**
	 * JSON mapper for all fields of Class ClockingResult
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * Private constructor so the class only serves as a holder for the generated MAPPER.
	 */
	private ClockingResultMapper() {
	}

}
