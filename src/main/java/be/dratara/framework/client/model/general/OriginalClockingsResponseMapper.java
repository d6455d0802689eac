package be.dratara.framework.client.model.general;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Class that hold the Mapper used to (de)serialize an OriginalClockingsResponse
 * 
 */
public final class OriginalClockingsResponseMapper {
    /** Mapper instance. */
    public static final Mapper MAPPER = GWT.create(Mapper.class);

    /**
     * Private constructor
     */
    private OriginalClockingsResponseMapper() {
        // Static classes should not be instantiated
    }

    /**
     * Mapper interface used to (de)serialize the OriginalClockingsResponse objects.
     *
     */
    public interface Mapper extends ObjectMapper<OriginalClockingsResponse> {

    }
}
