/*
 * A table of history token strings that name navigation states. Tokens form hyphen-separated
 * paths, so a broader token is a prefix of deeper ones, and a startsWith test on a short token
 * also matches every token beneath it. Values ending in a hyphen are prefixes that longer tokens
 * extend, as with the job-trip token that CrumbleHelper tests with startsWith. The class holds
 * only constants.
 */
package be.dratara.framework.client;

public final class HistoryTokens
{
	/**
	 * Without a trailing hyphen this is a prefix of every startpage- token, so only an equals test
	 * singles out the start page itself.
	 */
	public static final String HISTORY_STARTPAGE 									= "startpage";
	/**
	 * It ends in a hyphen, so it serves as a prefix and is not meant to equal a full token.
	 */
	public static final String HISTORY_ACTIONS_POSTNOTE 							= "startpage-actions-postnote-";
	/**
	 * This is a prefix of both the cost-center and job-trip tokens below, so a startsWith test on
	 * it matches all three, and prefix dispatch must test the longer ones first.
	 */
	public static final String HISTORY_ACTIONS_VIRTUAL_CLOCK 						= "startpage-actions-virtualclock-";
	public static final String HISTORY_ACTIONS_VIRTUAL_CLOCK_COSTCENTER 			= "startpage-actions-virtualclock-CostCenter-";
	/**
	 * CrumbleHelper.isCrumbleJobTripAvailable matches crumble tokens against this prefix.
	 */
	public static final String HISTORY_ACTIONS_VIRTUAL_CLOCK_JOBTRIP 				= "startpage-actions-virtualclock-Jobtrip-";
	/**
	 * This is also a prefix of the start, stop, restart and my-jobs tokens that follow, so equals
	 * is needed to match it alone.
	 */
	public static final String HISTORY_ACTIONS_JOBCOSTING 							= "startpage-actions-jobcosting";
	public static final String HISTORY_ACTIONS_JOBCOSTING_START 					= "startpage-actions-jobcosting-startjobcosting";
	public static final String HISTORY_ACTIONS_JOBCOSTING_STOP 						= "startpage-actions-jobcosting-stopjobcosting";
	public static final String HISTORY_ACTIONS_JOBCOSTING_RESTART 					= "startpage-actions-jobcosting-restartlastjob";
	public static final String HISTORY_ACTIONS_JOBCOSTING_MYJOBS	 				= "startpage-actions-jobcosting-myjobs";
	public static final String HISTORY_ACTIONS_QR 									= "startpage-actions-qr";
	public static final String HISTORY_ACTIONS_POSTREQUESTS_POSTREQUESTCLOCKING 	= "startpage-actions-postrequests-postrequestclocking";
	public static final String HISTORY_ACTIONS_POSTREQUESTS_POSTREQUESTABSENT 		= "startpage-actions-postrequests-postrequestabsent";

	/**
	 * This is a prefix of every user-account token, including the admin-panel value further down
	 * despite that constant's different name.
	 */
	public static final String HISTORY_USER_ACCOUNT 								= "startpage-useraccount";
	public static final String HISTORY_USER_ACCOUNT_CHANGEFONTSIZE 					= "startpage-useraccount-changefontsize";
	public static final String HISTORY_USER_ACCOUNT_UPDATE_PROFILE_PICTURE 			= "startpage-useraccount-updateprofilepicture";
	public static final String HISTORY_USER_ACCOUNT_CHANGE_LANGUAGE 				= "startpage-useraccount-changelanguage";
	public static final String HISTORY_USER_ACCOUNT_CHANGE_PASSWORD 				= "startpage-useraccount-changepassword";
	public static final String HISTORY_USER_ACCOUNT_MY_FAVORITE_RESOURCES 			= "startpage-useraccount-myfavoriteresources";
	public static final String HISTORY_USER_ACCOUNT_RESET_PERSONALSETTINGS 			= "startpage-useraccount-resetpersonalsettings";
	/**
	 * The constant name says HOURFORMAT while the value says hoursformat; comparisons use the
	 * value as written.
	 */
	public static final String HISTORY_USER_ACCOUNT_HOURFORMAT 						= "startpage-useraccount-hoursformat";
	public static final String HISTORY_USER_ACCOUNT_RESET_TOURS			 			= "startpage-useraccount-resettours" ;
	public static final String HISTORY_ADMIN_PANEL 									= "startpage-useraccount-adminpanel";
	public static final String HISTORY_DETAILS_PERSONNEL 							= "startpage-details-personnel";

	public static final String HISTORY_MANAGEMENT_GEOLOCATIONS 						= "startpage-management-geolocations";

