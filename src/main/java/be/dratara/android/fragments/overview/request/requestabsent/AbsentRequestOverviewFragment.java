/*
 * Shows a pull-to-refresh list of absence requests for either one person or a group, limited to a
 * date range that the base class stores. Every load clears the adapter, then fetches records
 * through RequestAbsencesDataManager with the current status, future-only and assigned-to-me
 * filters. It then sorts them, adds them to the adapter, and finally stops both pull-to-refresh
 * spinners and dismisses the progress dialog. Filter changes return through onActivityResult with
 * request code 1, date picks through onDateRangePicked and pulls through doRefresh, and each of
 * these reloads passing false as cacheAccessEnabled. Tapping a row outside bulk mode opens a
 * RequestDetailFragment for that request.
 */
package be.dratara.android.fragments.overview.request.requestabsent;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.filter.AbsentRequestsGroupByModes;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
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
import be.dratara.framework.client.model.personnel.RequestAbsentBase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class AbsentRequestOverviewFragment extends RequestOverviewFragment implements AdapterView.OnItemClickListener, OnRefreshListener, DateRangeNavigotorListener, View.OnClickListener
{

    /**
     * Argument setup is left to the base class's initializeBundle, so the overview type and
     * no-filter flag are read back later through getOverviewTypes and isNoFilter.
     */
    public static AbsentRequestOverviewFragment newInstance(OverviewTypes overviewTypes, boolean isNoFilter, Activity context)
    {
        AbsentRequestOverviewFragment fragment = new AbsentRequestOverviewFragment();
        initializeBundle(fragment, overviewTypes, isNoFilter, context);
        return fragment;
    }


    /**
     * A new adapter is built on each call, bound to the current overview type. The initFragment
     * flag is passed straight through as cacheAccessEnabled, whereas every later reload in this
     * class passes false.
     */
    @Override
    public void initializeFragment(boolean initFragment)
    {
        setAdapter(new AbsentRequestOverviewAdapter(getActivity(), getOverviewTypes()));
        loadAbsentRequestOverview(initFragment);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.info("AbsentRequestOverviewFragment::onOptionsItemSelected", this);
        // The extras tell FilterActivity which fragment opened it and for which overview type.
        if (item.getItemId() == R.id.menu_filter)
        {
            Intent intent = new Intent(getActivity(), FilterActivity.class);
            intent.putExtra("filterParent", getClass().getName());
            intent.putExtra("filterOverviewType", getOverviewTypes().toString());

            // When filtering is on, settingTypes and dateViewTypes are bit masks made by OR-ing
            // enum values. PERSON adds personnel selection to group and date range, while other
            // types get group and date range plus the group-by option. When isNoFilter is true,
            // only the group-by flag is sent.
            if (!super.isNoFilter())
            {
                switch (getOverviewTypes())
                {
                    case PERSON:
                    {
                        intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Personnel.getValue() | FilterTypes.Daterange.getValue());
                        intent.putExtra("dateViewTypes", DateViewTypes.Year.getValue() | DateViewTypes.Month.getValue());
                        intent.putExtra("filterRequests", true);
                        intent.putExtra("filterAbsentRequests", true);
                        break;
                    }
                    default:
                    {
                        // Focus filter = options for a group
                        intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Daterange.getValue());
                        intent.putExtra("dateViewTypes", DateViewTypes.Year.getValue() | DateViewTypes.Month.getValue());
                        intent.putExtra("groupByAbsenceRequests", true);
                        intent.putExtra("filterRequests", true);
                        intent.putExtra("filterAbsentRequests", true);
                        break;
                    }
                }

            }
            else
            {
                intent.putExtra("groupByAbsenceRequests", true);
            }
            // Request code 1 must match the check in onActivityResult, or the list is not reloaded
            // after filtering.
            startActivityForResult(intent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Log.info("AbsentRequestOverviewFragment::onActivityResult", this);
        getAvailableActivity(context ->
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (requestCode == 1)
                {
                    Log.info("AbsentRequestOverviewFragment::onActivityResult in if", context);
                    loadAbsentRequestOverview(false);
                    // After the reload is started, the navigator is set to the stored date range,
                    // so the range shown matches what the filter screen saved.
                    getDateRangeNavigator().setDateRange(super.getDateRange(context));
                }
            }
        });
    }


    /**
     * Reads every filter value from the base class for the given context, then asks the data
     * manager for matching records. The callback fills the adapter.
     */
    private void loadAbsentRequestsOverview(final Date startDate, final Date endDate, boolean cacheAccessEnabled)
    {
        Log.info("AbsentRequestOverviewFragment::loadAbsentRequestsOverview with startDate " +  startDate + " ; endDate = " + endDate, this);
        getAvailableView(view ->
        {
            getAvailableActivity(context ->
            {
                String personnelID = super.getUser(context);
                String groupID = super.getGroupGroup(context);
                List personnelStatusFilter = StatusFilterHelper.getPersonnelStatusFilter(this, context);
                List groupStatusFilter = StatusFilterHelper.getGroupStatusFilter(this, context);
                boolean onlyFutureAbsencesPersonnel = isAbsencesOnlyFuturePersonnel(context);
                boolean onlyFutureAbsencesGroup = isAbsencesOnlyFutureGroup(context);
                boolean onlyAssignedToMePersonnel = isRequestsOnlyAssignedToMePersonnel(context);
                boolean onlyAssignedToMeGroup = isRequestsOnlyAssignedToMeGroup(context);

                // In filtered mode, a PERSON overview needs a personnel ID and a GROUP overview
                // needs a group ID. Without one, no request is made: the spinners and progress
                // dialog are closed and the list stays as the caller cleared it.
                if (!isNoFilter())
                {
                    if (getOverviewTypes() == OverviewTypes.PERSON && personnelID == null)
                    {
                        this.getPullToRefreshLayout1().setRefreshComplete();
                        this.getPullToRefreshLayout2().setRefreshComplete();
                        JsonClient.dismissProgressDialog();
                        return;
                    }
                    else if (getOverviewTypes() == OverviewTypes.GROUP && groupID == null)
                    {
                        this.getPullToRefreshLayout1().setRefreshComplete();
                        this.getPullToRefreshLayout2().setRefreshComplete();
                        JsonClient.dismissProgressDialog();
                        return;
                    }
                }

                // The third-from-last argument is the inverse of cacheAccessEnabled, so passing
                // false here sends true to the data manager.
                RequestAbsencesDataManager.getRequestAbsences(personnelID, groupID, onlyFutureAbsencesPersonnel, onlyFutureAbsencesGroup, onlyAssignedToMePersonnel, onlyAssignedToMeGroup, personnelStatusFilter, groupStatusFilter, getOverviewTypes(), startDate, endDate, isNoFilter(), !cacheAccessEnabled, context, (requestAbsentBases) ->
                        {
                            if (requestAbsentBases != null)
                            {
                                // checkMayBulk sees the full, unsorted array before the bulk-mode
                                // filter below drops any records.
                                checkMayBulk(requestAbsentBases, view);

                                Log.info("AbsentRequestOverviewFragment::loadAbsentRequestsOverview requestAbsentBases != null", this);
                                Log.info("AbsentRequestOverviewFragment::loadAbsentRequestsOverview response != null created requestAbsentBases array : " + requestAbsentBases.length, this);
                                // The group-by mode is handed to the adapter before any record is
                                // added.
                                AbsentRequestsGroupByModes absenceRequestsGroupByModes = super.getAbsentRequestsGroupByMode(context);
                                ((AbsentRequestOverviewAdapter) getAdapter()).setAbsenceRequestsGroupByModes(absenceRequestsGroupByModes);

                                // Sort
                                if (getOverviewTypes() == OverviewTypes.PERSON)
                                {
                                    // A person's requests are ordered by creation date. Group
                                    // lists are ordered by employee name in EMPLOYEE mode, and by
                                    // sortByAbsence in every other mode.
                                    RequestSortHelper.sortByCreationDT(requestAbsentBases);
                                }
                                else
                                {
                                    AbsentRequestsGroupByModes mode = getAbsentRequestsGroupByMode(context);

                                    switch (mode)
                                    {
                                        case EMPLOYEE:
                                        {
                                            RequestSortHelper.sortByEmployeeName(requestAbsentBases);
                                            break;
                                        }
                                        default:
                                        {
                                            sortByAbsence(requestAbsentBases);
                                        }
                                    }
                                }

                                for (RequestAbsentBase absentRequestBase : requestAbsentBases)
                                {
                                    // Outside bulk mode every record is added. In bulk mode only
                                    // RequestPending records are added, so for a result of one
                                    // pending and two approved requests the list shows one row.
                                    if (!isInBulkMode() || (isInBulkMode() && absentRequestBase.getRequestStatusEnum() == Status.RequestPending))
                                    {
                                        ((AbsentRequestOverviewAdapter) getAdapter()).addAbsentRequestRecord(absentRequestBase);
                                    }
                                }

                                // The adapter is notified once, after all rows are added, rather
                                // than once per record.
                                getAdapter().notifyDataSetChanged();
                            }
                            else
                            {
                                Log.info("AbsentRequestOverviewFragment::loadAbsentRequestsOverview requestAbsentBases == null", this);
                            }

                            // Notify PullToRefreshLayout that the refresh has finished
                            this.getPullToRefreshLayout1().setRefreshComplete();
                            this.getPullToRefreshLayout2().setRefreshComplete();

                            // The progress dialog is dismissed on both the null and the non-null
                            // result paths.
                            JsonClient.dismissProgressDialog();
                        });
            });
        });
    }

    /**
     * Sorts the array in place by record label in ascending order. Equal labels fall back to
     * creation date, newest first. For example, two records labelled "A" created at 10:00 and
     * 12:00 end up with the 12:00 one first.
     */
    private void sortByAbsence(RequestAbsentBase[] list)
    {

        Arrays.sort(list, (lhsRequestAbsentBase, rhsRequestAbsentBase) ->
        {

            int compare = lhsRequestAbsentBase.getRecordLabel().compareTo(rhsRequestAbsentBase.getRecordLabel());
            if (compare != 0)
            {
                return compare;
            }

            // If the absence matches, sort by creationDT (LIFO)
            return rhsRequestAbsentBase.getCreationDT().compareTo(lhsRequestAbsentBase.getCreationDT());
        });
    }


    // /////////////////////
    // Refresh management //
    // /////////////////////

    private void loadAbsentRequestOverview(boolean cacheAccessEnabled)
    {
        // The adapter is emptied and notified before the asynchronous load starts, so old rows
        // disappear at once. The start and end dates come from the stored date range, and the
        // header text is set to the user name or the group name depending on the overview type.
        Log.info("AbsentRequestOverviewFragment::loadAbsentRequestOverview without startDate", this);
        getAvailableView(view ->
        {
            getAvailableActivity(context ->
            {
                ((AbsentRequestOverviewAdapter) getAdapter()).clearAbsentRequestOverviewRecords();
                getAdapter().notifyDataSetChanged();
                loadAbsentRequestsOverview(super.getDateRange(context).getStartDate(), super.getDateRange(context).getEndDate(), cacheAccessEnabled);

                if (getOverviewTypes() == OverviewTypes.PERSON)
                {
                    ((TextView) view.findViewById(R.id.personOrGroup)).setText(super.getUserName(context));
                }
                else
                {
                    ((TextView) view.findViewById(R.id.personOrGroup)).setText(super.getGroupNameForGroup(context));
                }

            });
        });
    }

    // ///////////////////
    // Item management //
    // ///////////////////

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {

        // The clicked record is taken from the request_list ListView at the tapped position and
        // cast to RequestAbsentBase. In bulk mode a tap does nothing here.
        Log.info("AbsentRequestOverviewFragment::onItemClick", this);
        getAvailableView(view ->
        {
            getAvailableActivity(context ->
            {
                ListView list = view.findViewById(R.id.request_list);

                if (!isInBulkMode())
                {
                    RequestDetailFragment requestDetailFragment = RequestDetailFragment.newInstance((RequestAbsentBase) list.getItemAtPosition(position), context, RequestDetailFragment.RequestMode.ABSENT);

                    ((MainActivity) getActivity()).displayFragment(requestDetailFragment, null);
                }
            });
        });


    }


    // //////////////////////////////
    // DateRangePicker management //
    // //////////////////////////////

    @Override
    public void onDateRangePicked(DateRange dateRange)
    {
        // The picked range is stored first because loadAbsentRequestOverview reads its dates back
        // from that stored range.
        Log.info("AbsentRequestOverviewFragment::onDateRangePicked " + dateRange.getStartDate(), this);

        getAvailableActivity(context ->
        {
            super.setDateRange(dateRange, context);
            loadAbsentRequestOverview(false);
        });
    }

    @Override
    protected void doRefresh()
    {
        // A pull-to-refresh gesture reloads with cacheAccessEnabled set to false.
        loadAbsentRequestOverview(false);
    }
}
