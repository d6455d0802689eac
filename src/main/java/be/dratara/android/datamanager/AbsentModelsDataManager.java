package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.planning.RequestableAbsenceBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class AbsentModelsDataManager {
	
	/** Private constructor to avoid instantiation */
	private AbsentModelsDataManager() {}
	
	/**
	 * Service that returns all the possible absence types that apply for a specific employee
	 * @param employeeID
	 * The employee to retrieve the requestable absences for
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show its self
	 * @param callback
	 * The callback to inform the caller of the result
	 */
	public static void getRequestableAbsences(final int employeeID, final boolean shouldShowProgress, 
			final Activity activity, final DataManagerCallback<RequestableAbsenceBase[]> callback) {

    	// The employee id is appended as a decimal number, so employee 42 gives
    	// "employees/42/absentmodels/requestable". Only onSuccess is overridden here, so this code
    	// never calls the callback when the request fails.
    	JsonClient.get(activity, "employees/" + employeeID + "/absentmodels/requestable",
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			// The body is decoded as an array of RequestableAbsenceBase.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, RequestableAbsenceBase[].class);
			}
		});
	}
}
