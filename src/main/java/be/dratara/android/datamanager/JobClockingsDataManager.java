package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.jobcosting.JobCosting;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class JobClockingsDataManager {
	
	/** Private constructor to avoid instantiation */
	private JobClockingsDataManager() {}
	
	/**
	 * Service that return all employees JobClockings in a date range.
	 * @param employeeID
	 * The id of the employee we want to retrieve jobClockings for
	 * @param startDate
	 * The startDate
	 * @param endDate
	 * The endDate
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity that should render its loading spinner
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getJobClockings(final int employeeID, final Date startDate, final Date endDate,
			final boolean shouldShowProgress, final Activity activity, final DataManagerCallback<JobCosting> callback) {
		// A new formatter is created per call, because SimpleDateFormat is not thread-safe. Dates
		// use the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
		// Both dates are required path segments, for example
		// "employees/7/jobclockings/{start}/{end}".
		JsonClient.get(activity, "employees/" + employeeID + "/jobclockings/" + dateFormat.format(startDate) +
				"/" + dateFormat.format(endDate), shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
			
			// The body is decoded as a single JobCosting for the whole range, not as an array.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, JobCosting.class);
			}
		});
	}
	
	/**
	 * Service that return the JobClockings of a selection in a date range.
	 * @param selectionID
	 * The id of the selection for which to retrieve jobClockings
	 * @param startDate
	 * The start date of the date range
	 * @param endDate
	 * The end date of date range
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getJobClockingsBySelection(final String selectionID, final Date startDate, final Date endDate, 
			final boolean shouldShowProgress, final Activity activity, final DataManagerCallback<JobCosting> callback) {
		// A new formatter is created per call for the same thread-safety reason, and the selection
		// id is appended as given.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    	JsonClient.get(activity, "selections/" + selectionID + "/jobclockings/" +
    			dateFormat.format(startDate) + "/" + dateFormat.format(endDate),
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			// As with the employee variant, one JobCosting covers the whole range.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, JobCosting.class);
			}
		});
	}
}
