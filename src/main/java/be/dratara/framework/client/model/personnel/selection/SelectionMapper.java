/*
 * Holds a shared gwt-jackson mapper, made by GWT.create, for a whole List of Selection; the class
 * itself is never instantiated.
 */
package be.dratara.framework.client.model.personnel.selection;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class SelectionMapper {

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public interface Mapper extends ObjectMapper<List<Selection>> {}

	private SelectionMapper() {

	}

}
