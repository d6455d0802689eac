/*
 * Asks for confirmation, then sends a stop or restart clocking for the chosen employees. stopJob
 * and restartJob differ only in the string resources and the VirtualClockMode they pass to doJob,
 * which shows the dialog. Its positive button fetches a geolocation and builds a Clocking with
 * code job, stamped with the current time and time zone. It then serializes the clocking to JSON
 * and passes it to VirtualClockHelper.submitClocking.
 */
package be.dratara.android.fragments.actions;

import android.app.Activity;
import android.app.AlertDialog;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.actions.VirtualClockHelper.VirtualClockMode;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.GeoLocationHelper;
import be.dratara.framework.client.enumerators.ClockingType;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class JobHelper {

    private JobHelper() {
    }

    public static void stopJob(final Activity activity, List<Employee> selectedEmployees) {
        doJob(activity, R.string.TRL004640, R.string.TRL002527, VirtualClockMode.STOP, selectedEmployees);
    }

    public static void restartJob(final Activity activity, List<Employee> selectedEmployees) {
        doJob(activity, R.string.TRL004650, R.string.TRL002530, VirtualClockMode.RESTART, selectedEmployees);
    }

    /**
     * message and title are string resource ids, and title also labels the confirm button. The
     * cancel button has no listener, so it only dismisses the dialog.
     */
    private static void doJob(final Activity activity, final int message, final int title, final VirtualClockMode mode, final List<Employee> selectedEmployees) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.iconquestion)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(title, (dialogInterface, i) -> GeoLocationHelper.getGeoLocation(activity, null, geoLocation -> {
                    final Clocking clocking = new Clocking();

                    // Date.getTimezoneOffset gives minutes behind UTC, so it is negated: at UTC+2
                    // it returns -120 and the clocking stores 120.
                    clocking.setTimeZoneOffset(-new Date().getTimezoneOffset());
                    clocking.setTimeZoneName(TimeZone.getDefault().getID());
                    clocking.setClockingCD("job");
                    clocking.setGeoLocation(geoLocation);
                    clocking.setSignaled(new Date());

                    // Only STOP and RESTART reach here from the two public methods, so one of
                    // these clocking types is always set.
                    if (mode == VirtualClockMode.RESTART) {
                        clocking.setClockingTypeEnum(ClockingType.RestartOrder);
                    } else if (mode == VirtualClockMode.STOP) {
                        clocking.setClockingTypeEnum(ClockingType.StopOrder);
                    }

                    // A null or empty list leaves the employee IDs on the clocking unset.
                    if (selectedEmployees != null && selectedEmployees.size() > 0) {
                        ArrayList<Integer> employeeIds = new ArrayList<>();
                        for (Employee employee : selectedEmployees) {
                            employeeIds.add(employee.getEmployeeID());
                        }
                        clocking.setEmployeeIDs(employeeIds);
                    }

                    // This JSON is parsed back in submitClocking and, if the request fails, stored
                    // unchanged in the offline cache.
                    final String json = (new JsonMapper<>(activity)).write(clocking);
                    VirtualClockHelper.submitClocking(activity, DatabaseHelper.getInstance(activity), geoLocation, json, mode);
                }))
                .setNegativeButton(R.string.TRL000077, null)
                .show();
    }

}
