package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Mapper voor Onyx model BooleanResponse.
 */
public final class BooleanResponseMapper {

	private BooleanResponseMapper() {
		super();
	}

	/**
	 * Instancie vh mapping object.
	 */
	public static final Mapper MAPPER = GWT.create(Mapper.class);

	/**
	 * GWT.create turns this interface into a generated JSON mapper for BooleanResponse.
	 */
	public interface Mapper extends ObjectMapper<BooleanResponse> {
	}
}
