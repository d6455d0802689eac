/*
 * Backs a list of clocking requests. The owning fragment calls
 * clearClockingRequestOverviewRecords, fills the list through addAbsentRequestRecord and then
 * calls notifyDataSetChanged. getView turns each stored RequestClockingBase into a row with its
 * creation date, missed-clocking date range, status icon and bulk-selection checkbox. In GROUP
 * mode a row shows the employee name as a header only when it differs from the row above, so the
 * list must arrive grouped by employee name for each employee to get a single header. The checkbox
 * writes its state straight back into the request object, which is where bulk selection is kept.
 */
package be.dratara.android.fragments.overview.request.requestclocking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.fragments.overview.request.OverviewAdapter;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.StatusImageHelper;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClockingRequestOverviewAdapter extends OverviewAdapter {

    /**
     * Row data in display order; position i in the ListView maps directly to index i here.
     */
    private List<RequestClockingBase> requestClockings = new ArrayList<RequestClockingBase>();

    public ClockingRequestOverviewAdapter(Context context, OverviewTypes overviewType) {
        super(context, overviewType);
    }

    @Override
    public int getCount() {
        return requestClockings.size();
    }

    @Override
    public Object getItem(int i) {
        return requestClockings.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id names a slot, not a request, and points at a
        // different request after a reload.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflates only when the ListView offers no recycled row; everything below is set again on
        // each call because a recycled row still carries the previous item's state.
        if (convertView == null)
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_request_overview, viewGroup, false);
        super.setBulkRendering(convertView);
        final RequestClockingBase requestClockingBase = requestClockings.get(position);
        ((CheckBox) convertView.findViewById(R.id.checkBox)).setChecked(requestClockingBase.isBulkChecked());
        convertView.findViewById(R.id.checkBox).setOnClickListener(v -> {
            boolean isChecked = ((CheckBox) v).isChecked();
            // Reads the item again by position at click time and stores the tick on the model, so
            // the choice survives row recycling.
            RequestClockingBase requestClockingBaseTemp = (RequestClockingBase) getItem(position);
            requestClockingBaseTemp.setBulkChecked(isChecked);
        });

        TextView header = (TextView) convertView.findViewById(R.id.header);

        TextView label = (TextView) convertView.findViewById(R.id.label);
        TextView sublabel = (TextView) convertView.findViewById(R.id.sublabel);
        ImageView status = (ImageView) convertView.findViewById(R.id.status);

        Date creationDT = requestClockingBase.getCreationDT();
        Date firstClockingDT = requestClockingBase.getFirstClockingDT();
        Date lastClockingDT = requestClockingBase.getLastClockingDT();
        String creationDate = CalendarUtil.getFormattedDay(super.getContext(), creationDT, false, true);
        String clockingMissDateStart = CalendarUtil.getFormattedDay(super.getContext(), firstClockingDT, false, true);
        String clockingMissDateEnd = lastClockingDT != null ? CalendarUtil.getFormattedDay(super.getContext(), lastClockingDT, false, true) : null;
        // Start S and end E give "S - E"; when there is no last clocking date only the start is
        // shown.
        String clockingMissDate = clockingMissDateStart + ((clockingMissDateEnd != null) ? (" - " + clockingMissDateEnd) : "");

        label.setText(creationDate);
        sublabel.setText(clockingMissDate);

        // For any overview type other than PERSON and GROUP, the header visibility is left as the
        // recycled view had it.
        if (super.getOverviewType() == OverviewTypes.PERSON) {
            header.setVisibility(View.GONE);
        } else if (super.getOverviewType() == OverviewTypes.GROUP) {
            String employeeName = requestClockingBase.getEmployeeName();
            // The first row always gets a header; later rows compare with the row above, e.g.
            // names A, A, B show headers on rows 0 and 2 only.
            if (position == 0) {
                header.setText(employeeName);
                header.setVisibility(View.VISIBLE);
            } else {
                String temp = requestClockings.get(position - 1).getEmployeeName();
                if (employeeName.equals(temp)) {
                    header.setVisibility(View.GONE);
                } else {
                    header.setText(employeeName);
                    header.setVisibility(View.VISIBLE);
                }
            }
        }
        Status requestStatus = requestClockingBase.getRequestStatusEnum();
        StatusImageHelper.setImage(requestStatus, status);

        // Only pending requests can be ticked for bulk handling; rows with any other status keep
        // the checkbox disabled.
        convertView.findViewById(R.id.checkBox).setEnabled(requestStatus == Status.RequestPending);

        return convertView;
    }

    /**
     * Adds the given RequestClockingBase to the list of RequestClockingBase holder.
     * After that, the notifyDataSetChanged() method of the adapter should be called.
     *
     * @param requestClockingBase The RequestClockingBase.
     */
    public void addAbsentRequestRecord(RequestClockingBase requestClockingBase) {
        requestClockings.add(requestClockingBase);
    }

    /**
     * Clears the RequestClocking records in the list.
     * After that, the notifyDataSetChanged() method of the adapter should be called.
     */
    public void clearClockingRequestOverviewRecords() {
        requestClockings.clear();
    }
}
