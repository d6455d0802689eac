/*
 * Table and column names shared by DatabaseOpenHelper's CREATE statements and DatabaseHelper's
 * queries, so a name here must match in both. Changing a value only affects tables created
 * afterwards; an existing database keeps the old names unless an onUpgrade step changes them. Its
 * private constructor stops it from being created.
 */
package be.dratara.android.db;

public final class DbConstants {

	private DbConstants() {
	};

	public static final String TABLE_APPLOGINRESPONSE = "apploginresponse";
	/**
	 * "json" is used as a column name in several tables; each name only has to be unique within
	 * its own table.
	 */
	public static final String APPLOGINRESPONSE_APPLOGINRESPONSE_JSON = "json";

	public static final String TABLE_LOGINRESPONSE = "loginresponse";
	public static final String LOGINRESPONSE_LOGINRESPONSE = "loginresponse";

	public static final String TABLE_UNIQUEDEVICEID = "uniqueDeviceID";
	public static final String UNIQUEDEVICEID_UNIQUEDEVICEID = "uniqueDeviceID";

	public static final String TABLE_LOG = "log";
	public static final String LOG_COLUMN_LOGMESSAGE = "message";
	public static final String LOG_COLUMN_STACKTRACE = "stacktrace";
	public static final String LOG_COLUMN_LOGLEVEL = "level";
	public static final String LOG_COLUMN_TIMESTAMP = "timestamp";

	public static final String TABLE_PREFERENCES = "preferences";
	public static final String PREFERENCES_COOKIEDATA = "cookiedata";

	/**
	 * The columns for this table are declared at the end of the class.
	 */
	public static final String TABLE_CACHE = "offline_cache";

	public static final String TABLE_HTTP_HEADERS = "httpheaders";
	public static final String HTTP_HEADERS_COLUMN_PROFILE_ID = "profileid";
	public static final String HTTP_HEADERS_COLUMN_SESSION_TOKEN = "sessiontoken";
	public static final String HTTP_HEADERS_COLUMN_CULTURE = "culture";

	public static final String TABLE_MYJOBS = "myjobs";
	public static final String MYJOBS_COLUMN_PRODUCTS_JSON = "products";
	public static final String MYJOBS_COLUMN_ORDERS_JSON = "orders";

	public static final String TABLE_CONFIG = "config";
	public static final String CONFIG_COLUMN_CONFIG_BASE_CD = "configbasecd";
	public static final String CONFIG_COLUMN_CONFIG_VALUE = "configvalue";
	public static final String CONFIG_COLUMN_ALLOWED = "allowed";

	public static final String TABLE_CRUMBLES = "crumbles";
	public static final String CRUMBLES_CRUMBLES_JSON = "json";

	public static final String TABLE_DATERANGE = "daterange";
	public static final String DATERANGE_DATERANGE_JSON = "json";

	/**
	 * The id column is the cache table's INTEGER PRIMARY KEY, and SQLite fills it in on insert.
	 */
	public static final String CACHE_COLUMN_ID = "id";
	public static final String CACHE_COLUMN_TYPE = "type";
	public static final String CACHE_COLUMN_JSON = "json";
	public static final String CACHE_COLUMN_TIMESTAMP = "timestamp";
	/**
	 * This holds either an explicit profile id or the one from the stored HTTP headers.
	 */
	public static final String CACHE_COLUMN_PROFILE_ID = "profile_id";
}
