package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.planning.WorkbookData;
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
public final class CalendarDataManager {
	
	/** Private constructor to avoid instantiation */
	private CalendarDataManager() {}
	
	/**
	 * Service that returns the calendar of an employee, in a date range
	 * @param employeeCode
	 * The employee to retrieve the calendar for
	 * @param startDate
	 * The startDate of the period to be retrieved
	 * @param endDate
	 * The endDate of the period to be retrieved
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getEmployeeCalendar(final String employeeCode, final Date startDate, final Date endDate, 
			final boolean shouldShowProgress, final Activity activity, final DataManagerCallback<WorkbookData> callback) {
		// A new formatter is created per call, because SimpleDateFormat is not thread-safe and
		// must not be shared. Dates are formatted in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    	// Both dates are required path segments, and neither is checked for null before
    	// formatting.
    	JsonClient.get(activity, "employees/" + employeeCode + "/calendar/" +
    			dateFormat.format(startDate) + "/" + dateFormat.format(endDate),
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			// The body is decoded as a single WorkbookData for the whole range.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, WorkbookData.class);
			}
		});
	}
}
