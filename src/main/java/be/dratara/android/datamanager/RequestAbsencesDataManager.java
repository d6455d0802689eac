/*
 * Reads and submits absence requests. The read methods GET a single request, an employee's request
 * definitions or a filtered list. The write methods serialize a RequestAbsentBase or a bulk
 * payload with JsonMapper and POST it to a requestabsent endpoint. Every response goes to
 * ResponseSender with the type the callback expects: Void for process, submit and bulk process,
 * and String for validate and prepare. Only onSuccess is overridden in this class, so failed
 * requests are never passed to ResponseSender from here.
 */
package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentBulkPayload;
import be.dratara.framework.client.model.personnel.RequestAbsentDefinition;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RequestAbsencesDataManager
{
	private RequestAbsencesDataManager()
	{

	}

	public static void getRequestAbsent(int refId, final boolean isWaitingPopupNeeded, final Activity activity,
	                                    final DataManagerCallback<RequestAbsentBase> dataManagerCallback)
	{
		// refId selects the request in the path, so refId 7 gives "requestabsent/7".
		JsonClient.get(activity, "requestabsent/" + refId, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, RequestAbsentBase.class);
			}
		});
	}

	public static void getRequestAbsentDefinitions(int refId, final boolean isWaitingPopupNeeded, final Activity activity,
	                                               final DataManagerCallback<RequestAbsentDefinition> dataManagerCallback)
	{
		// The definitions are fetched under the employee id and read as a single
		// RequestAbsentDefinition, not an array.
		JsonClient.get(activity, "employees/" + refId + "/requests/absent/definitions", isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, RequestAbsentDefinition.class);
			}
		});
	}

	public static void bulkProcess(RequestAbsentBulkPayload payload, final boolean isWaitingPopupNeeded, final Activity activity,
	                               final DataManagerCallback<Void> dataManagerCallback)
	{
		// The bulk payload is serialized inline before the post. The Void target means the
		// callback carries no data.
		JsonClient.post(activity, "requestabsent/bulkprocess", new JsonMapper<RequestAbsentBulkPayload>(activity).write(payload), isWaitingPopupNeeded,
				new AsyncHttpResponseHandlerGps(activity)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response)
					{
						ResponseSender.sendResponse(response, activity, dataManagerCallback, Void.class);
					}
				});
	}

	public static void process(RequestAbsentBase raList, final boolean isWaitingPopupNeeded, final Activity activity,
	                           final DataManagerCallback<Void> dataManagerCallback)
	{
		JsonClient.post(activity, "requestabsent/process", new JsonMapper<RequestAbsentBase>(activity).write(raList), isWaitingPopupNeeded,
				new AsyncHttpResponseHandlerGps(activity)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response)
					{
						ResponseSender.sendResponse(response, activity, dataManagerCallback, Void.class);
					}
				});
	}

	public static void submitAbsent(RequestAbsentBase raList, final boolean isWaitingPopupNeeded, final Activity activity,
	                                final DataManagerCallback<Void> dataManagerCallback)
	{
		JsonClient.post(activity, "requestabsent/submit", new JsonMapper<RequestAbsentBase>(activity).write(raList), isWaitingPopupNeeded,

				new AsyncHttpResponseHandlerGps(activity)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response)
					{
						ResponseSender.sendResponse(response, activity, dataManagerCallback, Void.class);
					}
				});
	}

	public static void validate(RequestAbsentBase entry, final boolean isWaitingPopupNeeded, final Activity activity,
	                            final DataManagerCallback<String> dataManagerCallback)
	{
		// validate and prepare each post a single entry and hand the response body back to the
		// callback as a String.
		JsonClient.post(activity, "requestabsent/validate", new JsonMapper<RequestAbsentBase>(activity).write(entry), isWaitingPopupNeeded,
				new AsyncHttpResponseHandlerGps(activity)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response)
					{
						ResponseSender.sendResponse(response, activity, dataManagerCallback, String.class);
					}
				});
	}

	public static void prepare(RequestAbsentBase entry, final boolean isWaitingPopupNeeded, final Activity activity,
	                           final DataManagerCallback<String> dataManagerCallback)
	{
		JsonClient.post(activity, "requestabsent/prepare", new JsonMapper<RequestAbsentBase>(activity).write(entry), isWaitingPopupNeeded,
				new AsyncHttpResponseHandlerGps(activity)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response)
					{
						ResponseSender.sendResponse(response, activity, dataManagerCallback, String.class);
					}
				});
	}

	public static void getRequestAbsences(String aEmpCD, String selectionCode, boolean showOnlyTodayAndFuture, boolean showOnlyTodayAndFutureGroup,
	                                      boolean showOnlyMine, boolean showOnlyMineGroup, List<String> statusFilter, List<String> statusFilterGroup,
	                                      OverviewTypes aOverviewType, Date StartDate, Date EndDate, final boolean noFilter, final boolean isWaitingPopupNeeded,
	                                      final Activity activity, final DataManagerCallback<RequestAbsentBase[]> dataManagerCallback)
	{
		Log.info("RequestAbsencesDataManager::loadClockingRequestsOverview with startDate " + StartDate + " ; endDate = " + EndDate, activity);
		Log.info("RequestAbsencesDataManager::loadClockingRequestsOverview noFilter " + noFilter, activity);
		String url = "";
		// With noFilter false, both dates are formatted unconditionally, so StartDate and EndDate
		// are required. With noFilter true, the dates, codes and filter flags are all ignored.
		if (!noFilter)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

			// PERSON uses the employee code and the individual filter set. Any other overview type
			// uses the selection code and the group filter set.
			if (aOverviewType == OverviewTypes.PERSON)
			{
				url = "employees/" + aEmpCD;
				url += "/requests/absent/" + sdf.format(StartDate) + "/" + sdf.format(EndDate);

				// The list is appended as is through its toString, so a list of "A" and "B"
				// becomes "[A, B]" and a null list becomes "null". The booleans become "true" or
				// "false". For example:
				// "employees/E1/requests/absent/<start>/<end>?statusfilter=[A,
				// B]&onlyFuture=true&onlyShowMine=false".
				url += "?statusfilter=" + statusFilter;

				url += "&onlyFuture=" + showOnlyTodayAndFuture;
				url += "&onlyShowMine=" + showOnlyMine;
			}
			else
			{
				url = "selections/" + selectionCode + "/employees";
				url += "/requests/absent/" + sdf.format(StartDate) + "/" + sdf.format(EndDate);

				url += "?statusfilter=" + statusFilterGroup;

				url += "&onlyFuture=" + showOnlyTodayAndFutureGroup;
				url += "&onlyShowMine=" + showOnlyMineGroup;
			}
		}
		else
		{
			// url starts empty, so this yields "requests/absent/pending". Non-PERSON overviews add
			// "?workingmode=manager" to it.
			url += "requests/absent/pending";
			if (aOverviewType != OverviewTypes.PERSON)
			{
				url += "?workingmode=manager";
			}
		}

		JsonClient.get(activity, url, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				// Both the filtered and the pending lists are read as a RequestAbsentBase array.
				ResponseSender.sendResponse(response, activity, dataManagerCallback, RequestAbsentBase[].class);
			}
		});
	}
}
