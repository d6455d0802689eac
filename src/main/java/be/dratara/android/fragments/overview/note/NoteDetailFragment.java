/*
 * Shows the full detail of one note, given the summary note placed in its arguments by
 * newInstance. Once both the view and the activity are available, it runs three chained
 * asynchronous loads: the note's detail JSON, then the note info for the note's flow, then the
 * note's attached files. Each load starts from the previous one's callback, and only the last one
 * fills the screen. The loaded files are also kept in a field so that a tap on the attachments row
 * can open them in a separate fragment.
 */
package be.dratara.android.fragments.overview.note;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.FileDataManager;
import be.dratara.android.datamanager.NotesDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.general.NoteTypes;
import be.dratara.framework.client.model.general.Blob;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteDrivingLicense;
import be.dratara.framework.client.model.general.NoteExpenseNote;
import be.dratara.framework.client.model.general.NoteFieldHelper;
import be.dratara.framework.client.model.general.NoteInfo;
import be.dratara.framework.client.model.general.NoteOther;
import be.dratara.framework.client.model.general.NoteSickNote;
import be.dratara.gwt.shared.client.HourConvertor;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NoteDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Files attached to the note, set when the last load completes. The value is null until then,
     * so showAttachments treats a tap made before loading finishes the same as a note with no
     * attachments.
     */
    private Blob[] blobs;

    /**
     * The note is stored in the fragment arguments rather than in a field, so the fragment can be
     * restored from its arguments alone.
     */
    public static NoteDetailFragment newInstance(Note note, Activity activity) {

        NoteDetailFragment fragment = new NoteDetailFragment();

        Bundle bundles = new Bundle(2);
        // The note is stored under the key "note"; initializeFragment reads it back with the same
        // key and the Note class, so the two must stay in sync.
        BundleHelper.putObject(bundles, note, "note", activity);

        fragment.setArguments(bundles);

        return fragment;

    }

    /*****************************************************************************************************************************
     *********************************** LIFECYCLE
     ****************************************************************************************************************/

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.info("NoteDetailFragment::onCreate", this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Log.info("NoteDetailFragment:onCreateView", this);

        View rootView = inflater.inflate(R.layout.fragment_note_detail, container, false);

        // The fragment itself is the click listener, and onClick checks which view was tapped.
        // Only the attachments row is registered here.
        rootView.findViewById(R.id.attachmentsItem).setOnClickListener(this);

        return rootView;
    }

    /**
     * Activity and fragment are ready and able to interact with the user.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.info("NoteDetailFragment:onCreateView", this);

        super.onActivityCreated(savedInstanceState);
        // Called after super so the fragment is fully attached before the asynchronous loading
        // chain starts.
        initializeFragment();
    }

    private void initializeFragment() {
        Log.info("NoteDetailFragment:initializeFragment ", this);

        // Both callbacks must run before loading begins, because the chain needs the activity for
        // the data managers and the root view for the final UI pass.
        getAvailableView(rootView -> {
            getAvailableActivity(activity -> {

                // This is only the summary note from the overview list. It supplies the ID and
                // type used to fetch and decode the full detail.
                Note note = BundleHelper.getObject(getArguments(), "note", Note.class, activity);
                // The detail arrives as raw JSON text rather than an object, because its shape
                // depends on the note type.
                NotesDataManager.getNoteDetail(note.getNoteID(), true, activity, noteWithDetailsJson -> {
                    Log.info("NoteDetailFragment:initializeFragment noteWithDetailsJson = " + noteWithDetailsJson, this);

                    // The detail JSON is mapped onto the concrete subclass matching the note type
                    Note noteDetail;
                    // The concrete class is picked from the summary note's type. Any type other
                    // than the three named ones is decoded as NoteOther. This choice is what makes
                    // the casts in intializeUI match the object's runtime class.
                    if (note.getNoteTypeEnum() == NoteTypes.SickNote) {
                        noteDetail = (Note) new JsonMapper<>(activity).read(noteWithDetailsJson.getBytes(), NoteSickNote.class);
                    } else if (note.getNoteTypeEnum() == NoteTypes.DrivingLicense) {
                        noteDetail = (Note) new JsonMapper<>(activity).read(noteWithDetailsJson.getBytes(), NoteDrivingLicense.class);
                    } else if (note.getNoteTypeEnum() == NoteTypes.ExpenseNote) {
                        noteDetail = (Note) new JsonMapper<>(activity).read(noteWithDetailsJson.getBytes(), NoteExpenseNote.class);
                    } else {
                        noteDetail = (Note) new JsonMapper<>(activity).read(noteWithDetailsJson.getBytes(), NoteOther.class);
                    }

                    loadNoteInfo(noteDetail, activity, rootView);
                });
            });
        });
    }

    private void loadNoteInfo(Note note, FragmentActivity activity, View rootView) {
        Log.info("NoteDetailFragment::loadNoteInfo", this);
        // Note info is looked up by the note's flow ID, not its note ID. It supplies the field
        // labels and visibility flags used in intializeUI.
        NotesDataManager.getNoteInfo(note.getNoteFlowID(), false, activity, noteInfo -> {
            loadAttachments(note, noteInfo, activity, rootView);
        });
    }

    private void loadAttachments(Note note, NoteInfo noteInfo, FragmentActivity activity, View rootView) {
        Log.info("NoteDetailFragment::loadAttachments", this);
        // The files are requested with the fixed value 484 together with the note ID. The callback
        // receives them as a Blob array.
        FileDataManager.getFiles(484, note.getNoteID(), false, activity, blobs -> {
            // The progress dialog is dismissed only here, at the end of the chain, so it stays up
            // across all three loads.
            JsonClient.dismissProgressDialog();
            // Kept on the fragment so that a later tap on the attachments row can reach the same
            // array without loading it again.
            this.blobs = blobs;
            intializeUI(note, noteInfo, blobs, activity, rootView);
        });
    }

    /**
     * Fills the layout in two parts. Common fields and field labels are set for every note. Then
     * only the fields that the note info marks visible are revealed, and which fields can appear
     * depends on the note type.
     */
    private void intializeUI(Note note, NoteInfo noteInfo, Blob[] blobs, Activity activity, View rootView) {
        Log.info("NoteDetailFragment::intializeUI", this);

        ((TextView) rootView.findViewById(R.id.tvDescription)).setText(note.getNoteLabel());

        ((TextView) rootView.findViewById(R.id.tvCreatedBy)).setText(note.getCreatedNM());

        // Locale.FRANCE with this pattern gives a zero-padded day, then month, then a four-digit
        // year, followed by a 24-hour time such as 14:07.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
        ((TextView) rootView.findViewById(R.id.tvCreatedOn)).setText(formatter.format(note.getCreationDateTime()));

        ((TextView) rootView.findViewById(R.id.tvNoteType)).setText(TranslationHelper.getTranslation(activity, note.getNoteTypeEnum().getTranslationKey()));

        // Start and end are combined into one period string by CalendarUtil rather than being
        // formatted separately.
        String noteStart = CalendarUtil.getFormattedPeriod(note.getNoteStart(), note.getNoteEnd());
        ((TextView) rootView.findViewById(R.id.tvDates)).setText(noteStart);

        ((TextView) rootView.findViewById(R.id.tvRecord)).setText(note.getRecordLabel());

        ((TextView) rootView.findViewById(R.id.remarkLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "remark", null));
        ((TextView) rootView.findViewById(R.id.hoursLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "minutes", null));
        ((TextView) rootView.findViewById(R.id.amountLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "amount", null));
        ((TextView) rootView.findViewById(R.id.distanceLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "distance", null));

        // Each branch casts to the subclass chosen in initializeFragment for the same type value,
        // so the casts match.
        if (note.getNoteTypeEnum() == NoteTypes.DrivingLicense) {

            NoteDrivingLicense noteDrivingLicense = (NoteDrivingLicense) note;

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark")) {
                // The code only ever sets these layouts to VISIBLE and never hides them. A field
                // stays in whatever state the layout gives it unless the note info marks it
                // visible.
                rootView.findViewById(R.id.remarkLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvRemark)).setText(noteDrivingLicense.getRemark());
            }

        } else if (note.getNoteTypeEnum() == NoteTypes.ExpenseNote) {

            NoteExpenseNote noteExpenseNote = (NoteExpenseNote) note;

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark")) {
                rootView.findViewById(R.id.remarkLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvRemark)).setText(noteExpenseNote.getRemark());
                ((TextView) rootView.findViewById(R.id.remarkLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "remark", null));
            }

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes")) {
                // Minutes are stored as a count and turned into an hour display by HourConvertor
                // before being shown.
                rootView.findViewById(R.id.hoursLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvHours)).setText(HourConvertor.convertMinutesToHour(noteExpenseNote.getMinutes()));
            }

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount")) {
                // Only the string form is changed: a value printed as 12.5 is shown as 12,5. No
                // other number formatting is applied.
                rootView.findViewById(R.id.amountLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvAmount)).setText(String.valueOf(noteExpenseNote.getAmount()).replace('.', ','));
            }

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance")) {
                rootView.findViewById(R.id.distanceLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvDistance)).setText(String.valueOf(noteExpenseNote.getDistance()).replace('.', ','));
            }

        } else if (note.getNoteTypeEnum() == NoteTypes.SickNote) {

            NoteSickNote noteSickNote = (NoteSickNote) note;

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark")) {
                rootView.findViewById(R.id.remarkLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvRemark)).setText(noteSickNote.getRemark());
                ((TextView) rootView.findViewById(R.id.remarkLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "remark", null));
            }

        } else if (note.getNoteTypeEnum() == NoteTypes.Other) {

            // Note types that match none of the four branches get only the common fields above,
            // and no optional field is revealed.
            NoteOther noteOther = (NoteOther) note;

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "remark")) {
                rootView.findViewById(R.id.remarkLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvRemark)).setText(noteOther.getRemark());
                ((TextView) rootView.findViewById(R.id.remarkLabel)).setText(NoteFieldHelper.getNoteFieldLabel(noteInfo, "remark", null));
            }

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "minutes")) {
                rootView.findViewById(R.id.hoursLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvHours)).setText(HourConvertor.convertMinutesToHour(noteOther.getMinutes()));
            }

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "amount")) {
                rootView.findViewById(R.id.amountLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvAmount)).setText(String.valueOf(noteOther.getAmount()).replace('.', ','));
            }

            if (NoteFieldHelper.noteFieldIsVisible(noteInfo, "distance")) {
                rootView.findViewById(R.id.distanceLayout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tvDistance)).setText(String.valueOf(noteOther.getDistance()).replace('.', ','));
            }

        }

        ((TextView) rootView.findViewById(R.id.tvAttachments)).setText(String.valueOf(blobs.length));
    }

    /**
     * Reads the blobs field set by loadAttachments rather than loading files again.
     */
    private void showAttachments() {
        Log.info("NoteDetailFragment:showAttachments", this);

        getAvailableActivity(activity -> {
            // Both null, meaning the load is not finished, and an empty array lead to the message
            // below instead of an empty attachments screen.
            if (blobs != null && blobs.length > 0) {
                NoteAttachmentsFragment noteAttachmentsFragment = NoteAttachmentsFragment.newInstance(blobs, activity);
                ((MainActivity) getActivity()).displayFragment(noteAttachmentsFragment, null);
            } else {
                Toast.makeText(activity, R.string.TRL001107, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(final View view) {

        Log.info("NoteDetailFragment:onClick", this);

        getAvailableView(rootView -> {

            // The tapped view is compared with the attachments row of the current root view. Any
            // other view that reaches this listener is ignored.
            if (view.equals(rootView.findViewById(R.id.attachmentsItem))) {
                showAttachments();
            }
        });

    }
}
