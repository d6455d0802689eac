/*
 * Lets the user pick a start date and, for periods, an end date, then returns them to the caller.
 * onCreate reads the "dateViewType" flags, "startDate" and an optional "endDate" from the
 * launching intent, hides the parts of the layout the view type does not need and preloads the
 * pickers. onSubmit reads the pickers back, rejects weekend starts for work-week views and returns
 * both dates as extras with RESULT_OK.
 */
package be.dratara.android.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.framework.client.enumerators.DateViewTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePickerActivity extends LanguageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.info("DatePickerActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);

        setContentView(R.layout.activity_datepicker);

        // viewType is a bit set of DateViewTypes values. Each check below masks out one flag, so
        // several flags can be set at once.
        int viewType = getIntent().getExtras().getInt("dateViewType");
        // Without the Period flag, only the start picker and its surroundings stay visible.
        if ((viewType & DateViewTypes.Period.getValue()) != DateViewTypes.Period.getValue()) {
            findViewById(R.id.splitLine).setVisibility(View.GONE);
            findViewById(R.id.tvStartDate).setVisibility(View.GONE);
            findViewById(R.id.endDateLayout).setVisibility(View.GONE);
        }
        if ((viewType & DateViewTypes.Month.getValue()) == DateViewTypes.Month.getValue()) {
            // Walks two levels into the DatePicker's own child layouts and hides their first
            // child, which the comments below treat as the day spinner.
            LinearLayout daySpinner = (LinearLayout) ((LinearLayout) ((DatePicker) findViewById(R.id.startDatePicker)).getChildAt(0)).getChildAt(0);
            daySpinner.getChildAt(0).setVisibility(View.GONE);
        }
        // The Year flag hides the first two children, leaving the remaining spinner, so a view
        // that sets both Month and Year ends with the same two hidden.
        if ((viewType & DateViewTypes.Year.getValue()) == DateViewTypes.Year.getValue()) {
            LinearLayout yearAndDaySpinner = (LinearLayout) ((LinearLayout) ((DatePicker) findViewById(R.id.startDatePicker)).getChildAt(0)).getChildAt(0);
            yearAndDaySpinner.getChildAt(0).setVisibility(View.GONE); // hide the day spinner
            yearAndDaySpinner.getChildAt(1).setVisibility(View.GONE); // hide the month spinner
        }

        // Week wins over Workweek when both flags are set. With neither flag, the callout is
        // hidden.
        if ((viewType & DateViewTypes.Week.getValue()) == DateViewTypes.Week.getValue()) {
            ((TextView)findViewById(R.id.tvCallout)).setText(R.string.TRL004447);
        } else if ((viewType & DateViewTypes.Workweek.getValue()) == DateViewTypes.Workweek.getValue()) {
            ((TextView)findViewById(R.id.tvCallout)).setText(R.string.TRL004448);
        } else {
            findViewById(R.id.tvCallout).setVisibility(View.GONE);
        }

        // startDate must be present, since it is read without a null check, while endDate is
        // optional.
        Date startDate = (Date) getIntent().getExtras().get("startDate");
        Date endDate = (Date) getIntent().getExtras().get("endDate");
        DatePicker dp = (DatePicker) findViewById(R.id.startDatePicker);
        // getYear() counts from 1900, so 1900 is added back. getMonth() is already 0-based, as
        // DatePicker expects.
        dp.updateDate(startDate.getYear() + 1900, startDate.getMonth(), startDate.getDate());

        // Without an endDate extra, the end picker keeps whatever date it shows by default.
        if (endDate != null) {
            dp = (DatePicker) findViewById(R.id.endDatePicker);
            dp.updateDate(endDate.getYear() + 1900, endDate.getMonth(), endDate.getDate());
        }
    }

    /**
     * Builds each date by joining the picker fields as day-month-year text and parsing it with the
     * "dd-MM-yyyy" pattern. For example, day 5 with month index 2 becomes "5-3-" followed by the
     * year.
     */
    public void onSubmit(View v) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            int viewType = getIntent().getExtras().getInt("dateViewType");
            DatePicker dp = (DatePicker) findViewById(R.id.startDatePicker);
            dp.clearFocus();
            // DatePicker months are 0-based, hence the +1 before parsing with the MM field.
            Date newDate = format.parse(dp.getDayOfMonth() + "-" + (dp.getMonth() + 1) + "-" + dp.getYear());
            if ((viewType & DateViewTypes.Workweek.getValue()) == DateViewTypes.Workweek.getValue()) {
                // Date.getDay() gives 0 for Sunday and 6 for Saturday. A weekend start under
                // Workweek shows a warning and keeps the activity open with no result set.
                if (newDate.getDay() == 0 || newDate.getDay() == 6) {
                    DialogGenerator.showDialog(R.string.TRL004449, R.string.TRL000849, R.drawable.iconwarning, this, false);
                    return;
                }
            }

            // The result reuses the launching intent, so its original extras, dateViewType
            // included, go back to the caller with the new dates.
            Intent returnIntent = getIntent();
            returnIntent.putExtra("startDate", newDate);

            // The end date is always read and returned, even when its layout was hidden for a view
            // without the Period flag.
            dp = (DatePicker) findViewById(R.id.endDatePicker);
            dp.clearFocus();
            newDate = format.parse(dp.getDayOfMonth() + "-" + (dp.getMonth() + 1) + "-" + dp.getYear());
            returnIntent.putExtra("endDate", newDate);

            setResult(RESULT_OK, returnIntent);
            finish();

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the activity stays open without
            // setting a result.
            e.printStackTrace();
        }
    }
}
