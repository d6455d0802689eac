/*
 * Turns one planning entry into display text: a start-end time range, and either a break marker or
 * an organogram and position code written into a given text view along with its styling.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.widget.TextView;

import be.dratara.framework.client.enumerators.planning.TimeSlotContextTypes;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.Date;

public final class PersonnelMatrixPlanningHelperClass {

    private PersonnelMatrixPlanningHelperClass() {}

    /**
     * Start and end go through the same two steps, date to minutes and then minutes to two-digit
     * hour text, and are joined with a spaced dash.
     */
    public static String getTimeString(PersonnelMatrixPlanning item)
    {
        String timeString = "";
        Date startDateTime = item.getStartDateTime();
        Date endDateTime = item.getEndDateTime();
        timeString = HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(startDateTime)) + " - " + HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(endDateTime));
        return timeString;
    }

    public static void setOrganogramPositionStringInTextView(PersonnelMatrixPlanning item, TextView textViewToSet, Activity activity)
    {
        String organogramPositionString = "";
        if (item.getTimeSlotContextTypeEnum() == TimeSlotContextTypes.Break)
        {
            organogramPositionString = "P";
            textViewToSet.setText(organogramPositionString);
            AppearancesHelper.setBreakAppearance(activity, textViewToSet);
        }
        else
        {
            if (item.getOrganogram() != null)
            {
                // An organogram code with no position leaves the text ending in a dash, for
                // example A-; a position with no organogram shows only the position code.
                organogramPositionString = item.getOrganogram().getOrganogramCD() + "-";
            }
            if (item.getPosition() != null)
            {
                organogramPositionString = organogramPositionString + item.getPosition().getPositionCD();
                // Appearance is only applied when a position exists, so an entry without one keeps
                // the text view's current styling.
                AppearancesHelper.setAppearance(activity, item.getPosition().getAppearanceID(), textViewToSet);
            }
            textViewToSet.setText(organogramPositionString);
        }
    }
}
