/*
 * A list adapter over requestable absences that are appended and cleared by the caller. Callers
 * must call notifyDataSetChanged themselves after changing the list. Each row shows the absence
 * label and a radio button checked only at the selected position. It also shows up to two balance
 * lines, one for the current year and one for the next. Each line combines days left and time
 * left, and is hidden when the absence has neither.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.model.planning.RequestableAbsenceBase;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;
import java.util.Date;

public class WizardStep2AbsentAdapter extends BaseAdapter {
    private ArrayList<RequestableAbsenceBase> absents;
    /**
     * -1 leaves every radio button unchecked; clearAbsentRecords does not reset it, so an old
     * index can still match a row after a reload.
     */
    private int selectedPosition = -1;
    private Context context;
    
    public WizardStep2AbsentAdapter(Context context) {
    	this.absents = new ArrayList<RequestableAbsenceBase>();
    	this.context = context;
    }
    
    /**
     * Callers must redraw the list afterwards for the radio buttons to change.
     */
    protected void setSelectedPosition(int selectedPosition) {
    	this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return this.absents.size();
    }

    @Override
    public Object getItem(int position) {
        return this.absents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row view is reused, and a new one is inflated only when none is passed in.
        if (rowView == null) {

            LayoutInflater inflater;
            inflater = LayoutInflater.from(parent.getContext());
            rowView = inflater.inflate(R.layout.wizard_absent_request_step_2_list_item_absent, parent, false);
        }

        RequestableAbsenceBase absent = this.absents.get(position);

        TextView absentRecordLabel = ((TextView) rowView.findViewById(R.id.tvAbsent));
        absentRecordLabel.setText(absent.getRecordLabel());
        
        RadioButton rb = (RadioButton) rowView.findViewById(R.id.radioButton);
        // Set on every call, because a recycled row may still hold the checked state of another
        // position.
        rb.setChecked(position == selectedPosition);

        TextView tvAbsentDescrCurrentYear = (TextView) rowView.findViewById(R.id.tvAbsentTimeCurrentYear);
        TextView tvAbsentDescrNextYear = (TextView) rowView.findViewById(R.id.tvAbsentTimeNextYear);
        // Each buffer collects one line of text; an empty buffer means that line has nothing to
        // show.
        StringBuffer sbCurrentYear = new StringBuffer();
        StringBuffer sbNextYear = new StringBuffer();

        if (absent.getDaysLeft() != null) {
            // The buffer is always empty here, so a days balance always starts with the year
            // prefix.
            if (sbCurrentYear.length() == 0) {
                sbCurrentYear.append(CalendarUtil.getYear(new Date()));
                sbCurrentYear.append(": ");
            }
            sbCurrentYear.append(Constants.NUMBER_FORMAT.format(absent.getDaysLeft()));
            sbCurrentYear.append(" ");
            sbCurrentYear.append(TranslationHelper.getTranslation(this.context, 208));
        }

        if (absent.getDaysLeftNextYear() != null) {
            if (sbNextYear.length() == 0) {
                // The next year is the current year parsed as an integer plus one, so getYear must
                // return a numeric string.
                sbNextYear.append(String.valueOf(Integer.parseInt(CalendarUtil.getYear(new Date())) + 1));
                sbNextYear.append(": ");
            }
            sbNextYear.append(Constants.NUMBER_FORMAT.format(absent.getDaysLeftNextYear()));
            sbNextYear.append(" ");
            sbNextYear.append(TranslationHelper.getTranslation(this.context, 208));
        }

        if (absent.getMinutesLeft() != null) {
            // Time left follows the days value after " / " when days are present; otherwise it
            // starts the line with the year prefix itself.
            if (absent.getDaysLeft() != null) {
                sbCurrentYear.append(" / ");
            } else {
                sbCurrentYear.append(CalendarUtil.getYear(new Date()));
                sbCurrentYear.append(": ");
            }
            // Minutes are converted to hours using the user's hour format setting from
            // CalendarUtil.
            sbCurrentYear.append(String.valueOf(HourConvertor.convertMinutesToHourDecimalSixty(absent.getMinutesLeft().intValue(), CalendarUtil.isHourFormatDecimal(this.context))));
            sbCurrentYear.append(" ");
            sbCurrentYear.append(TranslationHelper.getTranslation(this.context, 147));
        }

        if (absent.getMinutesLeftNextYear() != null) {
            if (absent.getDaysLeftNextYear() != null) {
                sbNextYear.append(" / ");
            } else {
                sbNextYear.append(String.valueOf(Integer.parseInt(CalendarUtil.getYear(new Date())) + 1));
                sbNextYear.append(": ");
            }
            sbNextYear.append(String.valueOf(HourConvertor.convertMinutesToHourDecimalSixty(absent.getMinutesLeftNextYear().intValue(), CalendarUtil.isHourFormatDecimal(this.context))));
            sbNextYear.append(" ");
            sbNextYear.append(TranslationHelper.getTranslation(this.context, 147));
        }

        // A line with no balances is set to GONE, so a recycled row does not show stale text.
        if (sbCurrentYear.length() > 0) {
            tvAbsentDescrCurrentYear.setVisibility(View.VISIBLE);
            tvAbsentDescrCurrentYear.setText(sbCurrentYear.toString());
        } else {
            tvAbsentDescrCurrentYear.setVisibility(View.GONE);
        }

        if (sbNextYear.length() > 0) {
            tvAbsentDescrNextYear.setVisibility(View.VISIBLE);
            tvAbsentDescrNextYear.setText(sbNextYear.toString());
        } else {
            tvAbsentDescrNextYear.setVisibility(View.GONE);
        }

        return rowView;
    }

    public void addAbsentRecord(RequestableAbsenceBase item) {
        // Does not refresh the view; the caller calls notifyDataSetChanged after adding records.
        absents.add(item);
    }

    public void clearAbsentRecords() {
    	// Leaves selectedPosition unchanged and does not refresh the view.
    	this.absents.clear();
    }
}
