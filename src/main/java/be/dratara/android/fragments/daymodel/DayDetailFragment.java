package be.dratara.android.fragments.daymodel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DayDetailCellHelper;
import be.dratara.android.util.EmployeePictureHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.PlanningHelper;
import be.dratara.android.util.SecurityKeysHelper;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.Date;

/**
 * Fragment to display a day detail cell.
 * 
 */
public class DayDetailFragment extends BaseFragment implements DateRangeNavigotorListener {

	private Date day;
	private int employeeID;
	private DayDetail dayDetail;
	private Integer errorFilter;
	private boolean onlyErrors;
	
	/** 
	 * Creates a new instance of the DayDetailFragment. 
	 *
	 * @param day The day for which to load the day detail information.
	 * @param employeeID The id of the Employee for which to load the day detail information.
	 * @param errorFilter The error code to filter on
	 * @param onlyErrors True to indicate that only the days with errors must be returned. False to indicate that ALL days must be returned. 
	 * 
	 * @return The newly created DayDetailFragment instance.
	 */
	public static DayDetailFragment newInstance(final Activity myContext, final Date day, final int employeeID, final Integer errorFilter, final boolean onlyErrors){
		
		// Opening one's own profile needs the "my day detail" key, and opening any other employee
		// needs the general day detail key. If the check fails, a toast is shown and null is
		// returned, so callers must check for null.
		if ((employeeID == DatabaseHelper.getInstance(myContext).getHttpHeaders().getProfileID() && SecurityKeysHelper.isCanOpenMyDayDetail(myContext)) || 
				(employeeID != DatabaseHelper.getInstance(myContext).getHttpHeaders().getProfileID()  && SecurityKeysHelper.isCanOpenDayDetail(myContext))){

			Log.info("DayDetailFragment::newInstance", myContext);

			DayDetailFragment df = new DayDetailFragment();

			Bundle b = new Bundle(4);
			b.putLong("day", day.getTime());
			b.putInt("employeeID", employeeID);

			// Both keys are stored only when a filter is given. Without a filter, neither key is
			// present in the arguments.
			if (errorFilter != null) {
				b.putInt("errorFilter", errorFilter);
				b.putBoolean("onlyErrors", onlyErrors);
			}

			df.setArguments(b);
			return df;
		}
		
		// Permission denied.
		Toast.makeText(myContext, R.string.TRL004435,
				Toast.LENGTH_SHORT).show();
		
		// Return no daydetail fragment.
		return null;
	}
	
	/**
	 * Fragment initialization. Parameters provided via the {@link #newInstance(Activity, Date, int, Integer, boolean) newInstance} 
	 * constructor are retrieved and attached to the fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Log.info("DayDetailFragment::onCreate", this);
		// The day is read from the arguments. onDateRangePicked rewrites that argument, so a
		// re-created fragment reopens on the last day navigated to.
		Date day = new Date(getArguments().getLong("day"));
		Log.info("DayDetailFragment::onCreate day = " + day.toString(), this);
		this.setDay(day);
		employeeID = getArguments().getInt("employeeID");
		// A missing key makes getInt return 0 and getBoolean return false. Without a filter,
		// errorFilter is therefore 0, not null.
		errorFilter = getArguments().getInt("errorFilter");
		onlyErrors = getArguments().getBoolean("onlyErrors");
	}
	
	private void setDay(final Date day){
		
		this.day = day;
	}
	
	/**
	 * Creates and returns the view for this fragment. Based on the XML layout fragment_daydetail and returns that view.
	 * 
	 * @return The newly created daydetail view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		Log.info("DayDetailFragment::onCreateView", this);
		View rootView = inflater.inflate(R.layout.fragment_daydetail,
				container, false);
		
		DateRange dr = new DateRange();
		dr.setStartDate(this.day);
		dr.setDateViewType(DateViewTypes.Day.getValue());
		
		// Registering this fragment as the listener makes every navigation step reload the details
		// through onDateRangePicked.
		super.initDateRangeNavigator(rootView, dr).addDateRangeNavigatorListener(this);
		return rootView;
		
	}

	/**
	 * Actual creation of the daydetail fragment, which is done after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 
	 * has finished.
	 * 
	 * @param savedInstanceState Provided by the Android framework.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		Log.info("DayDetailFragment::onActivityCreated", this);
		super.onActivityCreated(savedInstanceState);
		// Loading starts here, after the activity exists, because the permission checks and the
		// callbacks need it.
		initializeFragment();
	}
	
	/**
	 * Initializes the daydetail fragment by loading the actual daydetail information. 
	 */
	public void initializeFragment(){
		
		Log.info("DayDetailFragment::initializeFragment", this);
		loadDayDetail(false);
	}
	
	/**
	 * Retrieves the view for the fragment and then loads the day detail information.
	 * 
	 * @param isReloading Indicates if this is a refresh call ( true = refreshing ). 
	 */
	private void loadDayDetail(final boolean isReloading) {
		
        Log.info("DayDetailFragment::loadDayDetail", this);
        getAvailableView(view -> {

			getAvailableActivity(activity -> {
				boolean canReadClockings = SecurityKeysHelper.isCanReadClockings(employeeID, activity);
				boolean canReadTimeslots = SecurityKeysHelper.isCanReadTimeslots(employeeID, activity);

				// The result is used only when exactly one detail comes back. Null, empty or
				// larger results leave the view untouched. The progress dialog is dismissed in
				// every case.
				DayDetailsDataManager.getDayDetailsFromEmployee(employeeID, DayDetailFragment.this.day, null, canReadClockings, canReadClockings, true, canReadTimeslots, true, true, errorFilter, onlyErrors, !isReloading, activity, details -> {

					if (details != null && details.length == 1){

						// The merge is done before the detail is stored and rendered, so all the
						// helpers below see the merged clockings.
						details[0].mergeClockings();
						dayDetail = details[0];
						DayDetailCellHelper.attachClickListeners(view, dayDetail, activity);
						EmployeePictureHelper.displayEmployeePicture(activity, details[0].getEmployee().getEmployeeID(), R.drawable.user_unknown_big, (ImageView)activity.findViewById(R.id.ivUser), 127, false);
						displayEmployeeName(details[0].getEmployee());
						DayDetailCellHelper.buildDayDetailCell(details[0], view, true, true, true, activity);
                        PlanningHelper.displayPlanning(dayDetail, true, false, view, activity);
					}
					JsonClient.dismissProgressDialog();
				});
			});
		});

    }

	private void displayEmployeeName(Employee employee){

		Log.info("DayDetailFragment::showEmployeeName " + employee.getEmployeeID(), this);

		getAvailableActivity(activity -> {
			TextView tv = (TextView)activity.findViewById(R.id.tvUser);
			tv.setText(employee.getEmployeeName());
		});
	}

	/* (non-Javadoc)
	 * @see be.dratara.android.views.DateRangeNavigotorListener#onDateRangePicked(be.dratara.framework.client.businessLayer.DateRange)
	 */
	@Override
	public void onDateRangePicked(DateRange range) {
		
		Log.info("DayDetailFragment::onDateRangePicked : " + range.getStartDate(), this);

		//set new day
		this.day = range.getStartDate();
		// The arguments are kept in step with the navigated day so that re-creation restores it.
		getArguments().remove("day");
		getArguments().putLong("day", day.getTime());
		
		loadDayDetail(false);
		
	}

    /**
     * Returns null until a load has produced exactly one detail.
     */
    public DayDetail getDayDetail() {
        return dayDetail;
    }
}
