/*
 * List adapter for a day's error history: it holds ErrorHistory records added by the errors
 * fragment and renders each one as a status icon next to the error name.
 */
package be.dratara.android.fragments.daymodel.error;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.framework.client.model.personnel.ErrorHistory;

import java.util.ArrayList;

public class ErrorsAdapter extends BaseAdapter {

	private ArrayList<ErrorHistory> errors = new ArrayList<>();

	@Override
	public int getCount() {
		return errors.size();
	}

	@Override
	public Object getItem(int position) {
		return errors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs equal positions and are not stable across a clear and refill.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	
			convertView = inflater.inflate(R.layout.list_item_errors, parent, false);
		}
       
		ErrorHistory error = errors.get(position);
		
		ImageView statusImage = (ImageView) convertView.findViewById(R.id.status);
		// Only status IDs 0, 1 and 2 pick an icon; for any other value no image is set here.
		int statusID = error.getStatusID();
		if (statusID == 0) {
			statusImage.setImageResource(R.drawable.icon50235);
		}
		else if (statusID == 1) {
			statusImage.setImageResource(R.drawable.icon50233);
		}
		else if (statusID == 2) {
			statusImage.setImageResource(R.drawable.icon50234);
		}
		
		
		((TextView) convertView.findViewById(R.id.tvError)).setText(error.getErrorNM());

		return convertView;
	}
	
	/**
	 * Does not refresh the list; the fragment calls notifyDataSetChanged after adding all records.
	 */
	public void addErrorRecord(ErrorHistory error) {
		this.errors.add(error);
	}

	public void clearErrorRecords() {
		this.errors.clear();
	}

}
