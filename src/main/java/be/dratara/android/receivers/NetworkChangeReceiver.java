/*
 * Starts a sync of the offline cache whenever a broadcast arrives and the device has internet
 * access. Each broadcast is logged, and nothing else happens when the device is offline.
 */
package be.dratara.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import be.dratara.android.db.SyncHelper;
import be.dratara.android.util.ActivityHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.info("Received networkchange", ActivityHelper.getActivity(context));

        if (NetworkUtil.checkInternet(context)) {

            Log.info("Received networkchange and online so start syncing", ActivityHelper.getActivity(context));

            // The empty callback means nothing waits for the sync or reacts when it ends.
            SyncHelper.getInstance(context).syncOfflineCache(context, () -> {});
        }

    }

}
