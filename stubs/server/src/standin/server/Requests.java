/*
 * Stand-in server (see StandInServer): the rules of absence and clocking requests: who treats
 * them and with which flow, the days an absence request covers, the checks a request must pass,
 * how treating a request changes it, and what the stored requests add to an employee's day.
 */
package standin.server;

import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.general.Remark;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDefinition;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.RequestBase;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.framework.client.model.planning.Absent;
import be.dratara.framework.client.model.planning.AbsentModel;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.planning.RequestableAbsenceBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import standin.server.StandInServer.HttpError;
import standin.server.Store.User;

public final class Requests {

    static final String ABSENT = "absent";
    static final String CLOCKING = "clocking";

    private Requests() {
    }

    // ---------------------------------------------------------------------------------------
    // Approvers and flows

    /** The employees who treat the employee's requests: the managers of the employee's groups. */
    static List<Integer> approvers(Store store, int employeeID) {
        List<Integer> approvers = new ArrayList<>();
        for (Store.Group group : store.groups) {
            if (group.employeeIDs.contains(employeeID)) {
                for (Integer managerID : group.managerIDs) {
                    if (managerID != employeeID && !approvers.contains(managerID)) {
                        approvers.add(managerID);
                    }
                }
            }
        }
        return approvers;
    }

    static boolean treats(Store store, User user, int employeeID) {
        return approvers(store, employeeID).contains(user.employeeID);
    }

    /** Whether the user may file and follow requests of the employee. */
    static boolean mayRequest(Store store, User user, int employeeID) {
        return user.employeeID == employeeID || treats(store, user, employeeID);
    }

    /** The flows of that kind for the employee's requests as the user sees them; none without approvers. */
    static List<RequestFlow> flows(Store store, User user, int employeeID, String kind) {
        List<RequestFlow> flows = new ArrayList<>();
        if (!approvers(store, employeeID).isEmpty()) {
            for (RequestFlow seed : store.requestFlows.get(kind)) {
                flows.add(flow(store, user, employeeID, seed));
            }
        }
        return flows;
    }

    /**
     * The flow as the user sees it: approving, denying and forwarding for the employee's
     * approvers, cancelling also for the employee, each as far as the flow allows it.
     */
    static RequestFlow flow(Store store, User user, int employeeID, RequestFlow seed) {
        boolean treats = treats(store, user, employeeID);
        RequestFlow flow = new RequestFlow();
        flow.setRequestFlowID(seed.getRequestFlowID());
        flow.setRequestRuleID(seed.getRequestRuleID());
        flow.setSequenceNR(seed.getSequenceNR());
        flow.setRecordLabel(seed.getRecordLabel());
        flow.setIsDefault(seed.isIsDefault());
        flow.setAllowApprove(seed.isAllowApprove() && treats);
        flow.setAllowDeny(seed.isAllowDeny() && treats);
        flow.setAllowForward(seed.isAllowForward() && treats);
        flow.setAllowCancel(seed.isAllowCancel() && (treats || user.employeeID == employeeID));
        List<String> names = new ArrayList<>();
        for (Integer approverID : approvers(store, employeeID)) {
            names.add(store.employee(approverID).getEmployeeName());
        }
        flow.setManagerList(String.join(", ", names));
        return flow;
    }

    /** The flow of that kind with the ID, else the default one. */
    static RequestFlow seedFlow(Store store, String kind, int requestFlowID) {
        List<RequestFlow> seeds = store.requestFlows.get(kind);
        for (RequestFlow seed : seeds) {
            if (seed.getRequestFlowID() == requestFlowID) {
                return seed;
            }
        }
        for (RequestFlow seed : seeds) {
            if (seed.isIsDefault()) {
                return seed;
            }
        }
        return seeds.get(0);
    }

    /**
     * A refusal of a submit or process call: the app shows its body, the server's message, in its
     * error dialog. (Its checks with a message of their own are prepare and validate.)
     */
    static HttpError refusal(Store store, User user, String message) {
        return new HttpError(409, store.message(message, user.culture));
    }

    // ---------------------------------------------------------------------------------------
    // Absence requests

    static RequestableAbsenceBase absence(Store store, int absentModelID) {
        for (RequestableAbsenceBase absence : store.requestableAbsences) {
            if (absence.getAbsentModelID() == absentModelID) {
                return absence;
            }
        }
        throw new HttpError(404, "No requestable absence " + absentModelID);
    }

