package be.dratara.framework.client.model.general;

import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.personnel.employee.Employee;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model that defines the OriginalClockingsResponse entity (entity to retrieve the properties of an OriginalClockingsResponse)
 */
@GenerateRtti
public class OriginalClockingsResponse implements Serializable {
    /** Serial Version UID. */
    private static final long serialVersionUID = 8289858134217254113L;

    /**
     * All three lists are non-null after the default constructor, but the setters accept null.
     */
    private ArrayList<Employee> employees;
    private ArrayList<OriginalClocking> originalClockings;
    private ArrayList<ModelBase> resourcesToDisplay;

    /**
     * default Constructor
     */
    public OriginalClockingsResponse() {
        // These start empty so callers can iterate without null checks, unless a setter later
        // stores null.
        this.employees = new ArrayList<Employee>();
        this.originalClockings = new ArrayList<OriginalClocking>();
        this.resourcesToDisplay = new ArrayList<ModelBase>();
    }

    /**
     * @return the employees
     */
    public ArrayList<Employee> getEmployees() {
        // Returns the live list, so additions by the caller change this response.
        return this.employees;
    }

    /**
     * @param employees the employees to set
     */
    public void setEmployees(final ArrayList<Employee> employees) {
        this.employees = employees;
    }

    /**
     * @return the originalClockings
     */
    public ArrayList<OriginalClocking> getOriginalClockings() {
        return this.originalClockings;
    }

    /**
     * @param originalClockings the originalClockings to set
     */
    public void setOriginalClockings(final ArrayList<OriginalClocking> originalClockings) {
        // Stores the given list as is, without copying it.
        this.originalClockings = originalClockings;
    }

    /**
     * @return the resourcesToDisplay
     */
    public ArrayList<ModelBase> getResourcesToDisplay() {
        return this.resourcesToDisplay;
    }

    /**
     * @param resourcesToDisplay the resourcesToDisplay to set
     */
    public void setResourcesToDisplay(final ArrayList<ModelBase> resourcesToDisplay) {
        this.resourcesToDisplay = resourcesToDisplay;
    }
}
