/*
 * Receives the outcome of the launch checks run by LaunchHelper.
 */
package be.dratara.android.util;

import be.dratara.framework.client.model.useraccount.AppLoginResponse;

public interface LaunchCallback {

	void onLaunchChecksFinished(AppLoginResponse appLoginResponse);

}
