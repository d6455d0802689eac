package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.planning.Absent;
import be.dratara.gwt.i18n.client.I18NMessages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

/**
 * The overridden Absent accessors below read and write this class's own fields, not any state
 * inside Absent.
 */
@GenerateRtti
public class RequestAbsentDetail extends Absent {
	/**
	 * Changing this value makes previously serialized instances incompatible on deserialization.
	 */
	private static final long serialVersionUID = 4002700189655300430L;
	private String absentModelCD;
	private int absentTime;
	private boolean allowApprove;
	private boolean allowCancel;
	private boolean allowDeny;
	private boolean allowForward;
	private Date endDateTime;
	private String info;
	private boolean isSelected;
	private Date planningDate;
	private String processedByNM;
	private Date processedDT;
	private int processingStatus;
	private int requestAbsentDetailID;
	private int requestAbsentID;
	private int requestStatus;
	private int resourceType;
	private Date startDateTime;
	private int typeAbsent;

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	@JsonIgnore
	public ResourceTypes getResourceTypeEnum() {
		return ResourceTypes.fromValue(resourceType);
	}

	@JsonIgnore
	public void setResourceTypeFromEnum(ResourceTypes value) {
		// A null value throws NullPointerException here.
		this.resourceType = value.getValue();
	}

	/**
	 * @return the requestAbsentDetailID
	 */
	public int getRequestAbsentDetailID() {
		return requestAbsentDetailID;
	}

	/**
	 * @param requestAbsentDetailID
	 *            the requestAbsentDetailID to set
	 */
	public void setRequestAbsentDetailID(int requestAbsentDetailID) {
		this.requestAbsentDetailID = requestAbsentDetailID;
	}

	/**
	 * @return the requestAbsentID
	 */
	public int getRequestAbsentID() {
		return requestAbsentID;
	}

	/**
	 * @param requestAbsentID
	 *            the requestAbsentID to set
	 */
	public void setRequestAbsentID(int requestAbsentID) {
		this.requestAbsentID = requestAbsentID;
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

	@JsonIgnore
	public Status getRequestStatusEnum() {
		// The enum views on the status ints are @JsonIgnore, so only the int codes are serialized.
		return Status.fromValue(requestStatus);
	}

	@JsonIgnore
	public void setRequestStatusEnum(Status status) {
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

	@JsonIgnore
	public Status getProcessingStatusEnum() {
		return Status.fromValue(processingStatus);
	}

	@JsonIgnore
	public void setProcessingStatusEnum(Status status) {
		processingStatus = status.getValue();
	}

	/**
	 * @return the typeAbsent
	 */
	public int getTypeAbsent() {
		return typeAbsent;
	}

	/**
	 * @param typeAbsent
	 *            the typeAbsent to set
	 */
	public void setTypeAbsent(int typeAbsent) {
		this.typeAbsent = typeAbsent;
	}

	@JsonIgnore
	public AbsentTypes getTypeAbsentEnum() {
		return AbsentTypes.fromValue(typeAbsent);
	}

	@JsonIgnore
	public String getTypeAbsentString() {
		// This dereferences the result of fromValue, so it throws if an unmapped typeAbsent code
		// comes back as null.
		return I18NMessages.getMessage(AbsentTypes.fromValue(typeAbsent).getTranslationKey());
	}

	@JsonIgnore
	public void setTypeAbsentEnum(AbsentTypes value) {
		this.typeAbsent = value.getValue();
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info
	 *            the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * @return the isSelected
	 */
	public boolean getIsSelected() {
		// Named getIsSelected so the bean property is called isSelected rather than selected.
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the planningDate
	 */
	@Override
	public Date getPlanningDate() {
		return planningDate;
	}

	/**
	 * @param planningDate
	 *            the planningDate to set
	 */
	@Override
	public void setPlanningDate(Date planningDate) {
		this.planningDate = planningDate;
	}

	/**
	 * @return the absentModelCD
	 */
	@Override
	public String getAbsentModelCD() {
		return absentModelCD;
	}

	/**
	 * @param absentModelCD
	 *            the absentModelCD to set
	 */
	@Override
	public void setAbsentModelCD(String absentModelCD) {
		this.absentModelCD = absentModelCD;
	}

	/**
	 * @return the startDateTime
	 */
	@Override
	public Date getStartDateTime() {
		return startDateTime;
	}

	/**
	 * @param startDateTime
	 *            the startDateTime to set
	 */
	@Override
	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}

	/**
	 * @return the endDateTime
	 */
	@Override
	public Date getEndDateTime() {
		return endDateTime;
	}

	/**
	 * @param endDateTime
	 *            the endDateTime to set
	 */
	@Override
	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}

	/**
	 * @return the absentTime
	 */
	@Override
	public int getAbsentTime() {
		return absentTime;
	}

	/**
	 * @param absentTime
	 *            the absentTime to set
	 */
	@Override
	public void setAbsentTime(int absentTime) {
		this.absentTime = absentTime;
	}

	/**
	 * Return absence time in hours, decimal
	 *
	 * @return
	 */
	public double getTime() {
		// Dividing by 60.00 forces floating-point division. For example, 90 gives 1.5, where
		// integer division would give 1.
		return absentTime / 60.00;
	}

	/**
	 * @return the allowApprove
	 */
	public boolean isAllowApprove() {
		return allowApprove;
	}

	/**
	 * @param allowApprove
	 *            the allowApprove to set
	 */
	public void setAllowApprove(boolean allowApprove) {
		this.allowApprove = allowApprove;
	}

	/**
	 * @return the allowDeny
	 */
	public boolean isAllowDeny() {
		return allowDeny;
	}

	/**
	 * @param allowDeny
	 *            the allowDeny to set
	 */
	public void setAllowDeny(boolean allowDeny) {
		this.allowDeny = allowDeny;
	}

	/**
	 * @return the allowCancel
	 */
	public boolean isAllowCancel() {
		return allowCancel;
	}

	/**
	 * @param allowCancel
	 *            the allowCancel to set
	 */
	public void setAllowCancel(boolean allowCancel) {
		this.allowCancel = allowCancel;
	}

	/**
	 * @return the allowForward
	 */
	public boolean isAllowForward() {
		return allowForward;
	}

	/**
	 * @param allowForward
	 *            the allowForward to set
	 */
	public void setAllowForward(boolean allowForward) {
		this.allowForward = allowForward;
	}
	// </editor-fold>

	public boolean maySetSelectedPending() {
		// Only pending requests may be selected in this mode.
		return getRequestStatusEnum() == Status.RequestPending;
	}

	/**
	 * Approved absences qualify only if they start today or later, comparing against local
	 * midnight.
	 */
	public boolean maySetSelectedApprovedOwn() {
		if (getRequestStatusEnum() == Status.RequestApproved) {
			// only absences starting today or later
			Date now = new Date();
			// Rebuilding the date from year, month and day drops the time of day. At 14:30 this
			// gives 00:00 of the same day, so an absence starting at 08:00 today still qualifies.
			Date currentDate = new Date(now.getYear(), now.getMonth(), now.getDate());
			// A start exactly at midnight counts as today. A null start date throws
			// NullPointerException.
			if (!(getStartDateTime().before(currentDate))) {
				return true;
			}
		}
		return false;
	}

	public boolean maySetSelectedApprovedOther() {
		// Unlike the own variant, any approved absence qualifies regardless of its start date.
		return getRequestStatusEnum() == Status.RequestApproved;
	}

}
