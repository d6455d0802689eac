/*
 * Adds to GroupBy a list of employee calendars that starts empty, with size and index access;
 * callers fill the list through getEmployeeCalendars.
 */
package be.dratara.android.fragments.overview.planning.group;

import be.dratara.framework.client.model.planning.EmployeeCalendar;
import be.dratara.framework.client.model.planning.GroupBy;

import java.util.ArrayList;
import java.util.List;

public class GroupByTableObject extends GroupBy {

    private final List<EmployeeCalendar> employeeCalendars = new ArrayList<>();

    public int size(){
        return employeeCalendars.size();
    }

    public EmployeeCalendar get(final int employeeCalendarIndex){
        return employeeCalendars.get(employeeCalendarIndex);
    }

    /**
     * Get EmployeeCalendars.
     */
    public List<EmployeeCalendar> getEmployeeCalendars() {
        // Returns the live list rather than a copy, so additions made through it change size and
        // get.
        return employeeCalendars;
    }

}
