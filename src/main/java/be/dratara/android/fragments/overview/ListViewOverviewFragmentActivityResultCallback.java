package be.dratara.android.fragments.overview;

import java.util.EventListener;

/**
 * Interface ListViewOverviewFragmentActivityResultCallback
 * Extends: EventListener
 * Description: Callback invoked by ListViewOverviewFragment.onActivityResult
 *              after the date range navigator has been updated.
 */
public interface ListViewOverviewFragmentActivityResultCallback extends EventListener
{
    /**
     * Runs after the date range navigator holds the filter's new range; it is never called for a
     * result that is not OK.
     */
    void onActivityResultCompleted();
}
