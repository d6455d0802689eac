/*
 * Supplies one shared gwt-jackson mapper, created through GWT.create, that reads and writes JSON
 * arrays of ProcessTaskResult.
 */
package be.dratara.framework.client.model;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class ProcessTaskResultMapper {

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    private ProcessTaskResultMapper() {}

    public interface Mapper extends ObjectMapper<List<ProcessTaskResult>> {

    }
}
