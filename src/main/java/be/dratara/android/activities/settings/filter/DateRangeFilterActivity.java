/*
 * Lets the user choose a date granularity and a date range for a filter, then saves both to the
 * SecurePreferences store named filterPrefs. onResume restores the mode: it uses the mode saved
 * for the filterParent/filterOverviewType pair, or else the first type allowed by the
 * dateViewTypes bitmask extra. fillDateViewTypes then builds the spinner, and renderLabel loads
 * the start and end dates on first use. Every navigation path (today, next/previous, mode change,
 * date picker result) goes through goToDay, which realigns startDate and endDate to the current
 * mode and redraws the label. A mode change is saved at once through submit; other changes are
 * saved only by onSubmit.
 */
package be.dratara.android.activities.settings.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.activities.settings.DatePickerActivity;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.enumerators.DateViewTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateRangeFilterActivity extends LanguageActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Starts as Period; onResume replaces it with the saved mode or with the first allowed type,
     * and the fallback chain leaves it unchanged when no bit in the mask matches.
     */
    private DateViewTypes currentDateViewType = DateViewTypes.Period;
    /**
     * Both stay null until renderLabel fills them from the filterstartdate/filterenddate prefs or
     * from today; the navigation methods read them without null checks, so renderLabel must have
     * run first.
     */
    private Date startDate = null;
    private Date endDate   = null;

    public void onDestroy() {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.daterangefilterlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("DateRangeFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);
        setContentView(R.layout.activity_filter_date);
    }

    protected void onResume() {
        super.onResume();
        Log.info("DateRangeFilterActivity::onResume", this);
        // The mode key combines the filterParent and filterOverviewType extras, so each
        // parent/overview pair remembers its own mode; submit writes to the same key.
        SecurePreferences filterPrefs = new SecurePreferences(this, "filterPrefs", "PREFS_SECRET_KEY", true);
        String savedMode = filterPrefs.getString("filterdaterangemode_" + getIntent().getExtras().getString("filterParent") + "_" + getIntent().getExtras().getString("filterOverviewType"));
        if (savedMode != null) {
            // submit stores the mode as the enum's integer value; parseInt throws if the stored
            // string is not numeric.
            currentDateViewType = DateViewTypes.fromValue(Integer.parseInt(savedMode));
        } else {
            int dateViewTypes = getIntent().getExtras().getInt("dateViewTypes");

            // With no saved mode, take the first type whose bit is set in the mask, checked in the
            // order Day, Workweek, Week, Month, Period, Year; for example, a mask with only the
            // Month and Year bits gives Month.
            if ((DateViewTypes.Day.getValue() & dateViewTypes) == DateViewTypes.Day.getValue()) {
                currentDateViewType = DateViewTypes.Day;
            } else if ((DateViewTypes.Workweek.getValue() & dateViewTypes) == DateViewTypes.Workweek.getValue()) {
                currentDateViewType = DateViewTypes.Workweek;
            } else if ((DateViewTypes.Week.getValue() & dateViewTypes) == DateViewTypes.Week.getValue()) {
                currentDateViewType = DateViewTypes.Week;
            } else if ((DateViewTypes.Month.getValue() & dateViewTypes) == DateViewTypes.Month.getValue()) {
                currentDateViewType = DateViewTypes.Month;
            } else if ((DateViewTypes.Period.getValue() & dateViewTypes) == DateViewTypes.Period.getValue()) {
                currentDateViewType = DateViewTypes.Period;
            } else if ((DateViewTypes.Year.getValue() & dateViewTypes) == DateViewTypes.Year.getValue()) {
                currentDateViewType = DateViewTypes.Year;
            }
        }
        // Runs on every resume, so the spinner is rebuilt with the restored mode selected.
        fillDateViewTypes();
    }

    private void fillDateViewTypes() {
        int dateViewTypes = getIntent().getExtras().getInt("dateViewTypes");

        // Types are added in the same order as the fallback in onResume, so when there is no saved
        // mode the chosen type sits at index 0.
        List<DateViewTypes> types = new ArrayList<>();
        if ((DateViewTypes.Day.getValue() & dateViewTypes) == DateViewTypes.Day.getValue()) {
            types.add(DateViewTypes.Day);
        }
        if ((DateViewTypes.Workweek.getValue() & dateViewTypes) == DateViewTypes.Workweek.getValue()) {
            types.add(DateViewTypes.Workweek);
        }
        if ((DateViewTypes.Week.getValue() & dateViewTypes) == DateViewTypes.Week.getValue()) {
            types.add(DateViewTypes.Week);
        }
        if ((DateViewTypes.Month.getValue() & dateViewTypes) == DateViewTypes.Month.getValue()) {
            types.add(DateViewTypes.Month);
        }
        if ((DateViewTypes.Period.getValue() & dateViewTypes) == DateViewTypes.Period.getValue()) {
            types.add(DateViewTypes.Period);
        }
        if ((DateViewTypes.Year.getValue() & dateViewTypes) == DateViewTypes.Year.getValue()) {
            types.add(DateViewTypes.Year);
        }

        DateViewTypesAdapter dateViewTypesAdapter = new DateViewTypesAdapter(DateRangeFilterActivity.this, android.R.layout.simple_spinner_item, types);
        Spinner dateViewTypesSpinner = findViewById(R.id.dateViewType);
        // Once the spinner lays out, it reports its selection through onItemSelected, which
        // realigns the range and saves it through setCurrentMode.
        dateViewTypesSpinner.setOnItemSelectedListener(this);
        dateViewTypesSpinner.setAdapter(dateViewTypesAdapter);

        // If the current mode is not among the allowed types, no selection is made here and the
        // spinner keeps its first entry, which then becomes the mode through onItemSelected.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == currentDateViewType) {
                dateViewTypesSpinner.setSelection(i);
                break;
            }
        }

        renderLabel();
    }

    private void renderLabel() {
        Log.info("DateRangeFilterActivity::renderLabel", this);
        SecurePreferences filterPrefs = new SecurePreferences(DateRangeFilterActivity.this, "filterPrefs", "PREFS_SECRET_KEY", true);

        // Dates are loaded only while null, so values changed by navigation are not overwritten on
        // later calls; these keys are not scoped by filterParent, so every filter reads the same
        // range.
        if (startDate == null) {
            String startDateStr = filterPrefs.getString("filterstartdate");
            if (startDateStr != null) {
                // submit stores epoch milliseconds; with nothing stored, both ends default to the
                // current moment.
                startDate = new Date(Long.parseLong(startDateStr));
            } else {
                startDate = new Date();
            }
        }
        if (endDate == null) {
            String endDateStr = filterPrefs.getString("filterenddate");
            if (endDateStr != null) {
                endDate = new Date(Long.parseLong(endDateStr));
            } else {
                endDate = new Date();
            }
        }

        TextView dateTxt = findViewById(R.id.dateText);
        dateTxt.setText(CalendarUtil.getFormattedString(DateRangeFilterActivity.this, startDate, endDate, currentDateViewType));
    }

    public void onTodayClicked(View view) {
        // Today becomes the anchor; the end is passed as null, so Period mode keeps its existing
        // span length starting from today.
        Date todayDate = new Date();
        goToDay(todayDate, null);
    }

    private void goToDay(Date date, Date endDateParam) {
        Log.info("DateRangeFilterActivity::goToDay " + date + " ; " + endDateParam + " ; " + currentDateViewType, this);
        // Week and Workweek share setWeekPeriod, which checks the mode itself to pick the end;
        // Period and any unlisted mode keep the previous span length unless an explicit end is
        // given.
        switch (currentDateViewType) {
            case Day:
                setDayPeriod(date);
                break;
            case Workweek:
            case Week:
                setWeekPeriod(date);
                break;
            case Month:
                setMonthPeriod(date);
                break;
            case Year:
                setYearPeriod(date);
                break;
            case Period:
            default:
                setPeriodPeriod(date, endDateParam);
        }
        renderLabel();
    }

    private void setDayPeriod(Date date) {
        Log.info("DateRangeFilterActivity::setDayPeriod: " + date, this);
        startDate = CalendarUtil.copyDate(date);
        endDate = CalendarUtil.copyDate(date);
    }

    private void setWeekPeriod(Date date) {
        Log.info("DateRangeFilterActivity::setWeekPeriod: " + date, this);
        startDate = CalendarUtil.copyDate(date);
        // Date.getDay numbers days from 0 (Sunday) to 6, so the loop steps back one day at a time
        // until it reaches 1 (Monday); a Sunday goes back six days, a Wednesday two. The loop
        // rereads getDay from startDate, so it relies on addDaysToDate changing that object
        // itself.
        int weekDayNum = startDate.getDay();
        // Move back to Monday
        while (weekDayNum != 1) {
            CalendarUtil.addDaysToDate(startDate, -1);
            weekDayNum = startDate.getDay();
        }
        endDate = CalendarUtil.copyDate(startDate);

        // Workweek ends on Friday (Monday + 4); Week ends on Sunday (Monday + 6).
        switch (currentDateViewType) {
            case Workweek:
                CalendarUtil.addDaysToDate(endDate, 4);
                break;
            case Period:
            case Week:
            default:
                CalendarUtil.addDaysToDate(endDate, 6);
                break;
        }
    }

    private void setMonthPeriod(Date date) {
        Log.info("DateRangeFilterActivity::setMonthPeriod: " + date, this);
        startDate = CalendarUtil.copyDate(date);
        CalendarUtil.setToFirstDayOfMonth(startDate);
        this.endDate = CalendarUtil.copyDate(startDate);
        // The end is the first of the next month minus one day, so 15 Feb 2024 gives 1 to 29 Feb
        // 2024; Date.setMonth rolls month 12 into January of the next year, so December works as
        // well.
        this.endDate.setMonth(endDate.getMonth() + 1);
        CalendarUtil.addDaysToDate(this.endDate, - 1);
    }

    private void setYearPeriod(Date date) {
        Log.info("DateRangeFilterActivity::setYearPeriod: " + date, this);
        startDate = CalendarUtil.copyDate(date);
        // The month is set to January before the day is reset, giving 1 January; the end goes from
        // that date to December, then to day 31.
        startDate.setMonth(0);
        CalendarUtil.setToFirstDayOfMonth(startDate);
        endDate = CalendarUtil.copyDate(startDate);
        endDate.setMonth(11);
        endDate.setDate(31);
    }

    private void setPeriodPeriod(Date date, Date endDateParam){
        // The span is measured before startDate is replaced, so the new range keeps the old
        // length: if getDateDaysDiff gives 6 for 1–7 March and the anchor is 10 March, the range
        // becomes 10–16 March. An explicit end from the date picker overrides this.
        int daysDiff = (int)CalendarUtil.getDateDaysDiff(startDate, endDate);
        Log.info("FilterActivity::setPeriodPeriod: " + date + " ; " + endDateParam, this);
        startDate = CalendarUtil.copyDate(date);
        if (endDateParam != null) {
            endDate = CalendarUtil.copyDate(endDateParam);
        } else {
            endDate = CalendarUtil.copyDate(startDate);
            CalendarUtil.addDaysToDate(endDate, daysDiff);
        }
    }

    public void onNextPreviousPeriod(View view) {
        // Any view other than nextperiod steps backwards.
        if (view.getId() == R.id.nextperiod) {
            step(StepMode.NEXT);
        } else {
            step(StepMode.PREVIOUS);
        }
    }

    private void step(StepMode mode) {
        // nbr stays 0 for Month and Year, which move newDate through Date setters instead; only
        // the day-based modes apply nbr below.
        int nbr = 0;
        Date newDate = CalendarUtil.copyDate(startDate);
        switch (currentDateViewType) {
            case Day:
                nbr = mode == StepMode.NEXT ? 1 : -1;
                break;
            case Week:
            case Workweek:
                nbr = mode == StepMode.NEXT ? 7 : -7;
                break;
            case Month:
                if (mode == StepMode.NEXT) {
                    // Date.setMonth is lenient: 31 January plus one month is 31 February, which
                    // rolls into early March, and goToDay then rebuilds the month range from that
                    // date.
                    newDate.setMonth(newDate.getMonth() + 1);
                } else {
                    newDate.setMonth(newDate.getMonth() - 1);
                }
                break;
            case Year:
                if (mode == StepMode.NEXT) {
                    // getYear and setYear count years from 1900; a step of one still moves exactly
                    // one calendar year.
                    newDate.setYear(newDate.getYear() + 1);
                } else {
                    newDate.setYear(newDate.getYear() - 1);
                }
                break;
            case Period:
            default:
                // Period steps by its whole length including both ends, so consecutive ranges
                // meet: a diff of 6 for 1–7 March gives nbr 7 and a next range of 8–14 March.
                nbr = 1 + (int)CalendarUtil.getDateDaysDiff(startDate, endDate);
                nbr = mode == StepMode.NEXT ? nbr : -nbr;
                break;
        }

        if (currentDateViewType == DateViewTypes.Day
                || currentDateViewType == DateViewTypes.Week
                || currentDateViewType == DateViewTypes.Workweek
                || currentDateViewType == DateViewTypes.Period) {
            CalendarUtil.addDaysToDate(newDate, nbr);
        }

        // goToDay realigns newDate to the mode; the null end makes Period keep its length.
        goToDay(newDate, null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Takes the spinner's selected item instead of using the position argument.
        setCurrentMode((DateViewTypes)((Spinner) findViewById(R.id.dateViewType)).getSelectedItem());
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing
    }


    private void setCurrentMode(DateViewTypes mode) {
        // Realigns the current startDate to the new mode and saves right away without finishing,
        // so the mode change persists even if the user leaves without submitting.
        currentDateViewType = mode;
        goToDay(startDate, null);
        renderLabel();
        submit();
    }

    public void onSubmit(View view) {
        Log.info("DateRangeFilterActivity::onSumbit", this);
        submit();
        // Saves before the activity closes.
        finish();
    }

    private void submit() {
        SecurePreferences filterPrefs = new SecurePreferences(this, "filterPrefs", "PREFS_SECRET_KEY", true);
        if (startDate != null) {
            Log.info("FilterActivity::saving startdate : " + startDate, this);
            // Dates are stored as epoch milliseconds, the form that renderLabel parses back.
            filterPrefs.put("filterstartdate", String.valueOf(startDate.getTime()));
        }
        if (endDate != null) {
            Log.info("FilterActivity::saving enddate : " + endDate, this);
            filterPrefs.put("filterenddate", String.valueOf(endDate.getTime()));
        }
        if (currentDateViewType != null) {
            Log.info("FilterActivity::saving currentMode : " + currentDateViewType, this);
            // Saved under the same per-parent, per-overview key that onResume reads, as the mode's
            // integer value.
            filterPrefs.put("filterdaterangemode_" + getIntent().getExtras().getString("filterParent") + "_" + getIntent().getExtras().getString("filterOverviewType"), String.valueOf(currentDateViewType.getValue()));
        }
    }

    public void onDateTextClicked(View view) {
        Intent datePicker = new Intent(DateRangeFilterActivity.this, DatePickerActivity.class);
        // The picker receives the current mode's own code, or Period for any mode not listed.
        switch (currentDateViewType) {
            case Day:
                datePicker.putExtra("dateViewType", DateViewTypes.Day.getValue());
                break;
            case Week:
                datePicker.putExtra("dateViewType", DateViewTypes.Week.getValue());
                break;
            case Workweek:
                datePicker.putExtra("dateViewType", DateViewTypes.Workweek.getValue());
                break;
            case Month:
                datePicker.putExtra("dateViewType", DateViewTypes.Month.getValue());
                break;
            case Year:
                datePicker.putExtra("dateViewType", DateViewTypes.Year.getValue());
                break;
            case Period:
            default:
                datePicker.putExtra("dateViewType", DateViewTypes.Period.getValue());
                break;
        }
        datePicker.putExtra("startDate", startDate);
        datePicker.putExtra("endDate", endDate);
        // Request code 0 is the code that onActivityResult checks for.
        startActivityForResult(datePicker, 0);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.info("DateRangeFilterActivity::onActivityResult", this);
        // A cancelled picker leaves the range unchanged; picked dates are only held in memory
        // until the next save.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Log.info("DateRangeFilterActivity::onActivityResult RESULT_OK && ConstantsRequestCode.DATEPICKER", this);
                // From DatePickerActivity
                Date startdate = (Date) data.getExtras().get("startDate");
                Date enddate = (Date) data.getExtras().get("endDate");
                // Both dates are passed, so Period mode takes the picked end as given, while the
                // other modes rebuild the range from the picked start.
                goToDay(startdate, enddate);
            }
        }
    }

    /**
     * Direction of a step: forward or backward by one period.
     */
    private enum StepMode {
        NEXT,
        PREVIOUS
    }

}
