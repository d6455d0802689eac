/*
 * Turns a list of DayDetail records into time-recording rows: DayDetailCellHelper fills each cell,
 * the planning part is always hidden, and the header shows the planning date for a PERSON overview
 * or the employee name otherwise. The owning fragment clears and refills the list and then calls
 * notifyDataSetChanged.
 */
package be.dratara.android.fragments.overview.timerecording;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.DayDetailCellHelper;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.DayDetail;

import java.util.ArrayList;
import java.util.Date;

public class TimeRecordingAdapter extends BaseAdapter {

    /**
     * Row data in display order; the index equals the ListView position.
     */
    private ArrayList<DayDetail> dayDetails = new ArrayList<DayDetail>();
    private Activity activity;
    private OverviewTypes overviewTypes;

    public TimeRecordingAdapter(Activity activity, OverviewTypes overviewTypes){
        this.activity = activity;
        this.overviewTypes = overviewTypes;
    }

    @Override
    public int getCount() {
        return dayDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return dayDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id refers to a slot rather than a specific day
        // record.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Inflates only when no recycled row is offered; the cell helper and the header setter
        // overwrite a reused row's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_timerecording, viewGroup, false);
        }

        DayDetailCellHelper.buildDayDetailCell(dayDetails.get(i), convertView, false, false, false, activity);

        // Hidden on every row, recycled ones included, so planning details never show in this
        // list.
        convertView.findViewById(R.id.planningLayout).setVisibility(View.GONE);

        // Every type other than PERSON, groups included, gets the employee name as its header.
        if (overviewTypes == OverviewTypes.PERSON) {
            Date header = dayDetails.get(i).getPlanningDate();
            ((TextView)convertView.findViewById(R.id.header)).setText(CalendarUtil.getFormattedDay(activity, header, true, false));
        } else {
            String employeeName = dayDetails.get(i).getEmployeeName();
            ((TextView)convertView.findViewById(R.id.header)).setText(employeeName);
        }

        return convertView;
    }

    /**
        Adds the given DayDetail to the list of DayDetail holder.
        After that, the notifyDataSetChanged() method of the adapter should be called.

        @param dayDetail The DayDetail.
     */
    public void addDayDetailRecord(DayDetail dayDetail) {
        dayDetails.add(dayDetail);
    }

    /**
        Clears the DayDetail records in the list.
        After that, the notifyDataSetChanged() method of the adapter should be called.
     */
    public void clearDayDetailRecords() {
        dayDetails.clear();
    }

}
