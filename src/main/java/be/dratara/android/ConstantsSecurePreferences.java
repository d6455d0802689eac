/*
 * Gathers the names of preference stores and the keys inside them, used when opening
 * SecurePreferences; LauncherActivity, for example, opens STORE_SERVER_SETTINGS with KEY and reads
 * KEY_SERVER_SETTINGS_WEBSERVICE_URL from it. Values are persisted under these strings, so
 * changing a string value (not a field name) leaves earlier saved entries behind under the old
 * name. STORE_ constants name whole stores and KEY_ constants name entries within them.
 */
package be.dratara.android;

public final class ConstantsSecurePreferences {
    /**
     * Store names; each opens a separate SecurePreferences store, so an entry written to one store
     * is not found by reading another.
     */
    public static final String STORE_LOGIN = "Login";
    public static final String STORE_SERVER_SETTINGS = "ServerSettingPrefs";
    public static final String STORE_LOCALE = "LocalePrefs";
    public static final String STORE_FILTER = "filterPrefs";
    public static final String STORE_HOURFORMAT = "HourFormatPrefs";
    public static final String STORE_HISTORY = "history";
    public static final String STORE_WIZARD = "wizard";
    public static final String STORE_SECURITYKEYS = "securitykeys";
    public static final String STORE_APPEARANCES = "appearances";
    public static final String STORE_REFRESH_PROFILE_PICTURES = "refreshProfilePicturesStore";
    public static final String STORE_GROUPREQUEST = "groupRequestStore";
    public static final String STORE_POSTNOTE_WIZARD = "postNoteWizardStore";

    /**
     * Entries of the post-note wizard store, all given a common "postNote" prefix in their stored
     * names.
     */
    public static final String KEY_POSTNOTE_WIZARD_NOTEFLOWID = "postNoteNoteFlowID";
    public static final String KEY_POSTNOTE_WIZARD_NOTELABEL = "postNoteNoteLabel";
    public static final String KEY_POSTNOTE_WIZARD_TOTALSTEPS = "postNoteTotalSteps";
    public static final String KEY_POSTNOTE_WIZARD_NOTEINFO = "postNoteNoteInfo";

    /**
     * Entries read alongside the group-request and profile-picture stores declared above.
     */
    public static final String KEY_CLOCKING_REQUEST_TO_APPROVE = "clockingRequestToApprove";
    public static final String KEY_GROUPREQUEST_GROUP = "groupRequestGroup";
    public static final String KEY_REFRESH_PROFILE_PICTURES = "refreshProfilePictures";

