/*
 * Callback that receives the FragmentActivity once a BaseFragment has one to hand out.
 */
package be.dratara.android.fragments;

import android.support.v4.app.FragmentActivity;

public interface ActivityEnabledListener {
	public void onActivityEnabled(FragmentActivity activity);
}