    static AbsentModel absentModel(Store store, int absentModelID) {
        for (AbsentModel model : store.absentModels) {
            if (model.getAbsentModelID() == absentModelID) {
                return model;
            }
        }
        throw new HttpError(404, "No absence model " + absentModelID);
    }

    /** The name of the first rule of the absence definition that the request breaks, or null. */
    static String check(Store store, RequestAbsentBase request) {
        RequestAbsentDefinition rules = store.absentDefinition;
        boolean timed = request.getTypeAbsentEnum() == AbsentTypes.Hours && (request.getStartTime() != 0 || request.getEndTime() != 0);
        if (request.getEndDate().before(request.getStartDate()) || timed && request.getEndTime() <= request.getStartTime()) {
            return "absentEndBeforeStart";
        }
        Calendar first = Calendar.getInstance();
        first.setTime(Days.midnight(new Date()));
        first.add(Calendar.DAY_OF_MONTH, rules.getNumberOfDaysInAdvance());
        if (!rules.isAllowPostInPast() && request.getStartDate().before(first.getTime())) {
            return "absentTooEarly";
        }
        if (days(store, request).isEmpty()) {
            return "absentNoDay";
        }
        return null;
    }

    /** The request completed with its label, its days (worked days of the chosen weekdays) and totals. */
    static RequestAbsentBase prepare(Store store, RequestAbsentBase request) {
        request.setRecordLabel(absence(store, request.getAbsentModelID()).getRecordLabel());
        request.setDetails(days(store, request));
        request.setTotalDays(request.getDetails().size());
        int minutes = 0;
        for (RequestAbsentDetail day : request.getDetails()) {
            minutes += day.getAbsentTime();
        }
        request.setTotalMinutes(minutes);
        return request;
    }

