/*
 * Shows one day's clockings. newInstance puts the day record into the fragment arguments, and
 * onCreate reads it back. Once the activity is created, the list is wired to a new
 * ClockingsAdapter and filled. loadClockings writes the employee name and planning date into the
 * header and copies every clocking of the day into the adapter.
 */
package be.dratara.android.fragments.daymodel.clockings;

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
import be.dratara.framework.client.model.timerecording.ClockingTime;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Clockings fragment.
 */
public class ClockingsFragment extends BaseFragment {
	
	/**
	 * Created in initializeFragment, which is the only caller of loadClockings and calls it only
	 * after this is set.
	 */
	private ClockingsAdapter clockingsAdapter = null;
	private DayDetail dayDetail;
	
	public static final ClockingsFragment newInstance(DayDetail dayDetail, Activity activity) {
		Log.info("ClockingsFragment::newInstance", activity);
		ClockingsFragment fragment = new ClockingsFragment();
		Bundle args = new Bundle(1);
		// Kept in the arguments bundle rather than only in a field, so onCreate can read it back,
		// also when the system recreates the fragment.
		BundleHelper.putObject(args, dayDetail, "dayDetail",activity);
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.info("ClockingsFragment::onCreate", this);
		// If dayDetail stays null, loadClockings leaves the list empty and the header texts
		// unchanged.
		getAvailableActivity(activity->
			this.dayDetail = BundleHelper.getObject(getArguments(), "dayDetail", DayDetail.class, activity)
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.info("ClockingsFragment::onCreateView", this);
		return inflater.inflate(R.layout.fragment_clockings, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.info("ClockingsFragment::onActivityCreated", this);
		
		initializeFragment();
	}
	
	private void initializeFragment() {
		Log.info("ClockingsFragment::initializeFragment", this);
		getAvailableActivity(activity ->
			getAvailableView(view -> {
				ListView clockingsList = (ListView) view.findViewById(R.id.clockings_list);
				clockingsAdapter = new ClockingsAdapter(activity);
				clockingsList.setAdapter(clockingsAdapter);
				loadClockings();
			})
		);
		
	}

	private void loadClockings() {
		Log.info("ClockingsFragment::loadClockings", this);

		getAvailableView(view -> {
			// Cleared first so a repeated load replaces the rows instead of appending duplicates.
			clockingsAdapter.clearClockingRecords();
			if (this.dayDetail != null) { // Check if saved clocking records are available.
				((TextView) view.findViewById(R.id.employeeName)).setText(this.dayDetail.getEmployeeName());
				// Numeric format with slashes: day and month are zero-padded to two digits and the
				// year has four.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
				((TextView) view.findViewById(R.id.date)).setText(sdf.format(this.dayDetail.getPlanningDate()));
				for(ClockingTime time : dayDetail.getClockings()) {
					clockingsAdapter.addClockingRecord(time);
				}
				// The rows added above are only drawn after this notification.
				clockingsAdapter.notifyDataSetChanged();
			}
		});
	}

}
