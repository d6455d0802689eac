/*
 * Shows one day's error history. newInstance passes the day record in the fragment arguments, and
 * onCreate reads it back. After the activity is created, the errors list gets a new ErrorsAdapter
 * that loadErrors fills. Loading clears the adapter, writes the employee name and planning date
 * into the header, and adds each error of the day before notifying the list.
 */
package be.dratara.android.fragments.daymodel.error;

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
import be.dratara.framework.client.model.personnel.ErrorHistory;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Errors fragment 
 */
public class ErrorsFragment extends BaseFragment {
	
	/**
	 * Set inside the view callback in initializeFragment, which is the only caller of loadErrors.
	 */
	private ErrorsAdapter errorsAdapter = null;
	private DayDetail dayDetail;
	
	public static final ErrorsFragment newInstance(DayDetail dayDetail, Activity activity) {
		Log.info("ErrorsFragment::newInstance", activity);
		ErrorsFragment fragment = new ErrorsFragment();

		Bundle args = new Bundle(1);
        BundleHelper.putObject(args, dayDetail, "dayDetail", activity);
		
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.info("ErrorsFragment::onCreate", this);
		getAvailableActivity(activity->
			this.dayDetail = BundleHelper.getObject(getArguments(), "dayDetail",DayDetail.class, activity)
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.info("ErrorsFragment::onCreateView", this);
		return inflater.inflate(R.layout.fragment_errors, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initializeFragment();
	}
	
	private void initializeFragment() {
		Log.info("ErrorsFragment::initializeFragment", this);
		getAvailableView(view -> {
			ListView errorsList = (ListView) view.findViewById(R.id.errors_list);
			// Unlike the clockings and planning adapters, this one takes no activity, so only the
			// view is requested here.
			errorsAdapter = new ErrorsAdapter();
			errorsList.setAdapter(errorsAdapter);
			loadErrors();
		});
	}
	
	private void loadErrors() {
		Log.info("ErrorsFragment::loadErrors", this);
		// Clearing happens before the null check, so a missing day record still leaves an empty
		// list.
		errorsAdapter.clearErrorRecords();
	
		if(dayDetail != null){
			getAvailableView(view -> {
				((TextView) view.findViewById(R.id.employeeName)).setText(dayDetail.getEmployeeName());
				// Numeric date with slashes: day and month are zero-padded to two digits and the
				// year has four.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
				((TextView) view.findViewById(R.id.date)).setText(sdf.format(dayDetail.getPlanningDate()));
				
				for(ErrorHistory error : dayDetail.getErrors()) {
					errorsAdapter.addErrorRecord(error);
				}
				errorsAdapter.notifyDataSetChanged();
			});	
		}
		
	}

}
