/*
 * Backs the clockings list: an adapter that holds ClockingTime records in insertion order and
 * builds one row per record. The fragment clears it, adds records through addClockingRecord and
 * then notifies the list. getView draws the clocking cells through DayDetailCellHelper and shows
 * or hides the cost center, terminal and job trip rows for that record, using the held activity
 * for the cell helper and the database config lookup.
 */
package be.dratara.android.fragments.daymodel.clockings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.util.DayDetailCellHelper;
import be.dratara.framework.client.model.timerecording.ClockingTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @see be.dratara.android.fragments.daymodel.clockings.ClockingsFragment
 */
public class ClockingsAdapter extends BaseAdapter {

	/**
	 * Rows in display order; the index in this list is the position used by getItem and getView.
	 */
	private List<ClockingTime> clockings = new ArrayList<>();
	/**
	 * Passed to DayDetailCellHelper and DatabaseHelper each time a row is built.
	 */
	private Activity activity;
	public ClockingsAdapter(Activity activity){
		super();
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return this.clockings.size();
	}

	@Override
	public Object getItem(int position) {
		return this.clockings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so they change whenever the list is cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when the list offers no recycled view; a recycled row still
		// carries its old content, so every field below is set again.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.list_item_clockings, parent, false);
		}
		ClockingTime clocking = clockings.get(position);
		
		LinearLayout linearlayout = (LinearLayout)convertView.findViewById(R.id.clocking);
		// Emptied first so cells added by an earlier bind of a recycled row are not kept next to
		// the new ones.
		linearlayout.removeAllViews();
		TableLayout table = (TableLayout)convertView.findViewById(R.id.clocking);
		
		DayDetailCellHelper.createClocking(table, clocking, true, false,activity);
		
		TextView labelTerminalIn = (TextView)convertView.findViewById(R.id.labelTerminalIn);
		TextView labelTerminalOut = (TextView)convertView.findViewById(R.id.labelTerminalOut);
		
		// Each label joins two string resources with a space, the second one lowercased; the in
		// and out labels share the first resource and differ only in the second.
		labelTerminalIn.setText(convertView.getResources().getString(R.string.TRL000048) 
				+ " " + convertView.getResources().getString(R.string.TRL000268).toLowerCase());
		labelTerminalOut.setText(convertView.getResources().getString(R.string.TRL000048)
				+ " " + convertView.getResources().getString(R.string.TRL000269).toLowerCase());
		
		TextView labelJobTripIn = (TextView)convertView.findViewById(R.id.labelJobTripIn);
		TextView labelJobTripOut = (TextView)convertView.findViewById(R.id.labelJobTripOut);
		
		labelJobTripIn.setText(convertView.getResources().getString(R.string.TRL000270) 
				+ " " + convertView.getResources().getString(R.string.TRL000268).toLowerCase());
		labelJobTripOut.setText(convertView.getResources().getString(R.string.TRL000270) 
				+ " " + convertView.getResources().getString(R.string.TRL000269).toLowerCase());
		
		// Looked up again for every row bound; the cost center row can appear only when this
		// setting is allowed.
		boolean isCostcenterEnabled = DatabaseHelper.getInstance(activity).isConfigAllowed("EnableCostCenter");
		
		// A null or empty cost center code hides the row even when the setting is on.
		if(isCostcenterEnabled && clocking.getCostCenterCD() != null
				&& !"".equals(clocking.getCostCenterCD())) {
			convertView.findViewById(R.id.costCenterLayout).setVisibility(View.VISIBLE);
			TextView costCenterTv = ((TextView)convertView.findViewById(R.id.costCenter));
			costCenterTv.setText(clocking.getCostCenterCD());
		} else {
			convertView.findViewById(R.id.costCenterLayout).setVisibility(View.GONE);
		}
		
		// Visibility is decided by the trimmed record label, but the text shown is the combined
		// terminal code and record label; a label of only spaces hides the row.
		if(!clocking.getTerminalStartRecordLabel().trim().equals("")) {
			convertView.findViewById(R.id.terminalInLayout).setVisibility(View.VISIBLE);
			TextView terminalInTv = ((TextView)convertView.findViewById(R.id.terminalIn));
			terminalInTv.setText(clocking.getTerminalStartCDAndRecordLabel());
		} else {
			convertView.findViewById(R.id.terminalInLayout).setVisibility(View.GONE);
		}

		if(!clocking.getTerminalEndRecordLabel().trim().equals("")) {
			convertView.findViewById(R.id.terminalOutLayout).setVisibility(View.VISIBLE);
			TextView terminalOutTv = ((TextView)convertView.findViewById(R.id.terminalOut));
			terminalOutTv.setText(clocking.getTerminalEndCDAndRecordLabel());
		} else {
			convertView.findViewById(R.id.terminalOutLayout).setVisibility(View.GONE);
		}

		// The job trip rows test for null only, so an empty string still shows the row.
		if(clocking.getJobtripInIDAndRecordLabel() != null) {
			convertView.findViewById(R.id.jobTripInLayout).setVisibility(View.VISIBLE);
			TextView JobTripInTv = ((TextView)convertView.findViewById(R.id.JobTripIn));
			JobTripInTv.setText(clocking.getJobtripInIDAndRecordLabel());
		} else {
			convertView.findViewById(R.id.jobTripInLayout).setVisibility(View.GONE);
		}
		
		if(clocking.getJobtripEndIDAndRecordLabel() != null) {
			convertView.findViewById(R.id.jobtripOutLayout).setVisibility(View.VISIBLE);
			TextView JobTripOutTv = ((TextView)convertView.findViewById(R.id.jobTripOut));
			JobTripOutTv.setText(clocking.getJobtripEndIDAndRecordLabel());
		} else {
			convertView.findViewById(R.id.jobtripOutLayout).setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Does not redraw and keeps duplicates; the fragment calls notifyDataSetChanged after adding
	 * all records.
	 */
	public void addClockingRecord(ClockingTime clocking) {
		this.clockings.add(clocking);
	}

	public void clearClockingRecords() {
		this.clockings.clear();
	}

}
