/*
 * Pairs one employee with that employee's day details; it only stores and returns them.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.personnel.employee.Employee;
import java.util.ArrayList;

/**
 * One employee's days in a workbook.
 */
public class EmployeeCalendar
{
	private Employee	employee;
	/**
	 * Starts as an empty list, so the getter gives null only after setDayDetails(null); it returns
	 * this same list, so callers' changes land here.
	 */
	private ArrayList<DayDetail>	dayDetails = new ArrayList<DayDetail>();

	public Employee getEmployee()
	{
		return this.employee;
	}

	public void setEmployee(final Employee employee)
	{
		this.employee = employee;
	}

	public ArrayList<DayDetail> getDayDetails()
	{
		return this.dayDetails;
	}

	public void setDayDetails(final ArrayList<DayDetail> dayDetails)
	{
		this.dayDetails = dayDetails;
	}
}
