/*
 * Stand-in server (see StandInServer): absence and clocking requests: their definitions, flows
 * and requestable absences, preparing, checking, filing and treating them (one by one and in
 * bulk), and the lists and details of the stored requests, each as the user may see it.
 */
package standin.server;

import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.StringResponse;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.RequestBase;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.server.StandInServer.HttpError;
import standin.server.StandInServer.Request;
import standin.server.Store.User;

final class RequestRoutes {

    private RequestRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.get("employees/{id}/flows/requestabsent", request -> Requests.flows(store, request.user(), request.intPart(1), Requests.ABSENT));
        server.get("employees/{id}/flows/requestclocking", request -> Requests.flows(store, request.user(), request.intPart(1), Requests.CLOCKING));
        server.get("employees/{id}/requests/absent/definitions", request -> store.absentDefinition);
        server.get("employees/{id}/requests/clocking/definitions", request -> store.clockingDefinition);
        server.get("employees/{id}/absentmodels/requestable", request -> store.requestableAbsences);

        server.post("requestabsent/prepare", request -> {
            RequestAbsentBase posted = request.read(RequestAbsentBase.class);
            String broken = Requests.check(store, posted);
            if (broken != null) {
                return text(store.message(broken, request.user().culture));
            }
            Requests.prepare(store, posted).setFlows(new ArrayList<>(Requests.flows(store, request.user(), posted.getPersonnelID(), Requests.ABSENT)));
            return posted;
        });
        server.post("requestabsent/validate", request -> validateAbsent(store, request.user(), request.read(RequestAbsentBase.class)));
        // The absence posts answer with the stored requests: the app reads a JSON body, not an empty one.
        server.post("requestabsent/submit", request -> absentView(server, request.user(),
                Requests.submitAbsent(store, request.user(), request.read(RequestAbsentBase.class))));
        server.post("requestabsent/process", request -> absentView(server, request.user(),
                Requests.processAbsent(store, request.user(), request.read(RequestAbsentBase.class))));
        server.post("requestabsent/bulkprocess", request -> {
            JsonNode payload = server.json.readTree(request.body());
            Status status = Status.fromValue(payload.get("processingStatus").asInt());
            List<RequestAbsentBase> answer = new ArrayList<>();
            for (JsonNode posted : payload.get("requests")) {
                answer.add(absentView(server, request.user(),
                        Requests.processAbsentWhole(store, request.user(), posted.get("requestAbsentID").asInt(), status, payload.path("remark").asText(null))));
            }
            return answer;
        });
        server.get("requestabsent/{id}", request -> absentView(server, request.user(), visible(store, request.user(), Requests.absentRequest(store, request.intPart(1)))));
        server.get("employees/{id}/requests/absent/{start}/{end}", request -> absentList(server, request, people(store, request.user(), request.intPart(1))));
        server.get("selections/{id}/employees/requests/absent/{start}/{end}", request -> absentList(server, request, PeopleRoutes.members(store, request.user(), request.intPart(1))));
        server.get("requests/absent/pending", request -> {
            List<RequestAbsentBase> answer = new ArrayList<>();
            for (RequestAbsentBase stored : store.absentRequests) {
                if (stored.getRequestStatusEnum() == Status.RequestPending && pendingFor(store, request, stored)) {
                    answer.add(absentView(server, request.user(), stored));
                }
            }
            return answer;
        });

