/*
 * Callback that receives a fragment's root view once BaseFragment has created it.
 */
package be.dratara.android.fragments;

import android.view.View;

public interface ViewEnabledListener {
	public void onViewEnabled(View view);
}
