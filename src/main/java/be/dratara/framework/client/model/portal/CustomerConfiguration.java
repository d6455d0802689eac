/*
 * Customer configuration entry that records whether it was changed on the client. Each setter
 * declared here stores its value and sets isEdited. The flag stays out of JSON through
 * @JsonIgnore. Callers read isEdited() to find changed entries and call setEdited(false) to clear
 * the mark. An object filled through these setters, for example by a mapper that calls them,
 * starts out marked edited.
 */
package be.dratara.framework.client.model.portal;

import be.dratara.framework.client.model.systemconfig.ConfigBase;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

/**
 * @brief DTO for a customer configuration
 *
 */
@GenerateRtti
public class CustomerConfiguration extends ConfigBase {

	public CustomerConfiguration() {
	}

	/*
	 * Backing fields for the properties
	 */
	private int customerID;
	private String configValue;
	private Date trialDate;
	private String changedBy;
	private Date timeStamp;
	private int customerNR;
	private String customerNM;
	private String remark;

	/**
	 * Starts false, and only setEdited can make it false again, since every other setter forces it
	 * to true.
	 */
	private boolean isEdited = false;

	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
		isEdited = true;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
		isEdited = true;
	}

	public Date getTrialDate() {
		return trialDate;
	}

	public void setTrialDate(Date trialDate) {
		this.trialDate = trialDate;
		isEdited = true;
	}

	public String getChangedBy() {
		return changedBy;
	}

	public void setChangedBy(String changedBy) {
		this.changedBy = changedBy;
		isEdited = true;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
		isEdited = true;
	}

	public int getCustomerNR() {
		return customerNR;
	}

	public void setCustomerNR(int customerNR) {
		this.customerNR = customerNR;
		isEdited = true;
	}

	public String getCustomerNM() {
		return customerNM;
	}

	public void setCustomerNM(String customerNM) {
		this.customerNM = customerNM;
		isEdited = true;
	}

	@JsonIgnore
	public boolean isEdited() {
		return isEdited;
	}

	@JsonIgnore
	public void setEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
		this.isEdited = true;

	}
}
