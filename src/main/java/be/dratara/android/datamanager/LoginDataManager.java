/*
 * Wraps the login, version and portal endpoints as static asynchronous calls. Each method builds a
 * relative path or a full URL, serializes a request object with JsonMapper when it has one, and
 * hands a handler to JsonClient. The handler passes the response body to ResponseSender together
 * with the class the caller's DataManagerCallback expects. No state is kept between calls, and the
 * Activity passed in is used for the request, the handler and the response.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.Constants;
import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.portal.CustomerSetting;
import be.dratara.framework.client.model.portal.PinCheck;
import be.dratara.framework.client.model.useraccount.AppLoginData;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.LoginOptions;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

public final class LoginDataManager
{
	/**
	 * Every member is static, so the private constructor keeps the class from being instantiated.
	 */
	private LoginDataManager()
	{

	}

	/**
	 * GETs the relative path "login" and delivers the body as LoginOptions.
	 */
	public static void login(final boolean isWaitingPopupNeeded, final Activity activity, final DataManagerCallback<LoginOptions> dataManagerCallback)
	{
		JsonClient.get(activity, "login", isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, LoginOptions.class);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
			{
				// A failed request goes through the same ResponseSender path with a null body
				// instead of a separate error callback, so the caller handles both outcomes in one
				// callback.
				ResponseSender.sendResponse(null, activity, dataManagerCallback, LoginOptions.class);
			}
		});
	}

	public static void appLogin(AppLoginData aLoginData, final boolean isWaitingPopupNeeded, final Activity activity,
	                            final DataManagerCallback<AppLoginResponse> dataManagerCallback)
	{
		// The login data is serialized before the post. Only onSuccess is overridden here, so a
		// failed post is not passed to ResponseSender by this method.
		String jsonData = new JsonMapper(activity).write(aLoginData);

		JsonClient.post(activity, "applogin", jsonData, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				Log.info("AsyncHttpResponseHandlerGps onFailure,trying relogin response " + new String(response), activity);
				ResponseSender.sendResponse(response, activity, dataManagerCallback, AppLoginResponse.class);
			}
		});
	}

	/**
	 * GETs the relative path "version" and hands the body to ResponseSender as a String; a failure
	 * goes the same way with a null body.
	 */
	public static void testPre73Version(final boolean isWaitingPopupNeeded, final Activity activity, final DataManagerCallback<String> dataManagerCallback)
	{
		JsonClient.get(activity, "version", isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, String.class);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
			{
				ResponseSender.sendResponse(null, activity, dataManagerCallback, String.class);
			}
		});
	}

	public static void checkVersionMissmatch(String currentVersion, final boolean isWaitingPopupNeeded, final Activity activity,
	                                         final DataManagerCallback<String> dataManagerCallback)
	{
		// The template holds the literal token VERSION, which is replaced by the caller's version
		// after Constants.portal has been applied to the whole template.
		String checkVersionUrl = Constants.portal("https://portal.vendor.example/portal-service/api/releases/VERSION/appurl");

		// VERSION is a placeholder for the current app version
		checkVersionUrl = checkVersionUrl.replaceAll("VERSION", currentVersion);

		// After the replacement, the path segment between releases and appurl is currentVersion.
		// getFixed takes this full URL, unlike get and post, which take relative paths such as
		// "login".
		JsonClient.getFixed(activity, checkVersionUrl, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, String.class);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
			{
				ResponseSender.sendResponse(null, activity, dataManagerCallback, String.class);
			}
		});
	}

	public static void portalCheck(PinCheck aPinCheck, boolean isWaitingPopupNeeded, final Activity activity,
	                               final DataManagerCallback<CustomerSetting> dataManagerCallback)
	{
		// The PinCheck is serialized, logged and posted as JSON to a full portal URL through
		// postFixed. The body is read as CustomerSetting, and failures reach ResponseSender as a
		// null body.
		String json = new JsonMapper<PinCheck>(activity).write(aPinCheck);
		Log.info("LaunchHelper::checkPortal post json " + json, activity);

		JsonClient.postFixed(activity, Constants.portal("https://portal.vendor.example/portal-service/api/customers/serviceurl"), json, isWaitingPopupNeeded,
				new AsyncHttpResponseHandlerGps(activity)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response)
					{
						ResponseSender.sendResponse(response, activity, dataManagerCallback, CustomerSetting.class);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
					{
						ResponseSender.sendResponse(null, activity, dataManagerCallback, CustomerSetting.class);
					}
				});
	}
}
