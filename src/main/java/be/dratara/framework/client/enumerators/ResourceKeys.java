/*
 * Maps permission resource keys to the strings that toString returns. The lowercase key text lives
 * there, not in name().
 */
package be.dratara.framework.client.enumerators;

public enum ResourceKeys {

	
	
	CANPLANMYDAYMODELS("canplanmydaymodels"),
	CANPLANDAYMODELS("canplandaymodels"),
	CANREADDAYMODELS("canreaddaymodels"),
	
	CANPLANMYCALCSTATUS("canplanmycalcstatus"),
	CANPLANCALCSTATUS("canplancalcstatus"),
	CANREADREGISTERS("canreadregisters"),
	CANPLANREGISTERS("canplanregisters"),
	CANPLANMYREGISTERS("canplanmyregisters"),
	CANPLANJOBTRIPS("canplanjobtrips"),
	CANPLANMYJOBTRIPS("canplanmyjobtrips"),
	CANPLANMYABSENTMODELS("canplanmyabsentmodels"),
	CANPLANABSENTMODELS("canplanabsentmodels"),
	CANREADABSENTMODELS("canreadabsentmodels"),
	CANREADPRODUCTS("canreadproducts"),
	/**
	 * These two map to dotted keys, unlike the plain can-prefixed strings around them.
	 */
	CANREQUESTJOBTRIPS("requestclocking.jobtriplist"),
	CANREQUESTMYJOBTRIPS("myrequestclocking.jobtriplist"),
	CANREADCALCSTATUS("canreadcalcstatus"), 
	CANREADCOSTCENTER("canreadcostcenter");
	



	
	/**
	 * No lookup turns a string back into a constant; toString is the only way the value comes out.
	 */
	private final String stringValue;
	ResourceKeys(String stringValue)
	{
		this.stringValue = stringValue;
	}
	
	@Override
	public String toString()
	{
		return stringValue;
	}
	
}
