/*
 * Robolectric tests for the post-note wizard and the notes overviews; the asserted types show flow
 * 1 posts a sick note, 2 an expense note, 3 a driving licence and 4 an other note. Each wizard
 * test logs in, opens the flow's route, steps with Next and submits, then reads the notes, files
 * and file contents the test server stored. The overview tests seed notes into the store first,
 * then open the per-group or per-person list. Helpers settle after each tap, fake the image
 * picker's result around a pause and resume, make a small PNG, and search a view tree for a widget
 * of a given class.
 */
package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.clickRow;
import static be.dratara.android.AppDriver.connect;
import static be.dratara.android.AppDriver.dialogMessage;
import static be.dratara.android.AppDriver.login;
import static be.dratara.android.AppDriver.pressDialog;
import static be.dratara.android.AppDriver.settle;
import static be.dratara.android.AppDriver.text;
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.AppDriver.until;
import static be.dratara.android.AppDriver.visibleViews;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.framework.client.model.general.Blob;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteDrivingLicense;
import be.dratara.framework.client.model.general.NoteExpenseNote;
import be.dratara.framework.client.model.general.NoteOther;
import be.dratara.framework.client.model.general.NoteSickNote;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import mobi.upod.timedurationpicker.TimeDurationPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Days;

/** Posting notes through the wizard, and the notes overviews. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * A fresh server per test; each test reads standIn.server.store for what the app posted.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void anOtherNoteIsPostedFromTheDateStep() {
        // Flow 4 has only a date step to pass, so two Next taps reach Submit with the default
        // date.
        MainActivity main = wizard("bart", "bart2024", 4);
        next(main);
        next(main);
        submit(main);

        assertEquals(main.getString(R.string.TRL004483), ShadowToast.getTextOfLatestToast());
        Note note = standIn.server.store.notes.get(0);
        assertTrue(note instanceof NoteOther);
        // The note is about the logged-in user's own record, ID 2, and starts at today's midnight
        // because the date was left unchanged.
        assertEquals(2, note.getRecordID());
        assertEquals("Other note", note.getNoteLabel());
        assertEquals(Days.midnight(new Date()), note.getNoteStart());
    }

    @Test
    public void anExpenseNoteWaitsForItsRequiredAmountAndTakesTheDuration() {
        MainActivity main = wizard("bart", "bart2024", 2);
        next(main);
        next(main);
        next(main);
        // After three Next taps the expense step marks the amount as required, and an empty amount
        // keeps the wizard open; visibleViews is the failure message, showing the screen if the
        // field is gone.
        assertEquals("Amount (required):", text(main, R.id.amountTitle));
        tryToSubmit(main);
        assertNotNull(visibleViews(main), main.findViewById(R.id.amount));

        main.findViewById(R.id.minutes).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The picker sits inside the dialog's decor view, so find walks the tree for it; 90 *
        // 60000 ms is 90 minutes, asserted as getMinutes() == 90.
        find(picker.getWindow().getDecorView(), TimeDurationPicker.class).setDuration(90 * 60000L);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        type(main, R.id.amount, "12.5");
        type(main, R.id.distance, "30");
        submit(main);

        NoteExpenseNote note = (NoteExpenseNote) standIn.server.store.notes.get(0);
        assertEquals(90, note.getMinutes());
        assertEquals(12.5, note.getAmount(), 0);
        assertEquals(30, note.getDistance(), 0);
    }

    @Test
    public void aDrivingLicenceForAGroupMemberNeedsItsRemark() {
        MainActivity main = wizard("bart", "bart2024", 3);
        ((Spinner) main.findViewById(R.id.group)).setSelection(1);
        until(main, () -> ((Spinner) main.findViewById(R.id.employee)).getAdapter().getCount() == 4);
        settle(1000);
        next(main);
        next(main);
        next(main);
        // For this flow the remark step is titled as a required licence number, so Submit is
        // refused until it is typed.
        assertEquals("licence number (required):", text(main, R.id.remarkTitle));
        tryToSubmit(main);
        type(main, R.id.etRemark, "B-1234567");
        submit(main);

        // The note is recorded about the chosen member and created by the logged-in user.
        NoteDrivingLicense note = (NoteDrivingLicense) standIn.server.store.notes.get(0);
        assertEquals("B-1234567", note.getRemark());
        assertEquals("Peeters Anna", note.getRecordLabel());
        assertEquals("Janssens Bart", note.getCreatedNM());
    }

    @Test
    public void aSickNoteIsPostedWithItsPicture() throws IOException {
        MainActivity main = wizard("anna", "anna2024", 1);
        next(main);
        next(main);
        next(main);
        // The remark is typed on the fourth step, and one more Next reaches the attachments step,
        // where Submit needs a picture.
        type(main, R.id.etRemark, "Flu");
        next(main);
        tryToSubmit(main);
        pickImage(main, "scan.png");
        // One picture taken, the status's first line reads 1 of 2 attachments added.
        assertEquals("1 of 2 attachments added.", text(main, R.id.tvStatus).split("\n")[0]);
        submit(main);

        NoteSickNote note = (NoteSickNote) standIn.server.store.notes.get(0);
        assertEquals("Flu", note.getRemark());
        assertEquals(1, note.getRecordID());
        Blob file = standIn.server.store.files.get(0);
        // The stored file is tied to the note by carrying the note's ID as its record ID, with the
        // picked name and the PNG media type.
        assertEquals(note.getNoteID(), file.getRecordID());
        assertEquals("scan.png", file.getFileName());
        assertEquals("image/png", file.getMediaType());
        assertTrue(standIn.server.store.fileContents.get(file.getBlobID()).length > 0);
    }

    @Test
    public void picturesBeyondTheServersNoteInfoAreRefused() throws IOException {
        MainActivity main = wizard("anna", "anna2024", 1);
        next(main);
        next(main);
        next(main);
        next(main);
        pickImage(main, "front.png");
        pickImage(main, "back.png");
        // Two pictures fill what the wizard read as allowed, so the upload button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.uploadButton).getVisibility());
        // The note type now allows one picture, after the wizard had read two.
        standIn.server.store.noteInfos.get("1").setMaxNumberOfAttachments(1);
        submit(main);

        // The server refuses the note against its lowered limit, and neither the note nor any file
        // is stored.
        assertEquals("This note needs from 1 to 1 attachments.", dialogMessage());
        assertTrue(standIn.server.store.notes.isEmpty());
        assertTrue(standIn.server.store.files.isEmpty());
    }

    @Test
    public void aRequiredTimeLeftEmptyIsRefusedByTheServer() {
        MainActivity main = wizard("bart", "bart2024", 2);
        next(main);
        next(main);
        next(main);
        // The time is required for this flow but only the amount is filled in.
        assertEquals("Time (required):", text(main, R.id.minutesTitle));
        type(main, R.id.amount, "8");
        submit(main);

        // The server's 400 reply is shown as a software error with the status and the JSON body.
        assertEquals("Software error:\n400\n{\"message\":\"Time is required.\"}", dialogMessage());
        assertTrue(standIn.server.store.notes.isEmpty());
    }

    @Test
    public void groupNotesOfTheDayOpenTheirDetailAndAttachment() throws Exception {
        // As on a device, the public folders lie in the external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Date today = Days.midnight(new Date());
        NoteSickNote flu = new NoteSickNote();
        flu.setRemark("Doctor's note");
        // Of the four notes only two are for group members today (employees 3 and 2); the list
        // shows those two, in the order Flu then Train ticket.
        store(flu, 3, 1, "Flu", today);
        byte[] png = png();
        // The attachment's name is mixed case; the file the app opens later has a path ending in
        // _scan.png.
        standIn.server.store.addNoteFile(flu, "Scan.PNG", "image/png", png);
        store(new NoteExpenseNote(), 2, 2, "Train ticket", today);
        // Not in the group the overview opens on (Office: Bart and Chris), or not of the day.
        store(new NoteOther(), 1, 4, "Anna's note", today);
        // 40 * 86400000 ms places this note forty days before today, outside the day the overview
        // shows.
        store(new NoteOther(), 3, 4, "Old note", new Date(today.getTime() - 40 * 86400000L));

        MainActivity main = start("bart", "bart2024");
        // Storage permissions let the app write the attachment out before opening it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.navigate("startpage-overviews-overviewspergroup-notes");
        // Waits until the list view exists and has at least one row, as the server's answer
        // arrives.
        until(main, () -> main.findViewById(R.id.notes_list) != null && ((ListView) main.findViewById(R.id.notes_list)).getAdapter().getCount() > 0);
        ListView notes = main.findViewById(R.id.notes_list);
        assertEquals(2, notes.getAdapter().getCount());
        assertEquals("Flu", ((Note) notes.getAdapter().getItem(0)).getNoteLabel());
        assertEquals("Train ticket", ((Note) notes.getAdapter().getItem(1)).getNoteLabel());

        clickRow(notes, 0);
        // The detail is loaded once its attachment count shows.
        until(main, () -> main.findViewById(R.id.tvAttachments) != null && text(main, R.id.tvAttachments).length() > 0);
        assertEquals("Maes Chris", text(main, R.id.tvRecord));
        assertEquals("Doctor's note", text(main, R.id.tvRemark));
        assertEquals("Janssens Bart", text(main, R.id.tvCreatedBy));
        assertEquals("1", text(main, R.id.tvAttachments));

        main.findViewById(R.id.attachmentsItem).performClick();
        settle(500);
        // A viewer activity with an ACTION_VIEW filter for image/png is registered before the tap,
        // so the app has somewhere to send the intent.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/png");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(viewer, images);
        clickRow(main.findViewById(R.id.noteattachments_list), 0);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        until(main, () -> shadowOf(main).peekNextStartedActivity() != null);

        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals("be.dratara.android80.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("_scan.png"));
        // The file is looked up by the URI's last path segment in the public folder the app writes
        // to, and must hold the same bytes the server stored.
        File written = new File(Environment.getExternalStoragePublicDirectory("emprovamobile"), view.getData().getLastPathSegment());
        assertArrayEquals(png, Files.readAllBytes(written.toPath()));
    }

    @Test
    public void anotherPersonsNotesAreNotInMyEmptyList() {
        // The seeded note belongs to employee 4, not to the logged-in employee.
        store(new NoteSickNote(), 4, 1, "Flu", Days.midnight(new Date()));
        MainActivity main = start("anna", "anna2024");
        main.navigate("startpage-overviews-overviewsperperson-notes");
        // With no row to wait for, a fixed two-second settle lets the empty list load before it is
        // checked.
        settle(2000);
        ListView notes = main.findViewById(R.id.notes_list);
        assertNotNull(visibleViews(main), notes);
        assertEquals(0, notes.getAdapter().getCount());
    }

    /** Stores a note of the flow about the employee for one day, as the manager Bart posted it. */
    private void store(Note note, int employeeID, int noteFlowID, String label, Date day) {
        note.setRecordID(employeeID);
        note.setNoteFlowID(noteFlowID);
        // noteInfos is keyed by the flow ID as a string, and the note takes its type from that
        // flow's info.
        note.setNoteType(standIn.server.store.noteInfos.get(String.valueOf(noteFlowID)).getNoteType());
        note.setNoteLabel(label);
        note.setNoteStart(day);
        note.setNoteEnd(day);
        standIn.server.store.addNote(note, 2);
    }

    private static MainActivity start(String user, String password) {
        return (MainActivity) login(connect(), user, password);
    }

    /** Logs in and opens the post-note wizard of the note flow, with its first step loaded. */
    private static MainActivity wizard(String user, String password, int noteFlowID) {
        MainActivity main = start(user, password);
        // Camera and storage access are granted up front, so attachment steps do not stop at a
        // permission prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.navigate("startpage-actions-postnote-" + noteFlowID);
        // The first step counts as loaded once the employee spinner exists and has an adapter.
        until(main, () -> main.findViewById(R.id.employee) != null && ((Spinner) main.findViewById(R.id.employee)).getAdapter() != null);
        return main;
    }

    private static void next(MainActivity main) {
        // Next is found by its button text; half a second lets the next step show.
        click(main, main.getString(R.string.TRL001173));
        settle(500);
    }

    /** Presses Submit where the step is not complete: the wizard stays and sends nothing. */
    private void tryToSubmit(MainActivity main) {
        click(main, main.getString(R.string.TRL001515));
        settle(500);
        assertTrue(standIn.server.store.notes.isEmpty());
        assertNull(dialogMessage());
    }

    /** Presses Submit and waits for the app to show the server's answer. */
    private static void submit(MainActivity main) {
        click(main, main.getString(R.string.TRL001515));
        // The progress dialog shows no message.
        until(main, () -> ShadowToast.getTextOfLatestToast() != null || !String.valueOf(dialogMessage()).matches("|null"));
    }

    /**
     * Picks a small PNG as the image picker's result; the app is paused while the picker is in
     * front, as on a device, and on resuming checks its login again before the attachment step
     * shows the new count.
     */
    private static void pickImage(MainActivity main, String name) throws IOException {
        String before = text(main, R.id.tvStatus);
        click(main, main.getString(R.string.TRL004900));
        // The picker must have been started for a result with request code 234.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(234, pick.requestCode);
        File png = new File(main.getCacheDir(), name);
        // The PNG is written to the cache folder and handed back as a file URI in the result.
        Files.write(png.toPath(), png());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, result, resume, in that order, matches a device where the picker sits in front of
        // the app.
        instrumentation.callActivityOnPause(main);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        instrumentation.callActivityOnResume(main);
        // The count has changed once the status text differs from the text read before the tap.
        until(main, () -> !text(main, R.id.tvStatus).equals(before));
        // The step enables Submit half a second after showing the count.
        settle(1000);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 ARGB bitmap compressed as PNG at quality 100 gives a small, non-empty image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Depth-first: the view itself is tested before its children, the first match is returned, and
     * null means none in the tree.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
