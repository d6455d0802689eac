/*
 * Holds a list of BalanceHistory records and turns each into one row showing its date, the amount
 * it changed the balance by, and the balance left afterwards. The list grows through
 * addBalanceRecord and empties through clearBalanceOverviewRecords; neither notifies the list
 * view, so the owner must call notifyDataSetChanged afterwards. The balance type given to the
 * constructor picks what getView prints: "both" prints days and hours, "days" prints days only,
 * and any other value prints hours only. Rows with a non-blank remark get an info button that
 * opens a dialog with that remark.
 */
package be.dratara.android.fragments.overview.balance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.DialogGenerator;
import be.dratara.framework.client.model.personnel.BalanceHistory;
import be.dratara.gwt.shared.client.HourConvertor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class BalanceDetailAdapter
 * Inheritance: BaseAdapter
 * Description: Used in BalanceDetailFragment.
 */
public class BalanceDetailAdapter extends BaseAdapter
{

    /**
     * Sole data source for getCount, getItem and getView; it is changed only by addBalanceRecord
     * and clearBalanceOverviewRecords.
     */
    private List<BalanceHistory> balanceHistoryItems = new ArrayList<>();

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance relies on getView, its only
     * user, running on the UI thread; it prints a zero-padded day, month and four-digit year
     * separated by dashes.
     */
    private final SimpleDateFormat SIMPLEDATEFORMAT = new SimpleDateFormat("dd-MM-yyyy"); // Used to format the date of each history item
    private Activity activity;
    /**
     * Compared case-insensitively in getView, so "Days" and "days" behave the same.
     */
    private String absentBalanceType;


    /**
     * The adapter starts with an empty list; rows appear only after addBalanceRecord plus
     * notifyDataSetChanged.
     */
    public BalanceDetailAdapter(Activity activity, String balanceType)
    {
        this.activity = activity;
        this.absentBalanceType = balanceType;
    }


    @Override
    public int getCount() 
    {
        return balanceHistoryItems.size();
    }


    @Override
    public Object getItem(int pos) 
    {
        return balanceHistoryItems.get(pos);
    }


    @Override
    public long getItemId(int pos) 
    {
        // The position doubles as the id, so ids are not stable once the list is cleared and
        // filled again.
        return pos;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final BalanceHistory balanceHistoryItem = balanceHistoryItems.get(position);

        // A recycled row keeps the visibility, listener and colours of the record it showed
        // before, which is why every branch below sets them explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_balance_detail, parent, false);
        }

        // A remark of only spaces trims to "" and counts as absent, so the info button is hidden
        // for it.
        if ((balanceHistoryItem.getRemark() != null) && (!balanceHistoryItem.getRemark().trim().equals(""))) {
            convertView.findViewById(R.id.info).setVisibility(View.VISIBLE);
            // The listener is replaced on every bind so it captures this row's record and not the
            // one a recycled view showed earlier.
            convertView.findViewById(R.id.info).setOnClickListener(v -> {
                DialogGenerator.showDialog(balanceHistoryItem.getRemark(), R.string.TRL000287, R.drawable.iconinfo, activity, false);
            });
        }
        else {
            // Hiding is required even for new rows because a recycled row may still show the
            // button from a record that had a remark.
            convertView.findViewById(R.id.info).setVisibility(View.GONE);
        }

        //Set date (mutation day)
        final TextView dateEditText = (TextView) convertView.findViewById(R.id.date);
        dateEditText.setText(SIMPLEDATEFORMAT.format(balanceHistoryItem.getPlanningDT()));

        //Set mutation time
        final TextView timeEditText = (TextView) convertView.findViewById(R.id.time);

