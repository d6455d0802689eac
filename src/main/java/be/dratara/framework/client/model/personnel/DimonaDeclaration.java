/*
 * Models one declaration record as a JSON bean extending Filter, with status, joint commission and
 * worker type stored as raw ints. Each int has @JsonIgnore companions that turn it into its enum
 * through fromValue, set it back from an enum through getValue, or build localized text with
 * I18NMessages. Only the int accessors take part in JSON, so the enum and text views are worked
 * out on every call and never stored. The status is treated as a bit set:
 * getDeclarationStatusString and hasError both test the Error flag with a mask, while the enum
 * lookup is given the whole value.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.personnel.DeclarationStatus;
import be.dratara.framework.client.enumerators.personnel.JointCommissions;
import be.dratara.framework.client.enumerators.personnel.WorkerTypes;
import be.dratara.gwt.i18n.client.I18NMessages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class DimonaDeclaration extends Filter {

	private long cawCompanyID;
	private Date createdDateTime;
	/**
	 * Raw status as exchanged in JSON; the Error flag is tested as a bit inside it, so check it
	 * with a mask, as hasError does, rather than with equality.
	 */
	private int declarationStatus;
	private int dimonaDeclarationID;
	private long dimonaPeriodID;
	private Date endDate;
	/**
	 * Nullable Integer, unlike the other numeric fields, so JSON can leave the end time out;
	 * unboxing it into an int throws when it is null.
	 */
	private Integer endTime;
	private String errorMessage;
	private int jointCommissionNbr;
	private Date modifiedDateTime;
	private int personnelID;
	private String personnelNM;
	private Date startDate;
	/**
	 * Nullable for the same reason as endTime.
	 */
	private Integer startTime;
	private String ticketReference;
	private int workerType;
	private String workplaceID;
	
	public long getCawCompanyID() {
		return cawCompanyID;
	}
	public void setCawCompanyID(long cawCompanyID) {
		this.cawCompanyID = cawCompanyID;
	}
	public Date getCreatedDateTime() {
		return createdDateTime;
	}
	public void setCreatedDateTime(Date createdDateTime) {
		this.createdDateTime = createdDateTime;
	}
	public int getDeclarationStatus() {
		return declarationStatus;
	}
	
	@JsonIgnore
	public String getDeclarationStatusString() {

		StringBuilder sb = new StringBuilder();
		// The mask test is true only when every bit of the Error value is also set in
		// declarationStatus; in that case message 1063 and ": " come before the status label.
		if((DeclarationStatus.Error.getValue() & declarationStatus) == DeclarationStatus.Error.getValue()){
			sb.append(I18NMessages.getMessage(1063));
			sb.append(": ");
		}
		// fromValue gets the full int, Error bit included, so the label is whatever that enum
		// lookup returns for the combined value.
		sb.append(I18NMessages.getMessage(DeclarationStatus.fromValue(declarationStatus).getTranslationKey()));

		return sb.toString();
	}
	
	@JsonIgnore
	public DeclarationStatus getDeclarationStatusEnum() {

		return DeclarationStatus.fromValue(declarationStatus);
	}
	
	public void setDeclarationStatus(int declarationStatus) {
		this.declarationStatus = declarationStatus;
	}
	
	/**
	 * Replaces the whole int with the enum's value, so any bits already set in declarationStatus
	 * are dropped; a null argument throws NullPointerException.
	 */
	@JsonIgnore
	public void setDeclarationStatusEnum(DeclarationStatus declarationStatus) {
		this.declarationStatus = declarationStatus.getValue();
	}
	
	public int getDimonaDeclarationID() {
		return dimonaDeclarationID;
	}
	public void setDimonaDeclarationID(int dimonaDeclarationID) {
		this.dimonaDeclarationID = dimonaDeclarationID;
	}
	public long getDimonaPeriodID() {
		return dimonaPeriodID;
	}
	public void setDimonaPeriodID(long dimonaPeriodID) {
		this.dimonaPeriodID = dimonaPeriodID;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Integer getEndTime() {
		return endTime;
	}
	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public int getJointCommissionNbr() {
		return jointCommissionNbr;
	}
	
	/**
	 * Computed from jointCommissionNbr on every call and kept out of JSON.
	 */
	@JsonIgnore
	public JointCommissions getJointCommissionEnum() {
		
		return JointCommissions.fromValue(jointCommissionNbr);
	}
	
	@JsonIgnore
	public String getJointCommissionString() {
		// A translation key of -1 skips the message lookup and falls back to the enum's toString;
		// otherwise the key is resolved through I18NMessages. fromValue runs twice in either
		// branch.
		if(JointCommissions.fromValue(jointCommissionNbr).getTranslationKey() != -1)
			return I18NMessages.getMessage(JointCommissions.fromValue(jointCommissionNbr).getTranslationKey());
		else
			return JointCommissions.fromValue(jointCommissionNbr).toString();
	}
	
	public void setJointCommissionNbr(int jointCommissionNbr) {
		this.jointCommissionNbr = jointCommissionNbr;
	}
	
	/**
	 * Stores only the enum's int value; a null argument throws NullPointerException.
	 */
	@JsonIgnore
	public void setJointCommissionEnum(JointCommissions jointCommissionNbr) {
		this.jointCommissionNbr = jointCommissionNbr.getValue();
	}
	
	public Date getModifiedDateTime() {
		return modifiedDateTime;
	}
	public void setModifiedDateTime(Date modifiedDateTime) {
		this.modifiedDateTime = modifiedDateTime;
	}
	public int getPersonnelID() {
		return personnelID;
	}
	public void setPersonnelID(int personnelID) {
		this.personnelID = personnelID;
	}
	public String getPersonnelNM() {
		return personnelNM;
	}
	public void setPersonnelNM(String personnelNM) {
		this.personnelNM = personnelNM;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Integer getStartTime() {
		return startTime;
	}
	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}
	public String getTicketReference() {
		return ticketReference;
	}
	public void setTicketReference(String ticketReference) {
		this.ticketReference = ticketReference;
	}
	public int getWorkerType() {
		return workerType;
	}
	
	/**
	 * Computed from workerType on every call and kept out of JSON, like the other enum views.
	 */
	@JsonIgnore
	public WorkerTypes getWorkerTypeEnum() {
		return WorkerTypes.fromValue(workerType);
	}
	
	/**
	 * Unlike getJointCommissionString, there is no -1 check here; the key from fromValue goes
	 * straight to I18NMessages.
	 */
	@JsonIgnore
	public String getWorkerTypeString() {
		return I18NMessages.getMessage(WorkerTypes.fromValue(workerType).getTranslationKey());
	}
	
	public void setWorkerType(int workerType) {
		this.workerType = workerType;
	}
	
	/**
	 * Stores only the enum's int value; a null argument throws NullPointerException.
	 */
	@JsonIgnore
	public void setWorkerTypeEnum(WorkerTypes workerType) {
		this.workerType = workerType.getValue();
	}
	public String getWorkplaceID() {
		return workplaceID;
	}
	public void setWorkplaceID(String workplaceID) {
		this.workplaceID = workplaceID;
	}
	
	/**
	 * @return whether the declaration status has the error flag set
	 */
	@JsonIgnore
	public boolean hasError() {
		
		// Example: if Error were the bit 4 and the status 5, then 4 & 5 is 4 and this returns
		// true; with a status of 1, 4 & 1 is 0 and it returns false.
		return (DeclarationStatus.Error.getValue() & declarationStatus) == DeclarationStatus.Error.getValue();
	}
}
