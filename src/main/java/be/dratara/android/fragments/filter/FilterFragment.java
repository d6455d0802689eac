package be.dratara.android.fragments.filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import be.dratara.android.EmprovaApplication;
import be.dratara.android.R;
import be.dratara.android.activities.settings.filter.AbsentRequestsGroupByModes;
import be.dratara.android.activities.settings.filter.BalanceCounterGroupByModes;
import be.dratara.android.activities.settings.filter.NoteGroupByModes;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.util.BackStackHelper;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;

import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Base class for all filterable fragments.
 */
public abstract class FilterFragment extends BaseFragment implements OnRefreshListener {
	/**
	 * The overview types.
	 */
	private OverviewTypes overviewTypes = null;
	
	/**
	 * Gets the overview types.
	 * @return The overview types.
	 */
	public OverviewTypes getOverviewTypes() {
		return overviewTypes;
	}
	
	/**
	 * Sets the overview types.
	 * @param overviewTypes The overview types.
	 */
	public void setOverviewTypes(OverviewTypes overviewTypes) {
		this.overviewTypes = overviewTypes;
	}
	
	/**
	 * Initializes the fragment.
	 * @param fromRefresh True if initialization was requested from a pull-to-refresh.
	 */
	public abstract void initializeFragment(boolean fromRefresh);

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.info("FilterFragment::onActivityCreated", this);
		
