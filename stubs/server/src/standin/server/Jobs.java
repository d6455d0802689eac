/*
 * Stand-in server (see StandInServer): the job clockings of an employee, from the accepted
 * clockings. A job runs from its start (or restart) to the employee's next job clocking or stop.
 */
package standin.server;

import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.Order;
import be.dratara.framework.client.model.jobcosting.ClockingJob;
import be.dratara.framework.client.model.jobcosting.JobCosting;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class Jobs {

    /** The end the app reads as "still running". */
    static final Date OPEN_END;

    static {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(9999, Calendar.DECEMBER, 31);
        OPEN_END = calendar.getTime();
    }

    private Jobs() {
    }

    /** Whether the punch starts or ends a job. */
    static boolean isJob(Store.Punch punch) {
        return "job".equals(punch.clocking.getClockingCD()) || !"start".equals(punch.kind);
    }

    /** The employee's jobs that started in [from, to), in order. */
    static ArrayList<ClockingJob> jobs(Store store, int employeeID, Date from, Date to) {
        List<Store.Punch> punches = new ArrayList<>();
        for (Store.Punch punch : store.punches) {
            if (punch.employeeID == employeeID && isJob(punch)) {
                punches.add(punch);
            }
        }
        punches.sort(Comparator.comparing(punch -> punch.clocking.getSignaled()));
        ArrayList<ClockingJob> jobs = new ArrayList<>();
        ClockingJob running = null;
        for (Store.Punch punch : punches) {
            Clocking clocking = punch.clocking;
            if (running != null) {
                running.setEndDateTime(clocking.getSignaled());
                running.setEndTime(Days.minutes(clocking.getSignaled()));
                running.setWorkTime((int) ((clocking.getSignaled().getTime() - running.getStartDateTime().getTime()) / 60000));
                running = null;
            }
            if (!"stop".equals(punch.kind) && clocking.getOrderCD() != null) {
                running = new ClockingJob();
                running.setClockingID(jobs.size() + 1);
                running.setPersonnelID(employeeID);
                running.setPlanningDate(Days.midnight(clocking.getSignaled()));
                running.setOrderCD(clocking.getOrderCD());
                running.setOrderID(clocking.getOrderID());
                running.setOperationCD(clocking.getOperationCD());
                running.setOperationID(clocking.getOperationID());
                running.setStartDateTime(clocking.getSignaled());
                running.setStartTime(Days.minutes(clocking.getSignaled()));
                running.setEndDateTime(OPEN_END);
                jobs.add(running);
            }
        }
        jobs.removeIf(job -> job.getStartDateTime().before(from) || !job.getStartDateTime().before(to));
        return jobs;
    }

    /**
     * The jobs with the orders and operations they name, as the overviews show them; an order's
     * definitions name its product.
     */
    static JobCosting jobCosting(Store store, ArrayList<ClockingJob> jobs) {
        JobCosting costing = new JobCosting();
        costing.setJobClockings(jobs);
        ArrayList<ModelBase> resources = new ArrayList<>();
        for (Order order : store.orders) {
            ModelBase resource = new ModelBase();
            resource.setId(order.getOrderID());
            resource.setResourceTypeEnum(ResourceTypes.Order);
            resource.setCode(order.getOrderCD());
            resource.setRecordLabel(order.getRecordLabel());
            if (order.getProductCD() != null) {
                resource.setDefinitions(JsonNodeFactory.instance.objectNode().put("productCD", order.getProductCD()).toString());
            }
            resources.add(resource);
            resources.addAll(store.operations.getOrDefault(String.valueOf(order.getOrderID()), new ArrayList<>()));
        }
        costing.setResourcesToDisplay(resources);
        return costing;
    }
}