    private static ArrayList<RequestAbsentDetail> days(Store store, RequestAbsentBase request) {
        RequestableAbsenceBase absence = absence(store, request.getAbsentModelID());
        ArrayList<RequestAbsentDetail> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(Days.midnight(request.getStartDate()));
        while (!day.getTime().after(request.getEndDate())) {
            int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
            // DayTypes: Sunday 1, Monday 2, Tuesday 4 ... Saturday 64.
            int dayType = dayOfWeek == Calendar.SUNDAY ? 1 : 1 << (dayOfWeek - 1);
            DayModel dayModel = store.plannedDayModel(request.getPersonnelID(), day.getTime());
            if ((request.getDayTypes() & dayType) != 0 && dayModel != null) {
                days.add(day(store, request, absence, day.getTime(), dayModel));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static RequestAbsentDetail day(Store store, RequestAbsentBase request, RequestableAbsenceBase absence, Date date, DayModel dayModel) {
        int start;
        int end;
        switch (request.getTypeAbsentEnum()) {
            case AM:
                start = dayModel.getFirstDayPartStart();
                end = dayModel.getFirstDayPartEnd();
                break;
            case PM:
                start = dayModel.getSecondDayPartStart();
                end = dayModel.getSecondDayPartEnd();
                break;
            case Hours:
                boolean timed = request.getStartTime() != 0 || request.getEndTime() != 0;
                start = timed ? request.getStartTime() : dayModel.getWorkDayStart();
                end = timed ? request.getEndTime() : start + request.getMinutes();
                break;
            default:
                start = dayModel.getWorkDayStart();
                end = dayModel.getWorkDayEnd();
        }
        RequestAbsentDetail detail = new RequestAbsentDetail();
        detail.setEmployeeID(request.getPersonnelID());
        detail.setPlanningDate(date);
        detail.setAbsentModelID(absence.getAbsentModelID());
        detail.setAbsentModelCD(absence.getAbsentModelCD());
        detail.setAbsentModel(absentModel(store, absence.getAbsentModelID()));
        detail.setTypeAbsent(request.getTypeAbsent());
        detail.setStartDateTime(Days.at(date, start));
        detail.setEndDateTime(Days.at(date, end));
        detail.setAbsentTime(request.getTypeAbsentEnum() == AbsentTypes.WholeDay && dayModel.getWorkTimeWD() > 0 ? dayModel.getWorkTimeWD() : end - start);
        detail.setRequestStatusEnum(Status.RequestPending);
        detail.setProcessingStatusEnum(Status.RequestPending);
        return detail;
    }

    /**
     * Stores a new absence request of the user: checked again, its days computed anew, pending
     * unless an approver approves or forwards it at once. Public so that tests can file requests
     * into the store as the app would.
     */
    public static RequestAbsentBase submitAbsent(Store store, User user, RequestAbsentBase request) {
        Status status = request.getRequestStatusEnum();
        if (!mayRequest(store, user, request.getPersonnelID()) || status != Status.RequestPending && !treats(store, user, request.getPersonnelID())) {
            throw refusal(store, user, "notYourRequest");
        }
        String broken = check(store, request);
        if (broken != null) {
            throw refusal(store, user, broken);
        }
        prepare(store, request);
        int id = 1;
        for (RequestAbsentBase stored : store.absentRequests) {
            id = Math.max(id, stored.getRequestAbsentID() + 1);
        }
        request.setRequestAbsentID(id);
        request.setFlow(seedFlow(store, ABSENT, request.getRequestFlowID()));
        request.setFlows(new ArrayList<>());
        filed(store, user, request);
        for (int i = 0; i < request.getDetails().size(); i++) {
            RequestAbsentDetail day = request.getDetails().get(i);
            day.setRequestAbsentID(id);
            day.setRequestAbsentDetailID(id * 100 + i + 1);
            day.setRequestStatusEnum(status);
            day.setProcessingStatusEnum(status);
        }
        request.setProcessingStatusEnum(status);
        store.absentRequests.add(request);
        return request;
    }

    /** Who filed the request and when, for whom, and its remark. */
    private static void filed(Store store, User user, RequestBase request) {
        request.setCreationDT(new Date());
        request.setCreatedByNM(store.employee(user.employeeID).getEmployeeName());
        request.setEmployeeName(store.employee(request.getPersonnelID()).getEmployeeName());
        request.setRemarks(new ArrayList<>());
        addRemark(store, user, request, request.getRemark());
    }

    static RequestAbsentBase absentRequest(Store store, int requestAbsentID) {
        for (RequestAbsentBase request : store.absentRequests) {
            if (request.getRequestAbsentID() == requestAbsentID) {
                return request;
            }
        }
        throw new HttpError(404, "No absence request " + requestAbsentID);
    }

    /**
     * Gives each posted day of a stored request its processing status, with the remark: all or
     * nothing, refused when the user may not or a day is no longer open to it. The stored request.
     */
    static RequestAbsentBase processAbsent(Store store, User user, RequestAbsentBase posted) {
        RequestAbsentBase stored = absentRequest(store, posted.getRequestAbsentID());
        List<RequestAbsentDetail> days = new ArrayList<>();
        for (RequestAbsentDetail postedDay : posted.getDetails()) {
            RequestAbsentDetail day = storedDay(stored, postedDay.getRequestAbsentDetailID());
            mayTreat(store, user, stored, day.getRequestStatusEnum(), postedDay.getProcessingStatusEnum(), "myrequestabsent.cancancel");
            days.add(day);
        }
        for (int i = 0; i < days.size(); i++) {
            treated(store, user, days.get(i), posted.getDetails().get(i).getProcessingStatusEnum());
        }
        stored.setRequestStatusEnum(overall(stored));
        addRemark(store, user, stored, posted.getRemark());
        return stored;
    }

    /** Gives every open day of the stored request the status, as a bulk action does; the request. */
    static RequestAbsentBase processAbsentWhole(Store store, User user, int requestAbsentID, Status status, String remark) {
        RequestAbsentBase stored = absentRequest(store, requestAbsentID);
        List<RequestAbsentDetail> open = new ArrayList<>();
        for (RequestAbsentDetail day : stored.getDetails()) {
            if (isOpen(day.getRequestStatusEnum(), status)) {
                open.add(day);
            }
        }
        mayTreat(store, user, stored, open.isEmpty() ? stored.getRequestStatusEnum() : Status.RequestPending, status, "myrequestabsent.cancancel");
        for (RequestAbsentDetail day : open) {
            treated(store, user, day, status);
        }
        stored.setRequestStatusEnum(overall(stored));
        addRemark(store, user, stored, remark);
        return stored;
    }

    private static RequestAbsentDetail storedDay(RequestAbsentBase stored, int requestAbsentDetailID) {
        for (RequestAbsentDetail day : stored.getDetails()) {
            if (day.getRequestAbsentDetailID() == requestAbsentDetailID) {
                return day;
            }
        }
        throw new HttpError(404, "No day " + requestAbsentDetailID + " in absence request " + stored.getRequestAbsentID());
    }

    private static void treated(Store store, User user, RequestAbsentDetail day, Status status) {
        day.setRequestStatusEnum(status);
        day.setProcessingStatusEnum(status);
        day.setProcessedByNM(store.employee(user.employeeID).getEmployeeName());
        day.setProcessedDT(new Date());
    }

    /** The days' status when they agree; else pending or forwarded while one is, else changed. */
    private static Status overall(RequestAbsentBase request) {
        Status first = request.getDetails().get(0).getRequestStatusEnum();
        boolean same = true;
        boolean pending = false;
        boolean forwarded = false;
        for (RequestAbsentDetail day : request.getDetails()) {
            same &= day.getRequestStatusEnum() == first;
            pending |= day.getRequestStatusEnum() == Status.RequestPending;
            forwarded |= day.getRequestStatusEnum() == Status.RequestForward;
        }
        return same ? first : pending ? Status.RequestPending : forwarded ? Status.RequestForward : Status.RequestChanged;
    }

    // ---------------------------------------------------------------------------------------
    // Treating either kind

    /** Whether a request (part) in the current state can still be given the status. */
    static boolean isOpen(Status current, Status status) {
        return current == Status.RequestPending || current == Status.RequestForward
                || status == Status.RequestCancel && current == Status.RequestApproved;
    }

    /**
     * Refuses a status the user may not give: approving, denying and forwarding are for the
     * employee's approvers, cancelling also for the employee with the cancel key; and only while
     * the request is open to it.
     */
    static void mayTreat(Store store, User user, RequestBase request, Status current, Status status, String cancelKey) {
        int employeeID = request.getPersonnelID();
        boolean treats = treats(store, user, employeeID);
        boolean allowed = status == Status.RequestCancel
                ? treats || user.employeeID == employeeID && store.hasKey(user, cancelKey)
                : treats && (status == Status.RequestApproved || status == Status.RequestDenied || status == Status.RequestForward);
        if (!allowed) {
            throw refusal(store, user, "notYourRequest");
        }
        if (!isOpen(current, status)) {
            throw refusal(store, user, "requestNotOpen");
        }
    }

    static void addRemark(Store store, User user, RequestBase request, String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        Remark remark = new Remark();
        remark.setRemarkID(request.getRemarks().size() + 1);
        remark.setText(text.trim());
        remark.setPostedID(user.employeeID);
        remark.setPostedBy(store.employee(user.employeeID).getEmployeeName());
        remark.setPostedDT(new Date());
        request.getRemarks().add(remark);
    }

    // ---------------------------------------------------------------------------------------
    // Clocking requests

    /**
     * Marks each requested clocking that the clocking definition refuses with its message: one
     * in the future unless allowed, or one in the same minute as another clocking of the employee
     * or of the request.
     */
    static RequestClockingBase checkClockings(Store store, User user, RequestClockingBase request) {
        List<RequestClockingDetail> details = request.getDetails();
        for (RequestClockingDetail detail : details) {
            long minute = detail.getClockingDT().getTime() / 60000;
            boolean taken = false;
            for (Store.Punch punch : store.punches) {
                taken |= punch.employeeID == request.getPersonnelID() && "tim".equals(punch.clocking.getClockingCD())
                        && punch.clocking.getSignaled().getTime() / 60000 == minute;
            }
            for (RequestClockingDetail other : details) {
                taken |= other != detail && other.getClockingDT().getTime() / 60000 == minute;
            }
            String broken = !store.clockingDefinition.isAllowFuturePost() && detail.getClockingDT().after(new Date()) ? "clockingInFuture"
                    : taken ? "clockingTaken" : null;
            detail.setErrorMessage(broken == null ? null : store.message(broken, user.culture));
        }
        return request;
    }

    /** Refuses the request with the message of its first refused clocking. */
    private static void refuseBrokenClockings(Store store, User user, RequestClockingBase request) {
        for (RequestClockingDetail detail : checkClockings(store, user, request).getDetails()) {
            if (detail.getErrorMessage() != null) {
                throw new HttpError(409, detail.getErrorMessage());
            }
        }
    }

    /**
     * Stores a new clocking request of the user, pending or forwarded at once by an approver.
     * Public so that tests can file requests into the store as the app would.
     */
    public static RequestClockingBase submitClocking(Store store, User user, RequestClockingBase request, Status status) {
        if (!mayRequest(store, user, request.getPersonnelID()) || status != Status.RequestPending && !treats(store, user, request.getPersonnelID())) {
            throw refusal(store, user, "notYourRequest");
        }
        if (request.getDetails().isEmpty()) {
            throw new HttpError(400, "A clocking request needs a clocking");
        }
        refuseBrokenClockings(store, user, request);
        int id = 1;
        for (RequestClockingBase stored : store.clockingRequests) {
            id = Math.max(id, stored.getRequestClockingID() + 1);
        }
        request.setRequestClockingID(id);
        request.setFlow(seedFlow(store, CLOCKING, request.getRequestFlowID()));
        filed(store, user, request);
        request.getDetails().sort(Comparator.comparing(RequestClockingDetail::getClockingDT));
        for (int i = 0; i < request.getDetails().size(); i++) {
            RequestClockingDetail detail = request.getDetails().get(i);
            detail.setRequestClockingID(id);
            detail.setRequestClockingDetailID(id * 100 + i + 1);
            detail.setPersonnelID(request.getPersonnelID());
            Clocking requested = new Clocking();
            requested.setSignaled(detail.getClockingDT());
            requested.setClockingCD("tim");
            requested.setCostCenterCD(detail.getCostCenterCD());
            requested.setJobtrip(detail.getJobtrip());
            detail.setRequestedClocking(requested);
            detail.setSignaled(detail.getClockingDT());
            detail.setClockingCD("tim");
            detail.setRequestStatusEnum(status);
            detail.setProcessingStatusEnum(status);
        }
        request.setFirstClockingDT(request.getDetails().get(0).getClockingDT());
        request.setLastClockingDT(request.getDetails().get(request.getDetails().size() - 1).getClockingDT());
        request.setStartDate(Days.midnight(request.getFirstClockingDT()));
        request.setRequestStatusEnum(status);
        request.setProcessingStatusEnum(status);
        store.clockingRequests.add(request);
        return request;
    }

    static RequestClockingBase clockingRequest(Store store, int requestClockingID) {
        for (RequestClockingBase request : store.clockingRequests) {
            if (request.getRequestClockingID() == requestClockingID) {
                return request;
            }
        }
        throw new HttpError(404, "No clocking request " + requestClockingID);
    }

    /**
     * Treats a clocking request with its processing status and remark; a new one (ID 0) is
     * stored and approved at once. Approving takes the clocking times as the approver left them
     * and makes them the employee's clockings.
     */
    static void processClocking(Store store, User user, RequestClockingBase posted) {
        Status status = posted.getProcessingStatusEnum();
        RequestClockingBase stored;
        if (posted.getRequestClockingID() == 0) {
            if (status != Status.RequestApproved) {
                throw refusal(store, user, "notYourRequest");
            }
            mayTreat(store, user, posted, Status.RequestPending, status, null);
            stored = submitClocking(store, user, posted, Status.RequestPending);
        } else {
            stored = clockingRequest(store, posted.getRequestClockingID());
            mayTreat(store, user, stored, stored.getRequestStatusEnum(), status, "myrequestclocking.cancancel");
            if (status == Status.RequestApproved) {
                for (RequestClockingDetail postedDetail : posted.getDetails()) {
                    for (RequestClockingDetail detail : stored.getDetails()) {
                        if (detail.getRequestClockingDetailID() == postedDetail.getRequestClockingDetailID()) {
                            detail.setClockingDT(postedDetail.getClockingDT());
                            detail.setSignaled(postedDetail.getClockingDT());
                        }
                    }
                }
                refuseBrokenClockings(store, user, stored);
            }
            addRemark(store, user, stored, posted.getRemark());
        }
        treatClocking(store, user, stored, status);
    }

    /** Treats a stored clocking request as a bulk action does, with its clockings as requested. */
    static void processClockingWhole(Store store, User user, int requestClockingID, Status status, String remark) {
        RequestClockingBase stored = clockingRequest(store, requestClockingID);
        mayTreat(store, user, stored, stored.getRequestStatusEnum(), status, "myrequestclocking.cancancel");
        if (status == Status.RequestApproved) {
            refuseBrokenClockings(store, user, stored);
        }
        addRemark(store, user, stored, remark);
        treatClocking(store, user, stored, status);
    }

    /** Gives the stored request and its clockings the status; approved clockings become the employee's. */
    static void treatClocking(Store store, User user, RequestClockingBase stored, Status status) {
        for (RequestClockingDetail detail : stored.getDetails()) {
            detail.setRequestStatusEnum(status);
            detail.setProcessingStatusEnum(status);
            detail.setProcessedByNM(store.employee(user.employeeID).getEmployeeName());
            detail.setProcessedDT(new Date());
            if (status == Status.RequestApproved) {
                Clocking clocking = new Clocking();
                clocking.setSignaled(detail.getClockingDT());
                clocking.setClockingCD("tim");
                clocking.setCostCenterCD(detail.getCostCenterCD());
                clocking.setJobtrip(detail.getJobtrip());
                clocking.getEmployeeIDs().add(stored.getPersonnelID());
                store.punches.add(new Store.Punch(stored.getPersonnelID(), clocking, "start"));
            }
        }
        stored.setRequestStatusEnum(status);
        stored.setProcessingStatusEnum(status);
    }

    // ---------------------------------------------------------------------------------------
    // The day

    /**
     * Adds the requests that concern the detail's employee and day: approved absences as the
     * day's absences, open absence days and open requested clockings as the day's requests.
     */
    static void addToDay(Store store, DayDetail detail) {
        ArrayList<Absent> absences = new ArrayList<>();
        ArrayList<RequestAbsentDetail> absentRequests = new ArrayList<>();
        ArrayList<RequestClockingDetail> clockingRequests = new ArrayList<>();
        for (RequestAbsentDetail day : absentDays(store, detail.getEmployeeID(), detail.getPlanningDate())) {
            if (day.getRequestStatusEnum() == Status.RequestApproved) {
                absences.add(absent(store, day));
            } else if (isOpen(day.getRequestStatusEnum(), Status.RequestApproved)) {
                absentRequests.add(day);
            }
        }
        for (RequestClockingBase request : store.clockingRequests) {
            for (RequestClockingDetail clocking : request.getDetails()) {
                if (request.getPersonnelID() == detail.getEmployeeID() && Days.sameDay(clocking.getClockingDT(), detail.getPlanningDate())
                        && isOpen(clocking.getRequestStatusEnum(), Status.RequestApproved)) {
                    clockingRequests.add(clocking);
                }
            }
        }
        detail.setAbsences(absences);
        detail.setAbsentRequests(absentRequests);
        detail.setClockingRequests(clockingRequests);
        detail.setHasAbsenceHours(!absences.isEmpty());
    }

    /** The days of the employee's absence requests that fall on the date, whatever their status. */
    static List<RequestAbsentDetail> absentDays(Store store, int employeeID, Date date) {
        List<RequestAbsentDetail> days = new ArrayList<>();
        for (RequestAbsentBase request : store.absentRequests) {
            for (RequestAbsentDetail day : request.getDetails()) {
                if (request.getPersonnelID() == employeeID && Days.sameDay(day.getPlanningDate(), date)) {
                    days.add(day);
                }
            }
        }
        return days;
    }

    private static Absent absent(Store store, RequestAbsentDetail day) {
        RequestableAbsenceBase absence = absence(store, day.getAbsentModelID());
        Absent absent = new Absent();
        absent.setAbsentID(day.getRequestAbsentDetailID());
        absent.setAbsentModel(day.getAbsentModel());
        absent.setAbsentModelID(absence.getAbsentModelID());
        absent.setAbsentModelCD(absence.getAbsentModelCD());
        absent.setAbsentType(day.getTypeAbsent());
        absent.setEmployeeID(day.getEmployeeID());
        absent.setPlanningDate(day.getPlanningDate());
        absent.setStartDateTime(day.getStartDateTime());
        absent.setEndDateTime(day.getEndDateTime());
        absent.setStartTime(Days.minutes(day.getStartDateTime()));
        absent.setEndTime(Days.minutes(day.getEndDateTime()));
        absent.setAbsentTime(day.getAbsentTime());
        absent.setDayValue(day.getTypeAbsentEnum() == AbsentTypes.WholeDay ? 1 : day.getTypeAbsentEnum() == AbsentTypes.Hours ? 0 : 0.5);
        return absent;
    }
}
