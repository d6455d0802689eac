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
import android.view.View;

public class PullToRefreshLayout extends SwipeRefreshLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SwipeRefreshLayout takes its height from the spec alone: 0 where the parent leaves the
     * height open (wrap_content in a ScrollView), all the room offered under AT_MOST. Unless the
     * height is given, this one is as high as its content, within what the parent offers.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || getChildCount() < 2) {
            return;
        }
        // SwipeRefreshLayout adds its refresh indicator first; the content comes after it.
        View content = getChildAt(getChildCount() - 1);
        int padding = getPaddingTop() + getPaddingBottom();
        content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padding), mode));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(content.getMeasuredHeight() + padding, heightMeasureSpec));
    }

    /** Hides the refresh indicator once the refresh is done. */
    public void setRefreshComplete() {
        setRefreshing(false);
    }
}
