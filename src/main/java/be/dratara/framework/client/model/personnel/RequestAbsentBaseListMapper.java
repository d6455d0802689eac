/*
 * Provides one shared gwt-jackson mapper for JSON arrays of RequestAbsentBase; it has the same
 * type as RequestAbsentBaseMapper.LISTMAPPER.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestAbsentBaseListMapper {

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    private RequestAbsentBaseListMapper() {

    }

    public interface Mapper extends ObjectMapper<List<RequestAbsentBase>> {

    }
}
