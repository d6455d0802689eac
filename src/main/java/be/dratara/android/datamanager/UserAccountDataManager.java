package be.dratara.android.datamanager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.SecurityResponse;
import be.dratara.framework.client.model.StringResponse;
import be.dratara.framework.client.model.useraccount.ChangePasswordPayload;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.framework.client.model.useraccount.ResetPasswordOptions;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Datamanager for CENTRA API calls for the User Account.
 */
public final class UserAccountDataManager {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private UserAccountDataManager() { }

	/**
	 * Calls the reset password CENTRA API and returns the StringResponse object.
	 * @param payload The payload object with the options for the reset password (current user)
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
    public static void resetPassword(final ResetPasswordOptions payload, final boolean showProgress, final Activity activity, final DataManagerCallback<StringResponse> callback){
    	 String url = "UserAccount/resetpassword";

         String json = new JsonMapper<ResetPasswordOptions>(activity).write(payload);

         JsonClient.post(activity, url, json, showProgress, new AsyncHttpResponseHandlerGps(activity)
         {
	            
 			@Override
 			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
 				// Both reset and change password hand back a StringResponse parsed from the body.
 				ResponseSender.sendResponse(response, activity, callback, StringResponse.class);
 			} 
         });
	}

    /**
	 * Calls the change password CENTRA API and returns the StringResponse object.
	 * @param payload The payload object with the options for the change password (current user)
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void changePassword(final ChangePasswordPayload payload, final boolean showProgress, final Activity activity, final DataManagerCallback<StringResponse> callback){
		String url = "useraccount/changepassword";
        String json = new JsonMapper<ChangePasswordPayload>(activity).write(payload);

        JsonClient.post(activity, url, json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, StringResponse.class);
			}
        });
	}
	
	/**
	 * Calls the language CENTRA API; the callback receives no data.
	 * @param response The response object that has the value with the language that needs to be set.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void language(final StringResponse response, final boolean showProgress, final FragmentActivity activity, final DataManagerCallback<Void> callback){
		String url = "UserAccount/language";

        // The StringResponse parameter is sent as the JSON body.
        String json = new JsonMapper<StringResponse>(activity).write(response);

        JsonClient.post(activity, url, json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			// Inside this handler, response is the byte[] body, which hides the StringResponse
			// parameter. The body is not read, and the callback receives null.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(null, activity, callback, Void.class);
			}
        });
	}
	
	/**
	 * Calls the crumbles CENTRA API and returns the Crumble objects.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getCrumbles(boolean showProgress, final Activity activity, final DataManagerCallback<Crumble[]> callback){
		 JsonClient.get(activity, "crumbles", showProgress, new AsyncHttpResponseHandlerGps(activity)
	        {
	            
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					ResponseSender.sendResponse(response, activity, callback, Crumble[].class);
				}
	        });
	}
	
	/**
	 * Returns the applicable security key responses for the given security keys.
	 * @param keys The security keys to look up.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getSecurityResponse(final List<SecurityKeys> keys, boolean showProgress, final Activity activity, final DataManagerCallback<SecurityResponse[]> callback){
		StringBuilder url = new StringBuilder();
		url.append("useraccount/securitykeys?keys=");
		
		// Keys are written through SecurityKeys.toString(), so the server receives the lower-case
		// wire values, not the constant names.
		for (SecurityKeys securityKeys : keys) {
			url.append(securityKeys.toString());
			url.append(",");			
		}
		 // The substring cuts the trailing comma, e.g. CANLOCK and CANREADCLOCKINGS give
		 // "useraccount/securitykeys?keys=canlock,canreadclockings".
		 JsonClient.get(activity, url.toString().substring(0, url.toString().length() - 1), showProgress, new AsyncHttpResponseHandlerGps(activity) {
	            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, SecurityResponse[].class);
			}
	        });
	}
	
	/**
	 * The security keys that are available.
	 */
	public enum SecurityKeys
    {
		/**
		 * The string on each constant is what goes on the wire. Renaming a constant leaves
		 * requests unchanged, but editing its string changes what the server receives.
		 */
		CANPLANCOSTCENTER("canplancostcenter"),
		CANPLANMYCOSTCENTER("canplanmycostcenter"),
		DAILYMANAGEMENT("dailymanagement"),
		MYMANAGEMENT("mymanagement"),
		CANREADCLOCKINGS("canreadclockings"),		
		CANREADTIMESLOTS("canreadtimeslots"),
		CANREADMYTIMESLOTS("canreadmytimeslots"),
		CANREADMYCLOCKINGS("canreadmyclockings"),
		CANOPENMYDAYDETAIL("canopenmydaydetail"),
		CANOPENDAYDETAIL("canopendaydetail"),
		CANLOCK("canlock"),
		CANPLANMYTIMESLOTS("canplanmytimeslots"),
		CANPLANTIMESLOTS("canplantimeslots"),
		CANPLANMYMATRIX("canplanmymatrix"),
		CANPLANMATRIX("canplanmatrix"),
		CANPLANMYREMARKS("canplanmyremarks"),
		CANPLANREMARKS("canplanremarks"),
		CANREADMYREMARKS("canreadmyremarks"),
		CANREADREMARKS("canreadremarks"),
		CANPLANMYERRORS("canplanmyerrors"),
		CANPLANERRORS("canplanerrors"),
		CANPLANMYCLOCKINGS("canplanmyclockings"),
		CANPLANCLOCKINGS("canplanclockings"),
		GROUPRECORDING("grouprecording"),
		CANMODIFYPLANNINGPAST("canmodifyplanningpast"),
		CANMODIFYTIMERECORDINGPAST("canmodifytimerecordingpast"),
		CANMODIFYPLANNINGTODAY("canmodifyplanningtoday"),
		CANMODIFYTIMERECORDINGTODAY("canmodifytimerecordingtoday"),
		CANMODIFYPLANNINGFUTURE("canmodifyplanningfuture"),
		CANMODIFYTIMERECORDINGFUTURE("canmodifytimerecordingfuture"),
		CANMODIFYMYPLANNINGPAST("canmodifymyplanningpast"),
		CANMODIFYMYTIMERECORDINGPAST("canmodifymytimerecordingpast"),
		CANMODIFYMYPLANNINGTODAY("canmodifymyplanningtoday"),
		CANMODIFYMYTIMERECORDINGTODAY("canmodifymytimerecordingtoday"),
		CANMODIFYMYPLANNINGFUTURE("canmodifymyplanningfuture"),
		CANMODIFYMYTIMERECORDINGFUTURE("canmodifymytimerecordingfuture"),
		CANREADEMPLOYEEPHOTO("canreademployeephoto"),
		CANPLANDAYMODELS("canplandaymodels"),
		CANPLANMYDAYMODELS("canplanmydaymodels"),
		CANPLANABSENTMODELS("canplanabsentmodels"),
		CANPLANMYABSENTMODELS("canplanmyabsentmodels"),
		CANPLANCALCSTATUS("canplancalcstatus"),
		CANPLANMYCALCSTATUS("canplanmycalcstatus"),
		/**
		 * These two keys use a dotted form, unlike the flat keys above.
		 */
		CANCANCELMYREQUESTABSENT("myrequestabsent.cancancel"),
		CANCANCELMYREQUESTCLOCKING("myrequestclocking.cancancel");
		

        /**
         * Set once in the constructor and never changed.
         */
        private final String stringValue;

        private SecurityKeys(String stringValue) {
            this.stringValue = stringValue;
        }

        /**
         * getSecurityResponse relies on this returning the wire value, so toString() and name()
         * differ for every constant.
         */
        @Override
        public String toString() {
            return this.stringValue;
        }
    }
}
