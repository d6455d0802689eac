/*
 * Exposes one shared gwt-jackson JSON mapper for PositionMatrix, built by GWT.create at class
 * load; the holder cannot be instantiated.
 */
package be.dratara.framework.client.model.planning;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class PositionMatrixMapper 
{
    private PositionMatrixMapper() {};
            
    public static final Mapper MAPPER = GWT.create(Mapper.class);
    
    public static interface Mapper extends ObjectMapper<PositionMatrix>{}
}
