/*
 * Carries one clocking record between client code and JSON, and ClockingMapper reads and writes it
 * through its bean getters and setters. The trip is held twice: once as the JobTrip object, and
 * once as the ID and code that setJobtrip copies out of it. The flat fields therefore stay in step
 * only when the trip is set through that setter. The clocking type is stored as an int for JSON,
 * and accessors that JSON ignores offer it as a ClockingType.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.enumerators.ClockingType;
import be.dratara.framework.client.model.timerecording.JobTrip;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Model des clockingdata.
 * The trip object is written first, so that reading it back (null resets the trip code, see
 * setJobtrip) comes before the trip code.
 */
@JsonPropertyOrder({"jobtrip"})
public class Clocking implements Serializable {
	private static final long serialVersionUID = 6831775000457285940L;


	private int orderID;
	private String orderCD;
	private int operationID;
	private String operationCD;

	// Zero here with a null code means no trip, which is what setJobtrip writes when given null.
	// setJobtripID and setJobtripCD change these fields alone and leave the jobtrip object as it
	// was.
	private int jobtripID;
	private String jobtripCD;

	private Date signaled;
	private String timeZoneName;
	private int timeZoneOffset;

	/** Type van de clocking. (ClockingType enum) */
	private int clockingType;

	/** Beschrijving van de clocking. */
	private String clockingCD;
	/** Remark op de clocking. */
	private String text;

	private String remark;
	private String tooltip;

	/** Geeft aan of er een kostenplaats moet ingevuld worden. */
	private boolean isCostCenterEnabled;
	/** Geeft aan of er een ritnummer moet ingevuld worden. */
	private boolean isJobtripEnabled;

	private String costCenterCD;
	/** Boodschap die aangeeft welke velden ingevuld moeten worden. */
	private String errorMessage;

	private GeoLocation geoLocation;
	/** Alle personen die een bijlage tot deze clocking vormen. */
	private ArrayList<Integer> employeeIDs = new ArrayList<>();
	private JobTrip jobtrip;


	public String getClockingCD() {
		return clockingCD;
	}

	public void setClockingCD(String clockingCD) {
		this.clockingCD = clockingCD;
	}

	public String getCostCenterCD() {
		return costCenterCD;
	}

	public void setCostCenterCD(String costCenterCD) {
		this.costCenterCD = costCenterCD;
	}

	public int getJobtripID() {
		return jobtripID;
	}

	public void setJobtripID(int jobtripID) {
		this.jobtripID = jobtripID;
	}

	public String getJobtripCD() {
		return jobtripCD;
	}

	public void setJobtripCD(String jobtripCD) {
		this.jobtripCD = jobtripCD;
	}


	public Date getSignaled() {
		return signaled;
	}

	public void setSignaled(Date signaled) {
		this.signaled = signaled;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public boolean isIsCostCenterEnabled() {
		return isCostCenterEnabled;
	}

	public void setIsCostCenterEnabled(boolean isCostCenterEnabled) {
		this.isCostCenterEnabled = isCostCenterEnabled;
	}

	public boolean isIsJobtripEnabled() {
		return isJobtripEnabled;
	}

	public void setIsJobtripEnabled(boolean isJobtripEnabled) {
		this.isJobtripEnabled = isJobtripEnabled;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public JobTrip getJobtrip() {
		return jobtrip;
	}


	public void setJobtrip(JobTrip jobtrip) {
		this.jobtrip=jobtrip;
		// Copies the trip's ID and code so the flat fields match the object just stored.
		if(jobtrip!=null){
			this.jobtripID=jobtrip.getJobtripID();
			this.jobtripCD = jobtrip.getJobtripCD();
		}else{
			this.jobtripID=0;
			this.jobtripCD = null;
		}
	}

	@JsonIgnore
	public String getJobtripDescription(){
		// Builds the label followed by the code in brackets; for example, label "Route A" and code
		// "R12" give "Route A (R12)". The code comes from the trip object, not the jobtripCD
		// field, and no trip gives an empty string.
		if(jobtrip==null){
			return "";
		}else{
			return jobtrip.getRecordLabel()+" ("+jobtrip.getJobtripCD()+")";
		}
	}

	public GeoLocation getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(GeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}

	public String getTimeZoneName() {
		return timeZoneName;
	}

	public void setTimeZoneName(final String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}

	public int getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(final int timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public String getOrderCD() {
		return orderCD;
	}

	public void setOrderCD(String orderCD) {
		this.orderCD = orderCD;
	}

	public int getOperationID() {
		return operationID;
	}

	public void setOperationID(int operationID) {
		this.operationID = operationID;
	}

	public String getOperationCD() {
		return operationCD;
	}

	public void setOperationCD(String operationCD) {
		this.operationCD = operationCD;
	}

	public int getClockingType() {
		return clockingType;
	}

	// Ignored by JSON, so only the int clockingType is written and read. The enum is derived from
	// that int on each call.
	@JsonIgnore
	public ClockingType getClockingTypeEnum() {
		return ClockingType.fromValue(clockingType);
	}

	public void setClockingType(final int clockingType) {
		this.clockingType = clockingType;
	}

	// Passing null throws NullPointerException, since getValue is called on it.
	@JsonIgnore
	public void setClockingTypeEnum(final ClockingType type) {
		this.clockingType = type.getValue();
	}

	// Returns the held list itself, so changes the caller makes show in this clocking.
	public ArrayList<Integer> getEmployeeIDs() {
		return employeeIDs;
	}

	public void setEmployeeIDs(ArrayList<Integer> employeeIDs) {
		this.employeeIDs = employeeIDs;
	}

}
