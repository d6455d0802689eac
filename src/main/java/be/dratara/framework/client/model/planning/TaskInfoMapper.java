/*
 * Provides one shared gwt-jackson mapper, created by GWT.create, for a JSON array of TaskInfo read
 * into and written from an ArrayList.
 */
package be.dratara.framework.client.model.planning;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;

public final class TaskInfoMapper
{
    private TaskInfoMapper()
    {}

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public static interface Mapper extends ObjectMapper<ArrayList<TaskInfo>>
    {}
}
