/*
 * Fetches the items of one monitor entry: getPipItems GETs "monitor/<pipId>" and has
 * ResponseSender read the body as a PipItem array for the callback. Only success is handled here.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.monitor.PipItem;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

public final class MonitorDataManager
{
	private MonitorDataManager()
	{

	}

	public static void getPipItems(int pipId, boolean isWaitingPopupNeeded, final Activity activity,
	                               final DataManagerCallback<PipItem[]> dataManagerCallback)
	{
		// For example, pipId 5 requests "monitor/5".
		JsonClient.get(activity, "monitor/" + pipId, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, PipItem[].class);
			}
		});
	}
}
