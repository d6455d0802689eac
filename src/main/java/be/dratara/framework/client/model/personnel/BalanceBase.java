/*
 * Holds one leave balance of a person as counters in both days (doubles) and minutes (ints), split
 * into to-take, pending, taken, past, future, draft and period totals, plus dates, labels and a
 * history list. Each *AsString method turns a counter into display text gated by
 * absentBalanceType: day counters show for "both" or "days", hour counters for "both", "hours" or
 * an empty type, and any other value gives "". Hour strings pass the minutes through HourConvertor
 * and then round to two decimals. BalanceBaseMapper reads and writes it as JSON.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.Filter;
import be.dratara.gwt.shared.client.HourConvertor;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@GenerateRtti
public class BalanceBase extends Filter implements Serializable {

	private static final long serialVersionUID = 5333733963046725956L;

	/**
	 * Accepted absentBalanceType values; they are compared case-insensitively, so "Days" matches
	 * BALANCETYPE_DAYS.
	 */
	public static final String BALANCETYPE_BOTH = "both";
	public static final String BALANCETYPE_DAYS = "days";
	public static final String BALANCETYPE_HOURS = "hours";

	/**
	 * Minute counters are whole ints, while minutesLeft is a double; balanceType is an int and
	 * none of the string methods here consult it.
	 */
	private int balanceID, minutesToTake, minutesPending, minutesTaken, minutesTakenPast, minutesTakenFuture, draftMinutesTaken, personnelID, balanceType, periodMinutesTaken, periodMinutesToTake, resourceID;
	private Date dateFrom, dateTo;
	private boolean requestable, isBalanceLimited;
	/**
	 * Day counters are doubles, so fractional days can be stored; minutesLeft sits here as a
	 * double and is truncated to int before hour conversion.
	 */
	private double daysToTake, daysPending, daysTaken, daysTakenPast, daysTakenFuture, draftDaysTaken, periodDaysTaken, minutesLeft;
	private String employeeName, recordCD, recordLabel;
	private ArrayList<BalanceHistory> history;
	/**
	 * daysLeft starts at 0 and absentBalanceType at "" so the string methods work on a fresh
	 * object; with the empty type, hours are shown but days are hidden.
	 */
	private double daysLeft = 0;
	private String absentBalanceType = "";

	public String getRecordCD() {
		return recordCD;
	}

	public void setRecordCD(String recordCD) {
		this.recordCD = recordCD;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public double getDaysLeft() {
		return daysLeft;
	}

	public void setDaysLeft(double daysLeft) {
		this.daysLeft = daysLeft;
	}

	public double getMinutesLeft() {
		return minutesLeft;
	}

	public void setMinutesLeft(double minutesLeft) {
		this.minutesLeft = minutesLeft;
	}

	public String getAbsentBalanceType() {
		return absentBalanceType;
	}

	/**
	 * Accepts null, but every *AsString method then calls equalsIgnoreCase on it and throws
	 * NullPointerException; pass "" for an untyped balance.
	 */
	public void setAbsentBalanceType(String absentBalanceType) {
		this.absentBalanceType = absentBalanceType;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public int getPersonnelID() {
		return personnelID;
	}

	public void setPersonnelID(int personnelID) {
		this.personnelID = personnelID;
	}

	public int getBalanceID() {
		return balanceID;
	}

	public void setBalanceID(int balanceID) {
		this.balanceID = balanceID;
	}

	/**
	 * Returns String.valueOf(daysLeft) only when the type is "both" or "days". Unlike the hour
	 * methods, the empty type is excluded, so a 2.5-day balance with type "" prints "". Whole
	 * numbers print with a trailing .0, as in 3.0.
	 */
	public String getDaysLeftAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.daysLeft);
		}

		return "";
	}

	/**
	 * Casts minutesLeft to int, dropping any fraction (90.9 becomes 90), converts it with
	 * HourConvertor according to useDecimalSixty, then rounds to two decimals: a converted 1.3333
	 * becomes Math.round(133.33) = 133, and 133 / 100 prints as 1.33. A whole result such as 2
	 * prints as 2.0.
	 */
	public String getHoursLeftAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursLeft = HourConvertor.convertMinutesToHourDecimalSixty((int) this.getMinutesLeft(), useDecimalSixty);
			double hoursLeftDL = Math.round(hoursLeft * 100);
			return String.valueOf(hoursLeftDL / 100);
		}

		return "";
	}

	/**
	 * Integer balance category kept apart from the string absentBalanceType; setting it does not
	 * change which counters are displayed.
	 */
	public int getBalanceType() {
		return balanceType;
	}

	public void setBalanceType(int balanceType) {
		this.balanceType = balanceType;
	}

	public int getResourceID() {
		return resourceID;
	}

	public void setResourceID(int resourceID) {
		this.resourceID = resourceID;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes show up in this balance;
	 * it stays null until set.
	 */
	public ArrayList<BalanceHistory> getHistory() {
		return history;
	}

	public void setHistory(ArrayList<BalanceHistory> history) {
		this.history = history;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public double getDaysToTake() {
		return daysToTake;
	}

	/**
	 * Same gating as getDaysLeftAsString, applied to daysToTake.
	 */
	public String getDaysToTakeAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.daysToTake);
		}

		return "";
	}

	public void setDaysToTake(double daysToTake) {
		this.daysToTake = daysToTake;
	}

	public double getDaysPending() {
		return daysPending;
	}

	public String getDaysPendingAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.daysPending);
		}

		return "";
	}

	public void setDaysPending(double daysPending) {
		this.daysPending = daysPending;
	}

	public double getDaysTaken() {
		return daysTaken;
	}

	public void setDaysTaken(double daysTaken) {
		this.daysTaken = daysTaken;
	}

	public int getMinutesToTake() {
		return minutesToTake;
	}

	/**
	 * Same conversion and two-decimal rounding as getHoursLeftAsString, but minutesToTake is
	 * already an int, so no truncation happens before HourConvertor.
	 */
	public String getHoursToTakeAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursToTake = HourConvertor.convertMinutesToHourDecimalSixty(this.getMinutesToTake(), useDecimalSixty);
			double hoursToTakeDL = Math.round(hoursToTake * 100);
			return String.valueOf(hoursToTakeDL / 100);
		}

		return "";
	}

	public void setMinutesToTake(int minutesToTake) {
		this.minutesToTake = minutesToTake;
	}

	public int getMinutesPending() {
		return minutesPending;
	}

	/**
	 * Pending minutes follow the same hour path; the result is "" for any type other than both,
	 * hours or empty.
	 */
	public String getHoursPendingAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursPending = HourConvertor.convertMinutesToHourDecimalSixty(this.getMinutesPending(), useDecimalSixty);
			double hoursPendingDL = Math.round(hoursPending * 100);
			return String.valueOf(hoursPendingDL / 100);
		}

		return "";
	}

	public void setMinutesPending(int minutesPending) {
		this.minutesPending = minutesPending;
	}

	public int getMinutesTaken() {
		return minutesTaken;
	}

	public String getHoursTakenAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(this.getMinutesTaken(), useDecimalSixty);
			double hoursTakenDL = Math.round(hoursTaken * 100);
			return String.valueOf(hoursTakenDL / 100);
		}

		return "";
	}

	public void setMinutesTaken(int minutesTaken) {
		this.minutesTaken = minutesTaken;
	}

	public boolean isRequestable() {
		return requestable;
	}

	public void setRequestable(boolean requestable) {
		this.requestable = requestable;
	}

	public double getDraftDaysTaken() {
		return draftDaysTaken;
	}

	/**
	 * Draft days use the days gate, so for an hours-only balance they come back as "".
	 */
	public String getDraftDaysTakenAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.draftDaysTaken);
		}

		return "";
	}

	public void setDraftDaysTaken(double draftDaysTaken) {
		this.draftDaysTaken = draftDaysTaken;
	}

	public int getDraftMinutesTaken() {
		return draftMinutesTaken;
	}

	/**
	 * Rounds the converted hours of the draft minutes to two decimals; for example, a converted
	 * 0.256 gives Math.round(25.6) = 26, printed as 0.26.
	 */
	public String getDraftHoursTakenAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(this.getDraftMinutesTaken(), useDecimalSixty);
			double hoursTakenDL = Math.round(hoursTaken * 100);
			return String.valueOf(hoursTakenDL / 100);
		}

		return "";
	}

	public void setDraftMinutesTaken(int draftMinutesTaken) {
		this.draftMinutesTaken = draftMinutesTaken;
	}

	public double getDaysTakenPast() {
		return daysTakenPast;
	}

	public String getDaysTakenPastAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.daysTakenPast);
		}

		return "";
	}

	public void setDaysTakenPast(double daysTakenPast) {
		this.daysTakenPast = daysTakenPast;
	}

	public int getMinutesTakenPast() {
		return minutesTakenPast;
	}

	/**
	 * Past and future taken minutes each have their own method with identical logic, so a change
	 * to the rounding has to be made in every copy.
	 */
	public String getHoursTakenPastAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(this.getMinutesTakenPast(), useDecimalSixty);
			double hoursTakenDL = Math.round(hoursTaken * 100);
			return String.valueOf(hoursTakenDL / 100);
		}

		return "";
	}

	public void setMinutesTakenPast(int minutesTakenPast) {
		this.minutesTakenPast = minutesTakenPast;
	}

	public double getDaysTakenFuture() {
		return daysTakenFuture;
	}

	public String getDaysTakenFutureAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.daysTakenFuture);
		}

		return "";
	}

	public void setDaysTakenFuture(double daysTakenFuture) {
		this.daysTakenFuture = daysTakenFuture;
	}

	public int getMinutesTakenFuture() {
		return minutesTakenFuture;
	}

	public String getHoursTakenFutureAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(this.getMinutesTakenFuture(), useDecimalSixty);
			double hoursTakenDL = Math.round(hoursTaken * 100);
			return String.valueOf(hoursTakenDL / 100);
		}

		return "";
	}

	public void setMinutesTakenFuture(int minutesTakenFuture) {
		this.minutesTakenFuture = minutesTakenFuture;
	}

	public double getPeriodDaysTaken() {
		return periodDaysTaken;
	}

	public String getPeriodDaysTakenAsString() {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_DAYS)) {
			return String.valueOf(this.periodDaysTaken);
		}

		return "";
	}

	public void setPeriodDaysTaken(double periodDaysTaken) {
		this.periodDaysTaken = periodDaysTaken;
	}

	public int getPeriodMinutesTaken() {
		return periodMinutesTaken;
	}

	/**
	 * Period totals have a minutes-to-take counter but no days-to-take counter, so only taken days
	 * and both hour figures have period strings.
	 */
	public String getPeriodHoursTakenAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(this.getPeriodMinutesTaken(), useDecimalSixty);
			double hoursTakenDL = Math.round(hoursTaken * 100);
			return String.valueOf(hoursTakenDL / 100);
		}

		return "";
	}

	public void setPeriodMinutesTaken(int periodMinutesTaken) {
		this.periodMinutesTaken = periodMinutesTaken;
	}

	public int getPeriodMinutesToTake() {
		return periodMinutesToTake;
	}

	public String getPeriodHoursToTakeAsString(boolean useDecimalSixty) {
		if (this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_BOTH) || this.absentBalanceType.equalsIgnoreCase(BalanceBase.BALANCETYPE_HOURS) || this.absentBalanceType.equals("")) {
			double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(this.getPeriodMinutesToTake(), useDecimalSixty);
			double hoursTakenDL = Math.round(hoursTaken * 100);
			return String.valueOf(hoursTakenDL / 100);
		}

		return "";
	}

	public void setPeriodMinutesToTake(int periodMinutesToTake) {
		this.periodMinutesToTake = periodMinutesToTake;
	}

	/**
	 * The isIs and setIs prefixes make the bean property name isBalanceLimited, matching the
	 * field; renaming these accessors changes that property name.
	 */
	public boolean isIsBalanceLimited() {
		return isBalanceLimited;
	}

	public void setIsBalanceLimited(boolean isBalanceLimited) {
		this.isBalanceLimited = isBalanceLimited;
	}
}
