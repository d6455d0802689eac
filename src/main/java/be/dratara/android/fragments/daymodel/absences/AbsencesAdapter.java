/*
 * Supplies the rows of an absences list: callers fill it through addAbsentRecord and
 * clearAbsentRecords, and getView turns each Absent into a row showing its time span and styled
 * model code. Header rows depend on list order, so plain absences must come before absence
 * requests.
 */
package be.dratara.android.fragments.daymodel.absences;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.planning.Absent;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;

/**
 * Represents the Android listAdapter for absences
 */
public class AbsencesAdapter extends BaseAdapter {

	private ArrayList<Absent> absences = new ArrayList<>();
	private Activity activity;

	/**
	 * The activity is kept only to pass to AppearancesHelper when styling the type text.
	 */
	public AbsencesAdapter(Activity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return absences.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int i) {
		return absences.get(i);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids change when the list is cleared and refilled.
		return i;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		// A recycled row keeps its old state, so every branch below explicitly sets the header and
		// request icon visibility.
		if (v == null){
			LayoutInflater vi = LayoutInflater.from(parent.getContext());
			v = vi.inflate(R.layout.list_item_absences, parent, false);
		}
		
		Absent absent = absences.get(position);
		
		TextView time = (TextView) v.findViewById(R.id.time);
		TextView type = (TextView) v.findViewById(R.id.type);
		TextView header = (TextView) v.findViewById(R.id.header);

		//zet header
		if (position == 0){

			header.setVisibility(View.VISIBLE);
			header.setText(R.string.TRL000351);
		}
		else if (absences.get(position) instanceof RequestAbsentDetail && !(absences.get(position - 1) instanceof RequestAbsentDetail)){

			header.setVisibility(View.VISIBLE);
			header.setText(R.string.TRL001673);
		}
		else{

			header.setVisibility(View.GONE);
		}

		// if absence request, show symbol
		if (absent instanceof RequestAbsentDetail){	v.findViewById(R.id.ivRequest).setVisibility(View.VISIBLE);	}
		else{ v.findViewById(R.id.ivRequest).setVisibility(View.GONE); }

		//vul info
		time.setText(HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(absent.getStartDateTime())) + " - " + HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(absent.getEndDateTime())));
		type.setText(absent.getAbsentModelCD());
		AppearancesHelper.setAppearance(activity, absent.getAbsentModel().getAppearanceID(), type);

		return v;
	}

	/**
	 * Adds a new absent to this adapters datasource
	 *
	 * @param absent The absent to add
	 */
	public void addAbsentRecord(Absent absent){

		this.absences.add(absent);
	}

	/**
	 * Removes all records from the adapter datasource
	 */
	public void clearAbsentRecords(){

		this.absences.clear();
	}

}
