package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.DayDetail;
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
public final class DayDetailsDataManager {
	
	/** Private constructor to avoid instantiation */
	private DayDetailsDataManager() {}
	
	/**
	 * Service that returns the daydetails of an employee for a date
	 * @param employeeID
	 * The employee we want to tetrieve daydetails for
	 * @param date
	 * The date to retrieve daydetails for
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getDayDetailsFromEmployee(final int employeeID, final Date date, 
			final boolean shouldShowProgress, final Activity activity,
			final DataManagerCallback<DayDetail[]> callback) {
		// This single-day variant sends only the date segment and adds no query string, so none of
		// the load flags are sent.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    	JsonClient.get(activity, "employees/" + employeeID + "/daydetails/" + dateFormat.format(date),
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, DayDetail[].class);
			}
		});
	}
	
	/**
	 * This convenience overload asks for one day. It passes a null end date and a null error
	 * filter, so only the start date appears in the path and the error parameters are omitted.
	 */
	public static void getDayDetailsFromEmployee(final int employeeID, final Date date, final boolean loadClockings,
			final boolean loadRequestClocking, final boolean loadRegisters, final boolean loadTimeSlots,
			final boolean loadRequestAbsent, final boolean loadRemarks, final boolean shouldShowProgress, 
			final Activity activity, final DataManagerCallback<DayDetail[]> callback) {
	    // The false passed for loadOnlyWithErrors has no effect, because that flag is only sent
	    // together with a non-null error filter.
	    getDayDetailsFromEmployee(employeeID, date, null, loadClockings, loadRequestClocking, loadRegisters, 
	            loadTimeSlots, loadRequestAbsent, loadRemarks, null, false, shouldShowProgress, activity, callback);
	}
	
	/**
	 * Service that returns the daydetails of an employee, in a date range
	 * @param employeeID
	 * The employee we want to tetrieve daydetails for
	 * @param startDate
	 * The first date to retrieve daydetails for
	 * @param endDate
	 * The last date to retrieve daydetails for, may be null
	 * @param errorFilter
	 * The error filter, may be null
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getDayDetailsFromEmployee(final int employeeID, final Date startDate, final Date endDate,
			final boolean loadClockings, final boolean loadRequestClocking, final boolean loadRegisters, final boolean loadTimeSlots,
			final boolean loadRequestAbsent, final boolean loadRemarks, final Integer errorFilter, final boolean loadOnlyWithErrors,
			final boolean shouldShowProgress, final Activity activity,
			final DataManagerCallback<DayDetail[]> callback) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
		StringBuilder url = new StringBuilder();
		url.append("employees/");
		url.append(employeeID);
		url.append("/daydetails/");
		url.append(dateFormat.format(startDate));
		// Without an end date the path names a single day. With one it names a range, for example
		// "employees/7/daydetails/{start}/{end}".
		if (endDate != null) {
			url.append("/");
			url.append(dateFormat.format(endDate));
		}
		// All six load flags are always sent as "true" or "false" in this fixed order, for example
		// "?loadclockings=true&loadregisters=false&...".
		url.append("?");
    	url.append("loadclockings=");
    	url.append(loadClockings);
    	url.append("&");
    	url.append("loadregisters=");
    	url.append(loadRegisters);
    	url.append("&");
    	url.append("loadtimeslots=");
    	url.append(loadTimeSlots);
    	url.append("&");
    	url.append("loadrequestabsent=");
    	url.append(loadRequestAbsent);
    	url.append("&");
    	url.append("loadremarks=");
    	url.append(loadRemarks);
    	url.append("&");
    	url.append("loadrequestclocking=");
    	url.append(loadRequestClocking);
    	// loadonlywitherrors is only added when an error filter is given. Otherwise
    	// loadOnlyWithErrors is ignored.
    	if (errorFilter != null) {
    		url.append("&");
        	url.append("errorfilter=");
        	url.append(errorFilter);
        	url.append("&");
        	url.append("loadonlywitherrors=");
        	url.append(loadOnlyWithErrors);
    	}
    	JsonClient.get(activity, url.toString(),
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, DayDetail[].class);
			}
		});
	}
}
