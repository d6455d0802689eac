/*
 * Base for every Execute* planning request in this package. It holds the personnel selection and
 * date range that each subclass extends with its own fields. Both stay null until set.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.model.personnel.selection.PersonnelSelection;

public class ExecutePlanning {
	
	private PersonnelSelection personnelSelection;
	private DateRange dateRange;
	
	public DateRange getDateRange() {
		return dateRange;
	}
	public void setDateRange(DateRange dateRange) {
		this.dateRange = dateRange;
	}
	public PersonnelSelection getPersonnelSelection() {
		return personnelSelection;
	}
	public void setPersonnelSelection(PersonnelSelection personnelSelection) {
		this.personnelSelection = personnelSelection;
	}

	

}
