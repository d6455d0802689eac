/*
 * Sends the app's GET and POST requests with loopj's AsyncHttpClient, a new client for each
 * request. Relative paths become full URLs from the server base stored in secure preferences. Each
 * request gets timeouts chosen by URL, plus headers carrying the profile, session and culture from
 * the database. JSON and GET requests are recorded in one static RetryBean, so a failure handler
 * can replay the latest one through retry. When the device is offline, no request is sent; the
 * handler instead gets a 412 failure carrying an OfflineException.
 */
package be.dratara.android.json;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.db.HttpHeaders;
import be.dratara.android.util.GpsProgressDialog;
import be.dratara.android.util.NetworkUtil;
import be.dratara.android.util.SecurePreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.nio.charset.Charset;

public final class JsonClient
{
	/**
	 * Holds only the latest recorded request: each JSON post and GET overwrites it, and retry
	 * clears it.
	 */
	private static RetryBean retryBean;

	private JsonClient()
	{
	}

	public static void dismissProgressDialog()
	{
		try
		{
			// Any throwable from hiding the dialog is printed and swallowed, so this call does not
			// throw.
			GpsProgressDialog.hideProgressDialog();
		}
		catch(final Throwable t)
		{
			t.printStackTrace();
		}
	}

	public static void post(
			final Activity pActivity, 
			final String pUrl, 
			final String pTxt,
			final boolean pShowProgressDialog,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		JsonClient.postFixed(pActivity, JsonClient.getAbsoluteUrl(pUrl, pActivity), pTxt, pShowProgressDialog, pAsyncHttpResponseHandler);
	}

	public static void post(
			final Context pContext, 
			final String pUrl, 
			final String pTxt,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		JsonClient.postFixed(pContext, JsonClient.getAbsoluteUrl(pUrl, pContext), pTxt, pAsyncHttpResponseHandler);
	}

	/**
	 * Context overload used by retry. It records a new bean and sends the body as given, with no
	 * progress dialog and no blank-body check.
	 */
	public static void postFixed(
			final Context pContext, 
			final String pUrl, 
			final String pTxt,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		JsonClient.retryBean = new RetryBean(
				RetryBean.RequestMethdod.POST, 
				pContext, 
				pUrl, 
				pTxt, 
				pAsyncHttpResponseHandler);

		final AsyncHttpClient client = new AsyncHttpClient();

		JsonClient.setTimeOuts(pUrl, client);

		JsonClient.injectHeaders(pContext, client, true);

		if (NetworkUtil.checkInternet(pContext, true))
		{
			client.post(
					pContext, 
					pUrl, 
					(pTxt != null ?	(new StringEntity(pTxt, Charset.defaultCharset())) : null),
					"application/json", 
					pAsyncHttpResponseHandler);
		}
		else
		{
			// The offline failure goes through the handler's normal failure callback instead of a
			// network call.
			pAsyncHttpResponseHandler.sendFailureMessage(412, null, null, new OfflineException());
		}
	}

	public static void postFixed(
			final Activity pActivity, 
			final String pUrl, 
			String pTxt,
			final boolean pShowProgressDialog,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		// A blank body is sent as no entity at all; pTxt must not be null here, since trim is
		// called on it.
		if (pTxt.trim().equals(""))
		{
			pTxt = null;
		}

		// The bean keeps the absolute URL and the body after the blank check, so a replay sends
		// the same request.
		JsonClient.retryBean = new RetryBean(
				RetryBean.RequestMethdod.POST, 
				pActivity, 
				pUrl, 
				pTxt, 
				pAsyncHttpResponseHandler);

		final AsyncHttpClient client = new AsyncHttpClient();

		if (pShowProgressDialog)
		{
			JsonClient.showProgressDialog(pActivity);
		}

		JsonClient.setTimeOuts(pUrl, client);

		JsonClient.injectHeaders(pActivity, client, true);

		if (NetworkUtil.checkInternet(pActivity, true))
		{
			client.post(
					pActivity, 
					pUrl, 
					(pTxt != null ?	(new StringEntity(pTxt, Charset.defaultCharset())) : null),
					"application/json", 
					pAsyncHttpResponseHandler);
		}
		else
		{
			pAsyncHttpResponseHandler.sendFailureMessage(412, null, null, new OfflineException());
		}
	}

	public static void post(
			final Activity pActivity, 
			final String pUrl, 
			final RequestParams pParams,
			final boolean pShowProgressDialog,
			final AsyncHttpResponseHandlerGps pAsyncHttpResponseHandler) 
	{
		JsonClient.postFixed(pActivity, JsonClient.getAbsoluteUrl(pUrl, pActivity), pParams, pShowProgressDialog, pAsyncHttpResponseHandler);
	}

	/**
	 * Multipart variant: it records no retry bean and sets no timeouts, so the client defaults
	 * apply. It also leaves out the JSON Content-Type header.
	 */
	public static void postFixed(
			final Activity pActivity, 
			final String pUrl, 
			final RequestParams pParams,
			final boolean pShowProgressDialog,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		final AsyncHttpClient client = new AsyncHttpClient();

		if (pShowProgressDialog)
		{
			JsonClient.showProgressDialog(pActivity);
		}

		JsonClient.injectHeaders(pActivity, client, false);

		if (NetworkUtil.checkInternet(pActivity, true))
		{
			client.post(pUrl, pParams, pAsyncHttpResponseHandler);
		}
		else
		{
			pAsyncHttpResponseHandler.sendFailureMessage(412, null, null, new OfflineException());
		}
	}

