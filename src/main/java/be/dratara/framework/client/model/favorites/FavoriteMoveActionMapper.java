package be.dratara.framework.client.model.favorites;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Class that provides access to all the fields of Class FavoriteMoveAction
 *
 */
public final class FavoriteMoveActionMapper {

	/**
	 * JSON mapper to map all fields of Class FavoriteMoveAction
	 *
	 */
	public static interface Mapper extends ObjectMapper<FavoriteMoveAction> {
	}

	/**
	 * JSON mapper for all fields of Class FavoriteMoveAction
	 */
	public static final Mapper MAPPER = (Mapper) GWT.create ( (Class) Mapper.class);

	/**
	 * Never instantiated; the static MAPPER, created through GWT.create, does all the JSON work.
	 */
	private FavoriteMoveActionMapper() {
	}

}
