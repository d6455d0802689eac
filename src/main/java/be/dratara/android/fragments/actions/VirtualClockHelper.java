/*
 * Sends a virtual clocking to the backend and handles the outcome, falling back to the local
 * offline cache when the request fails. submitClocking parses the JSON back into a Clocking and
 * submits it through VirtualClockDataManager. Both callbacks first hide the GPS progress dialog,
 * then either show the server messages or store the JSON. Success and offline storage both end
 * with popToHome on the MainActivity. launchAddGroupRequestEmployeeActivity waits for a fragment's
 * activity before starting AddGroupRequestEmployeeActivity with the selected employee IDs as JSON.
 */
package be.dratara.android.fragments.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.actions.AddGroupRequestEmployeeActivity;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.VirtualClockDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.GpsProgressDialog;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.GeoLocation;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.ArrayList;
import java.util.List;

public final class VirtualClockHelper {

    public enum VirtualClockMode {
        START, STOP, RESTART
    }

    private VirtualClockHelper() {
    }

    /**
     * The activity must be a MainActivity, because the success path and offline saving both cast
     * it to call popToHome. geoLocation is used only on failure, to choose between the location
     * prompt and offline storage.
     */
    public static void submitClocking(final Activity activity, final DatabaseHelper databaseHelper, final GeoLocation geoLocation, final String clockingJson, VirtualClockMode mode) {
        Log.info("VirtualClockHelper::submitClocking " + clockingJson, activity);

        final JsonMapper<Clocking> jsonMapper = new JsonMapper<>(activity);
        final Clocking clocking = (Clocking) jsonMapper.read(clockingJson.getBytes(), Clocking.class);

        VirtualClockDataManager.submitClocking(
                clocking, mode, false, activity,
                result -> {
                    GpsProgressDialog.hideProgressDialog();
                    // The server messages are joined, each followed by a newline; two messages A
                    // and B give "A\nB\n".
                    final List<String> messages = result.getMessages();
                    final StringBuilder sb = new StringBuilder();
                    //noinspection Convert2streamapi
                    for (final String message : messages) {
                        sb.append(message);
                        sb.append('\n');
                    }
                    // Completed shows the joined text as a long toast; any other status shows a
                    // warning dialog instead.
                    if (result.getStatusEnum() == Status.Completed) {
                        Toast.makeText(activity, sb.toString(), Toast.LENGTH_LONG).show();
                    } else {
                        //Strip spaces as much as possible, as to compare with the translation
                        final String messageString = sb.toString().trim().replaceAll(" +", " ").replaceAll("[\n\r]", "");
                        // Both sides get the same normalisation: trim, runs of spaces collapsed to
                        // one, line breaks removed. So "A  b\n" and "A b" compare equal.
                        final String translationString =
                                activity.getResources().getString(R.string.TRL004545).trim().replaceAll(" +", " ").replaceAll("[\n\r]", "");

                        //Check for the TRL004545 message
                        if (messageString.equals(translationString)) {
                            //Geolocating turned off, let's ask the user to turn it on
                            DialogGenerator.showDialog(R.string.TRL004545, R.string.TRL001063, R.drawable.iconwarning, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), activity, false);
                        } else {
                            // Any other message is shown as plain text in a warning dialog with no
                            // settings intent.
                            DialogGenerator.showDialog(sb.toString(), R.string.TRL001063, R.drawable.iconwarning, activity, false);
                        }
                    }
                    // Hides the soft keyboard when a focused view with a window token exists,
                    // before leaving the screen.
                    final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        if (activity.getCurrentFocus() != null)
                            if (activity.getCurrentFocus().getWindowToken() != null)
                                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    ((MainActivity) activity).popToHome();
                },
                (statusCode, headers, responseBody, error, response) -> {
                    GpsProgressDialog.hideProgressDialog();
                    Log.info("JobStartFragment::submit Clocking failed, create offline clocking : " + clockingJson, activity);
                    // geolocation is required but not obtained: show error, otherwise store the clocking offline
                    final SecurePreferences settings = new SecurePreferences(activity, "Login", "SECURE_PREFERENCES_KEY", true);
                    boolean geolocationRequired = Boolean.parseBoolean(settings.getString("geolocationrequired", "true"));
                    // In this case the clocking is neither stored nor resent, and the screen stays
                    // open.
                    if (geolocationRequired && geoLocation == null) {
                        //Geolocating turned off, let's ask the user to turn it on
                        DialogGenerator.showDialog(R.string.TRL004545, R.string.TRL001063, R.drawable.iconwarning, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), activity, false);
                    } else {
                        //We have access to the gps location even without network connection or the location is simply not required.
                        saveOfflineClockings(databaseHelper, clockingJson, activity);
                    }
                });
    }

    /**
     * Writes one cache row per employee ID, each holding the full JSON with all IDs; IDs [5, 7]
     * give two rows with the same JSON, tagged 5 and 7. Without IDs, a single row is written
     * through the other saveCacheRecord overload.
     */
    private static void saveOfflineClockings(DatabaseHelper databaseHelper, String clockingJson, Activity activity) {
        // clocking was not done, so clocking is being placed in the cache
        final JsonMapper<Clocking> jsonMapper = new JsonMapper<>(activity);
        final Clocking clocking = (Clocking) jsonMapper.read(clockingJson.getBytes(), Clocking.class);
        if (clocking.getEmployeeIDs() != null && clocking.getEmployeeIDs().size() > 0) {
            for (Integer employeeID : clocking.getEmployeeIDs()) {
                databaseHelper.saveCacheRecord("clocking", clockingJson, employeeID, activity);
            }
        } else {
            databaseHelper.saveCacheRecord("clocking", clockingJson, activity);
        }
        Toast.makeText(activity, R.string.TRL004461, Toast.LENGTH_LONG).show();
        ((MainActivity) activity).popToHome();
    }

    /**
     * The lambda may run later, once the fragment attaches, and selectedEmployees is read only at
     * that point. The fragment's onActivityResult gets request code 32000 back.
     */
    public static void launchAddGroupRequestEmployeeActivity(BaseFragment baseFragment, List<Employee> selectedEmployees) {
        baseFragment.getAvailableActivity(activity -> {
            final Intent addJobGroupRequestEmployeeActivity = new Intent(activity, AddGroupRequestEmployeeActivity.class);
            final List<Integer> employeeIDs = new ArrayList<>();
            for (Employee e : selectedEmployees) {
                employeeIDs.add(e.getEmployeeID());
            }
            final String employeeIDsJson = new JsonMapper<>(activity).write(employeeIDs);
            // The extra holds a JSON array of employee ID integers; the receiving activity must
            // read it under this exact key.
            addJobGroupRequestEmployeeActivity.putExtra("selecred_employees", employeeIDsJson);
            baseFragment.startActivityForResult(addJobGroupRequestEmployeeActivity, 32000);
        });

    }
}
