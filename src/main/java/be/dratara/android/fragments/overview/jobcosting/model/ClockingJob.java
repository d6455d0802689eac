/*
 * Wraps a framework clocking job record and adds an order, an operation and an employee, which are
 * attached through setters after construction. Display values such as codes, descriptions and
 * employee fields are derived from those attached objects. The getters return "" or null while the
 * matching object is unset, so callers must attach the objects before reading them. Start and end
 * times become null when they hold no real value, and the product code is read from JSON stored in
 * the order's definitions.
 */
package be.dratara.android.fragments.overview.jobcosting.model;

import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.personnel.employee.Employee;

import org.json.JSONObject;

public class ClockingJob extends be.dratara.framework.client.model.jobcosting.ClockingJob {

    private Employee employee;

    public ClockingJob() {}

    /**
     * A start time of 0 returns null, and so does a start date whose year (getYear() + 1900) is
     * 9999, even when the time is non-zero. Otherwise the time is boxed and returned.
     */
    public Integer getStartTimeOrNull() {
        int starttime = super.getStartTime();
        if (starttime == 0)
            return null;
        if (super.getStartDateTime().getYear() + 1900 == 9999)
            return null;
        return starttime;
    }

    /**
     * Applies the same two null rules to the end time and end date.
     */
    public Integer getEndTimeOrNull() {
        int endTime = super.getEndTime();
        if (endTime == 0)
            return null;
        if (super.getEndDateTime().getYear() + 1900 == 9999)
            return null;
        return endTime;
    }

    /**
     * Copies the superclass record only, so order, operation and employee start out null until
     * they are set.
     */
    public ClockingJob(be.dratara.framework.client.model.jobcosting.ClockingJob clockingjob) {
        super(clockingjob);
    }

    private ModelBase order;
    private ModelBase operation;

    public ModelBase getOrder() {
        return order;
    }
    public void setOrder(ModelBase g) {
        order = g;
    }

    public ModelBase getOperation() {
        return operation;
    }
    public void setOperation(ModelBase g) {
        operation = g;
    }

    /**
     * Takes the code from the attached order instead of the superclass value, and returns "" when
     * no order is set.
     */
    @Override
    public String getOrderCD() {
        if (order == null) {
            return "";
        }
        return order.getCode();
    }

    public String getOrderDescription() {
        if (order == null) {
            return "";
        }
        return order.getRecordLabel();
    }

    @Override
    public String getOperationCD() {
        if (operation == null) {
            return "";
        }
        return operation.getCode();
    }

    public String getOperationDescription() {
        if (operation == null) {
            return "";
        }
        return operation.getRecordLabel();
    }

    public void setEmployee(Employee e) {
        employee = e;
    }

    public Employee getEmployee() {
        return employee;
    }

    public String getEmployeeName() {
        if (employee == null) {
            return null;
        }
        return employee.getEmployeeName();
    }

    /**
     * A badge number of 0 counts as absent, so it gives null, the same as a missing employee.
     */
    public String getEmployeeBadgeNR() {
        if (employee == null) {
            return null;
        }
        if (employee.getBadgeNR() == 0.0) {
            return null;
        }
        return String.valueOf(employee.getBadgeNR());
    }

    public Integer getEmployeeNR() {
        if (employee == null) {
            return null;
        }
        return employee.getEmployeeNR();
    }

    /**
     * Returns 0 as the group id when no employee is attached.
     */
    public int getGroupByID() {
        if (employee != null) {
            return employee.getGroupByID();
        } else {
            return 0;
        }
    }

    /**
     * Parses the order's definitions as JSON and returns its "productCD" entry. For example,
     * {"productCD":"P1"} gives "P1". A missing order, an empty definitions string, malformed JSON
     * or a missing key all give null.
     */
    public String getProduct() {
        if (order != null) {
            String definitions = order.getDefinitions();
            if (!definitions.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(definitions);
                    return jsonObject.getString("productCD");
                } catch (Throwable t) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
