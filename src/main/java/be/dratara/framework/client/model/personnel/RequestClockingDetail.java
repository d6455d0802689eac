package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

/**
 * Holds the request's own data as a Clocking, plus a separate requestedClocking with the requested
 * values, which may be null.
 */
@GenerateRtti
public class RequestClockingDetail extends Clocking {
	/**
	 * Changing this value makes previously serialized instances incompatible on deserialization.
	 */
	private static final long serialVersionUID = -6577399633665628097L;
	private Date clockingDT;
	private int personnelID;
	private int planningID;
	private String processedByNM;
	private Date processedDT;
	private int processingStatus;
	private int requestClockingDetailID;
	private int requestClockingID;
	private int requestStatus;
	private Clocking requestedClocking;

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
	/**
	 * @return the personnelID
	 */
	public int getPersonnelID() {
		return personnelID;
	}

	/**
	 * @param personnelID
	 *            the personnelID to set
	 */
	public void setPersonnelID(int personnelID) {
		this.personnelID = personnelID;
	}

	/**
	 * @return the requestClockingID
	 */
	public int getRequestClockingID() {
		return requestClockingID;
	}

	/**
	 * @param requestClockingID
	 *            the requestClockingID to set
	 */
	public void setRequestClockingID(int requestClockingID) {
		this.requestClockingID = requestClockingID;
	}

	/**
	 * @return the requestClockingDetailID
	 */
	public int getRequestClockingDetailID() {
		return requestClockingDetailID;
	}

	/**
	 * @param requestClockingDetailID
	 *            the requestClockingDetailID to set
	 */
	public void setRequestClockingDetailID(int requestClockingDetailID) {
		this.requestClockingDetailID = requestClockingDetailID;
	}

	/**
	 * @return the planningID
	 */
	public int getPlanningID() {
		return planningID;
	}

	/**
	 * @param planningID
	 *            the planningID to set
	 */
	public void setPlanningID(int planningID) {
		this.planningID = planningID;
	}

	/**
	 * @return the processedByNM
	 */
	public String getProcessedByNM() {
		return processedByNM;
	}

	/**
	 * @param processedByNM
	 *            the processedByNM to set
	 */
	public void setProcessedByNM(String processedByNM) {
		this.processedByNM = processedByNM;
	}

	/**
	 * @return the processedDT
	 */
	public Date getProcessedDT() {
		return processedDT;
	}

	/**
	 * @param processedDT
	 *            the processedDT to set
	 */
	public void setProcessedDT(Date processedDT) {
		this.processedDT = processedDT;
	}

	/**
	 * @return the requestStatus
	 */
	public int getRequestStatus() {
		return requestStatus;
	}

	/**
	 * @param requestStatus
	 *            the requestStatus to set
	 */
	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}

	public Status getRequestStatusEnum() {
		return Status.fromValue(requestStatus);
	}

	public void setRequestStatusEnum(Status status) {
		// A null status throws NullPointerException here.
		requestStatus = status.getValue();
	}

	/**
	 * @return the processingStatus
	 */
	public int getProcessingStatus() {
		return processingStatus;
	}

	/**
	 * @param processingStatus
	 *            the processingStatus to set
	 */
	public void setProcessingStatus(int processingStatus) {
		this.processingStatus = processingStatus;
	}

	/**
	 * As with the request status, processingStatusEnum is visible to the JSON mapper next to the
	 * int field.
	 */
	public Status getProcessingStatusEnum() {
		return Status.fromValue(processingStatus);
	}

	public void setProcessingStatusEnum(Status status) {
		processingStatus = status.getValue();
	}

	/**
	 * @return the clockingDT
	 */
	public Date getClockingDT() {
		return clockingDT;
	}

	/**
	 * @param clockingDT
	 *            the clockingDT to set
	 */
	public void setClockingDT(Date clockingDT) {
		this.clockingDT = clockingDT;
	}

	public Clocking getRequestedClocking() {
		return requestedClocking;
	}

	/**
	 * Null is allowed; the requested getters below return null in that case.
	 */
	public void setRequestedClocking(Clocking requestedClocking) {
		this.requestedClocking = requestedClocking;
	}

	/**
	 * Returns null when there is no requested clocking, otherwise its signaled time. It is kept
	 * out of JSON.
	 */
	@JsonIgnore
	public Date getRequestedClockingDT() {
		if (requestedClocking == null) {
			return null;
		}
		return requestedClocking.getSignaled();
	}

	/**
	 * Returns null when there is no requested clocking; excluded from JSON.
	 */
	@JsonIgnore
	public String getRequestedJobtripCD() {
		if (requestedClocking == null) {
			return null;
		}
		return requestedClocking.getJobtripCD();
	}

	/**
	 * Returns null when there is no requested clocking; excluded from JSON.
	 */
	@JsonIgnore
	public String getRequestedCostCenterCD() {
		if (requestedClocking == null) {
			return null;
		}
		return requestedClocking.getCostCenterCD();
	}

	// </editor-fold>

}
