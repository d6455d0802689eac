/*
 * Adapter that turns an in-memory list of notes into rows for the note overview list. Each row
 * shows the note label, an info line with the note's dates, and, in group view, a section header.
 * In group view the header is shown only on the first row of each run of consecutive notes that
 * share the grouping key: the record label in EMPLOYEE mode, or the note type otherwise. The
 * headers therefore rely on the caller adding notes already sorted by that key.
 */
package be.dratara.android.fragments.overview.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.settings.filter.NoteGroupByModes;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.general.Note;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NoteOverviewAdapter extends BaseAdapter {

    private ArrayList<Note> notes = new ArrayList<Note>();

    private OverviewTypes overviewType;

    private Context context;

    /**
     * EMPLOYEE is used until setNoteGroupByMode is called, which the overview fragment does each
     * time a load returns.
     */
    private NoteGroupByModes noteGroupByMode = NoteGroupByModes.EMPLOYEE;

    public NoteOverviewAdapter(Context context, OverviewTypes overviewType) {
        this.context = context;
        this.overviewType = overviewType;
    }

    public int getCount() {
        return notes.size();
    }

    public Object getItem(int i) {
        return notes.get(i);
    }

    public long getItemId(int i) {
        // The row ID is just the position, so IDs are not stable across reloads.
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        // Rows are recycled, so every branch below sets the header's visibility explicitly.
        // Otherwise a recycled row would keep a header from the note it showed before.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            rowView = inflater.inflate(R.layout.list_item_note_overview, viewGroup, false);
        }

        Note note = notes.get(position);

        TextView tvHeader = (TextView) rowView.findViewById(R.id.header);
        TextView label = (TextView) rowView.findViewById(R.id.label);
        TextView info = (TextView) rowView.findViewById(R.id.info);

        String headerText = "";

        if (overviewType == OverviewTypes.PERSON) {
            label.setText(note.getNoteLabel());
            tvHeader.setVisibility(View.GONE);
        } else if (overviewType == OverviewTypes.GROUP) {
            label.setText(note.getNoteLabel());

            switch (noteGroupByMode) {
                case EMPLOYEE:
                    int translationKey = note.getNoteTypeEnum().getTranslationKey();
                    headerText = TranslationHelper.getTranslation(context, translationKey) + " : ";

                    String header = note.getRecordLabel();
                    boolean hidden = false;
                    // A header is hidden only when the previous row has the same record label.
                    // With the labels A, A, B, headers appear on rows 0 and 2.
                    if (position != 0) {
                        Note previousNote = notes.get(position - 1);
                        if (header.equals(previousNote.getRecordLabel())) {
                            tvHeader.setVisibility(View.GONE);
                            hidden = true;
                        }
                    }

                    if (!hidden) {
                        tvHeader.setText(header);
                        tvHeader.setVisibility(View.VISIBLE);
                    }
                    break;
                // Any mode other than EMPLOYEE groups by note type. The roles swap here: the
                // translated type becomes the section header, and the record label becomes the
                // prefix of the info line.
                default:

                    header = TranslationHelper.getTranslation(context, note.getNoteTypeEnum().getTranslationKey());
                    headerText = note.getRecordLabel() + " : ";

                    hidden = false;
                    if (position != 0) {
                        Note previousNote = notes.get(position - 1);
                        if (note.getNoteTypeEnum() == previousNote.getNoteTypeEnum()) {
                            tvHeader.setVisibility(View.GONE);
                            hidden = true;
                        }
                    }

                    if (!hidden) {
                        tvHeader.setText(header);
                        tvHeader.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        String formattedDateTimeStartTime = formatter.format(note.getNoteStart());
        String formattedDateTimeEndTime = formatter.format(note.getNoteEnd());
        headerText = headerText + formattedDateTimeStartTime;

        // Dates are compared after formatting to the day. A note that starts and ends on the same
        // day shows one date, and one that spans two days shows "start - end".
        if (!formattedDateTimeStartTime.equals(formattedDateTimeEndTime)) {
            headerText = headerText + " - " + formattedDateTimeEndTime;
        }

        info.setText(headerText);

        return rowView;
    }

    public void addNoteRecord(Note note) {
        notes.add(note);
    }

    public void clearNoteOverviewRecords() {
        notes.clear();
    }

    public void setNoteGroupByMode(NoteGroupByModes noteGroupByMode) {
        this.noteGroupByMode = noteGroupByMode;
    }
}
