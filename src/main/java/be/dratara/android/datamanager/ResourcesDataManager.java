package be.dratara.android.datamanager;

import android.app.Activity;
import android.os.AsyncTask;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.enumerators.ResourceKeys;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

/**
 * Datamanager for CENTRA API calls for Resources.
 */
public final class ResourcesDataManager {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private ResourcesDataManager() { }
	
	/**
	 * Returns the resource values for the given resourcekeys.
	 * @param keys The list of resource keys for which the resource values must be loaded.
	 * @param showProgress Indicates if a progress dialog must be shown during the request.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getResources(final List<ResourceKeys> keys, final boolean showProgress, final Activity activity, final DataManagerCallback<List<ModelBase>> callback){
		StringBuilder url = new StringBuilder();
		
		url.append("resources?key=");
		
		// Each key is written through its toString() and followed by a comma.
		for (ResourceKeys resourceKeys : keys) {
			url.append(resourceKeys.toString());
			url.append(",");			
		}
        
        // The substring cuts the trailing comma, e.g. keys A and B give "resources?key=A,B".
        JsonClient.get(activity, url.toString().substring(0, url.toString().length() - 1), showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				sendModalBaseArrayResponse(response, activity, callback);
			}
        });
	}
	
	/**
	 * Parses off the main thread, then calls back on the main thread.
	 */
	private static void sendModalBaseArrayResponse(final byte[] response, final Activity activity, final DataManagerCallback<List<ModelBase>> callback){
        new AsyncTask<byte[], Void, ModelBase[]>() {
            
            @Override
            protected ModelBase[] doInBackground(byte[]... response) {
                return new JsonMapper<ModelBase[]>(activity).read(response[0], ModelBase[].class);
            }
            
            @Override
            protected void onPostExecute(ModelBase[] data) {
            	// A null parse result reaches the callback as null, not as an empty list.
            	if (data == null)
            	{
            		callback.onResponse(null);
            	}
            	else
            	{
            		// Arrays.asList gives a fixed-size view of the array, so add and remove on it
            		// throw UnsupportedOperationException.
            		callback.onResponse(Arrays.asList(data));
            	}
            }
        }.execute(response);
	}
}
