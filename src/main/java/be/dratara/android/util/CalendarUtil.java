/*
 * Date helpers built on the mutable, deprecated java.util.Date setters, which work in the default
 * time zone. Several methods change the Date they are given, so callers must copy first when the
 * original must survive. Formatting uses French-locale patterns and localized day and month names
 * from string resources.
 */
package be.dratara.android.util;

import android.content.Context;

import be.dratara.android.R;
import be.dratara.framework.client.enumerators.DateViewTypes;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CalendarUtil {

    private CalendarUtil(){}

    /**
     * Returns a new Date with the same instant, or null for null.
     */
    public static Date copyDate(Date d){

        if(d == null)
            return null;

        Date d2 = new Date();
        d2.setTime(d.getTime());
        return d2;

    }

    /**
     * Changes d in place. Date normalizes overflow, so adding 1 day to Jan 31 gives Feb 1.
     */
    public static void addDaysToDate(Date d, int days){
        d.setDate(d.getDate() + days);
    }

    public static void setToFirstDayOfMonth(Date d){
        resetTime(d);
        d.setDate(1);
    }

    /**
     * Truncates to local midnight in place.
     */
    public static void resetTime(Date d) {
        d.setTime(resetMilliseconds(d.getTime()));
        d.setHours(0);
        d.setMinutes(0);
        d.setSeconds(0);
    }

    /**
     * Java's % keeps the sign of the dividend, so negative instants need the adjustment. For
     * example, -1500 gives remainder -500, adjusted to 500, and the result is -2000, the whole
     * second below.
     */
    private static long resetMilliseconds(long millis) {
        int remainder = (int) (millis % 1000);
        return millis - (remainder < 0 ? remainder + 1000 : remainder);
    }

    public static boolean isHourFormatDecimal(Context context){

        String preffile = "HourFormatPrefs";

        SecurePreferences prefs = new SecurePreferences(context, preffile, "REPLACE_WITH_PREFERENCES_KEY", true);

        // Only a stored value equal to "true", ignoring case, gives true; a missing or other value
        // gives false.
        return Boolean.parseBoolean(prefs.getString("hourFormatDecimal", "false"));

    }

    /**
     * The week number follows the French locale's week rules, in which weeks begin on Monday.
     */
    public static int getWeekNumber(Date d){
        return Integer.parseInt(new SimpleDateFormat("w", Locale.FRANCE).format(d));
    }

    public static String getDayName(Context context, Date d){

        String zo = context.getString(R.string.TRL000023);
        String ma = context.getString(R.string.TRL000024);
        String di = context.getString(R.string.TRL000025);
        String wo = context.getString(R.string.TRL000026);
        String du = context.getString(R.string.TRL000027);
        String vr = context.getString(R.string.TRL000028);
        String za = context.getString(R.string.TRL000029);

        // The list order must match Date.getDay(), which counts from Sunday as 0 through Saturday
        // as 6.
        List<String> days = Collections.unmodifiableList(Arrays.asList(zo, ma, di, wo, du, vr, za));

        // Each localized name must have at least two characters, or substring throws.
        return days.get(d.getDay()).substring(0, 2);

    }

    public static String getMonthName(Context context, Date d){

        // The resource must hold twelve comma-separated names in month order, each at least three
        // characters long, because getMonth() runs from 0 to 11.
        String monthName = context.getString(R.string.TRL001897).split(",")[d.getMonth()].substring(0, 3);

        if(monthName.equals("Maa"))//dutch short name
            monthName = "Mrt";

        return monthName;
    }

    public static String getFormattedDay(Context context, Date d, boolean getDayName, boolean includeTime){

        SimpleDateFormat formatterDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm", Locale.FRANCE);

        // A null date gives the placeholder "/" instead of throwing.
        if(d == null)
            return "/";

        String dn = getDayName(context, d);

        String result = formatterDate.format(d);

        if(getDayName)
            result = dn + " " + result;

        if(includeTime)
            result += " " + formatterTime.format(d);

        return result;
    }

    public static String getformattedMonth(Context context, Date d){
        return getMonthName(context, d) + " " + getYear(d);
    }

    public static String getDay(Context context, Date d){
        return new SimpleDateFormat("dd", Locale.FRANCE).format(d);
    }

    public static String getYear(Date d){
        return new SimpleDateFormat("yyyy", Locale.FRANCE).format(d);
    }

    public static String getFormattedPeriod(Date d, Date d2){

        SimpleDateFormat formatterDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

        return formatterDate.format(d) + " - " + formatterDate.format(d2);

    }

    public static String getFormattedWeek(Context context, Date d, Date d2){

        String startDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(d);
        String endDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format((d2));
        String wk = context.getString(R.string.TRL004243) + getWeekNumber(d);

        return startDate + " - " + endDate + " (" + wk + ")";
    }

    /**
     * Integer division truncates toward zero. For example, 36 hours apart gives 1, and a d2 before
     * d1 gives a negative count.
     */
    public static long getDateDaysDiff(Date d1, Date d2){

        long diff = d2.getTime() - d1.getTime();

        return (int) (diff / (1000 * 60 * 60 * 24));

    }

    public static String[] getMonthNames(Context context){
        return context.getString(R.string.TRL001897).split(",");
    }

    /**
     * The Workweek and Week cases move the caller's start back to Monday in place. end is used
     * only in the default case.
     */
    public static CharSequence getFormattedString(Context context, Date start, Date end, DateViewTypes dvt){

        switch(dvt){

            case Workweek:
                // For example, a start on Wednesday the 10th gives Monday the 8th, and the week
                // ends on Friday the 12th.
                Date workweek_start = CalendarUtil.setToMonday(start);
                Date workweek_end = copyDate(workweek_start);
                addDaysToDate(workweek_end, 4);
                return CalendarUtil.getFormattedWeek(context, workweek_start, workweek_end);
            case Week:
                // The full week runs from Monday to the following Sunday, Monday plus 6 days.
                Date week_start = CalendarUtil.setToMonday(start);
                Date week_end = copyDate(week_start);
                addDaysToDate(week_end, 6);
                return CalendarUtil.getFormattedWeek(context, week_start, week_end);
            case Day:
                return CalendarUtil.getFormattedDay(context, start, false, false);
            case Month:
                return CalendarUtil.getformattedMonth(context, start);
            case Year:
                return CalendarUtil.getYear(start);
            default:
                return CalendarUtil.getFormattedPeriod(start, end);
        }
    }

    /**
     * Steps back one day at a time, so a Sunday goes back six days to the previous Monday. It
     * changes and returns the same instance.
     */
    public static Date setToMonday(Date d){

        while(d.getDay() != 1){//monday
            d.setDate(d.getDate() - 1);
        }

        return d;
    }
}
