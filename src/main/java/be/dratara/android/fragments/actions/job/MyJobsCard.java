/*
 * Card view for one order in a job list. It inflates the card layout into itself, colours the card
 * background and texts from the order's appearance, and shows the order code with its product code
 * above the order label. Clicking it opens JobStartFragment with the order code in the history
 * token, so that fragment starts with the order locked and only the operation left to choose.
 */
package be.dratara.android.fragments.actions.job;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.android.util.HistoryParameters;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.Order;
import be.dratara.framework.client.model.general.Appearance;

import java.util.HashMap;

public class MyJobsCard extends LinearLayout {

    /**
     * products must contain an entry for the order's product ID, because the header reads that
     * entry's code directly.
     */
    public MyJobsCard(Activity activity, Order order, HashMap<Integer, ModelBase> products) {
        super(activity);

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.myjobs_item_card, this, true);

        RelativeLayout myjobsItemCard = findViewById(R.id.myjobsItemCard);

        Appearance orderAppearance = AppearancesHelper.getAppearance(activity, order.getAppearanceID());

        // The background is cast to GradientDrawable so that its fill colour can be set to the
        // appearance's back colour.
        GradientDrawable background = (GradientDrawable) myjobsItemCard.getBackground();
        background.setColor(orderAppearance.getBackColor());

        TextView header = findViewById(R.id.header);
        // The header reads "orderCD (productCode)", so order A12 with product code P7 shows "A12
        // (P7)".
        header.setText(order.getOrderCD() + " (" + products.get(order.getProductID()).getCode() + ")");

        AppearancesHelper.setAppearance(activity, order.getAppearanceID(), header);

        TextView body = findViewById(R.id.body);
        body.setText(order.getRecordLabel());

        AppearancesHelper.setAppearance(activity, order.getAppearanceID(), body);

        setOnClickListener(v -> {
            HashMap<String, Object> query = new HashMap<>();
            query.put("ordercd", order.getOrderCD());

            // The token carries only ordercd, and group requests are passed as false, so the start
            // screen locks the order, loads its operations and hides the group controls.
            String historyToken = "startpage-actions-jobcosting-startjobcosting" + HistoryParameters.createQueryString(query);
            Log.info("MyJobsCard clicked historyToken = " + historyToken, activity);
            ((MainActivity)activity).displayFragment(JobStartFragment.newInstance(historyToken, false),
                    getResources().getString(R.string.TRL002529));
        });

    }
}
