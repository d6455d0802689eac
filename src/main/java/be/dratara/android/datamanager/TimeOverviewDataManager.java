package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.fragments.overview.timerecording.model.DayDetailsWithDefinition;
import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Datamanager for CENTRA API calls for Time Overview / Planning.
 */
public final class TimeOverviewDataManager {

    /**
     * Holds only static calls; no instance is ever made.
     */
    private TimeOverviewDataManager() { }

    /**
    *Returns a DayDetails object which contains all data that needs to be shown to the user.
    * @param overviewType If the overview is for an employee or for a selection.
    * @param employeeId If the overviewType is for an employee. -1 otherwise.
    * @param selectionId If the overviewType is for a selection. Empty otherwise.
    * @param startDate The start date of the overview that needs to be shown.
    * @param endDate The end date of the overview that needs to be shown.
    * @param loadClockings Indicates if clockings must be loaded.
    * @param loadRequestClockings Indicates if clocking requests must be loaded.
    * @param loadRegisters Indicates if registers must be loaded.
    * @param loadRemarks Indicates if remarks must be loaded.
    * @param loadRequestAbsents Indicates if absent requests must be loaded.
    * @param errorFilter The filter applied to the errors which can be loaded.
    * @param loadOnlyWithErrors Indicates if only cells with errors must be loaded.
    * @param loadTimeSlots Indicates if time slots must be loaded.
    * @param showProgress Indicates if the progress dialog must be shown.
    * @param activity Activity.
    * @param callback Data manager result callback.
    */
    public static void getTimeOverview(final OverviewTypes overviewType, final int employeeId, final String selectionId, final Date startDate, final Date endDate, final boolean loadClockings, final boolean loadRequestClockings, final boolean loadRegisters, final boolean loadRemarks, final boolean loadRequestAbsents, final int errorFilter, final boolean loadOnlyWithErrors, final boolean loadTimeSlots, boolean showProgress, final Activity activity, final DataManagerCallback<DayDetailsWithDefinition> callback)
    {
        // A fixed locale keeps the output digits the same on every device: a four-digit year, then
        // a two-digit month and day, joined by dashes.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

        StringBuilder url = new StringBuilder();

        // Only GROUP uses selectionId. Every other type, including null, takes the employee path,
        // so an employeeId of -1 goes into the path as "-1".
        if (overviewType == OverviewTypes.GROUP)
        {
            url.append("selections/");
            url.append(selectionId);
            url.append("/timeoverview/");
            url.append(dt.format(startDate));
        }
        else
        {
            url.append("employees/");
            url.append(employeeId);
            url.append("/timeoverview/");
            url.append(dt.format(startDate));
        }
        // A null endDate leaves a single-date path. Otherwise the path ends in start/end.
        if (endDate != null)
        {
            url.append("/");
            url.append(dt.format(endDate));
        }
        
		// The flags are written as "true" or "false" and errorFilter as a decimal int. For
		// example, all flags false with filter 0 gives
		// "?loadclockings=false&...&errorfilter=0&loadtimeslots=false&loadonlywitherrors=false".
		url.append("?loadclockings=");
		url.append(loadClockings);
		
		url.append("&loadrequestclocking=");
		url.append(loadRequestClockings);
		
		url.append("&loadregisters=");
		url.append(loadRegisters);
		
		url.append("&loadremarks=");
		url.append(loadRemarks);
		
		url.append("&loadrequestabsent=");
		url.append(loadRequestAbsents);
		
		url.append("&errorfilter=");
		url.append(errorFilter);
		
		url.append("&loadtimeslots=");
		url.append(loadTimeSlots);
		
		url.append("&loadonlywitherrors=");
		url.append(loadOnlyWithErrors);

        JsonClient.get(activity, url.toString(), showProgress, new AsyncHttpResponseHandlerGps(activity) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, DayDetailsWithDefinition.class);
			}
		});
    }
}
