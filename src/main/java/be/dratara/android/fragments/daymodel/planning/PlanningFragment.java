/*
 * Shows one day's planned time slots. newInstance puts the day record into the fragment arguments,
 * and onCreate reads it back. After the activity is created, the planning list is bound to a new
 * PlanningAdapter and filled by loadPlanning. Loading clears the adapter, writes the employee name
 * and planning date into the header, adds every time slot of the day, notifies the list and then
 * calls JsonClient.dismissProgressDialog.
 */
package be.dratara.android.fragments.daymodel.planning;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Planning fragment 
 */
public class PlanningFragment extends BaseFragment {
	
	/**
	 * Created inside the callbacks in initializeFragment just before loadPlanning is called, so
	 * loadPlanning finds it set.
	 */
	private PlanningAdapter planningAdapter = null;
	private DayDetail dayDetail;
	
	public static final PlanningFragment newInstance(DayDetail dayDetail, Activity activity) {
		PlanningFragment fragment = new PlanningFragment();
		Bundle args = new Bundle(1);
		BundleHelper.putObject(args, dayDetail, "dayDetail", activity);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getAvailableActivity(
			activity-> { 
				Log.info("PlanningFragment::onCreate", activity);
				this.dayDetail = BundleHelper.getObject(getArguments(), "dayDetail",DayDetail.class, activity);
			}
		);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.info("PlanningFragment::onCreateView", this);
		return inflater.inflate(R.layout.fragment_planning, container, false);

    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initializeFragment();
	}
	
	private void initializeFragment() {
		Log.info("PlanningFragment::initializeFragment", this);
		// Needs both the view, for the list, and the activity, which PlanningAdapter uses for
		// translations and position text.
		getAvailableView(view ->
			getAvailableActivity(activity -> {
				ListView planningList = (ListView) view.findViewById(R.id.planning_list);
				this.planningAdapter = new PlanningAdapter(activity);
				planningList.setAdapter(this.planningAdapter);
				this.loadPlanning();
			})
		);
		
		
	}

	private void loadPlanning() {
		Log.info("PlanningFragment::loadPlanning", this);
		getAvailableView(view -> {
			// Cleared before the null check, so a reload never appends duplicates and a missing
			// day record shows an empty list.
			this.planningAdapter.clearPlanningRecords();

			if(dayDetail != null){
				((TextView) view.findViewById(R.id.employeeName)).setText(dayDetail.getEmployeeName());
				// Numeric date with slashes: day and month are zero-padded to two digits and the
				// year has four.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
				((TextView) view.findViewById(R.id.date)).setText(sdf.format(dayDetail.getPlanningDate()));

				for(PersonnelMatrixPlanning planning : dayDetail.getTimeSlots()) {
					planningAdapter.addPlanningRecord(planning);
				}
				planningAdapter.notifyDataSetChanged();
			}		
		});
		
		// Placed outside the view callback and the null check, so it is called on every load, even
		// when no rows were added.
		JsonClient.dismissProgressDialog();
	}

}
