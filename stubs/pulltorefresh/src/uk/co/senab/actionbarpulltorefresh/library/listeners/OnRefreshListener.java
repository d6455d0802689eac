/*
 * Stand-in for ActionBar-PullToRefresh's OnRefreshListener (the library is not served by Maven
 * Central): told when the user has pulled a PullToRefreshLayout to refresh it.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    /**
     * @param view the PullToRefreshLayout that was pulled
     */
    void onRefreshStarted(View view);
}
