/*
 * Pairs a source and a target DayDetail with an operation kind, stored as a plain int so it
 * travels as a number in JSON, while the enum accessors convert to and from
 * DayDetailOperationTypes for code that wants the typed value.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.enumerators.DayDetailOperationTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class DayDetailOperation 
{
	//fields
	private DayDetail sourceDayDetail;
	private DayDetail targetDayDetail;
	private int dayDetailOperationType;
	
	//properties
	public DayDetail getSourceDayDetail() {
		return sourceDayDetail;
	}
	public void setSourceDayDetail(DayDetail sourceDayDetail) {
		this.sourceDayDetail = sourceDayDetail;
	}
	public DayDetail getTargetDayDetail() {
		return targetDayDetail;
	}
	public void setTargetDayDetail(DayDetail targetDayDetail) {
		this.targetDayDetail = targetDayDetail;
	}
	
	/**
	 * Kept out of JSON, like the enum getter below, so the int getter and setter alone define the
	 * serialized operation field; a null argument throws NullPointerException at getValue().
	 */
	@JsonIgnore
	public void setDayDetailOperationsEnum(DayDetailOperationTypes value) 
	{
		this.dayDetailOperationType = value.getValue();
		
		return;
	}
	
	@JsonIgnore
	public DayDetailOperationTypes getDayDetailOperationsEnum() 
	{
		
		return DayDetailOperationTypes.fromValue(this.dayDetailOperationType);
	}
	public int getDayDetailOperationType() 
	{
		return dayDetailOperationType;
	}
	public void setDayDetailOperationType(int dayDetailOperationType) 
	{
		this.dayDetailOperationType = dayDetailOperationType;
	}
	
		
}
