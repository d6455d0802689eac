/*
 * Mutable, serializable holder for a shift-type request for one employee on one planning date. It
 * stores a flag that selects the default matrix, plus organogram, position, shift type and day
 * model identifiers. It only stores values and validates nothing, so unset int fields read 0, the
 * flag reads false and the date reads null.
 */
package be.dratara.framework.client.model.personnel;

import java.io.Serializable;
import java.util.Date;

public class RequestShiftTypeDetail implements Serializable {
    /**
     * Fixed stream identifier, so serialized instances stay readable after recompiling while the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 2983807231549389768L;

    private int employeeID;
    private Date planningDate;
    private boolean useDefaultMatrix;

    private int organogramID;
    private int positionID;
    private int shiftTypeID;
    private int dayModelID;

    public int getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(int employeeID) {
        this.employeeID = employeeID;
    }

    public Date getPlanningDate() {
        return planningDate;
    }

    /**
     * The Date reference is kept as given, not copied, so a caller who later changes that Date
     * object changes this request's date too.
     */
    public void setPlanningDate(Date planningDate) {
        this.planningDate = planningDate;
    }

    public boolean isUseDefaultMatrix() {
        return useDefaultMatrix;
    }

    public void setUseDefaultMatrix(boolean useDefaultMatrix) {
        this.useDefaultMatrix = useDefaultMatrix;
    }

    public int getOrganogramID() {
        return organogramID;
    }

    public void setOrganogramID(int organogramID) {
        this.organogramID = organogramID;
    }

    public int getPositionID() {
        return positionID;
    }

    public void setPositionID(int positionID) {
        this.positionID = positionID;
    }

    public int getShiftTypeID() {
        return shiftTypeID;
    }

    public void setShiftTypeID(int shiftTypeID) {
        this.shiftTypeID = shiftTypeID;
    }

    public int getDayModelID() {
        return dayModelID;
    }

    public void setDayModelID(int dayModelID) {
        this.dayModelID = dayModelID;
    }
}
