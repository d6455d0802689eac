/*
 * Feeds a ListView with Remark rows, each showing the posting time and author, the remark text,
 * and an icon chosen from the remark's resource type. The fragment adds rows with addRemarkRecord
 * after clearRemarkRecords and calls notifyDataSetChanged itself.
 */
package be.dratara.android.fragments.daymodel.remarks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.framework.client.model.general.Remark;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RemarksAdapter extends BaseAdapter {
    private ArrayList<Remark> remarks = new ArrayList<Remark>();
    /**
     * Uses 24-hour hours and minutes, so a remark posted at five past two in the afternoon shows
     * as 14:05; one formatter instance serves every row this adapter binds.
     */
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm", Locale.FRANCE);

    @Override
    public int getCount() {
        return remarks.size();
    }

    @Override
    public Object getItem(int position) {
        return remarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Recycled rows are reused; the text and the icon are overwritten on each call, so nothing
        // from the previous remark remains.
        if (convertView != null) {
            v = convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.list_item_remarks, parent, false);
        }

        Remark remarkItem = remarks.get(position);
        TextView lblTimeUser = (TextView) v.findViewById(R.id.tvTimeUser);
        String postedBy = remarkItem.getPostedBy();
        // The time and the author are joined by a single space, for example 14:05 followed by the
        // poster's name.
        lblTimeUser.setText(sdfHour.format(remarkItem.getPostedDT()) + " " + postedBy);
        TextView lblRemark = (TextView) v.findViewById(R.id.tvRemark);
        lblRemark.setText(remarkItem.getText());
        ImageView ivResourceType = (ImageView) v.findViewById(R.id.resourceType);
        switch (remarkItem.getResourceTypeEnum()) {
            case RequestAbsent:
                ivResourceType.setImageResource(R.drawable.icon00938);
                break;
            case TimeRecording:
                ivResourceType.setImageResource(R.drawable.icon80024);
                break;
            case JobCosting:
                ivResourceType.setImageResource(R.drawable.icon00548);
                break;
            // Any resource type not matched above falls back to this icon.
            default:
                ivResourceType.setImageResource(R.drawable.icon01758);
        }

        return v;
    }

    public void addRemarkRecord(Remark mess) {
        remarks.add(mess);
    }

    public void clearRemarkRecords() { remarks.clear(); }
}
