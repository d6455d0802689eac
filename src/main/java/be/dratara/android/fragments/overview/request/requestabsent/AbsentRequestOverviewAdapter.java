/*
 * Lists absent requests in an overview, either for one person or for a group. In a person overview
 * each row shows the dates as its label and the translated absence type below, with no header. In
 * a group overview the dates go below, and rows are grouped by employee name or by record label
 * depending on the group-by mode. A header appears only where the key differs from the row above.
 * Each row's bulk checkbox reads and writes a flag on the request record itself.
 */
package be.dratara.android.fragments.overview.request.requestabsent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.settings.filter.AbsentRequestsGroupByModes;
import be.dratara.android.fragments.overview.request.OverviewAdapter;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.StatusImageHelper;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AbsentRequestOverviewAdapter extends OverviewAdapter {

    // Array of already retrieved requests (as records)
    private List<RequestAbsentBase> requestAbsences = new ArrayList<RequestAbsentBase>();
    // Group by mode
    private AbsentRequestsGroupByModes absenceRequestsGroupByMode = AbsentRequestsGroupByModes.EMPLOYEE;

    public AbsentRequestOverviewAdapter(Context context, OverviewTypes overviewType) {
        super(context, overviewType);
    }

    @Override
    public int getCount() {
        return requestAbsences.size();
    }

    @Override
    public Object getItem(int position) {
        return requestAbsences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_request_overview, parent, false);
        }
        super.setBulkRendering(convertView);
        final RequestAbsentBase currentObject = requestAbsences.get(position);

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        // The ticked state lives on the record, so a recycled row always shows its own record's
        // state.
        checkBox.setChecked(currentObject.isBulkChecked());
        // A click listener is used instead of a checked-change listener, so the setChecked call
        // above never writes to a record when a row is reused; only a user tap does.
        checkBox.setOnClickListener(v -> {
            boolean checked = ((CheckBox) v).isChecked();
            RequestAbsentBase request = (RequestAbsentBase) getItem(position);
            request.setBulkChecked(checked);
        });


        TextView headerTextView = (TextView) convertView.findViewById(R.id.header);
        TextView labelTextView = (TextView) convertView.findViewById(R.id.label);
        TextView sublabelTextView = (TextView) convertView.findViewById(R.id.sublabel);
        ImageView statusImageView = (ImageView) convertView.findViewById(R.id.status);

        final Date startDate = currentObject.getStartDate();
        final Date endDate = currentObject.getEndDate();

        // With no end date only the start day is shown; otherwise the label is the start day, a
        // dash, then the end day.
        String datesLabel = CalendarUtil.getFormattedDay(super.getContext(), startDate, false, false);
        if (endDate != null) {
            datesLabel += " - " + CalendarUtil.getFormattedDay(super.getContext(), endDate, false, false);
        }
        // Show the absence request as either a person overview record or a group overview record
        if (super.getOverviewType() == OverviewTypes.PERSON) {
            labelTextView.setText(datesLabel);
            headerTextView.setVisibility(View.GONE);
            String text = TranslationHelper.getTranslation(super.getContext(), currentObject.getTypeAbsentEnum().getTranslationKey());
            sublabelTextView.setText(text);

        } else if (super.getOverviewType() == OverviewTypes.GROUP) {

            sublabelTextView.setText(datesLabel);
            // A header is drawn for each run of adjacent equal keys, so records must be added in
            // group order for each group to get a single header.
            switch (absenceRequestsGroupByMode) {
                case EMPLOYEE:
                    labelTextView.setText(currentObject.getRecordLabel());
                    String employeeName = currentObject.getEmployeeName();
                    // Show the header only if the employee name is different from the previous one.
                    if (position == 0 || !employeeName.equals(requestAbsences.get(position-1).getEmployeeName())) {
                        headerTextView.setText(employeeName);
                        headerTextView.setVisibility(View.VISIBLE);
                    } else {
                        headerTextView.setVisibility(View.GONE);
                    }
                    break;
                // Every mode other than EMPLOYEE groups by record label and shows the employee
                // name as the row label.
                default:
                    labelTextView.setText(currentObject.getEmployeeName());
                    String requestHeaderLabel = currentObject.getRecordLabel();
                    // Show the header only if the label is different from the previous one.
                    if (position == 0 || !requestHeaderLabel.equals(requestAbsences.get(position-1).getRecordLabel())) {
                        headerTextView.setText(requestHeaderLabel);
                        headerTextView.setVisibility(View.VISIBLE);
                    } else {
                        headerTextView.setVisibility(View.GONE);
                    }
                    break;


            }
        }
        StatusImageHelper.setImage(currentObject.getRequestStatusEnum(), statusImageView);
        return convertView;
    }

    /**
     * Adds a record to the AbsentRequestOverviewAdapter.
     * @param AbsentRequestRecord Object that contains the absent request record data
     */
    public void addAbsentRequestRecord(RequestAbsentBase AbsentRequestRecord) {
        // Records show in the order they are added; rows redraw only after notifyDataSetChanged.
        this.requestAbsences.add(AbsentRequestRecord);
    }

    /**
     * Clears all records of the AbsentRequestOverviewAdapter.
     */
    public void clearAbsentRequestOverviewRecords() {
        // Bulk-checked flags are stored on the records themselves, so nothing else needs clearing
        // here.
        this.requestAbsences.clear();
    }

    /**
     * Sets the mode to group items by.
     * @param groupByMode the mode used to group the records
     */
    public void setAbsenceRequestsGroupByModes(AbsentRequestsGroupByModes groupByMode) {
        // Takes effect at the next redraw of the rows.
        this.absenceRequestsGroupByMode = groupByMode;
    }
}
