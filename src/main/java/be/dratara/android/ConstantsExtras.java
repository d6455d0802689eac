/*
 * Holds string keys under which values are passed between components, as shown by LoginActivity
 * being started with LOGIN_OPTIONS as the extra name carrying a JSON string. The class cannot be
 * instantiated and only gathers names; writer and reader of a value must use the same constant, so
 * the string value, not the field name, is what has to stay stable.
 */
package be.dratara.android;

public final class ConstantsExtras {
    public static final String LAST_MESSAGE = "lastMessage";
    public static final String HISTORY_TOKEN = "historyToken";
    public static final String USER_ID = "userID";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String DATERANGE = "dateRange";
    public static final String SHOW_DIALOG = "showDialog";
    public static final String SETTING_TYPES = "settingTypes";
    /**
     * The stored value is spelled differently from the field name, and any code reading this extra
     * must use the value as it stands.
     */
    public static final String MODELBASE_SEARCH_MODE = "modalBaseSearchMode";
    public static final String ORDER_CD = "orderCD";
    public static final String USE_LOGIN_ID = "useLoginID";
    public static final String EMAIL = "email";
    public static final String RESET_PASSWORD_POLICY = "resetPasswordPolicy";
    /**
     * LauncherActivity writes the login options as JSON under this key, so LoginActivity must read
     * the same name to recover them.
     */
    public static final String LOGIN_OPTIONS = "loginoptions";
    public static final String DATE_VIEW_TYPES = "dateViewTypes";
    public static final String DATE_VIEW_TYPE = "dateViewType";
    public static final String DECRYPTED_DATA = "decryptedData";
    public static final String CRUMBLES = "crumbles";
    public static final String RECORD_CD = "recordCD";

    /**
     * Three group-by flags, one each for absence requests, notes and balance counters, with
     * distinct values so they can travel in the same bundle.
     */
    public static final String GROUP_BY_ABSENCE_REQUESTS = "groupByAbsenceRequests";
    public static final String GROUP_BY_NOTES = "groupByNotes";
    public static final String GROUP_BY_BALANCE_COUNTERS = "groupByBalanceCounters";
    public static final String USE_EMAIL_ADDRESS = "useEmailAddress";

    /**
     * Each filter name has its own value, so several filter entries can sit side by side without
     * overwriting each other.
     */
    public static final String FILTER_GROUP_NONE = "filterGroupNone";
    public static final String FILTER_PIP = "filterPip";
    public static final String FILTER_REQUESTS = "filterRequests";
    public static final String FILTER_TIMERECORDING = "filterTimerecording";
    public static final String FILTER_PARENT = "filterParent";
    public static final String FILTER_OVERVIEWTYPE = "filterOverviewType";
    public static final String FILTER_ABSENT_REQUESTS = "filterAbsentRequests";

    private ConstantsExtras(){
        // private constructor to prevent instantiation
    }
}
