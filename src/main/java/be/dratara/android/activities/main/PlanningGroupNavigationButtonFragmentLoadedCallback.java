/*
 * Callback that receives a NavigationButtonFragment once it has been loaded.
 */
package be.dratara.android.activities.main;

import be.dratara.android.navigationbutton.NavigationButtonFragment;

public interface PlanningGroupNavigationButtonFragmentLoadedCallback {
    public void onLoaded(NavigationButtonFragment fragment);
}
