package be.dratara.android.datamanager;

import android.app.Activity;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class FavoriteDataManager {
	
	/** Private constructor to avoid instantiation */
	private FavoriteDataManager() {}
	
	/**
	 * Service that creates a new Crumble for the logged in user 
	 * @param url
	 * The url of the current location.
	 * @param activity
	 * The MainActivity that shows a message and stores the favorite when an error occurs.
	 * @param callback 
	 * The callback to inform the caller about the result
	 */
	public static void createFavorite(final String url, final Activity activity,
			final DataManagerCallback<Crumble> callback) {
		// No progress flag is passed and the body is an empty string. The url is appended to the
		// path as given.
		JsonClient.post(activity, "Favorite/create/" + url, "",
				new AsyncHttpResponseHandlerGps(activity) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						// The status and raw body are logged before the body is decoded.
						Log.info("NavigationButton onLongClick onSuccess statusCode = " + statusCode + "\n" + new String(response), activity);
						ResponseSender.sendResponse(response, activity, callback, Crumble.class);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
						Log.info("NavigationButton onLongClick onFailure", activity);
						// On failure the user sees a short message and the url is handed to
						// MainActivity. Because of the cast, the activity must be a MainActivity
						// or a ClassCastException is thrown.
						Toast.makeText(activity, R.string.TRL004501, Toast.LENGTH_SHORT).show();
						((MainActivity)activity).setFavorite(url);
					}
				});
	}
	
	/**
	 * Service that deletes a Crumble for the logged in user
	 * @param url
	 * The url of the current location.
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show itself
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void removeFavorite(final String url, final boolean shouldShowProgress,
			final Activity activity, final DataManagerCallback<Crumble> callback) {
		// The url is appended to the path as given, and the post body is an empty string.
		JsonClient.post(activity, "Favorite/delete/" + url, "",
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						ResponseSender.sendResponse(response, activity, callback, Crumble.class);
					}
				});
	}
}
