/*
 * Wizard step where the user attaches images to a note and, on the forward exit, the note is
 * submitted. The note flow ID and NoteInfo are read from the shared secure preferences store, and
 * the other note values arrive as wizard context variables. Selected files live in a static list
 * mirrored by a static adapter, and static methods add or remove them, so the list outlives any
 * single fragment instance. After each change, the status text and upload button follow NoteInfo's
 * minimum and maximum attachment counts, with completion reported to the wizard after a short
 * delay.
 */
package be.dratara.android.fragments.actions.postnote;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.fragments.overview.note.NoteAttachmentsAdapter;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.FileHelper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.general.Blob;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteFieldHelper;
import be.dratara.framework.client.model.general.NoteInfo;

import com.mvc.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.codepond.wizardroid.persistence.ContextVariable;

public class AttachmentStep extends WizardStep
{
    /*------------------------------------------
     * Public field
     ------------------------------------------*/
    @ContextVariable
    private double amount;
    /**
     * Values from earlier wizard steps are injected through the wizard context and passed
     * unchanged to PostNoteSubmitter in onExit.
     */
    @ContextVariable
    private Date dateEnd;
    @ContextVariable
    private Date dateStart;
    @ContextVariable
    private String description;
    @ContextVariable
    private double distance;
    @ContextVariable
    private int employeeID;
    @ContextVariable
    private int minutes;
    @ContextVariable
    private String remark;

    /**
     * Static declarations
     */
    @ContextVariable
    private static List<File> selectedFiles = new ArrayList<>();
    /**
     * The adapter is static so the static add, remove and clear methods can update the list UI
     * without an instance. It holds a back reference to the current step, set in onCreateView and
     * cleared in onDestroyView.
     */
    private static NoteAttachmentsAdapter adapter = new NoteAttachmentsAdapter(true);

    private TextView tvStatus;
    /**
     * Static so removeFile can show it again. It is nulled in onDestroyView, and the delayed task
     * in updateStatusTextAndButtonStates checks for null before touching it.
     */
    private static Button uploadButton;

    // fields
    private int noteFlowID;
    /**
     * Holds the minimum and maximum attachment counts that drive the status text, the completion
     * state and the upload button.
     */
    private NoteInfo noteInfo;

