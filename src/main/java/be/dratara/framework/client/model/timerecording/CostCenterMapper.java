/*
 * Exposes one GWT-created gwt-jackson mapper for JSON ArrayLists of CostCenter; the private
 * constructor blocks instances.
 */
package be.dratara.framework.client.model.timerecording;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;

public final class CostCenterMapper {
    
    public interface Mapper extends ObjectMapper<ArrayList<CostCenter>> { }; 
    
    public final static Mapper MAPPER = GWT.create(Mapper.class);
    
    private CostCenterMapper() {};
}
