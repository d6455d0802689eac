/*
 * Process-wide singleton around one writable SQLite database opened through DatabaseOpenHelper.
 * Most tables hold a single row, which is replaced by delete-then-insert so that a read of the
 * first row returns the latest value. The cache and log tables grow by appending, and the config
 * table holds one row per code. Log messages pile up through saveLogMessage, and syncLog uploads
 * them in batches, deleting the sent rows only after the server accepts them. saveCacheRecord
 * reads the stored HTTP headers to fill in a profile id. Most methods catch every Throwable and
 * fall back to null, false, an empty array or nothing, so callers must handle those values.
 */
package be.dratara.android.db;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.dratara.android.datamanager.AppDataManager;
import be.dratara.android.receivers.NetworkChangeReceiver;
import be.dratara.android.util.Log;
import be.dratara.android.util.NetworkUtil;
import be.dratara.framework.client.model.general.Config;
import be.dratara.gwt.shared.client.log.LogMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class DatabaseHelper {

	public final static String TYPE_VIRTUAL_CLOCK = "clocking";

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static DatabaseHelper instance;
	/**
	 * Set when syncLog starts and cleared when the upload ends or when there is nothing to send;
	 * while it is true, further syncLog calls return at once.
	 */
	private static boolean isSyncingLogs = false;

	private DatabaseOpenHelper databaseOpenHelper;
	private SQLiteDatabase database;

	/**
	 * Synchronized so that two threads cannot each build an instance. Only the first caller's
	 * context is used; later contexts are ignored.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (DatabaseHelper.instance == null) {
			DatabaseHelper.instance = new DatabaseHelper(context);
		}

		return DatabaseHelper.instance;
	}

	private DatabaseHelper(Context context) {

		this.databaseOpenHelper = new DatabaseOpenHelper(context);
		// Opening the writable database here runs DatabaseOpenHelper's onCreate or onUpgrade on
		// first use, before any other method touches a table.
		this.database = this.databaseOpenHelper.getWritableDatabase();
	}

	/**
	 * Returns the stored id, or generates and stores a random UUID if none exists yet, so later
	 * calls return that same id; returns null if any step fails.
	 */
	public String getUniqueDeviceId() {
		try {
			String returnValue;

			String[] columnsToSelect = {
					DbConstants.UNIQUEDEVICEID_UNIQUEDEVICEID };
			Cursor cursor = this.database.query(
					DbConstants.TABLE_UNIQUEDEVICEID, columnsToSelect, null,
					null, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					int iUniqueDeviceId = cursor.getColumnIndex(DbConstants.UNIQUEDEVICEID_UNIQUEDEVICEID);
					returnValue = cursor.getString(iUniqueDeviceId);
				} else {
					returnValue = UUID.randomUUID().toString();

					final ContentValues values = new ContentValues();
					values.put(DbConstants.UNIQUEDEVICEID_UNIQUEDEVICEID, returnValue);
					this.database.insert(DbConstants.TABLE_UNIQUEDEVICEID, null, values);
				}
			} finally {
				// The finally block closes the cursor on both branches, including after the
				// insert.
				cursor.close();
			}

			return returnValue;
		} catch (Throwable t) {
			return null;
		}
	}


	public void clearHttpHeaders() {
		try {
			this.database.delete(DbConstants.TABLE_HTTP_HEADERS, null, null);
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns the stored JSON, or null when the table is empty or the query fails.
	 */
	public String getAppLoginResponse() {
		try {
			String[] columnsToSelect = { DbConstants.APPLOGINRESPONSE_APPLOGINRESPONSE_JSON };
			Cursor cursor = database.query(DbConstants.TABLE_APPLOGINRESPONSE, columnsToSelect, null, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					int iJson = cursor.getColumnIndex(DbConstants.APPLOGINRESPONSE_APPLOGINRESPONSE_JSON);
					return cursor.getString(iJson);
				}
			} finally {
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return null;
	}

	public void saveAppLoginResponse(String json) {
		try {
			ContentValues values = new ContentValues();
			values.put(DbConstants.APPLOGINRESPONSE_APPLOGINRESPONSE_JSON, json);

			// Deleting before the insert keeps the table at one row at most.
			database.delete(DbConstants.TABLE_APPLOGINRESPONSE, null, null);
			database.insert(DbConstants.TABLE_APPLOGINRESPONSE, null, values);
		} catch (Throwable e) {
		}
	}

	public void clearAppLoginResponse() {
		try {
			database.delete(DbConstants.TABLE_APPLOGINRESPONSE, null, null);
		} catch (Throwable e) {
		}
	}

	public void saveCacheRecord(String type, String json, Context context) {
		// Passes -1 so that the profile id is taken from the stored HTTP headers.
		saveCacheRecord(type, json, -1, context);
	}

	public void saveCacheRecord(String type, String json, int profileID, Context context) {
		try {
			final ContentValues values = new ContentValues();

			values.put(DbConstants.CACHE_COLUMN_TYPE, type);
			values.put(DbConstants.CACHE_COLUMN_JSON, json);

			final HttpHeaders headers = getHttpHeaders();

			// -1 is the "not given" value. For example, saveCacheRecord(t, j, ctx) with a stored
			// headers row of profile 12 writes profile_id 12; with no headers row, profile_id is
			// left null.
			if (profileID != -1) {
				values.put(DbConstants.CACHE_COLUMN_PROFILE_ID, profileID);
			} else {
				if (headers != null) {
					values.put(DbConstants.CACHE_COLUMN_PROFILE_ID, headers.getProfileID());
				}
			}

			// Insert time in epoch milliseconds.
			values.put(DbConstants.CACHE_COLUMN_TIMESTAMP, (new Date()).getTime());

			// Cache rows are appended, not replaced, so the table can hold many records of the
			// same type.
			this.database.insert(DbConstants.TABLE_CACHE, null, values);

			final ComponentName receiver = new ComponentName(context, NetworkChangeReceiver.class);
			final PackageManager pm = context.getPackageManager();
			// Each cache write switches NetworkChangeReceiver to enabled; DONT_KILL_APP stops the
			// change from killing the running app.
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} catch (Throwable e1) {
		}
	}

	public void saveLogMessage(LogMessage logMessage) {
		try {
			final ContentValues values = new ContentValues();

			values.put(DbConstants.LOG_COLUMN_LOGLEVEL, logMessage.getLogLevel());
			values.put(DbConstants.LOG_COLUMN_LOGMESSAGE, logMessage.getLogMessage());

			// With no stack trace the column is left null, and syncLog later reads it back as
			// null.
			if (logMessage.getStackTrace() != null) {
				values.put(DbConstants.LOG_COLUMN_STACKTRACE, logMessage.getStackTrace());
			}

			// Stored in milliseconds; syncLog orders the rows by this value and later deletes them
			// by it.
			values.put(DbConstants.LOG_COLUMN_TIMESTAMP, logMessage.getTimeStamp().getTime());
			this.database.insert(DbConstants.TABLE_LOG, null, values);
		} catch (Throwable e1) {
		}
	}

	public void saveHttpHeaders(int profileID, String sessionToken, String culture) {
		try {
			final ContentValues values = new ContentValues();

			values.put(DbConstants.HTTP_HEADERS_COLUMN_PROFILE_ID, profileID);
			values.put(DbConstants.HTTP_HEADERS_COLUMN_SESSION_TOKEN, sessionToken);
			values.put(DbConstants.HTTP_HEADERS_COLUMN_CULTURE, culture);

			// Replaces any previous row, so the table holds at most the latest session's values.
			this.database.delete(DbConstants.TABLE_HTTP_HEADERS, null, null);
			this.database.insert(DbConstants.TABLE_HTTP_HEADERS, null, values);
		} catch (Throwable e1) {
		}
	}

	/**
	 * Returns null when nothing is stored or the query fails; callers such as saveCacheRecord
	 * check for that.
	 */
	public HttpHeaders getHttpHeaders() {
		try {
			final String[] columnsToSelect = { DbConstants.HTTP_HEADERS_COLUMN_PROFILE_ID, DbConstants.HTTP_HEADERS_COLUMN_SESSION_TOKEN, DbConstants.HTTP_HEADERS_COLUMN_CULTURE };
			final Cursor cursor = this.database.query(DbConstants.TABLE_HTTP_HEADERS, columnsToSelect, null, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					// Stays -1 if the profile id column cannot be read as an int.
					int profileID = -1;

					try {
						profileID = cursor.getInt(cursor.getColumnIndex(DbConstants.HTTP_HEADERS_COLUMN_PROFILE_ID));
					} catch (Exception ignore) {
					}

					String sessionToken = cursor.getString(cursor.getColumnIndex(DbConstants.HTTP_HEADERS_COLUMN_SESSION_TOKEN));
					String culture = cursor.getString(cursor.getColumnIndex(DbConstants.HTTP_HEADERS_COLUMN_CULTURE));

					return new HttpHeaders(profileID, sessionToken, culture);
				}
			} finally {
				cursor.close();
			}
		} catch (Throwable t) {
		}

		return null;
	}

	public void saveMyJobs(String jsonProducts, String jsonOrders) {
		try {
			final ContentValues values = new ContentValues();

			values.put(DbConstants.MYJOBS_COLUMN_PRODUCTS_JSON, jsonProducts);
			values.put(DbConstants.MYJOBS_COLUMN_ORDERS_JSON, jsonOrders);

			this.database.delete(DbConstants.TABLE_MYJOBS, null, null);
			this.database.insert(DbConstants.TABLE_MYJOBS, null, values);
		} catch (Throwable t) {
		}
	}

	/**
	 * Returns {products, orders} from the single stored row, or an empty array (not null) when
	 * nothing is stored or reading fails, so callers must check the length.
	 */
	public String[] getMyJobs() {
		try {
			final String[] columnsToSelect = { DbConstants.MYJOBS_COLUMN_PRODUCTS_JSON, DbConstants.MYJOBS_COLUMN_ORDERS_JSON };
			final Cursor cursor = this.database.query(DbConstants.TABLE_MYJOBS, columnsToSelect, null, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					final String[] returnValue = new String[2];
					returnValue[0] = cursor.getString(cursor.getColumnIndex(DbConstants.MYJOBS_COLUMN_PRODUCTS_JSON));
					returnValue[1] = cursor.getString(cursor.getColumnIndex(DbConstants.MYJOBS_COLUMN_ORDERS_JSON));
					return returnValue;
				}
			} finally {
				cursor.close();
			}
		} catch (Throwable t) {
		}
		return new String[0];
	}

	public void saveCrumbles(String json) {
		try {
			final ContentValues values = new ContentValues();
			values.put(DbConstants.CRUMBLES_CRUMBLES_JSON, json);

			// Same replace pattern as the other single-row tables.
			database.delete(DbConstants.TABLE_CRUMBLES, null, null);
			database.insert(DbConstants.TABLE_CRUMBLES, null, values);
		} catch (Throwable e) {
		}
	}

	public void saveDateRange(String json) {
		try {
			final ContentValues values = new ContentValues();
			values.put(DbConstants.DATERANGE_DATERANGE_JSON, json);

			database.delete(DbConstants.TABLE_DATERANGE, null, null);
			database.insert(DbConstants.TABLE_DATERANGE, null, values);
		} catch (Throwable e) {
		}

	}

	/**
	 * Returns the stored date-range JSON, or null when the table is empty or the query fails.
	 */
	public String getDateRange() {
		try {
			String[] columnsToSelect = { DbConstants.DATERANGE_DATERANGE_JSON };
			Cursor cursor = database.query(DbConstants.TABLE_DATERANGE, columnsToSelect, null, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					int iJson = cursor.getColumnIndex(DbConstants.DATERANGE_DATERANGE_JSON);
					return cursor.getString(iJson);
				}
			} finally {
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Returns the stored crumbles JSON, or null when the table is empty or the query fails.
	 */
	public String getCrumbles() {
		try {
			String[] columnsToSelect = { DbConstants.CRUMBLES_CRUMBLES_JSON };
			Cursor cursor = database.query(DbConstants.TABLE_CRUMBLES, columnsToSelect, null, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					int iJson = cursor.getColumnIndex(DbConstants.CRUMBLES_CRUMBLES_JSON);
					return cursor.getString(iJson);
				}
			} finally {
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return null;
	}

	/**
	 * Runs only when no sync is active and the network is available. It reads every log row,
	 * oldest first, then starts AppDataManager.log on the UI thread. On success it walks the same
	 * cursor again to delete the rows it sent; on failure it keeps every row for a later call.
	 */
	public void syncLog(boolean ignoreCount, final Activity activity) {
		if (!isSyncingLogs) {
			try {
				isSyncingLogs = true;

				if (NetworkUtil.checkInternet(activity)) {
					boolean canSend = false;

					// count(*) always returns exactly one row, so moveToFirst is not checked
					// before getInt(0).
					final Cursor cursor2 = this.database.rawQuery("select count(*) from " + DbConstants.TABLE_LOG + ";", null);

					cursor2.moveToFirst();
					int resultNumberOfRows = cursor2.getInt(0);
					cursor2.close();

					// logs are only sent once 100 have been collected, unless forced
					if (ignoreCount || resultNumberOfRows >= 100) {
						canSend = true;
					}

					if (canSend) {
						final String[] columnsToSelect = { DbConstants.LOG_COLUMN_LOGLEVEL, DbConstants.LOG_COLUMN_LOGMESSAGE, DbConstants.LOG_COLUMN_STACKTRACE, DbConstants.LOG_COLUMN_TIMESTAMP };
						// The last query argument orders the rows by timestamp, ascending.
						final Cursor cursor = this.database.query(DbConstants.TABLE_LOG, columnsToSelect, null, null, null, null, DbConstants.LOG_COLUMN_TIMESTAMP);

						if (cursor.moveToFirst()) {
							final List<LogMessage> logMessages = new ArrayList<LogMessage>();
							do {
								final int iLogLevel = cursor.getInt(cursor.getColumnIndex(DbConstants.LOG_COLUMN_LOGLEVEL));
								final String logMessage = cursor.getString(cursor.getColumnIndex(DbConstants.LOG_COLUMN_LOGMESSAGE));
								final String stackTrace = cursor.getString(cursor.getColumnIndex(DbConstants.LOG_COLUMN_STACKTRACE));
								final Date timeStamp = new Date(cursor.getLong(cursor.getColumnIndex(DbConstants.LOG_COLUMN_TIMESTAMP)));
								logMessages.add(new LogMessage(iLogLevel, logMessage, stackTrace, timeStamp));
							} while (cursor.moveToNext());

							// The cursor stays open past this point because the success callback
							// replays it to find which rows to delete.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									AppDataManager.log(logMessages.toArray(new LogMessage[logMessages.size()]), false, activity, result -> {
										// The database and the cursor are checked before
										// replaying, since either may have been closed by the time
										// the response arrives.
										if (database.isOpen()) {
											if (!cursor.isClosed()) {
												cursor.moveToFirst();
												do {
													long timeStamp = cursor.getLong(cursor.getColumnIndex(DbConstants.LOG_COLUMN_TIMESTAMP));
													// Rows are matched by timestamp, so every row
													// sharing a sent row's millisecond is removed as
													// well; rows with other timestamps stay for the next
													// sync.
													database.delete(DbConstants.TABLE_LOG, DbConstants.LOG_COLUMN_TIMESTAMP + "= ?", new String[] { String.valueOf(timeStamp) });
												} while (cursor.moveToNext());

												if (!cursor.isClosed()) {
													cursor.close();
												}
											}
										}
										isSyncingLogs = false;
									}, (statusCode, headers, responseBody, error, handler) -> {
										// On failure nothing is deleted, so the same messages are
										// sent again on a later call.
										if (!cursor.isClosed()) {
											cursor.close();
										}
										isSyncingLogs = false;
									});
								}
							});
						} else {
							// Reached when ignoreCount is true and the table is empty: a count of
							// 0 still sets canSend, but moveToFirst finds no row.
							cursor.close();
							isSyncingLogs = false;
						}
					} else {
						isSyncingLogs = false;
					}
				} else {
					isSyncingLogs = false;
				}
			} catch (Throwable e1) {
			}
		}
	}

	/**
	 * Removes every config row and logs how many rows were deleted.
	 */
	private void clearConfig(Activity activity) {
		try {
			Log.info("DatabaseHelper::clearConfig", activity);
			int rowsDeleted = database.delete(DbConstants.TABLE_CONFIG, null, null);
			Log.info("DatabaseHelper::clearConfig deleted " + rowsDeleted + " rows", activity);
		} catch (Throwable ignore) {
		}
	}

	public void saveConfig(Config[] configs, Activity activity) {
		Log.info("DatabaseHelper::saveConfig", activity);
		try {
			// The old config is cleared first, so a null array leaves the table empty.
			clearConfig(activity);

			if (configs != null) {
				Log.info("DatabaseHelper::saveConfig config != null", activity);
				Log.info("DatabaseHelper::saveConfig saving " + configs.length + " records", activity);

				// configbasecd is the primary key, so if the array holds the same code twice, the
				// second insert fails on conflict and the first value is kept.
				for (Config config : configs) {
					final ContentValues values = new ContentValues();

					values.put(DbConstants.CONFIG_COLUMN_CONFIG_BASE_CD, config.getConfigBaseCD());
					values.put(DbConstants.CONFIG_COLUMN_CONFIG_VALUE, config.getConfigValue());
					// The boolean is stored as 1 or 0, which isConfigAllowed compares with 1.
					values.put(DbConstants.CONFIG_COLUMN_ALLOWED, config.isAllowed());

					database.insert(DbConstants.TABLE_CONFIG, null, values);
				}
			}
		} catch (Throwable ignore) {

		}
	}

	/**
	 * Returns false when the code is absent, when its allowed value is not 1, or when the query
	 * fails.
	 */
	public boolean isConfigAllowed(String configBaseCD) {
		try {
			String[] columnsToSelect = { DbConstants.CONFIG_COLUMN_ALLOWED };
			String selection = DbConstants.CONFIG_COLUMN_CONFIG_BASE_CD + " = ?";
			String[] selectionArgs = { configBaseCD };
			Cursor cursor = database.query(DbConstants.TABLE_CONFIG, columnsToSelect, selection, selectionArgs, null, null, null);

			try {
				if (cursor.moveToFirst()) {
					int iAllowed = cursor.getInt(cursor.getColumnIndex(DbConstants.CONFIG_COLUMN_ALLOWED));
					return iAllowed == 1 ? true : false;
				}
			} finally {
				cursor.close();
			}

		} catch (Throwable ignore) {
		}
		return false;
	}
}
