/*
 * Supplies one shared gwt-jackson mapper that reads and writes a single BalanceOptionsBase as
 * JSON; the private constructor leaves the class as a holder for that constant.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class BalanceOptionsBaseMapper {

	/**
	 * GWT.create has the Mapper implementation generated in the GWT build, and the instance is
	 * made once when this class loads.
	 */
	public static final Mapper MAPPER = GWT.create(Mapper.class);

	private BalanceOptionsBaseMapper() {

	}

	public interface Mapper extends ObjectMapper<BalanceOptionsBase> {

	}
}
