package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.launch;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.AppDriver.text;
import static be.dratara.android.OverviewsTest.assertShows;
import static be.dratara.android.OverviewsTest.day;
import static be.dratara.android.OverviewsTest.everyDayPlanned;
import static be.dratara.android.OverviewsTest.punch;
import static be.dratara.android.OverviewsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.enumerators.FilterTypes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The filter screen and its sub-screens, and the overviews reloading with their choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FiltersTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by openFilter and read by submit, so submit hands the result back against the intent of
     * the latest openFilter.
     */
    private IntentForResult filterIntent;

    @Test
    public void theGroupAndGroupingChosenReloadTheGroupBalances() {
        // The entitlements are moved to the current year, so the current-year balance overview
        // shows them.
        standIn.server.store.entitlements.forEach(entitlement -> entitlement.year = Calendar.getInstance().get(Calendar.YEAR));
        MainActivity main = start("bart", "bart2024");
        main.navigate("startpage-overviews-overviewspergroup-balanceoverview");
        assertShows(main, "#personOrGroup: Office", "#header: Vacation");

        ActivityController<FilterActivity> filter = openFilter(main);
        // The balance overview's filter offers exactly selection, period and grouping.
        assertSections(filter.get(), R.id.selectionLayout, R.id.periodLayout, R.id.balanceCounterGroupedByLayout);
        choose(filter, R.id.selectionLayout, R.id.group, "Workshop");
        choose(filter, R.id.balanceCounterGroupedByLayout, R.id.groupBy, main.getString(R.string.TRL002102));
        assertShows(filter.get(), "#tvSelection: Workshop", "#tvBalanceCounterGroupedBy: " + main.getString(R.string.TRL002102));
        submit(main, filter);

        assertShows(main, "#personOrGroup: Workshop", "#header: Janssens Bart", "#header: Maes Chris", "#header: Peeters Anna", "#label: Vacation (VAC)");
        assertEquals(6, ((ListView) main.findViewById(R.id.balances_list)).getCount());
    }

    @Test
    public void thePersonAndPeriodChosenReloadThePersonsJobs() {
        // A job started yesterday at 14:00 (14 × 60 minutes) for employee 3 is the row expected
        // once that person and day are chosen.
        punch(standIn.server.store, 3, day(-1), 14 * 60, "job", "ORD-200", "start");
        MainActivity main = start("bart", "bart2024");
        main.navigate("startpage-overviews-overviewsperperson-jobcostingoverview");
        assertShows(main, "#personOrGroup: Janssens Bart");

        ActivityController<FilterActivity> filter = openFilter(main);
        assertSections(filter.get(), R.id.selectionLayout, R.id.employeeLayout, R.id.periodLayout);
        choose(filter, R.id.selectionLayout, R.id.group, "Office");
        // After the group is chosen, the employee line still shows the logged-in user before
        // another person is picked.
        assertShows(filter.get(), "#tvSelection: Office", "#tvEmployee: Janssens Bart");
        choose(filter, R.id.employeeLayout, R.id.employee, "Maes Chris");
        // The period sub-screen starts a date picker for a result; the picker is launched by hand,
        // set to yesterday and confirmed, and its result reaches the period screen before that
        // screen's OK.
        Activity period = subScreen(filter, R.id.periodLayout);
        period.findViewById(R.id.dateText).performClick();
        IntentForResult pick = shadowOf(period).getNextStartedActivityForResult();
        Activity picker = launch(pick.intent);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(day(-1));
        ((DatePicker) picker.findViewById(R.id.startDatePicker)).updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        click(picker, picker.getString(R.string.label_ok));
        shadowOf(period).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(period, period.getString(R.string.label_ok));
        // subScreen paused the filter screen, and resuming it mirrors the return from the
        // sub-screen.
        filter.resume();
        submit(main, filter);

        // The date is expected as dd/MM/yyyy; Locale.FRANCE only fixes the formatter's symbols,
        // and the pattern is all digits.
        assertShows(main, "#personOrGroup: Maes Chris", "#tvDate: " + new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(day(-1)), "#tvClockings: 14:00", "#tvOrderCD: ORD-200");
    }

    @Test
    public void anErrorFilterKeepsOnlyTheDaysWithThatError() {
        everyDayPlanned(standIn.server.store, 2, 3);
        // A lone start punch yesterday for employee 2 is what the previous period shows as one
        // error.
        punch(standIn.server.store, 2, day(-1), 8 * 60, "tim", null, "start");
        MainActivity main = start("bart", "bart2024");
        main.navigate("startpage-overviews-overviewspergroup-timerecording");
        assertShows(main, "#personOrGroup: Office", "#header: Maes Chris");
        main.findViewById(R.id.tvPreviousPeriod).performClick();
        assertShows(main, "#tvError: 1");
        assertEquals(2, ((ListView) main.findViewById(R.id.timerecording_list)).getCount());

        ActivityController<FilterActivity> filter = openFilter(main);
        assertSections(filter.get(), R.id.selectionLayout, R.id.periodLayout, R.id.timerecordingErrorFilterLayout, R.id.timerecordingOnlyErrorsLayout);
        // The UNPAIRED filter's label is taken from the store, so it matches the spinner entry the
        // server sends.
        String missing = standIn.server.store.errorFilter("UNPAIRED").getRecordLabel();
        choose(filter, R.id.timerecordingErrorFilterLayout, R.id.timerecordingerror, missing);
        // This tap switches the only-errors box on; together with the error filter, one row is
        // expected.
        filter.get().findViewById(R.id.timerecordingOnlyErrorsLayout).performClick();
        assertShows(filter.get(), "#tvTimeRecordingErrorFilter: " + missing);
        submit(main, filter);

        // Up to 100 settles of 100 ms, until the list holds one row; the assert after it reports
        // the count if it never does.
        for (int i = 0; i < 100 && ((ListView) main.findViewById(R.id.timerecording_list)).getCount() != 1; i++) {
            settle(100);
        }
        assertShows(main, "#header: Janssens Bart");
        assertEquals(1, ((ListView) main.findViewById(R.id.timerecording_list)).getCount());

        // Switched off before a sub-screen is visited, the box stays off.
        filter = openFilter(main);
        // This tap switches the box off before the sub-screen is visited, so the list returns to
        // two rows.
        filter.get().findViewById(R.id.timerecordingOnlyErrorsLayout).performClick();
        choose(filter, R.id.timerecordingErrorFilterLayout, R.id.timerecordingerror, missing);
        submit(main, filter);
        for (int i = 0; i < 100 && ((ListView) main.findViewById(R.id.timerecording_list)).getCount() != 2; i++) {
            settle(100);
        }
        assertEquals(2, ((ListView) main.findViewById(R.id.timerecording_list)).getCount());
    }

    @Test
    public void theStatusPresenceAndGroupingScreensStoreTheirChoice() {
        MainActivity main = start("bart", "bart2024");
        // The intent asks directly for the group filter with status, presence and both groupings,
        // without going through an overview.
        Intent intent = new Intent(main, FilterActivity.class).putExtra("settingTypes", FilterTypes.Group.getValue())
                .putExtra("filterRequests", true).putExtra("filterPip", true).putExtra("groupByNotes", true).putExtra("groupByAbsenceRequests", true);
        ActivityController<FilterActivity> filter = Robolectric.buildActivity(FilterActivity.class, intent).setup();

        Activity status = subScreen(filter, R.id.absencesStatusLayout);
        // Each tapped item is expected stored as "false" and its untouched counterpart as "true".
        status.findViewById(R.id.pendingItem).performClick();
        status.findViewById(R.id.submitButton).performClick();
        filter.resume();
        Activity presence = subScreen(filter, R.id.pipStatusLayout);
        presence.findViewById(R.id.outItem).performClick();
        presence.findViewById(R.id.submitButton).performClick();
        filter.resume();
        choose(filter, R.id.noteGroupedByLayout, R.id.groupBy, main.getString(R.string.TRL002102));
        choose(filter, R.id.absenceRequestsGroupedByLayout, R.id.groupBy, main.getString(R.string.TRL002102));

        // The choices are read back as strings from the preferences named filterPrefs.
        SecurePreferences filters = new SecurePreferences(main, "filterPrefs", "any key", true);
        assertEquals("false", filters.getString("filterabsencespendinggroup"));
        assertEquals("true", filters.getString("filterabsencesapprovedgroup"));
        assertEquals("false", filters.getString("filterpipout"));
        assertEquals("true", filters.getString("filterpipin"));
        assertShows(filter.get(), "#tvNoteGroupedBy: " + main.getString(R.string.TRL002102), "#tvAbsenceRequestsGroupedBy: " + main.getString(R.string.TRL002102));
    }

    // ---------------------------------------------------------------------------------------

    /** Taps the overview's filter icon and starts the filter screen it asks for. */
    private ActivityController<FilterActivity> openFilter(MainActivity main) {
        // The menu click makes the overview start the filter screen for a result; that queued
        // intent is taken, so its extras configure the FilterActivity built from it.
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        settle(300);
        filterIntent = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(FilterActivity.class, filterIntent.intent).setup();
    }

    /** Confirms the filter screen and hands its result back to the overview. */
    private void submit(MainActivity main, ActivityController<FilterActivity> filter) {
        click(filter.get(), filter.get().getString(R.string.label_ok));
        // The result is delivered with the filter screen's result code and a null data intent.
        shadowOf(main).receiveResult(filterIntent.intent, shadowOf(filter.get()).getResultCode(), null);
        settle(500);
    }

    /** Exactly these sections of the filter screen are shown. */
    private static void assertSections(Activity filter, int... sections) {
        // Visibility is counted over all ten known sections, so an extra visible section fails the
        // final count even when every expected one is visible.
        View layout = filter.findViewById(R.id.filterlayout);
        int shown = 0;
        for (int id : new int[] {R.id.selectionLayout, R.id.employeeLayout, R.id.periodLayout, R.id.balanceCounterGroupedByLayout,
                R.id.noteGroupedByLayout, R.id.absenceRequestsGroupedByLayout, R.id.absencesStatusLayout, R.id.pipStatusLayout,
                R.id.timerecordingErrorFilterLayout, R.id.timerecordingOnlyErrorsLayout}) {
            shown += layout.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        for (int id : sections) {
            // The resource entry name is the message, so a failure names the section.
            assertEquals(filter.getResources().getResourceEntryName(id), View.VISIBLE, layout.findViewById(id).getVisibility());
        }
        assertEquals(sections.length, shown);
    }

    /** Taps the filter screen's section and starts the sub-screen it opens over it. */
    private static Activity subScreen(ActivityController<FilterActivity> filter, int section) {
        filter.get().findViewById(section).performClick();
        // Pausing mirrors the filter screen leaving the foreground while the sub-screen runs;
        // callers resume it afterwards.
        filter.pause();
        // getNextStartedActivity consumes the queued intent, so each call launches the sub-screen
        // the latest tap started.
        return launch(shadowOf(filter.get()).getNextStartedActivity());
    }

    /**
     * Picks the entry of the spinner of the section's sub-screen once the server has filled it,
     * confirms it, and returns to the filter screen.
     */
    private static void choose(ActivityController<FilterActivity> filter, int section, int spinnerID, String entry) {
        Activity subScreen = subScreen(filter, section);
        Spinner spinner = subScreen.findViewById(spinnerID);
        // Up to 150 settles of 100 ms for the server to fill the spinner with the entry.
        for (int i = 0; i < 150 && position(spinner, entry) < 0; i++) {
            settle(100);
        }
        spinner.setSelection(position(spinner, entry));
        subScreen.findViewById(R.id.submitButton).performClick();
        // Waits until the confirmed sub-screen is finishing before the filter screen is resumed.
        for (int i = 0; i < 150 && !subScreen.isFinishing(); i++) {
            settle(100);
        }
        filter.resume();
    }

    private static int position(Spinner spinner, String entry) {
        // A spinner without an adapter yet counts as not found; entries are compared by their
        // String.valueOf text.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }
}
