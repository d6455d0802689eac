/*
 * Supplies one shared gwt-jackson mapper for RequestAbsentBulkPayload; its JSON also holds the
 * properties inherited from RequestBaseBulkPayload.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class RequestAbsentBulkPayloadMapper {

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    private RequestAbsentBulkPayloadMapper() {

    }

    public interface Mapper extends ObjectMapper<RequestAbsentBulkPayload> {

    }
}
