/*
 * Loads the product list: it GETs "products" and has ResponseSender read the body as a ModelBase
 * array for the callback. Any failure goes to the ErrorCallback with its status, headers, body,
 * throwable and the handler itself.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

public final class ProductsDataManager
{
	/**
	 * Every member is static, so the private constructor prevents instances.
	 */
	private ProductsDataManager()
	{

	}

	public static void getProducts(final boolean isWaitingPopupNeeded, final Activity activity, final DataManagerCallback<ModelBase[]> dataManagerCallback,
	                               final ErrorCallback errorCallBack)
	{
		JsonClient.get(activity, "products", isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, ModelBase[].class);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
			{
				errorCallBack.onError(statusCode, headers, error, th, this);
			}
		});
	}
}
