/*
 * Shows the current filter for a list screen and lets the user change it. onResume hides every
 * row, then the show methods make visible only the rows asked for by the "settingTypes" bit mask
 * and the boolean extras of the launching intent, filling their labels from the "filterPrefs"
 * secure preferences. Tapping a row either opens a sub-screen, which stores its own choice in
 * those preferences to be read again when onResume runs on return, or flips a checkbox in place.
 * onSubmit saves the three checkbox states and finishes with a result code. The launching intent
 * must carry extras, since getExtras() is used without a null check.
 */
package be.dratara.android.activities.settings.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;

import java.util.Date;

public class FilterActivity extends LanguageActivity implements View.OnClickListener {

	/**
	 * Result code set by onSubmit when the selection row still shows the translation with id 361,
	 * which showGroup puts there when "filterGroupNone" is true. Its value 2 differs from
	 * RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the cases apart.
	 */
	public static final int FILTER_OK_NO_GROUP = 2;

	// Checkboxes are read from prefs once, so toggles made here survive returns from sub-screens.
	private boolean checkBoxesRestored;
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		UnbindDrawables.unbindDrawables(findViewById(R.id.filterlayout));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is inflated only once. Which rows show and what they say is worked out again
		// in every onResume, so values written by sub-screens appear after returning.
		setContentView(R.layout.activity_filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.info("FilterActivity::onResume", this);

		getSupportActionBar().setTitle(R.string.TRL001144);
		// The show methods below only ever switch rows to VISIBLE, so every row is hidden first
		// and rows the intent does not ask for stay gone.
		findViewById(R.id.selectionLayout).setVisibility(View.GONE);
		findViewById(R.id.employeeLayout).setVisibility(View.GONE);
		findViewById(R.id.periodLayout).setVisibility(View.GONE);
		findViewById(R.id.balanceCounterGroupedByLayout).setVisibility(View.GONE);
		findViewById(R.id.noteGroupedByLayout).setVisibility(View.GONE);
		findViewById(R.id.absenceRequestsGroupedByLayout).setVisibility(View.GONE);
		findViewById(R.id.absencesStatusLayout).setVisibility(View.GONE);
		findViewById(R.id.absencesOnlyFutureLayout).setVisibility(View.GONE);
		findViewById(R.id.absencesOnlyAssignedToMeLayout).setVisibility(View.GONE);
		findViewById(R.id.pipStatusLayout).setVisibility(View.GONE);
		findViewById(R.id.timerecordingErrorFilterLayout).setVisibility(View.GONE);
		findViewById(R.id.timerecordingOnlyErrorsLayout).setVisibility(View.GONE);
		
		// Bit mask of FilterTypes values. Each show method tests its own bit with (mask & value)
		// == value, which holds only when all bits of that value are set.
		int settingTypes = getIntent().getExtras().getInt("settingTypes");

		// Order matters here: showAbsencesFilter and showTimerecordingFilter read
		// checkBoxesRestored, so the flag must be set only after both have run on the first
		// resume.
		showGroup(settingTypes);
		showPersonnel(settingTypes);
		showPeriod(settingTypes);
		showGroupByBalanceCounters();
		showGroupByNotes();
		showGroupByAbsenceRequests();
		showAbsencesFilter(settingTypes);
		showPipFilter();
		showTimerecordingFilter(settingTypes);
		// From the second onResume on, the checkboxes keep whatever the user toggled, even before
		// submitting, instead of being reset from prefs. The row listeners below are set again on
		// each resume, replacing the same listener.
		checkBoxesRestored = true;
		
		((LinearLayout) findViewById(R.id.selectionLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.employeeLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.periodLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.balanceCounterGroupedByLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.noteGroupedByLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.absenceRequestsGroupedByLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.absencesStatusLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.absencesOnlyFutureLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.absencesOnlyAssignedToMeLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.pipStatusLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.timerecordingErrorFilterLayout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.timerecordingOnlyErrorsLayout)).setOnClickListener(this);
	}

	/**
	 * The two time recording rows show only when the "filterTimerecording" extra is true, but the
	 * only-errors checkbox is restored on the first pass either way, so onSubmit writes back the
	 * same value if the row stayed hidden.
	 */
	private void showTimerecordingFilter(int settingTypes) {
		boolean showTimeRecordingLayouts = getIntent().getExtras().getBoolean("filterTimerecording");
		if (showTimeRecordingLayouts) {
			findViewById(R.id.timerecordingErrorFilterLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.timerecordingOnlyErrorsLayout).setVisibility(View.VISIBLE);
		}

		// Every method opens its own SecurePreferences with the same store name and arguments. The
		// group-by sub-screens in this package use the same store, which is how their choices
		// reach these labels.
		SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);

