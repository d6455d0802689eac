/*
 * Provides one shared gwt-jackson mapper for a single BalanceBase, created once through GWT.create
 * when the class initialises.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class BalanceBaseMapper {

	private BalanceBaseMapper() {
	}

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public static interface Mapper extends ObjectMapper<BalanceBase> {
	}
}
