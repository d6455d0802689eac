/*
 * Bundles a pin code and a customer number with an info text as a plain bean, which PinCheckMapper
 * converts to and from JSON.
 */
package be.dratara.framework.client.model.portal;

public class PinCheck {
	private String pincode;
	private int customerNR;
	private String info;

	public int getCustomerNR() {
		return customerNR;
	}

	public void setCustomerNR(int customerNR) {
		this.customerNR = customerNR;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
