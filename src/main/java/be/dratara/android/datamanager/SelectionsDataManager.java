package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.personnel.selection.Selection;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Datamanager for CENTRA API calls for Selections.
 */
public final class SelectionsDataManager {
	
	/**
	 * Holds only static calls; no instance is ever made.
	 */
	private SelectionsDataManager() { }
	
	/**
	 * Returns all Selections available to current user.
	 * @param showProgress Indicates if a progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getSelections(boolean showProgress, final Activity activity, final DataManagerCallback<Selection[]> callback){
		 // Loads the full selection list. getSelections(false, ...) also ends up here.
		 JsonClient.get(activity, "selections", showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, Selection[].class);
			}
        });
	}

	/**
	 * Returns all Selectors where the current user can post a request absent.
	 * @param showProgress Indicates if a progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
	public static void getSelectionsPostRequestAbsent(boolean showProgress, final Activity activity, final DataManagerCallback<Selection[]> callback){
		 // Differs from getSelections only in the path.
		 JsonClient.get(activity, "selections/postrequestabsent", showProgress, new AsyncHttpResponseHandlerGps(activity)
	        {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					ResponseSender.sendResponse(response, activity, callback, Selection[].class);
				}
	        });
	}
	
	/**
	 * Returns the Selectors where the current user can post a request clocking.
	 * @param showProgress Indicates if a progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
    public static void getSelectionsPostRequestClocking(boolean showProgress, final Activity activity, final DataManagerCallback<Selection[]> callback){
    	// Differs from getSelections only in the path.
    	JsonClient.get(activity, "selections/postclockingrequest", showProgress, new AsyncHttpResponseHandlerGps(activity)
        {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ResponseSender.sendResponse(response, activity, callback, Selection[].class);
			}
        });
	}
    
    /**
	 * Returns the selections based on if their overview is per person or per selection.
	 * @param viewPerPerson Indicates if the selections must be loaded for the person view or for the group view.
	 * @param showProgress Indicates if a progress dialog must be shown.
	 * @param activity Activity.
	 * @param callback Data manager result callback.
	 */
    public static void getSelections(final boolean viewPerPerson, final boolean showProgress,final Activity activity, final DataManagerCallback<Selection[]> callback){
    	// true uses the per-person path; false falls back to the full selection list.
    	if (viewPerPerson)
    	{
    		getSelectionsViewPerPerson(showProgress, activity, callback);
    	}
    	else
    	{
    		// This calls the three-argument overload (boolean, Activity, callback), not this
    		// method, so it does not recurse.
    		getSelections(showProgress, activity, callback);
    	}
    }
    
    /**
     * Private, and reached only through getSelections(true, ...).
     */
    private static void getSelectionsViewPerPerson(boolean showProgress, final Activity activity, final DataManagerCallback<Selection[]> callback){
		JsonClient.get(activity, "selections/viewperperson", showProgress, new AsyncHttpResponseHandlerGps(activity)
	       {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] response) {
					ResponseSender.sendResponse(response, activity, callback, Selection[].class);
				}
	       });
	   }
}
