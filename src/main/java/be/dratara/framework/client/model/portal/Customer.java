/*
 * Customer record with one plain getter and setter per field, converted to and from JSON through
 * CustomerMapper. Setters only assign and check nothing. Besides the stored fields, one getter
 * builds display HTML from the status fields.
 */
package be.dratara.framework.client.model.portal;

import be.dratara.framework.client.Filter;

import com.ixvofen.rtti.annotations.GenerateRtti;

/**
 *  @brief DTO for a customer
 *
 */
@GenerateRtti
public class Customer extends Filter {

	private String appearanceName;
	private int customerID;
	private String customerNM;
	private int customerNR;
	private boolean isInCloud;
	private String pincode;
	private String status;
	private int statusID;
	private String statusIcon;
	private String version;

	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;

	}

	public int getCustomerNR() {
		return customerNR;
	}

	public void setCustomerNR(int customerNR) {
		this.customerNR = customerNR;

	}

	public String getCustomerNM() {
		return customerNM;
	}

	public void setCustomerNM(String customerNM) {
		this.customerNM = customerNM;

	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;

	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;

	}

	/**
	 * The doubled is prefix lets bean naming derive property isInCloud from both this getter and
	 * setIsInCloud.
	 */
	public boolean isIsInCloud() {
		return isInCloud;
	}

	public void setIsInCloud(boolean isInCloud) {
		this.isInCloud = isInCloud;

	}

	public int getStatusID() {
		return statusID;
	}

	public void setStatusID(int statusID) {
		this.statusID = statusID;

	}

	/**
	 * Builds the markup on each call rather than storing it: statusIcon becomes an extra CSS class
	 * after fas, and status becomes the hover title. For example, icon fa-check and status Active
	 * give <center><i class="fas fa-check" title="Active"></i></center>. An unset field appears as
	 * the text null.
	 */
	public String getShowStatusIcon() {
		return "<center><i class=\"fas " + statusIcon + "\" title=\"" + status + "\"></i></center>";
	}

	@Override
	public String toString() {
		return customerNM;
	}

	public String getStatusIcon() {
		return statusIcon;
	}

	public void setStatusIcon(String statusIcon) {
		this.statusIcon = statusIcon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppearanceName() {
		return appearanceName;
	}

	public void setAppearanceName(String appearanceName) {
		this.appearanceName = appearanceName;
	}
}