		if (!checkBoxesRestored) {
			// Booleans are kept as strings. Boolean.parseBoolean gives true only for "true" in any
			// letter case, so the default "false" or any other text leaves the box unchecked.
			boolean filterTimerecordingOnlyErrors = Boolean.parseBoolean(prefs.getString("filtertimerecordingonlyerrors", "false"));
			((CheckBox) findViewById(R.id.timerecordingOnlyErrorsCheckBox)).setChecked(filterTimerecordingOnlyErrors);
		}

		if (showTimeRecordingLayouts) {
			// With no saved error name, the label keeps the text set in the layout.
			String filterTimeRecordingErrorName = prefs.getString("filtertimerecordingerrorname");
			if (filterTimeRecordingErrorName != null) {
				((TextView) findViewById(R.id.tvTimeRecordingErrorFilter)).setText(filterTimeRecordingErrorName);
			}
		}
	}

	private void showGroupByAbsenceRequests() {
		boolean groupByAbsenceRequests = getIntent().getExtras().getBoolean("groupByAbsenceRequests");
		if (groupByAbsenceRequests) {
			findViewById(R.id.absenceRequestsGroupedByLayout).setVisibility(View.VISIBLE);

			SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
			// The stored spinner position picks the label: "1" shows TRL002102, and anything else,
			// including the default "0", shows TRL001496. This mirrors the item order in
			// GroupByAbsenceRequestsFilterActivity, where position 0 is TRL001496 and 1 is
			// TRL002102.
			String index = prefs.getString("filterabsencerequestsgroupby", "0");
			if (index.equals("1")) {
				((TextView) findViewById(R.id.tvAbsenceRequestsGroupedBy)).setText(R.string.TRL002102);
			} else {
				((TextView) findViewById(R.id.tvAbsenceRequestsGroupedBy)).setText(R.string.TRL001496);
			}
		}
	}

	private void showGroupByBalanceCounters() {
		boolean groupByBalanceCounters = getIntent().getExtras().getBoolean("groupByBalanceCounters");
		if (groupByBalanceCounters) {
			findViewById(R.id.balanceCounterGroupedByLayout).setVisibility(View.VISIBLE);

			SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
			// Same mapping as the balance counter screen's spinner: "1" gives TRL002102, and any
			// other value, including the missing-key default "0", gives TRL000296.
			String index = prefs.getString("filterbalancecountergroupby", "0");
			if (index.equals("1")) {
				((TextView) findViewById(R.id.tvBalanceCounterGroupedBy)).setText(R.string.TRL002102);
			} else {
				((TextView) findViewById(R.id.tvBalanceCounterGroupedBy)).setText(R.string.TRL000296);
			}
		}
	}

	private void showGroupByNotes() {
		boolean groupByNotes = getIntent().getExtras().getBoolean("groupByNotes");
		if (groupByNotes) {
			findViewById(R.id.noteGroupedByLayout).setVisibility(View.VISIBLE);

			SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
			// "1" shows TRL002102, and any other value, including the default "0", shows
			// TRL000142.
			String index = prefs.getString("filternotegroupby", "0");
			if (index.equals("1")) {
				((TextView) findViewById(R.id.tvNoteGroupedBy)).setText(R.string.TRL002102);
			} else {
				((TextView) findViewById(R.id.tvNoteGroupedBy)).setText(R.string.TRL000142);
			}
		}
	}

	/**
	 * The Personnel bit of settingTypes picks between two key sets, one ending in "personnel" and
	 * one in "group". onSubmit writes to the same set, so each kind of filter keeps its own
	 * checkbox values. For example, with the Personnel bit set, the only-future box reads
	 * "filterabsencesonlyfuturepersonnel".
	 */
	private void showAbsencesFilter(int settingTypes) {
		boolean showRequestsLayouts = getIntent().getExtras().getBoolean("filterRequests");
		boolean showAbsentRequestsLayouts = getIntent().getExtras().getBoolean("filterAbsentRequests");

		// The only-future row can be shown by "filterAbsentRequests" alone. Both checkboxes are
		// restored from prefs once, whichever rows are shown.
		if (showAbsentRequestsLayouts) {
			findViewById(R.id.absencesOnlyFutureLayout).setVisibility(View.VISIBLE);
		}

		if (showRequestsLayouts) {
			findViewById(R.id.absencesStatusLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.absencesOnlyAssignedToMeLayout).setVisibility(View.VISIBLE);
		}

		if (!checkBoxesRestored) {
			SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
			boolean filterAbsencesOnlyFuture;
			boolean filterAbsencesOnlyAssignedToMe;
			if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
				Log.info("FilterActivity::showAbsencesFilter for Personnel", this);
				filterAbsencesOnlyFuture = Boolean.parseBoolean(prefs.getString("filterabsencesonlyfuturepersonnel", "false"));
				filterAbsencesOnlyAssignedToMe = Boolean.parseBoolean(prefs.getString("filterabsencesonlyassignedtomepersonnel", "false"));
			} else {
				Log.info("FilterActivity::showAbsencesFilter for Group", this);
				filterAbsencesOnlyFuture = Boolean.parseBoolean(prefs.getString("filterabsencesonlyfuturegroup", "false"));
				filterAbsencesOnlyAssignedToMe = Boolean.parseBoolean(prefs.getString("filterabsencesonlyassignedtomegroup", "false"));
			}
			((CheckBox) findViewById(R.id.absencesOnlyFutureCheckBox)).setChecked(filterAbsencesOnlyFuture);
			((CheckBox) findViewById(R.id.absencesOnlyAssignedToMeCheckBox)).setChecked(filterAbsencesOnlyAssignedToMe);
		}
	}

	/**
	 * Only visibility is set here. The pip status row's label is not filled from prefs in this
	 * class.
	 */
	private void showPipFilter() {
		boolean showPipLayouts = getIntent().getExtras().getBoolean("filterPip");

		if (showPipLayouts) {
			findViewById(R.id.pipStatusLayout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shown only when settingTypes has the Daterange bit. The view type comes from a saved mode if
	 * one exists, otherwise from the allowed types in the "dateViewTypes" extra. The dates come
	 * from the saved start and end, otherwise from today.
	 */
	private void showPeriod(int settingTypes) {
		if ((settingTypes & FilterTypes.Daterange.getValue()) == FilterTypes.Daterange.getValue()) {
			findViewById(R.id.periodLayout).setVisibility(View.VISIBLE);

			SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
			DateViewTypes dateViewType = DateViewTypes.Period;
			// The mode key holds both the "filterParent" and "filterOverviewType" extras, so each
			// parent and overview pair keeps its own mode. A missing extra becomes the text "null"
			// inside the key, as Java string concatenation does.
			String savedDateViewType = prefs.getString("filterdaterangemode_" + getIntent().getExtras().getString("filterParent") + "_" + getIntent().getExtras().getString("filterOverviewType"));
			if (savedDateViewType != null) {
				// The stored text must be a decimal integer holding a DateViewTypes value;
				// otherwise Integer.parseInt throws NumberFormatException.
				dateViewType = DateViewTypes.fromValue(Integer.parseInt(savedDateViewType));
			} else {
				// No saved mode: pick the first allowed view type
				int dateViewTypes = getIntent().getExtras().getInt("dateViewTypes");
				// Priority is Day, Workweek, Week, Month, Period, Year. For example, a mask with
				// the Week and Month bits set picks Week, and a mask with none of these bits keeps
				// the Period default.
				if ((dateViewTypes & DateViewTypes.Day.getValue()) == DateViewTypes.Day.getValue()) {
					dateViewType = DateViewTypes.Day;
				} else if ((dateViewTypes & DateViewTypes.Workweek.getValue()) == DateViewTypes.Workweek.getValue()) {
					dateViewType = DateViewTypes.Workweek;
				} else if ((dateViewTypes & DateViewTypes.Week.getValue()) == DateViewTypes.Week.getValue()) {
					dateViewType = DateViewTypes.Week;
				} else if ((dateViewTypes & DateViewTypes.Month.getValue()) == DateViewTypes.Month.getValue()) {
					dateViewType = DateViewTypes.Month;
				} else if ((dateViewTypes & DateViewTypes.Period.getValue()) == DateViewTypes.Period.getValue()) {
					dateViewType = DateViewTypes.Period;
				} else if ((dateViewTypes & DateViewTypes.Year.getValue()) == DateViewTypes.Year.getValue()) {
					dateViewType = DateViewTypes.Year;
				}
			}

			// Dates are stored as epoch milliseconds in text, under keys shared by all parents,
			// unlike the per-parent mode. Both must be present to be used; if either is missing,
			// today is shown with no end date.
			String savedStartDate = prefs.getString("filterstartdate");
			String savedEndDate = prefs.getString("filterenddate");
			if (savedStartDate == null || savedEndDate == null)
			{
				Log.info("FilterActivity::(savedStartDate == null) || (savedEndDate == null)", this);
				Date todayDate = new Date();
				// The end date passed is null, so CalendarUtil gets only the start date and the
				// view type to format from.
				renderPeriodLabels(dateViewType, todayDate, null);
			}
			else {
				Date startDateDate = new Date(Long.parseLong(savedStartDate));
				Date endDateDate = new Date(Long.parseLong(savedEndDate));
				renderPeriodLabels(dateViewType, startDateDate, endDateDate);
			}
		}
	}

	/**
	 * Fills the two period texts. The label is the translation of the view type's key, and the
	 * value is CalendarUtil's formatting of the dates for that view type.
	 */
	private void renderPeriodLabels(DateViewTypes dateViewType, Date startDate, Date endDate) {
		Log.info("FilterActivity::renderPeriodLabels", this);

		String periodLabel = TranslationHelper.getTranslation(this, dateViewType.getTranslationKey());
		((TextView) findViewById(R.id.tvPeriodLabel)).setText(periodLabel);

		CharSequence period = CalendarUtil.getFormattedString(this, startDate, endDate, dateViewType);
		((TextView) findViewById(R.id.tvPeriod)).setText(period);
	}

	/**
	 * Shows the employee row when settingTypes has the Personnel bit, with the saved user name if
	 * there is one; otherwise the layout's text stays.
	 */
	private void showPersonnel(int settingTypes) {
		if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
			findViewById(R.id.employeeLayout).setVisibility(View.VISIBLE);

			SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
			String savedUsername = prefs.getString("filterusername");
			if (savedUsername != null) {
				((TextView) findViewById(R.id.tvEmployee)).setText(savedUsername);
			}
		}
	}

	/**
	 * Shows the selection row for the Group bit. A true "filterGroupNone" extra forces the text of
	 * translation 361 and skips prefs. Otherwise the saved group name is read from a key chosen by
	 * the Personnel bit, as with the absence checkboxes.
	 */
	private void showGroup(int settingTypes) {
		Log.info("FilterActivity::showGroup " + settingTypes, this);
		
		if ((FilterTypes.Group.getValue() & settingTypes) == FilterTypes.Group.getValue()) {
			findViewById(R.id.selectionLayout).setVisibility(View.VISIBLE);

			// The extra is removed in onClick once the selection screen is opened, so on return
			// this is false and the saved group name can show.
			boolean noGroup = getIntent().getExtras().getBoolean("filterGroupNone", false);
			if (noGroup) {
				((TextView) findViewById(R.id.tvSelection)).setText(TranslationHelper.getTranslation(this, 361));
			} else {
				SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
				String savedGroupName = null;
				if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
					Log.info("FilterActivity::showGroup for Personnel", this);
					savedGroupName = prefs.getString("filtergroupnamepersonnel");
				} else {
					Log.info("FilterActivity::showGroup for Group", this);
					savedGroupName = prefs.getString("filtergroupnamegroup");
				}
	
				if (savedGroupName != null) {
					Log.info("FilterActivity::showGroup savedGroup != null", this);
					((TextView) findViewById(R.id.tvSelection)).setText(savedGroupName);
				}
			}
		}
	}

	/**
	 * Only the three checkbox states are written here. Checkboxes whose rows are hidden still hold
	 * what was restored from prefs, so writing them back leaves those values as they were. The
	 * result code depends on the selection row's text.
	 */
	public void onSubmit(View view) {
		int settingTypes = getIntent().getExtras().getInt("settingTypes");
		SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);

		// Same Personnel-bit key choice as showAbsencesFilter, so each value is read back from the
		// key it was saved under.
		boolean filterAbsencesOnlyFuture = ((CheckBox) findViewById(R.id.absencesOnlyFutureCheckBox)).isChecked();
		if ((FilterTypes.Personnel.getValue() & settingTypes) == FilterTypes.Personnel.getValue()) {
			prefs.put("filterabsencesonlyfuturepersonnel", String.valueOf(filterAbsencesOnlyFuture));
		} else {
			prefs.put("filterabsencesonlyfuturegroup", String.valueOf(filterAbsencesOnlyFuture));
		}
		boolean filterAbsencesOnlyAssignedToMe = ((CheckBox) findViewById(R.id.absencesOnlyAssignedToMeCheckBox)).isChecked();
		if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
			prefs.put("filterabsencesonlyassignedtomepersonnel", String.valueOf(filterAbsencesOnlyAssignedToMe));
		} else {
			prefs.put("filterabsencesonlyassignedtomegroup", String.valueOf(filterAbsencesOnlyAssignedToMe));
		}

		boolean filterTimerecordingOnlyErrors = ((CheckBox) findViewById(R.id.timerecordingOnlyErrorsCheckBox)).isChecked();
		prefs.put("filtertimerecordingonlyerrors", String.valueOf(filterTimerecordingOnlyErrors));
		
		// The row shows the translation-361 text when showGroup put it there for "filterGroupNone"
		// and no saved group name has replaced it. The caller then gets FILTER_OK_NO_GROUP instead
		// of RESULT_OK.
		if (((TextView) findViewById(R.id.tvSelection)).getText().equals(TranslationHelper.getTranslation(this, 361))) {
			setResult( FilterActivity.FILTER_OK_NO_GROUP);
		} else {
			setResult(RESULT_OK);
		}
		
		finish();
	}

	@Override
	public void onClick(View v) {
		Log.info("FilterActivity::onClick", this);
		
		// Rows are told apart by identity against each looked-up layout. Rows that lead to a
		// sub-screen start it with the extras it needs, while the three checkbox rows only flip
		// their box.
		String fromActivity = getIntent().getExtras().getString("filterParent");
		int settingTypes = getIntent().getExtras().getInt("settingTypes");
		int dateViewTypes = getIntent().getExtras().getInt("dateViewTypes");
		
		if (v == (LinearLayout) findViewById(R.id.selectionLayout)) {
			Intent intent = new Intent(this, SelectionFilterActivity.class);
			intent.putExtra("settingTypes", settingTypes);
			startActivity(intent);
			// Removing "filterGroupNone" from this activity's intent means the next onResume shows
			// the saved group name instead of translation 361.
			getIntent().removeExtra("filterGroupNone");
		} else if (v == (LinearLayout) findViewById(R.id.employeeLayout)) {
			Intent intent = new Intent(this, EmployeeFilterActivity.class);
			intent.putExtra("settingTypes", settingTypes);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.periodLayout)) {
			Intent intent = new Intent(this, DateRangeFilterActivity.class);
			// The period screen gets the same dateViewTypes, filterOverviewType and filterParent
			// that showPeriod uses for the allowed types and the mode key.
			intent.putExtra("dateViewTypes", dateViewTypes);
			intent.putExtra("filterOverviewType", getIntent().getExtras().getString("filterOverviewType"));
			intent.putExtra("filterParent", fromActivity);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.balanceCounterGroupedByLayout)) {
			Intent intent = new Intent(this, GroupByBalanceCountersFilterActivity.class);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.noteGroupedByLayout)) {
			Intent intent = new Intent(this, GroupByNoteFilterActivity.class);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.absenceRequestsGroupedByLayout)) {
			Intent intent = new Intent(this, GroupByAbsenceRequestsFilterActivity.class);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.absencesOnlyFutureLayout)) {
			CheckBox ck = (CheckBox) findViewById(R.id.absencesOnlyFutureCheckBox);
			// The toggle is not stored until onSubmit. Since checkBoxesRestored is already true,
			// it survives trips to sub-screens.
			ck.setChecked(!ck.isChecked());
		} else if (v == (LinearLayout) findViewById(R.id.absencesOnlyAssignedToMeLayout)) {
			CheckBox ck = (CheckBox) findViewById(R.id.absencesOnlyAssignedToMeCheckBox);
			ck.setChecked(!ck.isChecked());
		} else if (v == (LinearLayout) findViewById(R.id.absencesStatusLayout)) {
			Intent intent = new Intent(this, RequestStatusFilterActivity.class);
			intent.putExtra("settingTypes", settingTypes);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.pipStatusLayout)) {
			Intent intent = new Intent(this, PipFilterActivity.class);
			intent.putExtra("settingTypes", settingTypes);
			startActivity(intent);
		} else if (v == (LinearLayout) findViewById(R.id.timerecordingOnlyErrorsLayout)) {
			CheckBox ck = (CheckBox) findViewById(R.id.timerecordingOnlyErrorsCheckBox);
			ck.setChecked(!ck.isChecked());
		} else if (v == (LinearLayout) findViewById(R.id.timerecordingErrorFilterLayout)) {
			Intent intent = new Intent(this, TimeRecordingErrorFilterActivity.class);
			startActivity(intent);
		}
	}
}
