/*
 * Shows the absences and absence requests of one DayDetail in a list. newInstance packs the
 * DayDetail into the arguments through BundleHelper, onCreate unpacks it, and onActivityCreated
 * creates the AbsencesAdapter and fills it. The fill copies the day's absences, appends its
 * requests after them and then notifies the adapter, giving the order the adapter's headers
 * expect.
 */
package be.dratara.android.fragments.daymodel.absences;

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
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.planning.Absent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Represents the absences fragment
 */
public class AbsencesFragment extends BaseFragment {
	
	private AbsencesAdapter absencesAdapter = null;
	private DayDetail dayDetail;
	
	/**
	 * Creates a new instance of the AbsencesFragment class
	 * 
	 * @param dayDetail The daydetail associated with these absent records
	 * 
	 * @return The newly created AbsencesFragment
	 */
	public static final AbsencesFragment newInstance(final DayDetail dayDetail, final Activity myContext){
		
		AbsencesFragment f = new AbsencesFragment();
		
		Bundle b = new Bundle(1);
		// Stored in the arguments, which the framework keeps when it re-creates the fragment, and
		// read back in onCreate under the same "dayDetail" key.
		BundleHelper.putObject(b, dayDetail, "dayDetail", myContext);
		
		f.setArguments(b);
		
		return f;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getAvailableActivity(activity -> {
            Log.info("AbsencesFragment::onCreate", activity);
            // If dayDetail is left null, loadAbsences only clears the list and sets no name, date
            // or rows.
            dayDetail = (DayDetail)BundleHelper.getObject(getArguments(), "dayDetail", DayDetail.class, activity);
        });
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
    	Log.info("AbsencesFragment::onCreateView", this);
		View rootView = inflater.inflate(R.layout.fragment_absences, container, false);
		return rootView;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		initializeFragment();
	}
	
	private void initializeFragment(){

		Log.info("AbsencesFragment::initializeFragment", this);
		getAvailableView(view -> {
			ListView lv = (ListView) view.findViewById(R.id.absences_list);
			// The adapter must exist before loadAbsences runs, since that method uses it without a
			// null check.
			absencesAdapter = new AbsencesAdapter(getActivity());
			lv.setAdapter(absencesAdapter);

			loadAbsences();
		});
	}
	
	private void loadAbsences(){

		Log.info("AbsencesFragment::loadAbsences", this);
		// Clearing first keeps a repeated load from duplicating rows.
		absencesAdapter.clearAbsentRecords();
		
		if (dayDetail != null){

			getAvailableView(view -> {
				TextView name = (TextView) view.findViewById(R.id.employeeName);
				name.setText(dayDetail.getEmployeeName());

				// Day and month are zero-padded to two digits, followed by a four-digit year,
				// separated by slashes.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
				TextView date = (TextView) view.findViewById(R.id.date);
				date.setText(sdf.format(dayDetail.getPlanningDate()));

				// A new list is built so that appending requests does not change the DayDetail's
				// own absence list; requests go last because the adapter's second header relies on
				// that order.
				ArrayList<Absent> absences = new ArrayList<>(dayDetail.getAbsences());
				ArrayList<RequestAbsentDetail> requests = dayDetail.getAbsentRequests();

				for (RequestAbsentDetail request : requests){
					absences.add(request);
				}

				for (Absent absent : absences){
					absencesAdapter.addAbsentRecord(absent);
				}

				// Called once after all rows are added so the ListView redraws with the full set.
				absencesAdapter.notifyDataSetChanged();
			});
		}
	}
}
