/*
 * Lists the detail lines of one absent request. Each row shows the translated absence type, a
 * status icon, a date with start and end hours, and a checkbox the user can tick. Whether the
 * checkbox shows depends on the edit flag, the approve flag set through setIsApprove, the row's
 * own status and whether any line in the list is still pending. Ticked rows are kept as positions
 * in a set, and each change on a visible checkbox notifies the listener given to the constructor.
 * The owner fills rows with addRequestAbsentDetailRecord, calls notifyDataSetChanged, and reads
 * the ticked lines back with getCheckedItems.
 */
package be.dratara.android.fragments.overview.request.requestabsent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.StatusImageHelper;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AbsentRequestDetailsAdapter extends BaseAdapter {

    // PRIVATE FIELDS ----------------------------------------------------------------------------*/

    private Context context = null;
    /**
     * When false, every checkbox is hidden and unchecked, whatever the row status.
     */
    private boolean edit;
    /**
     * The constructor does not set this, so it stays false until setIsApprove is called. When
     * true, approved lines in a list with no pending lines get no checkbox.
     */
    private boolean approve;
    private AbsentRequestCheckBoxClickedListener absentRequestCheckBoxClickedListener;

    // Array of already retrieved requests (as records)
    private ArrayList<RequestAbsentDetail> details = new ArrayList<RequestAbsentDetail>();
    /**
     * Positions into details of the ticked rows. They only hold for the current list, which is why
     * clearing the records clears them too.
     */
    private Set<Integer> checkedIndexes = new HashSet<>();


    public AbsentRequestDetailsAdapter(
            Context context,
            boolean edit,
            AbsentRequestCheckBoxClickedListener absentRequestCheckBoxClickedListener) {

        this.context = context;
        this.edit = edit;
        this.absentRequestCheckBoxClickedListener = absentRequestCheckBoxClickedListener;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_absentrequest_details, parent, false);
        }
        final RequestAbsentDetail currentObject = details.get(position);
        ImageView statusImage;

        TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
        TextView tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
        statusImage = (ImageView) convertView.findViewById(R.id.status);

        String text = TranslationHelper.getTranslation(context, currentObject.getTypeAbsentEnum().getTranslationKey());
        tvType.setText(text);
        final Status requestStatusEnum = currentObject.getRequestStatusEnum();
        StatusImageHelper.setImage(requestStatusEnum, statusImage);

        final Date startDate = currentObject.getStartDateTime();
        final Date endDate = currentObject.getEndDateTime();

        boolean isPending = false;
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        // Removes the listener left on a recycled row before the setChecked calls below. Otherwise
        // restoring this row's state would add or remove another row's position and notify the
        // listener.
        checkBox.setOnCheckedChangeListener(null);
        // The whole list is scanned on every call, so a row's checkbox depends on the status of
        // every other line as well as its own.
        for (RequestAbsentDetail currentDetail : details) {
            if (currentDetail.getRequestStatusEnum() == Status.RequestPending) {
                isPending = true;
                break;
            }
        }

        // Hidden when editing is off, or when the line is neither pending nor an approved line in
        // a list with no pending lines. For example, a denied line is always hidden, and an
        // approved line is hidden as soon as any other line is pending.
        if (!edit || (requestStatusEnum != Status.RequestPending && !(!isPending && requestStatusEnum == Status.RequestApproved))) {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        } else if ((!isPending && !approve) || (requestStatusEnum == Status.RequestPending)) {
            if (!isPending && !approve && requestStatusEnum == Status.RequestApproved) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(checkedIndexes.contains(position));
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(checkedIndexes.contains(position));
            }

        } else {
            // Reached only for an approved line in a list with no pending lines while approve is
            // true.
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
        // Because of the visibility check, a hidden checkbox never changes the ticked set or
        // notifies the listener.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkBox.getVisibility() == View.VISIBLE) {
                if (isChecked) {
                    checkedIndexes.add(position);
                } else {
                    checkedIndexes.remove(position);
                }
                absentRequestCheckBoxClickedListener.onAbsentRequestCheckBoxClicked();
            }
        });
        // Tapping anywhere on the row toggles the checkbox and so goes through the listener above.
        // On a hidden checkbox the flag flips but the ticked set is left alone.
        convertView.setOnClickListener(v -> {
            checkBox.setChecked(!checkBox.isChecked());
        });
        // Rows read as dd/MM/yyyy (HH:mm - HH:mm). A missing start leaves the day empty and the
        // start hour as ??:??, so a line with no start but an end at 12:30 shows an empty day
        // followed by (??:?? - 12:30).
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
        String day = "";
        String hourStart = "??:??";
        String hourEnd = "??:??";

        if (startDate != null) {
            day = dayFormat.format(startDate);
            hourStart = hourFormat.format(startDate);
        }
        if (endDate != null) {
            hourEnd = hourFormat.format(endDate);
        }

        tvDateTime.setText(day + " (" + hourStart + " - " + hourEnd + ")");

        return convertView;
    }

    /**
     * Adds a record to the AbsentRequestDetailsAdapter.
     * @param requestAbsentRecord Object that contains the RequestAbsent record data
     */
    public void addRequestAbsentDetailRecord(RequestAbsentDetail requestAbsentRecord) {
        this.details.add(requestAbsentRecord);
    }

    /**
     * Clears all records of the AbsentRequestDetailsAdapter.
     */
    public void clearRequestAbsentDetailRecords() {
        this.details.clear();
        // Stored positions would point at the wrong lines once the list is refilled, so the ticked
        // set is emptied along with it.
        this.checkedIndexes.clear();
    }


    /**
     * Returns the ticked lines in the set's iteration order, not necessarily list order. The
     * objects are the adapter's own, so changing them also changes what the rows show.
     */
    public List<RequestAbsentDetail> getCheckedItems() {
        List<RequestAbsentDetail> items = new ArrayList<>();
        for (Integer index : checkedIndexes) {
            items.add(details.get(index));
        }
        return items;
    }

    /**
     * Changes only the checkbox rule for approved lines. Rows already drawn follow it only after
     * notifyDataSetChanged.
     */
    public void setIsApprove(boolean isApprove){
        this.approve = isApprove;
    }
}
