/*
 * Shows a grid of employee presence cards for the group chosen in the filter settings. The grid
 * reloads when a search is submitted, when the configuration changes and when the filter screen
 * returns OK. Each reload goes through loadPip, which fetches items through MonitorDataManager and
 * hands them to displayPipItems, which clears the table and rebuilds rows of PipItemCard views. A
 * card is kept only when the employee name contains the search query and the item's state is
 * enabled in the inherited filter settings. The pullToRefreshLayout field is assigned in
 * onCreateView and used again by the fetch callback to end the refresh indicator.
 */
package be.dratara.android.fragments.overview.pip;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;

import be.dratara.android.R;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.datamanager.MonitorDataManager;
import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.ColumnHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.monitor.PipItemStates;
import be.dratara.framework.client.model.monitor.PipItem;

import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class PipFragment extends FilterFragment {

    // Variables
    private PullToRefreshLayout pullToRefreshLayout = null;

    // Methods
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilds the grid after a configuration change such as a rotation, so the column count
        // from ColumnHelper is computed again; false is passed as the refreshing flag.
        initializeFragment(false);
    }

    // Methods
    public static PipFragment newInstance() {
        // Creates the fragment with no arguments; its state comes from the base class filter
        // settings and from the view.
        return new PipFragment();
    }

    // Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Super
        super.onCreate(savedInstanceState);

        // Log
        Log.info("PipFragment::onCreate", this);

        // Create option menu
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout, wires pull-to-refresh to this fragment and makes the keyboard search
     * action reload the list; the field assigned here must be set before any loadPip callback ends
     * the refresh.
     */
    @Override
    public View onCreateView(final LayoutInflater a_layoutInflater, final ViewGroup a_viewGroup, Bundle savedInstanceState) {
        // Log
        Log.info("PipFragment::onCreateView", this);

        // Inflate
        View view = a_layoutInflater.inflate(R.layout.fragment_pip, a_viewGroup, false);

        // Refresh
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pipRefreshPull);
        // The pull-to-refresh setup needs an activity, so it is deferred through
        // getAvailableActivity; this fragment is passed as the listener.
        getAvailableActivity(activity -> {
            ActionBarPullToRefresh.from(activity)
                    .allChildrenArePullable()
                    .listener(this)
                    .setup(pullToRefreshLayout);
        });

        // Set on editor action listener
        SearchView search = (SearchView) view.findViewById(R.id.search);
        // The SearchView's inner text field is looked up by its framework resource name so that
        // its editor action can be caught.
        int searchSrcTextId = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText  = (EditText) search.findViewById(searchSrcTextId);
        // Only the keyboard's search action triggers a reload; the query itself is read later, in
        // displayPipItems.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadPip(false);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        // Return view
        return view;
    }

    /**
     * Passes the refreshing flag to loadPip unchanged; onConfigurationChanged calls this with
     * false.
     */
    @Override
    public void initializeFragment(boolean a_isRefreshing) {
        // Log
        Log.info("PipFragment::initializeFragment", this);

        // Load PIP
        loadPip(a_isRefreshing);
    }

    /**
     * Handles the filter menu entry by opening FilterActivity; any other item goes to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem a_menuItem) {
        // Log
        Log.info("PipFragment::onOptionsItemSelected", this);

        // Depending on the id
        if (a_menuItem.getItemId() == R.id.menu_filter) {
            // Open filter activity
            getAvailableActivity(activity -> {
                Intent filterActivity = new Intent(activity, FilterActivity.class);
                // These extras select the group setting type and flag the filter as opened from
                // this screen; request code 1 is matched again in onActivityResult.
                filterActivity.putExtra("settingTypes", FilterTypes.Group.getValue());
                filterActivity.putExtra("filterPip", true);
                startActivityForResult(filterActivity, 1);
            });

            // Returning true tells the menu framework that the item was handled.
            return true;
        } else {
            return super.onOptionsItemSelected(a_menuItem);
        }
    }

    /**
     * A cancelled filter screen leaves the grid as it is; only RESULT_OK with request code 1
     * reloads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Log
        Log.info("PipFragment::onActivityResult", this);

        // Check result
        if (resultCode == Activity.RESULT_OK) {
            // Depending on the request code
            switch (requestCode) {
                case 1:
                    // Reload PIP with the new filter
                    loadPip(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nothing is fetched when no group is set; otherwise the group value is parsed to an int and
     * the inverse of a_isRefreshing is passed to getPipItems, so loadPip(false) passes true.
     */
    private void loadPip(boolean a_isRefreshing) {
        // Log
        Log.info("PipFragment::loadPip", this);

        getAvailableView(view -> {
            getAvailableActivity(activity -> {
                // Check group
                if (super.getGroupGroup(activity) != null) {
                    // Load PIP
                    MonitorDataManager.getPipItems(Integer.parseInt(super.getGroupGroup(activity)), a_isRefreshing == false, activity, pipItems -> {
                        // Log
                        Log.info("PipFragment::loadPip onSuccess", activity);
                        // Reset search cursor
                        ((SearchView) view.findViewById(R.id.search)).clearFocus();
                        // Depending on the response
                        if (pipItems != null) {
                            // Log
                            Log.info("PipFragment::loadPip response != null created pipItems array : " + pipItems.length, activity);
                            // A null response keeps the previous cards on screen, because the
                            // table is only cleared inside displayPipItems.
                            displayPipItems(pipItems);
                        } else {
                            Log.info("PipFragment::loadPip pipItems == null", activity);
                        }
                        // These two calls run for both null and non-null responses, so the refresh
                        // indicator and progress dialog close once the callback fires.
                        pullToRefreshLayout.setRefreshComplete();
                        JsonClient.dismissProgressDialog();
                    });
                }
            });
        });
    }

    /**
     * Rebuilds the card grid from scratch for the given items, filling each row left to right with
     * columnCount cards.
     */
    private void displayPipItems(final PipItem[] a_pipItems) {
        getAvailableView(view -> {
            getAvailableActivity(activity -> {
                // Get layout
                TableLayout pipItemsLayout = (TableLayout)view.findViewById(R.id.pipItemsLayout);
                // Clearing first keeps a reload from appending to the previous grid.
                pipItemsLayout.removeAllViews();

                // Variables
                TableRow tableRow = null;
                int itemCount = 0;
                // Row breaks are counted over shown cards only, so filtered-out items leave no
                // gaps.
                int columnCount = ColumnHelper.getColumnCount(this, activity);

                // Detect refresh profile picturs pref
                SecurePreferences prefsRefreshProfilePictures = new SecurePreferences(activity, "refreshProfilePicturesStore", "SECURE_PREFERENCES_KEY", true);
                // The flag is stored as a string and defaults to "false"; removing it right after
                // reading means only the first rebuild after it is set passes true to the cards.
                String refreshProfilePicturesValue = prefsRefreshProfilePictures.getString("refreshProfilePictures", String.valueOf(false));
                boolean refreshProfilePictures = Boolean.parseBoolean(refreshProfilePicturesValue);
                // Remove the refresh profile picture option from prefs since it must be loaded only once
                prefsRefreshProfilePictures.removeValue("refreshProfilePictures");

                // Fill layout
                for(PipItem pipItem : a_pipItems) {
                    // Check search
                    String pipSearch = ((SearchView)view.findViewById(R.id.search)).getQuery().toString();
                    // Case-insensitive substring match in the French locale; an empty query
                    // matches every name because every string contains "".
                    if (pipItem.getEmployee().getEmployeeName().toLowerCase(Locale.FRANCE).contains(pipSearch.toLowerCase(Locale.FRANCE))) {
                        // Check state
                        PipItemStates pipItemState = pipItem.getPipStatus().getPipItemStateEnum();
                        // Unknown items are shown whatever the filters say; every other listed
                        // state needs its matching filter enabled in the base class settings.
                        if ((pipItemState == PipItemStates.Absent && super.isPipAbsent(activity)) ||
                                (pipItemState == PipItemStates.Departed && super.isPipOut(activity)) ||
                                (pipItemState == PipItemStates.Error && super.isPipError(activity)) ||
                                (pipItemState == PipItemStates.Jobtrip && super.isPipJobTrip(activity)) ||
                                (pipItemState == PipItemStates.NoWorkingDay && super.isPipNoWorkingDay(activity)) ||
                                (pipItemState == PipItemStates.Present && super.isPipIn(activity)) ||
                                (pipItemState == PipItemStates.Unknown)) {
                            // Start a new row every columnCount items
                            if (itemCount % columnCount == 0) {
                                // Create table row and add it to the layout
                                tableRow = new TableRow(activity);
                                // With columnCount 3, shown items 0, 3 and 6 start new rows, so
                                // row one holds items 0 to 2 and row two holds items 3 to 5.
                                pipItemsLayout.addView(tableRow);
                            }
                            // Create pip card and add it to the current table row
                            PipItemCard pipItemCard = new PipItemCard(activity, pipItem.getPipStatus().getPipItemStateEnum(), pipItem.getEmployee().getEmployeeID(), pipItem.getEmployee().getEmployeeName(), pipItem.getEmployee().getPhoneWork(), pipItem.getPlanningDate(), refreshProfilePictures);
                            // tableRow is never null here, because itemCount starts at 0 and
                            // passes the modulo test before the first card is added.
                            tableRow.addView(pipItemCard);
                            // Update counter
                            ++itemCount;
                        }
                    }
                }
            });
        });
    }
}
