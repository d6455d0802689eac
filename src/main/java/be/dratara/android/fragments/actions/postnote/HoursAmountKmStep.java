/*
 * Wizard step that collects a duration, an amount and a distance for a note, and shows only the
 * fields the note info marks visible. When its view is created it reads the flow id, the total
 * step count and the serialized note info that PostNoteWizard stored in secure preferences. It
 * then labels or hides each field and reports completion again whenever a visible field changes.
 * On moving forward it turns the inputs into the shared context values that later steps read. When
 * no remark or attachment step follows, it builds and submits the note itself through
 * PostNoteSubmitter.
 */
package be.dratara.android.fragments.actions.postnote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.EditTextDouble;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteFieldHelper;
import be.dratara.framework.client.model.general.NoteInfo;

import java.util.Date;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialog;

import org.codepond.wizardroid.persistence.ContextVariable;

public class HoursAmountKmStep extends WizardStep implements TextWatcher {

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

    // ----------------------------------------
    // Set from this step, and to be passed over to the next step
    @ContextVariable
    private double distance;
    @ContextVariable
    private double amount;
    /**
     * Total duration in minutes, derived on exit from the "HH:MM" text of the duration view; it is
     * 0 when that text is empty.
     */
    @ContextVariable
    private int minutes;

    // ----------------------------------------
    // Internal fields
    private NoteInfo noteInfo;
    private EditTextDouble distanceEditText;
    private EditTextDouble amountEditText;
    private TextView minutesTextView;
    /**
     * Set in onCreateView when the stored total is 4. That total means the three fixed steps plus
     * this one, so no remark or attachment step follows.
     */
    private boolean isLastStep = false;

