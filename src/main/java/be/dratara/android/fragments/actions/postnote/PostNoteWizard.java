/*
 * Sets up and runs the post-note wizard. newInstance counts the steps and stores the flow id,
 * label, serialized note info and step total in secure preferences. It must run before the wizard
 * is shown, because onSetup and every step read those values back. onSetup builds the flow from
 * the same field-visibility tests used for the count, so the stored total matches the steps added.
 * Picked images arrive in onActivityResult and are handed to AttachmentStep.
 */
package be.dratara.android.fragments.actions.postnote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import be.dratara.android.R;
import be.dratara.android.datamanager.NotesDataManager;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.MarshMallowPermissionsHelper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.model.general.NoteFieldHelper;
import be.dratara.framework.client.model.general.NoteInfo;

import com.mvc.imagepicker.ImagePicker;

import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.infrastructure.Bus;
import org.codepond.wizardroid.infrastructure.events.StepCompletedEvent;
import org.codepond.wizardroid.layouts.BasicWizardLayout;

public class PostNoteWizard extends BasicWizardLayout {

    /**
     * Create a new instance of the wizard
     * @param noteFlowID the note flow id to use
     * @param noteInfo the info of the note
     * @param noteFlowLabel the label of the note
     * @param fa the activity
     * @return new wizard instance
     */
    public static PostNoteWizard newInstance(int noteFlowID, NoteInfo noteInfo, String noteFlowLabel, Activity fa) {
        // Clears files left over from a previous note so a new wizard starts with no attachments.
        AttachmentStep.clearSelectedFiles();

        JsonMapper<NoteInfo> mapper = new JsonMapper<>(fa);
        String noteInfoJSON = mapper.write(noteInfo);

        // Depending on which fields are visible we have 3 or 4 steps
        int steps = 3;
        // For example, with amount and remark visible and no attachments allowed, the total is 3 +
        // 1 + 1 = 5. Steps read this total to size their progress bars and to decide which one
        // submits the note.
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes") || NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount") || NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance")) {
            steps++;
        }

        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark")) {
            steps++;
        }

        if(noteInfo.getMaxNumberOfAttachments() > 0) {
            steps++;
        }

        // Every step reads these values back using the same store name and key.
        SecurePreferences sPref = new SecurePreferences(fa, "postNoteWizardStore", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
        sPref.put("postNoteNoteFlowID", String.valueOf(noteFlowID));
        sPref.put("postNoteNoteLabel", String.valueOf(noteFlowLabel));
        sPref.put("postNoteNoteInfo", noteInfoJSON);
        sPref.put("postNoteTotalSteps", String.valueOf(steps));


        PostNoteWizard wizard = new PostNoteWizard();

        // Runtime permissions are only requested on Android 6.0 and later, where they exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshMallowPermissionsHelper.checkAndAskMarshMallowPermissions(fa);
        }

        // Return the wizard instance
        return wizard;
    }


    /**
     * This method is called when the wizard is being initiated
     * Override this method and return WizardFlow instance
     * containing the wizard steps
     *
     * @return WizardFlow instance with the Wizard steps
     */
    @Override
    public WizardFlow onSetup() {

        SecurePreferences securePreferences = new SecurePreferences(getActivity(), "postNoteWizardStore","SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
        String noteInfoJSON = securePreferences.getString("postNoteNoteInfo");
        JsonMapper<NoteInfo> mapper = new JsonMapper<>(getActivity());
        NoteInfo noteInfo = mapper.read(noteInfoJSON.getBytes(), NoteInfo.class);

        setNextButtonText(getResources().getString(R.string.TRL001173));
        setBackButtonText(getResources().getString(R.string.TRL001172));
        setFinishButtonText(getResources().getString(R.string.TRL001515));

        WizardFlow.Builder builder = new WizardFlow.Builder();
        builder.addStep(SelectionStep.class);
        builder.addStep(DescriptionStep.class);
        builder.addStep(DateStep.class);
        // Optional steps are added in this order, and the steps rely on it for their progress
        // positions: HoursAmountKmStep is fourth, and RemarkStep is fourth or fifth.
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes") || NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount") || NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance")) {
            builder.addStep(HoursAmountKmStep.class);
        }
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark")) {
            builder.addStep(RemarkStep.class);
        }
        if(noteInfo.getMaxNumberOfAttachments() > 0) {
            builder.addStep(AttachmentStep.class);
        }

        final WizardFlow flow = builder.create();



        // Mark the first step as completed once the selection step reports completion
        Bus.getInstance().register(wizardEvent -> {
            // Index 0 refers to the SelectionStep, which is added first to the flow.
            StepCompletedEvent stepEvent = (StepCompletedEvent) wizardEvent;
            if (stepEvent.isStepCompleted() &&
                    stepEvent.getStep().getClass() == SelectionStep.class) {
                flow.setStepCompleted(0, true);
            }
        }, StepCompletedEvent.class);

        return flow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Log.d("emprova", "PostNoteWizard::onActivityResult " + this.isVisible() + " ; " + requestCode + " ; " + resultCode);
        // Only a successful result for request code 234 is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 234) {
            Log.d("emprova", "PostNoteWizard::onActivityResult entered if");
            Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), requestCode, resultCode, imageReturnedIntent, "be.dratara.android80");
            // When a bitmap was decoded it is stored with the returned URI, or without one if the
            // intent is null. Otherwise the URI alone is passed on, and nothing is added when the
            // intent is also null.
            if(bitmap != null) {
                Log.d("emprova", "PostNoteWizard::onActivityResult bitmap succeeded");
                if(imageReturnedIntent != null) AttachmentStep.addFile(bitmap, imageReturnedIntent.getData());
                else AttachmentStep.addFile(bitmap, null);
            } else {
                Log.d("emprova", "PostNoteWizard::onActivityResult bitmap failed");
                if(imageReturnedIntent != null) AttachmentStep.addFile(imageReturnedIntent.getData(), getContext());
            }
        }
    }

    // -------------------------------------------------
    //
    // Public static methods
    //
    // -------------------------------------------------

    public static void getNoteInfo(int noteTypeID, final Activity activity, NoteInfoCallBack noteInfoCallBack) {
        // Loads note info for the given note type and passes the loaded result unchanged to the
        // callback.
        NotesDataManager.getNoteInfo(noteTypeID, true, activity, response -> {
            noteInfoCallBack.onNoteInfoLoaded(response);
        });
    }

}
