/*
 * Drives the app under Robolectric through the request overviews, request details, start page
 * counters and deep links, against the server held by the StandIn rule. Each test seeds absence or
 * clocking requests into that server's store and logs in through RequestDriver. It then clicks
 * through list rows, detail buttons and the remark dialog, and polls with until or stored until
 * the store reflects the action. Assertions read status and remarks from the request objects the
 * seeding helpers returned, so they expect the server to update those same objects. The helpers
 * build requests with dates relative to today, preset the overview's date range and encrypt
 * deep-link data the way the app's Crypto reads it.
 */
package be.dratara.android;

import static be.dratara.android.AppDriver.clickRow;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.launch;
import static be.dratara.android.AppDriver.pressDialog;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.RequestDriver.loginAs;
import static be.dratara.android.RequestDriver.rows;
import static be.dratara.android.RequestDriver.shown;
import static be.dratara.android.RequestDriver.started;
import static be.dratara.android.RequestDriver.stored;
import static be.dratara.android.RequestDriver.until;
import static be.dratara.android.RequestDriver.vacation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.fragments.overview.request.RequestOverviewFragment;
import be.dratara.android.util.Crypto;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.Requests;
import standin.server.Store;

/** The request overviews and details, the start page's request counters and the deep link to a request. */
@RunWith(RobolectricTestRunner.class)
public class RequestOverviewsTest {

    /**
     * JUnit builds a new test instance, and so a new rule and server, for every test method.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set before each test so the instance helpers absence and clocking file into this test's
     * store.
     */
    private Store store;

    @Before
    public void setUp() {
        store = standIn.server.store;
    }