    private int noteFlowID;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizard_postnote_minutesamountdistancestep, container, false);

        // Find all the fields
        distanceEditText = (EditTextDouble) view.findViewById(R.id.distance);
        amountEditText = (EditTextDouble) view.findViewById(R.id.amount);
        minutesTextView = (TextView) view.findViewById(R.id.minutes);
        // Tapping the duration opens a picker instead of allowing typing, so the text is only ever
        // written by that picker in the "HH:MM" form.
        minutesTextView.setClickable(true);
        minutesTextView.setOnClickListener(view1 -> {
            onMinutesTextViewClicked();
        });

        SecurePreferences securePreferences = new SecurePreferences(getFragmentActivity(), "postNoteWizardStore","SECURE_PREFERENCES_KEY_PLACEHOLDER", true);

        // These preferences are written by PostNoteWizard.newInstance, so the wizard must be
        // created through that method before this view is built.
        this.noteFlowID = Integer.parseInt(securePreferences.getString("postNoteNoteFlowID"));
        // A missing total falls back to 100, which is used only as the progress bar maximum.
        int totalSteps = Integer.parseInt(securePreferences.getString("postNoteTotalSteps", "100"));
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar);
        pb.setMax(totalSteps);
        // Progress is fixed at 4 because onSetup always adds this step right after the three fixed
        // selection, description and date steps.
        pb.setProgress(4);

        String noteInfoJSON = securePreferences.getString("postNoteNoteInfo");
        JsonMapper<NoteInfo> mapper = new JsonMapper<>(getFragmentActivity());
        noteInfo = mapper.read(noteInfoJSON.getBytes(), NoteInfo.class);

        // Passed to each field label lookup as its default text.
        String defaultString = getResources().getString(R.string.TRL001038);

        // Set all labels, and only show fields that must be shown
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes")) {
            ((TextView) view.findViewById(R.id.minutesTitle)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "minutes", defaultString));
        } else {
            view.findViewById(R.id.minutesTitle).setVisibility(View.GONE);
            view.findViewById(R.id.minutes).setVisibility(View.GONE);
        }

        // Show amount data
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount")) {
            ((TextView) view.findViewById(R.id.amountTitle)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "amount", defaultString));
            // Only visible fields get the watcher, so hidden fields never trigger a completion
            // check.
            amountEditText.addTextChangedListener(this);
        } else {
            view.findViewById(R.id.amountTitle).setVisibility(View.GONE);
            amountEditText.setVisibility(View.GONE);
        }

        // Show distance data
        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance")) {
            ((TextView) view.findViewById(R.id.distanceTitle)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "distance", defaultString));
            distanceEditText.addTextChangedListener(this);
        } else {
            view.findViewById(R.id.distanceTitle).setVisibility(View.GONE);
            distanceEditText.setVisibility(View.GONE);
        }

        // Evaluated once up front so the step's completed state matches the initial empty fields
        // before any text is typed.
        updateNotify();

        // This step is the last step if the total amount of steps is 4
        if(totalSteps == 4) {
            this.isLastStep = true;
        }

        return view;
    }

    /**
     * Marks the step complete unless a field that is both visible and required is blank after
     * trimming. Hidden or optional fields never block it, and neither does the duration. For
     * example, a required visible amount left as "  " keeps the step incomplete even when the
     * distance is filled.
     */
    private void updateNotify() {

        boolean amountNotified = true;
        boolean distanceNotified = true;

        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount") && NoteFieldHelper.noteFieldIsRequired(noteInfo, "amount"))
            if(amountEditText.getText().toString().trim().equals("")) amountNotified = false;

        if(NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance") && NoteFieldHelper.noteFieldIsRequired(noteInfo, "distance"))
            if(distanceEditText.getText().toString().trim().equals("")) distanceNotified = false;

        if(amountNotified && distanceNotified) notifyCompleted();
        else notifyIncomplete();
    }



    /**
     * This method is called whenever the user navigates away from the current step.
     * When moving to the next step the entered values are stored, and the note is
     * submitted if this is the last step.
     */
    @Override
    public void onExit(int exitCode) {
        switch (exitCode) {
            case WizardStep.EXIT_NEXT:
                distance = 0;
                minutes = 0;
                amount = 0;

                this.distanceEditText.clearFocus();
                this.amountEditText.clearFocus();


                distance = this.distanceEditText.getValue();
                amount = this.amountEditText.getValue();

                // The text has the picker's "HH:MM" form, so "01:30" splits into "01" and "30" and
                // becomes 1 * 60 + 30 = 90 minutes; empty text leaves minutes at 0.
                String[] hoursMinutes = minutesTextView.getText().toString().split(":");

                minutes = 0;
                if(!minutesTextView.getText().toString().trim().equals("")) {
                    minutes = (Integer.parseInt(hoursMinutes[0]) * 60) + Integer.parseInt(hoursMinutes[1]);
                }

                // Only here is the note built and sent. The remark is passed as empty because this
                // flow has no remark step, and no files are attached.
                if(isLastStep) {

                    PostNoteSubmitter notesubmitter = new PostNoteSubmitter();
                    Note note = notesubmitter.prepareNote(getFragmentActivity(), noteInfo, employeeID, dateStart, dateEnd, "", amount, minutes, distance, description, noteFlowID);
                    notesubmitter.submit(getFragmentActivity(), note, noteInfo, null);
                }
                break;
            case WizardStep.EXIT_PREVIOUS:
                // Do nothing
                break;
        }
    }

    /**
     * Opens a duration picker preset to the current "HH:MM" value converted to milliseconds. For
     * example, "01:30" gives 90 * 60 * 1000 = 5,400,000, and an empty field starts the picker at
     * zero.
     */
    public void onMinutesTextViewClicked() {

        long minutesInMillis = 0;
        if(!minutesTextView.getText().toString().trim().equals("")) {
            String[] hoursMinutes = minutesTextView.getText().toString().split(":");
            int minutesAmount = (Integer.parseInt(hoursMinutes[0]) * 60) + Integer.parseInt(hoursMinutes[1]);
            minutesInMillis = minutesAmount*60*1000;
        }



        TimeDurationPickerDialog picker = new TimeDurationPickerDialog(getContext(), (view1, duration) -> {
            // Splits the picked milliseconds back into whole hours and remaining minutes. For
            // example, 5,400,000 gives 1 hour, then (5,400,000 - 3,600,000) / 60,000 = 30 minutes,
            // shown zero-padded as "01:30".
            long hours = duration / 1000 / 60 / 60;
            long minutes = (duration - hours * 60 * 60 * 1000) / 1000 / 60;
            minutesTextView.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes));
        }, minutesInMillis, TimeDurationPicker.HH_MM);
        picker.show();
    }

    // -----------------------------------------------------------------
    //
    // Listeners for the amount and distance fields
    //
    // -----------------------------------------------------------------


    @Override
    public void afterTextChanged(Editable editable) {
        // Re-runs the required-field check after every edit of the amount or distance field.
        updateNotify();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
