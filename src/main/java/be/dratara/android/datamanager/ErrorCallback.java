package be.dratara.android.datamanager;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;

import cz.msebera.android.httpclient.Header;

import java.util.EventListener;

/**
 * The fallback for an error when calling a service.
 * 
 */
public interface ErrorCallback extends EventListener {
    
    /**
     * The function to call.
     * @param statusCode
     * The status code in response of the call
     * @param headers
     * The headers returned from the service
     * @param response
     * The content returned from the service
     * @param throwable
     * The cause, if thrown
     * @param asyncHttpResponseHandlerGps
     * The AsyncHttpResponseHandlerGps if used
     */
    void onError(final int statusCode, final Header[] headers, final byte[] response,
            final Throwable throwable, final AsyncHttpResponseHandlerGps asyncHttpResponseHandlerGps);
    
}
