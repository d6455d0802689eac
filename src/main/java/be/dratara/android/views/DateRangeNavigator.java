/*
 * Compound view that shows the current DateRange as a label between previous and next controls,
 * and lets the user step the range or jump to a picked date. A previous or next click goes through
 * step, which shifts a base date by one unit of the range's view type. A tap on the label opens a
 * date picker whose result also enters setDate. setDate dispatches on the view type to a builder
 * that makes a fresh DateRange of the same type and hands it to setDateRange, which saves it as
 * JSON and rewrites the label. Listeners are then notified with the new range. setActivity must be
 * called before any click, because the dialog and the reload of a stored range use that activity.
 */
package be.dratara.android.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.datepickerdialogfragment.DatePickerDialogFragment;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateRangeNavigator extends RelativeLayout implements View.OnClickListener{

    private DateRange dateRange;
    private FragmentActivity fragmentActivity;

    //EventListeners
    private List<DateRangeNavigotorListener> listeners = new ArrayList<DateRangeNavigotorListener>();
    /**
     * ArrayList keeps duplicates, so a listener added twice is called twice per event, and remove
     * drops only one occurrence.
     */
    public void addDateRangeNavigatorListener(DateRangeNavigotorListener listener){
        listeners.add(listener);
    }
    public void removeDateRangeNavigatorListener(DateRangeNavigotorListener listener){
        listeners.remove(listener);
    }
    /**
     * Calls listeners in the order they were added. A listener that adds or removes listeners
     * inside its callback makes this for-each loop throw ConcurrentModificationException.
     */
    private void fireEvent(DateRange dateRange) {
        for(DateRangeNavigotorListener l:listeners) {
            l.onDateRangePicked(dateRange);
        }
    }



    /**
     * Starts with an empty DateRange rather than null, so isDateRangeSet is true from
     * construction. The label is not set until setDateRange is called.
     */
    public DateRangeNavigator(Context context, AttributeSet attrs){
        super(context, attrs);
        dateRange = new DateRange();
        init(context);
    }

    public void setActivity(FragmentActivity activity){
        fragmentActivity = activity;
    }

    public boolean isDateRangeSet(){
        return dateRange != null;
    }

    /**
     * Passing null clears the range without saving or touching the label, and the next step
     * reloads the last saved range from the database. Saving happens only after setActivity has
     * supplied an activity.
     */
    public void setDateRange(DateRange dateRange){

        this.dateRange = dateRange;

        if(dateRange != null){
            if(fragmentActivity != null){
                JsonMapper<DateRange> mapper = new JsonMapper<DateRange>(fragmentActivity);
                DatabaseHelper.getInstance(fragmentActivity).saveDateRange(mapper.write(dateRange));
            }

            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.FRANCE);

            //Adapt to daterange type
            switch(dateRange.getDateViewTypeEnum()){
                case Month:
                    String date;
                    // For full-week months, the month name and year come from getMonthStartDate
                    // instead of the start date.
                    if(dateRange.isUseFullWeek()) {
                        date =  CalendarUtil.getMonthName(getContext(), dateRange.getMonthStartDate()) + " " + yearFormat.format(dateRange.getMonthStartDate());
                    }
                    else{
                        date = CalendarUtil.getMonthName(getContext(), dateRange.getStartDate()) + " " + yearFormat.format(dateRange.getStartDate());
                    }
                    ((TextView) findViewById(R.id.tvDate)).setText(date);
                    break;
                case Year:
                    date = yearFormat.format(dateRange.getStartDate());
                    ((TextView) findViewById(R.id.tvDate)).setText(date);
                    break;
                case Day:
                    date = CalendarUtil.getFormattedDay(getContext(), dateRange.getStartDate(),false, false);
                    ((TextView) findViewById(R.id.tvDate)).setText(date);
                    break;
                case Week:
                case Workweek:
                    // The week number follows the default locale's GregorianCalendar rules for
                    // first day of week and minimal days, and is appended to a translated prefix.
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(dateRange.getStartDate());
                    int weekNbr = calendar.get(Calendar.WEEK_OF_YEAR);
                    String weekString = TranslationHelper.getTranslation(getContext(), 4243);
                    ((TextView) findViewById(R.id.tvDate)).setText(weekString + weekNbr);
                    break;
                default:
                    // Types without their own case, such as Period, show both ends joined by a
                    // dash.
                    String start = dateformat.format(dateRange.getStartDate());
                    String end = dateformat.format(dateRange.getEndDate());
                    ((TextView) findViewById(R.id.tvDate)).setText(start + " - " + end);
            }
        }
    }



    /**
     * Inflates the layout into this view itself. Blocking descendant focus keeps the child views
     * from taking focus, while their clicks still reach onClick.
     */
    private void init(Context context){
        inflate(context, R.layout.daterange_navigator, this);
        setDescendantFocusability(RelativeLayout.FOCUS_BLOCK_DESCENDANTS);

        findViewById(R.id.tvPreviousPeriod).setOnClickListener(this);
        findViewById(R.id.tvNextPeriod).setOnClickListener(this);
        findViewById(R.id.tvDate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Children are matched by identity. A step notifies listeners at once, while a tap on the
        // date notifies them only after a date is picked.
        if(view == findViewById(R.id.tvPreviousPeriod) || view == findViewById(R.id.tvNextPeriod)){
            if(view == findViewById(R.id.tvPreviousPeriod)){
                step(StepMode.PREVIOUS);
            }else if (view == findViewById(R.id.tvNextPeriod)){
                step(StepMode.NEXT);
            }
            fireEvent(dateRange);
        }else if (view == findViewById(R.id.tvDate)){
            //show datepicker dialog
            showDatePickerDialog();
        }
    }

    /**
     * Shifts the range by one unit of its view type and rebuilds it through setDate, so the result
     * is normalised again; for example, a stepped week still starts on Monday.
     */
    private void step(StepMode mode){
        //If dateRange == null -> try to get the latest dateRange
        if(dateRange == null){
            // A null range is replaced by the last range that setDateRange saved.
            JsonMapper<DateRange> mapper = new JsonMapper<DateRange>(fragmentActivity);
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(fragmentActivity);
            String json = dbHelper.getDateRange();
            dateRange = mapper.read(json.getBytes(), DateRange.class);
        }

        Date date = CalendarUtil.copyDate(dateRange.getStartDate());
        // For full-week months the shift starts from getMonthStartDate, the same date the label
        // shows.
        if(dateRange.getDateViewTypeEnum() == DateViewTypes.Month && dateRange.isUseFullWeek()){
            date = CalendarUtil.copyDate(dateRange.getMonthStartDate());
        }

        // days stays 1 for Month and Year but is not applied to them, because those cases change
        // the month or year field directly.
        int days = 1;
        switch (dateRange.getDateViewTypeEnum()){

            case Day:
                days = 1;
                if(mode ==StepMode.PREVIOUS)
                    days = -1;
                break;
            case Week:
            case Workweek:
                days = 7;
                if(mode ==StepMode.PREVIOUS)
                    days = -7;
                break;
            case Month:

                if(mode == StepMode.NEXT){
                    // Date.setMonth is lenient, so month 11 plus one rolls into January of the
                    // next year.
                    date.setMonth(date.getMonth() + 1);
                }else{
                    date.setMonth(date.getMonth() - 1);
                }
                break;
            case Year:
                if(mode == StepMode.NEXT){
                    // getYear and setYear both count from 1900, so adding one moves exactly one
                    // calendar year.
                    date.setYear(date.getYear() + 1);
                }else{
                    date.setYear(date.getYear() - 1);
                }
                break;
            default:
                // Other types step by the inclusive length of the range. If the end is 9 days
                // after the start, days = 10, so NEXT starts the day after the old end.
                days = 1 + (int)CalendarUtil.getDateDaysDiff(dateRange.getStartDate(), dateRange.getEndDate());

                if(mode ==StepMode.PREVIOUS)
                    days = -days;
                break;
        }
        // Only the day-based types get the day offset; Month and Year were already moved above.
        if(dateRange.getDateViewType() == DateViewTypes.Day.getValue() ||dateRange.getDateViewType() == DateViewTypes.Week.getValue()

                || dateRange.getDateViewType() == DateViewTypes.Workweek.getValue() || dateRange.getDateViewType() == DateViewTypes.Period.getValue()) {
            CalendarUtil.addDaysToDate(date, days);
        }

        setDate(date);

    }


    //Show datepicker dialog
    private void showDatePickerDialog(){
        // The dialog opens on the current start date. A picked date rebuilds a range of the same
        // type around it before listeners are told.
        DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(dateRange.getStartDate());
        datePickerDialogFragment.show(fragmentActivity.getFragmentManager(), "datePicker");
        datePickerDialogFragment.addDatePickedListener(new DatePickedListener(){
           public void onDatePicked(Date date) {
               setDate(date);
               fireEvent(dateRange);
           }
        });

    }

    /**
     * Dispatches on the current range's type, so a range must already exist. Each builder copies
     * that type into the new range.
     */
    private void setDate(Date date){
        Log.info("DateRangeNavigator::setDate " + date, fragmentActivity);
        Log.info("DateRangeNavigator::setDate " + dateRange.getDateViewType(), fragmentActivity);
        switch(dateRange.getDateViewTypeEnum()){

            case Day:
                Log.info("DateRangeNavigator::setDate case day", fragmentActivity);
                setDayPeriod(date);
                break;
            case Week:
            case Workweek:
                Log.info("DateRangeNavigator::setDate case WorkWeek Week", fragmentActivity);
                setWeekPeriod(date);
                break;
            case Month:
                Log.info("DateRangeNavigator::setDate case month", fragmentActivity);
                setMonthPeriod(date);
                break;
            case Year:
                Log.info("DateRangeNavigator::setDate case year", fragmentActivity);
                setYearPeriod(date);
                break;
            default:
                Log.info("DateRangeNavigator::setDate case period", fragmentActivity);
                setPeriodPeriod(date);
                break;
        }
    }

    /**
     * Builds the whole year around the date: the start is the first day of January and the end is
     * 31 December of the same year.
     */
    private void setYearPeriod(Date date){
        DateRange dateRange1 = new DateRange();
        dateRange1.setDateViewType(dateRange.getDateViewType());

        //Copy method is necessary to keep a valid object
        Date tempDate = CalendarUtil.copyDate(date);
        tempDate.setMonth(0);
        CalendarUtil.setToFirstDayOfMonth(tempDate);
        dateRange1.setStartDate(tempDate);
        tempDate = CalendarUtil.copyDate(date);
        // December has 31 days, so setting month 11 before day 31 never rolls into the next month.
        tempDate.setMonth(11);
        tempDate.setDate(31);
        dateRange1.setEndDate(tempDate);

        setDateRange(dateRange1);
    }

    /**
     * The passed date itself is moved to the 1st before it is copied, so the caller's Date changes
     * too.
     */
    private void setMonthPeriod(Date date){
        DateRange dateRange1 = new DateRange();
        dateRange1.setDateViewType(dateRange.getDateViewType());
        dateRange1.setUseFullWeek(dateRange.isUseFullWeek());

        //Set the date to the 1st day of the month
        CalendarUtil.setToFirstDayOfMonth(date);
        Date dateToSet = CalendarUtil.copyDate(date);
        dateRange1.setStartDate(dateToSet);

        //Set the next month and move a day backwards for the end date
        dateToSet = CalendarUtil.copyDate(date);
        // Starting from the 1st, adding a month never overflows: 1 February becomes 1 March, and
        // one day back gives the last day of February, 28 or 29.
        dateToSet.setMonth(dateToSet.getMonth() + 1);
        CalendarUtil.addDaysToDate(dateToSet, -1);
        dateRange1.setEndDate(dateToSet);

        setDateRange(dateRange1);
    }

    /**
     * Walks the passed date itself back to Monday one day at a time. A Sunday (getDay 0) moves
     * back six days, and a Monday stays put.
     */
    private void setWeekPeriod(Date date){
        DateRange dateRange1 = new DateRange();
        dateRange1.setDateViewType(dateRange.getDateViewType());

        //Move back to the first day of the week (Monday, Date.getDay() == 1)
        int day = date.getDay();
        while(day != 1){
            CalendarUtil.addDaysToDate(date, -1);
            day = date.getDay();
        }

        dateRange1.setStartDate(CalendarUtil.copyDate(date));
        Date dateToSet = dateRange1.getStartDate();
        // A Workweek ends on Friday (Monday + 4); any other type ends on Sunday (Monday + 6).
        switch(dateRange1.getDateViewTypeEnum()){
            case Workweek:
                CalendarUtil.addDaysToDate(dateToSet, 4);
                break;
            default:
                CalendarUtil.addDaysToDate(dateToSet, 6);
                break;
        }
        dateRange1.setEndDate(dateToSet);

        setDateRange(dateRange1);
    }

    /**
     * Keeps the old range's length: the new end lies as many days after date as the old end lay
     * after the old start, so a 9-day difference gives a 10-day range.
     */
    private void setPeriodPeriod(Date date){
        DateRange dateRange1 = new DateRange();
        dateRange1.setDateViewType(dateRange.getDateViewType());
        dateRange1.setStartDate(CalendarUtil.copyDate(date));
        int days = (int) CalendarUtil.getDateDaysDiff(dateRange.getStartDate(), dateRange.getEndDate());

        Date tempDate = CalendarUtil.copyDate(date);
        CalendarUtil.addDaysToDate(tempDate, days);
        dateRange1.setEndDate(tempDate);

        setDateRange(dateRange1);
    }

    /**
     * A day range starts and ends on the same date.
     */
    private void setDayPeriod(Date date){
        DateRange dateRange1 = new DateRange();
        dateRange1.setDateViewType(dateRange.getDateViewType());
        dateRange1.setStartDate(CalendarUtil.copyDate(date));
        dateRange1.setEndDate(CalendarUtil.copyDate(date));

        setDateRange(dateRange1);
    }
    /**
     * Enables or disables the three children along with this view. Only the two arrows are
     * recoloured; the date label keeps its colour.
     */
    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);

        findViewById(R.id.tvPreviousPeriod).setEnabled(enabled);
        findViewById(R.id.tvNextPeriod).setEnabled(enabled);
        findViewById(R.id.tvDate).setEnabled(enabled);

        if(enabled){
            ((TextView)findViewById(R.id.tvPreviousPeriod)).setTextColor(getResources().getColor(R.color.link));
            ((TextView)findViewById(R.id.tvNextPeriod)).setTextColor(getResources().getColor(R.color.link));
        }else{
            ((TextView)findViewById(R.id.tvPreviousPeriod)).setTextColor(getResources().getColor(R.color.linkDisabled));
            ((TextView)findViewById(R.id.tvNextPeriod)).setTextColor(getResources().getColor(R.color.linkDisabled));
        }

    }


    /**
     * Direction passed to step. For Month and Year, anything other than NEXT moves backwards.
     */
    private enum StepMode{
        NEXT,
        PREVIOUS,
    }


}
