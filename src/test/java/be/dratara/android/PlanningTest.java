package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.connect;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.follow;
import static be.dratara.android.AppDriver.launch;
import static be.dratara.android.AppDriver.login;
import static be.dratara.android.AppDriver.pressDialog;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.AppDriver.text;
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.AppDriver.until;
import static be.dratara.android.AppDriver.visibleViews;
import static be.dratara.android.RequestDriver.vacation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.fragments.overview.planning.person.CalendarBackground;
import be.dratara.android.util.CalendarUtil;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.planning.DayModel;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Days;
import standin.server.Store;

/** The planning per person and per group, and the presence monitor. */
@RunWith(RobolectricTestRunner.class)
public class PlanningTest {

    /**
     * Navigation token of the group planning list; tests append "-createtemplate" or
     * "-workbook-<id>" to reach the wizard or a single workbook.
     */
    private static final String PLANNING = "startpage-overviews-overviewspergroup-planning";

    /**
     * JUnit builds a new test instance for each method, so every test gets its own `StandIn` and
     * store; changes such as deleted workbooks do not leak between tests.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void thePersonalPlanningColoursTheMonthByDayModelAndShowsTheChosenDay() {
        Date today = Days.midnight(new Date());
        Calendar day = Calendar.getInstance();
        day.setTime(today);
        // `chosen` is the day before today, or the 2nd when today is the 1st, so it always stays
        // in the current month that the loop below walks (15th gives 14th, 1st gives 2nd).
        day.add(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        Date chosen = day.getTime();
        OverviewsTest.everyDayPlanned(standIn.server.store, 1);
        // Both requests are for employee 1, one filed by bart and approved, one filed by anna and
        // pending; the calendar must flag both days whatever their status.
        vacation(standIn.server.store, "bart", 1, today, today, Status.RequestApproved);
        vacation(standIn.server.store, "anna", 1, chosen, chosen, Status.RequestPending);
        MainActivity main = loginAs("anna");
        main.navigate("startpage-overviews-overviewsperperson-planning");
        // Both conditions are needed: the header can show today before the day detail has its day
        // model text.
        until(main, () -> text(main, R.id.header).equals(CalendarUtil.getFormattedDay(main, today, true, false)) && !text(main, R.id.tvDayModel).isEmpty());
        assertEquals("Peeters Anna", text(main, R.id.employeeName));
        assertEquals(dayModel(main, today), text(main, R.id.tvDayModel));

        CaldroidFragment calendar = (CaldroidFragment) main.getSupportFragmentManager().findFragmentById(R.id.calendar);
        // Walks from the 1st of today's month, one day at a time, until the month changes.
        for (day.setTime(today), day.set(Calendar.DAY_OF_MONTH, 1); day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH); day.add(Calendar.DAY_OF_MONTH, 1)) {
            DateTime cell = CalendarHelper.convertDateToDateTime(day.getTime());
            Object background = calendar.getBackgroundForDateTimeMap().get(cell);
            assertTrue(cell.toString(), background instanceof CalendarBackground);
            boolean absent = day.getTime().equals(today) || day.getTime().equals(chosen);
            // Only today and `chosen` may carry the absence flag; every other cell must be false.
            assertEquals(cell.toString(), absent, ReflectionHelpers.getField(background, "amIsAbsentRequest"));
            // The text colour stays black on every cell, absent or not.
            assertEquals(cell.toString(), (Integer) R.color.black, calendar.getTextColorForDateTimeMap().get(cell));
        }

        // After the tap, the header switches to `chosen`; the second wait then checks that the
        // detail reloads with that day's model and the VAC absence.
        tap(calendar, chosen);
        until(main, () -> text(main, R.id.header).equals(CalendarUtil.getFormattedDay(main, chosen, true, false)));
        until(main, () -> text(main, R.id.tvDayModel).equals(dayModel(main, chosen)) && text(main, R.id.tvAbsentModel).equals("VAC"));
    }

    @Test
    public void aManagerOpensHisWorkbookFromTheListAsATableAndDeletesIt() {
        MainActivity main = loginAs("bart");
        main.navigate(PLANNING);
        // The list is filled asynchronously, so the button is polled before it is clicked.
        until(main, () -> button(main, "Workshop month") != null);
        button(main, "Workshop month").performClick();
        until(main, () -> visibleViews(main).contains("Wouters Dirk"));
        String table = visibleViews(main);
        for (String member : new String[] {"Peeters Anna", "Janssens Bart", "Maes Chris"}) {
            assertTrue(table, table.contains(member));
        }
        // Dirk works late shifts: his column shows one "L" for each of them this month.
        Calendar day = Calendar.getInstance();
        int late = 0;
        for (day.set(Calendar.DAY_OF_MONTH, 1); day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH); day.add(Calendar.DAY_OF_MONTH, 1)) {
            // Counts employee 4's planned LATE days in the current month from the store, the same
            // source the table is drawn from.
            DayModel planned = standIn.server.store.plannedDayModel(4, day.getTime());
            late += planned != null && planned.getDayModelCD().equals("LATE") ? 1 : 0;
        }
        // With limit -1, `split` keeps trailing empty pieces, so n occurrences of the marker give
        // n+1 pieces; for example, 3 late days give 4 pieces, so 3.
        assertEquals(table, late, table.split("#ampm: L\n", -1).length - 1);

        // The filter, cancelled and opened again, still offers the workbook's group.
        for (int tap = 0; tap < 2; tap++) {
            shadowOf(main).clickMenuItem(R.id.menu_filter);
            Intent[] filter = new Intent[1];
            // The one-element array lets the lambda keep the intent it found while polling.
            until(main, () -> (filter[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertFalse(filter[0].getBooleanExtra("filterGroupNone", false));
            // Cancelling hands the filter intent back with no data; the next loop pass checks the
            // group filter is still set.
            shadowOf(main).receiveResult(filter[0], Activity.RESULT_CANCELED, null);
        }

        shadowOf(main).clickMenuItem(R.id.menu_delete);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        // The wait covers both the server-side delete and the screen falling back to the empty
        // list.
        until(main, () -> standIn.server.store.workbooks.isEmpty() && button(main, "New workbook") != null);
        assertNull(visibleViews(main), button(main, "Workshop month"));
    }

    @Test
    public void aNewWorkbookIsStoredForItsMakerAndOpensOnItsGroupAndPeriod() {
        MainActivity main = loginAs("bart");
        main.navigate(PLANNING + "-createtemplate");
        // `findViewById` can be null before the wizard is inflated, and the spinner adapter
        // arrives with the server's groups, so both are checked.
        until(main, () -> main.findViewById(R.id.domain) != null && ((Spinner) main.findViewById(R.id.domain)).getAdapter() != null);
        type(main, R.id.workbookName, "Office weeks");
        ((Spinner) main.findViewById(R.id.domain)).setSelection(0);
        ((Spinner) main.findViewById(R.id.daterangetype)).setSelection(1);
        main.findViewById(R.id.submitButton).performClick();
        until(main, () -> visibleViews(main).contains("Maes Chris"));

        // Index 1 is the new workbook; the store already holds one workbook before the wizard runs
        // (see the size check of 1 in the refusal test).
        Store.Workbook made = standIn.server.store.workbooks.get(1);
        // The four fields are joined into one string so that a failure shows them all at once;
        // index 1 of the date range spinner has to give the week view type.
        assertEquals("bart Office weeks 2 " + DateViewTypes.Week.getValue(), made.owner + " " + made.recordLabel + " " + made.selectionID + " " + made.dateViewType);
        String table = visibleViews(main);
        // Dirk is not in the chosen group, so he must not appear in the table.
        assertFalse(table, table.contains("Wouters Dirk"));
        // A week: seven days, the Monday with its week number.
        assertEquals(table, 7, table.split("\n[A-Z][a-z]\n[0-9]{2}/[0-9]{2}", -1).length - 1);
        // `(?s)` lets `.` cross lines; the Monday header must follow a digit, which is the week
        // number.
        assertTrue(table, table.matches("(?s).*[0-9]\nMo\n[0-9]{2}/[0-9]{2}.*"));

        main.navigate(PLANNING);
        until(main, () -> button(main, "Office weeks") != null && button(main, "Workshop month") != null);
    }

    @Test
    public void thePresenceMonitorShowsEachMemberAsTheClockingsAndAbsencesSayAndFilters() {
        Date today = Days.midnight(new Date());
        // Minutes count from midnight: 7 * 60 is 07:00, so employee 1 has two punches today at
        // 07:00 and 07:30, and employee 3 has one at 08:00.
        punch(1, today, 7 * 60, null);
        punch(1, today, 7 * 60 + 30, null);
        punch(3, today, 8 * 60, null);
        // 86400000 ms is one day, so employee 4's only punch is at 14:00 yesterday.
        punch(4, new Date(today.getTime() - 86400000L), 14 * 60, null);
        RequestAbsentDetail absent = new RequestAbsentDetail();
        absent.setPlanningDate(today);
        absent.setRequestStatusEnum(Status.RequestApproved);
        RequestAbsentBase request = new RequestAbsentBase();
        request.setPersonnelID(2);
        request.getDetails().add(absent);
        standIn.server.store.absentRequests.add(request);

        MainActivity main = loginAs("bart");
        main.navigate("startpage-overviews-overviewspergroup-pip");
        // The cards appear asynchronously; before filtering, only two members are shown.
        until(main, () -> presence(main).size() == 2);
        // `presence` keeps the table order, so the string fixes both the names shown and their
        // order.
        assertEquals("{Janssens Bart=" + R.drawable.pip_absent + ", Maes Chris=" + R.drawable.pip_in + "}", presence(main).toString());

        // Chris clocks out and in again on a job trip; the user picks Workshop and leaves out the absent.
        punch(3, today, 9 * 60, null);
        punch(3, today, 9 * 60 + 5, "TRIP");
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        // The same intent must be passed to `receiveResult` below so that the main screen matches
        // the result to its request.
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        // Robolectric records but does not start the activity, so the filter is launched by hand;
        // `follow` does the same for the screens the filter opens.
        Activity filter = launch(filterIntent);
        filter.findViewById(R.id.selectionLayout).performClick();
        Activity groups = follow(filter);
        until(groups, () -> ((Spinner) groups.findViewById(R.id.group)).getAdapter() != null);
        ((Spinner) groups.findViewById(R.id.group)).setSelection(1);
        groups.findViewById(R.id.submitButton).performClick();
        filter.findViewById(R.id.pipStatusLayout).performClick();
        Activity states = follow(filter);
        states.findViewById(R.id.absentItem).performClick();
        states.findViewById(R.id.submitButton).performClick();
        click(filter, filter.getString(R.string.label_ok));
        // Forwards whatever result code the filter set when OK was pressed.
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), null);

        until(main, () -> presence(main).size() == 3);
        assertEquals("{Peeters Anna=" + R.drawable.pip_out + ", Maes Chris=" + R.drawable.pip_jobtrip + ", Wouters Dirk=" + R.drawable.pip_error + "}",
                presence(main).toString());
    }

    @Test
    public void anotherUsersWorkbookIsNeitherListedNorOpenedNorDeleted() {
        // Workbook 7 belongs to anna and is stored directly, bypassing the app.
        Store.Workbook hers = new Store.Workbook();
        hers.workBookID = 7;
        hers.owner = "anna";
        hers.recordLabel = "My weeks";
        hers.selectionID = -1;
        hers.dateViewType = DateViewTypes.Week.getValue();
        standIn.server.store.workbooks.add(hers);

        MainActivity main = loginAs("bart");
        main.navigate(PLANNING);
        until(main, () -> button(main, "Workshop month") != null);
        assertNull(button(main, "My weeks"));

        // Opening by id directly must be refused as well, not just hidden from the list.
        main.navigate(PLANNING + "-workbook-7");
        refused(main);
        shadowOf(main).clickMenuItem(R.id.menu_delete);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        refused(main);
        // The delete attempt was refused, so her workbook must still be in the store.
        assertTrue(standIn.server.store.workbooks.contains(hers));
        assertFalse(visibleViews(main), visibleViews(main).contains("Peeters Anna"));
    }

    @Test
    public void groupsTheUserNoLongerManagesAreRefused() {
        MainActivity main = loginAs("bart");
        main.navigate(PLANNING + "-createtemplate");
        until(main, () -> main.findViewById(R.id.domain) != null && ((Spinner) main.findViewById(R.id.domain)).getAdapter() != null);
        // `Integer.valueOf` selects `remove(Object)`; a bare `2` would call `remove(int)` and drop
        // the element at index 2 instead of manager ID 2.
        for (Store.Group managed : standIn.server.store.groups) {
            managed.managerIDs.remove(Integer.valueOf(2));
        }
        type(main, R.id.workbookName, "Office weeks");
        // The submit runs after the wizard has loaded, so the groups it offered are no longer
        // managed by the user; the server refuses and adds no workbook.
        main.findViewById(R.id.submitButton).performClick();
        refused(main);
        assertEquals(1, standIn.server.store.workbooks.size());

        // Both an existing workbook and the presence monitor check management rights; neither may
        // show the members.
        for (String token : new String[] {PLANNING + "-workbook-1", "startpage-overviews-overviewspergroup-pip"}) {
            main.navigate(token);
            refused(main);
            assertFalse(visibleViews(main), visibleViews(main).contains("Maes Chris"));
        }
    }

    // ---------------------------------------------------------------------------------------

    private static MainActivity loginAs(String user) {
        return (MainActivity) login(connect(), user, user + "2024");
    }

    /** Waits for the app's answer to a refusal (403, "not activated"), then forgets its dialog. */
    private static void refused(Activity activity) {
        // Polls until the current dialog's message equals the app's refusal string.
        until(activity, () -> activity.getString(R.string.TRL004742).equals(dialogMessage()));
        // Clears the recorded dialog; without this, a later `refused` would match the old one at
        // once and prove nothing.
        ShadowAlertDialog.reset();
    }

