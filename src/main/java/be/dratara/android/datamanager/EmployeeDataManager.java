package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class EmployeeDataManager {
	
	/** Private constructor to avoid instantiation */
	private EmployeeDataManager() {}
	
	/**
	 * Service that updates the profile picture of an employee.
	 * @param employeeID
	 * The employee whose picture is updated
	 * @param form
	 * The request parameters containing the picture data of an employee
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */

	public static void updateProfilePicture(final int employeeID, 
			final RequestParams form, final boolean shouldShowProgress, final Activity activity, 
			final DataManagerCallback<Void> callback) {
    	// This path begins with "/", and the form is posted as request parameters instead of a
    	// JSON body.
    	JsonClient.post(activity, "/employees/" + employeeID + "/image", 
    			form, shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
    		
    		// The response body is ignored, and the callback receives null on success.
    		@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
    			// Handler for getting a response
				ResponseSender.sendResponse(null, activity, callback, Void.class);
			}
    		
		});
	}
    
    
	/**
	 * Service that returns the detail information for a specific employee.
	 * @param employeeCode
	 * The employee to retrieve
	 * @param startDate
	 * the start date for the daterange.
	 * If null it is left out of the url
	 * @param endDate
	 * the end date for the daterange.
	 * If null it is left out of the url
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show itself
	 * @param callback
	 * The callback to inform the caller about the result
	 */

	public static void getEmployee(final String employeeCode, 
			final Date startDate, final Date endDate, final boolean shouldShowProgress,
			final Activity activity, final DataManagerCallback<Employee> callback) {
    	// A new formatter is created per call, because SimpleDateFormat is not thread-safe. Note
    	// that this path uses the singular "employee/" segment.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    	StringBuilder url = new StringBuilder();
    	url.append("employee/");
    	url.append(employeeCode);
    	// With both dates the path is "employee/{code}/daterange/{start}/{end}". With neither date
    	// it is just "employee/{code}".
    	if (startDate != null || endDate != null) {
    	    url.append("/daterange");
    	}
    	if (startDate != null) {
    	    url.append("/");
	    	url.append(dateFormat.format(startDate));
    	}
    	if (endDate != null) {
	    	url.append("/");
	    	url.append(dateFormat.format(endDate));
    	}
    	JsonClient.get(activity, url.toString(), shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, Employee.class);
			}
		});
	}

	/**
	 * Service that returns the details information for the employees of a selection
	 * @param selectionID
	 * The selection to retrieve the employees for
	 * @param typeFilter
	 * Filter the employees on clocking or absent rules
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show itself
	 * @param callback
	 * The callback to inform the caller about the result
	 */

	public static void getEmployees(final String selectionID, final RequestType typeFilter, final boolean shouldShowProgress,
			final Activity activity, final DataManagerCallback<Employee[]> callback) {
    	StringBuilder url = new StringBuilder();
    	url.append("selections/");
    	url.append(selectionID);
    	url.append("/employees/");
    	// Any value other than CLOCKING, including null, selects absentrules.
    	if (typeFilter == RequestType.CLOCKING) {
    		url.append("clockingrules");
    	} else {
    		url.append("absentrules");
    	}
    	JsonClient.get(activity, url.toString(), shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, Employee[].class);
			}
		});
	}
    
	/**
	 * Service that returns the details information for the employees of a selection
	 * @param selectionID
	 * The selection to retrieve the employees for
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show itself
	 * @param callback
	 * The callback to inform the caller about the result
	 */

	public static void getEmployees(final String selectionID, final boolean shouldShowProgress,
			final Activity activity, final DataManagerCallback<Employee[]> callback) {
		// Without a type filter the path ends at "/employees", with no trailing slash.
		JsonClient.get(activity, new StringBuffer().append("selections/").append(selectionID)
				.append("/employees").toString(), shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, Employee[].class);
			}
		});
	}
	
	/**
	 * This enum picks which rule set getEmployees filters the selection's employees on.
	 */
	public static enum RequestType {CLOCKING, ABSENT}
}
