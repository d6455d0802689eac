/*
 * SQLiteOpenHelper for the "gps" database at version 11. onCreate builds the tables for a new
 * install, and onUpgrade adds the tables introduced after the installed version. Table and column
 * names come from DbConstants. Raising DATABASE_VERSION needs a new create method, called from
 * onCreate, and a new case in onUpgrade for the previous version.
 */
package be.dratara.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "gps";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file and calls
	 * onUpgrade when this value is higher.
	 */
	private static final int DATABASE_VERSION = 11;

	/**
	 * Package-private, so only classes in be.dratara.android.db can construct it.
	 */
	DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createCacheTable(db);
		this.createLoginResponseTable(db);
		this.createLogTable(db);
		this.createUniqueDeviceIdTable(db);
		this.createHttpHeadersTable(db);
		this.createMyJobsTable(db);
		this.createConfigTable(db);
		this.createAppLoginResponseTable(db);
		this.createCrumblesTable(db);
		this.createDateRangeTable(db);
	}

	private void createAppLoginResponseTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_APPLOGINRESPONSE
				+ "("
				+ DbConstants.APPLOGINRESPONSE_APPLOGINRESPONSE_JSON + " TEXT"
				+ ")");
	}

	private void createMyJobsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_MYJOBS + " ("
				+ DbConstants.MYJOBS_COLUMN_PRODUCTS_JSON + " TEXT,"
				+ DbConstants.MYJOBS_COLUMN_ORDERS_JSON + " TEXT" + ")");
	}

	private void createHttpHeadersTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_HTTP_HEADERS + " ("
				+ DbConstants.HTTP_HEADERS_COLUMN_PROFILE_ID + " INTEGER,"
				+ DbConstants.HTTP_HEADERS_COLUMN_SESSION_TOKEN + " TEXT,"
				+ DbConstants.HTTP_HEADERS_COLUMN_CULTURE + " TEXT"
				+ ")");
	}

	private void createLoginResponseTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_LOGINRESPONSE + " ("
				+ DbConstants.LOGINRESPONSE_LOGINRESPONSE + " TEXT" + ")");
	}

	/**
	 * Only onUpgrade calls this; onCreate does not, so a new install has no preferences table.
	 */
	private void createPreferencesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_PREFERENCES + " ("
				+ DbConstants.PREFERENCES_COOKIEDATA + " TEXT" + ")");
	}

	private void createUniqueDeviceIdTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_UNIQUEDEVICEID + " ("
				+ DbConstants.UNIQUEDEVICEID_UNIQUEDEVICEID + " TEXT" + ")");
	}

	private void createLogTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_LOG + " ("
				+ DbConstants.LOG_COLUMN_LOGMESSAGE + " TEXT,"
				+ DbConstants.LOG_COLUMN_STACKTRACE + " TEXT,"
				+ DbConstants.LOG_COLUMN_LOGLEVEL + " INTEGER, "
				+ DbConstants.LOG_COLUMN_TIMESTAMP + " INTEGER" + ")");
	}

	/**
	 * An INTEGER PRIMARY KEY column aliases SQLite's rowid, so saveCacheRecord can leave it out
	 * and still get an id assigned.
	 */
	private void createCacheTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "
				+ DbConstants.TABLE_CACHE
				+ " ("
				+ DbConstants.CACHE_COLUMN_ID
				+ " INTEGER PRIMARY KEY,"
				+ DbConstants.CACHE_COLUMN_TYPE
				+ " TEXT,"
				+ DbConstants.CACHE_COLUMN_JSON
				+ " TEXT,"
				+ DbConstants.CACHE_COLUMN_TIMESTAMP
				+ " INTEGER,"
				+ DbConstants.CACHE_COLUMN_PROFILE_ID + " INTEGER" + ")");
	}

	private void createConfigTable(SQLiteDatabase db) {
		// configbasecd is the primary key, which allows one row per config code.
		db.execSQL("CREATE TABLE "
				+ DbConstants.TABLE_CONFIG
				+ " ("
				+ DbConstants.CONFIG_COLUMN_CONFIG_BASE_CD
				+ " TEXT PRIMARY KEY," + DbConstants.CONFIG_COLUMN_CONFIG_VALUE
				+ " TEXT," + DbConstants.CONFIG_COLUMN_ALLOWED + " INTEGER"
				+ ")");
	}
	private void createCrumblesTable(SQLiteDatabase db) {
		// json is the primary key, but DatabaseHelper deletes before each insert, so at most one
		// row exists.
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_CRUMBLES + " (" + DbConstants.CRUMBLES_CRUMBLES_JSON + " TEXT PRIMARY KEY" + ")");
	}

	private void createDateRangeTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + DbConstants.TABLE_DATERANGE + " (" + DbConstants.DATERANGE_DATERANGE_JSON + " TEXT PRIMARY KEY" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// each case falls through so that all later migrations are applied too
		switch (oldVersion) {
		// For example, oldVersion 8 runs cases 8, 9 and 10, adding the app login response,
		// crumbles and date-range tables.
		case 1:
			this.createLoginResponseTable(db);
		case 2:
			this.createLogTable(db);
		case 3:
			this.createPreferencesTable(db);
		case 4:
			this.createUniqueDeviceIdTable(db);
		case 5:
			this.createHttpHeadersTable(db);
		case 6:
			this.createMyJobsTable(db);
		case 7:
			this.createConfigTable(db);
		case 8:
			this.createAppLoginResponseTable(db);
		case 9:
			this.createCrumblesTable(db);
		case 10:
			this.createDateRangeTable(db);
			break;
		// Any oldVersion outside 1 to 10 throws here, which makes the database open fail.
		default:
			throw new IllegalStateException(
					"onUpgrade() with unknown oldVersion " + oldVersion);
		}
	}
}
