/*
 * Turns the values gathered by the post-note wizard steps into a typed note and sends it through
 * NotesDataManager, with or without attached files. prepareNote picks the note subclass from the
 * note info type and fills the fields that every note shares. submit then chooses between the
 * attachment upload and the plain upload and handles their callbacks. On success the progress
 * dialog is dismissed, a confirmation toast is shown, the keyboard is hidden and the activity goes
 * back; with attachments the selected files are also cleared.
 */
package be.dratara.android.fragments.actions.postnote;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.datamanager.NotesDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.general.NoteTypes;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteDrivingLicense;
import be.dratara.framework.client.model.general.NoteExpenseNote;
import be.dratara.framework.client.model.general.NoteInfo;
import be.dratara.framework.client.model.general.NoteOther;
import be.dratara.framework.client.model.general.NoteSickNote;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PostNoteSubmitter {

    /**
     * Only expense and other notes carry amount, minutes and distance; sick and driving-license
     * notes keep just the remark. For any other note type no subclass is built, the shared fields
     * are skipped and null is returned.
     */
    public Note prepareNote(Activity activity, NoteInfo noteInfo, int employeeID, Date startDate, Date endDate, String remarkText, double amount, int minutes, double distance, String description, int noteFlowID) {

        Note note = null;
        // Create the correct note type
        if(noteInfo.getNoteTypeEnum() == NoteTypes.SickNote) {
            NoteSickNote noteSickNote = new NoteSickNote();
            noteSickNote.setRemark(remarkText);
            note = noteSickNote;
        } else if(noteInfo.getNoteTypeEnum() == NoteTypes.ExpenseNote) {
            NoteExpenseNote noteExpenseNote = new NoteExpenseNote();
            noteExpenseNote.setRemark(remarkText);
            noteExpenseNote.setAmount(amount);
            noteExpenseNote.setMinutes(minutes);
            noteExpenseNote.setDistance(distance);
            note = noteExpenseNote;
        } else if(noteInfo.getNoteTypeEnum() == NoteTypes.DrivingLicense) {
            NoteDrivingLicense noteDrivingLicense = new NoteDrivingLicense();
            noteDrivingLicense.setRemark(remarkText);
            note = noteDrivingLicense;
        } else if(noteInfo.getNoteTypeEnum() == NoteTypes.Other) {
            NoteOther noteOther = new NoteOther();
            noteOther.setRemark(remarkText);
            noteOther.setAmount(amount);
            noteOther.setMinutes(minutes);
            noteOther.setDistance(distance);
            note = noteOther;
        }

        if(note != null) {
            note.setRecordID(employeeID);
            // A null description leaves the note label unset instead of overwriting it.
            if(description != null) note.setNoteLabel(description);
            note.setNoteFlowID(noteFlowID);
            note.setNoteTypeEnum(noteInfo.getNoteTypeEnum());
            // The creator is the profile id held in the stored HTTP headers, not the employee the
            // note is recorded for.
            note.setCreatedID(DatabaseHelper.getInstance(activity).getHttpHeaders().getProfileID());
            note.setNoteStart(startDate);
            note.setNoteEnd(endDate);
            note.setCreationDateTime(new Date());
        }

        return note;
    }

    /**
     * fileList may be null or empty, in which case the note is sent without attachments.
     */
    public void submit(final Activity activity, final Note note, final NoteInfo noteInfo, List<File> fileList) {
        try {
            RequestParams params = new RequestParams();
            if(fileList != null && fileList.size() > 0) {
                // Each file is keyed by its index, as notepicture_0, notepicture_1 and so on. A
                // name like "scan.v2.jpg" yields the extension "jpg" from its last dot, which is
                // then mapped to a MIME type; names without a dot are added with no type.
                for(int kk = 0; kk < fileList.size(); kk++) {
                    if(fileList.get(kk).getName().indexOf('.') != -1) {
                        String extension = fileList.get(kk).getName().substring(fileList.get(kk).getName().lastIndexOf('.') + 1);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        params.put("notepicture_" + kk, fileList.get(kk), mimeType);
                    } else {
                        params.put("notepicture_" + kk, fileList.get(kk));
                    }
                }
            }

            if(fileList != null && fileList.size() > 0) {
                NotesDataManager.submitNoteWithAttachment(note, noteInfo, fileList, true, activity,
                        response -> {
                            JsonClient.dismissProgressDialog();
                            Toast.makeText(activity, R.string.TRL004483, Toast.LENGTH_LONG).show();
                            // Hides the soft keyboard only when a view holds focus, because the
                            // window token comes from that view.
                            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if(activity.getCurrentFocus() != null) {
                                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                            activity.onBackPressed();

                            AttachmentStep.clearSelectedFiles();

                            // Afterwards every file directly inside this public external-storage
                            // directory is deleted and each result is logged. A missing directory
                            // or a null listing is skipped.
                            File ttfdir = Environment.getExternalStoragePublicDirectory("emprovamobile");
                            if(ttfdir != null) {
                                File[] filenames = ttfdir.listFiles();
                                if (filenames != null) {
                                    for (File file : filenames) {
                                        boolean deleteOk = file.delete();
                                        Log.d("emprova", "AttachmentStep::setBitmap deleteOk = " + deleteOk);
                                    }
                                }
                            }
                        }, (statusCode, headers, responseBody, error, responseHandler) -> {
                            // A 400 reply is shown as a dialog using the "message" field of the
                            // JSON body, or a translated generic text if the body cannot be
                            // parsed. Any other status goes to the handler's default failure
                            // handling.
                            if(statusCode == 400) {
                                JsonClient.dismissProgressDialog();

                                String msg = "";
                                try {
                                    JSONObject obj = new JSONObject(new String(responseBody));
                                    msg = obj.getString("message");
                                } catch (Throwable t) {
                                    msg = TranslationHelper.getTranslation(activity, 3142);
                                }

                                DialogGenerator.showDialog(msg, R.string.TRL000849, R.drawable.iconwarning, activity, false);

                            } else {
                                responseHandler.superFailure(statusCode, headers, responseBody, error);
                            }
                        });

            } else {
                NotesDataManager.submitNoteNoAttachment(note, noteInfo, true, activity, response -> {
                        JsonClient.dismissProgressDialog();
                        Toast.makeText(activity, R.string.TRL004483, Toast.LENGTH_LONG).show();
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(activity.getCurrentFocus() != null) {
                            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                        activity.onBackPressed();
                });
            }

        } catch (FileNotFoundException e) {
            // Raised when a file cannot be added to the request parameters; the error is logged
            // and a translated warning dialog is shown instead of sending.
            e.printStackTrace();
            DialogGenerator.showDialog(TranslationHelper.getTranslation(activity, 3142), R.string.TRL000849, R.drawable.iconwarning, activity, false);
        }
    }
}
