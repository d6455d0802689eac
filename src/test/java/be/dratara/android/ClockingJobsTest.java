package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.connect;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.pressDialog;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.AppDriver.text;
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.AppDriver.visibleViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.fragments.actions.job.JobStartFragment;
import be.dratara.android.fragments.actions.virtualclock.VirtualClockFragment;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.ModelBase;

import com.google.zxing.integration.android.IntentIntegrator;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Days;
import standin.server.Store;

/** The action jobs: the virtual clock, QR actions and jobs. */
@RunWith(RobolectricTestRunner.class)
public class ClockingJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own StandIn
     * rule, and its server's store is what the assertions read.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Punches in this store are read by index in booking order, so index 0 is the first booking
     * the test causes, or the seeded one when startedJob ran first.
     */
    private Store store;

    @Before
    public void setUp() {
        store = standIn.server.store;
    }

    @Test
    public void theVirtualClockClocksInAndOutOnAJobTripWithTheDevicesLocation() {
        Store.User anna = store.user("anna");
        // Requiring geolocation and granting fine location make the clock wait for a fix, and the
        // culture set here selects the wording of the toasts asserted below.
        anna.geolocationRequired = true;
        anna.culture = "nl";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = login("anna", "anna2024");

        go(main, "startpage-actions-virtualclock-clock");
        type(main, R.id.remark, "early start");
        // Captured before the submit, so the stored signaled time can be bounded between this
        // instant and now, proving the booking was stamped during the submit.
        Date before = new Date();
        submitWithFix(main, true);
        Store.Punch in = punch(store, 0);
        // The expected toast carries the punch time at minute precision, e.g. a punch signaled at
        // 07:58:41 gives "07:58"; Locale.ROOT keeps the digits independent of the default locale.
        String time = new SimpleDateFormat("HH:mm", Locale.ROOT).format(in.clocking.getSignaled());
        assertEquals("Peeters Anna: in om " + time + "\n", toast());
        assertEquals(1, in.employeeID);
        assertTrue(!in.clocking.getSignaled().before(before) && !in.clocking.getSignaled().after(new Date()));
        assertEquals("early start", in.clocking.getRemark());
        // 50.85 is the latitude simulated in submitWithFix, compared with a 1e-9 tolerance because
        // it is a double.
        assertEquals(50.85, in.clocking.getGeoLocation().getCoordinates().getLatitude(), 1e-9);
        // The last-clocking label is filled after the booking, so it is polled rather than read
        // once.
        until(() -> time.equals(text(main, R.id.tvLastClocking2)));

        go(main, "startpage-actions-virtualclock-Jobtrip-TRIP");
        submitWithFix(main, true);
        // The second punch, booked on trip code TRIP, resolves on the server to the label checked
        // here, and its toast reports an out clocking.
        assertEquals("Customer visit", punch(store, 1).clocking.getJobtrip().getRecordLabel());
        assertTrue(toast().startsWith("Peeters Anna: uit om "));

        // With location off no fix comes: the server refuses and the app asks to turn it on.
        go(main, "startpage-actions-virtualclock-clock");
        // GPS off means no fix is simulated, so the store must still hold only the two earlier
        // punches.
        submitWithFix(main, false);
        until(() -> main.getString(R.string.TRL004545).equals(dialogMessage()));
        assertEquals(2, store.punches.size());
    }

    @Test
    public void aCostCentreIsSearchedByCodeAndClockedOn() {
        MainActivity main = login("anna", "anna2024");
        // The search activity is started for a result, so startedActivity builds it from the
        // queued intent and pick hands its result back; "cc1" matches two entries, and position 1
        // is CC110.
        go(main, "startpage-actions-virtualclock-CostCenter-");
        type(main, R.id.costCenter, "cc1");
        main.findViewById(R.id.searchCostCenterCD).performClick();
        Activity search = startedActivity(main);
        until(() -> ((ListView) search.findViewById(R.id.listView)).getCount() == 2);
        assertEquals("CC110", pick(main, search, 1));
        assertEquals("CC110", text(main, R.id.costCenter));

        main.findViewById(R.id.submitButton).performClick();
        // The booking uses the code picked in the search, not the typed "cc1".
        assertEquals("CC110", punch(store, 0).clocking.getCostCenterCD());
    }

    @Test
    public void aScannedClockingOpensTheClockOrAJob() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = login("anna", "anna2024");

        // A clocking type 3 with a cost centre must open the clock screen with that cost centre
        // filled in and locked.
        scanAction(main, "{\"clockingType\":3,\"costCenterCD\":\"WH300\"}");
        assertTrue(screen(main) instanceof VirtualClockFragment);
        assertEquals("WH300", text(main, R.id.costCenter));
        assertFalse(main.findViewById(R.id.costCenter).isEnabled());

        // A clocking type 8 with order and operation must open the job start screen with both
        // fields filled.
        scanAction(main, "{\"clockingType\":8,\"orderCD\":\"ORD-100\",\"operationCD\":\"OP-20\"}");
        assertTrue(screen(main) instanceof JobStartFragment);
        assertEquals("ORD-100", text(main, R.id.orderCD));
        assertEquals("OP-20", text(main, R.id.operationCDEditText));

        scanAction(main, "{\"clockingType\":9}");
        assertEquals(main.getString(R.string.TRL004640), dialogMessage());
        // The negative button dismisses this dialog, so the next scan's dialog is the one
        // dialogMessage reads.
        pressDialog(AlertDialog.BUTTON_NEGATIVE);

        // Text that is not a JSON clocking gets its own dialog, distinct from the type 9 one.
        scanAction(main, "not a clocking");
        assertEquals(main.getString(R.string.TRL004623), dialogMessage());
    }

    @Test
    public void myJobsShowTheOpenOrdersAndOpenTheirStartScreenAlsoOffline() {
        MainActivity main = login("anna", "anna2024");
        main.navigate("startpage-actions-jobcosting-myjobs");
        until(() -> visibleViews(main).contains("ORD-200 (WHL)"));
        String cards = visibleViews(main);
        // The visible text is the assertion message, so a failure prints what was shown; ORD-120
        // must not appear among the cards.
        assertTrue(cards, cards.contains("ORD-100 (FRM)") && !cards.contains("ORD-120"));

        // The second visit runs with the network off and must still list ORD-200 after the online
        // visit; the network is switched back on before the job is opened.
        GroupAndOfflineTest.network(main, false);
        go(main, "startpage-actions-jobcosting-myjobs");
        until(() -> visibleViews(main).contains("ORD-200 (WHL)"));
        GroupAndOfflineTest.network(main, true);
        TableLayout table = main.findViewById(R.id.myJobsItemsLayout);

        ((android.view.ViewGroup) table.getChildAt(1)).getChildAt(0).performClick();
        until(() -> screen(main) instanceof JobStartFragment);
        // The operation spinner fills asynchronously, so it is polled until it holds 2 entries
        // before item 1 is compared.
        until(() -> ((Spinner) main.findViewById(R.id.operationCDSpinner)).getCount() == 2);
        assertEquals("ORD-200", text(main, R.id.orderCD));
        assertEquals("OP-10 - Truing", ((Spinner) main.findViewById(R.id.operationCDSpinner)).getItemAtPosition(1).toString());
    }

    @Test
    public void aJobIsStartedOnASearchedOrderAndOperationOrAScannedOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = login("anna", "anna2024");
        go(main, "startpage-actions-jobcosting-startjobcosting");
        type(main, R.id.orderCD, "ord-1");
        main.findViewById(R.id.searchOrderCD).performClick();
        Activity search = startedActivity(main);
        until(() -> ((ListView) search.findViewById(R.id.listView)).getCount() == 2);
        // Searching "ord-1" yields two orders; position 1 is ORD-100, whose operations then load
        // into three spinner entries, and entry 2 is booked as operation ID 12 on order ID 1.
        assertEquals("ORD-100", pick(main, search, 1));
        Spinner operations = main.findViewById(R.id.operationCDSpinner);
        until(() -> operations.getCount() == 3);
        operations.setSelection(2);
        main.findViewById(R.id.submitButton).performClick();
        Clocking job = punch(store, 0).clocking;
        assertEquals(1, job.getOrderID());
        assertEquals(12, job.getOperationID());

        go(main, "startpage-actions-jobcosting-startjobcosting");
        main.findViewById(R.id.scanOrderCD).performClick();
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The result intent carries the code under SCAN_RESULT, the extra the scanner integration
        // reads, and the order field takes it.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ORD-110"));
        settle(300);
        assertEquals("ORD-110", text(main, R.id.orderCD));
    }

    @Test
    public void aJobIsStoppedAndRestartedAlone() {
        // Seeds a running job for employee 1 so stop has something to act on; the stop and restart
        // punches then land at indexes 1 and 2 after the seeded one at 0.
        startedJob(store, 1, 1, "ORD-100");
        MainActivity main = login("anna", "anna2024");
        main.navigate("startpage-actions-jobcosting-stopjobcosting");
        settle(300);
        // Stop asks for confirmation through a dialog before anything is booked.
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("stop", punch(store, 1).kind);
        assertTrue(toast().startsWith("Peeters Anna: job ORD-100 stopped at "));

        main.navigate("startpage-actions-jobcosting-restartlastjob");
        settle(300);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("restart", punch(store, 2).kind);
        assertEquals("ORD-100", punch(store, 2).clocking.getOrderCD());
    }

    @Test
    public void theServerRefusesWhatItCannotBook() {
        MainActivity main = login("anna", "anna2024");
        // Each pair is a history token and the server's exact message; restart and stop confirm
        // through a dialog, the other tokens open a screen whose submit is pressed.
        String[][] refusals = {
            {"startpage-actions-virtualclock-CostCenter-CC120", "Cost centre CC120 is unknown or not in progress."},
            {"startpage-actions-virtualclock-Jobtrip-NOPE", "Job trip NOPE is unknown."},
            {"startpage-actions-jobcosting-startjobcosting?ordercd=ORD-120&operationcd=OP-10", "Order ORD-120 is unknown or closed, or has no such operation."},
            {"startpage-actions-jobcosting-startjobcosting?ordercd=ORD-100&operationcd=OP-99", "Order ORD-100 is unknown or closed, or has no such operation."},
            {"startpage-actions-jobcosting-restartlastjob", "Peeters Anna has no job to restart."},
            {"startpage-actions-jobcosting-stopjobcosting", "Peeters Anna has no running job to stop."},
        };
        for (String[] refusal : refusals) {
            if (refusal[0].contains("lastjob") || refusal[0].contains("stopjob")) {
                main.navigate(refusal[0]);
                pressDialog(AlertDialog.BUTTON_POSITIVE);
            } else {
                go(main, refusal[0]);
                main.findViewById(R.id.submitButton).performClick();
            }
            // The message is compared with a trailing newline, as the dialog shows it; refusal is
            // a fresh variable per iteration, so the lambda can capture it.
            until(() -> (refusal[1] + "\n").equals(dialogMessage()));
        }
        // No refusal may leave a punch behind.
        assertTrue(store.punches.isEmpty());
    }

    // -------------------------------------------------------------------------------------------

    static MainActivity login(String user, String password) {
        // AppDriver.login returns the activity shown after login; the cast fails with
        // ClassCastException if that is not the main screen.
        return (MainActivity) AppDriver.login(connect(), user, password);
    }

    /** A job the employee started today at 8:00, as the server stored it. */
    static void startedJob(Store store, int employeeID, int orderID, String orderCD) {
        Clocking job = new Clocking();
        job.setClockingCD("job");
        job.setOrderID(orderID);
        job.setOrderCD(orderCD);
        // 8 × 3,600,000 ms after the time Days.midnight returns for now, i.e. eight hours past
        // that midnight.
        job.setSignaled(new Date(Days.midnight(new Date()).getTime() + 8 * 3600000L));
        // Stored with kind "start", the same kind string the stop and restart tests compare
        // against "stop" and "restart".
        store.punches.add(new Store.Punch(employeeID, job, "start"));
    }

    /** Opens the screen of that history token, as the menu does, and waits until it shows. */
    static void go(MainActivity main, String token) {
        // The previous fragment is kept so the wait ends only when a different fragment sits in
        // the container and its view exists; navigate may return before the fragment transaction
        // has run.
        Fragment before = screen(main);
        main.navigate(token);
        until(() -> screen(main) != before && screen(main).getView() != null);
    }

    /** Presses OK on the clock screen and hands in a GPS fix, or has GPS off, as the device would. */
    private static void submitWithFix(MainActivity main, boolean gps) {
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The provider state is set before the click, so the clock screen already sees GPS on or
        // off when it asks for a location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        main.findViewById(R.id.submitButton).performClick();
        settle(300);
        // The fix is simulated only after the click has settled, once the screen has had the
        // chance to request location.
        if (gps) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(50.85);
            fix.setLongitude(4.35);
            fix.setAccuracy(8);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
        }
        settle(300);
    }

    /** Starts the QR action and hands in the scanner's result. */
    private static void scanAction(MainActivity main, String contents) {
        // The QR action starts the scanner for a result, and its request code is checked to be
        // IntentIntegrator's before the result is delivered against it.
        main.navigate("startpage-actions-qr");
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        settle(500);
    }

    /** The activity the main screen started for a result, running. */
    static Activity startedActivity(MainActivity main) {
        // Peeking leaves the intent queued, so returnResult can later take the same entry with
        // getNextStartedActivityForResult.
        IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        try {
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The component's class is built with the original intent, extras included, and
            // setup() takes it through create, start and resume to a visible state.
            return Robolectric.buildActivity(type, started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished activity's result back to the main screen. */
    static void returnResult(MainActivity main, Activity finished) {
        // The item click must have finished the search activity; its result code and data are then
        // delivered against the intent the main screen started.
        assertTrue(finished.isFinishing());
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle(300);
    }

    /** Picks the search result at that position; its code. */
    private static String pick(MainActivity main, Activity search, int position) {
        ListView list = search.findViewById(R.id.listView);
        // The code is read from the list's model at that position; the click passes no view and
        // uses the position as the id too.
        String code = ((ModelBase) list.getItemAtPosition(position)).getCode();
        list.performItemClick(null, position, position);
        returnResult(main, search);
        return code;
    }

    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
    /** Presses that button (AlertDialog.BUTTON_...) of the dialog shown last. */
    /** The text of the toast shown next, waiting for it. */
    static String toast() {
        // Resetting after reading makes the next toast() call wait for a new toast instead of
        // returning this text again.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** The stored punch at that index, waiting for the server to store it. */
    static Store.Punch punch(Store store, int index) {
        // Waits until index + 1 punches exist, e.g. index 1 needs a size of 2.
        until(() -> store.punches.size() > index);
        return store.punches.get(index);
    }

    /** Lets the app run until the condition holds (at most 15 s). */
    static void until(BooleanSupplier condition) {
        // The 15 s deadline is wall-clock time; each pass settles 100 ms and advances the looper
        // 20 ms, and a timeout fails with the current dialog message and toast text.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out; dialog: " + dialogMessage() + "; toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            settle(100);
            // Lets the clock on to the next frame, so that views are laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

}
