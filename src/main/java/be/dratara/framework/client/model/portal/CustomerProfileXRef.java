/*
 * One pairing of two integer ids, customer and customer profile; both are zero until set, and
 * nothing here checks that either exists.
 */
package be.dratara.framework.client.model.portal;

/**
 * Links a customer profile to a customer.
 */
public class CustomerProfileXRef
{
	private int	customerID;
	private int	customerProfileID;

	public int getCustomerID()
	{
		return this.customerID;
	}

	public void setCustomerID(final int customerID)
	{
		this.customerID = customerID;
	}

	public int getCustomerProfileID()
	{
		return this.customerProfileID;
	}

	public void setCustomerProfileID(final int customerProfileID)
	{
		this.customerProfileID = customerProfileID;
	}
}
