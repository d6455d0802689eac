/*
 * Collects the dates, weekdays and times of an absence request, checks whether they are complete
 * enough to go on, and stores them as wizard context values. onCreateView binds the views, and
 * onStart calls initializeUI each time the step starts. initializeUI resets the checkboxes, time
 * pickers and calendars to their defaults, applies the earliest allowed date, and then validates.
 * Checkbox and time changes call validateInput, which reports completed or incomplete to the
 * wizard; date changes only keep start and end consistent. On a direction-0 exit, onExit turns the
 * picker states into dates, minute counts and a dayTypes sum, and WizardStep4 declares context
 * variables with the same names.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import be.dratara.android.R;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.StartEndDateHelper;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.enumerators.DayTypes;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.codepond.wizardroid.persistence.ContextVariable;

/**
 * Step 3 of wizard to request an absent, dates.
 */
public class WizardStep3 extends WizardStep implements TimePicker.OnTimeChangedListener,
        CompoundButton.OnCheckedChangeListener, OnDateSelectedListener {

    /**
     * The start and end calendars share onDateSelected as their listener and get the same minimum
     * date in limitDatePickers.
     */
    private MaterialCalendarView startDatePicker;

    private MaterialCalendarView endDatePicker;

    /**
     * The weekday boxes: validateInput needs at least one checked, and onExit adds the DayTypes
     * value of each checked box into dayTypes.
     */
    private CheckBox cbMonday;

    private CheckBox cbTuesday;

    private CheckBox cbWednesday;

    private CheckBox cbThursday;

    private CheckBox cbFriday;

    private CheckBox cbSaturday;

    private CheckBox cbSunday;

    /**
     * Holds the time pickers; it is visible only for AbsentTypes.Hours and is set to GONE for
     * other types.
     */
    private ViewGroup timeLayout;

    /**
     * Start of the absence within a day; onExit reads it as minutes since midnight, and
     * validateInput compares it with 00:00.
     */
    private TimePicker tpStartTime;

    private TimePicker tpEndTime;

    /**
     * Duration picker whose hours and minutes become the minutes value; it gets no time-change
     * listener, so editing it does not re-run validateInput.
     */
    private TimePicker tpTime;

    @ContextVariable
    private String employeeName;

    @ContextVariable
    private int employeeID;

    @ContextVariable
    private String absentRecordLabel;

    @ContextVariable
    private int absentID;

    @ContextVariable
    private AbsentTypes absentTypes;

    @ContextVariable
    private Date startDate;

    @ContextVariable
    private Date endDate;

    /**
     * Minutes since midnight, written in onExit as hour * 60 + minute, so 08:30 gives 510.
     */
    @ContextVariable
    private int startTime;

    @ContextVariable
    private int endTime;

    /**
     * Duration in minutes, derived from tpTime the same way as startTime.
     */
    @ContextVariable
    private int minutes;

    /**
     * Bit mask of the DayTypes the user may pick; prepareCheckBoxes enables only the days whose
     * value is fully contained in it.
     */
    @ContextVariable
    private int allowedDayTypes;

    /**
     * Sum of the DayTypes values of the checked days, rebuilt from zero on each direction-0 exit.
     */
    @ContextVariable
    private int dayTypes;

    @ContextVariable
    private boolean definitionIsRemarkPostRequired;

    /**
     * When true for an Hours absence, validateInput rejects a start and an end that are both still
     * 00:00.
     */
    @ContextVariable
    private boolean definitionIsStartEndTimeRequiredWhenHours;

    /**
     * When false, limitDatePickers gives both calendars a minimum date and moves their selection
     * to it.
     */
    @ContextVariable
    private boolean definitionIsAllowPostInPast;

    @ContextVariable
    private int definitionNumberOfDaysInAdvance;

    @ContextVariable
    private int definitionDefaultSelectedDays;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the returned view is what the fragment shows.
        View view = inflater.inflate(R.layout.wizard_absent_request_step_3, container, false);

        // The header texts are filled only when an absence type is known, because
        // absentTypes.toString() is called on it.
        if (absentTypes != null) {
            TextView tvEmployee = (TextView) view.findViewById(R.id.employee);
            tvEmployee.setText(employeeName);

            TextView tvAbsent = (TextView) view.findViewById(R.id.absent);
            tvAbsent.setText(absentRecordLabel);

            TextView tvAbsentType = (TextView) view.findViewById(R.id.absentType);
            tvAbsentType.setText(absentTypes.toString());
        }

        // The views are looked up here and used from onStart on, so initializeUI relies on
        // onCreateView having run first.
        cbMonday = (CheckBox) view.findViewById(R.id.monday);
        cbTuesday = (CheckBox) view.findViewById(R.id.tuesday);
        cbWednesday = (CheckBox) view.findViewById(R.id.wednesday);
        cbThursday = (CheckBox) view.findViewById(R.id.thursday);
        cbFriday = (CheckBox) view.findViewById(R.id.friday);
        cbSaturday = (CheckBox) view.findViewById(R.id.saturday);
        cbSunday = (CheckBox) view.findViewById(R.id.sunday);

        startDatePicker = (MaterialCalendarView) view.findViewById(R.id.startDate);
        endDatePicker = (MaterialCalendarView) view.findViewById(R.id.endDate);
        // Both calendars report to onDateSelected, which passes both pickers to
        // StartEndDateHelper.
        startDatePicker.setOnDateChangedListener(this);
        endDatePicker.setOnDateChangedListener(this);

        timeLayout = (ViewGroup) view.findViewById(R.id.timeLayout);
        tpStartTime = (TimePicker) view.findViewById(R.id.startTime);
        tpEndTime = (TimePicker) view.findViewById(R.id.endTime);
        tpTime = (TimePicker) view.findViewById(R.id.time);
        return view;
    }

    /**
     * {@inheritDoc}
     * -- This method is used to populate the UI components.
     */
    @Override
    public void onStart() {
        // Runs on every start, so returning to this step resets the checkboxes, times and selected
        // dates to their defaults and checks completeness again.
        super.onStart();
        initializeUI();
    }

    /**
     * This method is used to initialize the statuss of the UI components.
     */
    private void initializeUI() {
        // Order matters: checkbox listeners are set before the boxes are checked, and
        // limitDatePickers runs after showTimePickers so that its minimum date replaces the today
        // selection made there.
        prepareCheckBoxes();
        showTimePickers();
        limitDatePickers();
        // Called explicitly because setChecked fires onCheckedChanged only for boxes whose state
        // actually changes, and the time resets happen before their listeners are attached.
        validateInput();
    }

    /**
     * Set the TimePickers depending on the absent types and load them to a default value.
     * @deprecated
     */
    @Deprecated
    private void showTimePickers() {
        // Only Hours absences show the time layout, in 24-hour mode; for other types the layout is
        // hidden, but the pickers are still reset below.
        if (absentTypes == AbsentTypes.Hours) {
            tpStartTime.setIs24HourView(true);
            tpEndTime.setIs24HourView(true);
            tpTime.setIs24HourView(true);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        // All three pickers start at 00:00, which validateInput treats as no start or end time
        // entered.
        tpStartTime.setCurrentHour(0);
        tpEndTime.setCurrentHour(0);
        tpTime.setCurrentHour(0);
        tpStartTime.setCurrentMinute(0);
        tpEndTime.setCurrentMinute(0);
        tpTime.setCurrentMinute(0);

        // set the selected date of the CalendarViews on today
        setPickersOnToday(null);

        // set the listeners on the TimePicker layouts
        tpStartTime.setOnTimeChangedListener(this);
        // The listeners are attached after the reset to 00:00 above, so that reset does not call
        // onTimeChanged.
        tpEndTime.setOnTimeChangedListener(this);
    }

    /**
     * Set the absents datepickers date on today (in order to be easy to select the day of the absents.)
     * @param selectedDate allow to select the given day.
     */
    private void setPickersOnToday(final Calendar selectedDate) {
        // tomorrowc holds the current moment, so when no date is given both calendars select
        // today.
        Date today = new Date();
        Calendar tomorrowc = new GregorianCalendar();
        tomorrowc.setTime(today);

        // A null argument means today; otherwise both calendars select the given day, as
        // limitDatePickers does with its minimum date.
        if (selectedDate == null) {
            startDatePicker.setSelectedDate(tomorrowc);
            endDatePicker.setSelectedDate(tomorrowc);
        } else {
            startDatePicker.setSelectedDate(selectedDate);
            endDatePicker.setSelectedDate(selectedDate);
        }
    }

    /**
     * Limit datepickers minimum date to today plus the number of days in advance.
     */
    private void limitDatePickers() {
        // When posting in the past is allowed, no minimum is set, and the today selection from
        // showTimePickers stays.
        if (!definitionIsAllowPostInPast) {
            Date limitDate = new Date();
            // limitDate starts at the current moment and goes through CalendarUtil.addDaysToDate
            // with definitionNumberOfDaysInAdvance, then through resetTime, before it becomes the
            // calendars' minimum.
            CalendarUtil.addDaysToDate(limitDate, definitionNumberOfDaysInAdvance);
            // reset the time to zero
            CalendarUtil.resetTime(limitDate);

            Calendar limitCalendar = Calendar.getInstance();
            limitCalendar.setTime(limitDate);

            // Each calendar's state is edited and committed separately with the same Calendar as
            // its minimum, and both selections then move to that limit.
            startDatePicker.state().edit().setMinimumDate(limitCalendar).commit();
            endDatePicker.state().edit().setMinimumDate(limitCalendar).commit();
            setPickersOnToday(limitCalendar);
        }
    }

    /**
     * Show the day checkboxes, enable the allowed days and check the default selected days.
     */
    private void prepareCheckBoxes() {
        // All seven boxes are made visible; whether a box can be ticked is decided by setEnabled
        // at the end.
        cbMonday.setVisibility(View.VISIBLE);
        cbTuesday.setVisibility(View.VISIBLE);
        cbWednesday.setVisibility(View.VISIBLE);
        cbThursday.setVisibility(View.VISIBLE);
        cbFriday.setVisibility(View.VISIBLE);
        cbSaturday.setVisibility(View.VISIBLE);
        cbSunday.setVisibility(View.VISIBLE);

        // The listeners are attached before the setChecked calls below, so each box whose state
        // changes there calls validateInput.
        cbMonday.setOnCheckedChangeListener(this);
        cbTuesday.setOnCheckedChangeListener(this);
        cbWednesday.setOnCheckedChangeListener(this);
        cbThursday.setOnCheckedChangeListener(this);
        cbFriday.setOnCheckedChangeListener(this);
        cbSaturday.setOnCheckedChangeListener(this);
        cbSunday.setOnCheckedChangeListener(this);

        // Every day starts unchecked and disabled; the loop changes only the days that
        // allowedDayTypes contains.
        boolean checkedMonday = false;
        boolean checkedTuesday = false;
        boolean checkedWednesday = false;
        boolean checkedThursday = false;
        boolean checkedFriday = false;
        boolean checkedSaturday = false;
        boolean checkedSunday = false;

        boolean enabledMonday = false;
        boolean enabledTuesday = false;
        boolean enabledWednesday = false;
        boolean enabledThursday = false;
        boolean enabledFriday = false;
        boolean enabledSaturday = false;
        boolean enabledSunday = false;

        for (DayTypes dayType : DayTypes.values()) {
            // A day is allowed only when all bits of its value are set in the mask; with
            // allowedDayTypes 6, a value of 4 gives 6 & 4 = 4 (allowed), and a value of 1 gives 0
            // (not allowed).
            boolean allowed = ((allowedDayTypes & dayType.getValue()) == dayType.getValue());
            // The default selection uses the same test on definitionDefaultSelectedDays, but it is
            // applied only inside the allowed branch, so a default day outside allowedDayTypes
            // stays unchecked.
            boolean selected = ((definitionDefaultSelectedDays & dayType.getValue()) == dayType.getValue());

            if (allowed) {
                switch (dayType) {

                    case Monday:
                        enabledMonday = true;
                        checkedMonday = selected;
                        break;

                    case Tuesday:
                        enabledTuesday = true;
                        checkedTuesday = selected;
                        break;

                    case Wednesday:
                        enabledWednesday = true;
                        checkedWednesday = selected;
                        break;

                    case Thursday:
                        enabledThursday = true;
                        checkedThursday = selected;
                        break;

                    case Friday:
                        enabledFriday = true;
                        checkedFriday = selected;
                        break;

                    case Saturday:
                        enabledSaturday = true;
                        checkedSaturday = selected;
                        break;

                    case Sunday:
                        enabledSunday = true;
                        checkedSunday = selected;
                        break;

                    // DayTypes constants other than the seven weekdays change no box.
                    default:
                        break;
                }
            }
        }

        // The states are applied after the loop, so each box changes at most once and fires at
        // most one onCheckedChanged.
        cbMonday.setChecked(checkedMonday);
        cbTuesday.setChecked(checkedTuesday);
        cbWednesday.setChecked(checkedWednesday);
        cbThursday.setChecked(checkedThursday);
        cbFriday.setChecked(checkedFriday);
        cbSaturday.setChecked(checkedSaturday);
        cbSunday.setChecked(checkedSunday);

        cbMonday.setEnabled(enabledMonday);
        cbTuesday.setEnabled(enabledTuesday);
        cbWednesday.setEnabled(enabledWednesday);
        cbThursday.setEnabled(enabledThursday);
        cbFriday.setEnabled(enabledFriday);
        cbSaturday.setEnabled(enabledSaturday);
        cbSunday.setEnabled(enabledSunday);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDateSelected(final MaterialCalendarView calendarView, final CalendarDay date, final boolean selected) {
        // Only start and end consistency is handled here; date changes do not call validateInput,
        // so they never change completeness.
        StartEndDateHelper.checkStartEndDate(calendarView, startDatePicker, endDatePicker);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTimeChanged(final TimePicker view, final int hourOfDay, final int minute) {
        // Fires only for tpStartTime and tpEndTime, the pickers given this listener in
        // showTimePickers.
        validateInput();
    }

    /**
     * @deprecated
     * Determine if the information is entered valid.
     */
    @Deprecated
    private void validateInput() {
        boolean isOK = true;

        // This is false only for an Hours absence that requires times while both pickers read
        // 00:00; for example, 00:00 to 00:00 blocks the step, but 08:00 to 00:00 passes.
        isOK = !(absentTypes == AbsentTypes.Hours && definitionIsStartEndTimeRequiredWhenHours
                && tpStartTime.getCurrentHour() == 0 && tpStartTime.getCurrentMinute() == 0
                && tpEndTime.getCurrentHour() == 0 && tpEndTime.getCurrentMinute() == 0);

        if (isOK) {
            // Checked only once the time test has passed; at least one weekday must be ticked.
            isOK = cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked()
                || cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked()
                || cbSunday.isChecked();
        }

        if (isOK) {
            // Every validation reports a state, so a failing check replaces an earlier completed
            // state.
            notifyCompleted();
        } else {
            notifyIncomplete();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Every checkbox toggle re-validates, including the toggles caused by setChecked in
        // prepareCheckBoxes.
        validateInput();
    }

    /**
     * {@inheritDoc}
     * @deprecated
     */
    @Deprecated
    @Override
    public void onExit(final int direction) {
        // Values are written only for direction 0; any other exit leaves the context variables as
        // they were.
        if (direction == 0) {
            // Focus is cleared on every picker first, so any edit still in progress in a picker's
            // input field ends before its value is read.
            startDatePicker.clearFocus();
            endDatePicker.clearFocus();
            tpTime.clearFocus();
            tpStartTime.clearFocus();
            tpEndTime.clearFocus();

            // The dates come from the calendars' selected days and then pass through resetTime;
            // the time of day is stored separately in startTime and endTime.
            startDate = startDatePicker.getSelectedDate().getDate();
            endDate = endDatePicker.getSelectedDate().getDate();
            CalendarUtil.resetTime(startDate);
            CalendarUtil.resetTime(endDate);

            // Stored as minutes since midnight: 09:15 gives 9 * 60 + 15 = 555.
            startTime = (tpStartTime.getCurrentHour() * 60) + tpStartTime.getCurrentMinute();
            endTime = (tpEndTime.getCurrentHour() * 60) + tpEndTime.getCurrentMinute();
            // The duration is read even when the time layout is hidden, where it is still 0 from
            // the reset in showTimePickers.
            minutes = (tpTime.getCurrentHour() * 60) + tpTime.getCurrentMinute();

            // Reset to zero before summing so a repeated forward exit does not add onto the
            // previous total; each checked day adds its DayTypes value once.
            dayTypes = 0;
            if (cbMonday.isChecked()) {
                dayTypes += DayTypes.Monday.getValue();
            }

            if (cbTuesday.isChecked()) {
                dayTypes += DayTypes.Tuesday.getValue();
            }

            if (cbWednesday.isChecked()) {
                dayTypes += DayTypes.Wednesday.getValue();
            }

            if (cbThursday.isChecked()) {
                dayTypes += DayTypes.Thursday.getValue();
            }

            if (cbFriday.isChecked()) {
                dayTypes += DayTypes.Friday.getValue();
            }

            if (cbSaturday.isChecked()) {
                dayTypes += DayTypes.Saturday.getValue();
            }

            if (cbSunday.isChecked()) {
                dayTypes += DayTypes.Sunday.getValue();
            }
        }
    }

}