	public static void showProgressDialog(final Context pContext)
	{
		GpsProgressDialog.showProgressDialog(
				pContext, 
				pContext.getString(R.string.TRL000975) + "...");
	}

	public static void get(
			final Activity pActivity, 
			final String pUrl, 
			final boolean pShowProgressDialog,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		JsonClient.getFixed(pActivity, JsonClient.getAbsoluteUrl(pUrl, pActivity), pShowProgressDialog, pAsyncHttpResponseHandler);
	}

	public static void getFixed(
			final Context pContext, 
			final String pUrl, 
			final boolean pShowProgressDialog,
			final AsyncHttpResponseHandler pAsyncHttpResponseHandler) 
	{
		JsonClient.retryBean = new RetryBean(
				RetryBean.RequestMethdod.GET, 
				pContext, 
				pUrl, 
				null, 
				pAsyncHttpResponseHandler);

		final AsyncHttpClient client = new AsyncHttpClient();

		if (pShowProgressDialog)
		{
			JsonClient.showProgressDialog(pContext);
		}

		JsonClient.setTimeOuts(pUrl, client);

		JsonClient.injectHeaders(pContext, client, true);

		if (NetworkUtil.checkInternet(pContext, true))
		{
			client.get(pUrl, pAsyncHttpResponseHandler);
		}
		else
		{
			pAsyncHttpResponseHandler.sendFailureMessage(412, null, null, new OfflineException());
		}
	}

	private static void setTimeOuts(
			final String pUrl,
			final AsyncHttpClient pClient)
	{
		// An exact string match on one fixed full URL selects the 5 s timeouts; every other URL,
		// including any variation of that one, gets the longer ones.
		if (pUrl.equals("https://portal.example/emprova-portal-service/api/customers/serviceurl"))
		{
			// 5sec timeOuts
			pClient.setMaxRetriesAndTimeout(
					1,
					5000);
			pClient.setConnectTimeout(5000);
			pClient.setResponseTimeout(5000);
		}
		else
		{
			// 20sec connect timeOut, 60sec response timeOut
			pClient.setMaxRetriesAndTimeout(
					1,
					20000);
			pClient.setConnectTimeout(20000); 
			pClient.setResponseTimeout(60000); 
		}
	}

	private static void injectHeaders(
			final Context pContext, 
			final AsyncHttpClient pClient,
			final boolean pSetApplication)
	{
		// Clears first, so the headers added below are the complete set for this request.
		pClient.removeAllHeaders();

		final DatabaseHelper dbh = DatabaseHelper.getInstance(pContext);
		final HttpHeaders headers = dbh.getHttpHeaders();

		if (pSetApplication)
		{
			pClient.addHeader("Content-Type", "application/json; charset=utf-8");
		}

		pClient.addHeader("GPS-Application", "emprova-android"); 
		pClient.addHeader("GPS-Platform", "android");

		final int orientation = pContext.getResources().getConfiguration().orientation;

		// The device type comes from the current orientation only: a phone held in landscape
		// reports "tablet".
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			pClient.addHeader("GPS-DeviceType", "tablet");
		}
		else
		{
			pClient.addHeader("GPS-DeviceType", "phone");
		}

		// Without stored headers, requests go out without profile, session or culture.
		if (headers != null)
		{
			pClient.addHeader("GPS-Profile", String.valueOf(headers.getProfileID()));
			pClient.addHeader("GPS-Session-Token", headers.getSessionToken());
			pClient.addHeader("GPS-Culture", headers.getCulture());
		}
	}

	/**
	 * Example: a stored base "srv" becomes "srv/gps-services/api/", so the path "users/5" gives
	 * "srv/gps-services/api/users/5". When no base is stored, the result starts with
	 * "/gps-services/api/".
	 */
	public static String getAbsoluteUrl(final String pUrl, final Context pContext) 
	{
		final SecurePreferences prefs = new SecurePreferences(
				pContext, 
				"ServerSettingPrefs",
				"SECURE_PREFS_KEY_PLACEHOLDER", 
				true);

		String urlPart = prefs.getString("webServicesUrl", "");

		if (!urlPart.endsWith("/"))
		{
			urlPart += "/";   
		}

		urlPart += "gps-services/api/";

		String retUrl = urlPart + pUrl;

		return retUrl;
	}

	/**
	 * Replays through the Context overloads, so no progress dialog is shown. The replayed call
	 * records its own bean, which the clearing below then removes, so a failure of the replay
	 * finds no bean to retry.
	 */
	public static void retry(final RetryBean pRetryBean)
	{
		if (pRetryBean != null)
		{
			if (pRetryBean.getRequestMethod() == RetryBean.RequestMethdod.GET)
			{
				JsonClient.getFixed(pRetryBean.getContext(), pRetryBean.getUrl(), false, pRetryBean.getAsyncHttpResponseHandler());
			}
			else if (pRetryBean.getRequestMethod() == RetryBean.RequestMethdod.POST)
			{
				JsonClient.postFixed(pRetryBean.getContext(), pRetryBean.getUrl(), pRetryBean.getJson(), pRetryBean.getAsyncHttpResponseHandler());
			}
		}

		// Also runs when pRetryBean is null, so retry(null) only clears the slot.
		JsonClient.retryBean = null;
	}

	public static RetryBean getRetryBean()
	{
		return JsonClient.retryBean;
	}
}
