package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.model.general.Blob;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class FileDataManager {
	
	/** Private constructor to avoid instantiation */
	private FileDataManager() {}
	
	/**
	 * Service that returns all attached files, related to specific record of specific table
	 * @param tableID
	 * The table id we want retrieve files for
	 * @param recordID
	 * The record id we want retrieve files for
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getFiles(final int tableID, final int recordID, final boolean shouldShowProgress,
			final Activity activity,
			final DataManagerCallback<Blob[]> callback) {
		// For example, table 12 and record 34 give "files/table/12/record/34".
		JsonClient.get(activity, "files/table/" + String.valueOf(tableID) + "/record/" + String.valueOf(recordID),
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			// The body is decoded as an array of Blob, one per attached file.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, Blob[].class);
			}
		});
	}
	
	/**
	 * Service that downloads a single file with its data
	 * @param fileID
	 * The file id we want retrieve attachment for
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity where the progress spinner should show it self
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getFileWithData(final int fileID, final boolean shouldShowProgress, final Activity activity,
			final DataManagerCallback<Blob> callback) {
		// For example, file 5 gives "files/5/download", and the body is decoded as a single Blob.
		JsonClient.get(activity, "files/" + fileID + "/download",
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, Blob.class);
			}
		});
	}
}