        // For "both" the text joins the day count and the converted hours with "; ", but the
        // colour follows only the sign of the days: a record with 0 days and -30 minutes is still
        // shown in the positive colour.
        if (absentBalanceType.equalsIgnoreCase("both")) {
            timeEditText.setText(
                    Constants.NUMBER_FORMAT.format(balanceHistoryItem.getDays()) + " " + activity.getString(R.string.TRL000208).toLowerCase()
                            + "; "
                            + Constants.NUMBER_FORMAT.format(HourConvertor.convertMinutesToHourDecimalSixty(balanceHistoryItem.getMinutes(),
                                    CalendarUtil.isHourFormatDecimal(activity))) + " " + activity.getString(R.string.TRL000147).toLowerCase());
            if (balanceHistoryItem.getDays() < 0) {
                timeEditText.setTextColor(activity.getResources().getColor(R.color.negative));
            }
            else {
                timeEditText.setTextColor(activity.getResources().getColor(R.color.positive));
            }
        }
        else if (absentBalanceType.equalsIgnoreCase("days")) {
            timeEditText.setText(Constants.NUMBER_FORMAT.format(balanceHistoryItem.getDays()) + " " + activity.getString(R.string.TRL000208).toLowerCase());
            if (balanceHistoryItem.getDays() < 0) {
                timeEditText.setTextColor(activity.getResources().getColor(R.color.negative));
            }
            else {
                timeEditText.setTextColor(activity.getResources().getColor(R.color.positive));
            }
        }
        else {
            // Any type other than "both" or "days" ends here, including "hours" and "", and the
            // colour follows the sign of the minutes.
            timeEditText.setText(Constants.NUMBER_FORMAT.format(
                    HourConvertor.convertMinutesToHourDecimalSixty(balanceHistoryItem.getMinutes(), CalendarUtil.isHourFormatDecimal(activity))) + " "
                            + activity.getString(R.string.TRL000147).toLowerCase());
            if (balanceHistoryItem.getMinutes() < 0) {
                timeEditText.setTextColor(activity.getResources().getColor(R.color.negative));
            }
            else {
                timeEditText.setTextColor(activity.getResources().getColor(R.color.positive));
            }
        }

        //Set time left
        final TextView timeLeftEditText = (TextView) convertView.findViewById(R.id.timeleft);

        // The remaining balance uses the same three-way choice as the mutation above, but reads
        // the balance fields and is prefixed with the TRL000152 label.
        if (absentBalanceType.equalsIgnoreCase("both")) {
            timeLeftEditText.setText(activity.getString(R.string.TRL000152) + ": " + Constants.NUMBER_FORMAT.format(balanceHistoryItem.getBalanceDays())
                    + " " + activity.getString(R.string.TRL000208).toLowerCase() + "; "
                    + Constants.NUMBER_FORMAT.format(HourConvertor.convertMinutesToHourDecimalSixty(balanceHistoryItem.getBalanceMinutes(),
                            CalendarUtil.isHourFormatDecimal(activity))) + " " + activity.getString(R.string.TRL000147).toLowerCase());
            if (balanceHistoryItem.getBalanceDays() < 0) {
                timeLeftEditText.setTextColor(activity.getResources().getColor(R.color.negative));
            }
            else {
                timeLeftEditText.setTextColor(activity.getResources().getColor(R.color.positive));
            }
        }
        else if (absentBalanceType.equalsIgnoreCase("days")) {
            timeLeftEditText.setText(activity.getString(R.string.TRL000152) + ": " + Constants.NUMBER_FORMAT.format(balanceHistoryItem.getBalanceDays())
                    + " " + activity.getString(R.string.TRL000208).toLowerCase());
            if (balanceHistoryItem.getBalanceDays() < 0) {
                timeLeftEditText.setTextColor(activity.getResources().getColor(R.color.negative));
            }
            else {
                timeLeftEditText.setTextColor(activity.getResources().getColor(R.color.positive));
            }
        }
        else {
            timeLeftEditText.setText(activity.getString(R.string.TRL000152) + ": " + Constants.NUMBER_FORMAT.format(
                    HourConvertor.convertMinutesToHourDecimalSixty(balanceHistoryItem.getBalanceMinutes(), CalendarUtil.isHourFormatDecimal(activity)))
                    + " " + activity.getString(R.string.TRL000147).toLowerCase());
            if (balanceHistoryItem.getBalanceMinutes() < 0) {
                timeLeftEditText.setTextColor(activity.getResources().getColor(R.color.negative));
            }
            else {
                timeLeftEditText.setTextColor(activity.getResources().getColor(R.color.positive));
            }
        }

        return convertView;
    }


    /**
     * Does not notify; BalanceDetailFragment calls notifyDataSetChanged once after adding all
     * records.
     */
    public void addBalanceRecord(BalanceHistory balanceHistoryItem)
    {
        this.balanceHistoryItems.add(balanceHistoryItem);
    }


    /**
     * Also leaves notification to the caller.
     */
    public void clearBalanceOverviewRecords() {
        this.balanceHistoryItems.clear();
    }
}
