package be.dratara.android.datamanager;

import android.support.v4.app.FragmentActivity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.systemconfig.Language;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class LanguagesDataManager {

    /** Private constructor to avoid instantiation */
    private LanguagesDataManager() {}

    /**
     * Service that returns all languages available
     * @param shouldShowProgress
     * Should the progress spinner be shown
     * @param activity
     * The activity where the progress spinner should show it self
     * @param callback
     * The callback to inform the caller about the result
     */
    public static void languages(final boolean shouldShowProgress,
            final FragmentActivity activity, final DataManagerCallback<Language[]> callback) {
        // This method takes a FragmentActivity, which is a subclass of Activity, so it works
        // wherever the handler expects an Activity.
        JsonClient.get(activity, "languages",
                shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

            // The body is decoded as an array of Language.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Handler for getting a response
                ResponseSender.sendResponse(response, activity, callback, Language[].class);
            }
        });
    }
}
