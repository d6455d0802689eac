/*
 * Holds one shared gwt-jackson mapper, created by GWT.create, that converts RequestData to and
 * from JSON.
 */
package be.dratara.framework.client.model.planning;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class RequestDataMapper
{
    private RequestDataMapper()
    {}

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public static interface Mapper extends ObjectMapper<RequestData>
    {
    }
}
