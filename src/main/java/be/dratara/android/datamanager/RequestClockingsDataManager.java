package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.RequestClockingBulkPayload;
import be.dratara.framework.client.model.personnel.RequestClockingDefinitionBase;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Datamanager for CENTRA API calls for Clocking Requests.
 */
public final class RequestClockingsDataManager {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private RequestClockingsDataManager() { }

	/**
	 * Returns the possible request clocking options.
	 * @param employeeId Target employee identifier.
	 * @param showProgress Indicates if a progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getRequestClockingDefinition(final int employeeId, final boolean showProgress, final Activity activity, final DataManagerCallback<RequestClockingDefinitionBase> callback){
		// The employee id goes straight into the path, e.g. employee 12 gives
		// "employees/12/requests/clocking/definitions".
		JsonClient.get(activity, "employees/" + employeeId + "/requests/clocking/definitions", showProgress, new AsyncHttpResponseHandlerGps(activity) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// ResponseSender parses the body on a background thread and calls the callback
				// afterwards on the main thread.
				ResponseSender.sendResponse(response, activity, callback, RequestClockingDefinitionBase.class);
			}
			
		});
	}
	
	/**
	 * Processes the given request.
	 * @param requestClockingBase Request clocking payload.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void processRequestClocking(final be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase requestClockingBase, final boolean showProgress, final Activity activity, final DataManagerCallback<Void> callback)
    {
		String url = "requestClocking/process";

        // The payload is turned into a JSON string before the post is queued, so later changes to
        // requestClockingBase do not reach this request.
        String json = new JsonMapper<be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase>(activity).write(requestClockingBase);

        JsonClient.post(activity, url, json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// The body is not read: once the post succeeds, the callback always receives null.
				ResponseSender.sendResponse(null, activity, callback, Void.class);
			}
        });
    }
	
	/**
	 * Validate the given clocking request on properties that have not been completed.
	 * @param requestClockingBase Request clocking payload that needs validation.
	 * @param showProgress Indicates if a progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void validateClockingRequest(final be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase requestClockingBase, final boolean showProgress, final Activity activity, final DataManagerCallback<be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase> callback){
		StringBuffer url = new StringBuffer().append("requestclocking/validate");
		
		String json = new JsonMapper<be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase>(activity).write(requestClockingBase);

        JsonClient.post(activity, url.toString(), json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// The callback receives the object parsed from the server's reply, not the
				// instance that was posted.
				ResponseSender.sendResponse(response, activity, callback, be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase.class);
			}
        });
	}
	
	/**
	 * Submits the given clocking request.
	 * @param requestClockingBase Request clocking payload.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void submit(final be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase requestClockingBase, final boolean showProgress, final Activity activity, final DataManagerCallback<Void> callback){
		String url = "requestclocking/submit";

        String json = new JsonMapper<be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase>(activity).write(requestClockingBase);

        JsonClient.post(activity, url, json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// As in processRequestClocking, the callback receives null on success.
				ResponseSender.sendResponse(null, activity, callback, Void.class);
			}
        });
	}
	
	/**
	 * Returns the clocking requests.
	 * @param employeeId Target employee identifier.
	 * @param selectionId	Target selection identifier.
	 * @param showMyEmployeeRequestClockings Indicates if the current user requests must be shown.
	 * @param showMyGroupRequestClocking Indicates if the current user group requests must be shown. 
	 * @param statusFilter The status list that are allowed to load.
	 * @param statusFilterGroup The group status list that are allowed to load.
	 * @param viewType The target view type.
	 * @param startDate Target start date.
	 * @param endDate Target end date.
	 * @param noFilters Indicates if no filters must be applied.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getRequestClockings(final String employeeId, final String selectionId, final boolean showMyEmployeeRequestClockings, final boolean showMyGroupRequestClocking, final List<String>  statusFilter, final List<String>  statusFilterGroup, final OverviewTypes viewType, final Date startDate, final Date endDate, boolean noFilters, final boolean showProgress, final Activity activity, final DataManagerCallback<be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase[]> callback)
    {		
		Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview with startDate " + startDate + " ; endDate = " + endDate, activity);
		Log.info("ClockingRequestOverviewFragment::loadClockingRequestsOverview noFilter " + noFilters, activity);
		
		String url = "";
		
		// With filters, the path carries the date range and the status query. Without filters, the
		// pending endpoint is used and employeeId, selectionId, the dates and both status lists
		// are ignored.
		if (!noFilters)
		{
			// A fixed locale keeps the output digits the same on every device: a four-digit year,
			// then a two-digit month and day, joined by dashes.
			SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
			
			// Only PERSON uses the employee path. Every other view type, including null, takes the
			// selection path with statusFilterGroup and showMyGroupRequestClocking.
			if (viewType == OverviewTypes.PERSON)
			{	
				// The status list goes into the query through its toString(). The flag is written
				// as "true" or "false".
				url = "employees/" + employeeId + "/requests/clocking/" + dt.format(startDate) + "/" + dt.format(endDate) + "?statusfilter=" + statusFilter + "&onlyShowMine=" + showMyEmployeeRequestClockings;
			}
			else
			{
				url = "selections/" + selectionId + "/employees/requests/clocking/" + dt.format(startDate) + "/" + dt.format(endDate) + "?statusfilter=" + statusFilterGroup + "&onlyShowMine=" + showMyGroupRequestClocking;
			}
		}
		else
		{
			// url is still empty here, so this sets the whole path.
			url += "requests/clocking/pending";
			//There is a workingmode in it to know if its for a single employee or for a selection.
			if (viewType != OverviewTypes.PERSON)
			{
				url += "?workingmode=manager";
			}
		}
        
        JsonClient.get(activity, url, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Parsed as an array, unlike getRequestClocking, which parses a single object.
				ResponseSender.sendResponse(response, activity, callback, RequestClockingBase[].class);
			}
        });
    }
	
	/**
	 * Process the given bulk request.
	 * @param requestClockingBulkPayload Request clocking bulk payload.
	 * @param showProgress	Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void bulkProcess(final RequestClockingBulkPayload requestClockingBulkPayload, final boolean showProgress, final Activity activity, final DataManagerCallback<Void> callback)
    {	
        String json = new JsonMapper<RequestClockingBulkPayload>(activity).write(requestClockingBulkPayload);

        JsonClient.post(activity, "requestclocking/bulkprocess", json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            @Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// The body is not read: the callback receives null on success.
				ResponseSender.sendResponse(null, activity, callback, Void.class);
			}
        });
    }
	
	/**
	 * Returns the clocking request for the given identifier.
	 * @param id The clocking request identifier.
	 * @param showProgress Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager callback.
	 */
	public static void getRequestClocking(final int id, final boolean showProgress, final Activity activity, final DataManagerCallback<be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase> callback)
    {
        String url = "";

        // The id is appended as is, e.g. id 7 gives "requestclocking/7".
        url = "requestclocking/" + id;

        JsonClient.get(activity, url, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, RequestClockingBase.class);
			}
        });
    }
}
