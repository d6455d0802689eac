/*
 * Feeds a ListView with Register rows, each showing the register code and its minute count
 * converted to hours, colored by sign. The owning fragment fills the list with addRegisterRecord
 * after clearRegisterRecords and must call notifyDataSetChanged itself, since neither method does.
 */
package be.dratara.android.fragments.daymodel.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.util.CalendarUtil;
import be.dratara.framework.client.model.timerecording.Register;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;

public class RegistersAdapter extends BaseAdapter {

    private ArrayList<Register> registers = new ArrayList<>();
    /**
     * Kept so that binding a row can read the hour-format setting and the color resources.
     */
    private Context context;

    public RegistersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return registers.size();
    }

    @Override
    public Object getItem(int position) {
        return registers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is cleared and
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Recycled rows are reused; the code, the time and the text color are all set below on
        // every call, so no value from a previous register survives.
        if (convertView != null) {
            v = convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.list_item_register, parent, false);
        }
        Register registerItem = registers.get(position);
        TextView lblCD = (TextView) v.findViewById(R.id.registerCD);
        TextView lblTime = (TextView) v.findViewById(R.id.time);
        // Set fields
        lblCD.setText(registerItem.getRegisterCD());
        Double hour = HourConvertor.convertMinutesToHourDecimalSixty(registerItem.getNumMinutes(), CalendarUtil.isHourFormatDecimal(context));
        lblTime.setText(Constants.NUMBER_FORMAT.format(hour));
        // Zero counts as positive; only a strictly negative value gets the negative color.
        if (hour < 0){
            lblTime.setTextColor(context.getResources().getColor(R.color.negative));
        } else {
            lblTime.setTextColor(context.getResources().getColor(R.color.positive));
        }


        return v;
    }

    public void addRegisterRecord(Register mess) {
        registers.add(mess);
    }

    public void clearRegisterRecords() {
        registers.clear();
    }
}
