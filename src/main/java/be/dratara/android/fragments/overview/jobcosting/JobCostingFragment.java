/*
 * Shows job clocking records for one person or one group over a date range, using
 * JobCostingAdapter. initializeFragment attaches a new adapter and starts loadJobCosting. Loading
 * runs again, skipping the cache, when the filter activity returns or a new date range is picked.
 * loadJobCosting empties the adapter, reads the current selection from the base fragment and asks
 * JobClockingsDataManager for data. Its callback, displayJobCosting, attaches the order, operation
 * and employee to each clocking, appends the records in reversed order and stops the progress and
 * refresh indicators. Tapping an item opens the day detail for that clocking's date and person.
 */
package be.dratara.android.fragments.overview.jobcosting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import be.dratara.android.datamanager.JobClockingsDataManager;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.fragments.overview.ListViewOverviewFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.ModelBaseHelper;
import be.dratara.framework.client.model.jobcosting.ClockingJob;
import be.dratara.framework.client.model.jobcosting.JobCosting;
import be.dratara.framework.client.model.personnel.employee.Employee;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class JobCostingFragment extends ListViewOverviewFragment
	implements AdapterView.OnItemClickListener, OnRefreshListener, DateRangeNavigotorListener {

	/**
	 * The fragment is always set up with the Day date view. Only the overview type varies between
	 * instances.
	 */
	public static JobCostingFragment newInstance(OverviewTypes overviewType, Activity activity) {
		JobCostingFragment recordingFragment = new JobCostingFragment();
		
		ListViewOverviewFragment.setBundles(recordingFragment, overviewType, DateViewTypes.Day, activity);
		
		return recordingFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.info("JobCostingFragment::onCreateView", this);
		
		View rootView = super.onCreateView(inflater, container, R.layout.fragment_jobcosting);
		
		return rootView;
	}
	
	@Override
	public void initializeFragment(final boolean useCache) {
		Log.info("JobCostingFragment::initializeFragment", this);
		
		getAvailableView((rootView) -> {
			// Initialize adapter
			ListView jobcostingList = ((ListView) rootView.findViewById(R.id.jobcosting_list));
			// A new adapter is made on each initialization, so rows from an earlier load are
			// discarded.
			super.setOverviewAdapter(new JobCostingAdapter(getActivity(), getOverviewTypes()));
			jobcostingList.setAdapter(super.getOverviewAdapter());
			jobcostingList.setOnItemClickListener(this);
			
			// useCache is passed on unchanged. loadJobCosting inverts it into the data manager's
			// flag.
			loadJobCosting(useCache);
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.info("JobCostingFragment::onOptionsItemSelected", this);
		
		if (item.getItemId() == R.id.menu_filter) {
			
			getAvailableActivity(activity -> {
				
				Intent intent = new Intent(activity, FilterActivity.class);
				// These extras tell the filter screen which fragment opened it and which overview
				// type to set up.
				intent.putExtra("filterParent", getClass().getName());
				intent.putExtra("filterOverviewType", getOverviewTypes().toString());
				
				// PERSON allows group, personnel and date range filters with month, week, workweek
				// and day views. Any other type allows only group and date range filters with the
				// day view. The flag values are combined with bitwise OR.
				switch (getOverviewTypes()) {
					case PERSON:
						intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Personnel.getValue() | FilterTypes.Daterange.getValue());
						intent.putExtra("dateViewTypes", DateViewTypes.Month.getValue() | DateViewTypes.Week.getValue() | DateViewTypes.Workweek.getValue() | DateViewTypes.Day.getValue());
						break;
						
					default:
						intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Daterange.getValue());
						intent.putExtra("dateViewTypes", DateViewTypes.Day.getValue());
						break;
				}
				
				// The request code is not checked here. onActivityResult passes every result to
				// the base class together with a reload.
				startActivityForResult(intent, 1);
			});
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload skips the cache so that changed filter settings take effect.
		super.onActivityResult(requestCode, resultCode, () -> loadJobCosting(false));
	}
	
	private void loadJobCosting(final boolean useCache) {
		getAvailableView((View rootView) -> {
			
			getAvailableActivity(activity -> {
				(((JobCostingAdapter) getOverviewAdapter())).clearClockingJobRecords();
				// Notifying right after clearing removes old rows from the screen while the new
				// data is being fetched.
				getOverviewAdapter().notifyDataSetChanged();
			
				if (getOverviewTypes() == OverviewTypes.PERSON) {
					((TextView) rootView.findViewById(R.id.personOrGroup)).setText(super.getUserName(activity));
					
					String personSelectionStSt = super.getUser(activity);
					// With no person selected, displayJobCosting receives null. It shows nothing
					// but still ends the progress and refresh indicators.
					if (personSelectionStSt == null || personSelectionStSt.length() == 0) {
						displayJobCosting(null, activity);
						return;
					}
					// A selection that is not all digits is treated as no selection, which keeps
					// parseInt from being reached with text.
					if (!TextUtils.isDigitsOnly(personSelectionStSt)) {
						displayJobCosting(null, activity);
						return;
					}
					int personID = Integer.parseInt(personSelectionStSt);
					// Passing !useCache turns the cache preference into the data manager's flag,
					// so useCache false asks for data without the cache.
					JobClockingsDataManager.getJobClockings(personID, super.getDateRange(activity).getStartDate(), super.getDateRange(activity).getEndDate(), !useCache, activity, (JobCosting jobCosting) -> {
						displayJobCosting(jobCosting, activity);
					});
				} else {
					((TextView) rootView.findViewById(R.id.personOrGroup)).setText(super.getGroupNameForGroup(activity));
					
					String groupId = super.getGroupGroup(activity);
					// Only a null group is rejected here, and any other value is passed to the
					// selection query as given.
					if (groupId == null) {
						displayJobCosting(null, activity);
						return;
					}
					JobClockingsDataManager.getJobClockingsBySelection(groupId, super.getDateRange(activity).getStartDate(), super.getDateRange(activity).getEndDate(), !useCache, activity, (JobCosting jobCosting) -> {
						displayJobCosting(jobCosting, activity);
					});
				}
			});
		});
	}
	
	/**
	 * A null jobCosting adds nothing. The progress dialog and both refresh indicators are still
	 * ended below, so every load finishes the same way.
	 */
	private void displayJobCosting(JobCosting jobCosting, final Activity activity) {
		if (jobCosting != null) {
			
			ArrayList<ModelBase> resources = jobCosting.getResourcesToDisplay();
			ArrayList<Employee> employees = jobCosting.getEmployees();
			
			// These lookup maps let each clocking find its order and operation by id without
			// searching the resource list.
			final HashMap<Integer, ModelBase> orderHashMap = ModelBaseHelper.getResourceHashMap(ResourceTypes.Order, resources);
			final HashMap<Integer, ModelBase> operationHashMap = ModelBaseHelper.getResourceHashMap(ResourceTypes.Operation, resources);
			
			final HashMap<Integer, Employee> employeeHashMap = new HashMap<>();
			// When the employee list is null the map stays empty, and every clocking then gets a
			// null employee.
			if (employees != null) {
				for (Employee employee : employees) {
					employeeHashMap.put(employee.getEmployeeID(), employee);
				}
			}
			
			// The server list is shown in reverse. Guava's copyOf throws on null elements, so the
			// list must contain no nulls.
			ImmutableList<ClockingJob> clockings = ImmutableList.copyOf(jobCosting.getJobClockings()).reverse();
			
			for (ClockingJob clocking : clockings) {
				
				// The framework record is wrapped in the adapter's own model type, which carries
				// the resolved order, operation and employee.
				be.dratara.android.fragments.overview.jobcosting.model.ClockingJob clockingJob = new be.dratara.android.fragments.overview.jobcosting.model.ClockingJob(clocking);
				
				// A clocking whose id has no match receives null, and the adapter then leaves that
				// section empty or hidden.
				ModelBase order = orderHashMap.get(clocking.getOrderID());
				clockingJob.setOrder(order);
				ModelBase operation = operationHashMap.get(clocking.getOperationID());
				clockingJob.setOperation(operation);
				Employee employee = employeeHashMap.get(clocking.getPersonnelID());
				clockingJob.setEmployee(employee);
				
				(((JobCostingAdapter) getOverviewAdapter())).addClockingJobRecord(clockingJob);
			}
			// Notifying once after all records are added avoids one refresh per record.
			getOverviewAdapter().notifyDataSetChanged();
		} else {
			Log.info("JobCostingFragment::loadJobCosting dayDetailsWithDefinition == null", activity);
		}
		
		// This runs whether or not data arrived, so that the spinner and the pull-to-refresh
		// states are always ended.
		JsonClient.dismissProgressDialog();
		getPullToRefreshLayout1().setRefreshComplete();
		getPullToRefreshLayout2().setRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.info("JobCostingFragment::onItemClick", this);
		
		getAvailableView((View rootView) -> {
			
			getAvailableActivity(activity -> {
				ListView ourListview = ((ListView) rootView.findViewById(R.id.jobcosting_list));
				ClockingJob jobcosting = (ClockingJob) ourListview.getItemAtPosition(position);
				
				// The day detail receives the clocking's planning date and personnel id, plus the
				// time recording error filter settings from the base fragment.
				DayDetailFragment dayDetailFragment = 
						DayDetailFragment.newInstance(activity, jobcosting.getPlanningDate(), jobcosting.getPersonnelID(), super.getTimeRecordingErrorFilter(activity), super.isTimeRecordingOnlyErrors(activity));
				
				((MainActivity) activity).displayFragment(dayDetailFragment, null);
			});
		});
	}
	
	@Override
	public void onDateRangePicked(DateRange dateRange) {
		// The base class stores the new range first, and the reload then reads that range and
		// skips the cache.
		super.onDateRangePicked(dateRange);
		loadJobCosting(false);
	}
}
