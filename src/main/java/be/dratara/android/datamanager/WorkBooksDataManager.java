/*
 * Static helpers for the workbook REST calls: each one builds a relative path and sends a GET or
 * POST through JsonClient. On success it hands the raw response bytes, with a target class, to
 * ResponseSender, which delivers the result to the caller's DataManagerCallback. Only onSuccess is
 * overridden here, so any other outcome is left to AsyncHttpResponseHandlerGps. The class keeps no
 * state, and its private constructor stops it from being created.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.WorkBookPayload;
import be.dratara.framework.client.model.WorkBookResponse;
import be.dratara.framework.client.model.planning.WorkbookData;
import be.dratara.framework.client.model.planning.WorkbookResponse;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WorkBooksDataManager {

	private WorkBooksDataManager() {
	}

	public static void createWorkbook(WorkBookPayload workBookPayload, boolean showProgress, final Activity activity, final DataManagerCallback<WorkBookResponse> dataManagerCallback) {
		// The payload is turned into JSON by JsonMapper before the POST, so the request body is
		// that JSON text.
		JsonClient.post(activity, "workbooks/calendar", new JsonMapper(activity).write(workBookPayload), showProgress, new AsyncHttpResponseHandlerGps(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResponseSender.sendResponse(responseBody, activity, dataManagerCallback, WorkBookResponse.class);
			}
		});
	}

	public static void getWorkBook(int workBookID, Date from, Date to, boolean showProgress, final Activity activity, final DataManagerCallback<WorkbookResponse> dataManagerCallback) {
		// A new formatter on each call means no formatter is shared between threads. The fixed
		// locale keeps the yyyy-MM-dd text the same whatever the device locale is.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.FRANCE);

		StringBuilder url = new StringBuilder();
		url.append("workbooks/");
		url.append(workBookID);
		url.append("/planning");

		// Date segments are added only when both bounds are given. If either one is null, both are
		// dropped: workBookID 7 gives "workbooks/7/planning", and with both dates it gives
		// "workbooks/7/planning/<from>/<to>".
		if (from != null && to != null) {
			url.append("/");
			url.append(simpleDateFormat.format(from));
			url.append("/");
			url.append(simpleDateFormat.format(to));
		}

		JsonClient.get(activity, url.toString(), showProgress, new AsyncHttpResponseHandlerGps(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResponseSender.sendResponse(responseBody, activity, dataManagerCallback, WorkbookResponse.class);
			}
		});
	}

	public static void getWorkbookData(int workBookID, int selectionID, Date from, Date to, boolean showProgress, final Activity activity, final DataManagerCallback<WorkbookData> dataManagerCallback) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.FRANCE);

		// Unlike getWorkBook, from and to are formatted without a null check, so both must be
		// non-null. For example, selectionID 3 and workBookID 7 give
		// "selections/3/workbooks/7/<from>/<to>".
		JsonClient.get(activity, "selections/" + selectionID + "/workbooks/" + workBookID + "/" + simpleDateFormat.format(from) + "/" + simpleDateFormat.format(to), showProgress,
				new AsyncHttpResponseHandlerGps(activity) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						ResponseSender.sendResponse(responseBody, activity, dataManagerCallback, WorkbookData.class);
					}
				});
	}

	public static void deleteWorkbook(int workbookID, boolean showProgress, final Activity activity, final DataManagerCallback<Void> dataManagerCallback) {

		// The delete is a POST to a ".../delete" path with an empty body, not an HTTP DELETE.
		JsonClient.post(activity, "workbooks/" + workbookID + "/delete", "", showProgress, new AsyncHttpResponseHandlerGps(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The response body is ignored and null is passed, so the callback only learns
				// that the call succeeded.
				ResponseSender.sendResponse(null, activity, dataManagerCallback, Void.class);
			}
		});
	}

	/**
	 * The Activity comes first here, unlike the other methods, where it follows showProgress.
	 */
	public static void getWorkBooks(Activity activity, boolean showProgressBar, final DataManagerCallback<Crumble[]> dataManagerCallback) {
		JsonClient.get(activity, "workbooks", showProgressBar, new AsyncHttpResponseHandlerGps(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is parsed as a JSON array into Crumble[].
				ResponseSender.sendResponse(responseBody, activity, dataManagerCallback, Crumble[].class);
			}
		});
	}
}
