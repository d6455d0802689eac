/*
 * Fills a planning table in a given view with one row per time slot of a day, each row holding an
 * organogram/position label and a time range built by the planning-entry helper. The whole
 * planning block is shown, hidden or given a single placeholder row depending on whether a day is
 * present, the user's read rights for that employee's time slots, and the hideWhenEmpty flag. The
 * chevron is only shown or made invisible when a day is present and readable.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;

public final class PlanningHelper {

    private PlanningHelper() {}

    /**
     * A null day clears the table and goes to the empty-state handling; a day the user may not
     * read hides the whole planning layout without clearing the rows already in the table.
     */
    public static void displayPlanning(DayDetail day, boolean isDashboardView, boolean hideWhenEmpty, View view, Activity activity) {

        TableLayout tablePlanning = (TableLayout) view.findViewById(R.id.tablePlannning);

        if (day != null) {
            // The right to check depends on whether the day belongs to the logged-in profile,
            // which picks between the own and the general time-slot key.
            if (SecurityKeysHelper.isCanReadTimeslots(day.getEmployeeID(), activity)) {
                Log.info("PlanningHelper::displayPlanning", activity);

                // The table is cleared before the new rows are added.
                tablePlanning.removeAllViews();

                if (day != null && day.getTimeSlots() != null && day.getTimeSlots().size() > 0 ) {
                    for (PersonnelMatrixPlanning item : day.getTimeSlots()) {
                        //init row
                        TableRow tableRowPlanning = new TableRow(activity);
                        tableRowPlanning.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        //init text vertical
                        TextView textViewOrganogramPosition = new TextView(activity);
                        // Sizes in scaled pixels follow the user's font size setting.
                        textViewOrganogramPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        PersonnelMatrixPlanningHelperClass.setOrganogramPositionStringInTextView(item, textViewOrganogramPosition, activity);
                        tableRowPlanning.addView(textViewOrganogramPosition);

                        TextView textViewTime = new TextView(activity);
                        Resources r = activity.getResources();


                        // getDimension returns the value already converted to pixels; it is
                        // truncated to int to serve as the time cell's left padding.
                        float textSizePx = r.getDimension(R.dimen.spacing);
                        textViewTime.setPadding((int) textSizePx, 0, 0, 0);
                        textViewTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        String timeString = PersonnelMatrixPlanningHelperClass.getTimeString(item);
                        textViewTime.setText(timeString);
                        tableRowPlanning.addView(textViewTime);

                        tablePlanning.addView(tableRowPlanning, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        // Showing the layout once a row exists undoes a GONE set earlier by the
                        // empty or no-rights paths.
                        view.findViewById(R.id.planningLayout).setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.info("PlanningHelper::displayPlanning else hideWhenEmpty abc = " + hideWhenEmpty, activity);

                    // A day with a null or empty slot list gets the same empty-state handling as a
                    // missing day.
                    noPlanningFound(hideWhenEmpty, tablePlanning, view, activity);
                }

                //chevron is enkel nodig in dashboardview
                if (isDashboardView) {
                    view.findViewById(R.id.chevronPlanning).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.chevronPlanning).setVisibility(View.INVISIBLE);
                }
            } else {
                view.findViewById(R.id.planningLayout).setVisibility(View.GONE);
            }
        } else {
            tablePlanning.removeAllViews();
            noPlanningFound(hideWhenEmpty, tablePlanning, view, activity);
        }
    }

    /**
     * With hideWhenEmpty the layout is hidden and no row is added; otherwise a single row holding
     * a slash marks the empty planning and the layout is shown.
     */
    private static void noPlanningFound(boolean hideWhenEmpty, TableLayout tablePlanning, View view, Activity activity)
    {
        if (hideWhenEmpty) {
            view.findViewById(R.id.planningLayout).setVisibility(View.GONE);
        }
        else
        {
            TableRow rowDate = new TableRow(activity);
            rowDate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView textViewGeenPlanning = new TextView(activity);
            textViewGeenPlanning.setText("/");
            rowDate.addView(textViewGeenPlanning);
            tablePlanning.addView(rowDate, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            view.findViewById(R.id.planningLayout).setVisibility(View.VISIBLE);
        }
    }
}
