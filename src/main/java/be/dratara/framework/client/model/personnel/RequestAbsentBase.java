/*
 * Adds to RequestBase the fields of an absent request: ids, a label, type, day types, times,
 * totals, the child detail and flow lists, and a BalanceBase. typeAbsent and dayTypes are raw ints
 * in JSON, with @JsonIgnore accessors that turn them into enums through fromValue and getValue or
 * into localized text. The two list fields start as empty ArrayLists, so their getters return
 * non-null lists until a setter puts something else there.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.enumerators.DayTypes;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.gwt.i18n.client.I18NMessages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.ArrayList;

@GenerateRtti
public class RequestAbsentBase extends RequestBase {

	private int requestAbsentID;
	private int absentModelID;
	private String recordLabel;
	private int typeAbsent;
	private int totalDays;
	private int totalMinutes;
	private int dayTypes;
	/**
	 * A plain int, unlike the nullable Integer times in DimonaDeclaration, so a value missing from
	 * the JSON reads as 0.
	 */
	private int startTime;
	private int endTime;
	private int minutes;
	
	/**
	 * Created here so a new object gives an empty list rather than null; getDetails returns this
	 * same list, so changes a caller makes to it change this object.
	 */
	private ArrayList<RequestAbsentDetail> details = new ArrayList<RequestAbsentDetail>();
	/**
	 * Same start and sharing as details.
	 */
	private ArrayList<RequestFlow> flows = new ArrayList<RequestFlow>();
	
	/**
	 * No default value, so it is null until setAbsentBalance is called.
	 */
	private BalanceBase absentBalance;
	
	public int getRequestAbsentID() {
		return requestAbsentID;
	}
	public void setRequestAbsentID(int requestAbsentID) {
		this.requestAbsentID = requestAbsentID;
	}
	public int getAbsentModelID() {
		return absentModelID;
	}
	public void setAbsentModelID(int absentModelID) {
		this.absentModelID = absentModelID;
	}
	public String getRecordLabel() {
		return recordLabel;
	}
	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}
	public int getTypeAbsent() {
		return typeAbsent;
	}
	public void setTypeAbsent(int typeAbsent) {
		this.typeAbsent = typeAbsent;
	}
	
	@JsonIgnore
	public AbsentTypes getTypeAbsentEnum() {
		return AbsentTypes.fromValue(typeAbsent);
	}
	
	@JsonIgnore
	public String getTypeAbsentString() {
		// Derived from typeAbsent on every call and never stored, so it always follows the latest
		// setTypeAbsent; the key goes straight to I18NMessages.
		return I18NMessages.getMessage(AbsentTypes.fromValue(typeAbsent).getTranslationKey());
	}
	
	@JsonIgnore
	public void setTypeAbsentEnum(AbsentTypes typeAbsent) {
		// Stores only the enum's int value; a null argument throws NullPointerException.
		this.typeAbsent = typeAbsent.getValue();
	}
	public int getTotalDays() {
		return totalDays;
	}
	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}
	public int getTotalMinutes() {
		return totalMinutes;
	}
	public void setTotalMinutes(int totalMinutes) {
		this.totalMinutes = totalMinutes;
	}
	public int getDayTypes() {
		return dayTypes;
	}
	public void setDayTypes(int dayTypes) {
		this.dayTypes = dayTypes;
	}
	
	@JsonIgnore
	public DayTypes getDayTypesEnum() {
		return DayTypes.fromValue(dayTypes);
	}
	
	@JsonIgnore
	public void setDayTypesEnum(DayTypes dayTypes) {
		// Stores only the enum's int value; a null argument throws NullPointerException.
		this.dayTypes = dayTypes.getValue();
	}
	public int getStartTime() {
		return startTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	public int getEndTime() {
		return endTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public ArrayList<RequestAbsentDetail> getDetails() {
		return details;
	}
	public void setDetails(ArrayList<RequestAbsentDetail> details) {
		this.details = details;
	}
	public ArrayList<RequestFlow> getFlows() {
		return flows;
	}
	public void setFlows(ArrayList<RequestFlow> flows) {
		this.flows = flows;
	}
	public BalanceBase getAbsentBalance() {
		return absentBalance;
	}
	public void setAbsentBalance(BalanceBase absentBalance) {
		this.absentBalance = absentBalance;
	}
}
