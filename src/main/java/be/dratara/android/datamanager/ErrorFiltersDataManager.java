package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.general.ErrorFilter;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class ErrorFiltersDataManager {
	
	/** Private constructor to avoid instantiation */
	private ErrorFiltersDataManager() {}
	
	/**
	 * Service that return all ErrorFilters
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity that should render its loading spinner
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getErrorFilters(final boolean shouldShowProgress,
			final Activity activity, final DataManagerCallback<ErrorFilter[]> callback) {
		// This call takes no parameters and returns every error filter. Only success is handled
		// here.
		JsonClient.get(activity, "errorfilters", shouldShowProgress,
				new AsyncHttpResponseHandlerGps(activity) {

			// The body is decoded as an array of ErrorFilter.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, ErrorFilter[].class);
			}
		});
	}
}
