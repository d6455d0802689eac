/*
 * Queries orders through JsonClient. Order searches build an "orders" query string whose values
 * are URL-encoded by encodeParam. The status and product filters are added only when they hold
 * non-blank text. Employee orders use a path built from the employee id. ResponseSender reads the
 * results as ModelBase or Order arrays, and the overloads that take an ErrorCallback forward
 * failures to it with the status, headers, body, throwable and handler.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.Order;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

public final class OrdersDataManager
{
	private OrdersDataManager()
	{

	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding, so a null orderCD
	 * yields orderCD=null. Spaces become + and reserved characters are percent-escaped, so "A B&C"
	 * becomes "A+B%26C".
	 */
	private static String encodeParam(String aValue)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(aValue), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java runtime must support UTF-8, so this branch only turns the checked
			// exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	public static void getOrdersAsModelBase(String aOrderCD, String aStatusFilter, String aProductFilter, final boolean isWaitingPopupNeeded,
	                                        final Activity activity, final DataManagerCallback<ModelBase[]> dataManagerCallback)
	{
		StringBuilder apiUrl = new StringBuilder();
		apiUrl.append("orders?orderCD=");
		apiUrl.append(encodeParam(aOrderCD));

		// Null or whitespace-only filters are skipped entirely, and non-blank ones are encoded
		// untrimmed. For example, orderCD "12", status "OPEN" and product "  " give
		// "orders?orderCD=12&statusfilter=OPEN".
		if (aStatusFilter != null && !aStatusFilter.trim().equals(""))
		{
			apiUrl.append("&statusfilter=");
			apiUrl.append(encodeParam(aStatusFilter));
		}

		if (aProductFilter != null && !aProductFilter.trim().equals(""))
		{
			apiUrl.append("&productfilter=");
			apiUrl.append(encodeParam(aProductFilter));
		}
		JsonClient.get(activity, apiUrl.toString(), isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, ModelBase[].class);
			}
		});
	}

	/**
	 * Builds the same query as the overload above; the only difference is that failures go to
	 * errorCallBack.
	 */
	public static void getOrdersAsModelBase(String aOrderCD, String aStatusFilter, String aProductFilter, final boolean isWaitingPopupNeeded,
	                                        final Activity activity, final DataManagerCallback<ModelBase[]> dataManagerCallback,
	                                        final ErrorCallback errorCallBack)
	{
		StringBuilder apiUrl = new StringBuilder();
		apiUrl.append("orders?orderCD=");
		apiUrl.append(encodeParam(aOrderCD));

		if (aStatusFilter != null && !aStatusFilter.trim().equals(""))
		{
			apiUrl.append("&statusfilter=");
			apiUrl.append(encodeParam(aStatusFilter));
		}

		if (aProductFilter != null && !aProductFilter.trim().equals(""))
		{
			apiUrl.append("&productfilter=");
			apiUrl.append(encodeParam(aProductFilter));
		}
		JsonClient.get(activity, apiUrl.toString(), isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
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

	public static void getEmployeeOrders(int aEmpRefID, final boolean isWaitingPopupNeeded, final Activity activity,
	                                     final DataManagerCallback<Order[]> dataManagerCallback, final ErrorCallback errorCallBack)
	{
		JsonClient.get(activity, "employees/" + aEmpRefID + "/orders", isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, Order[].class);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
			{
				errorCallBack.onError(statusCode, headers, error, th, this);
			}
		});
	}
}
