/*
 * Hands off from login to the main screen: startUp stores the profile, session and culture from
 * the login response in the local database, serializes the response's crumbles to JSON and
 * launches MainActivity with them, the last message and the optional history token and decrypted
 * data as extras. The calling activity is finished afterwards.
 */
package be.dratara.android.activities.login;

import android.app.Activity;
import android.content.Intent;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;

/**
 * Helperclass for starting up the application, using a new instance of MainActivity
 *
 */
public class StartUpHelper {
    public void startUp(Activity currentActivity, AppLoginResponse appLoginResponse, String historyToken, String decryptedData) {
        Log.info("StartUpHelper:startUp historyToken = " + historyToken + " decryptedData = " + decryptedData, currentActivity);
        // Save http headers in Db (profile, session and culture info)
        DatabaseHelper.getInstance(currentActivity).saveHttpHeaders(appLoginResponse.getLoginResponse().getProfileID(),
                appLoginResponse.getLoginResponse().getSessionID(), appLoginResponse.getLoginResponse().getCulture());

        // Start the main activity
        Intent intent = new Intent(currentActivity, MainActivity.class);
        // The crumbles are passed as one JSON string under the key "crumbles" rather than as
        // objects, so the receiver has to parse them back.
        JsonMapper<Object> jsonMapper = new JsonMapper<>(currentActivity);
        String jsonCrumbles = jsonMapper.write(appLoginResponse.getLoginResponse().getCrumbles());
        Log.info("StartUpHelper::startUp jsonCrumbles = " + jsonCrumbles, currentActivity);
        intent.putExtra("crumbles", jsonCrumbles);
        intent.putExtra("lastMessage", appLoginResponse.getLoginResponse().getLastMessage());
        // A null token or null data is left out, so the receiver sees that extra as absent rather
        // than as set to null.
        if (historyToken != null) {
            intent.putExtra("historyToken", historyToken);
        }
        if (decryptedData != null) {
            intent.putExtra("decryptedData", decryptedData);
        }
        currentActivity.startActivity(intent);
        // Finishing after startActivity takes the calling screen off the back stack, so Back from
        // the main screen does not return to it.
        currentActivity.finish();
    }
}
