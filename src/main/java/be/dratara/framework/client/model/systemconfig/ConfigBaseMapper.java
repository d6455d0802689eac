/*
 * Exposes one GWT-created gwt-jackson mapper that reads and writes JSON lists of ConfigBase; the
 * private constructor blocks instances.
 */
package be.dratara.framework.client.model.systemconfig;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class ConfigBaseMapper {
	
	public interface Mapper extends ObjectMapper<List<ConfigBase>> {}; 
	
	public final static Mapper MAPPER = GWT.create(Mapper.class);

	private ConfigBaseMapper() {}
}
