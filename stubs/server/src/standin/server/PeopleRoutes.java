/*
 * Stand-in server (see StandInServer): groups (selections), their employees, and employees'
 * days.
 */
package standin.server;

import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.personnel.selection.Selection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer.HttpError;
import standin.server.Store.User;

final class PeopleRoutes {

    /** The selection that stands for the user alone. */
    static final int MYSELF = -1;

    private PeopleRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.get("selections", request -> managedGroups(store, request.user()));
        // The screens that act for one person offer the user alone unless the user manages groups.
        for (String path : new String[] {"selections/viewperperson", "selections/postrequestabsent", "selections/postclockingrequest"}) {
            server.get(path, request -> personGroups(store, request.user()));
        }
        server.get("selections/{id}/employees", request -> members(store, request.user(), request.intPart(1)));
        server.get("selections/{id}/employees/clockingrules", request -> members(store, request.user(), request.intPart(1)));
        server.get("selections/{id}/employees/absentrules", request -> members(store, request.user(), request.intPart(1)));
        server.get("employee/{id}", request -> employee(store, request.intPart(1)));
        server.get("employee/{id}/daterange/{start}", request -> employee(store, request.intPart(1)));
        server.get("employee/{id}/daterange/{start}/{end}", request -> employee(store, request.intPart(1)));
        server.get("employees/{id}/daydetails/{start}", request -> days(store, request.intPart(1), date(request.part(2)), date(request.part(2))));
        server.get("employees/{id}/daydetails/{start}/{end}", request -> days(store, request.intPart(1), date(request.part(2)), date(request.part(3))));
    }

    /** The groups whose requests and overviews the user manages. */
    static List<Selection> managedGroups(Store store, User user) {
        List<Selection> selections = new ArrayList<>();
        for (Store.Group group : store.groups) {
            if (group.managerIDs.contains(user.employeeID)) {
                selections.add(selection(group.selectionID, group.recordLabel));
            }
        }
        return selections;
    }

    static List<Selection> personGroups(Store store, User user) {
        List<Selection> selections = managedGroups(store, user);
        if (selections.isEmpty()) {
            selections.add(selection(MYSELF, store.employee(user.employeeID).getEmployeeName()));
        }
        return selections;
    }

    /** The members of a group the user manages, or the user alone for MYSELF. */
    static List<Employee> members(Store store, User user, int selectionID) {
        List<Employee> employees = new ArrayList<>();
        if (selectionID == MYSELF) {
            employees.add(store.employee(user.employeeID));
            return employees;
        }
        Store.Group group = store.group(selectionID);
        if (group == null || !group.managerIDs.contains(user.employeeID)) {
            throw new HttpError(403, "Not a group of yours");
        }
        for (Integer employeeID : group.employeeIDs) {
            employees.add(store.employee(employeeID));
        }
        return employees;
    }

    static Employee employee(Store store, int employeeID) {
        Employee employee = store.employee(employeeID);
        if (employee == null) {
            throw new HttpError(404, "No employee " + employeeID);
        }
        return employee;
    }

    /** One day detail for each day from start to end. */
    static List<DayDetail> days(Store store, int employeeID, Date start, Date end) {
        employee(store, employeeID);
        List<DayDetail> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(Days.midnight(start));
        while (!day.getTime().after(end)) {
            days.add(Days.day(store, employeeID, day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    static Selection selection(int selectionID, String recordLabel) {
        Selection selection = new Selection();
        selection.setSelectionID(selectionID);
        selection.setRecordLabel(recordLabel);
        return selection;
    }

    /** A date as the app writes it in paths (yyyy-MM-dd). */
    static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(text);
        } catch (ParseException e) {
            throw new HttpError(400, "Not a date: " + text);
        }
    }
}
