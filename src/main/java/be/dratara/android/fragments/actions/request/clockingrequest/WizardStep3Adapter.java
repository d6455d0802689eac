/*
 * List adapter for a request's clocking details. Each row shows the clocking time as HH:mm and,
 * depending on configuration flags, its cost center and jobtrip label. The selected row gets a
 * different background. The owning step fills it through clear and add calls and must call
 * notifyDataSetChanged itself, since none of the mutators do. selectedItem is a plain position
 * that removals do not adjust.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.util.CrumbleHelper;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WizardStep3Adapter extends BaseAdapter {

	private List<RequestClockingDetail> requestClockings = new ArrayList<>();
	/**
	 * -1 means no row is selected. getView compares each position against it.
	 */
	private int selectedItem = -1;

	@Override
	public int getCount() {
		return requestClockings.size();
	}

	@Override
	public Object getItem(int position) {
		return requestClockings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Recycled rows are reused. Only a null convertView inflates a new row.
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(parent.getContext());
			v = vi.inflate(R.layout.list_item_wizard_clocking, parent, false);
		}
		Date clockingDT = requestClockings.get(position).getClockingDT();
		// An empty string is used when the detail has no jobtrip.
		String jobtrip = requestClockings.get(position).getJobtrip() != null ? requestClockings.get(position).getJobtrip().getRecordLabelAndJobTripCD() : "";
		String costCenter = requestClockings.get(position).getCostCenterCD();

		// Hiermee wordt het tijdstip in het format HH:mm toegevoegd
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRANCE);

		TextView timeTextView = (TextView) v.findViewById(R.id.time);
		timeTextView.setText(sdf.format(clockingDT));

		//Initalize the Booleans
		boolean enableCostCenterIsAllowed = DatabaseHelper.getInstance(parent.getContext()).isConfigAllowed("EnableCostCenter");
		if(enableCostCenterIsAllowed){
			TextView ibanTextView = (TextView) v.findViewById(R.id.costCenter);
			ibanTextView.setText(costCenter);
		}else{
			TextView ibanTextView = (TextView) v.findViewById(R.id.costCenter);
			ibanTextView.setVisibility(View.GONE);
		}

		boolean enableJobtripIsAllowed = DatabaseHelper.getInstance(parent.getContext()).isConfigAllowed("EnableJobtrip");
		if(enableJobtripIsAllowed){
			TextView ibanTextView = (TextView) v.findViewById(R.id.jobtrip);
			ibanTextView.setText(jobtrip);
		}else{
			TextView ibanTextView = (TextView) v.findViewById(R.id.jobtrip);
			ibanTextView.setVisibility(View.GONE);
		}

		// Both branches set a background because recycled rows keep their old one. For example,
		// with selectedItem 2 only row 2 gets the transition background.
		if (position == selectedItem) {
			v.setBackgroundResource(R.drawable.abc_list_selector_background_transition_holo_dark);
		} else {
			v.setBackgroundResource(R.drawable.abc_list_selector_holo_dark);
		}

		// The cost center is hidden when this crumble prefix is missing, even with
		// EnableCostCenter on. It shows only when both allow it.
		boolean isCrumbleAvailable = be.dratara.framework.client.CrumbleHelper.isCrumbleAvailable(
				CrumbleHelper.getCrumbles(parent.getContext()), "startpage-actions-virtualclock-CostCenter-");
		if (!isCrumbleAvailable) {
			View costCenterView = v.findViewById(R.id.costCenter);
			costCenterView.setVisibility(View.GONE);
		}

		return v;
	}

	public void addRequestClockingRecord(RequestClockingDetail requestClockingRecord) {
		requestClockings.add(requestClockingRecord);
	}

	public void removeRequestClockingRecord(RequestClockingDetail requestClockingRecord) {
		requestClockings.remove(requestClockingRecord);
	}

	public void removeRequestClockingRecord(int position) {
		// Ignores -1, meaning no selection, and positions at or past the end.
		if (position != -1 && position < requestClockings.size())
			requestClockings.remove(position);
	}

	public void clearRequestClockingRecords() {
		requestClockings.clear();
	}

	public void setSelectedItem(int position) {
		selectedItem = position;
	}

	public int getSelectedItem() {
		return selectedItem;
	}
}
