/*
 * Holds one clocking against a job (order, operation, start and end, pieces, personnel) and tracks
 * whether it has been changed since it was built. Every setter stores its value and then calls
 * setEdited, which only ever sets the flag to true, so any setter call marks the object edited.
 * The copy constructor assigns fields directly without calling setters, so a copy starts unedited.
 * A static helper reads a productCD out of a resource's JSON definitions string.
 */
package be.dratara.framework.client.model.jobcosting;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.model.ModelBase;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import java.util.Date;

/**
 * Model that defines the ClockingJob entity (entity to retrieve the properties of a clocking related to a job)
 */
public class ClockingJob extends Filter {

    /** Attributes. **/
    private int clockingID;
    private Date planningDate;
    private String orderCD;
    private int orderID;
    private String operationCD;
    private int operationID;
    private Date startDateTime;
    private int startTime;
    private Date endDateTime;
    private int endTime;
    /**
     * Boxed, unlike the int time fields, so null can mean no value has been given for work time,
     * pieces or fall-out.
     */
    private Integer workTime;
    private int personnelID;
    private Integer numPieces;
    private Integer numFallOut;
    /**
     * Starts false; setEdited turns it on and nothing here turns it off again.
     */
    private boolean isEdited;

    public ClockingJob() {
    }

    /**
     * Copies every field except isEdited, so the copy reports isEdited false even if the source
     * was edited. Date fields are assigned by reference, so the copy and the source share the same
     * Date objects.
     */
    public ClockingJob(final ClockingJob clockingJob) {
        this.clockingID = clockingJob.getClockingID();
        this.planningDate = clockingJob.getPlanningDate();
        this.orderCD = clockingJob.getOrderCD();
        this.orderID = clockingJob.getOrderID();
        this.operationCD = clockingJob.getOperationCD();
        this.operationID = clockingJob.getOperationID();
        this.startDateTime = clockingJob.getStartDateTime();
        this.startTime = clockingJob.getStartTime();
        this.endDateTime = clockingJob.getEndDateTime();
        this.endTime = clockingJob.getEndTime();
        this.workTime = clockingJob.getWorkTime();
        this.personnelID = clockingJob.getPersonnelID();
        this.numPieces = clockingJob.getNumPieces();
        this.numFallOut = clockingJob.getNumFallOut();
    }

    /**
     * Getters & setters
     */
    public int getClockingID() {
        return this.clockingID;
    }

    public void setClockingID(final int clockingID) {
        this.clockingID = clockingID;
        // The flag is set even when the new value equals the old one.
        setEdited();
    }

    public Date getPlanningDate() {
        return this.planningDate;
    }

    public void setPlanningDate(final Date planningDate) {
        this.planningDate = planningDate;
        setEdited();
    }

    public String getOrderCD() {
        return this.orderCD;
    }

    public void setOrderCD(final String orderCD) {
        this.orderCD = orderCD;
        setEdited();
    }

    public int getOrderID() {
        return this.orderID;
    }

    public void setOrderID(final int orderID) {
        this.orderID = orderID;
        setEdited();
    }

    public String getOperationCD() {
        return this.operationCD;
    }

    public void setOperationCD(final String operationCD) {
        this.operationCD = operationCD;
        setEdited();
    }

    public int getOperationID() {
        return this.operationID;
    }

    public void setOperationID(final int operationID) {
        this.operationID = operationID;
        setEdited();
    }

    public Date getStartDateTime() {
        return this.startDateTime;
    }

    public void setStartDateTime(final Date startDateTime) {
        this.startDateTime = startDateTime;
        setEdited();
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(final int startTime) {
        this.startTime = startTime;
        setEdited();
    }

    public Date getEndDateTime() {
        return this.endDateTime;
    }

    public void setEndDateTime(final Date endDateTime) {
        this.endDateTime = endDateTime;
        setEdited();
    }

    public int getEndTime() {
        return this.endTime;
    }

    public void setEndTime(final int endTime) {
        this.endTime = endTime;
        setEdited();
    }

    public Integer getWorkTime() {
        return this.workTime;
    }

    public void setWorkTime(final Integer workTime) {
        this.workTime = workTime;
        setEdited();
    }

    public int getPersonnelID() {
        return this.personnelID;
    }

    public void setPersonnelID(final int personnelID) {
        this.personnelID = personnelID;
        setEdited();
    }

    public Integer getNumPieces() {
        return this.numPieces;
    }

    public void setNumPieces(final Integer numPieces) {
        this.numPieces = numPieces;
        setEdited();
    }

    public Integer getNumFallOut() {
        return this.numFallOut;
    }

    public void setNumFallOut(final Integer numFallOut) {
        this.numFallOut = numFallOut;
        setEdited();
    }

    /**
     * @return the productCD stored in the JSON definitions of the given resource, or null
     */
    public static String getProduct(final ModelBase modelBase) {
        // A null resource returns null. Otherwise getDefinitions is expected to give a non-null
        // string, and an empty string means there are no definitions, which also returns null.
        if (modelBase != null) {
            final String definitions = modelBase.getDefinitions();
            if (!definitions.equals("")) {
                // A non-empty string is parsed strictly and must be a JSON object, since isObject
                // gives null for any other JSON value and the get call depends on it.
                final JSONValue val = JSONParser.parseStrict(definitions);
                final JSONObject jObject = val.isObject();
                final JSONValue productCD = jObject.get("productCD");
                if (productCD != null) {
                    // toString gives the JSON text of the value, so a string such as "P1" keeps
                    // its quotes; replaceAll strips every double quote, giving P1, while a number
                    // comes back as its digits.
                    return productCD.toString().replaceAll("\"", "");
                }
            }
        }
        return null;
    }

    /**
     * Protected so subclasses can mark themselves edited from their own setters.
     */
    protected void setEdited(){
        this.isEdited = true;
    }

    public boolean isEdited(){
        return this.isEdited;
    }
}
