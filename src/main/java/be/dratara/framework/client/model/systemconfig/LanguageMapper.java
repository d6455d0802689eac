/*
 * Exposes one GWT-created gwt-jackson mapper for JSON lists of Language; the private constructor
 * blocks instances.
 */
package be.dratara.framework.client.model.systemconfig;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class LanguageMapper {
	
	public interface Mapper extends ObjectMapper<List<Language>> {}; 
	
	public final static Mapper MAPPER = GWT.create(Mapper.class);

	private LanguageMapper() {}
}
