/*
 * Drives the app under Robolectric against the server that the StandIn rule starts, from the first
 * launch up to the start page. Each test seeds or reads that server's Store through
 * standIn.server.store, moves through the screens with AppDriver's helpers, and checks the
 * activity reached, a dialog's text or a stored preference. Most tests open the same way:
 * connect() ends on the login screen, and login(...) returns the activity reached after the
 * credentials are submitted. That is MainActivity when the login is accepted and still
 * LoginActivity when it is refused.
 */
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.activities.login.LoginActivity;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.main.NavDrawerItem;
import be.dratara.android.activities.settings.ServerSettingsActivity;
import be.dratara.android.activities.useraccount.resetpassword.VerifyResetPasswordActivity;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.model.Clocking;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.Store;

/** From the start to the start page: server settings, login, reset password, language and signing out. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * The rule is rebuilt for every test, so each test starts with reset app singletons and a
     * freshly seeded server. Changes a test makes to the store, such as apiVersion or menu, do not
     * carry over into the next test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void customerNumberAndPinLeadToTheLoginScreen() {
        Activity next = connect();
        assertTrue(visibleViews(next), next instanceof LoginActivity);
        // The customers/serviceurl route answers with server.url() as the service URL, so the
        // stored webServicesUrl must be exactly that URL.
        assertEquals(standIn.server.url(), new SecurePreferences(next, "ServerSettingPrefs", "any key", true).getString("webServicesUrl"));
    }

    @Test
    public void aWrongPinOrNoCustomerNumberIsRefusedAndNothingStored() {
        // Nothing is stored yet in a fresh test, so the first launch is expected to end on the
        // server settings screen.
        Activity settings = follow(launch(null));
        assertTrue(settings instanceof ServerSettingsActivity);
        // Two cases run on the same screen: customer number 1001 with PIN 1111, and an empty
        // customer number. The portal route gives 404 unless both the number and the PIN match a
        // seeded customer.
        for (String customer : new String[] {"1001", ""}) {
            type(settings, R.id.customerID, customer);
            type(settings, R.id.pinCode, "1111");
            click(settings, settings.getString(R.string.label_save));
            // The refusal only arrives after a round trip to the server, so the test settles
            // before it reads the dialog.
            settle(1500);
            assertEquals(settings.getString(R.string.TRL004725), dialogMessage());
            // Dismissing the dialog keeps the same settings screen open, which the second loop
            // case needs.
            pressDialog(AlertDialog.BUTTON_NEGATIVE);
            // After a refusal no service URL may be stored, or the next launch would skip the
            // settings screen.
            assertNull(new SecurePreferences(settings, "ServerSettingPrefs", "any key", true).getString("webServicesUrl"));
        }
    }

    @Test
    public void userAndPasswordOrBadgeOpenTheStartPage() {
        Activity main = login(connect(), "anna", "anna2024");
        assertTrue(visibleViews(main), main instanceof MainActivity);

        Activity login = connectAgainAfterSignOut(main);
        // Clicking this label switches the login screen to badge entry.
        click(login, login.getString(R.string.TRL001730));
        type(login, R.id.badge, "1002");
        login.findViewById(R.id.submitButtonBadge).performClick();
        Activity badgeMain = follow(login);
        assertTrue(visibleViews(badgeMain), badgeMain instanceof MainActivity);
        // appLogin sets the profile ID to the matched user's employeeID. ID 2 therefore shows that
        // badge 1002 found its own user and not the one who logged in before (anna).
        assertEquals(2, DatabaseHelper.getInstance(badgeMain).getHttpHeaders().getProfileID());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity login = connect();
        Activity after = login(login, "anna", "wrong");
        assertTrue(after instanceof LoginActivity);
        // appLogin answers a password mismatch with the "wrongLogin" message. It reads the
        // language from the GPS-Culture header and falls back to "en" when the header is absent.
        assertEquals(standIn.server.store.message("wrongLogin", "en"), dialogMessage());
    }

    @Test
    public void aSecondLaunchLogsInByItself() {
        login(connect(), "anna", "anna2024");
        // No credentials are typed on the relaunch. appLogin also accepts the remember-me cookie
        // that it handed out on the first login.
        Activity again = follow(launch(null));
        assertTrue(visibleViews(again), again instanceof MainActivity);
    }

    @Test
    public void anIncompatibleServerAsksForAnUpdate() {
        login(connect(), "anna", "anna2024");
        // The version is raised after the login. appLogin compares the app's API version with this
        // string and, when they differ, returns before any login response is set.
        standIn.server.store.apiVersion = "80002";
        Activity launcher = follow(launch(null));
        assertTrue(launcher instanceof LauncherActivity);
        String message = dialogMessage();
        // The dialog must begin with the update text and also name the server's version.
        assertTrue(message, message.startsWith(launcher.getString(R.string.TRL004768)) && message.contains("Server: 80002"));
    }

    @Test
    public void withTheServerDownTheCachedLoginIsUsed() {
        login(connect(), "anna", "anna2024");
        // With the server gone, the relaunch can only reach MainActivity from what the first login
        // left on the device.
        standIn.server.stop();
        Activity again = follow(launch(null));
        assertTrue(visibleViews(again), again instanceof MainActivity);
    }

    @Test
    public void theLoginMenuSwitchesTheLanguage() {
        Activity login = connect();
        String english = ((TextView) login.findViewById(R.id.tvLogin)).getText().toString();
        shadowOf(login).clickMenuItem(R.id.action_nl);
        // The Dutch text is written out in full here. The English text is captured first, so no
        // English literal is needed.
        assertEquals("Aanmelden met gebruikersnaam", ((TextView) login.findViewById(R.id.tvLogin)).getText().toString());
        shadowOf(login).clickMenuItem(R.id.action_en);
        assertEquals(english, ((TextView) login.findViewById(R.id.tvLogin)).getText().toString());
    }

    @Test
    public void aResetCodeSetsANewPassword() {
        Activity login = connect();
        click(login, login.getString(R.string.TRL003886));
        Activity request = follow(login);
        type(request, R.id.userID, "anna");
        click(request, request.getString(R.string.label_send_code));
        Activity verify = follow(request);
        assertTrue(visibleViews(verify), verify instanceof VerifyResetPasswordActivity);
        assertEquals("anna", text(verify, R.id.userID));
        // Request mode stores a random six-digit code per login ID, so the test reads the code
        // from the store.
        type(verify, R.id.verificationCode, standIn.server.store.resetCodes.get("anna"));
        // The new password has to pass the server's rule, a minimum length and at least one digit,
        // or the reset is refused with "passwordRule".
        type(verify, R.id.newPassword, "fresh2025");
        type(verify, R.id.newPasswordConfirm, "fresh2025");
        click(verify, verify.getString(R.string.label_save));
        settle(1500);
        assertEquals(verify.getString(R.string.TRL004226), dialogMessage());

        // The old password must now be refused, which leaves the app on LoginActivity, and the new
        // one must be accepted.
        assertTrue(login(login, "anna", "anna2024") instanceof LoginActivity);
        assertTrue(login(login, "anna", "fresh2025") instanceof MainActivity);
    }

    @Test
    public void aUserWhoMustChangePasswordGetsOnlyThatScreen() {
        // chris is expected to have mustChangePassword set. The menu route then returns only the
        // change-password entry, with an empty parent token, and the drawer is expected to be
        // locked closed.
        MainActivity main = (MainActivity) login(connect(), "chris", "chris2024");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        type(main, R.id.currentPassword, "chris2024");
        type(main, R.id.newPassword, "chris2025");
        type(main, R.id.newPasswordConfirm, "chris2025");
        main.findViewById(R.id.submitButton).performClick();
        settle(1500);
        // changePassword returns "" on success and clears mustChangePassword. The app then shows
        // this confirmation, and closing it finishes the main screen.
        assertEquals(main.getString(R.string.TRL001726), dialogMessage());
        pressDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        MainActivity again = (MainActivity) follow(launch(null));
        // The flag is now cleared, so the relaunch receives the full menu and the drawer is
        // unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) again.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START));
    }

    @Test
    public void signingOutClearsTheSession() {
        Activity main = login(connect(), "anna", "anna2024");
        Activity login = connectAgainAfterSignOut(main);
        // Signing out must drop the stored HTTP headers, which hold the session.
        assertNull(DatabaseHelper.getInstance(login).getHttpHeaders());
        assertTrue(visibleViews(login), login instanceof LoginActivity);
    }

    @Test
    public void theStartPageShowsWhatTheServerComputed() {
        Clocking in = new Clocking();
        in.setClockingCD("tim");
        // The punch is set to 7 h 55 min after today's midnight as Days.midnight computes it: 7 ×
        // 3600000 + 55 × 60000 = 28500000 ms. The start page must show it as 07:55.
        in.setSignaled(new Date(standin.server.Days.midnight(new Date()).getTime() + 7 * 3600000L + 55 * 60000L));
        standIn.server.store.punches.add(new Store.Punch(1, in, "start"));
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");

        // When the store plans no day model for today, the screen is expected to show this
        // fallback label instead of a day model code.
        String dayModel = standIn.server.store.plannedDayModel(1, new Date()) == null ? main.getString(R.string.TRL001113) : standIn.server.store.plannedDayModel(1, new Date()).getDayModelCD();
        assertEquals(dayModel, text(main, R.id.tvDayModel));
        assertEquals("07:55", text(main, R.id.tvLastClocking2));

        ListView drawer = main.findViewById(R.id.list_slidermenu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            items.append(((NavDrawerItem) drawer.getAdapter().getItem(i)).getTitle()).append('|');
        }
        // Each title is followed by '|', so "|Actions|Clock in/out|" requires the two titles to be
        // adjacent and in that order. The endsWith check requires the sign-out item to be last,
        // which connectAgainAfterSignOut relies on.
        assertTrue(items.toString(), items.toString().contains("|Actions|Clock in/out|") && items.toString().endsWith(main.getString(R.string.TRL001509) + "|"));

        main.navigate("startpage-actions-jobcosting");
        // Navigation by history token goes through the screen's own handling, so the test settles
        // before it reads the grid.
        settle(500);
        String grid = visibleViews(main);
        assertTrue(grid, grid.contains("My jobs") && grid.contains("Restart last job"));
    }

    @Test
    public void aRootMenuEntryWithoutParentTokenStillGivesTheDrawerAndThePlanning() {
        // The first menu entry loses its parent token before login. The drawer and the planning
        // screen must still be built from the remaining entries.
        standIn.server.store.menu.get(0).parentHistoryToken = null;
        MainActivity main = (MainActivity) login(connect(), "bart", "bart2024");
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            items.append(((NavDrawerItem) drawer.getAdapter().getItem(i)).getTitle()).append('|');
        }
        assertTrue(items.toString(), items.toString().contains("|Actions|Clock in/out|"));

        main.navigate("startpage-overviews-overviewspergroup-planning");
        // The planning data loads asynchronously, so the test polls until its text appears instead
        // of settling for a fixed time.
        until(main, () -> visibleViews(main).contains("Workshop month"));
    }

    @Test
    public void theStartPageTurnedAndClosedLeavesTheCrashHandlerAsItFoundIt() {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        // The handler in place after login is the reference. Two recreations and a destroy must
        // leave that very same object as the default handler.
        Thread.UncaughtExceptionHandler found = Thread.getDefaultUncaughtExceptionHandler();
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        turned.recreate();
        turned.recreate();
        turned.pause().stop().destroy();
        assertSame(found, Thread.getDefaultUncaughtExceptionHandler());
    }

    /** Signs out through the drawer's last item, then starts the app again. */
    private Activity connectAgainAfterSignOut(Activity main) {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // Position and id are both the last index, which is the sign-out entry.
        int last = drawer.getAdapter().getCount() - 1;
        drawer.performItemClick(drawer.getChildAt(last), last, last);
        assertTrue(main.isFinishing());
        // After signing out, a relaunch goes through the normal start again.
        return follow(launch(null));
    }

}
