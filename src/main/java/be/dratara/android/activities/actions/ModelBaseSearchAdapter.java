/*
 * Holds the records for the search list and shows each one's code and label in a
 * list_item_modelbase row. The activity clears and fills it. Neither mutator notifies the list, so
 * the caller must call notifyDataSetChanged after each change.
 */
package be.dratara.android.activities.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.framework.client.model.ModelBase;

import java.util.ArrayList;

public class ModelBaseSearchAdapter extends BaseAdapter {

	private ArrayList<ModelBase> modelBases = new ArrayList<ModelBase>();

	@Override
	public int getCount() {
		return modelBases.size();
	}

	@Override
	public Object getItem(int position) {
		return modelBases.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are row positions, not record IDs.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused when one is given; otherwise a new row is inflated.
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_modelbase, parent, false);
		}

		ModelBase oerder = modelBases.get(position);
		TextView tvCode = (TextView) v.findViewById(R.id.tvCode);
		TextView tvRecordLabel = (TextView) v.findViewById(R.id.tvRecordLabel);
		String code = oerder.getCode();
		String recordLabel = oerder.getRecordLabel();
		tvCode.setText(code);
		tvRecordLabel.setText(recordLabel);

		return v;
	}

	public void addModelBaseRecord(ModelBase modelBase) {
		modelBases.add(modelBase);
	}

	public void clearModelBaseRecords() {
		modelBases.clear();
	}
}
