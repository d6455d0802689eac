/*
 * Exposes one shared gwt-jackson mapper that reads and writes a whole List of PipItem at once; no
 * single-item mapper is defined here.
 */
package be.dratara.framework.client.model.monitor;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class PipItemMapper {

	private PipItemMapper() {
	}

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public static interface Mapper extends ObjectMapper<List<PipItem>> {
	}
}
