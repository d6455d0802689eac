package be.dratara.android.util;

import android.support.v4.app.Fragment;

import be.dratara.framework.client.businessLayer.DateRange;

/**
 * A screen on the back stack: its fragment, its title and the date range it showed (null until
 * set).
 */
public class BackStackItem {

    private final Fragment fragment;
    private final String title;
    private DateRange dateRange;

    public BackStackItem(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
