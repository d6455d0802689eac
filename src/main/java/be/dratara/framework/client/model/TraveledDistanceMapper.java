/*
 * Supplies one shared gwt-jackson mapper, created through GWT.create, that reads and writes a
 * single TraveledDistance as JSON.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class TraveledDistanceMapper {

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    private TraveledDistanceMapper() {}

    public interface Mapper extends ObjectMapper<TraveledDistance> {

    }

}
