package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class NoteOther
 *
 */
public final class NoteOtherMapper {

	/**
	 * JSON mapper to map all fields of Class NoteOther
	 *
	 */
	public static interface Mapper extends ObjectMapper<NoteOther> {
	}
	/**
	 * JSON mapper to map all fields of Class NoteOther Map a List of Objects on
	 * a list
	 *
	 */
	public static interface ListMapper extends ObjectMapper<List<NoteOther>> {
	}

	/**
	 * JSON mapper for all fields of Class NoteOther
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * JSON mapper for all fields of Class NoteOther Map a List of Objects on a
	 * list
	 */
	public static final ListMapper LISTMAPPER = (ListMapper) GWT.create ( (Class) ListMapper.class);

	/**
	 * Holder only; MAPPER handles one NoteOther and LISTMAPPER a JSON array of them.
	 */
	private NoteOtherMapper() {
	}

}
