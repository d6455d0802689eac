/*
 * Shows one day's remarks, with the employee name and the planning date above the list. The
 * DayDetail travels through the arguments bundle under the key dayDetail, written by newInstance
 * and read back in onCreate. onActivityCreated then creates the adapter and fills it through
 * loadAbsences. Remarks are listed in the order getRemarks returns them, with no sorting.
 */
package be.dratara.android.fragments.daymodel.remarks;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.general.Remark;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RemarksFragment extends BaseFragment {
    /** The DayDetail */
    private DayDetail dayDetail;

    /** The Remark record adapter */
    private RemarksAdapter remarksAdapter = null;

    /**
     * Factory like constructor, creating a new instance wrapping the data needed
     *
     * @param activity The parent activity
     * @return The wrapped fragment.
     */
    public static final RemarksFragment newInstance(DayDetail dayDetail, Activity activity) {
        RemarksFragment fragment = new RemarksFragment();
        Bundle data = new Bundle(1);
        BundleHelper.putObject(data, dayDetail, "dayDetail", activity);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("RemarksFragment::onCreate", this);
        // Runs before onActivityCreated, so dayDetail is set before loadAbsences checks it.
        getAvailableActivity(activity -> dayDetail = BundleHelper.getObject(getArguments(),
                "dayDetail", DayDetail.class, activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.info("RemarksFragment::onCreateView", this);
        return inflater.inflate(R.layout.fragment_remarks, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeFragment();
    }

    /**
     * Initializes the fragment's user interface
     */
    private void initializeFragment() {
        Log.info("RemarksFragment::initializeFragment", this);
        // Unlike the registers screen, this adapter needs no context, so only the view is required
        // here.
        getAvailableView(view -> {
            final ListView listView = (ListView) view.findViewById(R.id.remarks_list);
            remarksAdapter = new RemarksAdapter();
            listView.setAdapter(remarksAdapter);
            // Must come after remarksAdapter is assigned, because loadAbsences uses it straight
            // away.
            loadAbsences();
        });
    }

    /**
     * Loads the remark records
     */
    private void loadAbsences() {
        Log.info("RemarksFragment::loadRemarks", this);
        // Clear current records
        remarksAdapter.clearRemarkRecords();
        if (dayDetail != null){
            getAvailableView(view -> {
                TextView tvName = (TextView) view.findViewById(R.id.employeeName);
                tvName.setText(dayDetail.getEmployeeName());
                // Get planning date
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                TextView tvDate = (TextView) view.findViewById(R.id.date);
                tvDate.setText(sdf.format(dayDetail.getPlanningDate()));
                for (Remark remark : dayDetail.getRemarks()){
                    remarksAdapter.addRemarkRecord(remark);
                }
                // Needed because addRemarkRecord only changes the adapter's backing list.
                remarksAdapter.notifyDataSetChanged();
            });
        }
    }
}
