/*
 * Renders a list of balance records as rows, each with an optional header, a label and a
 * remaining-time line coloured by sign. In person mode each row shows the record label with its
 * code and no header. In group mode rows are grouped by employee or by record label. A header
 * shows only on the first row of each run of equal keys, so the caller must add records already
 * sorted by that key. Records are appended or cleared one by one, and the caller must call
 * notifyDataSetChanged itself; the grouping mode is read only when a row is bound.
 */
package be.dratara.android.fragments.overview.balance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.settings.filter.BalanceCounterGroupByModes;
import be.dratara.android.util.CalendarUtil;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.BalanceBase;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;

@SuppressWarnings("Convert2Lambda")
public class BalanceOverviewAdapter extends BaseAdapter {
	private Context context;
	private OverviewTypes overviewType;
	/**
	 * Backing list kept in insertion order; getCount and getItem read it directly, so display
	 * order is the order records were added.
	 */
	private ArrayList<BalanceBase> balances = new ArrayList<BalanceBase>();
	/**
	 * Stays EMPLOYEE until the fragment pushes the mode chosen in the filter settings.
	 */
	private BalanceCounterGroupByModes balanceCounterGroupByMode = BalanceCounterGroupByModes.EMPLOYEE;
	
	public BalanceOverviewAdapter(Context context, OverviewTypes overviewType) {
		super();
		this.context = context;
		this.overviewType = overviewType;
	}

	@Override
	public int getCount() {
		return balances.size();
	}

	@Override
	public Object getItem(int position) {
		return balances.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row keeps its old texts and visibility, which is why each grouping branch
		// below sets the header to VISIBLE or GONE every time.
		if (view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			view = layoutInflater.inflate(R.layout.list_item_balance_overview, parent, false);
		}

		BalanceBase balance = (BalanceBase) balances.get(position);

        TextView headerTextView = (TextView) view.findViewById(R.id.header);
		TextView labelTextView = (TextView) view.findViewById(R.id.label);

        if (overviewType == OverviewTypes.PERSON) {
            labelTextView.setText(balance.getRecordLabel() + " (" + balance.getRecordCD() + ")");
            headerTextView.setVisibility(View.GONE);
        }

        else if (overviewType == OverviewTypes.GROUP) {
            switch (this.balanceCounterGroupByMode) {
                case EMPLOYEE:
                    labelTextView.setText(balance.getRecordLabel() + " (" + balance.getRecordCD() + ")");
                    String employeeName = balance.getEmployeeName();

                    // Header appears when the name differs from the previous row: for rows Ann,
                    // Ann, Bob, headers show at positions 0 and 2 only.
                    if (position == 0 || !employeeName.equals(balances.get(position - 1).getEmployeeName())) {
                        headerTextView.setText(employeeName);
                        headerTextView.setVisibility(View.VISIBLE);
                    }
                    else {
                        headerTextView.setVisibility(View.GONE);
                    }

                    break;

                // Every mode other than EMPLOYEE groups by record label, with the employee name as
                // the row label.
                default:
                    labelTextView.setText(balance.getEmployeeName());
                    String balanceLabel = balance.getRecordLabel();

                    // Same run detection as above, keyed on the record label, so it relies on
                    // records sorted by label first.
                    if (position == 0 || !balanceLabel.equals(balances.get(position - 1).getRecordLabel())) {
                        headerTextView.setText(balanceLabel);
                        headerTextView.setVisibility(View.VISIBLE);
                    }
                    else {
                        headerTextView.setVisibility(View.GONE);
                    }

                    break;
            }
        }

        TextView timeleftTextView = (TextView) view.findViewById(R.id.timeleft);

        String absentBalanceType = balance.getAbsentBalanceType();

        // The type is compared case-insensitively; "both" shows days and hours, but the colour
        // follows the days value alone.
        if (absentBalanceType.equalsIgnoreCase("both")) {
            timeleftTextView.setText(context.getString(R.string.TRL000152) + ": " +
                    Constants.NUMBER_FORMAT.format(balance.getDaysLeft()) + " " + context.getString(R.string.TRL000208).toLowerCase() + "; " +
                    Constants.NUMBER_FORMAT.format(HourConvertor.convertMinutesToHourDecimalSixty((int) balance.getMinutesLeft(), CalendarUtil.isHourFormatDecimal(context))) + " " +
                    context.getString(R.string.TRL000147).toLowerCase());

            if (balance.getDaysLeft() < 0) {
                timeleftTextView.setTextColor(context.getResources().getColor(R.color.negative));
            }
            else {
                timeleftTextView.setTextColor(context.getResources().getColor(R.color.positive));
            }
        }

        else if (absentBalanceType.equalsIgnoreCase("days")) {
            timeleftTextView.setText(context.getString(R.string.TRL000152) + ": " +
                    Constants.NUMBER_FORMAT.format(balance.getDaysLeft()) + " " + context.getString(R.string.TRL000208).toLowerCase());

            if (balance.getDaysLeft() < 0) {
                timeleftTextView.setTextColor(context.getResources().getColor(R.color.negative));
            }
            else {
                timeleftTextView.setTextColor(context.getResources().getColor(R.color.positive));
            }
        }

        else {
            timeleftTextView.setText(context.getString(R.string.TRL000152) + ": " +
                    Constants.NUMBER_FORMAT.format(HourConvertor.convertMinutesToHourDecimalSixty((int) balance.getMinutesLeft(), CalendarUtil.isHourFormatDecimal(context))) + " " +
                    context.getString(R.string.TRL000147).toLowerCase());

            if (balance.getMinutesLeft() < 0) {
                timeleftTextView.setTextColor(context.getResources().getColor(R.color.negative));
            }
            else {
                timeleftTextView.setTextColor(context.getResources().getColor(R.color.positive));
            }
        }

		return view;
	}

	/**
	 * Does not notify the list; the caller adds a whole batch and then calls notifyDataSetChanged
	 * once.
	 */
	public void addBalanceRecord(BalanceBase balance) {
		balances.add(balance);
	}
	
	public void clearBalanceOverviewRecords() {
		balances.clear();
	}

    /**
     * Only takes effect for rows bound after this call, so it must be set before the data change
     * is announced.
     */
    public void setBalanceCounterGroupByMode(BalanceCounterGroupByModes balanceCounterGroupByMode) {
        this.balanceCounterGroupByMode = balanceCounterGroupByMode;
    }

}
