/*
 * Models one clocking interval. The start and the end each have a date-time, a device ID, a job
 * trip and a request flag, and the interval also carries a cost center, a message, start and end
 * terminals and two original clocking IDs. Job trips are held twice, as an Integer ID and as a
 * JobTrip object; the FromModelBase and reset methods change both together so they stay in step.
 * Edit rights come from two JsonIgnore flags, which keeps them out of JSON. The other JsonIgnore
 * getters build display text and return null or an empty string when the linked object is missing.
 */
package be.dratara.framework.client.model.timerecording;

import be.dratara.framework.client.model.ModelBase;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

@GenerateRtti
public class ClockingTime implements Serializable {

	private static final long serialVersionUID = -5267998647716920617L;
	
	private int clockingID;
    private Date startDateTime;
    private Integer deviceIn;
    /**
     * Trip ID for the start; jobtripStart holds the matching object, which the display getters
     * read.
     */
    private Integer jobtripIn;
    private JobTrip jobtripStart;
    private boolean isStartRequest;
    private Date endDateTime;
    private Integer deviceOut;
    private Integer jobtripOut;
    private JobTrip jobtripEnd;
    private boolean isEndRequest;
    private int costCenterID;
    private String costCenterCD;
    private String message;
    private boolean canUpdate;
    private boolean canUpdateCostCenter;
    private Terminal terminalStart;
    private Terminal terminalEnd;
    private Integer originalInID;
    private Integer originalOutID;