	/**
	 * The per-person and per-group job-costing values end in jobcostingoverview, not jobcosting.
	 */
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_JOBCOSTING 		= "startpage-overviews-overviewsperperson-jobcostingoverview";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_NOTES 			= "startpage-overviews-overviewsperperson-notes";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_CLOCKINGREQUESTS = "startpage-overviews-overviewsperperson-clockingrequests";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_ABSENTREQUESTS 	= "startpage-overviews-overviewsperperson-absentrequests";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_BALANCEOVERVIEW = "startpage-overviews-overviewsperperson-balanceoverview";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_PLANNING 		= "startpage-overviews-overviewsperperson-planning";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_TRAVELEDDISTANCE= "startpage-overviews-overviewsperperson-traveleddistance";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_TASKS 			= "startpage-overviews-overviewsperperson-tasks";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_DIMONADECLARATIONS="startpage-overviews-overviewsperperson-dimonadeclarations";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_TIMERECORDING 	= "startpage-overviews-overviewsperperson-timerecording";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERPERSON_ORIGINALCLOCKINGS = "startpage-overviews-overviewsperperson-originalclockings";
	
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_BALANCEOVERVIEW 	= "startpage-overviews-overviewspergroup-balanceoverview";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_CLOCKINGREQUESTS = "startpage-overviews-overviewspergroup-clockingrequests";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_NOTES 			= "startpage-overviews-overviewspergroup-notes";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_ABSENTREQUESTS 	= "startpage-overviews-overviewspergroup-absentrequests";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_JOBCOSTING 		= "startpage-overviews-overviewspergroup-jobcostingoverview";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_PIP 				= "startpage-overviews-overviewspergroup-pip";
	/**
	 * Despite its name, this value ends in planning-workbook- and acts as a prefix; the plain
	 * group planning token is PLANNING_MAIN below.
	 */
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_PLANNING 		= "startpage-overviews-overviewspergroup-planning-workbook-";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_PLANNING_CREATE_TEMPLATE = "startpage-overviews-overviewspergroup-planning-createtemplate";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_DIMONADECLARATIONS="startpage-overviews-overviewspergroup-dimonadeclarations";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_TIMERECORDING 	= "startpage-overviews-overviewspergroup-timerecording";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_PLANNINGBOARD	= "startpage-overviews-overviewspergroup-planningboard";
	/**
	 * This value is a prefix of the workbook, create-template and planning-board group tokens, so
	 * a startsWith test on it matches all of them.
	 */
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_PLANNING_MAIN 	= "startpage-overviews-overviewspergroup-planning";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERGROUP_ORIGINALCLOCKINGS = "startpage-overviews-overviewspergroup-originalclockings";
	
	/**
	 * The organogram pair mirrors the group pair: planning is again a prefix of planningboard.
	 */
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERORGANOGRAM_PLANNING 	= "startpage-overviews-overviewsperorganogram-planning";
	public static final String HISTORY_OVERVIEWS_OVERVIEWSPERORGANOGRAM_PLANNINGBOARD = "startpage-overviews-overviewsperorganogram-planningboard";

	/**
	 * From here on the tokens do not start with the start-page path, so they fall outside its
	 * prefix.
	 */
	public static final String HISTORY_PERSONNEL 									= "personnel";

	public static final String HISTORY_FILES 										= "files";
	
	/**
	 * This is a prefix of every home- token in this block.
	 */
	public static final String HISTORY_PORTAL_HOME 									= "home";
	public static final String HISTORY_PORTAL_CUSTOMER_PROFILES 					= "home-customerprofiles";
	public static final String HISTORY_PORTAL_CONFIGBASE 							= "home-configbase";
	/**
	 * This is a prefix of the customers start token below, but not of home-customerprofiles, which
	 * diverges right after home-customer.
	 */
	public static final String HISTORY_PORTAL_CUSTOMERS 							= "home-customers";
	public static final String HISTORY_PORTAL_DIMONA 								= "home-dimona";
	public static final String HISTORY_PORTAL_CAW 									= "home-caw";
	public static final String HISTORY_PORTAL_LOG 									= "home-log";
	public static final String HISTORY_PORTAL_VERSIONS 								= "home-versions";
	/**
	 * It ends in a hyphen so that a further segment can be appended.
	 */
	public static final String HISTORY_PORTAL_CUSTOMERS_START 						= "home-customers-";
	/**
	 * These three begin with a hyphen instead of a path root, so each can only follow another
	 * segment when concatenated.
	 */
	public static final String HISTORY_PORTAL_CUSTOMERS_CONFIGURATION 				= "-configuration";
	public static final String HISTORY_PORTAL_CUSTOMERS_PROFILES 					= "-profiles";
	public static final String HISTORY_PORTAL_CUSTOMERS_MOBILE 						= "-emprovamobile";

	/**
	 * Plain single-word tokens; log here is distinct from the home-log portal token.
	 */
	public static final String HISTORY_LOG 											= "log";
	public static final String HISTORY_SIGNOUT										= "signout";
	public static final String HISTORY_SESSIONS										= "sessions";
	public static final String HISTORY_SIGNALR										= "signalr";
	public static final String HISTORY_SECPERSONNELLOCK								= "secpersonnellock";
	
	//	ANDROID app history tokens
	public static final String HISTORY_ANDROID_APPROVE_CLOCKING_REQUEST 			= "android-approve-clocking-request";
	
	/**
	 * The private constructor prevents instances; every member is a static constant.
	 */
	private HistoryTokens()
	{
		super();
	}
}