    /** What the day detail shows as an employee's day model: its code, or "none". */
    private String dayModel(Activity activity, Date date) {
        // Looks up employee 1, the employee in the personal planning test.
        DayModel planned = standIn.server.store.plannedDayModel(1, date);
        return planned == null ? activity.getString(R.string.TRL001113) : planned.getDayModelCD();
    }

    /** Taps the calendar's cell of that date, as a finger would. */
    private static void tap(CaldroidFragment calendar, Date date) {
        // The calendar keeps several month pages; the first page whose grid holds the date gets
        // the click.
        for (DateGridFragment page : calendar.getFragments()) {
            // `indexOf` gives -1 when the page's date list lacks that date.
            int position = page.getGridAdapter().getDatetimeList().indexOf(CalendarHelper.convertDateToDateTime(date));
            GridView grid = page.getGridView();
            // A page whose view has not been built has no grid and is skipped.
            if (position >= 0 && grid != null) {
                grid.performItemClick(grid.getChildAt(position), position, position);
                return;
            }
        }
        // No page holds the date, so the test fails with the date in the message.
        throw new AssertionError("No calendar cell for " + date);
    }

    /** The menu button that shows the label. */
    private static View button(Activity activity, String label) {
        // Matches only a `TextView` whose whole text is a line break followed by the label.
        return find(activity.getWindow().getDecorView(), "\n" + label);
    }

