package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class Blob
 *
 */
public final class BlobMapper {

	/**
	 * JSON mapper to map all fields of Class Blob
	 *
	 */
	public static interface Mapper extends ObjectMapper<Blob> {
	}
	/**
	 * JSON mapper to map all fields of Class Blob
	 *
	 */
	public static interface ListMapper extends ObjectMapper<List<Blob>> {
	}
	
	/**
	 * JSON mapper for all fields of Class Blob
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);
	/**
	 * JSON mapper for a list of Blob.
	 */
	public static final ListMapper LISTMAPPER = (ListMapper) GWT.create ( (Class) ListMapper.class);

	/**
	 * Holder only: MAPPER handles one Blob, LISTMAPPER a JSON array of Blob.
	 */
	private BlobMapper() {
	}

}
