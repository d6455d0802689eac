/*
 * Robolectric tests that drive the main activity through group job stops, group clocking with the
 * QR scanner, and clocking while the network is down, then check what the test server's store
 * received. Each test logs in with the ClockingJobsTest helpers, opens a screen by its route
 * string, taps through it and reads the store's punches. The helpers here open the scanner with
 * camera access and playable beeps, feed codes straight into the scanner's decode callback, switch
 * the shadow network on or off, and count rows in the app's offline cache. setUp reads the store
 * from the rule's server, so the rule must be in place first.
 */
package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.pressDialog;
import static be.dratara.android.AppDriver.text;
import static be.dratara.android.ClockingJobsTest.go;
import static be.dratara.android.ClockingJobsTest.login;
import static be.dratara.android.ClockingJobsTest.punch;
import static be.dratara.android.ClockingJobsTest.returnResult;
import static be.dratara.android.ClockingJobsTest.startedActivity;
import static be.dratara.android.ClockingJobsTest.startedJob;
import static be.dratara.android.ClockingJobsTest.toast;
import static be.dratara.android.ClockingJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.Spinner;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.receivers.NetworkChangeReceiver;
import be.dratara.framework.client.model.log.LogMessage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Store;

/** Group requests, the group QR scanner and offline sending. */
@RunWith(RobolectricTestRunner.class)
public class GroupAndOfflineTest {

    /**
     * A fresh server per test; setUp keeps its store so each test can read the punches and log
     * lines it received.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private Store store;

    @Before
    public void setUp() {
        store = standIn.server.store;
    }

    @Test
    public void aGroupPickedFromItsListStopsItsJobs() {
        // Employees 1 and 3 each get a started job on the same order, so a group stop has a
        // running job to end for both.
        startedJob(store, 1, 1, "ORD-100");
        startedJob(store, 3, 1, "ORD-100");
        MainActivity main = login("bart", "bart2024");
        go(main, "startpage-actions-jobcosting-stopjobcosting");
        // Group mode must be on before the add button opens the screen for picking group members.
        main.findViewById(R.id.activateGroupButton).performClick();
        main.findViewById(R.id.addGroupButton).performClick();
        Activity add = startedActivity(main);
        Spinner groups = add.findViewById(R.id.group);
        ListView employees = add.findViewById(R.id.employees);
        // Waits until the add screen has loaded three groups into the spinner and one employee
        // into the list, before any group is chosen.
        until(() -> groups.getCount() == 3 && employees.getCount() == 1);
        // As on a device: the spinner tells the app of the choice once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Index 2 picks the third group; the property is cleared right after, so it affects only
        // this one selection.
        groups.setSelection(2);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Both the adapter count and the laid-out child count must reach four, because the
        // checkboxes are reached through getChildAt.
        until(() -> employees.getCount() == 4 && employees.getChildCount() == 4);
        // The first and third rows are ticked, and the add button then hands the picks back to the
        // main screen.
        employees.getChildAt(0).findViewById(R.id.checkBox).performClick();
        employees.getChildAt(2).findViewById(R.id.checkBox).performClick();
        add.findViewById(R.id.addButton).performClick();
        returnResult(main, add);

        // Submitting asks for confirmation; the positive button sends the stops, read here at
        // store indexes 2 and 3 for employees 1 and 3.
        main.findViewById(R.id.submitButton).performClick();
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, punch(store, 2).employeeID);
        assertEquals(3, punch(store, 3).employeeID);
        assertEquals("stop", punch(store, 3).kind);

        // Submitting the same stop again finds no running job left, and the app answers with a
        // dialog instead of a punch.
        go(main, "startpage-actions-jobcosting-stopjobcosting");
        main.findViewById(R.id.submitButton).performClick();
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        until(() -> "Janssens Bart has no running job to stop.\n".equals(dialogMessage()));
    }

    @Test
    public void employeesScannedOneAfterAnotherAreClockedTogether() {
        // Keeps the shadow of each MediaPlayer the app creates, in creation order, so the sounds
        // played can be checked after the scans.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = login("bart", "bart2024");
        go(main, "startpage-actions-virtualclock-clock");
        main.findViewById(R.id.activateGroupButton).performClick();
        Activity scanner = openScanner(main);
        // Four codes: employee 1, employee 3, employee 1 again and plain text; the expected beeps
        // are ok, ok, error, error, so a repeated badge and a code that is not a badge both fail.
        scan(scanner, ANNA, "{\"employeeID\":3,\"employeeName\":\"Maes Chris\"}", ANNA, "not a badge");
        assertEquals(scanner.getString(R.string.TRL001063), text(scanner, R.id.name_textview));
        List<Integer> beeps = new ArrayList<>();
        // A player never started counts as 0, so a created but silent player makes the list
        // comparison fail.
        players.forEach(player -> beeps.add(player.getState() == ShadowMediaPlayer.State.STARTED ? player.getSourceResId() : 0));
        assertEquals(Arrays.asList(R.raw.beep_ok, R.raw.beep_ok, R.raw.beep_error, R.raw.beep_error), beeps);
        click(scanner, scanner.getString(R.string.label_done));
        returnResult(main, scanner);

        // One submit clocks both scanned employees: punch 0 is for employee 1 and punch 1 for
        // employee 3, and the toast starts with the first one's name.
        main.findViewById(R.id.submitButton).performClick();
        assertEquals(1, punch(store, 0).employeeID);
        assertEquals(3, punch(store, 1).employeeID);
        assertTrue(toast().startsWith("Peeters Anna: in at "));
    }

    @Test
    public void backOutOfTheScannerKeepsTheStartJobScreen() {
        MainActivity main = login("bart", "bart2024");
        go(main, "startpage-actions-jobcosting-startjobcosting");
        main.findViewById(R.id.activateGroupButton).performClick();
        Activity scanner = openScanner(main);
        scan(scanner, ANNA);
        click(scanner, scanner.getString(R.string.label_done));
        returnResult(main, scanner);

        // Opening the scanner again and backing out returns a cancelled result; the start-job
        // screen must still show its order field and the member picked by the first scan.
        Activity backedOut = openScanner(main);
        backedOut.onBackPressed();
        returnResult(main, backedOut);
        assertTrue(main.findViewById(R.id.orderCD).isShown());
        assertEquals("Peeters Anna", text(main, R.id.groupEmployeeName));
    }

    /**
     * Badge payload for employee 1, scanned in the tests as JSON with the ID and the name.
     */
    private static final String ANNA = "{\"employeeID\":1,\"employeeName\":\"Peeters Anna\"}";

