/*
 * List adapter for a day's planned time slots. The planning fragment adds PersonnelMatrixPlanning
 * records. Each row shows the slot type's translated name, a time string and an organogram
 * position, all produced by helper classes using the held activity.
 */
package be.dratara.android.fragments.daymodel.planning;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.PersonnelMatrixPlanningHelperClass;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;

import java.util.ArrayList;

/**
 * 
 * @see be.dratara.android.fragments.daymodel.planning.PlanningFragment
 */
public class PlanningAdapter extends BaseAdapter {

	private ArrayList<PersonnelMatrixPlanning> planning = new ArrayList<>();
	private Activity activity;
	
	public PlanningAdapter(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return this.planning.size();
	}

	@Override
	public Object getItem(int position) {
		return this.planning.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	
			convertView = inflater.inflate(R.layout.list_item_planning, parent, false);
		}
       
		// This local shadows the list field of the same name; this.planning below still refers to
		// the list.
		PersonnelMatrixPlanning planning = this.planning.get(position);
		TextView txtType = (TextView) convertView.findViewById(R.id.type);
		TextView txtTime = (TextView) convertView.findViewById(R.id.time);
		TextView txtMatrix = (TextView) convertView.findViewById(R.id.matrix);
		
		// The type text comes from a translation key carried by the slot type enum, resolved
		// through TranslationHelper.
		int translationKey = planning.getTimeSlotTypeEnum().getTranslationKey();
		txtType.setText(TranslationHelper.getTranslation(activity, translationKey));
		
		txtTime.setText(PersonnelMatrixPlanningHelperClass.getTimeString(planning));
		
		// Reads the same record again from the list field; the helper writes its result directly
		// into txtMatrix.
		PersonnelMatrixPlanningHelperClass.setOrganogramPositionStringInTextView(this.planning.get(position), txtMatrix, activity);

		return convertView;
	}

	/**
	 * No refresh here; the fragment notifies the list after adding every slot.
	 */
	public void addPlanningRecord(PersonnelMatrixPlanning planning) {
		this.planning.add(planning);
	}

	public void clearPlanningRecords() {
		this.planning.clear();
	}
	
}