        server.post("requestclocking/validate", request -> Requests.checkClockings(store, request.user(), request.read(RequestClockingBase.class)));
        server.post("requestclocking/submit", request -> {
            RequestClockingBase posted = request.read(RequestClockingBase.class);
            Requests.submitClocking(store, request.user(), posted, posted.getProcessingStatusEnum());
            return null;
        });
        server.post("requestclocking/process", request -> {
            Requests.processClocking(store, request.user(), request.read(RequestClockingBase.class));
            return null;
        });
        server.post("requestclocking/bulkprocess", request -> {
            JsonNode payload = server.json.readTree(request.body());
            Status status = Status.fromValue(payload.get("processingStatus").asInt());
            for (JsonNode posted : payload.get("requests")) {
                Requests.processClockingWhole(store, request.user(), posted.get("requestClockingID").asInt(), status, payload.path("remark").asText(null));
            }
            return null;
        });
        server.get("requestclocking/{id}", request -> clockingView(server, request.user(), visible(store, request.user(), Requests.clockingRequest(store, request.intPart(1)))));
        server.get("employees/{id}/requests/clocking/{start}/{end}", request -> clockingList(server, request, people(store, request.user(), request.intPart(1))));
        server.get("selections/{id}/employees/requests/clocking/{start}/{end}", request -> clockingList(server, request, PeopleRoutes.members(store, request.user(), request.intPart(1))));
        server.get("requests/clocking/pending", request -> {
            List<RequestClockingBase> answer = new ArrayList<>();
            for (RequestClockingBase stored : store.clockingRequests) {
                if (stored.getRequestStatusEnum() == Status.RequestPending && pendingFor(store, request, stored)) {
                    answer.add(clockingView(server, request.user(), stored));
                }
            }
            return answer;
        });
    }

    /**
     * A new absence request is checked as in prepare; for a stored one the chosen days are
     * checked: at least one, each of the request and open to its status.
     */
    private static Object validateAbsent(Store store, User user, RequestAbsentBase posted) {
        String broken;
        if (posted.getRequestAbsentID() == 0) {
            broken = Requests.check(store, posted);
        } else {
            RequestAbsentBase stored = Requests.absentRequest(store, posted.getRequestAbsentID());
            broken = posted.getDetails().isEmpty() ? "noDaySelected" : null;
            for (RequestAbsentDetail day : posted.getDetails()) {
                for (RequestAbsentDetail storedDay : stored.getDetails()) {
                    if (storedDay.getRequestAbsentDetailID() == day.getRequestAbsentDetailID()
                            && !Requests.isOpen(storedDay.getRequestStatusEnum(), day.getProcessingStatusEnum())) {
                        broken = "requestNotOpen";
                    }
                }
            }
        }
        return broken != null ? text(store.message(broken, user.culture)) : posted;
    }

    private static StringResponse text(String message) {
        StringResponse response = new StringResponse();
        response.setString(message);
        return response;
    }

    /** The employee alone, when the user may follow the employee's requests. */
    private static List<Employee> people(Store store, User user, int employeeID) {
        if (!Requests.mayRequest(store, user, employeeID)) {
            throw new HttpError(403, "Not an employee of yours");
        }
        List<Employee> people = new ArrayList<>();
        people.add(PeopleRoutes.employee(store, employeeID));
        return people;
    }

    private static <T extends RequestBase> T visible(Store store, User user, T request) {
        if (!Requests.mayRequest(store, user, request.getPersonnelID())) {
            throw new HttpError(403, "Not a request of yours");
        }
        return request;
    }

    /** Pending for the user: the user's own, or with workingmode=manager those the user treats. */
    private static boolean pendingFor(Store store, Request request, RequestBase stored) {
        return "manager".equals(request.query("workingmode"))
                ? Requests.treats(store, request.user(), stored.getPersonnelID())
                : stored.getPersonnelID() == request.user().employeeID;
    }

    /**
     * Whether a request of one of the employees passes the list's filters: its status among
     * "statusfilter" ([RequestApproved, RequestPending], as the app writes a list), with
     * "onlyShowMine" one the user treats, with "onlyFuture" one that has not ended.
     */
    private static boolean listed(Store store, Request request, List<Employee> employees, RequestBase stored) {
        boolean member = false;
        for (Employee employee : employees) {
            member |= employee.getEmployeeID() == stored.getPersonnelID();
        }
        String filter = request.query("statusfilter");
        boolean status = filter == null || filter.equals("null");
        for (String name : filter == null ? new String[0] : filter.replaceAll("[\\[\\] ]", "").split(",")) {
            status |= name.equals(stored.getRequestStatusEnum().name());
        }
        boolean mine = !"true".equals(request.query("onlyShowMine")) || Requests.treats(store, request.user(), stored.getPersonnelID());
        boolean future = !"true".equals(request.query("onlyFuture")) || !stored.getEndDate().before(Days.midnight(new Date()));
        return member && status && mine && future;
    }

    /** The absence requests overlapping the path's days. */
    private static List<RequestAbsentBase> absentList(StandInServer server, Request request, List<Employee> employees) {
        Date start = PeopleRoutes.date(request.part(2));
        Date end = PeopleRoutes.date(request.part(3));
        List<RequestAbsentBase> answer = new ArrayList<>();
        for (RequestAbsentBase stored : server.store.absentRequests) {
            if (!stored.getEndDate().before(start) && !stored.getStartDate().after(end) && listed(server.store, request, employees, stored)) {
                answer.add(absentView(server, request.user(), stored));
            }
        }
        return answer;
    }

    /** The clocking requests whose first clocking falls on the path's days. */
    private static List<RequestClockingBase> clockingList(StandInServer server, Request request, List<Employee> employees) {
        Date start = PeopleRoutes.date(request.part(2));
        Date end = PeopleRoutes.date(request.part(3));
        List<RequestClockingBase> answer = new ArrayList<>();
        for (RequestClockingBase stored : server.store.clockingRequests) {
            Date day = Days.midnight(stored.getFirstClockingDT());
            if (!day.before(start) && !day.after(end) && listed(server.store, request, employees, stored)) {
                answer.add(clockingView(server, request.user(), stored));
            }
        }
        return answer;
    }

    /** A copy of the stored request with its flow as the user sees it and its open days selected. */
    private static RequestAbsentBase absentView(StandInServer server, User user, RequestAbsentBase stored) {
        RequestAbsentBase view = server.json.convertValue(stored, RequestAbsentBase.class);
        view.setFlow(Requests.flow(server.store, user, stored.getPersonnelID(), Requests.seedFlow(server.store, Requests.ABSENT, stored.getRequestFlowID())));
        for (RequestAbsentDetail day : view.getDetails()) {
            day.setIsSelected(Requests.isOpen(day.getRequestStatusEnum(), Status.RequestApproved));
        }
        return view;
    }

    private static RequestClockingBase clockingView(StandInServer server, User user, RequestClockingBase stored) {
        RequestClockingBase view = server.json.convertValue(stored, RequestClockingBase.class);
        view.setFlow(Requests.flow(server.store, user, stored.getPersonnelID(), Requests.seedFlow(server.store, Requests.CLOCKING, stored.getRequestFlowID())));
        return view;
    }
}
