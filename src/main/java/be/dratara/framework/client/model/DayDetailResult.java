/*
 * Carries one DayDetail together with a list of ExceptionInfo errors and a separate hasErrors
 * flag; the flag is its own field, so nothing in this class derives it from the list or keeps the
 * two in step.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.exceptions.ExceptionInfo;

import java.util.List;

public class DayDetailResult 
{
	//Fields
	private List<ExceptionInfo> errors;
	private DayDetail dayDetail;
	private boolean hasErrors;
	//public
	
	public boolean isHasErrors() {
		return hasErrors;
	}
	public void setHasErrors(boolean hasErrors) {
		this.hasErrors = hasErrors;
	}
	public DayDetail getDayDetail() {
		return dayDetail;
	}
	public void setDayDetail(DayDetail dayDetail) {
		this.dayDetail = dayDetail;
	}
	public List<ExceptionInfo> getErrors() {
		return errors;
	}
	public void setErrors(List<ExceptionInfo> errors) {
		this.errors = errors;
	}
	
}
