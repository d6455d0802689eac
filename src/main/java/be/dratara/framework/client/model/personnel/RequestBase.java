package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.general.Remark;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;

public class RequestBase extends Filter {
	private boolean bulkChecked;
	private String createdByNM;
	private Date creationDT;
	private String employeeName;
	private Date endDate;
	private RequestFlow flow;
	private int personnelID;
	private int processingStatus;
	private String remark;
	private ArrayList<Remark> remarks;
	private int requestFlowID;
	private int requestRuleID;
	private int requestStatus;
	private Date startDate;

	public RequestBase() {
		super();
		// Starts with an empty list, so getRemarks is non-null after construction unless
		// setRemarks(null) is called.
		this.remarks = new ArrayList<>();
	}

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
	/**
	 * @return the requestFlowID
	 */
	public int getRequestFlowID() {
		return requestFlowID;
	}

	/**
	 * @param requestFlowID
	 *            the requestFlowID to set
	 */
	public void setRequestFlowID(int requestFlowID) {
		this.requestFlowID = requestFlowID;
	}

	/**
	 * @return the requestRuleID
	 */
	public int getRequestRuleID() {
		return requestRuleID;
	}

	/**
	 * @param requestRuleID
	 *            the requestRuleID to set
	 */
	public void setRequestRuleID(int requestRuleID) {
		this.requestRuleID = requestRuleID;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the remarks
	 */
	public ArrayList<Remark> getRemarks() {
		// Returns the field itself; changes made by the caller alter this request's remarks.
		return remarks;
	}

	/**
	 * @param remarks
	 *            the remarks to set
	 */
	public void setRemarks(ArrayList<Remark> remarks) {
		// Stores the reference as given; null is accepted.
		this.remarks = remarks;
	}

	/**
	 * @return the createdByNM
	 */
	public String getCreatedByNM() {
		return createdByNM;
	}

	/**
	 * @param createdByNM
	 *            the createdByNM to set
	 */
	public void setCreatedByNM(String createdByNM) {
		this.createdByNM = createdByNM;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the creationDT
	 */
	public Date getCreationDT() {
		return creationDT;
	}

	/**
	 * @param creationDT
	 *            the creationDT to set
	 */
	public void setCreationDT(Date creationDT) {
		this.creationDT = creationDT;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String value) {
		this.employeeName = value;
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

	@JsonIgnore
	public Status getRequestStatusEnum() {
		return Status.fromValue(requestStatus);
	}

	@JsonIgnore
	public void setRequestStatusEnum(Status status) {
		requestStatus = status.getValue();
	}

	@JsonIgnore
	public boolean hasRequestStatus(Status status) {
		// Compares enum identity, so an unmapped requestStatus code never matches a given status.
		return getRequestStatusEnum() == status;
	}

	/**
	 * @return the processingStatus
	 */
	public int getProcessingStatus() {
		return processingStatus;
	}

	@JsonIgnore
	public Status getProcessingStatusEnum() {
		return Status.fromValue(processingStatus);
	}

	/**
	 * @param processingStatus
	 *            the processingStatus to set
	 */
	public void setProcessingStatus(int processingStatus) {
		this.processingStatus = processingStatus;
	}

	@JsonIgnore
	public void setProcessingStatusEnum(Status status) {
		processingStatus = status.getValue();
	}

	public RequestFlow getFlow() {
		return flow;
	}

	/**
	 * Keeps requestRuleID and requestFlowID in step with the flow, and null resets both to 0.
	 * Setting either ID directly does not update flow.
	 */
	public void setFlow(RequestFlow flow) {
		this.flow = flow;
		if (flow != null) {
			requestRuleID = flow.getRequestRuleID();
			requestFlowID = flow.getRequestFlowID();
		} else {
			requestRuleID = 0;
			requestFlowID = 0;
		}
	}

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
	// </editor-fold>

	@JsonIgnore
	public boolean isBulkChecked() {
		return bulkChecked;
	}

	@JsonIgnore
	public void setBulkChecked(boolean bulkChecked) {
		this.bulkChecked = bulkChecked;
	}

	@JsonIgnore
	public boolean mayHandleInBulk() {
		// Only pending requests can be handled in bulk.
		return getRequestStatusEnum() == Status.RequestPending;
	}

}
