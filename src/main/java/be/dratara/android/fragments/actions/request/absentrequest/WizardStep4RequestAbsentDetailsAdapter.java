/*
 * Supplies the rows of the WizardStep4 details list from an internal list of RequestAbsentDetail
 * records. WizardStep4 clears the list, adds each detail, and then calls notifyDataSetChanged
 * itself, because neither mutator notifies. getView reuses recycled rows. Each row shows the
 * planning date with the absent model code, an info line, and a status image from
 * StatusImageHelper.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.StatusImageHelper;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * RequestAbsentDetail adapter used in the ListView of {@link WizardStep4}.
 */
public class WizardStep4RequestAbsentDetailsAdapter extends BaseAdapter {

    /**
     * The request absent details to be shown.
     */
    private ArrayList<RequestAbsentDetail> requestAbsentDetails = new ArrayList<>();

    /**
     * The context.
     */
    private Context context;

    /**
     * Create an adapter based on the provided Context.
     * @param context The context.
     */
    public WizardStep4RequestAbsentDetailsAdapter(final Context context) {
        // This context is used for date formatting and translations; row inflation uses the
        // parent's context instead.
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return requestAbsentDetails.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(final int position) {
        return requestAbsentDetails.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(final int position) {
        // The position doubles as the item id, so ids follow list order and change when the list
        // is rebuilt.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled convertView is filled again; a new row is inflated only when none is given.
        View view = convertView;
        String info = null;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.wizard_absent_request_step_4_list_item, parent, false);
        }

        RequestAbsentDetail requestAbsentDetail = requestAbsentDetails.get(position);

        TextView dateAbsentTextView = (TextView) view.findViewById(R.id.tvDateAbsent);
        // The first line is the formatted planning date, " - ", and the absent model code.
        info = CalendarUtil.getFormattedDay(context, requestAbsentDetail.getPlanningDate(), false, false) + " - ";
        info += requestAbsentDetail.getAbsentModelCD();
        dateAbsentTextView.setText(info);

        TextView textView = (TextView) view.findViewById(R.id.tvInfo);
        info = requestAbsentDetail.getInfo();
        // A non-blank info text from the detail is shown as is; the fallback below runs only when
        // it is null or blank.
        if ((info == null) || info.trim().equals("")) {
            // For Hours the fallback reads as type, ": ", start " - " end in two-digit hour form,
            // then the hours and unit in parentheses, with no space between the number and the
            // unit.
            if (requestAbsentDetail.getTypeAbsentEnum() == AbsentTypes.Hours) {
                StringBuffer sb = new StringBuffer(TranslationHelper.getTranslation(context,
                		                                                    requestAbsentDetail.getTypeAbsentEnum()
                		                                                    .getTranslationKey()));
                sb.append(":").append(" ");
                sb.append(HourConvertor.convertMinutesToHourTwoDigits(
                		  HourConvertor.convertDateToMinutes(requestAbsentDetail.getStartDateTime())))
                .append(" - ");
                sb.append(HourConvertor.convertMinutesToHourTwoDigits(
                		  HourConvertor.convertDateToMinutes(requestAbsentDetail.getEndDateTime())))
                .append(" (");

                double hours =
                      HourConvertor.convertMinutesToHourDecimalSixty(requestAbsentDetail.getAbsentTime(),
                    		               CalendarUtil.isHourFormatDecimal(context));

                sb.append(Constants.NUMBER_FORMAT.format(hours));
                sb.append(TranslationHelper.getTranslation(context, 147).toLowerCase(Locale.FRENCH)).append(")");

                info = sb.toString();
            } else {
                // Other types show only the translated absence type.
                info = TranslationHelper.getTranslation(context, requestAbsentDetail.getTypeAbsentEnum()
                		                                                             .getTranslationKey());
            }
        }

        textView.setText(info);

        // Set the image with respect to the different statuses.
        StatusImageHelper.setImage(requestAbsentDetail.getProcessingStatusEnum(),
        		                   (ImageView) view.findViewById(R.id.status));

        return view;
    }

    /**
     * Add an {@link RequestAbsentDetail} to the list.
     * @param requestAbsentDetail The {@link RequestAbsentDetail}.
     */
    public void addRequestAbsentDetailRecord(final RequestAbsentDetail requestAbsentDetail) {
        // Adds without notifying; the caller refreshes the list after adding all records.
        requestAbsentDetails.add(requestAbsentDetail);
    }

    /**
     * Clear the status of the list.
     */
    public void clearRequestAbsentDetailRecords() {
        // Empties the list without notifying; WizardStep4 calls this before refilling, so rows are
        // replaced rather than appended.
        requestAbsentDetails.clear();
    }

}