    /**
     * The web service URL entry decides LauncherActivity's first branch: when it is missing or
     * empty the server settings screen opens instead of the launch checks.
     */
    public static final String KEY_SERVER_SETTINGS_WEBSERVICE_URL = "webServicesUrl";
    public static final String KEY_SERVER_SETTINGS_CUSTOMER_NR = "customerNr";
    public static final String KEY_SERVER_SETTINGS_PINCODE = "pinCode";
    public static final String KEY_HISTORY_HISTORYTOKEN = "historyHistoryToken";
    public static final String KEY_LOGIN_NAME = "loginname";
    public static final String KEY_IS_GEO_LOCATION_REQUIRED = "geolocationrequired";
    /**
     * Filter entries; values are lowercase names without separators, and each must stay unique
     * within its store so that one filter setting does not overwrite another.
     */
    public static final String KEY_FILTER_STARTDATE = "filterstartdate";
    public static final String KEY_FILTER_ENDDATE = "filterenddate";
    public static final String KEY_FILTER_USER = "filteruser";
    public static final String KEY_FILTER_USER_NAME = "filterusername";
    public static final String KEY_FILTER_DATERANGE_MODE = "filterdaterangemode_";
    public static final String KEY_FILTER_TIMERECORDING_ERROR = "filtertimerecordingerror";
    public static final String KEY_FILTER_TIMERECORDING_ONLY_ERRORS = "filtertimerecordingonlyerrors";
    public static final String KEY_FILTER_TIMERECORDING_ERROR_NAME = "filtertimerecordingerrorname";
    public static final String KEY_FILTER_ABSENT_REQUESTS_GROUP_BY = "filterabsencerequestsgroupby";
    public static final String KEY_FILTER_BALANCE_COUNTER_GROUP_BY = "filterbalancecountergroupby";
    public static final String KEY_FILTER_NOTE_GROUP_BY = "filternotegroupby";
    public static final String KEY_FILTER_GROUP_FOR_PERSONNEL = "filtergrouppersonnel";
    public static final String KEY_FILTER_GROUP_NAME_FOR_PERSONNEL = "filtergroupnamepersonnel";
    /**
     * Each PIP flag has its own key, so every category can be switched independently.
     */
    public static final String KEY_FILTER_PIP_IN = "filterpipin";
    public static final String KEY_FILTER_PIP_OUT = "filterpipout";
    public static final String KEY_FILTER_PIP_JOBTRIP = "filterpipjobtrip";
    public static final String KEY_FILTER_PIP_ERROR = "filterpiperror";
    public static final String KEY_FILTER_PIP_NOWORKINGDAY = "filterpipnoworkingday";
    public static final String KEY_FILTER_PIP_ABSENT = "filterpipabsent";
    /**
     * Absence-request filters come in two parallel sets, one ending in "personnel" and one ending
     * in "group", so the same filter choice can be kept separately for a single person and for a
     * group.
     */
    public static final String KEY_FILTER_ABSENCES_MODIFIED_FOR_PERSONNEL = "filterabsencesmodifiedpersonnel";
    public static final String KEY_FILTER_ABSENCES_PENDING_FOR_PERSONNEL = "filterabsencespendingpersonnel";
    public static final String KEY_FILTER_ABSENCES_ERROR_FOR_PERSONNEL = "filterabsenceserrorpersonnel";
    public static final String KEY_FILTER_ABSENCES_APPROVED_FOR_PERSONNEL = "filterabsencesapprovedpersonnel";
    public static final String KEY_FILTER_ABSENCES_REJECTED_FOR_PERSONNEL = "filterabsencesrejectedpersonnel";
    public static final String KEY_FILTER_ABSENCES_CANCELLED_FOR_PERSONNEL = "filterabsencescancelledpersonnel";
    public static final String KEY_FILTER_ABSENCES_ONLY_FUTURE_FOR_PERSONNEL = "filterabsencesonlyfuturepersonnel";
    public static final String KEY_FILTER_GROUP_NAME_FOR_GROUP = "filtergroupnamegroup";
    public static final String KEY_FILTER_GROUP_FOR_GROUP = "filtergroupgroup";
    public static final String KEY_FILTER_ABSENCES_MODIFIED_FOR_GROUP = "filterabsencesmodifiedgroup";
    public static final String KEY_FILTER_ABSENCES_PENDING_FOR_GROUP = "filterabsencespendinggroup";
    public static final String KEY_FILTER_ABSENCES_ERROR_FOR_GROUP = "filterabsenceserrorgroup";
    public static final String KEY_FILTER_ABSENCES_APPROVED_FOR_GROUP = "filterabsencesapprovedgroup";
    public static final String KEY_FILTER_ABSENCES_REJECTED_FOR_GROUP = "filterabsencesrejectedgroup";
    public static final String KEY_FILTER_ABSENCES_CANCELLED_FOR_GROUP = "filterabsencescancelledgroup";
    public static final String KEY_FILTER_ABSENCES_ONLY_FUTURE_FOR_GROUP = "filterabsencesonlyfuturegroup";
    /**
     * The stored values begin with "filterabsences" even though the field names say requests;
     * readers must use the values as written.
     */
    public static final String KEY_FILTER_REQUESTS_ONLY_ASSIGNED_TO_ME_FOR_PERSONNEL = "filterabsencesonlyassignedtomepersonnel";
    public static final String KEY_FILTER_REQUESTS_ONLY_ASSIGNED_TO_ME_FOR_GROUP = "filterabsencesonlyassignedtomegroup";
    public static final String KEY_IS_APPROVE_WIZARD = "isApproveWizard";
    public static final String KEY_IS_ABSENT_WIZARD = "isAbsentWizard";

    /**
     * These hold the same strings as STORE_SECURITYKEYS and STORE_APPEARANCES, but serve as entry
     * names within a store rather than as store names.
     */
    public static final String KEY_SECURITYKEYS = "securitykeys";
    public static final String KEY_APPEARANCES = "appearances";
    public static final String KEY_HOURFORMAT_DECIMAL = "hourFormatDecimal";
    public static final String KEY_LOCALE_LANGUAGE = "Language";


    /**
     * Passed as the key argument whenever a store is opened, as LauncherActivity does for the
     * server settings store; every reader and writer of a store has to pass the same value.
     */
    public static final String KEY = "PREFERENCES_KEY_PLACEHOLDER";

    private ConstantsSecurePreferences() {
        // private constructor to prevent instantiation
    }
}
