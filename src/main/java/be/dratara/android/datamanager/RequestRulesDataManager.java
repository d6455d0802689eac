package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Datamanager for CENTRA API calls for Request Rules.
 */
public final class RequestRulesDataManager {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private RequestRulesDataManager() { }
	
	/**
	 * Returns the request clocking flows.
	 * @param employeeId Target employee identifier.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getRequestClockingFlows(final int employeeId, final boolean showProgress, final Activity activity, final DataManagerCallback<RequestFlow[]> callback){
		// This is the same path as getRequestClockingFlowsAsJson. This method parses the body into
		// RequestFlow[], while the other hands back the raw text.
		String url = "employees/" + employeeId + "/flows/requestclocking";

        JsonClient.get(activity, url, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, RequestFlow[].class);
			}
        });
    }
	
	/**
	 * Returns the request clocking flows as a json string.
	 * @param employeeId Target employee identifier.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getRequestClockingFlowsAsJson(final int employeeId, final boolean showProgress, final Activity activity, final DataManagerCallback<String> callback){
		String url = "employees/" + employeeId + "/flows/requestclocking";

        JsonClient.get(activity, url, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// The body goes straight to the callback without an AsyncTask. It is decoded with
				// the platform default charset, and the callback runs inside the handler's
				// onSuccess.
				callback.onResponse(new String(response));
			}
        });
    }
	
	/**
	 * Returns the request absents flow as a json string.
	 * @param employeeId Target employee identifier.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getRequestAbsentFlowsAsJson(final int employeeId, final boolean showProgress, final Activity activity, final DataManagerCallback<String> callback){
		// This has the same shape as getRequestClockingFlowsAsJson, but for the absent-request
		// flows.
		String url = "employees/" + employeeId + "/flows/requestabsent";

        JsonClient.get(activity, url, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				callback.onResponse(new String(response));
			}
        });
    }
}
