/*
 * Base list adapter that holds a context, an overview type and a bulk-selection flag for concrete
 * adapters. Changing bulk mode redraws the list, and subclasses call setBulkRendering on each row
 * view to switch between the chevron and the checkbox.
 */
package be.dratara.android.fragments.overview.request;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import be.dratara.android.R;
import be.dratara.framework.client.enumerators.OverviewTypes;

public abstract class OverviewAdapter extends BaseAdapter {

    private Context context = null;
    private OverviewTypes overviewType;
    private boolean isInBulkMode = false;

    public OverviewAdapter(Context context, OverviewTypes overviewType) {
        super();

        this.context = context;
        this.overviewType = overviewType;
    }

    public boolean isInBulkMode() {
        return this.isInBulkMode;
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind, so each one picks up the new mode
     * through setBulkRendering.
     */
    public void setInBulkMode(boolean inBulkMode) {
        this.isInBulkMode = inBulkMode;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OverviewTypes getOverviewType() {
        return overviewType;
    }

    public void setOverviewType(OverviewTypes overviewType) {
        this.overviewType = overviewType;
    }

    /**
     * The row must contain both chevronIcon and checkBox. Both branches set both views because a
     * recycled row may still carry the other mode's visibility.
     */
    public void setBulkRendering(View view) {
        if(isInBulkMode) {
            view.findViewById(R.id.chevronIcon).setVisibility(View.GONE);
            view.findViewById(R.id.checkBox).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.chevronIcon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.checkBox).setVisibility(View.GONE);
        }
    }
}
