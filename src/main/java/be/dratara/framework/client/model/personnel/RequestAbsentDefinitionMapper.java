/*
 * Holds one shared gwt-jackson mapper that reads and writes RequestAbsentDefinition as JSON; the
 * private constructor blocks instances.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class RequestAbsentDefinitionMapper {
    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public interface Mapper extends ObjectMapper<RequestAbsentDefinition> {

    }


    private RequestAbsentDefinitionMapper() {
    }
}
