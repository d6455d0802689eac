/*
 * Provides one shared gwt-jackson mapper, created by GWT.create, for JSON arrays of RequestDetail
 * read into and written from a List.
 */
package be.dratara.framework.client.model.planning;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestDetailMapper
{
    private RequestDetailMapper()
    {}

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public static interface Mapper extends ObjectMapper<List<RequestDetail>>
    {}
}
