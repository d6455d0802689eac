/*
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (the library is not served by Maven
 * Central), built on the support library's SwipeRefreshLayout: pulling its content down starts a
 * refresh (see ActionBarPullToRefresh), setRefreshComplete() ends it. Like any
 * SwipeRefreshLayout it pulls its single child.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullToRefreshLayout extends SwipeRefreshLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the refresh indicator once the refresh is done. */
    public void setRefreshComplete() {
        setRefreshing(false);
    }
}
