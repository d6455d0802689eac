package be.dratara.framework.client.model.jobcosting;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Class that hold the Mapper used to (de)serialize a JobCosting
 *
 */
public final class JobCostingMapper {
    /** Mapper instance. */
    public static final Mapper MAPPER = GWT.create(Mapper.class);

    /**
     * Private constructor
     */
    private JobCostingMapper() {
        // Static classes should not be instantiated
    }

    /**
     * Mapper interface used to (de)serialize the JobCosting objects.
     *
     */
    public interface Mapper extends ObjectMapper<JobCosting> {
    }
}
