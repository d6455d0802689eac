/*
 * Uploads the rows queued in the local offline_cache table to the backend and deletes them once
 * the upload succeeds. One process-wide instance owns a single DatabaseOpenHelper.
 * syncOfflineCache reads all rows ordered by timestamp and turns each into a Cache. It hands the
 * array to AppDataManager.cache, and on success deletes the rows by id and disables the
 * NetworkChangeReceiver component. The static isSyncing flag is set on entry and cleared by each
 * branch that finishes the work, so overlapping calls return at once while an upload is pending.
 */
package be.dratara.android.db;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import be.dratara.android.datamanager.AppDataManager;
import be.dratara.android.receivers.NetworkChangeReceiver;
import be.dratara.android.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SyncHelper {

    /**
     * Built once from the Context given to the first getInstance call, and used for every read and
     * delete below.
     */
    private DatabaseOpenHelper databaseOpenHelper;
    private static SyncHelper instance;
    /**
     * Static, so it guards across the whole process: true from the start of a sync until the
     * success or failure callback, the no-data branch, the no-internet branch or the catch resets
     * it.
     */
    private static boolean isSyncing;

    private SyncHelper(final Context context) {
        this.databaseOpenHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Lazily creates the singleton under the class lock. Later calls ignore their context
     * argument, so the helper keeps the Context that came first.
     */
    public static synchronized SyncHelper getInstance(final Context context) {
        android.util.Log.d("emprova", "SyncHelper::getInstance");
        if (instance == null) {
            instance = new SyncHelper(context);
        }
        return instance;
    }

    /**
     * Does nothing when a sync is already running or no connection is available. The listener is
     * told only after a successful upload, never on failure or when the cache is empty.
     */
    public void syncOfflineCache(final Context context, final OfflineSyncListener offlineSyncListener) {
        android.util.Log.d("emprova", "SyncHelper::syncOfflineCache");
        if (isSyncing) return;
        android.util.Log.d("emprova", "SyncHelper::syncOfflineCache !isSyncing");

        try {
            isSyncing = true;
            if (NetworkUtil.checkInternet(context)) {
                android.util.Log.d("emprova", "SyncHelper::syncOfflineCache !isSyncing internet available");
                //Let's see what is in the cache
                final String[] projection = {"id", "type", "timestamp", "json", "profile_id"};
                final SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();

                // Sorted by timestamp ascending, so the array sent to the backend lists records
                // oldest first.
                final Cursor cursor = db.query("offline_cache", projection, null, null, null, null, "timestamp");
                if (cursor.moveToFirst()) {
                    android.util.Log.d("emprova", "SyncHelper::syncOfflineCache data available");
                    //there is data in the cache :  Call the BE

                    //Copy the records, as their ids are needed to delete them after a successful upload.
                    final List<Cache> caches = new ArrayList<>();
                    // Kept parallel to caches: ids.get(i) is the row behind caches.get(i), and
                    // these ids are exactly what the success callback deletes.
                    final List<Integer> ids = new ArrayList<>();
                    do {
                        final int id = cursor.getInt(cursor.getColumnIndex("id"));
                        final String type = cursor.getString(cursor.getColumnIndex("type"));
                        final String json = cursor.getString(cursor.getColumnIndex("json"));
                        final int profileId = cursor.getInt(cursor.getColumnIndex("profile_id"));
                        // The timestamp column holds epoch milliseconds, turned straight into a
                        // Date.
                        final Date time = new Date(cursor.getLong(cursor.getColumnIndex("timestamp")));
                        final Cache cache = new Cache(profileId, time, type, json);
                        caches.add(cache);
                        ids.add(id);
                    } while (cursor.moveToNext());
                    // Cursor and connection are closed before the network call, so the success
                    // callback opens a new writable database instead of reusing this one.
                    cursor.close();
                    db.close();

                    AppDataManager.cache(caches.toArray(new Cache[caches.size()]),
                            context,
                            result -> {
                                // Rows are deleted one by one by id only after the backend
                                // accepted the whole array. A row queued while the upload was
                                // running is not in ids and stays for the next sync.
                                final SQLiteDatabase writableDb = databaseOpenHelper.getWritableDatabase();

                                android.util.Log.d("emprova", "SyncHelper::syncOfflineCache do post onSuccess");
                                for (Integer id : ids) {
                                    //delete that record
                                    writableDb.delete("offline_cache", "id= ?", new String[]{String.valueOf(id)});
                                    android.util.Log.d("emprova", "SyncHelper::syncOfflineCache clean cache record " + id);
                                }

                                writableDb.close();

                                offlineSyncListener.offlineSyncCompleted();
                                // With the cache emptied, the network-change receiver is switched
                                // off, just as in the branch where the cache was already empty.
                                isSyncing = false;
                                disableBroadCastReceiver(context);
                            },
                            (statusCode, headers, responseBody, error, response) -> {
                                android.util.Log.w("emprova", "SyncHelper::syncOfflineCache do post onFailure", error);
                                if (!cursor.isClosed()) {
                                    cursor.close();
                                }
                                // On failure the rows stay in the table and the receiver stays
                                // enabled, so a later sync sends the same records again.
                                isSyncing = false;
                            }
                    );
                } else {
                    android.util.Log.d("emprova", "SyncHelper::syncOfflineCache no data available");
                    disableBroadCastReceiver(context);
                    isSyncing = false;
                }

            } else {
                android.util.Log.d("emprova", "SyncHelper::syncOfflineCache no internet available");
                isSyncing = false;
            }
        } catch (Throwable throwable) {
            // Any throwable, for example a database error, is logged and swallowed; resetting the
            // flag keeps later syncs possible.
            android.util.Log.w("emprova", "SyncHelper::syncOfflineCache crashed", throwable);
            isSyncing = false;
        }
    }

    /**
     * DONT_KILL_APP keeps the process running; once disabled, the receiver gets no broadcasts
     * until the component is enabled again.
     */
    private void disableBroadCastReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, NetworkChangeReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
