package be.dratara.android.datamanager;

import android.app.Activity;
import android.os.AsyncTask;

import be.dratara.android.json.JsonMapper;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

/**
 * Class that takes a response in a byte form and casts it to it's target class to give it back as a DataManagerCallback.
 */
public final class ResponseSender {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private ResponseSender() { }
	
	/**
	 * Parses on a background thread and calls the callback on the main thread. A null body gives
	 * the callback null.
	 */
	protected static <U> void sendResponse(final byte[] response, final Activity activity, final DataManagerCallback<U> callback, final Class<U> clazz){
		new AsyncTask<byte[], Void, U>() {
			
			@Override
			protected U doInBackground(byte[]... responseParams) {
				if (responseParams == null || responseParams.length == 0 || responseParams[0] == null)
				{
					return null;
				}
				// For a String target, JSON mapping is skipped and the body text is returned as
				// is.
				if (clazz == String.class)
				{
					return (U) new String(response);
				}
				return new JsonMapper<U>(activity).read(responseParams[0], clazz);
			}
			
			@Override
			protected void onPostExecute(U result) {
				callback.onResponse(result);
			}
		}.execute(response);
	}
}
