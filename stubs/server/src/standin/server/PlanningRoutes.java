/*
 * Stand-in server (see StandInServer): plannings and presence computed from the stored state:
 * an employee's calendar, the workbooks each user keeps (a group's planning over a period), and
 * the presence monitor of a group.
 */
package standin.server;

import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.monitor.PipItemStates;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.WorkBookPayload;
import be.dratara.framework.client.model.WorkBookResponse;
import be.dratara.framework.client.model.monitor.PipItem;
import be.dratara.framework.client.model.monitor.PipStatus;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.planning.EmployeeCalendar;
import be.dratara.framework.client.model.planning.WorkbookData;
import be.dratara.framework.client.model.planning.WorkbookResponse;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.StandInServer.HttpError;
import standin.server.Store.User;
import standin.server.Store.Workbook;

final class PlanningRoutes {

    /** The menu entry under which the app lists the workbooks. */
    static final String PLANNING = "startpage-overviews-overviewspergroup-planning";

    private PlanningRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.get("employees/{id}/calendar/{start}/{end}", request -> workbookData(store,
                Collections.singletonList(PeopleRoutes.employee(store, request.intPart(1))), PeopleRoutes.date(request.part(2)), PeopleRoutes.date(request.part(3))));
        server.get("workbooks", request -> crumbles(store, request.user()));
        server.post("workbooks/calendar", request -> create(store, request.user(), request.read(WorkBookPayload.class)));
        server.get("workbooks/{id}/planning", request -> planning(store, request.user(), request.intPart(1), null, null));
        server.get("workbooks/{id}/planning/{from}/{to}", request -> planning(store, request.user(), request.intPart(1),
                PeopleRoutes.date(request.part(2)), PeopleRoutes.date(request.part(3))));
        server.get("selections/{group}/workbooks/{id}/{from}/{to}", request -> {
            workbook(store, request.user(), request.intPart(2));
            return workbookData(store, PeopleRoutes.members(store, request.user(), request.intPart(1)),
                    PeopleRoutes.date(request.part(3)), PeopleRoutes.date(request.part(4)));
        });
        server.post("workbooks/{id}/delete", request -> {
            store.workbooks.remove(workbook(store, request.user(), request.intPart(1)));
            return null;
        });
        server.get("monitor/{group}", request -> monitor(store, request.user(), request.intPart(1)));
    }

    /** The user's own workbook of that ID; any other is refused. */
    static Workbook workbook(Store store, User user, int workBookID) {
        for (Workbook workbook : store.workbooks) {
            if (workbook.workBookID == workBookID && workbook.owner.equals(user.loginID)) {
                return workbook;
            }
        }
        throw new HttpError(403, "Not a workbook of yours");
    }

    /** The user's workbooks as menu entries under the planning entry. */
    static List<Crumble> crumbles(Store store, User user) {
        List<Crumble> crumbles = new ArrayList<>();
        for (Workbook workbook : store.workbooks) {
            if (workbook.owner.equals(user.loginID)) {
                Crumble crumble = new Crumble();
                crumble.setText(workbook.recordLabel);
                crumble.setIcon("fa-calendar");
                crumble.setButtonType("btn-default");
                crumble.setHistoryToken(PLANNING + "-workbook-" + workbook.workBookID);
                crumble.setParentHistoryToken(PLANNING);
                crumbles.add(crumble);
            }
        }
        return crumbles;
    }

    /** Stores a new workbook of the user on a group the user manages. */
    static WorkBookResponse create(Store store, User user, WorkBookPayload payload) {
        PeopleRoutes.members(store, user, payload.getSelectionID());
        Workbook workbook = new Workbook();
        for (Workbook other : store.workbooks) {
            workbook.workBookID = Math.max(workbook.workBookID, other.workBookID);
        }
        workbook.workBookID++;
        workbook.owner = user.loginID;
        workbook.recordLabel = payload.getRecordLabel();
        workbook.selectionID = payload.getSelectionID();
        workbook.dateViewType = payload.getDateViewType();
        store.workbooks.add(workbook);
        WorkBookResponse response = new WorkBookResponse();
        response.setWorkBookID(workbook.workBookID);
        response.setRecordLabel(workbook.recordLabel);
        response.setSelectionID(workbook.selectionID);
        response.setDateViewType(workbook.dateViewType);
        return response;
    }

    /** A workbook's planning over the given days, or over its period (week, month) of today. */
    static WorkbookResponse planning(Store store, User user, int workBookID, Date from, Date to) {
        Workbook workbook = workbook(store, user, workBookID);
        DateRange range = period(workbook.dateViewType, new Date());
        if (from != null) {
            range.setStartDate(from);
            range.setEndDate(to);
        }
        WorkbookResponse response = new WorkbookResponse();
        response.setWorkBookID(workBookID);
        response.setSelectionID(workbook.selectionID);
        response.setDateRange(range);
        response.setWorkBookData(workbookData(store, PeopleRoutes.members(store, user, workbook.selectionID), range.getStartDate(), range.getEndDate()));
        return response;
    }

    /** The work week (Monday to Friday), week or month that holds the day. */
    static DateRange period(int dateViewType, Date day) {
        Calendar start = Calendar.getInstance();
        start.setTime(Days.midnight(day));
        Calendar end;
        if (dateViewType == DateViewTypes.Month.getValue()) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end = (Calendar) start.clone();
            end.add(Calendar.MONTH, 1);
            end.add(Calendar.DAY_OF_MONTH, -1);
        } else {
            // Calendar counts Sunday as 1; weeks start on Monday.
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, dateViewType == DateViewTypes.Workweek.getValue() ? 4 : 6);
        }
        DateRange range = new DateRange();
        range.setDateViewType(dateViewType);
        range.setStartDate(start.getTime());
        range.setEndDate(end.getTime());
        return range;
    }

    /**
     * The employees' days from start to end, each day's morning and afternoon referring to its
     * day model, or to the day of an absence or absence request that covers that half, with the
     * day models and those days as the resources the references point to.
     */
    static WorkbookData workbookData(Store store, List<Employee> employees, Date start, Date end) {
        WorkbookData data = new WorkbookData();
        for (Employee employee : employees) {
            EmployeeCalendar calendar = new EmployeeCalendar();
            calendar.setEmployee(employee);
            for (DayDetail day : PeopleRoutes.days(store, employee.getEmployeeID(), start, end)) {
                // The calendar names its employee; the day's own detail is asked for when opened.
                day.setEmployee(null);
                day.setTimeSlots(null);
                if (day.getDayModel() != null) {
                    ModelBase reference = new ModelBase(ResourceTypes.DayModel);
                    reference.setId(day.getDayModel().getDayModelID());
                    day.setAm(reference);
                    day.setPm(reference);
                }
                for (RequestAbsentDetail absent : Requests.absentDays(store, employee.getEmployeeID(), day.getPlanningDate())) {
                    // Approved, pending and forwarded days; an absence of hours covers no half day.
                    if (Requests.isOpen(absent.getRequestStatusEnum(), Status.RequestCancel) && absent.getTypeAbsentEnum() != AbsentTypes.Hours) {
                        ModelBase resource = new ModelBase(ResourceTypes.RequestAbsentDetail);
                        resource.setId(absent.getRequestAbsentDetailID());
                        resource.setCode(absent.getAbsentModel().getAbsentModelCD());
                        resource.setAbbreviation(absent.getAbsentModel().getAbbreviation());
                        resource.setRecordLabel(absent.getAbsentModel().getRecordLabel());
                        resource.setAppearanceID(absent.getAbsentModel().getAppearanceID());
                        data.getResources().add(resource);
                        if (absent.getTypeAbsentEnum() != AbsentTypes.PM) {
                            day.setAm(resource);
                        }
                        if (absent.getTypeAbsentEnum() != AbsentTypes.AM) {
                            day.setPm(resource);
                        }
                    }
                }
                calendar.getDayDetails().add(day);
            }
            data.getEmployeeCalendars().add(calendar);
        }
        for (DayModel dayModel : store.dayModels) {
            ModelBase resource = new ModelBase(ResourceTypes.DayModel);
            resource.setId(dayModel.getDayModelID());
            resource.setCode(dayModel.getDayModelCD());
            resource.setAbbreviation(dayModel.getAbbreviation());
            resource.setRecordLabel(dayModel.getRecordLabel());
            resource.setAppearanceID(dayModel.getAppearanceID());
            data.getResources().add(resource);
        }
        return data;
    }

    /** The presence of each member of a group the user manages, today. */
    static List<PipItem> monitor(Store store, User user, int groupID) {
        Date today = Days.midnight(new Date());
        List<PipItem> items = new ArrayList<>();
        for (Employee employee : PeopleRoutes.members(store, user, groupID)) {
            PipStatus status = new PipStatus();
            status.setPipItemStateEnum(presence(store, employee.getEmployeeID(), today));
            PipItem item = new PipItem();
            item.setEmployee(employee);
            item.setPipStatus(status);
            item.setPlanningDate(today);
            items.add(item);
        }
        return items;
    }

    /**
     * In error when the last day the employee clocked before today ended clocked in; in (or on
     * a job trip, as the clocking in says) after an odd number of time clockings today; absent
     * on an approved day of an absence request; out after clocking out or when planned to work;
     * else not a working day.
     */
    static PipItemStates presence(Store store, int employeeID, Date today) {
        TreeMap<Date, List<Clocking>> days = new TreeMap<>();
        for (Store.Punch punch : store.punches) {
            if (punch.employeeID == employeeID && "tim".equals(punch.clocking.getClockingCD())) {
                days.computeIfAbsent(Days.midnight(punch.clocking.getSignaled()), day -> new ArrayList<>()).add(punch.clocking);
            }
        }
        Map.Entry<Date, List<Clocking>> before = days.lowerEntry(today);
        if (before != null && before.getValue().size() % 2 == 1) {
            return PipItemStates.Error;
        }
        List<Clocking> clockings = days.getOrDefault(today, new ArrayList<>());
        if (clockings.size() % 2 == 1) {
            Clocking in = Collections.max(clockings, Comparator.comparing(Clocking::getSignaled));
            return in.getJobtripCD() != null && !in.getJobtripCD().isEmpty() ? PipItemStates.Jobtrip : PipItemStates.Present;
        }
        for (RequestAbsentDetail day : Requests.absentDays(store, employeeID, today)) {
            if (day.getRequestStatusEnum() == Status.RequestApproved) {
                return PipItemStates.Absent;
            }
        }
        return !clockings.isEmpty() || store.plannedDayModel(employeeID, today) != null ? PipItemStates.Departed : PipItemStates.NoWorkingDay;
    }
}
