package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Class that provides access to all the fields of Class NoteInfo
 *
 */
public final class NoteInfoMapper {

	/**
	 * JSON mapper to map all fields of Class NoteInfo
	 *
	 */
	public static interface Mapper extends ObjectMapper<NoteInfo> {
	}

	/**
	 * JSON mapper for all fields of Class NoteInfo
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * Never instantiated; use the static MAPPER.
	 */
	private NoteInfoMapper() {
	}

}
