/*
 * Shows the clocking requests of the selected person or group for the chosen date range, and lets
 * the user filter, refresh, pick a date range or open a request. Every reload goes through
 * loadClockingRequestOverview, which empties the adapter, starts loadClockingRequestsOverview and
 * sets the person or group title. The fetch runs once both the view and the activity are available
 * and fills the ClockingRequestOverviewAdapter from its callback. The filter screen is started
 * with request code 1; when it returns RESULT_OK, the list and the date range navigator are
 * refreshed. The adapter must be set in initializeFragment before any load, because every load
 * casts it and clears it.
 */
package be.dratara.android.fragments.overview.request.requestclocking;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.overview.request.RequestDetailFragment;
import be.dratara.android.fragments.overview.request.RequestOverviewFragment;
import be.dratara.android.fragments.overview.request.RequestSortHelper;
import be.dratara.android.fragments.overview.request.StatusFilterHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * The Fragment that lists all the Clocking requests of the selected person or group.<br/>
 * This class extends from {@link RequestOverviewFragment}.
 * @see be.dratara.android.fragments.overview.request.requestclocking.ClockingRequestOverviewAdapter
 */
public class ClockingRequestOverviewFragment extends RequestOverviewFragment implements AdapterView.OnItemClickListener, OnRefreshListener, DateRangeNavigotorListener, View.OnClickListener {

	
	/**
	 * Builds the fragment and hands its overview type, no-filter flag and activity to
	 * initializeBundle before returning it; callers receive it typed as BaseFragment.
	 */
	public static BaseFragment newInstance(OverviewTypes overviewType, boolean isNoFilter, Activity activity){

		ClockingRequestOverviewFragment clockingRequestOverviewFragment = new ClockingRequestOverviewFragment();
		
		ClockingRequestOverviewFragment.initializeBundle(clockingRequestOverviewFragment, overviewType, isNoFilter, activity);		
		
		return clockingRequestOverviewFragment;
	}
		
	
	@Override
	public void initializeFragment(boolean isNoFilter) {
            // The adapter is created before loading because both load methods cast getAdapter() to
            // ClockingRequestOverviewAdapter and clear it.
            setAdapter(new ClockingRequestOverviewAdapter(getActivity(), getOverviewTypes()));
            
            loadClockingRequestOverview(isNoFilter);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
            Log.info("ClockingRequestOverviewFragment::onOptionsItemSelected", this);
	    int menuItemId = menuItem.getItemId();

            // Only the filter item is handled here; any other item falls through to the
            // superclass.
            switch (menuItemId) {
                case R.id.menu_filter:

                            Intent intent = new Intent(getActivity(), FilterActivity.class);

		    intent.putExtra("filterParent", this.getClass().getName());
                    intent.putExtra("filterOverviewType", getOverviewTypes().toString());
                    switch (getOverviewTypes()) {
                        case PERSON:
                            // settingTypes is a bit mask: a person overview offers group,
                            // personnel and date-range filters, while every other type leaves out
                            // the personnel filter; both offer year and month date views.
                            intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Personnel.getValue() | FilterTypes.Daterange.getValue());
                            intent.putExtra("dateViewTypes", DateViewTypes.Year.getValue() | DateViewTypes.Month.getValue());
                            intent.putExtra("filterRequests", true);
                            break;
                        default:
                            intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Daterange.getValue());
                            intent.putExtra("dateViewTypes", DateViewTypes.Year.getValue() | DateViewTypes.Month.getValue());
                            intent.putExtra("filterRequests", true);
                            break;
                    }
                    // Request code 1 is the value onActivityResult checks to recognise this
                    // screen's result.
                    startActivityForResult(intent, 1);
                    return true;
            }

            return super.onOptionsItemSelected(menuItem);
	}

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.info("ClockingRequestOverviewFragment::onActivityResult", this);
            // Cancelled results and other request codes leave the list as it is.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1: {
                            Log.info("ClockingRequestOverviewFragment::onActivityResult in if", this);
                            // Reloads with filters applied, then updates the navigator so it shows
                            // the date range as it now stands.
                            loadClockingRequestOverview(false);
                            getAvailableActivity(activity -> getDateRangeNavigator().setDateRange(getDateRange(activity)));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }


        /**
         * Fetches the requests for the current date range and fills the adapter from the callback;
         * it clears first, so stale rows vanish at once, even before the view and the activity are
         * available.
         */
        private void loadClockingRequestsOverview(boolean isNoFilter) {
            ((ClockingRequestOverviewAdapter) getAdapter()).clearClockingRequestOverviewRecords();
            getAdapter().notifyDataSetChanged();
            getAvailableView(view -> getAvailableActivity(activity -> {
                Date startDate = getDateRange(activity).getStartDate();
                Date endDate = getDateRange(activity).getEndDate();
                Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview with startDate " + startDate + " ; endDate = " + endDate, activity);
                Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview noFilter " + isNoFilter(), activity);

                String selectedPersonId = getUser(activity);
                String selectedGroupAlias = getGroupGroup(activity);

                List selectedPersonnelStatusFilter = StatusFilterHelper.getPersonnelStatusFilter(this, activity);
                List selectedGroupStatusFilter = StatusFilterHelper.getGroupStatusFilter(this, activity);

                OverviewTypes overviewType = getOverviewTypes();
                // A person overview needs a selected person and a group overview needs a selected
                // group; without one no request is sent, so the progress dialog and both
                // pull-to-refresh indicators are stopped here, since no callback will run to stop
                // them.
                if ((overviewType == OverviewTypes.PERSON && selectedPersonId == null)
                        || (overviewType == OverviewTypes.GROUP && selectedGroupAlias == null)) {
                    JsonClient.dismissProgressDialog();
                    getPullToRefreshLayout1().setRefreshComplete();
                    getPullToRefreshLayout2().setRefreshComplete();
                    return;
                }
                // The second-to-last flag is the inverted isNoFilter argument of this call, while
                // the flag before the dates comes from the fragment's isNoFilter().
                RequestClockingsDataManager.getRequestClockings(
                    selectedPersonId,
                    selectedGroupAlias,
                    isRequestsOnlyAssignedToMePersonnel(activity),
                    isRequestsOnlyAssignedToMeGroup(activity),
                    selectedPersonnelStatusFilter,
                    selectedGroupStatusFilter,
                    overviewType,
                    startDate,
                    endDate,
                    isNoFilter(),
                    !isNoFilter,
                    activity,
                    requestClockingBases -> {
                        if (requestClockingBases != null) {
                            // In no-filter mode an empty result means there is nothing to show, so
                            // the app returns to the home screen instead of showing an empty list.
                            if (isNoFilter() && requestClockingBases.length == 0) {
                                MainActivity mainActivity = (MainActivity) activity;
                                mainActivity.popToHome();
                            } else {
                                checkMayBulk(requestClockingBases, view);

                                Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview requestAbsentBases != null", ClockingRequestOverviewFragment.this);

                                Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview response != null created requestClockingBases array : " + requestClockingBases.length, ClockingRequestOverviewFragment.this);

                                // Person lists are ordered by creation date and all others by
                                // employee name; the adapter's header logic relies on that order
                                // to group rows per employee.
                                if (getOverviewTypes() == OverviewTypes.PERSON) {
                                    RequestSortHelper.sortByCreationDT(requestClockingBases);
                                } else {
                                    RequestSortHelper.sortByEmployeeName(requestClockingBases);
                                }
                                for (RequestClockingBase requestClockingBase : requestClockingBases) {
                                    // Equivalent to adding the request when not in bulk mode, or
                                    // when it is pending; in bulk mode only requests that can be
                                    // ticked are listed.
                                    if ((!isInBulkMode()) || (isInBulkMode() && requestClockingBase.getRequestStatusEnum() == Status.RequestPending)) {
                                        ((ClockingRequestOverviewAdapter) getAdapter()).addAbsentRequestRecord(requestClockingBase);
                                    }
                                }
                                // One notification after all adds, so the list redraws once.
                                getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview requestClockingBases == null", ClockingRequestOverviewFragment.this);

                            // A null result in no-filter mode also returns home; with filters
                            // applied, the emptied list stays.
                            if (isNoFilter()) {
                                MainActivity mainActivity = (MainActivity) activity;
                                mainActivity.popToHome();
                            }
                        }
                        // Runs on every callback path, so the progress dialog and both refresh
                        // indicators always stop once a response arrives.
                        JsonClient.dismissProgressDialog();
                        getPullToRefreshLayout1().setRefreshComplete();
                        getPullToRefreshLayout2().setRefreshComplete();
                });
            }));
        }
	
	/**
	 * Reloads the Clocking request records and shows the name of the selected person or group.
	 */
	private void loadClockingRequestOverview(boolean isNoFilter) {
                Log.info("ClockingRequestOverviewFragment::loadClockingRequestOverview without startDate", this);
            ((ClockingRequestOverviewAdapter) getAdapter()).clearClockingRequestOverviewRecords();
            getAdapter().notifyDataSetChanged();
            loadClockingRequestsOverview(isNoFilter);
            // The title is set in its own availability callback, so it is updated even when the
            // fetch stops early for a missing selection.
            getAvailableView(view -> getAvailableActivity(activity -> {
                if (getOverviewTypes() == OverviewTypes.PERSON) {
                    ((TextView) view.findViewById(R.id.personOrGroup)).setText(getUserName(activity));
                } else {
                    ((TextView) view.findViewById(R.id.personOrGroup)).setText(getGroupNameForGroup(activity));
                }
            }));
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		Log.info("ClockingRequestOverviewFragment::onItemClick", this);
            getAvailableView(getView -> getAvailableActivity(activity -> {
                ListView clockingRequestlistView = (ListView) getView.findViewById(R.id.request_list);
                // In bulk mode a tap does nothing here; rows are selected through their checkboxes
                // instead.
                if (!isInBulkMode()) {
                    // Takes the item from the ListView rather than the adapter, then opens the
                    // detail screen in clocking mode.
                    RequestClockingBase requestClockingBase = (RequestClockingBase) clockingRequestlistView.getItemAtPosition(position);
                    RequestDetailFragment fragment = RequestDetailFragment.newInstance(requestClockingBase, activity, RequestDetailFragment.RequestMode.CLOCKING);
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.displayFragment(fragment, null);
                }
            }));
	}


	@Override
	public void onDateRangePicked(DateRange daterange) {
		Log.info("ClockingRequestOverviewFragment::onDateRangePicked " + daterange.getStartDate(), this);
            getAvailableActivity(activity -> {
                // The picked range is stored before reloading, so the load reads it through
                // getDateRange.
                setDateRange(daterange, activity);
                loadClockingRequestOverview(false);
            });
	}

    @Override
    protected void doRefresh() {
        // Pull-to-refresh reloads with filters applied.
        loadClockingRequestOverview(false);
    }
}
