/*
 * Describes one employee row for monitoring: the Employee, its PipStatus, a planning date and five
 * strings such as last clocking and time slots. PipItemMapper reads whole lists of these from
 * JSON, and the class-level annotation lets that input carry extra fields.
 */
package be.dratara.framework.client.model.monitor;

import be.dratara.framework.client.model.personnel.employee.Employee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * Unknown JSON properties are skipped instead of failing the read, so extra fields from the sender
 * do not break this client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PipItem {

	/**
	 * These five values are stored as text exactly as received; nothing here parses or formats
	 * them.
	 */
	private String pipItemStateLabel, lastClocking, workingTimeSlot, firstDayPartTimeSlot, secondDayPartTimeSlot;
	private Employee employee;
	/**
	 * pipItemStateLabel exists both here and inside PipStatus as separate fields, and no code
	 * keeps the two equal.
	 */
	private PipStatus pipStatus;
	private Date planningDate;

	public PipStatus getPipStatus() {
		return pipStatus;
	}

	public void setPipStatus(PipStatus pipStatus) {
		this.pipStatus = pipStatus;
	}

	public String getPipItemStateLabel() {
		return pipItemStateLabel;
	}

	public void setPipItemStateLabel(String pipItemStateLabel) {
		this.pipItemStateLabel = pipItemStateLabel;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public String getLastClocking() {
		return lastClocking;
	}

	public void setLastClocking(String lastClocking) {
		this.lastClocking = lastClocking;
	}

	public String getWorkingTimeSlot() {
		return workingTimeSlot;
	}

	public void setWorkingTimeSlot(String workingTimeSlot) {
		this.workingTimeSlot = workingTimeSlot;
	}

	public String getFirstDayPartTimeSlot() {
		return firstDayPartTimeSlot;
	}

	public void setFirstDayPartTimeSlot(String firstDayPartTimeSlot) {
		this.firstDayPartTimeSlot = firstDayPartTimeSlot;
	}

	public String getSecondDayPartTimeSlot() {
		return secondDayPartTimeSlot;
	}

	public void setSecondDayPartTimeSlot(String secondDayPartTimeSlot) {
		this.secondDayPartTimeSlot = secondDayPartTimeSlot;
	}

	public Date getPlanningDate() {
		return planningDate;
	}

	public void setPlanningDate(Date planningDate) {
		this.planningDate = planningDate;
	}

}
