/*
 * Logs messages at four int levels, where a lower number means more severe. Each call that has a
 * non-null activity starts an AsyncTask. The task drops levels above mMinLevel, appends device
 * info, and writes to logcat under one tag. It also saves a LogMessage to the database and asks it
 * to sync, marking errors and exceptions as important. logLarge writes straight to logcat and
 * skips both the filter and the database.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.os.AsyncTask;

import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.gwt.shared.client.StackTraceStringBuilder;
import be.dratara.gwt.shared.client.log.LogMessage;

import java.util.Date;

/**
 * Utility class to simplify android.util.Log
 */
public final class Log {

    private Log() {
        //not called
    }

    public static final int EXCEPTION = 0;

    public static final int ERROR = 1;

    public static final int WARNING = 2;

    public static final int INFO = 3;

    private static final String LOG_TAG = "emprova";

    /**
     * With the default INFO all four levels pass; after level(WARNING), INFO (3) fails 3 <= 2 and
     * is dropped.
     */
    private static int mMinLevel = INFO;


    public static synchronized void level(int level) {
        Log.mMinLevel = level;
    }

    /**
     * synchronized only covers the call; the level filter is read later on the background thread,
     * so the level in force when the task runs decides.
     */
    public static synchronized void info(String message, Activity a) {
        log(INFO, message, null, a);
    }

    /**
     * Not synchronized; the message is logged only once the fragment supplies an available
     * activity.
     */
    public static void info(String message, BaseFragment f) {
        f.getAvailableActivity(
                activity -> log(INFO, message, null, activity));
    }

    public static synchronized void warning(String message, Activity a) {
        log(WARNING, message, null, a);
    }

    public static synchronized void error(String message, Activity a) {
        log(ERROR, message, null, a);
    }

    public static synchronized void exception(String message, Throwable throwable, Activity a) {
        log(EXCEPTION, message, throwable, a);
    }

    private static void log(final int level, final String message, final Throwable throwable, final Activity context) {
        // Without an activity the message is dropped entirely, not even written to logcat.
        if (context != null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    if (level <= mMinLevel) {
                        String publicMessage = message + "\n" + DeviceInfoHelper.getDeviceInfo(context);
                        String stackTrace = "";
                        if (throwable != null) {
                            stackTrace = StackTraceStringBuilder.stackTraceToString(throwable);
                        }
                        if (level == Log.INFO) {
                            android.util.Log.i(LOG_TAG, publicMessage);
                        } else if (level == Log.WARNING) {
                            android.util.Log.w(LOG_TAG, publicMessage);
                        } else if (level == Log.ERROR) {
                            android.util.Log.e(LOG_TAG, publicMessage);
                        } else if (level == Log.EXCEPTION) {
                            // Only EXCEPTION passes the throwable to logcat; the saved record gets
                            // its stack trace string instead.
                            android.util.Log.e(LOG_TAG, publicMessage, throwable);
                        }

                        LogMessage logMessage = new LogMessage(level, publicMessage, stackTrace, new Date());

                        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
                        dbHelper.saveLogMessage(logMessage);
                        // true for ERROR and EXCEPTION only, which are passed to syncLog.
                        boolean isImportant = (level == ERROR || level == EXCEPTION);
                        dbHelper.syncLog(isImportant, context);
                    }
                    return null;
                }

            }.execute();
        }
    }

    // Logs a long message in chunks of 4000 characters.
    public static void logLarge(String message) {
        // Example: a 9000-character message is written as 0–4000, 4000–8000 and 8000–9000, which
        // keeps each entry under logcat's per-entry length limit. An empty message writes nothing.
        for (int i = 0; i < message.length(); i = i + 4000) {
            android.util.Log.d(LOG_TAG, "HIER " + message.substring(i, Math.min(message.length(), i + 4000)) );
        }
    }

}
