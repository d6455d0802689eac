/*
 * Stand-in server (see StandInServer): the overviews of one employee or of a group over a year
 * or a date range: balances and their detail, time recording, job costing, and the error filters
 * the time recording offers.
 */
package standin.server;

import be.dratara.android.fragments.overview.timerecording.model.DayDetailsWithDefinition;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.Definition;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.general.ErrorFilter;
import be.dratara.framework.client.model.jobcosting.ClockingJob;
import be.dratara.framework.client.model.jobcosting.JobCosting;
import be.dratara.framework.client.model.personnel.BalanceBase;
import be.dratara.framework.client.model.personnel.BalanceHistory;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.timerecording.Register;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import standin.server.StandInServer.HttpError;
import standin.server.StandInServer.Request;
import standin.server.Store.Entitlement;
import standin.server.Store.User;

final class OverviewRoutes {

    /** The balance type that grows with overtime worked; the other (15) only with its entitlement. */
    static final int COMPENSATION = 16;

    private OverviewRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.get("errorfilters", request -> store.errorFilters);
        server.get("employees/{id}/balances/{year}", request -> balances(store, person(store, request), request));
        server.get("employees/{id}/balances/{year}/{type}", request -> balances(store, person(store, request), request));
        server.get("selections/{id}/employees/balances/{year}", request -> balances(store, group(store, request), request));
        server.get("employees/{id}/balances/{year}/type/{type}/resource/{resource}", request -> balanceDetail(store, request));
        server.get("employees/{id}/timeoverview/{start}", request -> timeOverview(store, person(store, request), request, request.part(2)));
        server.get("employees/{id}/timeoverview/{start}/{end}", request -> timeOverview(store, person(store, request), request, request.part(3)));
        server.get("selections/{id}/timeoverview/{start}", request -> timeOverview(store, group(store, request), request, request.part(2)));
        server.get("selections/{id}/timeoverview/{start}/{end}", request -> timeOverview(store, group(store, request), request, request.part(3)));
        server.get("employees/{id}/jobclockings/{start}/{end}", request -> jobCosting(store, person(store, request), request));
        server.get("selections/{id}/jobclockings/{start}/{end}", request -> jobCosting(store, group(store, request), request));
    }

    /** The employee of the path, whom the user must be or manage. */
    static List<Employee> person(Store store, Request request) {
        User user = request.user();
        Employee employee = PeopleRoutes.employee(store, request.intPart(1));
        if (employee.getEmployeeID() != user.employeeID && !store.managedEmployees(user).contains(employee.getEmployeeID())) {
            throw new HttpError(403, "Not an employee of yours");
        }
        List<Employee> employees = new ArrayList<>();
        employees.add(employee);
        return employees;
    }

    /** The members of the path's group, which the user must manage. */
    static List<Employee> group(Store store, Request request) {
        return PeopleRoutes.members(store, request.user(), request.intPart(1));
    }

    /** The employees' balances in the path's year, of the types in balancetypefilter (all without). */
    static List<BalanceBase> balances(Store store, List<Employee> employees, Request request) {
        String types = request.query("balancetypefilter");
        List<BalanceBase> balances = new ArrayList<>();
        for (Employee employee : employees) {
            for (Entitlement entitlement : store.entitlements) {
                if (entitlement.employeeID == employee.getEmployeeID() && entitlement.year == request.intPart(2)
                        && (types == null || ("," + types + ",").contains("," + entitlement.balanceType + ","))) {
                    balances.add(balance(store, entitlement));
                }
            }
        }
        return balances;
    }

    static BalanceBase balanceDetail(Store store, Request request) {
        int employeeID = person(store, request).get(0).getEmployeeID();
        for (Entitlement entitlement : store.entitlements) {
            if (entitlement.employeeID == employeeID && entitlement.year == request.intPart(2)
                    && entitlement.balanceType == request.intPart(3) && entitlement.resourceID == request.intPart(4)) {
                return balance(store, entitlement);
            }
        }
        throw new HttpError(404, "No such balance");
    }

    /**
     * A balance as it stands: the entitlement, plus for a compensation the overtime of each past
     * day with clockings, less the approved absences of its model that year (its history) and
     * the pending ones.
     */
    static BalanceBase balance(Store store, Entitlement entitlement) {
        BalanceBase balance = new BalanceBase();
        balance.setPersonnelID(entitlement.employeeID);
        balance.setEmployeeName(store.employee(entitlement.employeeID).getEmployeeName());
        balance.setBalanceType(entitlement.balanceType);
        balance.setResourceID(entitlement.resourceID);
        balance.setRecordCD(entitlement.recordCD);
        balance.setRecordLabel(entitlement.recordLabel);
        balance.setAbsentBalanceType(entitlement.absentBalanceType);
        List<BalanceHistory> changes = new ArrayList<>();
        if (entitlement.balanceType == COMPENSATION) {
            for (Date day : clockedDays(store, entitlement)) {
                List<Register> registers = Days.registers(store.plannedDayModel(entitlement.employeeID, day), Days.clockings(store, entitlement.employeeID, day));
                changes.add(change(day, 0, registers.get(2).getNumMinutes(), registers.get(2).getRegisterName(), null));
            }
        }
        double daysPending = 0;
        int minutesPending = 0;
        for (RequestAbsentBase request : store.absentRequests) {
            if (request.getPersonnelID() != entitlement.employeeID || request.getAbsentModelID() != entitlement.resourceID) {
                continue;
            }
            for (RequestAbsentDetail detail : request.getDetails()) {
                if (year(detail.getPlanningDate()) != entitlement.year) {
                    continue;
                }
                // A detail is one day unless it states a part of one.
                double days = detail.getDayValue() > 0 ? detail.getDayValue() : 1;
                if (request.getRequestStatusEnum() == Status.RequestApproved) {
                    changes.add(change(detail.getPlanningDate(), -days, -detail.getAbsentTime(), request.getRecordLabel(), request.getRemark()));
                } else if (request.getRequestStatusEnum() == Status.RequestPending) {
                    daysPending += days;
                    minutesPending += detail.getAbsentTime();
                }
            }
        }
        changes.sort(Comparator.comparing(BalanceHistory::getPlanningDT));
        double daysToTake = entitlement.daysToTake;
        int minutesToTake = entitlement.minutesToTake;
        double daysTaken = 0;
        int minutesTaken = 0;
        double days = daysToTake;
        int minutes = minutesToTake;
        for (BalanceHistory change : changes) {
            days += change.getDays();
            minutes += change.getMinutes();
            change.setBalanceDays(days);
            change.setBalanceMinutes(minutes);
            if (change.getMinutes() < 0 || change.getDays() < 0) {
                daysTaken -= change.getDays();
                minutesTaken -= change.getMinutes();
            } else {
                minutesToTake += change.getMinutes();
            }
        }
        balance.setHistory(new ArrayList<>(changes));
        balance.setDaysToTake(daysToTake);
        balance.setMinutesToTake(minutesToTake);
        balance.setDaysTaken(daysTaken);
        balance.setMinutesTaken(minutesTaken);
        balance.setDaysPending(daysPending);
        balance.setMinutesPending(minutesPending);
        balance.setDaysLeft(daysToTake - daysTaken - daysPending);
        balance.setMinutesLeft(minutesToTake - minutesTaken - minutesPending);
        return balance;
    }

    private static BalanceHistory change(Date day, double days, int minutes, String label, String remark) {
        BalanceHistory change = new BalanceHistory();
        change.setPlanningDT(day);
        change.setDays(days);
        change.setMinutes(minutes);
        change.setRecordLabel(label);
        change.setRemark(remark);
        return change;
    }

    /** The days before today in the entitlement's year on which its employee clocked. */
    private static TreeSet<Date> clockedDays(Store store, Entitlement entitlement) {
        TreeSet<Date> days = new TreeSet<>();
        for (Store.Punch punch : store.punches) {
            Date day = Days.midnight(punch.clocking.getSignaled());
            if (punch.employeeID == entitlement.employeeID && "tim".equals(punch.clocking.getClockingCD())
                    && year(day) == entitlement.year && day.before(Days.midnight(new Date()))) {
                days.add(day);
            }
        }
        return days;
    }

    private static int year(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * The employees' days from the path's start to endDay, each with what the
     * load... flags ask for and the errors of the errorfilter's code; with loadonlywitherrors only
     * the days left with errors.
     */
    static DayDetailsWithDefinition timeOverview(Store store, List<Employee> employees, Request request, String endDay) {
        Date start = PeopleRoutes.date(request.part(2));
        Date end = PeopleRoutes.date(endDay);
        String errorFilter = request.query("errorfilter");
        ErrorFilter filter = null;
        for (ErrorFilter candidate : store.errorFilters) {
            if (String.valueOf(candidate.getErrorFilterId()).equals(errorFilter)) {
                filter = candidate;
            }
        }
        List<DayDetail> days = new ArrayList<>();
        for (Employee employee : employees) {
            for (DayDetail day : PeopleRoutes.days(store, employee.getEmployeeID(), start, end)) {
                if (filter != null) {
                    String code = filter.getErrorFilterCd();
                    day.getErrors().removeIf(error -> !error.getErrorCD().equals(code));
                }
                if ("true".equals(request.query("loadonlywitherrors")) && !day.hasErrors()) {
                    continue;
                }
                leaveOut(day, request);
                days.add(day);
            }
        }
        DayDetailsWithDefinition overview = new DayDetailsWithDefinition();
        overview.setDayDetails(days);
        Definition definition = new Definition();
        definition.setRegisters(Days.registerDefinitions());
        overview.setDefinition(definition);
        return overview;
    }

    /** Empties each part of the day whose load flag is false. */
    private static void leaveOut(DayDetail day, Request request) {
        if ("false".equals(request.query("loadclockings"))) {
            day.setClockings(new ArrayList<>());
        }
        if ("false".equals(request.query("loadregisters"))) {
            day.setRegisters(new ArrayList<>());
        }
        if ("false".equals(request.query("loadremarks"))) {
            day.setRemarks(new ArrayList<>());
        }
        if ("false".equals(request.query("loadtimeslots"))) {
            day.setTimeSlots(new ArrayList<>());
        }
        if ("false".equals(request.query("loadrequestabsent"))) {
            day.setAbsentRequests(new ArrayList<>());
        }
        if ("false".equals(request.query("loadrequestclocking"))) {
            day.setClockingRequests(new ArrayList<>());
        }
    }

    /** The employees' jobs that started from start to end, both days included, one employee after another. */
    static JobCosting jobCosting(Store store, List<Employee> employees, Request request) {
        Date from = Days.midnight(PeopleRoutes.date(request.part(2)));
        Date to = new Date(Days.midnight(PeopleRoutes.date(request.part(3))).getTime() + 86400000L);
        ArrayList<ClockingJob> jobs = new ArrayList<>();
        for (Employee employee : employees) {
            jobs.addAll(Jobs.jobs(store, employee.getEmployeeID(), from, to));
        }
        for (ClockingJob job : jobs) {
            // No pieces are counted by a clocking alone.
            job.setNumPieces(job.getNumPieces() == null ? 0 : job.getNumPieces());
            job.setNumFallOut(job.getNumFallOut() == null ? 0 : job.getNumFallOut());
        }
        JobCosting costing = Jobs.jobCosting(store, jobs);
        for (ModelBase resource : costing.getResourcesToDisplay()) {
            if (resource.getDefinitions() == null) {
                resource.setDefinitions("");
            }
        }
        costing.setEmployees(new ArrayList<>(employees));
        return costing;
    }
}