		// Passes false so subclasses can tell the first load from a pull-to-refresh, which passes
		// true.
		initializeFragment(false);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getAvailableActivity(activity -> {
			// All filter settings share the "filterPrefs" store; every reader in this class opens
			// it with the same name and key.
			final SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
			
			// A date range left by the back stack is written as the filter dates and then cleared
			// on the application, so it applies only to the first filter fragment created after
			// it.
			DateRange dateRange = ((EmprovaApplication)activity.getApplication()).getBackStackDateRange();
			
			if(dateRange != null) {
				preferences.put("filterstartdate", String.valueOf(dateRange.getStartDate().getTime()));
				preferences.put("filterenddate", String.valueOf(dateRange.getEndDate().getTime()));
				
				((EmprovaApplication)activity.getApplication()).setBackStackDateRange(null);
			}
			else {
				// Without a back-stack range the stored dates are dropped, so getStartDate and
				// getEndDate fall back to the remembered view type or the intent extra.
				preferences.removeValue("filterstartdate");
				preferences.removeValue("filterenddate");
			}

			// The time-recording error filters are cleared on every creation, so they never carry
			// over from an earlier screen.
			preferences.removeValue("filtertimerecordingerror");
			preferences.removeValue("filtertimerecordingerrorname");
			preferences.removeValue("filtertimerecordingonlyerrors");
		});
	}
	
	/**
	 * Gets the user-id to filter on.
	 * @param activity The activity.
	 * @return The user-id.
	 */
	public String getUser(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return preferences.getString("filteruser");
	}
	
	/**
	 * Gets the user-name to filter on.
	 * @param activity The activity.
	 * @return The user-name.
	 */
	public String getUserName(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return preferences.getString("filterusername");
	}
	
	/**
	 * Gets the group-id to filter on for a planning screen.
	 * @param activity The activity.
	 * @return The group-id.
	 */
	public String getGroupGroup(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return preferences.getString("filtergroupgroup");
	}
	
	/**
	 * Gets the group-name to filter on for a planning screen.
	 * @param activity The activity.
	 * @return The group-name.
	 */
	public String getGroupNameForGroup(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return preferences.getString("filtergroupnamegroup");
	}
	
	/**
	 * Gets the personnel-id to filter on for a planning screen.
	 * @param activity The activity.
	 * @return The personnel-id.
	 */
	public String getGroupPersonnel(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return preferences.getString("filtergrouppersonnel");
	}
	
	/**
	 * Indicates whether to filter on no-working days.
	 * @param activity The activity.
	 * @return True if no-working days will be filtered on; this is the default.
	 */
	public boolean isPipNoWorkingDay(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		// A missing value counts as true; any stored text other than "true", ignoring case, counts
		// as false.
		return Boolean.parseBoolean(preferences.getString("filterpipnoworkingday", "true"));
	}
	
	/**
	 * Indicates whether to filter on job trips.
	 * @param activity The activity.
	 * @return True if job trips will be filtered on; this is the default.
	 */
	public boolean isPipJobTrip(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return Boolean.parseBoolean(preferences.getString("filterpipjobtrip", "true"));
	}
	
	/**
	 * Indicates whether to filter on errors.
	 * @param activity The activity.
	 * @return True if erros will be filtered on; this is the default.
	 */
	public boolean isPipError(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return Boolean.parseBoolean(preferences.getString("filterpiperror", "true"));
	}
	
	/**
	 * Indicates whether to filter people in.
	 * @param activity The activity.
	 * @return True if people in will be filtered on; this is the default.
	 */
	public boolean isPipIn(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return Boolean.parseBoolean(preferences.getString("filterpipin", "true"));
	}
	
	/**
	 * Indicates whether to filter people out.
	 * @param activity The activity.
	 * @return True if people out will be filtered on; this is the default.
	 */
	public boolean isPipOut(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return Boolean.parseBoolean(preferences.getString("filterpipout", "true"));
	}
	
	/**
	 * Indicates whether to filter on absence.
	 * @param activity The activity.
	 * @return True if absence will be filtered on; this is the default.
	 */
	public boolean isPipAbsent(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		
		return Boolean.parseBoolean(preferences.getString("filterpipabsent", "true"));
	}
	
	/**
	 * Gets the currently displayed date range.
	 * @param activity The activity.
	 * @return The selected date range.
	 */
	public DateRange getDateRange(Activity activity)
	{
		DateRange dateRange = new DateRange();
		// The start date is read first because its fallback copies the fragment's view type
		// argument into the intent extra that the end date and view type fall back on.
		dateRange.setStartDate(this.getStartDate(activity));
		dateRange.setEndDate(this.getEndDate(activity));
		dateRange.setDateViewType(this.getDateViewType(activity).getValue());
		
		return dateRange;
	}

	/**
	 * Sets the selected date range.
	 * @param dateRange Tthe selected date range.
	 * @param activity The activity.
	 */
	public void setDateRange(DateRange dateRange, Activity activity) {
		Log.info("FilterFragment::setDateRange", activity);
		BackStackHelper.setDateRange(dateRange);
		
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		// Dates are stored as epoch milliseconds in text and read back with Long.parseLong by
		// getStartDate and getEndDate.
		preferences.put("filterstartdate", String.valueOf(dateRange.getStartDate().getTime()));
		preferences.put("filterenddate", String.valueOf(dateRange.getEndDate().getTime()));
		// super.getClass() yields the runtime subclass, since getClass cannot be overridden. The
		// view type is stored as its integer value and parsed back with DateViewTypes.fromValue.
		preferences.put("filterdaterangemode_" + super.getClass().getName() + "_" + overviewTypes.toString(), String.valueOf(dateRange.getDateViewType()));
	}

	/**
	 * Gets the selected start-date. 
	 * @param activity The activity.
	 * @return The selected start-date.
	 */
	private Date getStartDate(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		String startDateString = preferences.getString("filterstartdate");
		
		if(startDateString == null) {
			// The mode key is built from the concrete class name and the overview type, so each
			// screen keeps its own view type while the start and end dates are shared by all
			// filter fragments. overviewTypes must be set before this is reached.
			String dateRangeModeString = preferences.getString("filterdaterangemode_" + super.getClass().getName() + "_" + overviewTypes.toString());

			if(dateRangeModeString != null) {
				return getStartDate(DateViewTypes.fromValue(Integer.parseInt(dateRangeModeString)));
			}
			else {
				if(this.getArguments() != null 
						&& BundleHelper.getObject(this.getArguments(), "dateviewtypes", DateViewTypes.class, activity) != null) {
					// Copies the view type from the fragment arguments into the activity intent,
					// so that getEndDate and getDateViewType, which read only the intent extra,
					// see the same value.
					activity.getIntent().putExtra("dateViewTypes", BundleHelper.getObject(this.getArguments(), "dateviewtypes", DateViewTypes.class, activity).getValue());
				}
				
				// The extra is read as a bit mask. The first flag found in the order Day,
				// Workweek, Week, Month, Period wins. A value with none of them, including a
				// missing key that getInt reads as 0, falls back to Year.
				int dateViewTypesValue = activity.getIntent().getExtras().getInt("dateViewTypes");
				
				if((DateViewTypes.Day.getValue() & dateViewTypesValue) == DateViewTypes.Day.getValue())	{
					return getStartDate(DateViewTypes.Day);
				}
				else if((DateViewTypes.Workweek.getValue() & dateViewTypesValue) == DateViewTypes.Workweek.getValue())	{
					return getStartDate(DateViewTypes.Workweek);
				}
				else if((DateViewTypes.Week.getValue() & dateViewTypesValue) == DateViewTypes.Week.getValue())	{
					return getStartDate(DateViewTypes.Week);
				}
				else if((DateViewTypes.Month.getValue() & dateViewTypesValue) == DateViewTypes.Month.getValue())	{
					return getStartDate(DateViewTypes.Month);
				}
				else if((dateViewTypesValue & DateViewTypes.Period.getValue()) == DateViewTypes.Period.getValue()) {
					return getStartDate(DateViewTypes.Period);
				}
				else {
					return getStartDate(DateViewTypes.Year);
				}
			}
		}
		else {
			// A stored start date takes precedence over any remembered view type.
			return new Date(Long.parseLong(startDateString));
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.info("FilterFragment::onCreateOptionsMenu", this);
		
		inflater.inflate(R.menu.filter, menu);
		menu.findItem(R.id.menu_filter).setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_filter).colorRes(R.color.white).actionBarSize());
	}

	/**
	 * Gets the start-date.
	 * @param dateViewType	Period for which to get the start-date.
	 * @return				The start-date.
	 */
	private Date getStartDate(DateViewTypes dateViewType) {
		Date startDate = new Date();
		// Resetting the time makes the Week, Month and Year starts fall at midnight.
		CalendarUtil.resetTime(startDate);
		
		switch (dateViewType) {
			case Day:
				return new Date();
			case Week:
			case Workweek:
				// getDay counts Sunday as 0 and Monday as 1, so a Sunday steps back six days.
				// Example: Wednesday the 10th becomes Monday the 8th.
				int dayOfTheWeekForDate = startDate.getDay();
				
				// step back to Monday
				while(dayOfTheWeekForDate != 1) {
					startDate.setDate(startDate.getDate() - 1);
					dayOfTheWeekForDate = startDate.getDay();
				}
				
				return startDate;
			case Month:
				startDate.setDate(1);
				
				return startDate;
			case Year:
				startDate.setMonth(0);
				startDate.setDate(1);
				
				return startDate;
		}
		
		// Period has no case and reaches this line as midnight of today.
		return startDate;
	}
	
	/**
	 * Gets the selected end-date. 
	 * @param activity The activity.
	 * @return The selected end-date.
	 */
	private Date getEndDate(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		String endDateString = preferences.getString("filterenddate");
		
		if(endDateString == null) {
			String dateRangeModeString = preferences.getString("filterdaterangemode_" + super.getClass().getName() + "_" + overviewTypes.toString());

			if(dateRangeModeString != null) {
				return getEndDate(DateViewTypes.fromValue(Integer.parseInt(dateRangeModeString)));
			}
			else {
				// Same flag order as getStartDate, so both ends of the range come from the same
				// view type.
				int dateViewTypesValue = activity.getIntent().getExtras().getInt("dateViewTypes");
				
				if((DateViewTypes.Day.getValue() & dateViewTypesValue) == DateViewTypes.Day.getValue())	{
					return getEndDate(DateViewTypes.Day);
				}
				else if((DateViewTypes.Workweek.getValue() & dateViewTypesValue) == DateViewTypes.Workweek.getValue())	{
					return getEndDate(DateViewTypes.Workweek);
				}
				else if((DateViewTypes.Week.getValue() & dateViewTypesValue) == DateViewTypes.Week.getValue())	{
					return getEndDate(DateViewTypes.Week);
				}
				else if((DateViewTypes.Month.getValue() & dateViewTypesValue) == DateViewTypes.Month.getValue())	{
					return getEndDate(DateViewTypes.Month);
				}
				else if((dateViewTypesValue & DateViewTypes.Period.getValue()) == DateViewTypes.Period.getValue()) {
					return getEndDate(DateViewTypes.Period);
				}
				else {
					return getEndDate(DateViewTypes.Year);
				}
			}
		}
		else {
			// A stored end date takes precedence over any remembered view type.
			return new Date(Long.parseLong(endDateString));
		}
	}

	/**
	 * Gets the date range mode for a particular activity.
	 * @param activity The activity.
	 * @return The date range mode for the activity.
	 */
	private DateViewTypes getDateViewType(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		String dateRangeModeString = preferences.getString("filterdaterangemode_" + super.getClass().getName() + "_" + overviewTypes.toString());
		
		if(dateRangeModeString != null) {
			// A remembered view type for this screen takes precedence over the intent extra.
			return DateViewTypes.fromValue(Integer.parseInt(dateRangeModeString));
		}
		else {
			// Same flag order as getStartDate, so the view type matches the range it produced.
			int dateViewTypesValue = activity.getIntent().getExtras().getInt("dateViewTypes");
			
			if((DateViewTypes.Day.getValue() & dateViewTypesValue) == DateViewTypes.Day.getValue())	{
				return DateViewTypes.Day;
			}
			else if((DateViewTypes.Workweek.getValue() & dateViewTypesValue) == DateViewTypes.Workweek.getValue())	{
				return DateViewTypes.Workweek;
			}
			else if((DateViewTypes.Week.getValue() & dateViewTypesValue) == DateViewTypes.Week.getValue())	{
				return DateViewTypes.Week;
			}
			else if((DateViewTypes.Month.getValue() & dateViewTypesValue) == DateViewTypes.Month.getValue())	{
				return DateViewTypes.Month;
			}

			else if((dateViewTypesValue & DateViewTypes.Period.getValue()) == DateViewTypes.Period.getValue()) {
				return DateViewTypes.Period;
			}
			else {
				return DateViewTypes.Year;
			}
		}
	}

	/**
	 * Gets the getEnd-date.
	 * @param dateViewType	Date-view for which to getEnd the date.
	 * @return				The end-date.
	 */
	private Date getEndDate(DateViewTypes dateViewType) {
		Date endDate = new Date();
		// Resetting the time makes the Week, Month and Year ends fall at midnight of their last
		// day.
		CalendarUtil.resetTime(endDate);
		
		switch (dateViewType) {
			case Day:
				return new Date();
			case Week:
			case Workweek:
				int dayOfTheWeekForDate = endDate.getDay();
				
				// step back to Monday
				while(dayOfTheWeekForDate != 1) {
					endDate.setDate(endDate.getDate() - 1);
					dayOfTheWeekForDate = endDate.getDay();
				}
				
				if(dateViewType == DateViewTypes.Workweek) {
					// A workweek ends on Friday, four days after Monday; a full week ends on
					// Sunday, six days after. Example: Monday the 8th gives Friday the 12th or
					// Sunday the 14th.
					CalendarUtil.addDaysToDate(endDate, 4);
				}
				else {
					CalendarUtil.addDaysToDate(endDate, 6);
				}
				
				return endDate;
			case Month:
				// The day is set to 1 before the month moves, so a day such as 31 cannot roll past
				// the end of a shorter month.
				endDate.setDate(1);
				endDate.setMonth(endDate.getMonth() + 1);
				
				// Example: 31 January becomes 1 January, then 1 February, then 31 January after
				// stepping back one day. In December the month becomes 12, which java.util.Date
				// rolls to January of the next year, giving 31 December.
				CalendarUtil.addDaysToDate(endDate, -1);
				
				return endDate;
			case Year:
				endDate.setMonth(0);
				endDate.setDate(1);
				
				endDate.setMonth(11);
				endDate.setDate(31);
				
				return endDate;
		}
		
		// Period has no case and reaches this line as midnight of today.
		return endDate;
	}

	/**
	 * Gets the selected date-range in text-form.
	 * @param activity The activity.
	 * @return The selected date-range in text-form.	
	 */
	public String getSelectedDateRange(Activity activity) {
		// get the current start-date and end-date
		Date startDate = this.getStartDate(activity);
		Date endDate = this.getEndDate(activity);
		
		// get the current date-view, after getStartDate has copied an argument's view type to
		// the intent
		DateViewTypes dateViewType = this.getDateViewType(activity);
		
		String dateRangeText = "";
		
		// make the text for the date-range
		switch (dateViewType) {
			case Day:
				dateRangeText = CalendarUtil.getFormattedDay(activity, startDate, true, false);
				break;
			case Week:
			case Workweek:
				dateRangeText = CalendarUtil.getFormattedWeek(activity, startDate, endDate);
				break;
			case Month:
				dateRangeText = CalendarUtil.getMonthName(activity, startDate) + " " + CalendarUtil.getYear(startDate);
				break;
			case Year:
				dateRangeText = CalendarUtil.getYear(startDate);
				break;
			default:
				// Period and any other type are shown as the span between both dates.
				dateRangeText = CalendarUtil.getFormattedPeriod(startDate, endDate);
				break;
		}
		
		return dateRangeText;
	}

	/**
	 * Gets the id of the selected time-recording error.
	 * @param activity The activity.
	 * @return The selected time-recording error; -1 if none is stored, null if the stored value is not a number.
	 */
	public Integer getTimeRecordingErrorFilter(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		// The default "-1" always parses, so null comes back only for stored text that is not a
		// number.
		String valueString = preferences.getString("filtertimerecordingerror", "-1");
		
		try {
			return Integer.parseInt(valueString);
		}
		catch(NumberFormatException ex) {
			return null;
		}
	}

	/**
	 * Indicates whether to show only errors.
	 * @param activity The activity.
	 * @return True if only errors will be shown; false otherwise.
	 */
	public boolean isTimeRecordingOnlyErrors(Activity activity) {
		return isShowFilter("filtertimerecordingonlyerrors", false, activity);
	}

	/**
	 * Gets the group-by mode for balance counters.
	 * @param activity The activity.
	 * @return The group-by mode for balance counters.
	 */
	public BalanceCounterGroupByModes getBalanceCounterGroupByMode(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		String balanceCounterGroupByModeString = preferences.getString("filterbalancecountergroupby", "0");
		
		// Only the exact string "1" selects grouping by employee; anything else, including the
		// default "0", groups by description.
		if(balanceCounterGroupByModeString.equals("1")) {
			return BalanceCounterGroupByModes.EMPLOYEE;
		}
		else {
			return BalanceCounterGroupByModes.DESCRIPTION;
		}
	}

	/**
	 * Gets the group-by mode for notes.
	 * @param activity The activity.
	 * @return The group-by mode for notes.
	 */
	public NoteGroupByModes getNoteGroupByMode(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		String noteGroupByModeString = preferences.getString("filternotegroupby", "0");
		
		// Only the exact string "1" selects grouping by employee; anything else, including the
		// default "0", groups by note type.
		if(noteGroupByModeString.equals("1")) {
			return NoteGroupByModes.EMPLOYEE;
		}
		else {
			return NoteGroupByModes.NOTETYPE;
		}
	}

	/**
	 * Gets the group-by mode for absent requests.
	 * @param activity The activity.
	 * @return The group-by mode for absent requests.
	 */
	public AbsentRequestsGroupByModes getAbsentRequestsGroupByMode(Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
		String absentRequestsGroupByModeString = preferences.getString("filterabsencerequestsgroupby", "0");
		
		// Only the exact string "1" selects grouping by employee; anything else, including the
		// default "0", groups by absence.
		if(absentRequestsGroupByModeString.equals("1")) {
			return AbsentRequestsGroupByModes.EMPLOYEE;
		}
		else {
			return AbsentRequestsGroupByModes.ABSENCE;
		}
	}

	/**
	 * Reads a boolean filter setting.
	 * @param filterValue The preference key of the filter.
	 * @param defaultValue The value used when the filter is not stored.
	 * @param activity The activity.
	 * @return	The stored filter value, or the default value.
	 */
	private boolean isShowFilter(String filterValue, boolean defaultValue, Activity activity) {
		SecurePreferences preferences = new SecurePreferences(activity, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);	
		// Boolean.parseBoolean accepts only "true", ignoring case; any other stored text reads as
		// false, even for filters whose default is true.
		return Boolean.parseBoolean(preferences.getString(filterValue, String.valueOf(defaultValue)));
	}
	
	
	
	/**
	 * Indicates whether to show only future absences for a group.
	 * @param activity The activity.
	 * @return	True of only future absences of the group will be shown.
	 */
	public boolean isAbsencesOnlyFutureGroup(Activity activity) {
		return isShowFilter("filterabsencesonlyfuturegroup", false, activity);
	}

	/**
	 * Indicates whether to show only future absences for a personnel member.
	 * @param activity The activity.
	 * @return	True of only future absences of the personnel member will be shown.
	 */
	public boolean isAbsencesOnlyFuturePersonnel(Activity activity) {
		return isShowFilter("filterabsencesonlyfuturepersonnel", false, activity);
	}
	
	/**
	 * Indicates whether to show only requests for a personnel member, assigned to the current user.
	 * @param activity The activity.
	 * @return	True if only requests, assigned to the current user, will be shown.
	 */
	public boolean isRequestsOnlyAssignedToMePersonnel(Activity activity) {
		return isShowFilter("filterabsencesonlyassignedtomepersonnel", false, activity);
	}

	/**
	 * Indicates whether to show only requests for a group, assigned to the current user.
	 * @param activity The activity.
	 * @return	True if only requests, assigned to the current user, will be shown.
	 */
	public boolean isRequestsOnlyAssignedToMeGroup(Activity activity) {
		return isShowFilter("filterabsencesonlyassignedtomegroup", false, activity);
	}

	
	/**
	 * Indicates whether to show approved absences for a personnel member.
	 * @param activity The activity.
	 * @return	True if approved absences for the personnel member will be shown.
	 */
	public boolean isAbsencesApprovedPersonnel(Activity activity) {
		return isShowFilter("filterabsencesapprovedpersonnel", true, activity);
	}
	
	/**
	 * Indicates whether to show cancelled absences for a personnel member.
	 * @param activity The activity.
	 * @return	True if cancelled absences for the personnel member will be shown.
	 */
	public boolean isAbsencesCancelledPersonnel(Activity activity) {
		return isShowFilter("filterabsencescancelledpersonnel", true, activity);
	}

	/**
	 * Indicates whether to show cancelled absences for a group.
	 * @param activity The activity.
	 * @return	True if cancelled absences for the group will be shown.
	 */
	public boolean isAbsencesCancelledGroup(Activity activity) {
		return isShowFilter("filterabsencescancelledgroup", true, activity);
	}

	/**
	 * Indicates whether to show modified absences for a group.
	 * @param activity The activity.
	 * @return	True if modified absences for the group will be shown.
	 */
	public boolean isAbsencesModifiedGroup(Activity activity) {
		return isShowFilter("filterabsencesmodifiedgroup", true, activity);
	}

	/**
	 * Indicates whether to show rejected absences for a group.
	 * @param activity The activity.
	 * @return	True if rejected absences for the group will be shown.
	 */
	public boolean isAbsencesRejectedForGroup(Activity activity) {
		return isShowFilter("filterabsencesrejectedgroup", true, activity);
	}

	/**
	 * Indicates whether to show error absences for a group.
	 * @param activity The activity.
	 * @return	True if error absences for the group will be shown.
	 */
	public boolean isAbsencesErrorForGroup(Activity activity) {
		return isShowFilter("filterabsenceserrorgroup", true, activity);
	}

	/**
	 * Indicates whether to show pending absences for a group.
	 * @param activity The activity.
	 * @return	True if pending absences for the group will be shown.
	 */
	public boolean isAbsencesPendingForGroup(Activity activity) {
		return isShowFilter("filterabsencespendinggroup", true, activity);
	}

	/**
	 * Indicates whether to show approved absences for a group.
	 * @param activity The activity.
	 * @return	True if approved absences for the group will be shown.
	 */
	public boolean isAbsencesApprovedGroup(Activity activity) {
		return isShowFilter("filterabsencesapprovedgroup", true, activity);
	}
	
	/**
	 * Indicates whether to show modified absences for a personnel member.
	 * @param activity The activity.
	 * @return	True if modified absences for the personnel member will be shown.
	 */
	public boolean isAbsencesModifiedPersonnel(Activity activity) {
		return isShowFilter("filterabsencesmodifiedpersonnel", true, activity);
	}
	
	/**
	 * Indicates whether to show rejected absences for a personnel member.
	 * @param activity The activity.
	 * @return	True if rejected absences for the personnel member will be shown.
	 */
	public boolean isAbsencesRejectedForPersonnel(Activity activity) {
		return isShowFilter("filterabsencesrejectedpersonnel", true, activity);
	}

	/**
	 * Indicates whether to show error absences for a personnel member.
	 * @param activity The activity.
	 * @return	True if error absences for the personnel member will be shown.
	 */
	public boolean isAbsencesErrorForPersonnel(Activity activity) {
		return isShowFilter("filterabsenceserrorpersonnel", true, activity);
	}

	/**
	 * Indicates whether to show pending absences for a personnel member.
	 * @param activity The activity.
	 * @return	True if pending absences for the personnel member will be shown.
	 */
	public boolean isAbsencesPendingForPersonnel(Activity activity) {
		return isShowFilter("filterabsencespendingpersonnel", true, activity);
	}

	
	@Override
	public void onRefreshStarted(View view) {
		Log.info("FilterFragment::onRefreshStarted()", this);
		
		// Passes true so subclasses can tell a pull-to-refresh from the first load.
		this.initializeFragment(true);
	}
}
