package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.fragments.actions.VirtualClockHelper;
import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.clocking.ClockingResult;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Datamanager for CENTRA API calls for virtual clocks.
 */
public final class VirtualClockDataManager {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private VirtualClockDataManager() { }

	/**
	 * Submits the given virtual clock and returns the clocking result that contains the status of the clocking.
	 * @param clocking The clocking which contains info for the post request.
	 * @param virtualMModality The modality of the virtual clock.
	 * @param showProgress	Indicates if the progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 * @param errorCallback Data manager error callback.
	 */
	public static void submitClocking(final Clocking clocking,final VirtualClockHelper.VirtualClockMode virtualMModality, boolean showProgress, final Activity activity, final DataManagerCallback<ClockingResult> callback, final ErrorCallback errorCallback){
		StringBuilder url = new StringBuilder();
		url.append("virtualclock");
		
		// STOP and RESTART add a suffix to the path. Any other mode, including null, posts to
		// plain "virtualclock".
		if (virtualMModality == VirtualClockHelper.VirtualClockMode.STOP)
        			{
        				url.append("/stoporder");
        			}
        			else if (virtualMModality == VirtualClockHelper.VirtualClockMode.RESTART)
        			{
        				url.append("/restartorder");
        			}

		// The clocking is sent as JSON, whatever the mode.
		String json = new JsonMapper<Clocking>(activity).write(clocking);
        
        JsonClient.post(activity, url.toString(), json, showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// The callback is only reached on success.
				ResponseSender.sendResponse(response, activity, callback, ClockingResult.class);
			}
			
			// This overrides the base handler's failure handling. errorCallback receives the
			// status, headers, body, error and this handler, and is used only on failure.
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				errorCallback.onError(statusCode, headers, responseBody, error, this);
			}
        });
	}
}
