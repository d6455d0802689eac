package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.launch;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.AppDriver.type;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;

import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowActivity;

import standin.server.Requests;
import standin.server.Store;

/**
 * Waits for what the request screens show instead of for a fixed time, so that the tests hold on
 * a busy machine: the app's answers arrive on other threads.
 */
final class RequestDriver {

    private RequestDriver() {
    }

    /** Runs the main looper until the condition holds (a view it reads may not be there yet), at most 30 s. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Still waiting for " + what + "; dialog: " + AppDriver.dialogMessage());
            }
            settle(100);
        }
        settle(200);
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /** Waits until the server holds the change; the app then takes the answer without an error dialog. */
    static void stored(String what, BooleanSupplier change) {
        until(what, change);
        assertNull(what, AppDriver.dialogMessage());
    }

    /** The employee's request, filed by the user as the app files it, for vacation on the worked days from start to end; past days allowed. */
    static RequestAbsentBase vacation(Store store, String user, int employeeID, Date start, Date end, Status status) {
        store.absentDefinition.setAllowPostInPast(true);
        RequestAbsentBase request = new RequestAbsentBase();
        request.setPersonnelID(employeeID);
        request.setAbsentModelID(1);
        request.setTypeAbsentEnum(AbsentTypes.WholeDay);
        request.setStartDate(start);
        request.setEndDate(end);
        request.setDayTypes(127);
        request.setRequestStatusEnum(status);
        request.setRemark("Filed by test");
        return Requests.submitAbsent(store, store.user(user), request);
    }

    /** The activity the given one starts, once it has started it. */
    static Activity started(Activity activity) {
        Intent[] next = new Intent[1];
        until("the activity after " + activity.getClass().getSimpleName(), () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return launch(next[0]);
    }

    /** From the first start: customer and PIN, then the user's login, to the start page. */
    static MainActivity loginAs(String user, String password) {
        Activity settings = started(launch(null));
        type(settings, R.id.customerID, "1001");
        type(settings, R.id.pinCode, "2468");
        click(settings, settings.getString(R.string.label_save));
        Activity login = started(started(settings));
        type(login, R.id.userId, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.submitButton).performClick();
        MainActivity main = (MainActivity) started(login);
        settle(1000);
        return main;
    }

    /** Opens the activity that the main screen started for a result; the main screen stops meanwhile, as on a device. */
    static Activity openForResult(MainActivity main) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        until("an activity started for a result", () -> (next[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        return launch(next[0].intent);
    }

    /** Waits for the activity to finish, then the main screen comes back and gets its result. */
    static void returnTo(MainActivity main, Activity child) {
        until(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle(500);
    }

    /** The wizard's Next (or Finish) button. */
    static void next(MainActivity main, int text) {
        click(main, main.getString(text));
        settle(300);
    }

    /** Waits for the list to show that many rows. */
    static ListView rows(Activity activity, int id, int count) {
        until(count + " rows in " + activity.getResources().getResourceEntryName(id), () -> ((ListView) activity.findViewById(id)).getAdapter().getCount() == count);
        return activity.findViewById(id);
    }
    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Monday of next week: always to come and a working day of the seeded week plans. */
    static Calendar nextMonday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day;
    }
}
