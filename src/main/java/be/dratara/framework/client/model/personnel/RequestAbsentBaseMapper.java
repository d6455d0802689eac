/*
 * Holds two shared gwt-jackson mappers for RequestAbsentBase, one for a single object and one for
 * a list, both created once when the class loads.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestAbsentBaseMapper {

	public static final Mapper MAPPER = GWT.create(Mapper.class);

	/**
	 * Use LISTMAPPER for a JSON array and MAPPER for a single object; the two types cannot be
	 * swapped.
	 */
	public static final ListMapper LISTMAPPER = GWT.create(ListMapper.class);

	private RequestAbsentBaseMapper() {

	}

	public interface Mapper extends ObjectMapper<RequestAbsentBase> {

	}

	public interface ListMapper extends ObjectMapper<List<RequestAbsentBase>> {

	}
}
