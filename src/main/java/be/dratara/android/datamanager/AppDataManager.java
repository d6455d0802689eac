package be.dratara.android.datamanager;

import android.app.Activity;
import android.content.Context;

import be.dratara.android.Constants;
import be.dratara.android.db.Cache;
import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.portal.CustomerSetting;
import be.dratara.framework.client.model.portal.PinCheck;
import be.dratara.framework.client.model.useraccount.AppLoginData;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.AppStartResponse;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;
import be.dratara.gwt.shared.client.log.LogMessage;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class AppDataManager {
    
    /** Private constructor to avoid instantiation */
    private AppDataManager() {}
    
    /**
     * Calls the appstart service of the webservice.
     * @param shouldShowProgress
     * Should the progress spinner be shown
     * @param activity
     * The activity where the progress spinner should show it self
     * @param callback
     * The callback to inform the caller about the result
     * @param errorCallback
     * The callback to inform the caller about the failure.
     */
    public static void appStart(final boolean shouldShowProgress, final Activity activity,
            final DataManagerCallback<AppStartResponse> callback, final ErrorCallback errorCallback) {
        // The appstart path takes no parameters. isOnline calls the same path but ignores the
        // body.
        JsonClient.get(activity, "appstart", shouldShowProgress,
                new AsyncHttpResponseHandlerGps(activity) {
            
            // The body is decoded into an AppStartResponse.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                ResponseSender.sendResponse(response, activity, callback, AppStartResponse.class);
            }
            
            // The handler passes itself as the last argument so the error callback can use it.
            // cache passes null there instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable throwable) {
                // Handler for a failed request
                errorCallback.onError(statusCode, headers, response, throwable, this);
            }
            
        });
    }
    
    /**
     * Sends the given caches to the webservice.
     * @param caches
     * The cache array caches
     * @param applicationContext
     * The applicationContext is used to send the request without having to check for a possible activity.
     * @param callback
     * The callback to inform the caller about the result
     * @param errorCallback
     * The callback to inform the caller about the failure.
     */
    public static void cache(final Cache[] caches,
            final Context applicationContext, final DataManagerCallback<Void> callback,
            final ErrorCallback errorCallback) {
        // The application context and the library's plain AsyncHttpResponseHandler are used, so no
        // activity or progress spinner is involved. JsonMapper is built with null here, while the
        // other methods pass the activity.
        JsonClient.post(applicationContext, "cache", new JsonMapper(null).write(caches),
                new AsyncHttpResponseHandler() {
            
            // The response body is ignored, and the callback always receives null on success.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                callback.onResponse(null);
            }
            
            // This request does not use AsyncHttpResponseHandlerGps, so null is passed as the
            // handler. An ErrorCallback must accept a null last argument.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable throwable) {
                // Handler for a failed request
                errorCallback.onError(statusCode, headers, response, throwable, null);
            }
            
        });
    }
    
    /**
     * Checks whether the webservice can be reached by calling appstart.
     * @param shouldShowProgress
     * Should the progress spinner be shown
     * @param activity
     * The activity where the progress spinner should show it self
     * @param callback
     * The callback to inform the caller about the result
     * @param errorCallback
     * The callback to inform the caller about the failure.
     */
    public static void isOnline(final boolean shouldShowProgress, final Activity activity,
            final DataManagerCallback<Void> callback, final ErrorCallback errorCallback) {
        // appstart serves here only as a reachability check, and nothing from its body is decoded.
        JsonClient.get(activity, "appstart", shouldShowProgress,
                new AsyncHttpResponseHandlerGps(activity) {
            
            // A null body with Void.class tells the callback only that the call succeeded.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                ResponseSender.sendResponse(null, activity, callback, Void.class);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable throwable) {
                // Handler for a failed request
                errorCallback.onError(statusCode, headers, response, throwable, this);
            }
            
        });
    }
    
    /**
     * AppLogin is the service that does the login for an application user.
     * @param params
     * The login data
     * @param shouldShowProgress
     * Should the progress spinner be shown
     * @param activity
     * The activity where the progress spinner should show it self
     * @param callback
     * The callback to inform the caller about the result
     * @param errorCallback
     * The callback to inform the caller about the failure.
     */
    public static void appLogin(final AppLoginData params, final boolean shouldShowProgress,
            final Activity activity, final DataManagerCallback<AppLoginResponse> callback,
            final ErrorCallback errorCallback) {
        // The login data is serialized to JSON and posted as the request body.
        JsonClient.post(activity, "applogin", new JsonMapper(activity).write(params),
                shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                ResponseSender.sendResponse(response, activity, callback, AppLoginResponse.class);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable throwable) {
                // Handler for a failed request
                errorCallback.onError(statusCode, headers, response, throwable, this);
            }
        });
    }
    
    /**
     * Service that sends log messages from the mobile to the webservice.
     * @param logMessages
     * The array of logMessages
     * @param shouldShowProgress
     * Should the progress spinner be shown
     * @param activity
     * The activity where the progress spinner should show it self
     * @param callback
     * The callback to inform the caller about the result
     * @param errorCallback
     * The callback to inform the caller about the failure.
     */
    public static void log(final LogMessage[] logMessages, final boolean shouldShowProgress,
            final Activity activity, final DataManagerCallback<Void> callback,
            final ErrorCallback errorCallback) {
        // All messages go out in one request as a JSON array. An empty array still sends a
        // request, because nothing checks its length.
        JsonClient.post(activity, "log", new JsonMapper(activity).write(logMessages),
                shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
            
            // The service's reply body is discarded, and only success is reported.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                ResponseSender.sendResponse(null, activity, callback, Void.class);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable throwable) {
                // Handler for a failed request
                errorCallback.onError(statusCode, headers, response, throwable, this);
            }
            
        });
    }
    
    /**
     * Service that checks a customer pin at the portal and returns the customer settings.
     * @param pinCheck
     * The PinCheck object to send to the portal
     * @param shouldShowProgress
     * Should the progress spinner be shown
     * @param activity
     * The activity where the progress spinner should show it self
     * @param callback
     * The callback to inform the caller about the result
     * @param errorCallback
     * The callback to inform the caller about the failure.
     */
    public static void portalCheckCustomerPin(final PinCheck pinCheck,
            final boolean shouldShowProgress, final Activity activity,
            final DataManagerCallback<CustomerSetting> callback,
            final ErrorCallback errorCallback) {
        // postFixed is given a full address instead of the relative paths used by the other calls
        // in these managers.
        JsonClient.postFixed(activity, Constants.portal("https://portal.example/portal-service/api/customers/serviceurl"),
                new JsonMapper(activity).write(pinCheck), shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
            
            // The body is decoded into a CustomerSetting.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                ResponseSender.sendResponse(response, activity, callback, CustomerSetting.class);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response,
                    Throwable throwable) {
                // Handler for a failed request
                errorCallback.onError(statusCode, headers, response, throwable, this);
            }
            
        });
    }
}
