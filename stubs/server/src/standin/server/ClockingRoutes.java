/*
 * Stand-in server (see StandInServer): the virtual clock (time, cost centre, job trip and job
 * clockings, alone or for a group), the offline cache, and what the clocking screens search:
 * resources, cost centres, products, orders and their operations.
 */
package standin.server;

import be.dratara.framework.client.enumerators.ClockingType;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.Order;
import be.dratara.framework.client.model.clocking.ClockingResult;
import be.dratara.framework.client.model.jobcosting.ClockingJob;
import be.dratara.framework.client.model.timerecording.CostCenter;
import be.dratara.framework.client.model.timerecording.JobTrip;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.Store.User;

final class ClockingRoutes {

    private ClockingRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.post("virtualclock", request -> clock(server, request.user(), request.read(Clocking.class), "start"));
        server.post("virtualclock/stoporder", request -> clock(server, request.user(), request.read(Clocking.class), "stop"));
        server.post("virtualclock/restartorder", request -> clock(server, request.user(), request.read(Clocking.class), "restart"));
        server.post("cache", request -> {
            cache(server, request.user(), request.read(JsonNode.class));
            return null;
        });
        server.get("resources", request -> resources(store, request.query("key")));
        server.get("employees/{id}/costcenters", request -> costCenters(store, request.intPart(1), request.query("costcentercd"), request.query("statusfilter")));
        server.get("products", request -> store.products);
        server.get("orders", request -> orders(store, request.query("ordercd"), request.query("statusfilter"), request.query("productfilter")));
        server.get("orders/{id}/operations", request -> operations(store, request.intPart(1)));
        server.get("employees/{id}/orders", request -> employeeOrders(store, request.intPart(1)));
    }

    /**
     * Checks a clocking for each employee it names (the user when none), then stores one punch
     * for each, or none when any is refused. A job start takes the order and operation it names,
     * a restart the employee's last job; a stop needs a running job.
     */
    static ClockingResult clock(StandInServer server, User user, Clocking clocking, String kind) throws Exception {
        Store store = server.store;
        List<Integer> employeeIDs = clocking.getEmployeeIDs() == null || clocking.getEmployeeIDs().isEmpty()
                ? Arrays.asList(user.employeeID) : clocking.getEmployeeIDs();
        if (user.geolocationRequired && !located(clocking)) {
            return result(Status.NotAccepted, Arrays.asList(store.message("locationOff", user.culture)));
        }
        List<String> refusals = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        List<Store.Punch> punches = new ArrayList<>();
        String time = new SimpleDateFormat("HH:mm", Locale.ROOT).format(clocking.getSignaled());
        for (int employeeID : employeeIDs) {
            String name = PeopleRoutes.employee(store, employeeID).getEmployeeName();
            Clocking own = server.json.readValue(server.json.writeValueAsBytes(clocking), Clocking.class);
            String refusal = null;
            String message;
            if ("restart".equals(kind) || "stop".equals(kind)) {
                ArrayList<ClockingJob> jobs = Jobs.jobs(store, employeeID, new Date(0), Jobs.OPEN_END);
                ClockingJob last = jobs.isEmpty() ? null : jobs.get(jobs.size() - 1);
                if (last == null || ("stop".equals(kind) && !last.getEndDateTime().equals(Jobs.OPEN_END))) {
                    refusal = store.message("stop".equals(kind) ? "noRunningJob" : "noLastJob", user.culture).replace("{0}", name);
                } else if ("restart".equals(kind)) {
                    own.setOrderID(last.getOrderID());
                    own.setOrderCD(last.getOrderCD());
                    own.setOperationID(last.getOperationID());
                    own.setOperationCD(last.getOperationCD());
                }
                message = store.message("stop".equals(kind) ? "jobStopped" : "jobRestarted", user.culture).replace("{1}", String.valueOf(last == null ? "" : last.getOrderCD()));
            } else if ("job".equals(clocking.getClockingCD())) {
                refusal = takeOrder(store, own) ? null : store.message("unknownOrder", user.culture).replace("{0}", String.valueOf(clocking.getOrderCD()));
                message = store.message("jobStarted", user.culture).replace("{1}", String.valueOf(own.getOrderCD()));
            } else {
                refusal = takePlace(store, user, own);
                message = store.message(clockedIn(store, employeeID, clocking.getSignaled()) ? "clockedIn" : "clockedOut", user.culture);
            }
            if (refusal != null) {
                refusals.add(refusal);
            }
            messages.add(message.replace("{0}", name).replace("{2}", time));
            punches.add(new Store.Punch(employeeID, own, kind));
        }
        if (!refusals.isEmpty()) {
            return result(Status.NotAccepted, refusals);
        }
        store.punches.addAll(punches);
        return result(Status.Completed, messages);
    }

    private static ClockingResult result(Status status, List<String> messages) {
        ClockingResult result = new ClockingResult();
        result.setStatus(status.getValue());
        result.setMessages(messages);
        return result;
    }

    /** Whether a location came with the clocking (a lookup that found none sends 0, 0). */
    private static boolean located(Clocking clocking) {
        return clocking.getGeoLocation() != null && clocking.getGeoLocation().getCoordinates() != null
                && (clocking.getGeoLocation().getCoordinates().getLatitude() != 0 || clocking.getGeoLocation().getCoordinates().getLongitude() != 0);
    }

    /** Whether the employee's next time clocking of that day is an in (they come in pairs). */
    private static boolean clockedIn(Store store, int employeeID, Date signaled) {
        return Days.clockings(store, employeeID, signaled).stream().allMatch(pair -> pair.getEndDateTime() != null);
    }

    /** Sets the open order and its operation the clocking names; false when there are none. */
    private static boolean takeOrder(Store store, Clocking clocking) {
        for (Order order : store.orders) {
            if (order.getOrderCD().equalsIgnoreCase(String.valueOf(clocking.getOrderCD())) && open(order.getStatusID())) {
                clocking.setOrderID(order.getOrderID());
                clocking.setOrderCD(order.getOrderCD());
                if (clocking.getOperationCD() == null) {
                    return true;
                }
                for (ModelBase operation : operations(store, order.getOrderID())) {
                    if (operation.getCode().equalsIgnoreCase(clocking.getOperationCD())) {
                        clocking.setOperationID(operation.getId());
                        clocking.setOperationCD(operation.getCode());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Sets the job trip of the clocking's code; the refusal when the trip or cost centre is unknown. */
    private static String takePlace(Store store, User user, Clocking clocking) {
        String costCenterCD = clocking.getCostCenterCD();
        if (costCenterCD != null && !costCenterCD.isEmpty() && costCenters(store, user.employeeID, costCenterCD, String.valueOf(Status.InProgress.getValue())).stream()
                .noneMatch(centre -> centre.getCode().equalsIgnoreCase(costCenterCD))) {
            return store.message("unknownCostCenter", user.culture).replace("{0}", costCenterCD);
        }
        if (clocking.getJobtripCD() != null) {
            for (ModelBase trip : store.jobTrips) {
                if (trip.getCode().equalsIgnoreCase(clocking.getJobtripCD())) {
                    clocking.setJobtrip(new JobTrip(trip));
                    return null;
                }
            }
            return store.message("unknownJobtrip", user.culture).replace("{0}", clocking.getJobtripCD());
        }
        return null;
    }

    /** Orders and operations not yet done. */
    private static boolean open(int statusID) {
        return statusID == Status.NotStarted.getValue() || statusID == Status.InProgress.getValue();
    }

    /**
     * Stores the clockings the app kept while offline, each for the employee of its record, as
     * the path it would have taken (its clocking type tells a stop or restart). Refused ones are
     * dropped, as the app no longer holds them.
     */
    static void cache(StandInServer server, User user, JsonNode records) throws Exception {
        for (JsonNode record : records) {
            if (!"clocking".equals(record.path("type").asText())) {
                continue;
            }
            Clocking clocking = server.json.readValue(record.path("json").asText(), Clocking.class);
            clocking.setEmployeeIDs(new ArrayList<>(Arrays.asList(record.path("profileId").asInt())));
            ClockingType type = clocking.getClockingType() == 0 ? ClockingType.Default : clocking.getClockingTypeEnum();
            clock(server, user, clocking, type == ClockingType.StopOrder ? "stop" : type == ClockingType.RestartOrder ? "restart" : "start");
        }
    }

    /** The resources of the given keys: readable products, job trips. */
    static List<ModelBase> resources(Store store, String keys) {
        List<ModelBase> answer = new ArrayList<>();
        for (String key : keys.split(",")) {
            if (key.equals("canreadproducts")) {
                store.products.stream().filter(ModelBase::getCanRead).forEach(answer::add);
            } else if (key.endsWith("requestclocking.jobtriplist")) {
                answer.addAll(store.jobTrips);
            }
        }
        return answer;
    }

    /** The cost centres whose code starts with the given one, in the given statuses. */
    static List<ModelBase> costCenters(Store store, int employeeID, String code, String statuses) {
        PeopleRoutes.employee(store, employeeID);
        List<ModelBase> answer = new ArrayList<>();
        for (CostCenter centre : store.costCenters) {
            if (startsWith(centre.getCostCenterCD(), code) && in(centre.getStatusID(), statuses)) {
                ModelBase resource = new ModelBase(ResourceTypes.CostCenter);
                resource.setId(centre.getCostCenterID());
                resource.setCode(centre.getCostCenterCD());
                resource.setRecordLabel(centre.getRecordLabel());
                answer.add(resource);
            }
        }
        return answer;
    }

    /** Orders whose code starts with the given one, in the given statuses and products. */
    static List<ModelBase> orders(Store store, String code, String statuses, String products) {
        List<ModelBase> answer = new ArrayList<>();
        for (Order order : store.orders) {
            if (startsWith(order.getOrderCD(), code) && in(order.getStatusID(), statuses)
                    && (products == null || Arrays.asList(products.split(",")).contains(order.getProductCD()))) {
                ModelBase resource = new ModelBase(ResourceTypes.Order);
                resource.setId(order.getOrderID());
                resource.setCode(order.getOrderCD());
                resource.setRecordLabel(order.getRecordLabel());
                answer.add(resource);
            }
        }
        return answer;
    }

    static List<ModelBase> operations(Store store, int orderID) {
        List<ModelBase> operations = store.operations.get(String.valueOf(orderID));
        return operations != null ? operations : new ArrayList<>();
    }

    /** The open orders the employee is assigned to. */
    static List<Order> employeeOrders(Store store, int employeeID) {
        PeopleRoutes.employee(store, employeeID);
        List<Integer> assigned = store.employeeOrders.getOrDefault(String.valueOf(employeeID), new ArrayList<>());
        List<Order> answer = new ArrayList<>();
        for (Order order : store.orders) {
            if (assigned.contains(order.getOrderID()) && open(order.getStatusID())) {
                answer.add(order);
            }
        }
        return answer;
    }

    private static boolean startsWith(String code, String typed) {
        return typed == null || code.toLowerCase(Locale.ROOT).startsWith(typed.trim().toLowerCase(Locale.ROOT));
    }

    /** Whether the status is in the comma-separated list (all when there is none). */
    private static boolean in(int status, String statuses) {
        return statuses == null || Arrays.asList(statuses.split(",")).contains(String.valueOf(status));
    }
}
