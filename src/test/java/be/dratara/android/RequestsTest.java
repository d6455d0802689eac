/*
 * Runs the absence and clocking request wizards end to end: it logs in, navigates by history
 * token, advances each step with buttons found by their label resource, and then checks what the
 * server store recorded. The absence tests fill calendar views and time pickers on the date step.
 * The clocking tests open the separate clocking screen once per clocking, and RequestDriver hands
 * each screen's result back to the wizard. Refusal tests first set store state so the server
 * rejects the input, then compare the shown dialog with the store's English message for the
 * expected key. The helpers pick a day, drive one clocking screen and build exact times.
 */
package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.clickRow;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.pressDialog;
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.RequestDriver.loginAs;
import static be.dratara.android.RequestDriver.next;
import static be.dratara.android.RequestDriver.nextMonday;
import static be.dratara.android.RequestDriver.rows;
import static be.dratara.android.RequestDriver.stored;
import static be.dratara.android.RequestDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.framework.client.model.timerecording.ClockingTime;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Requests;
import standin.server.Store;

/** The request wizards from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * Gives each test a fresh server whose store the assertions read.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void anAbsenceRequestIsFiledAsPending() {
        MainActivity main = loginAs("anna", "anna2024");
        main.navigate("startpage-actions-postrequests-postrequestabsent");
        // A user who manages no one sees only herself in the employee spinner.
        until("anna as the employee", () -> ((Spinner) main.findViewById(R.id.employee)).getCount() == 1);
        next(main, R.string.TRL001173);
        // Picks the first of the two absence types offered.
        clickRow(rows(main, R.id.absentlist, 2), 0);
        next(main, R.string.TRL001173);
        Calendar monday = nextMonday();
        Calendar tuesday = (Calendar) monday.clone();
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        ((MaterialCalendarView) main.findViewById(R.id.startDate)).setSelectedDate(monday);
        ((MaterialCalendarView) main.findViewById(R.id.endDate)).setSelectedDate(tuesday);
        next(main, R.string.TRL001173);
        // The overview step lists one row per day of the Monday-to-Tuesday absence.
        rows(main, R.id.overview, 2);
        next(main, R.string.TRL001173);
        type(main, R.id.remark, "Family visit");
        next(main, R.string.TRL001515);
        stored("the request", () -> !standIn.server.store.absentRequests.isEmpty());

        // The only stored request belongs to employee 1, the logged-in user. Its remark at index 0
        // is the one typed in the wizard.
        RequestAbsentBase request = standIn.server.store.absentRequests.get(0);
        assertEquals(1, request.getPersonnelID());
        assertEquals(Status.RequestPending, request.getRequestStatusEnum());
        assertEquals(2, request.getDetails().size());
        assertEquals("Family visit", request.getRemarks().get(0).getText());
    }

    @Test
    public void theAbsenceWizardNeedsAnApproverAndRefusesWhatTheRulesRefuse() {
        Store store = standIn.server.store;
        // A copy of the first group's manager IDs, taken before the list is cleared, so they can
        // be put back after the refusal.
        List<Integer> managers = new ArrayList<>(store.groups.get(0).managerIDs);
        store.groups.get(0).managerIDs.clear();
        MainActivity main = loginAs("anna", "anna2024");
        main.navigate("startpage-actions-postrequests-postrequestabsent");
        // With no manager left to approve, opening the wizard is refused with a message formatted
        // with the employee's name.
        until("the refusal", () -> main.getString(R.string.TRL004699, "Peeters Anna").equals(dialogMessage()));
        store.groups.get(0).managerIDs.addAll(managers);

        main.navigate("startpage-actions-postrequests-postrequestabsent");
        until("anna as the employee", () -> ((Spinner) main.findViewById(R.id.employee)).getCount() == 1);
        next(main, R.string.TRL001173);
        // Picks the second absence type this time.
        clickRow(rows(main, R.id.absentlist, 2), 1);
        next(main, R.string.TRL001173);
        Calendar saturday = nextMonday();
        saturday.add(Calendar.DAY_OF_MONTH, 5);
        // Each try holds the start hour, the end hour and the expected message key. The first runs
        // from 10 to 9 on a Monday, the second runs from 9 to 10 on a Saturday (the next Monday
        // plus 5 days), and the third runs from 9 to 10 on a Monday while 14 days' notice is
        // required.
        String[][] tries = {{"10", "9", "absentEndBeforeStart"}, {"9", "10", "absentNoDay"}, {"9", "10", "absentTooEarly"}};
        for (String[] attempt : tries) {
            Calendar day = attempt[2].equals("absentNoDay") ? saturday : nextMonday();
            // Notice is 0 except on the last try, so only the rule meant for each try can refuse.
            store.absentDefinition.setNumberOfDaysInAdvance(attempt[2].equals("absentTooEarly") ? 14 : 0);
            ((MaterialCalendarView) main.findViewById(R.id.startDate)).setSelectedDate(day);
            ((MaterialCalendarView) main.findViewById(R.id.endDate)).setSelectedDate(day);
            ((TimePicker) main.findViewById(R.id.startTime)).setCurrentHour(Integer.parseInt(attempt[0]));
            ((TimePicker) main.findViewById(R.id.endTime)).setCurrentHour(Integer.parseInt(attempt[1]));
            next(main, R.string.TRL001173);
            until(attempt[2], () -> store.message(attempt[2], "en").equals(dialogMessage()));
            pressDialog(AlertDialog.BUTTON_NEGATIVE);
            // Leaves the refused step by the button with the other label; the next try sets the
            // date and time fields again.
            next(main, R.string.TRL001172);
        }
        // None of the refused tries filed a request.
        assertTrue(store.absentRequests.isEmpty());
    }

    @Test
    public void aClockingRequestIsFiledWithItsAddedChangedAndRemovedClockings() {
        MainActivity main = loginAs("anna", "anna2024");
        main.navigate("startpage-actions-postrequests-postrequestclocking");
        until("anna as the employee", () -> ((Spinner) main.findViewById(R.id.employee)).getCount() == 1);
        next(main, R.string.TRL001173);
        Calendar yesterday = pickDay(main, -1);
        next(main, R.string.TRL001173);
        // Adds 8:00, 17:00 and 12:00, deletes the third row, then changes the second row to 16:30.
        // This leaves the two clockings the final assertion expects.
        main.findViewById(R.id.addClockingButton).performClick();
        clocking(main, 8, 0, R.string.label_ok);
        main.findViewById(R.id.addClockingButton).performClick();
        clocking(main, 17, 0, R.string.label_ok);
        main.findViewById(R.id.addClockingButton).performClick();
        clocking(main, 12, 0, R.string.label_ok);
        clickRow(rows(main, R.id.clockingList, 3), 2);
        clocking(main, 12, 0, R.string.label_delete);
        clickRow(rows(main, R.id.clockingList, 2), 1);
        clocking(main, 16, 30, R.string.label_ok);
        next(main, R.string.TRL001173);
        // The rule step is used only once its spinner holds its single request rule.
        until("the flow", () -> ((Spinner) main.findViewById(R.id.requestRule)).getCount() == 1);
        next(main, R.string.TRL001173);
        next(main, R.string.TRL001515);
        until("the request", () -> !standIn.server.store.clockingRequests.isEmpty());

        RequestClockingBase request = standIn.server.store.clockingRequests.get(0);
        assertEquals(Status.RequestPending, request.getRequestStatusEnum());
        // Only the first two details are compared, as times of the picked day.
        assertEquals(Arrays.asList(at(yesterday, 8, 0), at(yesterday, 16, 30)), Arrays.asList(request.getDetails().get(0).getClockingDT(), request.getDetails().get(1).getClockingDT()));
    }

    @Test
    public void aManagersClockingRequestApprovedAtOnceBecomesTheEmployeesClocking() {
        MainActivity main = loginAs("bart", "bart2024");
        main.navigate("startpage-actions-postrequests-postrequestclocking");
        // A manager's spinner lists four employees, and the first one is employee 1.
        until("anna as the first employee", () -> ((Spinner) main.findViewById(R.id.employee)).getCount() == 4);
        next(main, R.string.TRL001173);
        Calendar yesterday = pickDay(main, -1);
        next(main, R.string.TRL001173);
        main.findViewById(R.id.addClockingButton).performClick();
        clocking(main, 7, 45, R.string.label_ok);
        next(main, R.string.TRL001173);
        until("the flow", () -> ((Spinner) main.findViewById(R.id.requestRule)).getCount() == 1);
        next(main, R.string.TRL001173);
        ((CheckBox) main.findViewById(R.id.approve)).setChecked(true);
        next(main, R.string.TRL001515);
        until("the request", () -> !standIn.server.store.clockingRequests.isEmpty());

        assertEquals(Status.RequestApproved, standIn.server.store.clockingRequests.get(0).getRequestStatusEnum());
        Store.Punch punch = standIn.server.store.punches.get(0);
        assertEquals(1, punch.employeeID);
        assertEquals(at(yesterday, 7, 45), punch.clocking.getSignaled());
    }

    @Test
    public void theClockingScreenShowsWhatTheServerRefuses() {
        Store store = standIn.server.store;
        Calendar today = Calendar.getInstance();
        Clocking clocking = new Clocking();
        // A punch already exists at 00:01 today, so a second clocking at that minute is taken.
        // 23:59 today is refused as lying in the future.
        clocking.setSignaled(at(today, 0, 1));
        clocking.setClockingCD("tim");
        store.punches.add(new Store.Punch(1, clocking, "start"));
        MainActivity main = loginAs("anna", "anna2024");
        main.navigate("startpage-actions-postrequests-postrequestclocking");
        until("anna as the employee", () -> ((Spinner) main.findViewById(R.id.employee)).getCount() == 1);
        next(main, R.string.TRL001173);
        pickDay(main, 0);
        next(main, R.string.TRL001173);
        main.findViewById(R.id.addClockingButton).performClick();
        // Takes the clocking screen that the add button opened, so that it can be driven directly
        // several times.
        Activity screen = RequestDriver.openForResult(main);
        for (String[] attempt : new String[][] {{"0", "1", "clockingTaken"}, {"23", "59", "clockingInFuture"}}) {
            ((TimePicker) screen.findViewById(R.id.time)).setCurrentHour(Integer.parseInt(attempt[0]));
            ((TimePicker) screen.findViewById(R.id.time)).setCurrentMinute(Integer.parseInt(attempt[1]));
            click(screen, screen.getString(R.string.label_ok));
            until(attempt[2], () -> store.message(attempt[2], "en").equals(dialogMessage()));
            pressDialog(AlertDialog.BUTTON_NEGATIVE);
        }
        // After both refusals the clocking screen is still open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void approvingAClockingRequestMakesItsClockingsTheEmployees() {
        Store store = standIn.server.store;
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        RequestClockingBase request = new RequestClockingBase();
        request.setPersonnelID(1);
        // Two clockings yesterday, at 8:00 and 16:00, filed by employee 1's user as pending.
        for (int hour : new int[] {8, 16}) {
            RequestClockingDetail detail = new RequestClockingDetail();
            detail.setClockingDT(at(yesterday, hour, 0));
            request.getDetails().add(detail);
        }
        Requests.submitClocking(store, store.user("anna"), request, Status.RequestPending);

        MainActivity main = loginAs("bart", "bart2024");
        main.navigate("android-approve-clocking-request");
        clickRow(rows(main, R.id.request_list, 1), 0);
        until("the approve button", () -> RequestDriver.shown(main, R.id.btn_approve));
        main.findViewById(R.id.btn_approve).performClick();
        until("the details", () -> RequestDriver.shown(main, R.id.clockingrequestdetails_list));
        main.findViewById(R.id.btn_approve).performClick();
        // While approving, the second clocking is changed to 16:15, and the approval must store
        // that time instead of 16:00.
        clickRow(rows(main, R.id.clockingList, 2), 1);
        clocking(main, 16, 15, R.string.label_ok);
        next(main, R.string.TRL001173);
        next(main, R.string.TRL001797);
        until("the approval", () -> request.getRequestStatusEnum() == Status.RequestApproved);

        // Each of the two approved clockings becomes a punch.
        assertEquals(2, store.punches.size());
        DayDetail[] day = new DayDetail[1];
        DayDetailsDataManager.getDayDetailsFromEmployee(1, yesterday.getTime(), false, main, days -> day[0] = days[0]);
        until("anna's day", () -> day[0] != null);
        ClockingTime pair = day[0].getClockings().get(0);
        // Employee 1's day pairs them into one clocking time from 8:00 to 16:15.
        assertEquals(Arrays.asList(at(yesterday, 8, 0), at(yesterday, 16, 15)), Arrays.asList(pair.getStartDateTime(), pair.getEndDateTime()));
    }

    /** Step 2 of the clocking wizard: once the definition is there, picks the day that many days from today. */
    private static Calendar pickDay(MainActivity main, int days) {
        // The calendar only has a selected date once the clocking definition has loaded. The
        // picked day keeps the current time of day.
        MaterialCalendarView picker = main.findViewById(R.id.date);
        until("the clocking definition", () -> picker.getSelectedDate() != null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.setSelectedDate(day);
        return day;
    }

    /** The clocking screen that step 3 opened: sets its time and presses the button. */
    private static void clocking(MainActivity main, int hour, int minute, int button) {
        // The screen's result goes back to the wizard through RequestDriver.returnTo, so that the
        // wizard's list reflects the press.
        Activity screen = RequestDriver.openForResult(main);
        ((TimePicker) screen.findViewById(R.id.time)).setCurrentHour(hour);
        ((TimePicker) screen.findViewById(R.id.time)).setCurrentMinute(minute);
        click(screen, screen.getString(button));
        RequestDriver.returnTo(main, screen);
    }

    static Date at(Calendar day, int hour, int minute) {
        // Works on a clone so the caller's Calendar keeps its value. For example, at(yesterday,
        // 16, 30) is yesterday at 16:30:00.000.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTime();
    }
}
