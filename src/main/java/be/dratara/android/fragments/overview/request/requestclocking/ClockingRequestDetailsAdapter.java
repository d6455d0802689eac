/*
 * Backs a ListView of clocking request details. Each row shows a status icon, the requested and
 * actual clocking times as "dd/MM/yyyy HH:mm", and the requested and actual job trip and cost
 * center codes. Records live in an in-memory list that only grows through
 * addRequestClockingDetailRecord and empties through clearRequestClockingDetailRecords. Neither
 * method notifies the view, so callers must call notifyDataSetChanged. The Activity is kept only
 * to read the "EnableCostCenter" configuration from DatabaseHelper.
 */
package be.dratara.android.fragments.overview.request.requestclocking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.util.StatusImageHelper;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter that manages RequestClockingDetails
 * Adapter has a Activity variable to read the cost center configuration from the database
 */
public class ClockingRequestDetailsAdapter extends BaseAdapter
{

    /**
     * List order is row order, and a position indexes this list directly.
     */
    private ArrayList<RequestClockingDetail> details = new ArrayList<>();
    private Activity activity;

    public ClockingRequestDetailsAdapter(Activity context)
    {
        super();
        activity = context;
    }

    public int getCount()
    {
        return details.size();
    }

    public Object getItem(int position)
    {
        return details.get(position);
    }

    public long getItemId(int position)
    {
        // The row position doubles as the item ID.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A recycled row is reused as it is, and a layout is inflated only when no recycled view
        // is passed in.
        if (view == null)
        {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.list_item_clockingrequest_details, parent, false);
        }

        RequestClockingDetail clockingRequestDetail = details.get(position);
        ImageView status = view.findViewById(R.id.status);
        TextView requestedClockingDate = view.findViewById(R.id.tvRequestedClockingDate);
        TextView requestedJobtripAndCostCenter = view.findViewById(R.id.tvRequestedJobTripAndCostCenter);
        TextView actualClockingDate = view.findViewById(R.id.tvActualClockingDate);
        TextView actualJobtripAndCostCenter = view.findViewById(R.id.tvActualJobTripAndCostCenter);

        StatusImageHelper.setImage(clockingRequestDetail.getRequestStatusEnum(), status);

        Date clockingRequestDT = clockingRequestDetail.getRequestedClockingDT();
        // Locale.FRANCE fixes the formatting, and the same formatter is used for both the
        // requested and the actual clocking time.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
        requestedClockingDate.setText(dateFormat.format(clockingRequestDT));

        String jobtrip = clockingRequestDetail.getRequestedJobtripCD();
        String costCenter = clockingRequestDetail.getRequestedCostCenterCD();
        String displayText = "";

        // The text is built from a job trip and a cost center. With job trip "J1" and cost center
        // "C2" it reads "J1 / C2". With a blank job trip it reads "C2", with cost centers disabled
        // it reads "J1", and when both are blank it stays empty.
        if (jobtrip != null && !jobtrip.trim().equals(""))
        {
            displayText = displayText + jobtrip;
        }

        // The configuration is looked up once per getView call and reused for both the requested
        // and the actual text.
        boolean isCostCenterAllowed = DatabaseHelper.getInstance(activity).isConfigAllowed("EnableCostCenter");

        if (isCostCenterAllowed && costCenter != null && !costCenter.trim().equals(""))
        {
            if (jobtrip != null && !jobtrip.trim().equals(""))
            {
                displayText = displayText + " / " + costCenter;

            }
            else
            {
                displayText = displayText + costCenter;
            }
        }
        requestedJobtripAndCostCenter.setText(displayText);

        // concatenate
        actualClockingDate.setText(dateFormat.format(clockingRequestDetail.getClockingDT()));
        // The actual values follow the same job trip and cost center rule as the requested ones.
        jobtrip = clockingRequestDetail.getJobtripCD();
        costCenter = clockingRequestDetail.getCostCenterCD();
        displayText = "";

        if (jobtrip != null && !jobtrip.trim().equals(""))
        {
            displayText = displayText + jobtrip;
        }
        if (isCostCenterAllowed && costCenter != null && !costCenter.trim().equals(""))
        {
            if (jobtrip != null && !jobtrip.trim().equals(""))
            {
                displayText = displayText + " / " + costCenter;

            }
            else
            {
                displayText = displayText + costCenter;
            }
        }
        actualJobtripAndCostCenter.setText(displayText);

        return view;
    }

    public void addRequestClockingDetailRecord(RequestClockingDetail clockingRequestDetail)
    {

        // Appends without notifying, so several records can be added before a single refresh.
        details.add(clockingRequestDetail);
    }

    public void clearRequestClockingDetailRecords()
    {
        details.clear();
    }

}
