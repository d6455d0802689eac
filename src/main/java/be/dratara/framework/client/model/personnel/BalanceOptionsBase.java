/*
 * Holds the inputs for a balance lookup as one mutable bean: two list strings, a
 * PersonnelSelection and a DateRange, each behind a getter and setter that do no checks.
 * BalanceOptionsBaseMapper reads and writes this object as JSON through these accessors, so
 * renaming a getter or setter changes the JSON property name.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.model.personnel.selection.PersonnelSelection;

public class BalanceOptionsBase {

	/**
	 * Kept as one String rather than a collection; its format is whatever the caller puts in, and
	 * nothing here parses or splits it.
	 */
	private String absentBalanceList;
	private String compensationList;
	private PersonnelSelection personnelSelection;
	private DateRange dateRange;
	
	public String getAbsentBalanceList() {
		return absentBalanceList;
	}

	public void setAbsentBalanceList(String absentBalanceList) {
		this.absentBalanceList = absentBalanceList;
	}

	public String getCompensationList() {
		return compensationList;
	}

	public void setCompensationList(String compensationList) {
		this.compensationList = compensationList;
	}

	public PersonnelSelection getPersonnelSelection() {
		return personnelSelection;
	}

	public void setPersonnelSelection(PersonnelSelection personnelSelection) {
		this.personnelSelection = personnelSelection;
	}

	public DateRange getDateRange() {
		return dateRange;
	}

	public void setDateRange(DateRange dateRange) {
		this.dateRange = dateRange;
	}
	
}
