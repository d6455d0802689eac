/*
 * The generated mapper reads and writes a JSON array of RequestFlow objects as a List, not a
 * single flow.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestFlowMapper {
    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public interface Mapper extends ObjectMapper<List<RequestFlow>> {

    }


    private RequestFlowMapper() {
    }
}