    private static View find(View view, String text) {
        // `contentEquals` compares with any `CharSequence`, including styled text; views that are
        // not shown are ignored.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // Depth-first in child order, returning the first match; the `instanceof` test stops the
        // loop on leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The presence cards shown: each employee's name and status picture. */
    private static Map<String, Integer> presence(Activity activity) {
        // `LinkedHashMap` keeps the card order from row to row and left to right, which the
        // `toString` comparisons rely on.
        Map<String, Integer> cards = new LinkedHashMap<>();
        TableLayout table = activity.findViewById(R.id.pipItemsLayout);
        // Until the table is inflated it is null, and the map stays empty.
        for (int row = 0; table != null && row < table.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) table.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                View card = cells.getChildAt(i);
                ImageView status = card.findViewById(R.id.pipStatusPicture);
                // The shadow gives the drawable resource the picture was created from, which the
                // tests compare to `R.drawable` IDs.
                cards.put(((TextView) card.findViewById(R.id.pipEmployeeName)).getText().toString(), shadowOf(status.getDrawable()).getCreatedFromResId());
            }
        }
        return cards;
    }

    /** A time clocking of the employee at that minute of the day, on a job trip when given one. */
    private void punch(int employeeID, Date day, int minutes, String jobtripCD) {
        Clocking clocking = new Clocking();
        clocking.setClockingCD("tim");
        // Minutes turn into milliseconds after midnight: 7 * 60 minutes gives 25,200,000 ms, that
        // is, 07:00.
        clocking.setSignaled(new Date(day.getTime() + minutes * 60000L));
        // A null job trip code makes a plain clocking; a code such as TRIP marks it as a job trip.
        clocking.setJobtripCD(jobtripCD);
        standIn.server.store.punches.add(new Store.Punch(employeeID, clocking, "start"));
    }
}
