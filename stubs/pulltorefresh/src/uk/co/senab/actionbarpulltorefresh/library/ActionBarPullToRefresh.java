/*
 * Stand-in for ActionBar-PullToRefresh's ActionBarPullToRefresh (the library is not served by
 * Maven Central): sets up a PullToRefreshLayout so that a pull calls the listener's
 * onRefreshStarted. The refresh indicator is SwipeRefreshLayout's own, so nothing is added to
 * the activity's action bar.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {
        private OnRefreshListener listener;

        private SetupWizard() {
        }

        /** The layout's content is what the user pulls, so there is nothing more to mark. */
        public SetupWizard allChildrenArePullable() {
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(final PullToRefreshLayout layout) {
            final OnRefreshListener refreshListener = listener;
            layout.setOnRefreshListener(() -> {
                if (refreshListener != null) {
                    refreshListener.onRefreshStarted(layout);
                } else {
                    layout.setRefreshComplete();
                }
            });
        }
    }
}
