/*
 * Holds one shared gwt-jackson mapper, created by GWT deferred binding, that converts JSON arrays
 * to and from List<Employee>.
 */
package be.dratara.framework.client.model.personnel.employee;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class EmployeeListMapper {
    private EmployeeListMapper() {
    }

    public interface Mapper extends ObjectMapper<List<Employee>> {
    }
    public static final Mapper MAPPER = GWT.create(Mapper.class);
}
