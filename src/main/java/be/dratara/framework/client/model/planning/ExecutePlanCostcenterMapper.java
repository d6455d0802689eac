/*
 * Holds a single gwt-jackson ObjectMapper for ExecutePlanCostcenter, created by GWT.create. The
 * private constructor keeps the holder from being instantiated.
 */
package be.dratara.framework.client.model.planning;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class ExecutePlanCostcenterMapper {	

	public final static Mapper MAPPER = GWT.create(Mapper.class);
	
	private ExecutePlanCostcenterMapper() {
    } 
	
	public interface Mapper extends ObjectMapper<ExecutePlanCostcenter> {
		
	}
}
