/*
 * Receives login options loaded for LaunchHelper.getLoginOptions.
 */
package be.dratara.android.util;

import be.dratara.framework.client.model.useraccount.LoginOptions;

public interface LaunchLoginOptionsCallback {

    void onLoginOptionsLoaded(LoginOptions loginOptions);

}
