package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class NoteSickNote
 *
 */
public final class NoteSickNoteMapper {

	/**
	 * JSON mapper to map all fields of Class NoteSickNote
	 *
	 */
	public static interface Mapper extends ObjectMapper<NoteSickNote> {
	}
	/**
	 * JSON mapper to map all fields of Class NoteSickNote Map a List of Objects
	 * on a list
	 *
	 */
	public static interface ListMapper extends ObjectMapper<List<NoteSickNote>> {
	}

	/**
	 * JSON mapper for all fields of Class NoteSickNote
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * JSON mapper for all fields of Class NoteSickNote Map a List of Objects on
	 * a list
	 */
	public static final ListMapper LISTMAPPER = (ListMapper) GWT.create ( (Class) ListMapper.class);

	/**
	 * Holder only; MAPPER handles one NoteSickNote and LISTMAPPER a JSON array of them.
	 */
	private NoteSickNoteMapper() {
	}

}
