/*
 * Supplies the rows of a remarks list from an in-memory list kept in insertion order. Each row
 * shows the remark text above a line with the posting date-time and the author. addRemarkRecord
 * and clearRemarkRecords do not notify the list, so callers call notifyDataSetChanged afterwards.
 */
package be.dratara.android.fragments.overview.request;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.framework.client.model.general.Remark;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RequestRemarksAdapter extends BaseAdapter {
	private ArrayList<Remark> remarks;

	/** Default constructor.*/
	public RequestRemarksAdapter() {
		remarks = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return remarks.size();
	}

	@Override
	public Object getItem(final int position) {
		return remarks.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row id is simply the position, so ids are not stable when remarks are cleared or
		// added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// A layout is inflated only when no recycled row is passed in; otherwise the recycled row
		// is filled again.
		if (convertView == null) convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_request_remarks, parent, false);

		final Remark remark = remarks.get(position);

		final TextView remarkText = convertView.findViewById(R.id.tvRemark);
		final TextView remarkTextInfo = convertView.findViewById(R.id.tvInfo);

		remarkText.setText(remark.getText());
		// Formats the time as day/month/year then hours:minutes with French locale, followed by "
		// - " and the author.
		remarkTextInfo.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE).format(remark.getPostedDT()) + " - " + remark.getPostedBy());

		return convertView;
	}

	/** Add remark record object to Adapter.*/
	public void addRemarkRecord(final Remark requestRemark) {
		remarks.add(requestRemark);
	}

	/** Clears the remark record objects.*/
	public void clearRemarkRecords() {
		remarks.clear();
	}
}