    public int getClockingID() {
        return clockingID;
    }
    public void setClockingID(int clockingID) {
        this.clockingID = clockingID;
    }
    public Date getStartDateTime() {
        return startDateTime;
    }
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }
    public Integer getDeviceIn() {
        return deviceIn;
    }
    public void setDeviceIn(Integer deviceIn) {
        this.deviceIn = deviceIn;
    }
    public Integer getJobtripIn() {
        return jobtripIn;
    }

    /**
     * Returns null when there is no start trip or its ID is 0. Otherwise it joins the ID and the
     * label with a space, so ID 12 with label Site gives "12 Site".
     */
    @JsonIgnore
    public String getJobtripInIDAndRecordLabel() {
        if (jobtripStart==null || jobtripStart.getJobtripID()==0) return null; 
        return jobtripStart.getJobtripID() + " " + jobtripStart.getRecordLabel();
    }
    
    /**
     * Clears the ID and the object together, so no stale trip is left in either.
     */
    @JsonIgnore
    public void resetJobTripIn() {
        this.jobtripIn = null;
        this.jobtripStart = null;
    }
    
    @JsonIgnore
    public void resetJobTripOut() {
        this.jobtripOut = null;
        this.jobtripEnd = null;
    }
    public void setJobtripIn(Integer jobtripIn) {
        this.jobtripIn = jobtripIn;
    }
    public JobTrip getJobtripStart() {
        return jobtripStart;
    }
    public void setJobtripStart(JobTrip jobtripStart) {
        this.jobtripStart = jobtripStart;
    }
    public boolean getIsStartRequest() {
        return isStartRequest;
    }
    public void setIsStartRequest(boolean isRequest) {
        this.isStartRequest = isRequest;
    }    
    public Date getEndDateTime() {
        return endDateTime;
    }
    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }
    public Integer getDeviceOut() {
        return deviceOut;
    }
    public void setDeviceOut(Integer deviceOut) {
        this.deviceOut = deviceOut;
    }
    public Integer getJobtripOut() {
        return jobtripOut;
    }
    public void setJobtripOut(Integer jobtripOut) {
        this.jobtripOut = jobtripOut;
    }
    public JobTrip getJobtripEnd() {
        return jobtripEnd;
    }

    /**
     * Follows the same rule as the start version: null for a missing trip or ID 0, otherwise "ID
     * label".
     */
    @JsonIgnore
    public String getJobtripEndIDAndRecordLabel() {
        if (jobtripEnd==null || jobtripEnd.getJobtripID()==0) return null; 
        return jobtripEnd.getJobtripID() + " " + jobtripEnd.getRecordLabel();
    }
    
    public void setJobtripEnd(JobTrip jobtripEnd) {
        this.jobtripEnd = jobtripEnd;
    }
    public boolean getIsEndRequest() {
        return isEndRequest;
    }
    public void setIsEndRequest(boolean isRequest) {
        this.isEndRequest = isRequest;
    }   
    public int getCostCenterID() {
        return costCenterID;
    }

    public void setCostCenterID(int costCenterID) {
        this.costCenterID = costCenterID;
    }

    public String getCostCenterCD() {
        return costCenterCD;
    }
    
    public void setCostCenterCD(String costCenterCD) {
        this.costCenterCD = costCenterCD;
    }
    
    /**
     * Copies only the code from the ModelBase and leaves costCenterID unchanged. A null argument
     * throws NullPointerException.
     */
    @JsonIgnore
    public void setCostCenter(ModelBase costCenter) {
        this.setCostCenterCD(costCenter.getCode());
    }

    /**
     * Clears both the code and the ID, using an empty string rather than null for the code.
     */
    @JsonIgnore
    public void resetCostCenter() {
        this.setCostCenterCD("");
        this.setCostCenterID(0);
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    
    @JsonIgnore
    public boolean isCanUpdate() {
        return canUpdate;
    }
    
    @JsonIgnore
    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    /**
     * Returns true only when the clocking is updatable and canUpdateCostCenter is also set;
     * canUpdateCostCenter alone grants nothing.
     */
    @JsonIgnore
    public boolean isCanUpdateCostCenter() {
        return canUpdate && canUpdateCostCenter;
    }
    
    @JsonIgnore
    public void setCanUpdateCostCenter(boolean canUpdateCostCenter) {
        this.canUpdateCostCenter = canUpdateCostCenter;
    }
    
    /**
     * Sets the ID and a new JobTrip from the ModelBase, copying only its ID and label, so the trip
     * code stays unset, unlike with the JobTrip(ModelBase) constructor. The input must not be
     * null.
     */
    @JsonIgnore
    public void setJobtripInFromModelBase(ModelBase input) {
    	setJobtripIn(input.getId());
		setJobtripStart(new JobTrip());
		getJobtripStart().setJobtripID(input.getId());
		getJobtripStart().setRecordLabel(input.getRecordLabel());
    }
    
    /**
     * End-side twin of the method above; it builds jobtripEnd from the same ModelBase fields.
     */
    @JsonIgnore
    public void setJobtripOutFromModelBase(ModelBase input) {
    	setJobtripOut(input.getId());
		setJobtripEnd(new JobTrip());
		getJobtripEnd().setJobtripID(input.getId());
		getJobtripEnd().setRecordLabel(input.getRecordLabel());
    }
    
    public Terminal getTerminalStart() {
        return terminalStart;
    }
    
    public void setTerminalStart(Terminal terminalStart) {
        this.terminalStart = terminalStart;
    }
    
    public Terminal getTerminalEnd() {
        return terminalEnd;
    }
    
    public void setTerminalEnd(Terminal terminalEnd) {
        this.terminalEnd = terminalEnd;
    }

    /**
     * Returns an empty string when no end terminal is linked, so callers can concatenate without a
     * null check.
     */
    @JsonIgnore
    public String getTerminalEndCD() {
        if (terminalEnd==null) return ""; 
        return terminalEnd.getTerminalCD();
    }

    @JsonIgnore
    public String getTerminalStartCD() {
        if (terminalStart==null) return "";
        return terminalStart.getTerminalCD();
    }
    
    /**
     * Joins the code and the label with a space; with no start terminal both parts are empty and
     * the result is a single space.
     */
    @JsonIgnore
    public String getTerminalStartCDAndRecordLabel() {
        return getTerminalStartCD() + " " + getTerminalStartRecordLabel();
    }

    @JsonIgnore
    public String getTerminalEndRecordLabel() {
        if (terminalEnd==null) return "";
        return terminalEnd.getRecordLabel();
    }

    @JsonIgnore
    public String getTerminalStartRecordLabel() {
        if (terminalStart==null) return "";
        return terminalStart.getRecordLabel();
    }
    
    /**
     * End-side version of the join: the terminal code, a space, then the label, so code T1 with
     * label Gate gives "T1 Gate".
     */
    @JsonIgnore
    public String getTerminalEndCDAndRecordLabel() {
        return getTerminalEndCD() + " " + getTerminalEndRecordLabel();
    }

    public Integer getOriginalInID() {
        return originalInID;
    }

    public void setOriginalInID(Integer originalInID) {
        this.originalInID = originalInID;
    }

    public Integer getOriginalOutID() {
        return originalOutID;
    }

    public void setOriginalOutID(Integer originalOutID) {
        this.originalOutID = originalOutID;
    }

    /**
     * Returns the marker string only when originalInID is 0, otherwise null. An unset ID also
     * gives null.
     */
    @JsonIgnore
    public String getAppearanceOriginalIn() {
        return (getOriginalInID()!=null && getOriginalInID()==0) ? "-MODIFIEDCLOCKING" : null;
    }
    
    /**
     * Applies the rule of getAppearanceOriginalIn to originalOutID.
     */
    @JsonIgnore
    public String getAppearanceOriginalOut() {
        return (getOriginalOutID()!=null && getOriginalOutID()==0) ? "-MODIFIEDCLOCKING" : null;
    }
}