    /*------------------------------------------
     * Public methods
     ------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Links the shared adapter back to this step before the list is bound.
        adapter.setAttachmentStep(this);
        View v = inflater.inflate(R.layout.wizard_postnote_attachmentstep, container, false);

        ((ListView) v.findViewById(R.id.noteattachments_list)).setAdapter(adapter);
        tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        uploadButton = (Button) v.findViewById(R.id.uploadButton);

        // initialize secure storage
        SecurePreferences sp = new SecurePreferences(getActivity(), "postNoteWizardStore", "<secure-preferences-password>", true);

        // get arguments
        String s = sp.getString("postNoteNoteFlowID");
        // The flow ID is stored as a string, so it is parsed here.
        noteFlowID = Integer.parseInt(s);
        String sJson = sp.getString("postNoteNoteInfo");
        JsonMapper<NoteInfo> jmNoteInfo = new JsonMapper<NoteInfo>(getActivity());
        noteInfo = (NoteInfo) jmNoteInfo.read(sJson.getBytes(), NoteInfo.class);

        // Attachments are at least the fourth step. The optional value and remark steps shift it,
        // so with minutes and remark both visible the bar shows 6.
        int currentStep = 4;

        // A missing total falls back to 100, so the bar still renders with a valid maximum.
        String sTotalSteps = sp.getString("postNoteTotalSteps", "100");
        int totalSteps = Integer.parseInt(sTotalSteps);
        ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
        pb.setMax(totalSteps);

        if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes") ||
                NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount") ||
                NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance"))
        {
            currentStep++;
        }

        if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark"))
        {
            currentStep++;
        }

        pb.setProgress(currentStep);
        Button btn = (Button) v.findViewById(R.id.uploadButton);

        // Add onClick listener
        btn.setOnClickListener((View v2) ->
        {
            // The chooser title comes from a string resource. The picked image returns through the
            // activity, which is expected to call one of the static addFile methods.
            ImagePicker.pickImage(this.getFragmentActivity(), this.getResources().getString(R.string.TRL004900), false, "be.dratara.android80");
        });

        return v;
    }

    @Override
    public void onResume()
    {
        // Refreshes the status on every resume, so files picked while the picker was in front are
        // reflected.
        super.onResume();

        // update status text and button states
        updateStatusTextAndButtonStates();
    }

    /**
     * Updates the AttachmentStep form status text and check and Notifies
     * the parent Activity then enables the Next/Finish button.
     */
    public void updateStatusTextAndButtonStates()
    {
        Log.d("emprova", "AttachmentStep::updateStatusText");
        // update status text label
        if (selectedFiles.size() == 0)
        {
            // With nothing selected, equal bounds give a single-count message. Otherwise the range
            // message gets min in {0} and max in {1}, for example 1 and 3.
            if (this.noteInfo.getMinNumberOfAttachments() == this.noteInfo.getMaxNumberOfAttachments())
            {
                CharSequence sSelectedFiles = getResources().getText(R.string.TRL004905);
                String sStatus = sSelectedFiles.toString().replace("{0}", String.valueOf(this.noteInfo.getMaxNumberOfAttachments()));

                tvStatus.setText(sStatus);
            } else
            {
                CharSequence sSelectedFiles = getResources().getText(R.string.TRL005059);
                String sStatus = sSelectedFiles.toString()
                        .replace("{0}", String.valueOf(this.noteInfo.getMinNumberOfAttachments()))
                        .replace("{1}", String.valueOf(this.noteInfo.getMaxNumberOfAttachments()));

                tvStatus.setText(sStatus);
            }
        } else
        {
            CharSequence sSelectedFiles = getResources().getText(R.string.TRL004907);
            // Example with min 1, max 3 and 2 files: {0}=2 and {1}=3, then the hint below gets
            // 3-2=1 remaining.
            String sStatus = sSelectedFiles.toString()
                    .replace("{0}", String.valueOf(selectedFiles.size()))
                    .replace("{1}", String.valueOf(this.noteInfo.getMaxNumberOfAttachments()));

            // When the bounds differ, the hint shows the number still needed, the number still
            // allowed, or the done text once the maximum is reached.
            if (this.noteInfo.getMinNumberOfAttachments() != this.noteInfo.getMaxNumberOfAttachments())
            {
                sStatus += "<br/><small><i>";
                if (selectedFiles.size() < this.noteInfo.getMinNumberOfAttachments())
                {
                    CharSequence sMinimumUpComing = getResources().getString(R.string.TRL005060);
                    sMinimumUpComing = sMinimumUpComing.toString().replace("{0}", String.valueOf(this.noteInfo.getMinNumberOfAttachments() - selectedFiles.size()));
                    sStatus += sMinimumUpComing;

                } else if (selectedFiles.size() < this.noteInfo.getMaxNumberOfAttachments())
                {
                    CharSequence sMaximumLeft = getResources().getString(R.string.TRL005061);
                    sMaximumLeft = sMaximumLeft.toString().replace("{0}", String.valueOf(this.noteInfo.getMaxNumberOfAttachments() - selectedFiles.size()));
                    sStatus += sMaximumLeft;
                } else
                {
                    CharSequence sDone = getResources().getString(R.string.TRL005067);
                    sStatus += sDone;
                }
                sStatus += "</i></small>";
            } else if (selectedFiles.size() == this.noteInfo.getMinNumberOfAttachments())
            {
                CharSequence sDone = getResources().getString(R.string.TRL005067);
                sStatus += "<br/><small><i>" + sDone + "</i></small>";
            }

            // Parsed as HTML because the hint is wrapped in small and italic tags.
            tvStatus.setText(Html.fromHtml(sStatus));
        }

        Log.d("emprova", "AttachmentStep::updateStatusText selectedFiles.size() = " +
                selectedFiles.size() + " ; noteInfo.getMinNumberOfAttachments() = " +
                this.noteInfo.getMinNumberOfAttachments() +
                " ; noteInfo.getMaxNumberOfAttachments() = " +
                this.noteInfo.getMaxNumberOfAttachments()
        );
        // Completion and button visibility are applied after 500 ms from a timer thread, so the
        // work is posted back to the UI thread. The timer cancels itself after its single run.
        Timer timer = new Timer();
        timer.schedule(
                new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // delayed task
                        timer.cancel();
                        getFragmentActivity().runOnUiThread(() ->
                        {
                            // Next or Finish is enabled only once the minimum attachment count is
                            // met.
                            if (selectedFiles.size() < noteInfo.getMinNumberOfAttachments())
                            {
                                Log.d("emprova","AttachmentStep::updateStatusText if notifyIncomplete");
                                notifyIncomplete();
                            } else
                            {
                                Log.d("emprova","AttachmentStep::updateStatusText else notifyCompleted");
                                notifyCompleted();
                            }

                            if (uploadButton == null)
                                return;
                            // The upload button is hidden once the maximum is reached. For
                            // example, with max 3 and 3 files it is gone.
                            if (selectedFiles.size() < noteInfo.getMaxNumberOfAttachments())
                            {
                                Log.d("emprova","AttachmentStep::updateStatusText if set uploadButton visible");
                                uploadButton.setVisibility(View.VISIBLE);
                            } else
                            {
                                Log.d("emprova","AttachmentStep::updateStatusText else set uploadButton invisible");
                                uploadButton.setVisibility(View.GONE);
                            }
                        });
                    }
                },
                500
        );
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears static references to this view, so the static methods and the pending timer task
        // do not touch a destroyed layout.
        uploadButton = null;
        adapter.setAttachmentStep(null);
    }

    @Override
    public void onExit(int exitCode)
    {
        // Only exit code 0 prepares and submits the note. Other exits keep the selected files
        // without sending anything.
        if (exitCode == 0)
        {
            // note prepare
            PostNoteSubmitter NoteSubmitter = new PostNoteSubmitter();
            Note note = NoteSubmitter.prepareNote(getFragmentActivity(), noteInfo, employeeID, dateStart, dateEnd, remark, amount, minutes, distance, description, noteFlowID);
            NoteSubmitter.submit(getFragmentActivity(), note, noteInfo, selectedFiles);
        }
    }

    /**
     * Resets both the static file list and the adapter's records, which otherwise carry over into
     * the next use of this step.
     */
    public static void clearSelectedFiles()
    {
        selectedFiles.clear();
        adapter.clearBlobOverviewRecords();
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves a bitmap as a JPEG at quality 100 in a public external storage directory, then
     * registers it. If a URI is given, its last path segment becomes the file name, with ".jpg"
     * appended when it has no dot (for example "1234" becomes "1234.jpg"). Without a URI, a random
     * UUID name is used.
     */
    public static void addFile(Bitmap bitmap, Uri uri)
    {
        // Support to save images taken using a camera
        FileOutputStream out = null;
        String filename;
        try
        {
            File dir = Environment.getExternalStoragePublicDirectory("emprovamobile");
            // mkdir returns false when the directory already exists, so the result is only logged.
            boolean mkDirOk = dir.mkdir();
            Log.d("emprova", "AttachmentStep::setBitmap mkDirOk = " + mkDirOk);
            // default to a random file name
            filename = UUID.randomUUID().toString() + ".jpg";


            if (uri != null)
            {
                // Select the uri from the selected image
                filename = uri.getLastPathSegment();

                if (!filename.contains("."))
                    filename = filename + ".jpg";
            }

            File file = new File(dir, filename);
            out = new FileOutputStream(file);
            // If compress throws, the finally block closes the stream, and the file is not added
            // to the selection.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            updateSelectedFiles(file);
        } catch (Throwable e)
        {
            e.printStackTrace();
        } finally
        {
            if (out != null)
                try
                {
                    out.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Copies the content behind a picked URI into the attachment directory, using the name
     * FileHelper resolves, then registers the copy. Failures are printed and skipped.
     */
    public static void addFile(Uri selectedImage, Context context)
    {
        try
        {
            File dir = Environment.getExternalStoragePublicDirectory("emprovamobile");
            boolean mkDirOk = dir.mkdir();
            Log.d("emprova", "mkDirOk = " + mkDirOk);
            String fileName = FileHelper.getFileNameByUri(context, selectedImage);
            File file = new File(dir, fileName);
            FileHelper.savefile(selectedImage, file);
            updateSelectedFiles(file);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the named file from the attachment directory and removes the list entry at the given
     * position, so the position must match the list order. The upload button is shown again
     * because the count has just dropped below its previous value.
     */
    public static void removeFile(String filepath, int position)
    {
        try
        {
            File dir = Environment.getExternalStoragePublicDirectory("emprovamobile");
            File file = new File(dir, filepath);
            boolean delete = file.delete();
            Log.d("emprova", "AttachmentStep::removeFile delete = " + delete);
            selectedFiles.remove(position);
            uploadButton.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the file list and to the adapter together, so the adapter's records stay
     * index-aligned with selectedFiles.
     */
    private static void updateSelectedFiles(File file)
    {
        selectedFiles.add(file);
        Blob blob = new Blob();
        blob.setFileName(file.getName());
        adapter.addBlobRecord(blob);
        adapter.notifyDataSetChanged();
    }
}