    @Test
    public void theGroupOverviewFiltersAndApprovesInBulkWithARemark() {
        // Three absences: an approved one of employee 3 about a week back, and pending ones of
        // employees 3 and 2 about a week ahead.
        RequestAbsentBase past = absence("bart", 3, -7, Status.RequestApproved);
        RequestAbsentBase chris = absence("chris", 3, 7, Status.RequestPending);
        RequestAbsentBase bart = absence("bart", 2, 7, Status.RequestPending);
        MainActivity main = loginAs("bart", "bart2024");
        // Without the preset range the overview would open with its own range, which need not
        // cover both the past and the future requests.
        fortnight(main);
        main.navigate("startpage-overviews-overviewspergroup-absentrequests");
        rows(main, R.id.request_list, 3);
        RequestOverviewFragment overview = (RequestOverviewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);

        SecurePreferences filter = new SecurePreferences(main, "filterPrefs", "any key", true);
        // Each row holds a filter key, the value that narrows the list, and the two requests that
        // must stay listed. Hiding approved ones drops the past request, only-future also drops
        // it, and only-assigned-to-me drops the employee-2 request.
        Object[][] narrowings = {{"filterabsencesapprovedgroup", "false", chris, bart}, {"filterabsencesonlyfuturegroup", "true", chris, bart}, {"filterabsencesonlyassignedtomegroup", "true", chris, past}};
        for (Object[] narrowing : narrowings) {
            String key = (String) narrowing[0];
            String value = (String) narrowing[1];
            filter.put(key, value);
            // The test relies on this result (request code 1, RESULT_OK) making the fragment
            // reload with the filter values just stored.
            overview.onActivityResult(1, Activity.RESULT_OK, null);
            // rows waits for exactly two rows, and listed checks that both expected requests are
            // among them.
            assertTrue(key, listed(rows(main, R.id.request_list, 2), (RequestAbsentBase) narrowing[2], (RequestAbsentBase) narrowing[3]));
            // Stores the opposite of the narrowing value before the next key is tried, for example
            // "false" becomes "true", so that only one filter narrows at a time.
            filter.put(key, String.valueOf(!Boolean.parseBoolean(value)));
        }
        // With every key back at its opposite value, this reload must list all three requests
        // again.
        overview.onActivityResult(1, Activity.RESULT_OK, null);
        rows(main, R.id.request_list, 3);
        main.findViewById(R.id.bulkButton).performClick();
        // Bulk mode lists two rows, so the approved past request is left out there.
        ListView list = rows(main, R.id.request_list, 2);
        // Row order is not fixed, so the row of employee 3 is found by personnel ID: if row 0
        // belongs to employee 3 it is used, otherwise row 1.
        int chrisRow = ((RequestAbsentBase) list.getAdapter().getItem(0)).getPersonnelID() == 3 ? 0 : 1;
        list.getAdapter().getView(chrisRow, null, list).findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.doBulkButton).performClick();
        // Gives the confirmation dialog time to appear before its positive button is pressed and
        // the remark is typed.
        settle(300);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        remark("Enjoy");
        stored("the approval", () -> chris.getRequestStatusEnum() == Status.RequestApproved);
        assertEquals(Status.RequestPending, bart.getRequestStatusEnum());
        // Index 1 because index 0 holds the remark written when the request was filed.
        assertEquals("Enjoy", chris.getRemarks().get(1).getText());
        // The approved past request was never part of the bulk action and keeps its status.
        assertEquals(Status.RequestApproved, past.getRequestStatusEnum());
    }

    @Test
    public void theManagerApprovesADayFromTheToTreatListAndTheDayShowsTheAbsence() {
        RequestAbsentBase request = absence("anna", 1, 7, Status.RequestPending);
        MainActivity main = loginAs("bart", "bart2024");
        // The start page's to-treat counter reads 1 once the single pending request has loaded.
        until("the to-treat counter", () -> "1".contentEquals(((TextView) main.findViewById(R.id.tvAbsentRequests)).getText()));
        main.findViewById(R.id.absentrequestsLayout).performClick();
        clickRow(rows(main, R.id.request_list, 1), 0);
        until("the approve button", () -> shown(main, R.id.btn_approve));
        main.findViewById(R.id.btn_approve).performClick();
        // Two detail rows, because absence spans a Monday and the Tuesday after it.
        ListView days = rows(main, R.id.absentrequestdetails_list, 2);
        // Only the first day is ticked, so the second press of approve submits just that day.
        days.getAdapter().getView(0, null, days).findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.btn_approve).performClick();
        remark("Approved, the second day is still open");
        stored("the approval", () -> request.getDetails().get(0).getRequestStatusEnum() == Status.RequestApproved);

        // With one day approved and the other still pending, the request as a whole stays pending.
        assertEquals(Status.RequestPending, request.getRequestStatusEnum());
        DayDetail[] day = new DayDetail[1];
        // Reads employee 1's day through the app's own data manager. The callback writes into a
        // one-element array because a lambda cannot assign a local variable.
        DayDetailsDataManager.getDayDetailsFromEmployee(1, request.getDetails().get(0).getPlanningDate(), false, main, found -> day[0] = found[0]);
        until("anna's day", () -> day[0] != null);
        // The approved day now carries the absence, with the model code the seeded vacation uses.
        assertEquals("VAC", day[0].getAbsences().get(0).getAbsentModelCD());

        main.findViewById(R.id.absentrequestsLayout).performClick();
        clickRow(rows(main, R.id.request_list, 1), 0);
        until("the forward button", () -> shown(main, R.id.btn_forward));
        main.findViewById(R.id.btn_forward).performClick();
        // The list still has both days, and this time the second one is ticked and forwarded with
        // an empty remark.
        days = rows(main, R.id.absentrequestdetails_list, 2);
        days.getAdapter().getView(1, null, days).findViewById(R.id.checkBox).performClick();
        main.findViewById(R.id.btn_forward).performClick();
        remark("");
        stored("the forward", () -> request.getDetails().get(1).getRequestStatusEnum() == Status.RequestForward);
        // One day approved and one forwarded leaves the request as a whole forwarded.
        assertEquals(Status.RequestForward, request.getRequestStatusEnum());
    }

    @Test
    public void theRequesterReadsTheRemarksAndCancelsHerPendingRequest() {
        RequestAbsentBase request = absence("anna", 1, 7, Status.RequestPending);
        MainActivity main = loginAs("anna", "anna2024");
        // The user's own-requests counter, which differs from the to-treat counter used by the
        // approving tests.
        until("the mine counter", () -> "1".contentEquals(((TextView) main.findViewById(R.id.mytvAbsentRequests)).getText()));
        main.findViewById(R.id.myabsentrequestsLayout).performClick();
        clickRow(rows(main, R.id.request_list, 1), 0);
        // On her own request she sees cancel but not approve; both are checked so the wait does
        // not end on a manager's view.
        until("the cancel button", () -> shown(main, R.id.btn_cancel) && !shown(main, R.id.btn_approve));
        main.findViewById(R.id.remarksItem).performClick();
        ListView remarks = rows(main, R.id.requestremarks_list, 1);
        // The first remark is the one that vacation wrote when filing.
        assertEquals("Filed by test", ((TextView) remarks.getAdapter().getView(0, null, remarks).findViewById(R.id.tvRemark)).getText().toString());
        // Returns from the remark list to the detail, whose cancel button must show again before
        // it is used.
        main.onBackPressed();
        until("the cancel button", () -> shown(main, R.id.btn_cancel));
        main.findViewById(R.id.btn_cancel).performClick();
        ListView days = rows(main, R.id.absentrequestdetails_list, 2);
        // Both days are ticked, so the whole request is cancelled rather than one day.
        for (int i = 0; i < 2; i++) {
            days.getAdapter().getView(i, null, days).findViewById(R.id.checkBox).performClick();
        }
        main.findViewById(R.id.btn_cancel).performClick();
        remark("Plans changed");
        stored("the cancellation", () -> request.getRequestStatusEnum() == Status.RequestCancel);
        assertEquals("Plans changed", request.getRemarks().get(1).getText());
    }

    @Test
    public void clockingRequestsAreDeniedInBulkAndForwardedFromTheirDetail() {
        // Two pending clocking requests of employee 3, for yesterday at 8:00 and for two days back
        // at 9:00.
        RequestClockingBase first = clocking("chris", 3, -1, 8);
        RequestClockingBase second = clocking("chris", 3, -2, 9);
        MainActivity main = loginAs("bart", "bart2024");
        fortnight(main);
        main.navigate("startpage-overviews-overviewspergroup-clockingrequests");
        ListView list = rows(main, R.id.request_list, 2);
        main.findViewById(R.id.bulkButton).performClick();
        list = rows(main, R.id.request_list, 2);
        // Row order is not fixed, so the row holding the first request is found by its clocking
        // request ID. If row 0 holds another item, row 1 is used.
        int firstRow = list.getAdapter().getItem(0) instanceof RequestClockingBase && ((RequestClockingBase) list.getAdapter().getItem(0)).getRequestClockingID() == first.getRequestClockingID() ? 0 : 1;
        View ticked = list.getAdapter().getView(firstRow, null, list);
        ticked.findViewById(R.id.checkBox).performClick();
        // The ticked row's view, recycled for the other request, shows that one unticked.
        assertFalse(((CheckBox) list.getAdapter().getView(1 - firstRow, ticked, list).findViewById(R.id.checkBox)).isChecked());
        main.findViewById(R.id.doBulkButton).performClick();
        // After the settle the bulk dialog is open; its deny option is chosen before it is
        // confirmed.
        settle(300);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.bulkDeny).performClick();
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        remark("Not worked");
        until("the denial", () -> first.getRequestStatusEnum() == Status.RequestDenied);

        // Both requests are still listed after the denial. The one not ticked is opened and
        // forwarded from its detail.
        clickRow(rows(main, R.id.request_list, 2), 1 - firstRow);
        until("the forward button", () -> shown(main, R.id.btn_forward));
        main.findViewById(R.id.btn_forward).performClick();
        rows(main, R.id.clockingrequestdetails_list, 1);
        main.findViewById(R.id.btn_forward).performClick();
        remark("For the plant manager");
        until("the forward", () -> second.getRequestStatusEnum() == Status.RequestForward);
        // Index 0 here, because the clocking helper files its requests without a remark.
        assertEquals("Not worked", first.getRemarks().get(0).getText());
        assertEquals("For the plant manager", second.getRemarks().get(0).getText());
    }

    @Test
    public void theServerRefusesWhatIsNotOpenOrNotTheUsersToTreat() {
        RequestAbsentBase request = absence("anna", 1, 7, Status.RequestPending);
        RequestClockingBase clocking = clocking("anna", 1, -1, 8);
        MainActivity main = loginAs("bart", "bart2024");
        main.findViewById(R.id.absentrequestsLayout).performClick();
        clickRow(rows(main, R.id.request_list, 1), 0);
        until("the approve button", () -> shown(main, R.id.btn_approve));
        main.findViewById(R.id.btn_approve).performClick();
        // Both days are listed but none is ticked, so approving submits no day and the server
        // answers with its noDaySelected message.
        rows(main, R.id.absentrequestdetails_list, 2);
        main.findViewById(R.id.btn_approve).performClick();
        remark("");
        // The dialog must show exactly the store's English text for that key.
        until("no day", () -> store.message("noDaySelected", "en").equals(dialogMessage()));
        pressDialog(AlertDialog.BUTTON_NEGATIVE);

        main.navigate("android-approve-clocking-request");
        clickRow(rows(main, R.id.request_list, 1), 0);
        until("the deny button", () -> shown(main, R.id.btn_deny));
        main.findViewById(R.id.btn_deny).performClick();
        rows(main, R.id.clockingrequestdetails_list, 1);
        // The request is cancelled in the store after its details have loaded, so the deny reaches
        // a request that is no longer open.
        clocking.setRequestStatusEnum(Status.RequestCancel);
        main.findViewById(R.id.btn_deny).performClick();
        remark("");
        // endsWith, because the dialog may put other text before the server's message.
        until("not open", () -> dialogMessage().endsWith(store.message("requestNotOpen", "en")));
        pressDialog(AlertDialog.BUTTON_NEGATIVE);

        // A request of employee 2 filed by the logged-in manager himself, which he may not treat.
        RequestAbsentBase own = absence("bart", 2, 7, Status.RequestPending);
        // A minimal payload holding only the request ID and one day's ID with its new processing
        // status. It is sent straight through the data manager, bypassing the screens.
        RequestAbsentBase approval = new RequestAbsentBase();
        approval.setRequestAbsentID(own.getRequestAbsentID());
        RequestAbsentDetail day = new RequestAbsentDetail();
        day.setRequestAbsentDetailID(own.getDetails().get(0).getRequestAbsentDetailID());
        day.setProcessingStatusEnum(Status.RequestApproved);
        approval.getDetails().add(day);
        // The callback does nothing, because the refusal shows up as a dialog.
        RequestAbsencesDataManager.process(approval, false, main, nothing -> { });
        until("not yours", () -> dialogMessage().endsWith(store.message("notYourRequest", "en")));
        // Neither refused action changed a status in the store.
        assertEquals(Status.RequestPending, own.getDetails().get(0).getRequestStatusEnum());
        assertEquals(Status.RequestPending, request.getRequestStatusEnum());
    }

    @Test
    public void aLinkOpensTheRequestAfterTheAutomaticLogin() throws Exception {
        RequestAbsentBase absence = absence("anna", 1, 7, Status.RequestPending);
        RequestClockingBase clocking = clocking("anna", 1, -1, 8);
        loginAs("bart", "bart2024");
        // Each row holds the history token, the plain data carrying the request ID and the text
        // expected on the detail. A "1" selects the clocking detail's field; any other value
        // selects the absence field.
        String[][] links = {
            {"startpage-overviews-overviewsperperson-absentrequests", "requestAbsentID=" + absence.getRequestAbsentID(), "Vacation"},
            {"startpage-overviews-overviewsperperson-clockingrequests", "requestClockingID=" + clocking.getRequestClockingID(), "1"}};
        for (String[] link : links) {
            // The data parameter carries the encrypted ID, so the app must decrypt it before it
            // can open the request.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("be.dratara.android80://open?historytoken=#" + link[0] + "&data=" + encrypt(link[1])));
            // Sends the link to LauncherActivity. started then yields the MainActivity it went on
            // to start.
            view.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
            MainActivity main = (MainActivity) started(launch(view));
            // Waits until the detail shows the seeded employee's name, which proves the request
            // was loaded.
            until("the request's detail", () -> "Peeters Anna".contentEquals(((TextView) main.findViewById(R.id.tvPerson)).getText()));
            TextView shown = main.findViewById(link[2].equals("1") ? R.id.tvDetails : R.id.tvAbsence);
            assertEquals(link[2], shown.getText().toString());
        }
        // A link whose data lacks the request's ID opens the overview.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("be.dratara.android80://open?historytoken=#startpage-overviews-overviewsperperson-clockingrequests&data=" + encrypt("requestID=1")));
        view.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        MainActivity main = (MainActivity) started(launch(view));
        // Without a request ID the app falls back to the request list.
        until("the overview", () -> shown(main, R.id.request_list));
    }

    /** The link's data as the app's Crypto decrypts it, with the key string as it stands there; Base64 without padding. */
    private static String encrypt(String data) throws Exception {
        // Reads the private static CIPHER field of Crypto by reflection. The UTF-8 bytes of its
        // value serve as both the AES key and the IV, so AES only accepts them if they are 16, 24
        // or 32 bytes long.
        Field field = Crypto.class.getDeclaredField("CIPHER");
        field.setAccessible(true);
        byte[] key = ((String) field.get(null)).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // withoutPadding drops the trailing "=" characters of the Base64 text.
        return Base64.getEncoder().withoutPadding().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Types the remark into the remark dialog shown last and confirms it. */
    private static void remark(String text) {
        // Besides showing, the latest dialog must hold an EditText as its view. This tells the
        // remark dialog apart from the confirmation dialogs opened before it.
        until("the remark dialog", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the submission started by the button time to proceed before the caller polls the
        // store.
        settle(500);
    }

    /** The two weeks around today as the date range the next overview opens with, as coming back to one does. */
    private static void fortnight(MainActivity main) {
        // From 14 days back to 14 days ahead, both at midnight, with the Period view type.
        DateRange range = new DateRange();
        range.setStartDate(day(-14, 0));
        range.setEndDate(day(14, 0));
        range.setDateViewType(DateViewTypes.Period.getValue());
        ((EmprovaApplication) main.getApplication()).setBackStackDateRange(range);
    }

    /**
     * Returns true only if every given request's ID appears among the adapter's rows; with no
     * requests given it returns true. Every row is cast to RequestAbsentBase, so the list must
     * hold only absences.
     */
    private static boolean listed(ListView list, RequestAbsentBase... requests) {
        for (int i = 0; i < requests.length; i++) {
            boolean found = false;
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                // |= keeps scanning the remaining rows after a match, which does not change the
                // result.
                found |= ((RequestAbsentBase) list.getAdapter().getItem(row)).getRequestAbsentID() == requests[i].getRequestAbsentID();
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** A two-day vacation of the employee filed by the user, starting on the first Monday after that many days from now. */
    private RequestAbsentBase absence(String user, int employeeID, int days, Status status) {
        // Starts at midnight, that many days from today. It steps one day at a time, forward for
        // positive offsets and backward for negative ones, until it reaches a Monday. For example,
        // if 7 days ahead is a Wednesday it moves forward 5 days; if 7 days back is a Wednesday it
        // moves back 2. A Monday is kept as it is.
        Calendar monday = Calendar.getInstance();
        monday.setTime(day(days, 0));
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, days < 0 ? -1 : 1);
        }
        Date start = monday.getTime();
        // The end day is the Tuesday after the start, which gives the two detail days the tests
        // count.
        monday.add(Calendar.DAY_OF_MONTH, 1);
        return vacation(store, user, employeeID, start, monday.getTime(), status);
    }

    /** The employee's pending request, filed by the user, for one clocking at that hour, that many days from today. */
    private RequestClockingBase clocking(String user, int employeeID, int days, int hour) {
        RequestClockingBase request = new RequestClockingBase();
        request.setPersonnelID(employeeID);
        RequestClockingDetail detail = new RequestClockingDetail();
        detail.setClockingDT(day(days, hour));
        request.getDetails().add(detail);
        // Filed as the given user with pending status and no remark; the returned request is the
        // one the store holds.
        return Requests.submitClocking(store, store.user(user), request, Status.RequestPending);
    }

    /**
     * Shifts today by that many days and sets the given hour with zeroed minutes, seconds and
     * milliseconds. For example, day(-1, 8) is yesterday at 08:00:00.000. Calendar.add rolls over
     * month and year ends.
     */
    private static Date day(int days, int hour) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }
}
