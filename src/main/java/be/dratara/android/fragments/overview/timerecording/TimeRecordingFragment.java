/*
 * Shows time-recording day details for a person or group over the selected date range, with
 * filtering, refresh, date-range picking and a tap through to one day's detail. initializeFragment
 * builds the TimeRecordingAdapter, attaches it to the list and starts the first load. Later loads
 * come from the filter result, date-range picks and refresh. loadTimeRecording reads the
 * selection, filters and read permissions, clears the adapter, requests the days from
 * TimeOverviewDataManager and fills the adapter from the callback. Work that touches the view or
 * the activity runs inside getAvailableView and getAvailableActivity callbacks.
 */
package be.dratara.android.fragments.overview.timerecording;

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
import be.dratara.android.datamanager.TimeOverviewDataManager;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.fragments.overview.ListViewOverviewFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurityKeysHelper;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.DayDetail;

import java.util.Collections;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class TimeRecordingFragment extends ListViewOverviewFragment
        implements AdapterView.OnItemClickListener, OnRefreshListener,
                   DateRangeNavigotorListener {

    /**
     * New fragments start with the Day date view, which is passed to setBundles together with the
     * overview type.
     */
    public static TimeRecordingFragment newInstance(OverviewTypes overviewType, Activity activity) {
        TimeRecordingFragment newFragment = new TimeRecordingFragment();
        setBundles(newFragment, overviewType, DateViewTypes.Day, activity);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Uses its own layout, which holds the time recording list.
        Log.info("TimeRecordingFragment::onCreateView", this);
        return super.onCreateView(layoutInflater, viewGroup, R.layout.fragment_timerecording);
    }

    @Override
    public void initializeFragment(boolean isNoFilter) {
        Log.info("TimeRecordingFragment::initializeFragment", this);
        // Adapter setup and the first load run inside the view callback, since the list lives in
        // this fragment's layout.
        getAvailableView(getView -> {
            ListView listview = (ListView) getView.findViewById(R.id.timerecording_list);
            setOverviewAdapter(new TimeRecordingAdapter(getActivity(), getOverviewTypes()));
            listview.setAdapter(getOverviewAdapter());
            // onItemClick below depends on this registration.
            listview.setOnItemClickListener(this);
            loadTimeRecording(isNoFilter);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Log.info("TimeRecordingFragment::onOptionsItemSelected", this);
        // Handle item selection
        switch (menuItem.getItemId()) {
            case R.id.menu_filter:
                getAvailableActivity(activity -> {
                    Intent intent = new Intent(activity, FilterActivity.class);
                    intent.putExtra("filterParent", this.getClass().getName());
                    intent.putExtra("filterOverviewType", getOverviewTypes().toString());
                    // Marks the filter request as coming from time recording.
                    intent.putExtra("filterTimerecording", true);
                    switch (getOverviewTypes()) {
                        case PERSON: {
                            intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Personnel.getValue() | FilterTypes.Daterange.getValue());
                            // A person overview may pick month, week, workweek or day views and
                            // filter on personnel; other types get the group and date-range
                            // filters with the day view only.
                            intent.putExtra("dateViewTypes", DateViewTypes.Month.getValue() | DateViewTypes.Week.getValue() | DateViewTypes.Workweek.getValue() | DateViewTypes.Day.getValue());
                            break;
                        }
                        default:
                            intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Daterange.getValue());
                            intent.putExtra("dateViewTypes", DateViewTypes.Day.getValue());
                            break;
                    }
                    // Started inside the activity callback; the menu item is reported as handled
                    // either way.
                    startActivityForResult(intent, 1);
                });
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass receives the codes and this reload, which reloads with filters applied.
        super.onActivityResult(requestCode, resultCode, () -> {
            loadTimeRecording(false);
        });
    }

    private void loadTimeRecording(boolean isNoFilter) {
        getAvailableView(view -> {
            getAvailableActivity(activity -> {
                String groupAlias = null;
                // A group overview needs a selected group; without one only the refresh indicators
                // stop, and the existing rows stay because clearing happens after this check.
                if(getOverviewTypes() == OverviewTypes.GROUP) {
                    groupAlias = getGroupGroup(activity);
                    if(groupAlias == null) {
                        getPullToRefreshLayout1().setRefreshComplete();
                        getPullToRefreshLayout2().setRefreshComplete();
                        return;
                    }
                }

                ((TimeRecordingAdapter) getOverviewAdapter()).clearDayDetailRecords();
                getOverviewAdapter().notifyDataSetChanged();

                int errorFilter = getTimeRecordingErrorFilter(activity);
                boolean onlyNoticable = isTimeRecordingOnlyErrors(activity);

                Boolean showClockings;
                String selectedPersonId = getUser(activity);
                // A selected person id is required for every overview type, groups included; it
                // must be numeric, or Integer.parseInt throws NumberFormatException.
                if(selectedPersonId == null) {
                    getPullToRefreshLayout1().setRefreshComplete();
                    getPullToRefreshLayout2().setRefreshComplete();
                    return;
                }
                int entireteamPersonId = Integer.parseInt(selectedPersonId);
                // Group overviews always request clockings, person overviews request them only if
                // the security keys allow reading that person's clockings, and any other type
                // requests none.
                if(getOverviewTypes() == OverviewTypes.GROUP) {
                    showClockings = true;
                } else if(getOverviewTypes() == OverviewTypes.PERSON) {
                    showClockings = SecurityKeysHelper.isCanReadClockings(entireteamPersonId, activity);
                } else {
                    showClockings = false;
                }
                boolean showRemarks;
                // Remarks follow the same rule as clockings, using the remarks permission.
                if(getOverviewTypes() == OverviewTypes.GROUP) {
                    showRemarks = true;
                } else if(getOverviewTypes() == OverviewTypes.PERSON) {
                    showRemarks = SecurityKeysHelper.isCanReadRemarks(entireteamPersonId, activity);
                } else {
                    showRemarks = false;
                }
                Boolean showAttachment = true;

                if(getOverviewTypes() == OverviewTypes.PERSON) {
                    ((TextView) view.findViewById(R.id.personOrGroup)).setText(getUserName(activity));
                } else {
                    ((TextView) view.findViewById(R.id.personOrGroup)).setText(getGroupNameForGroup(activity));
                }

                // showClockings fills two consecutive parameters; the second-to-last flag is the
                // inverted isNoFilter argument.
                TimeOverviewDataManager.getTimeOverview(getOverviewTypes(),
                    entireteamPersonId,
                    groupAlias,
                    getDateRange(activity).getStartDate(),
                    getDateRange(activity).getEndDate(),
                    showClockings,
                    showClockings,
                    true,
                    showRemarks,
                    showAttachment,
                    errorFilter,
                    onlyNoticable,
                    false,
                    !isNoFilter,
                    activity,
                    dayDetailsWithDefinition -> {
                        Log.info("TimeRecordingFragment::loadTimeRecording onSuccess", activity);
                        if (dayDetailsWithDefinition != null) {
                            List<DayDetail> dayDetails = dayDetailsWithDefinition.getDayDetails();

                            if (getOverviewTypes() == OverviewTypes.GROUP) {
                                // Group rows are sorted by employee name with String.compareTo,
                                // which is case-sensitive: "Zoe" sorts before "adam" because
                                // uppercase letters come first.
                                Collections.sort(dayDetails, (a, b) -> a.getEmployeeName().compareTo(b.getEmployeeName()));
                            }

                            for (DayDetail dayDetail : dayDetails) {
                                // Each day's clockings are merged before the row is added, so the
                                // cell helper renders the merged set.
                                dayDetail.mergeClockings();
                                ((TimeRecordingAdapter) getOverviewAdapter()).addDayDetailRecord(dayDetail);
                            }
                            getOverviewAdapter().notifyDataSetChanged();
                        } else {
                            // A null result leaves the adapter empty, because it was cleared
                            // before the request.
                            Log.info("TimeRecordingFragment::loadTimeRecording dayDetailsWithDefinition == null", activity);
                        }
                        // Runs for null and non-null results alike, so the progress dialog and
                        // refresh indicators stop; the early returns above stop only the refresh
                        // indicators.
                        JsonClient.dismissProgressDialog();
                        getPullToRefreshLayout1().setRefreshComplete();
                        getPullToRefreshLayout2().setRefreshComplete();
                });
            });
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Log.info("TimeRecordingFragment::onItemClick", this);
        getAvailableView(getView -> {
            getAvailableActivity(activity -> {
                ListView timeRecordingListView = (ListView) getView.findViewById(R.id.timerecording_list);
                // Opens the detail screen for that row's date and employee, passing the current
                // error filter and only-errors setting so the detail applies the same filtering.
                DayDetail dayDetail = (DayDetail) timeRecordingListView.getItemAtPosition(position);
                int errorFilter = getTimeRecordingErrorFilter(activity);
                boolean onlyNoticable = isTimeRecordingOnlyErrors(activity);
                DayDetailFragment fragment = DayDetailFragment.newInstance(activity, dayDetail.getPlanningDate(), dayDetail.getEmployeeID(), errorFilter, onlyNoticable);
                ((MainActivity) activity).displayFragment(fragment, null);
            });
        });
    }

    @Override
    public void onDateRangePicked(DateRange dateRange) {
        // The superclass is called before the reload, which reads the range through getDateRange.
        super.onDateRangePicked(dateRange);
        loadTimeRecording(false);
    }

}
