/*
 * Gives shared, static gwt-jackson mappers for ApplicationType, one for a single object and one
 * for a list; GWT.create builds both implementations when the class initialises.
 */
package be.dratara.framework.client.model.log;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class ApplicationTypeMapper {

	private ApplicationTypeMapper() {
	}

	public static final ListMapper LISTMAPPER = GWT.create(ListMapper.class);
	public static final Mapper MAPPER = GWT.create(Mapper.class);

	public static interface Mapper extends ObjectMapper<ApplicationType> {
	}

	public static interface ListMapper extends ObjectMapper<List<ApplicationType>> {
	}
}
