/*
 * Wizard step where the user types the free-text remark for a note. It reads the flow id, step
 * total and note info stored by PostNoteWizard, sets its progress to its position in the flow, and
 * reports completion when a required remark is filled. On moving forward it saves the remark into
 * the shared context. When no attachment step follows, it builds and submits the note using the
 * values the earlier steps left in the context.
 */
package be.dratara.android.fragments.actions.postnote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteFieldHelper;
import be.dratara.framework.client.model.general.NoteInfo;

import java.util.Date;
import java.util.Locale;

import org.codepond.wizardroid.persistence.ContextVariable;

public class RemarkStep extends WizardStep implements TextWatcher {

    // ----------------------------------------
    // Passed over steps
    @ContextVariable
    private int employeeID;
    @ContextVariable
    private Date dateStart;
    @ContextVariable
    private Date dateEnd;
    @ContextVariable
    private String description;

    /**
     * Written by HoursAmountKmStep when that step is part of the flow.
     */
    @ContextVariable
    private double amount;
    @ContextVariable
    private int minutes;
    @ContextVariable
    private double distance;

    // ----------------------------------------
    // Set from this step
    @ContextVariable
    private String remark;

    // ----------------------------------------
    // Internal fields
    private NoteInfo noteInfo;
    private EditText etRemark;
    /**
     * True when this step is the final one, meaning no attachment step follows.
     */
    private boolean isLastStep = false;

    private int noteFlowID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizard_postnote_remarkstep, container, false);

        etRemark = (EditText) view.findViewById(R.id.etRemark);

        SecurePreferences securePreferences = new SecurePreferences(getFragmentActivity(), "postNoteWizardStore","SECURE_PREFERENCES_KEY_PLACEHOLDER", true);

        // Get the note flow type id
        this.noteFlowID = Integer.parseInt(securePreferences.getString("postNoteNoteFlowID"));
        int totalSteps = Integer.parseInt(securePreferences.getString("postNoteTotalSteps", "100"));
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar);
        pb.setMax(totalSteps);

        String noteInfoJSON = securePreferences.getString("postNoteNoteInfo");
        JsonMapper<NoteInfo> mapper = new JsonMapper<>(getFragmentActivity());
        noteInfo = mapper.read(noteInfoJSON.getBytes(), NoteInfo.class);

        ((TextView) view.findViewById(R.id.remarkTitle)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "remark", TranslationHelper.getTranslation(getFragmentActivity(), 1038)).toLowerCase(Locale.FRANCE));

        // The position is 4 after the three fixed steps, or 5 when HoursAmountKmStep precedes it.
        // For example, with amount visible and no attachments the stored total is 5, which equals
        // the position, so this step submits the note.
        int step = 4;
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes") || NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount") || NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance")) {
            step++;
        }
        pb.setProgress(step);

        // Run before the watcher is attached so the initial text is judged once without waiting
        // for an edit.
        updateNotify();

        etRemark.addTextChangedListener(this);

        if(totalSteps == step) {
            this.isLastStep = true;
        }

        return view;
    }

    /**
     * Only a visible and required remark that is blank after trimming marks the step incomplete.
     */
    private void updateNotify() {
        boolean valid = true;
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark") && NoteFieldHelper.noteFieldIsRequired(noteInfo, "remark"))
            if(etRemark.getText().toString().trim().equals("")) valid = false;

        if(valid) notifyCompleted();
        else notifyIncomplete();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * This method is called whenever the user navigates away from the current step.
     * When moving to the next step the remark is stored, and the note is submitted
     * if this is the last step.
     */
    @Override
    public void onExit(int exitCode) {
        switch (exitCode) {
            case WizardStep.EXIT_NEXT:
                this.etRemark.clearFocus();

                // The remark is kept as typed, without trimming.
                remark = etRemark.getText().toString();

                // Amount, minutes and distance come from the context. No files are sent, since
                // isLastStep is false whenever an attachment step adds to the total.
                if(isLastStep) {
                    PostNoteSubmitter notesubmitter = new PostNoteSubmitter();
                    Note note = notesubmitter.prepareNote(getFragmentActivity(), noteInfo, employeeID, dateStart, dateEnd, remark, amount, minutes, distance, description, noteFlowID);
                    notesubmitter.submit(getFragmentActivity(), note, noteInfo, null);
                }
                break;

            case WizardStep.EXIT_PREVIOUS:
                // nothing here
                break;
        }
    }

    // -----------------------------------------------------------------
    //
    // Listeners for the remark
    //
    // -----------------------------------------------------------------

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Re-checks completion after each edit of the remark.
        updateNotify();
    }
}
