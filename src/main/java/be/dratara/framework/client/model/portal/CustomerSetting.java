package be.dratara.framework.client.model.portal;

import com.ixvofen.rtti.annotations.GenerateRtti;

/**
 * @brief DTO for a customer setting
 *
 */

@GenerateRtti
public class CustomerSetting {

	/*
	 * Backing fields for the properties
	 */
	private int customerID;
	/**
	 * No edit flag is kept, so changes are not tracked. customerID reads 0 until set.
	 */
	private String serviceUrl;

	/**
	 * Getter and setter methods
	 */
	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
}
