package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class that provides access to all the fields of Class NoteDrivingLicense
 *
 */
public final class NoteDrivingLicenseMapper {

	/**
	 * JSON mapper to map all fields of Class NoteDrivingLicense
	 *
	 */
	public static interface Mapper extends ObjectMapper<NoteDrivingLicense> {
	}
	/**
	 * JSON mapper to map all fields of Class NoteDrivingLicense Map a List of
	 * Objects on a list
	 *
	 */
	public static interface ListMapper extends ObjectMapper<List<NoteDrivingLicense>> {
	}

	/**
	 * JSON mapper for all fields of Class NoteDrivingLicense
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * JSON mapper for all fields of Class NoteDrivingLicense Map a List of
	 * Objects on a list
	 */
	public static final ListMapper LISTMAPPER = (ListMapper) GWT.create ( (Class) ListMapper.class);

	/**
	 * Holder only; MAPPER handles one NoteDrivingLicense and LISTMAPPER a JSON array of them.
	 */
	private NoteDrivingLicenseMapper() {
	}

}
