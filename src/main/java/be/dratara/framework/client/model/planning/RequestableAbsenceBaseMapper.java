/*
 * Provides one shared gwt-jackson mapper, created by GWT.create at class load, that reads and
 * writes a JSON list of RequestableAbsenceBase objects.
 */
package be.dratara.framework.client.model.planning;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestableAbsenceBaseMapper
{
    private RequestableAbsenceBaseMapper()
    {}

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public static interface Mapper extends ObjectMapper<List<RequestableAbsenceBase>>
    {}
}
