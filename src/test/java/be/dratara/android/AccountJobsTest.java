/*
 * Drives the whole app under Robolectric against the server of the StandIn rule, logging in as the
 * same test user in each test. Each test opens a screen through MainActivity.navigate with its
 * history token and lets settle run the app until its calls finish. It then acts as a user would.
 * Assertions read both the screen and the server's store: favourites, password, picture bytes and
 * culture. The private helpers at the end fill in the password form and find navigation buttons by
 * token.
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
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.AppDriver.visibleViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import be.dratara.android.activities.login.LoginActivity;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.ServerSettingsActivity;
import be.dratara.android.navigationbutton.NavigationButton;
import be.dratara.android.util.CalendarUtil;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The user-account jobs: favourites, password, profile picture, language, hour format. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * History tokens of two start-page actions; the tests find their buttons by these and compare
     * the stored favourites with them.
     */
    private static final String CLOCK = "startpage-actions-virtualclock-clock";
    private static final String QR = "startpage-actions-qr";

    /**
     * A fresh StandIn for each test; its server.store holds the users, messages and pictures that
     * the assertions read back.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aLongPressAddsAFavouriteAndEditModeRemovesIt() {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        main.navigate("startpage-actions");
        settle(800);
        // The long press goes to the inner view with id navigationButton, not to the
        // NavigationButton itself.
        button(main, QR).findViewById(R.id.navigationButton).performLongClick();
        settle(1000);
        // Checked in the server's store, so the long press must have reached the server and not
        // only changed the screen.
        assertTrue(standIn.server.store.user("anna").favorites.contains(QR));

        main.navigate("startpage");
        settle(1500);
        // The favourites take room on the start page, and in edit mode a tap selects one.
        assertTrue(visibleViews(main), shown(button(main, QR)));
        shadowOf(main).clickMenuItem(R.id.menu_select);
        Button clock = button(main, CLOCK).findViewById(R.id.navigationButton);
        assertTrue(visibleViews(main), shown(clock));
        clock.performClick();
        assertTrue(button(main, CLOCK).isEditSelected());
        // The selected state shows as the check drawable at index 2 of the compound drawables, the
        // right-hand one. Constant states are compared because two getDrawable calls give distinct
        // objects.
        assertEquals(main.getDrawable(R.drawable.check).getConstantState(), clock.getCompoundDrawables()[2].getConstantState());
        shadowOf(main).clickMenuItem(R.id.menu_delete);
        settle(1000);
        // After the delete, the stored list holds exactly the QR token, written in the list's
        // toString form.
        assertEquals("[" + QR + "]", standIn.server.store.user("anna").favorites.toString());

        // A new launch with no intent starts from the launcher again, and follow goes on to
        // MainActivity, so the change must outlast this activity.
        MainActivity again = (MainActivity) follow(launch(null));
        settle(1500);
        assertNotNull(button(again, QR));
        // button gives null when no visible button has that token, so the deleted clock favourite
        // is gone.
        assertEquals(null, button(again, CLOCK));
    }

    @Test
    public void changingThePasswordFollowsTheServersRule() {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        main.navigate("startpage-useraccount-changepassword");
        settle(800);
        String[][] tries = {{"wrong", "anna2025", "wrongPassword"}, {"anna2024", "short", "passwordRule"}};
        for (String[] attempt : tries) {
            changePassword(main, attempt[0], attempt[1]);
            assertEquals(standIn.server.store.message(attempt[2], "en"), dialogMessage());
            pressDialog(AlertDialog.BUTTON_NEGATIVE);
        }
        changePassword(main, "anna2024", "anna2025");
        assertEquals(main.getString(R.string.TRL001726), dialogMessage());
        // Only after the last attempt does the store hold the new password.
        assertEquals("anna2025", standIn.server.store.user("anna").password);
    }

    @Test
    public void aPickedPictureIsUploadedAndShown() throws Exception {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        main.navigate("startpage-useraccount-updateprofilepicture");
        settle(800);
        // A pick that yields no picture is told, and leaves no file behind.
        main.findViewById(R.id.submitButton).performClick();
        Uri gone = Uri.fromFile(new File(main.getCacheDir(), "gone.png"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gone));
        settle(300);
        assertEquals(main.getString(R.string.TRL003084), dialogMessage());
        // The app's public storage directory must stay empty, so the failed pick left no file
        // behind.
        assertEquals(0, Environment.getExternalStoragePublicDirectory("emprovamobile").list().length);
        pressDialog(AlertDialog.BUTTON_NEGATIVE);

        main.findViewById(R.id.submitButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        File png = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 PNG, so its 4:3 shape can be recognised after upload and display.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle(3000);
        byte[] stored = standIn.server.store.pictures.get(1);
        assertNotNull(stored);
        // Decoding the stored bytes gives width 40, so the upload kept the picked picture's width.
        assertEquals(40, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        // The picture comes back through the image URL with its session query; Picasso scales it
        // into the square view, keeping the picked picture's 4:3 shape.
        ImageView shown = main.findViewById(R.id.ivProfilePicture);
        Bitmap bitmap = null;
        // Polls up to 50 times, about 100 ms each, as long as no bitmap is shown or the one shown
        // is square; a square bitmap is not taken as the picked picture.
        for (int i = 0; i < 50 && (bitmap == null || bitmap.getWidth() == bitmap.getHeight()); i++) {
            settle(100);
            bitmap = shown.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) shown.getDrawable()).getBitmap() : null;
        }
        // Checks 4:3 without division: for 40 by 30, 4 times 30 and 3 times 40 are both 120; a
        // scaled 200 by 150 passes too.
        assertEquals(4 * bitmap.getHeight(), 3 * bitmap.getWidth());
    }

    @Test
    public void anotherLanguageSwitchesTheMenuAndTheTexts() {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        main.navigate("startpage-useraccount-changelanguage");
        settle(1000);
        Spinner languages = main.findViewById(R.id.language);
        // Position 0 of the language spinner must be Nederlands, or the next line fails.
        languages.setSelection(0);
        assertEquals("Nederlands", languages.getSelectedItem().toString());
        main.findViewById(R.id.submitButton).performClick();
        settle(2000);
        assertEquals("nl", standIn.server.store.user("anna").culture);
        boolean dutchMenu = false;
        // The menu counts as Dutch once any crumble's text is "Acties", showing the crumbles were
        // reloaded in the new language.
        for (Crumble crumble : main.getCrumbles()) {
            dutchMenu |= crumble.getText().equals("Acties");
        }
        assertTrue(dutchMenu);
        // The app's own string resource now resolves in Dutch as well, so the locale changed for
        // the activity and not only for the server's texts.
        assertEquals("Opslaan", main.getString(R.string.label_save));
    }

    @Test
    public void theHourFormatIsKept() {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        main.navigate("startpage-useraccount-hoursformat");
        settle(800);
        Spinner formats = main.findViewById(R.id.hourformat);
        // Position 0 is the starting choice. Choosing 1 makes CalendarUtil report decimal hours,
        // checked without a settle, so the choice is saved at once on submit.
        assertEquals(0, formats.getSelectedItemPosition());
        formats.setSelection(1);
        main.findViewById(R.id.submitButton).performClick();
        assertTrue(CalendarUtil.isHourFormatDecimal(main));
        // Reopening the screen shows position 1 again, so the stored choice is read back.
        main.navigate("startpage-useraccount-hoursformat");
        settle(800);
        assertEquals(1, ((Spinner) main.findViewById(R.id.hourformat)).getSelectedItemPosition());
    }

    @Test
    public void theAdminPanelOpensTheServerSettings() {
        MainActivity main = (MainActivity) login(connect(), "anna", "anna2024");
        main.navigate("startpage-useraccount-adminpanel");
        // The test only checks the class of the intent the app started; it does not start or check
        // that screen.
        assertEquals(ServerSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the confirmation with the same new password, so a mismatch between the two new fields
     * is never what these attempts test.
     */
    private static void changePassword(Activity main, String oldPassword, String newPassword) {
        type(main, R.id.currentPassword, oldPassword);
        type(main, R.id.newPassword, newPassword);
        type(main, R.id.newPasswordConfirm, newPassword);
        main.findViewById(R.id.submitButton).performClick();
        settle(1500);
    }

    /** Scrolls the view into sight, as the user would; whether it then takes room on screen. */
    private static boolean shown(View view) {
        // Asks the ancestors to scroll the whole view on screen at once; getGlobalVisibleRect then
        // gives false if no part of it is visible.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The visible navigation button of that history token, or null. */
    private static NavigationButton button(Activity activity, String token) {
        // Searches from the decor view so the whole window is covered.
        return find(activity.getWindow().getDecorView(), token);
    }

    private static NavigationButton find(View view, String token) {
        // A view that is not visible is skipped with its whole subtree, so hidden buttons are
        // never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first, and the first match wins; a NavigationButton with another token still has
        // its children searched.
        if (view instanceof NavigationButton && token.equals(((NavigationButton) view).getHistoryToken())) {
            return (NavigationButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NavigationButton found = find(((android.view.ViewGroup) view).getChildAt(i), token);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
