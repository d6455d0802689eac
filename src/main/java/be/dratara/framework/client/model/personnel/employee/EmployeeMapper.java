/*
 * Holds one shared gwt-jackson mapper, created by GWT deferred binding, that converts a single
 * Employee to and from JSON.
 */
package be.dratara.framework.client.model.personnel.employee;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

public final class EmployeeMapper {
    private EmployeeMapper() {
    }

    public interface Mapper extends ObjectMapper<Employee> {
    }
    public static final Mapper MAPPER = GWT.create(Mapper.class);
}
