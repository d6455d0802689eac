/*
 * Carries one job costing result: the job clockings, plus the resources, employees and grouping
 * options shown with them. It holds no logic, and no list is created here, so each getter returns
 * null until its setter is called.
 */
package be.dratara.framework.client.model.jobcosting;

import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.planning.GroupBy;

import java.util.ArrayList;

/**
 * Model that defines the JobCosting entity (entity to retrieve the properties of a job costing period)
 */
public class JobCosting {

    /** Attributes. **/
    private ArrayList<ClockingJob> jobClockings; // List of the job clockings
    private ArrayList<ModelBase> resourcesToDisplay;
    private ArrayList<Employee> employees;
    private ArrayList<GroupBy> groupByList;

    /**
     * Returns the stored list itself, so changes callers make to it show up in this object.
     */
    public ArrayList<ClockingJob> getJobClockings() {
        return this.jobClockings;
    }

    public void setJobClockings(final ArrayList<ClockingJob> jobClockings) {
        this.jobClockings = jobClockings;
    }

    public ArrayList<ModelBase> getResourcesToDisplay() {
        return this.resourcesToDisplay;
    }

    public void setResourcesToDisplay(final ArrayList<ModelBase> resourcesToDisplay) {
        this.resourcesToDisplay = resourcesToDisplay;
    }

    public ArrayList<Employee> getEmployees() {
        return this.employees;
    }

    public void setEmployees(final ArrayList<Employee> employees) {
        this.employees = employees;
    }

    public ArrayList<GroupBy> getGroupByList() {
        return this.groupByList;
    }

    public void setGroupByList(final ArrayList<GroupBy> groupByList) {
        this.groupByList = groupByList;
    }
}
