package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * The cost center Data Manager
 * 
 */
public final class CostCentersDataManager {
	
	/** Private constructor to avoid instantiating CostCentersDataManager */
	private CostCentersDataManager() {}
	
	/**
	 * Get the employees CostCenters from the web service
	 * @param employeeID
	 * The employee for who we fetch the cost centers
	 * @param costFunctionCode
	 * The cost center code we filter on
	 * @param status
	 * The enum Status, based on Status we set the correct statusFilter in the url
	 * @param shouldShowProgress
	 * The boolean checking if the progress dialog should show
	 * @param activity
	 *  The activity from where to open the loading dialog if shouldShowProgress
	 * @param callback
	 *  The callback to inform the caller about the data.
	 */
	public static void getCostCentersAsModelBase(final int employeeID, final String costFunctionCode, final Status status, 
			final boolean shouldShowProgress, final Activity activity, final DataManagerCallback<ModelBase[]> callback) {
		// costFunctionCode is appended to the query as given. status must be non-null, because its
		// getValue supplies the statusfilter value.
		JsonClient.get(activity,
				"employees/" + employeeID + "/costcenters?costcentercd=" + costFunctionCode + "&statusfilter=" + status.getValue(),
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					    // The body is decoded as an array of ModelBase.
					    ResponseSender.sendResponse(response, activity, callback, ModelBase[].class);						
					}
					
				});
	}
}
