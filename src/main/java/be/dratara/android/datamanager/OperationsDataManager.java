/*
 * Loads the operations of an order: it GETs "orders/<id>/operations" and has ResponseSender read
 * the body as a ModelBase array for the callback. Only success is handled here.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

public final class OperationsDataManager
{
	private OperationsDataManager()
	{

	}

	public static void getOperationsByOrderID(int aOrderID, final boolean isWaitingPopupNeeded, final Activity activity,
	                                          final DataManagerCallback<ModelBase[]> dataManagerCallback)
	{
		// For example, aOrderID 12 gives "orders/12/operations".
		JsonClient.get(activity, "orders/" + aOrderID + "/operations", isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, ModelBase[].class);
			}
		});
	}
}
