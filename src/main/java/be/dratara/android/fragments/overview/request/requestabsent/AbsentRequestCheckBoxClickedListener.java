/*
 * Callback that the absent request details adapter fires each time a visible row checkbox changes
 * state.
 */
package be.dratara.android.fragments.overview.request.requestabsent;

import java.util.EventListener;

public interface AbsentRequestCheckBoxClickedListener extends EventListener {
    void onAbsentRequestCheckBoxClicked();
}
