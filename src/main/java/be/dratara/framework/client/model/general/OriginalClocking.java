package be.dratara.framework.client.model.general;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.model.GeoLocation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

/**
 * Model that defines the OriginalClocking entity (entity to retrieve the properties of an originalClocking)
 */

@GenerateRtti
public class OriginalClocking extends Filter implements Serializable {

    /**
     * Changing this value makes earlier serialized OriginalClocking instances fail to deserialize.
     */
    private static final long serialVersionUID = -4076306917568378505L;
    /**
     * The int IDs default to 0 when never set; they cannot hold null.
     */
    private int originalClockingID;
    private String processTypeCD;
    private int employeeID;
    private String badgeCD;
    private Date clockingDateTime;
    private int terminalID;
    private int jobtripID;
    private int costCenterID;
    private int orderID;
    private int operationID;
    private int numPiecesErr;
    private boolean attempToAccess;
    private int readerID;
    private GeoLocation geolocation;
    private String userCD;
    private Date timeStamp;
    private String remark;
    private String listValue;

    public OriginalClocking() {}

    /**
     * Copies through getters without calling setters. The Date and GeoLocation references are
     * shared with the source, so mutating one shows in both. remark and listValue are not copied
     * and stay null. The Filter part comes from its no-argument constructor and is not copied.
     */
    protected OriginalClocking(final OriginalClocking originalClocking) {
        this.originalClockingID = originalClocking.getOriginalClockingID();
        this.processTypeCD = originalClocking.getProcessTypeCD();
        this.employeeID = originalClocking.getEmployeeID();
        this.badgeCD = originalClocking.getBadgeCD();
        this.clockingDateTime = originalClocking.getClockingDateTime();
        this.terminalID = originalClocking.getTerminalID();
        this.jobtripID = originalClocking.getJobtripID();
        this.costCenterID = originalClocking.getCostCenterID();
        this.orderID = originalClocking.getOrderID();
        this.operationID = originalClocking.getOperationID();
        this.numPiecesErr = originalClocking.getNumPiecesErr();
        this.attempToAccess = originalClocking.isAttempToAccess();
        this.readerID = originalClocking.getReaderID();
        this.geolocation = originalClocking.getGeolocation();
        this.userCD = originalClocking.getUserCD();
        this.timeStamp = originalClocking.getTimeStamp();
    }

    /**
     *  @return the originalClockingID
     */
    public int getOriginalClockingID() {
        return this.originalClockingID;
    }

    /**
     *  @param originalClockingID the originalClockingID to set
     */
    public void setOriginalClockingID(final int originalClockingID) {
        this.originalClockingID = originalClockingID;
    }

    /**
     *  @return the processTypeCD
     */
    public String getProcessTypeCD() {
        return this.processTypeCD;
    }

    /**
     *  @param processTypeCD the processTypeCD to set
     */
    public void setProcessTypeCD(final String processTypeCD) {
        this.processTypeCD = processTypeCD;
    }

    /**
     *  @return the employeeID
     */
    public int getEmployeeID() {
        return this.employeeID;
    }

    /**
     *  @param employeeID the employeeID to set
     */
    public void setEmployeeID(final int employeeID) {
        this.employeeID = employeeID;
    }

    /**
     *  @return the badgeCD
     */
    public String getBadgeCD() {
        return this.badgeCD;
    }

    /**
     *  @param badgeCD the badgeCD to set
     */
    public void setBadgeCD(final String badgeCD) {
        this.badgeCD = badgeCD;
    }

    /**
     *  @return the clockingDateTime
     */
    public Date getClockingDateTime() {
        // Returns the held Date itself, so a caller's mutation changes this clocking.
        return this.clockingDateTime;
    }

    /**
     *  @param clockingDateTime the clockingDateTime to set
     */
    public void setClockingDateTime(final Date clockingDateTime) {
        this.clockingDateTime = clockingDateTime;
    }

    /**
     *  @return the terminalID
     */
    public int getTerminalID() {
        return this.terminalID;
    }

    /**
     *  @param terminalID the terminalID to set
     */
    public void setTerminalID(final int terminalID) {
        this.terminalID = terminalID;
    }

    /**
     *  @return the jobtripID
     */
    public int getJobtripID() {
        return this.jobtripID;
    }

    /**
     *  @param jobtripID the jobtripID to set
     */
    public void setJobtripID(final int jobtripID) {
        this.jobtripID = jobtripID;
    }

    /**
     *  @return the costCenterID
     */
    public int getCostCenterID() {
        return this.costCenterID;
    }

    /**
     *  @param costCenterID the costCenterID to set
     */
    public void setCostCenterID(final int costCenterID) {
        this.costCenterID = costCenterID;
    }

    /**
     *  @return the orderID
     */
    public int getOrderID() {
        return this.orderID;
    }

    /**
     *  @param orderID the orderID to set
     */
    public void setOrderID(final int orderID) {
        this.orderID = orderID;
    }

    /**
     * @return the operationID
     */
    public int getOperationID() {
        return this.operationID;
    }

    /**
     * @param operationID the operationID to set
     */
    public void setOperationID(final int operationID) {
        this.operationID = operationID;
    }

    /**
     * @return the numPiecesErr
     */
    public int getNumPiecesErr() {
        return this.numPiecesErr;
    }

    /**
     *  @param numPiecesErr the numPiecesErr to set
     */
    public void setNumPiecesErr(final int numPiecesErr) {
        this.numPiecesErr = numPiecesErr;
    }

    /**
     *  @return the attempToAccess
     */
    public boolean isAttempToAccess() {
        return this.attempToAccess;
    }

    /**
     *  @param attempToAccess the attempToAccess to set
     */
    public void setAttempToAccess(final boolean attempToAccess) {
        this.attempToAccess = attempToAccess;
    }

    /**
     * @return the readerID
     */
    public int getReaderID() {
        return this.readerID;
    }

    /**
     * @param readerID the readerID to set
     */
    public void setReaderID(final int readerID) {
        this.readerID = readerID;
    }

    /**
     * @return the geolocation
     */
    public GeoLocation getGeolocation() {
        // May be null; a non-null value can still lack coordinates, which hasGeoLocation checks.
        return this.geolocation;
    }

    /**
     * @return true when the geolocation is not null and has coordinates set
     */
    @JsonIgnore
    public boolean hasGeoLocation() {
        // Derived value with no setter. @JsonIgnore keeps it out of the JSON form so it is neither
        // written nor expected when reading.
        return this.geolocation != null && this.geolocation.getCoordinates() != null;
    }

    /**
     * @param geolocation the geolocation to set
     */
    public void setGeolocation(final GeoLocation geolocation) {
        this.geolocation = geolocation;
    }

    /**
     *  @return the userCD
     */
    public String getUserCD() {
        return this.userCD;
    }

    /**
     *  @param userCD the userCD to set
     */
    public void setUserCD(final String userCD) {
        this.userCD = userCD;
    }

    /**
     * @return the time stamp
     */
    public Date getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * @param timeStamp the time stamp to set
     */
    public void setTimeStamp(final Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * @return the listValue
     */
    public String getListValue() {
        return this.listValue;
    }

    /**
     * @param listValue the listValue to set
     */
    public void setListValue(final String listValue) {
        this.listValue = listValue;
    }
}