    /** Taps the group's QR button with the camera allowed; the scanner. */
    private static Activity openScanner(MainActivity main) {
        // Camera access is granted before the tap, so the scanner can start without asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each beep's data source is an android.resource URI built from the package name and the
        // raw resource ID; without registered media info the shadow player does not accept that
        // source.
        String sounds = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int sound : new int[] {R.raw.beep_ok, R.raw.beep_error}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sounds + sound), new ShadowMediaPlayer.MediaInfo());
        }
        main.findViewById(R.id.qrGroup).performClick();
        return startedActivity(main);
    }

    /** Hands the codes to the scanner as its camera would. */
    private static void scan(Activity scanner, String... codes) {
        // The BarcodeView inside the scanner keeps its decode callback in a private field named
        // callback, read by reflection; the scanner must have set it before scan runs.
        BarcodeCallback callback = ReflectionHelpers.getField(((CompoundBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView(), "callback");
        for (String code : codes) {
            // Each code becomes a QR_CODE result with no raw bytes, no result points and no source
            // image, which is all the callback reads here.
            callback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        }
    }

    @Test
    public void aClockingMadeOfflineIsSentWhenTheNetworkIsBack() {
        MainActivity main = login("anna", "anna2024");
        go(main, "startpage-actions-virtualclock-clock");
        // With the network off, submitting stores the clocking in the offline cache: one cached
        // row, the network receiver enabled, no punch on the server and the failure log line not
        // yet sent.
        network(main, false);
        main.findViewById(R.id.submitButton).performClick();
        assertEquals(main.getString(R.string.TRL004461), toast());
        assertEquals(1, cachedClockings(main));
        ComponentName receiver = new ComponentName(main, NetworkChangeReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, main.getPackageManager().getComponentEnabledSetting(receiver));
        assertTrue(store.punches.isEmpty());
        Predicate<LogMessage> offlineLine = line -> line.getLogMessage().startsWith("JobStartFragment::submit Clocking failed");
        assertTrue(store.log.stream().noneMatch(offlineLine));

        // Network back and a connectivity broadcast sent: the receiver posts the cached clocking,
        // which keeps its earlier signaled time, then the cache empties and the receiver is
        // disabled again.
        network(main, true);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Store.Punch sent = punch(store, 0);
        assertEquals(1, sent.employeeID);
        // More than 100 ms old shows the sent clocking carries the time it was made offline, not
        // the time of sending.
        assertTrue(sent.clocking.getSignaled().before(new Date(System.currentTimeMillis() - 100)));
        until(() -> cachedClockings(main) == 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, main.getPackageManager().getComponentEnabledSetting(receiver));

        // Log lines wait in SQLite until a hundred are there; the app goes on logging.
        until(() -> {
            // Each navigation makes the app log more; the loop ends once the offline failure line
            // has reached the server.
            main.navigate("startpage-actions");
            return store.log.stream().anyMatch(offlineLine);
        });
    }

    /** Sets the device's network on or off, as the system would. */
    static void network(Activity activity, boolean on) {
        // A mobile NetworkInfo is built with matching detailed and coarse states, subtype 0 and
        // marked available.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // When off, the active network is null, which is how ConnectivityManager reports having no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(on ? mobile : null);
    }

    private static int cachedClockings(Activity activity) {
        // Opens the app's database named gps read-only; select count(*) returns exactly one row,
        // so moveToFirst always finds it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("gps").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select count(*) from offline_cache", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
