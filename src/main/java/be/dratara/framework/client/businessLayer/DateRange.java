/*
 * Holds a start and end date, a day-type bitmask and a view-type code, and hands out copies of the
 * dates with the time of day dropped. In Month view with useFullWeek set, the date getters widen
 * the range to the Monday before the start and the Sunday after the end. They work on copies, so
 * the stored dates stay as set. The enum accessors wrap the int fields and are hidden from
 * Jackson, so JSON carries only the raw ints.
 */
package be.dratara.framework.client.businessLayer;

import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.DayTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

public class DateRange {
	/**
	 * Holds the int value of a DayTypes member. getWeekDaysEnum decodes exact member values only,
	 * so a mix such as Monday|Wednesday (10) throws IllegalArgumentException.
	 */
	private int weekDays;
	private boolean useFullWeek;
	private int dateViewType;
	private Date startDate;
	private Date endDate;

	public DateRange() {
	}

	public DateRange(Date date) {
		this.setStartDate(date);
		this.setEndDate(date);
		setDateViewTypeEnum(DateViewTypes.Day);
		setWeekDaysEnum(DayTypes.All);
	}

	public int getWeekDays() {
		return weekDays;
	}

	public void setWeekDays(int weekDays) {
		this.weekDays = weekDays;

	}

	@JsonIgnore
	public DayTypes getWeekDaysEnum() {
		return DayTypes.fromValue(weekDays);
	}

	@JsonIgnore
	public void setWeekDaysEnum(DayTypes weekDays) {
		this.weekDays = weekDays.getValue();
	}

	public boolean isUseFullWeek() {
		return useFullWeek;
	}

	public void setUseFullWeek(boolean useFullWeek) {
		this.useFullWeek = useFullWeek;
	}

	public int getDateViewType() {
		return dateViewType;
	}

	public void setDateViewType(int dateViewType) {
		this.dateViewType = dateViewType;

	}

	@JsonIgnore
	public DateViewTypes getDateViewTypeEnum() {
		return DateViewTypes.fromValue(dateViewType);
	}

	@JsonIgnore
	public void setDateViewTypeEnum(DateViewTypes dateViewTypes) {
		this.dateViewType = dateViewTypes.getValue();
	}

	public Date getStartDate() {
		if (startDate == null)
			return null;
					
		// Widening happens only in Month view; every other view returns the stored day at midnight
		// local time.
		if (dateViewType == DateViewTypes.Month.getValue() && useFullWeek) {
			return getFullWeekStartDate();
		}
		return new Date(startDate.getYear(), startDate.getMonth(), startDate.getDate());
	}

	private Date getFullWeekStartDate() {
		Date calDate = startDate;
		if (calDate== null)
			return null;
		calDate = copyDate(calDate);
		// getDay is 0 for Sunday and 1 for Monday, so a Wednesday start steps back two days to
		// Monday.
		while (calDate.getDay() != 1)
			addDaysToDate(calDate, -1);
		return new Date(calDate.getYear(), calDate.getMonth(), calDate.getDate());
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		if (endDate == null)
			return null;

		if (this.dateViewType == DateViewTypes.Month.getValue() && useFullWeek) {
			return getFullWeekEndDate();
		}
		return new Date(endDate.getYear(), endDate.getMonth(), endDate.getDate());
	}

	private Date getFullWeekEndDate() {
		Date calDate = endDate;
		if ( calDate == null) {
			return null;
		}
		calDate = copyDate(calDate);
		// Steps forward until Sunday (getDay 0), so a Friday end moves ahead two days.
		while (calDate.getDay() != 0)
			addDaysToDate(calDate, 1);
		return new Date(calDate.getYear(), calDate.getMonth(), calDate.getDate());

	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}



	private static Date copyDate(Date calDate) {
		if (calDate == null)
			return null;
		Date newDate=new Date();
		newDate.setTime(calDate.getTime());
		return newDate;
	}

	public static void addDaysToDate(Date calDate, int value) {
		// Changes the argument in place. setDate carries overflow into the next month, so adding 1
		// to the 31st gives the 1st.
		calDate.setDate(calDate.getDate()+value);
	}
	
	public Date getMonthStartDate() {
		return this.startDate;
	}
	
	public Date getMonthEndDate() {
		return this.endDate;
	}
	
	/**
	 * Checks against the stored dates, not the widened getter results. Both end days count by
	 * calendar date whatever their time of day.
	 */
	public boolean containsDay(Date date) {
		return (date.after(startDate) || isSameDate(date, startDate)) && 
			   (date.before(endDate)  || isSameDate(date, endDate));
	}
	
	private static boolean isSameDate(Date date1, Date date2) {
		if(date1 == null && date2 == null) return true;
		if(date1 == null) return false;
		if(date2 == null) return false;
		return date1.getYear() == date2.getYear() && 
			date1.getMonth() == date2.getMonth() && 
			date1.getDate() == date2.getDate();
	}
}
