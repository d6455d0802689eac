package be.dratara.android.fragments.overview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import be.dratara.android.R;
import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.Log;
import be.dratara.android.views.DateRangeNavigator;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Class ListViewOverviewFragment
 * Inheritance: FilterFragment
 * Description: Parent for fragments that contain a listview with records over a date range.
 * 				A refresh pullbutton and a date range navigator are created by this class.
 * 				The date range navigator starts with the current date range of the filter.
 */

public class ListViewOverviewFragment extends FilterFragment implements DateRangeNavigotorListener
{
    private BaseAdapter overviewAdapter = null;
    private PullToRefreshLayout pullToRefreshLayout1 = null;
    private PullToRefreshLayout pullToRefreshLayout2 = null;
    private DateRangeNavigator dateRangeNavigator = null;


    /**
     * Stores both types in the arguments under "overviewtypes" and "dateviewtypes", the same keys
     * onCreate reads back. It replaces any arguments set before, so call it before the fragment is
     * attached.
     */
    public static final void setBundles(ListViewOverviewFragment listViewOverviewFragment, OverviewTypes overviewTypes, DateViewTypes dateViewTypes, Activity activity)
    {
        Bundle listViewOverviewFragmentBundle = new Bundle(2);
        BundleHelper.putObject(listViewOverviewFragmentBundle, dateViewTypes, "dateviewtypes", activity);
        BundleHelper.putObject(listViewOverviewFragmentBundle, overviewTypes, "overviewtypes", activity);
        listViewOverviewFragment.setArguments(listViewOverviewFragmentBundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("ListOverviewFragment::onCreate", this);


        // Take over the overview type and pass the date view type to the activity's intent
        getAvailableActivity(parentActivity -> {
            setOverviewTypes(BundleHelper.getObject(getArguments(), "overviewtypes", OverviewTypes.class, parentActivity));
            // The date view type goes on as its getValue() under the intent extra "dateViewTypes".
            // That key is spelled differently from the argument key, so code reading the intent
            // must use this spelling.
            parentActivity.getIntent().putExtra("dateViewTypes", BundleHelper.getObject(getArguments(), "dateviewtypes", DateViewTypes.class, parentActivity).getValue());
        });
        setHasOptionsMenu(true);
    }


    /**
     * This overload takes a layout resource id instead of saved state. The layout must contain
     * refreshPull1 and refreshPull2, and this fragment is the refresh listener for both.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int fragmentView) {
        View rootView = inflater.inflate(fragmentView, container, false);

        pullToRefreshLayout1 = (PullToRefreshLayout) rootView.findViewById(R.id.refreshPull1);
        // Now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(getActivity())
        // Mark All Children as pullable
        .allChildrenArePullable()
        // Set the OnRefreshListener
        .listener(this).setup(pullToRefreshLayout1);

        pullToRefreshLayout2 = (PullToRefreshLayout) rootView.findViewById(R.id.refreshPull2);
        // Now setup the PullToRefreshLayout
        ActionBarPullToRefresh.from(getActivity())
        // Mark All Children as pullable
        .allChildrenArePullable()
        // Set the OnRefreshListener
        .listener(this).setup(pullToRefreshLayout2);

        // The navigator starts at the filter's current date range and reports user picks back
        // through onDateRangePicked. It is only created when an activity is available, so until
        // then dateRangeNavigator stays null.
        getAvailableActivity(parentActivity -> {
            dateRangeNavigator = initDateRangeNavigator(rootView, getDateRange(parentActivity));
            dateRangeNavigator.addDateRangeNavigatorListener(this);
        });

        return rootView;
    }


    /**
     * This acts only on RESULT_OK with request code 1; any other result is ignored and the
     * callback never runs. The navigator is reset to the filter's range before the callback is
     * told, and it must already exist from onCreateView.
     */
    public void onActivityResult(int requestCode, int resultCode, ListViewOverviewFragmentActivityResultCallback listViewOverviewFragmentActivityResultCallback)
    {
        Log.info("ListOverviewFragment::onActivityResult", this);

        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
            Log.info("ListOverviewFragment::onActivityResult in if", this);
            getAvailableActivity(parentActivity -> {
                dateRangeNavigator.setDateRange(getDateRange(parentActivity));
                listViewOverviewFragmentActivityResultCallback.onActivityResultCompleted();
            });
        }
    }

    /**
     * Get Overview Adapter.
     *
     * @return the overviewAdapter
     */
    public BaseAdapter getOverviewAdapter() {
        return overviewAdapter;
    }


    /**
     * Set Overview Adapter.
     *
     * @param overviewAdapter the overviewAdapter to set
     */
    public void setOverviewAdapter(BaseAdapter overviewAdapter) {
        this.overviewAdapter = overviewAdapter;
    }


    /**
     * Get pullToRefreshLayout1.
     *
     * @return the pullToRefreshLayout1
     */
    public PullToRefreshLayout getPullToRefreshLayout1() {
        return pullToRefreshLayout1;
    }


    /**
     * Get pullToRefreshLayout2.
     *
     * @return the pullToRefreshLayout2
     */
    public PullToRefreshLayout getPullToRefreshLayout2() {
        return pullToRefreshLayout2;
    }


    /**
     * This writes the picked range into the filter through setDateRange; it does not reload the
     * list itself.
     */
    @Override
    public void onDateRangePicked(DateRange dateRange)
    {
        Log.info("ListOverviewFragment::onDateRangePicked " + dateRange.getStartDate(), this);
        getAvailableActivity(parentActivity -> setDateRange(dateRange, parentActivity));
    }


    /**
     * Intentionally empty here.
     */
    @Override
    public void initializeFragment(boolean ignoreServerCalled) {
    }
}
