/*
 * Keeps two calendar pickers in order so the start day is never after the end day, by moving
 * whichever picker the user did not just change.
 */
package be.dratara.android.util;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class StartEndDateHelper {

    private StartEndDateHelper() {}

    public static void checkStartEndDate(MaterialCalendarView calendarStateRef, MaterialCalendarView calendarStartDate, MaterialCalendarView calendarEndDate) {
        //initialiseer start- en einddatum
        Calendar calendarStart  = initCalendarObject(calendarStartDate);
        Calendar calendarEnd    = initCalendarObject(calendarEndDate);


        // The reference picker is matched by identity; if it is neither of the two, nothing
        // changes. Equal days pass, since only a strictly later start or earlier end triggers a
        // copy.
        if (calendarStateRef == calendarStartDate)
        {
            //startdatum reference
            if (calendarStart.after(calendarEnd) )
            {
                //startdatum moet <= einddatum
                calendarEndDate.setSelectedDate(calendarStartDate.getSelectedDate());
            }
        }
        else if(calendarStateRef == calendarEndDate)
        {
            //einddatum reference
            if (calendarEnd.before(calendarStart))
            {
                //einddatum moet >= startdatum
                calendarStartDate.setSelectedDate(calendarEndDate.getSelectedDate());
            }
        }
    }

    /**
     * Without a selection the calendar holds the current moment including its time of day; with
     * one, the time is zeroed so the comparison looks at whole days only.
     */
    private static Calendar initCalendarObject(MaterialCalendarView calendarDate)
    {
        Calendar calendarDateNew = new GregorianCalendar();
        if (calendarDate.getSelectedDate() != null)
        {
            calendarDateNew.setTime(new Date(calendarDate.getSelectedDate().getCalendar().getTimeInMillis()));
            calendarDateNew.set(Calendar.HOUR_OF_DAY, 0);
            calendarDateNew.set(Calendar.MINUTE, 0);
            calendarDateNew.set(Calendar.SECOND, 0);
            calendarDateNew.set(Calendar.MILLISECOND, 0);
        }
        return calendarDateNew;
    }
}
