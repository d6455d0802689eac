/*
 * Lists the notes of one person or of a group over a date range and opens the detail of a tapped
 * note. Each load clears the adapter, fetches the notes for the current user or group and date
 * range, and sorts them to suit the view. It then fills the adapter and ends the progress and
 * pull-to-refresh indicators. Loads are started by initializeFragment, by a result coming back
 * from the filter screen, and by a new date range. The filter menu launches the filter screen with
 * a set of allowed options that depends on whether this is a person or a group overview.
 */
package be.dratara.android.fragments.overview.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.activities.settings.filter.NoteGroupByModes;
import be.dratara.android.datamanager.NotesDataManager;
import be.dratara.android.fragments.overview.ListViewOverviewFragment;
import be.dratara.android.util.GpsProgressDialog;
import be.dratara.android.util.Log;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.general.Note;

import java.util.Arrays;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NoteOverviewFragment extends ListViewOverviewFragment implements AdapterView.OnItemClickListener, OnRefreshListener, DateRangeNavigotorListener {

    public static ListViewOverviewFragment newInstance(OverviewTypes overviewType, Activity activity) {

        ListViewOverviewFragment fragment = new NoteOverviewFragment();

        // New instances always start with the Day date view type, whichever overview type is
        // given.
        ListViewOverviewFragment.setBundles(fragment, overviewType, DateViewTypes.Day, activity);

        return fragment;
    }

    /*****************************************************************************************************************************
     *********************************** LIFECYCLE ****************************************************************************************************************/

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Log.info("BalanceOverviewFragment::onCreateView", this);

        return super.onCreateView(inflater, container, R.layout.fragment_note_overview);
    }

    @Override
    public void initializeFragment(final boolean reload) {
        Log.info("NoteOverviewFragment::initializeFragment", this);

        getAvailableView(rootView -> {
            ListView notesListView = (ListView) rootView.findViewById(R.id.notes_list);
            // A new adapter is created on every initialization and attached to the list before
            // loading, so the load callback always fills the adapter the list is showing.
            super.setOverviewAdapter(new NoteOverviewAdapter(getActivity(), getOverviewTypes()));
            notesListView.setAdapter(super.getOverviewAdapter());
            notesListView.setOnItemClickListener(this);
            // The reload flag is passed through unchanged; loadNoteOverview hands its inverse to
            // the data manager.
            this.loadNoteOverview(reload);
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        Log.info("NoteOverviewFragment::onOptionsItemSelected " + this.getClass().getName(), this);

        if (menuItem.getItemId() == R.id.menu_filter) {

            Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
            filterIntent.putExtra("filterParent", getClass().getName());
            filterIntent.putExtra("filterOverviewType", getOverviewTypes().toString());

            switch (getOverviewTypes()) {
                case PERSON: {
                    // Options are combined as bit flags. A person overview may filter by group,
                    // personnel and date range, and may use the longer date views.
                    filterIntent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Personnel.getValue() | FilterTypes.Daterange.getValue());
                    filterIntent.putExtra("dateViewTypes", DateViewTypes.Period.getValue() | DateViewTypes.Year.getValue() | DateViewTypes.Month.getValue()
                            | DateViewTypes.Week.getValue() | DateViewTypes.Workweek.getValue());
                    break;
                }
                default: {
                    filterIntent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Daterange.getValue());
                    filterIntent.putExtra("dateViewTypes", DateViewTypes.Week.getValue() | DateViewTypes.Workweek.getValue() | DateViewTypes.Day.getValue());
                    // Only the group overview offers grouping of notes. It matches the group-by
                    // modes that the adapter and the sorts below support.
                    filterIntent.putExtra("groupByNotes", true);
                    break;
                }
            }

            // Request code 1 is what the filter screen's result comes back with; the handling is
            // left to the base class's onActivityResult.
            startActivityForResult(filterIntent, 1);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class is given a callback that reloads the overview with reload set to false.
        super.onActivityResult(requestCode, resultCode, () -> loadNoteOverview(false));
    }

    /*****************************************************************************************************************************
     *********************************** DATA RETRIEVAL *********************************************************************************************************************/

    /**
     * Loads the notes to display in the note overview.
     */
    private void loadNoteOverview(final boolean reload) {

        Log.info("NoteOverviewFragment::loadNoteOverview", this);

        getAvailableView(rootView -> {
            getAvailableActivity((activity) -> {

                ((NoteOverviewAdapter) this.getOverviewAdapter()).clearNoteOverviewRecords();
                // The list is emptied and redrawn before the fetch, so stale rows do not stay on
                // screen while new notes load.
                this.getOverviewAdapter().notifyDataSetChanged();

                if (this.getOverviewTypes() == OverviewTypes.PERSON) {
                    ((TextView) rootView.findViewById(R.id.personOrGroup)).setText(super.getUserName(activity));
                } else {
                    ((TextView) rootView.findViewById(R.id.personOrGroup)).setText(super.getGroupNameForGroup(activity));
                }

                // The data manager receives !reload, so a call with reload true passes false here.
                NotesDataManager.getNotes(this.getOverviewTypes(), super.getUser(activity),
                        super.getGroupGroup(activity), super.getDateRange(activity).getStartDate(),
                        super.getDateRange(activity).getEndDate(), !reload, activity, notes -> {

                            if (notes != null) {
                                Log.info("NoteOverviewFragment::loadNoteOverview notes != null", this);

                                // The adapter's group-by mode is updated from the same setting
                                // that picks the sort below. Its header logic relies on the rows
                                // being ordered by that key.
                                NoteGroupByModes noteGroupByModes = super.getNoteGroupByMode(activity);
                                ((NoteOverviewAdapter) this.getOverviewAdapter()).setNoteGroupByMode(noteGroupByModes);
                                // A person overview is ordered newest first. A group overview is
                                // ordered by record label or by note type, matching the adapter's
                                // grouping.
                                if (this.getOverviewTypes() == OverviewTypes.PERSON) {
                                    sortByCreationDate(notes);
                                } else {
                                    switch (noteGroupByModes) {
                                        case EMPLOYEE:
                                            sortByRecordLabel(notes);
                                            break;
                                        default:
                                            sortByNoteType(notes);
                                            break;
                                    }
                                }

                                for (Note note : notes) {
                                    ((NoteOverviewAdapter) this.getOverviewAdapter()).addNoteRecord(note);
                                }
                                this.getOverviewAdapter().notifyDataSetChanged();

                            } else {
                                Log.info("NoteOverviewFragment::loadNoteOverview notes == null", this);
                            }

                            // The indicators are ended whether or not notes came back, including
                            // when the result is null.
                            GpsProgressDialog.hideProgressDialog();

                            getPullToRefreshLayout1().setRefreshComplete();
                            getPullToRefreshLayout2().setRefreshComplete();
                        });
            });
        });
    }

    /**
     * The array is sorted in place, by ascending note type value with newest first inside each
     * type. The result is the contiguous runs the adapter needs to show one header per type.
     */
    private void sortByNoteType(Note[] notes) {
        Arrays.sort(notes, (note1, note2) -> {
            if (note1.getNoteType() == note2.getNoteType())
                return note2.getCreationDateTime().compareTo(note1.getCreationDateTime());
            else
                return note1.getNoteType() - note2.getNoteType();
        });
    }

    /**
     * Newest first: the comparator compares note2 to note1, so the later creation time sorts
     * earlier.
     */
    private void sortByCreationDate(Note[] notes) {
        Arrays.sort(notes, (note1, note2) -> note2.getCreationDateTime().compareTo(note1.getCreationDateTime()));
    }

    /**
     * Labels ascend, with newest first on a tie. With labels B, A, A and the two A notes created
     * at times t1 before t2, the order is A at t2, A at t1, then B.
     */
    private void sortByRecordLabel(Note[] notes) {
        Arrays.sort(notes, (note1, note2) -> {
            if (note1.getRecordLabel().equals(note2.getRecordLabel()))
                return note2.getCreationDateTime().compareTo(note1.getCreationDateTime());
            else
                return note1.getRecordLabel().compareTo(note2.getRecordLabel());
        });
    }



    /*****************************************************************************************************************************
     ***************************************** EVENTS ****************************************************************************************************************/

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Log.info("NoteOverviewFragment::onItemClick", this);
        getAvailableActivity(activity -> {
            this.getAvailableView(rootView -> {

                ListView notesListView = (ListView) rootView.findViewById(R.id.notes_list);
                // The note is taken from the list view at the tapped position, which is the
                // adapter's sorted order.
                Note note = (Note) notesListView.getItemAtPosition(position);

                NoteDetailFragment noteDetailFragment = NoteDetailFragment.newInstance(note, activity);

                ((MainActivity) getActivity()).displayFragment(noteDetailFragment, note.getNoteLabel());
            });
        });
    }


    @Override
    public void onDateRangePicked(final DateRange dateRange) {
        super.onDateRangePicked(dateRange);
        Log.info("NoteOverviewFragment::onDateRangePicked", this);
        // The base class stores the picked range first, so this reload fetches notes for the new
        // range.
        this.loadNoteOverview(false);
    }

}
