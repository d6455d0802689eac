/*
 * Robolectric tests for the per-person and per-group overviews of balances, time recording and job
 * costing, and for the day detail with its tabs, run with a 2000dp screen height. Each test seeds
 * the test server's store with clockings, absence requests, remarks, plans or role changes, logs
 * in and navigates, then waits until the visibleViews dump contains every expected text. The
 * expected texts take the form "#viewId: text" or plain text and are matched as substrings. day
 * and punch place a clocking at a minute of a day counted from today, and assertShows retries
 * every 100 ms before asserting.
 */
package be.dratara.android;

import static be.dratara.android.AppDriver.clickRow;
import static be.dratara.android.AppDriver.connect;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.login;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.AppDriver.text;
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.AppDriver.until;
import static be.dratara.android.AppDriver.visibleViews;
import static be.dratara.android.RequestDriver.vacation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.general.Remark;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Days;
import standin.server.Store;

/** The overviews of balances, time recording and job costing, and the day detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OverviewsTest {

    /**
     * A fresh server per test; tests change its store before the app logs in.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void balancesFollowTheHourFormatAndARowOpensItsHistory() {
        Store store = standIn.server.store;
        // Entitlements are moved to the current year, the year the balances overview opens on.
        store.entitlements.forEach(entitlement -> entitlement.year = Calendar.getInstance().get(Calendar.YEAR));
        // Yesterday's punches at 8:00 and 17:15 are 555 minutes apart; overtime is 555 minus the
        // planned work time, or minus 0 if no day model is planned.
        punch(standIn.server.store, 2, day(-1), 8 * 60, "tim", null, "start");
        punch(standIn.server.store, 2, day(-1), 17 * 60 + 15, "tim", null, "start");
        int overtime = 555 - (store.plannedDayModel(2, day(-1)) == null ? 0 : store.plannedDayModel(2, day(-1)).getWorkTimeWD());
        // On 1 January yesterday's overtime counts in last year's balance.
        overtime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == 1 ? 0 : overtime;
        absence(2, Status.RequestApproved);
        absence(2, Status.RequestPending);
        MainActivity main = start("bart", "bart2024");

        main.navigate("startpage-overviews-overviewsperperson-balanceoverview");
        settle(1500);
        // The first view shows hours and minutes: 75 minutes of overtime gives 1 + 15 / 100.0 =
        // 1.15, shown as 1,15; after the decimal setting it is 75 / 60.0 = 1.25, shown as 1,25.
        assertShows(main, "#label: Overtime (COMP)", "Balance: " + hours(overtime / 60 + overtime % 60 / 100.0) + " hours",
                "#label: Vacation (VAC)", "Balance: 18,00 days");
        // The preference is stored, then the filter fragment refreshes, so the same balance is
        // shown again in decimal hours.
        new SecurePreferences(main, "HourFormatPrefs", "any key", true).put("hourFormatDecimal", "true");
        ((FilterFragment) fragment(main)).onRefreshStarted(null);
        settle(1500);
        assertShows(main, "Balance: " + hours(overtime / 60.0) + " hours");

        clickRow(main.findViewById(R.id.balances_list), 1);
        // Row 1 is the vacation history; the approved and the pending one-day requests each show
        // -1,00.
        assertShows(main, "#tvHeader: Vacation (VAC)\nJanssens Bart", "#etDaysPending: -1,00", "#etDaysTaken: -1,00",
                "#etDaysBalance: 18,00", "#time: -1,00 days", "#timeleft: Balance: 19,00 days");
    }

    @Test
    public void aYearWithoutBalancesShowsNone() {
        standIn.server.store.entitlements.forEach(entitlement -> entitlement.year = Calendar.getInstance().get(Calendar.YEAR));
        MainActivity main = start("anna", "anna2024");
        main.navigate("startpage-overviews-overviewsperperson-balanceoverview");
        assertShows(main, "#label: Vacation (VAC)");
        // The next period is next year, where the list is empty.
        main.findViewById(R.id.tvNextPeriod).performClick();
        settle(1500);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), text(main, R.id.tvDate));
        assertEquals(visibleViews(main), 0, ((ListView) main.findViewById(R.id.balances_list)).getCount());
    }

    @Test
    public void timeRecordingShowsEachDaysRegistersAndErrorsAndARowOpensTheDay() {
        // Employees 2 and 3 are planned every day, so yesterday is a working day for both;
        // employee 2 has one 08:00 punch and a pending vacation yesterday.
        everyDayPlanned(standIn.server.store, 2, 3);
        punch(standIn.server.store, 2, day(-1), 8 * 60, "tim", null, "start");
        vacation(standIn.server.store, "bart", 2, day(-1), day(-1), Status.RequestPending);
        MainActivity main = start("bart", "bart2024");

        main.navigate("startpage-overviews-overviewsperperson-timerecording");
        assertShows(main, "#personOrGroup: Janssens Bart", "#tvDayModel: DAY", "#tvRegisterMultiple: 3");
        main.navigate("startpage-overviews-overviewspergroup-timerecording");
        assertShows(main, "#header: Maes Chris");
        main.findViewById(R.id.tvPreviousPeriod).performClick();
        // The previous period is yesterday; employee 2's row shows the single clocking and one
        // error, and the list holds two rows.
        assertShows(main, "#header: Janssens Bart", "#tvClockingSingle2: 08:00", "#tvRegisterMultiple: 3", "#tvError: 1", "#header: Maes Chris");
        assertEquals(visibleViews(main), 2, ((ListView) main.findViewById(R.id.timerecording_list)).getCount());

        // Row 0 opens the day detail for that employee, with its error and the vacation request.
        clickRow(main.findViewById(R.id.timerecording_list), 0);
        assertTrue(fragment(main) instanceof DayDetailFragment);
        assertShows(main, "#tvUser: Janssens Bart", "#tvError: 1", "#tvAbsentModel: VAC");
    }

    @Test
    public void theDayDetailOpensEachOfItsTabs() {
        everyDayPlanned(standIn.server.store, 1);
        // Employee 1 clocks at 8:00 and 12:00 today and once yesterday; the register tab then
        // shows WORK 4,00, PLAN 8,00 and DIFF 4 - 8 = -4,00.
        punch(standIn.server.store, 1, day(0), 8 * 60, "tim", null, "start");
        punch(standIn.server.store, 1, day(0), 12 * 60, "tim", null, "start");
        punch(standIn.server.store, 1, day(-1), 8 * 60, "tim", null, "start");
        Remark remark = new Remark();
        remark.setRecordID(1);
        remark.setRemarkDT(day(0));
        remark.setPostedDT(day(0));
        remark.setPostedBy("Janssens Bart");
        remark.setText("Came in by train.");
        remark.setResourceType(28);
        standIn.server.store.remarks.add(remark);
        vacation(standIn.server.store, "anna", 1, day(0), day(0), Status.RequestPending);
        MainActivity main = start("anna", "anna2024");

        main.findViewById(R.id.dayModelLayout).performClick();
        settle(1500);
        assertShows(main, "#tvUser: Peeters Anna", "#tvDayModel: DAY", "#tvRegisterMultiple: 3", "#tvRemarks: 1", "#tvAbsentModel: VAC");
        assertTab(main, R.id.registerMultipleLayout, "#registerCD: DIFF", "#time: -4,00", "#registerCD: PLAN", "#time: 8,00", "#registerCD: WORK", "#time: 4,00");
        assertTab(main, R.id.planningLayout, "#employeeName: Peeters Anna");
        assertTab(main, R.id.absentMultipleLayout, "#employeeName: Peeters Anna");
        assertTab(main, R.id.remarksLayout, "#tvRemark: Came in by train.");
        assertTab(main, R.id.clockingLayout, "08:00", "12:00");
        // Yesterday has a single clocking and one error, and the error tab shows the label of the
        // UNPAIRED error filter.
        main.findViewById(R.id.tvPreviousPeriod).performClick();
        assertShows(main, "#tvError: 1");
        assertTab(main, R.id.errorsLayout, "#tvError: " + standIn.server.store.errorFilter("UNPAIRED").getRecordLabel());
    }

    @Test
    public void withoutTheirKeysClockingsAndRemarksStayClosed() {
        // Without the two read keys, both blocked markers show, and tapping those sections leaves
        // the day detail in front.
        standIn.server.store.roles.get("employee").removeAll(Arrays.asList("canreadmyclockings", "canreadmyremarks"));
        punch(standIn.server.store, 1, day(0), 8 * 60, "tim", null, "start");
        MainActivity main = start("anna", "anna2024");

        main.findViewById(R.id.dayModelLayout).performClick();
        assertShows(main, "#tvUser: Peeters Anna");
        View detail = fragment(main).getView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.clockingsBlocked).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.remarksBlocked).getVisibility());
        detail.findViewById(R.id.clockingLayout).performClick();
        detail.findViewById(R.id.remarksLayout).performClick();
        settle(500);
        assertTrue(fragment(main) instanceof DayDetailFragment);
    }

    @Test
    public void theOverviewOfAnEmployeeOneDoesNotManageIsRefused() {
        MainActivity main = start("anna", "anna2024");
        // The filter is pointed at employee 4 before the overview opens; the loop waits up to 150
        // × 100 ms for a dialog.
        new SecurePreferences(main, "filterPrefs", "any key", true).put("filteruser", "4");
        main.navigate("startpage-overviews-overviewsperperson-jobcostingoverview");
        for (int i = 0; i < 150 && dialogMessage() == null; i++) {
            settle(100);
        }
        assertEquals(main.getString(R.string.TRL004742), dialogMessage());
    }

    @Test
    public void jobCostingListsTheJobsOfThePersonAndTheGroupAndARowOpensTheDay() {
        // Employee 2 starts on ORD-100 at 9:00 with operation 11 and stops at 10:30, shown as 1,30
        // hours in hours and minutes; employee 3 only started, so only 11:00 shows.
        punch(standIn.server.store, 2, day(0), 9 * 60, "job", "ORD-100", "start");
        standIn.server.store.punches.get(0).clocking.setOperationID(11);
        punch(standIn.server.store, 2, day(0), 10 * 60 + 30, "job", null, "stop");
        punch(standIn.server.store, 3, day(0), 11 * 60, "job", "ORD-200", "start");
        MainActivity main = start("bart", "bart2024");

        main.findViewById(R.id.lastJobCostingLayout).performClick();
        settle(1500);
        assertShows(main, "#personOrGroup: Janssens Bart", "#tvClockings: 9:00 - 10:30 (1,30 hours)", "#tvOrderCD: ORD-100", "#tvOrderDescription: Frames",
                "#tvProduct: FRM", "#tvOperationCD: OP-10", "#tvOperationDescription: Cutting");

        main.navigate("startpage-overviews-overviewspergroup-jobcostingoverview");
        settle(1500);
        assertShows(main, "#personOrGroup: Office", "#header: Maes Chris", "#tvClockings: 11:00\n", "#tvOrderCD: ORD-200", "#header: Janssens Bart");
        // Row 0 of the group list opens the day of that row's employee.
        clickRow(main.findViewById(R.id.jobcosting_list), 0);
        assertShows(main, "#tvUser: Maes Chris");
    }

    // ---------------------------------------------------------------------------------------

    /** The day that many days from today, at midnight. */
    static Date day(int offset) {
        // Counting through Calendar from today's midnight lets an offset cross month and year
        // ends; -1 is yesterday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Days.midnight(new Date()));
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    /** A clocking the server accepted for the employee at that minute of the day. */
    static void punch(Store store, int employeeID, Date day, int minute, String code, String orderCD, String kind) {
        Clocking clocking = new Clocking();
        clocking.setClockingCD(code);
        clocking.setOrderCD(orderCD);
        // A null order gives order ID 0; otherwise the first store order with that code supplies
        // the ID, and get() throws if there is none.
        clocking.setOrderID(orderCD == null ? 0 : store.orders.stream().filter(order -> order.getOrderCD().equals(orderCD)).findFirst().get().getOrderID());
        // The minute is added in milliseconds from the day's start: 17 * 60 + 15 = 1035 minutes is
        // 62,100,000 ms.
        clocking.setSignaled(new Date(day.getTime() + minute * 60000L));
        store.punches.add(new Store.Punch(employeeID, clocking, kind));
    }

    /** A request of the employee for a whole day of vacation (absence model 1) today. */
    private void absence(int employeeID, Status status) {
        RequestAbsentDetail detail = new RequestAbsentDetail();
        detail.setPlanningDate(day(0));
        // 480 minutes is one whole day of absence, counted in the balances as 1,00 day.
        detail.setAbsentTime(480);
        RequestAbsentBase request = new RequestAbsentBase();
        request.setPersonnelID(employeeID);
        request.setAbsentModelID(1);
        request.setRecordLabel("Vacation");
        request.setRequestStatusEnum(status);
        request.getDetails().add(detail);
        standIn.server.store.absentRequests.add(request);
    }

    /** Plans the employees' day model on all seven days, so that any day is a working day. */
    static void everyDayPlanned(Store store, int... employeeIDs) {
        for (int employeeID : employeeIDs) {
            // weekPlans is keyed by the employee ID as a string; its first day's code is repeated
            // for all seven days.
            String code = store.weekPlans.get(String.valueOf(employeeID)).get(0);
            store.weekPlans.put(String.valueOf(employeeID), Collections.nCopies(7, code));
        }
    }

    private static String hours(double hours) {
        // Locale.FRANCE uses a comma, with two decimals: 1.25 becomes 1,25, as the app shows.
        return String.format(Locale.FRANCE, "%.2f", hours);
    }

    /** Opens the tab through its section of the day detail, checks it and goes back. */
    private static void assertTab(MainActivity main, int section, String... texts) {
        fragment(main).getView().findViewById(section).performClick();
        settle(500);
        assertShows(main, texts);
        main.onBackPressed();
        // The day detail is shown again and reloads: its sections answer taps once it names the employee.
        until(main, () -> fragment(main) instanceof DayDetailFragment && fragment(main).getView() != null
                && ((TextView) fragment(main).getView().findViewById(R.id.tvUser)).length() > 0);
    }

    /** Waits up to 15 s for the activity to show all the texts, as the server answers. */
    static void assertShows(Activity activity, String... texts) {
        // Up to 150 tries of 100 ms; the failure message holds the whole dump, so a missing text
        // can be seen in context.
        for (int i = 0; i < 150 && !showsAll(visibleViews(activity), texts); i++) {
            settle(100);
        }
        String views = visibleViews(activity);
        for (String text : texts) {
            assertTrue("No \"" + text + "\" in\n" + views, views.contains(text));
        }
    }

    /**
     * Returns false at the first missing text; with no texts it returns true.
     */
    private static boolean showsAll(String views, String... texts) {
        for (String text : texts) {
            if (!views.contains(text)) {
                return false;
            }
        }
        return true;
    }

    static Fragment fragment(MainActivity main) {
        // The fragment now shown in the main activity's content frame, or null if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
    static MainActivity start(String user, String password) {
        // Connects to the test server, logs in and takes the resulting main activity.
        return (MainActivity) login(connect(), user, password);
    }
}
