/*
 * Reads and submits notes through JsonClient. The read methods build employee, selection or
 * note-id paths and pass the body either to ResponseSender or straight to the callback. The submit
 * methods pick an endpoint from the note type of the NoteInfo and serialize the Note with
 * JsonMapper. The note is then posted either as a JSON body or as multipart RequestParams with
 * file parts. Submissions report success by calling the callback with null, because no response
 * data is used.
 */
package be.dratara.android.datamanager;

import android.app.Activity;
import android.webkit.MimeTypeMap;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.general.NoteTypes;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteInfo;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class NotesDataManager
{
	private NotesDataManager()
	{

	}

	public static void getNotes(OverviewTypes aOverviewType, String empcd, String selectionCode, Date StartDate, Date EndDate,
	                            final boolean isWaitingPopupNeeded, final Activity activity,
	                            final DataManagerCallback<Note[]> dataManagerCallback)
	{
		// Dates go into the path as yyyy-MM-dd. StartDate is formatted unconditionally, so it is
		// required, while EndDate adds a trailing segment only when it is given.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

		String url = null;
		// GROUP overviews use the selection code and ignore empcd; any other type uses the
		// employee code. For example, empcd "E1" with both dates gives
		// "employees/E1/notes/<start>/<end>".
		if (aOverviewType == OverviewTypes.GROUP)
		{
			url = "selections/" + selectionCode + "/notes/" + sdf.format(StartDate);
		}
		else
		{
			url = "employees/" + empcd + "/notes/" + sdf.format(StartDate);
		}

		if (EndDate != null)
		{
			url += "/" + sdf.format(EndDate);
		}

		JsonClient.get(activity, url, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, Note[].class);
			}
		});
	}

	public static void getNoteInfo(int refnrid, final boolean isWaitingPopupNeeded, final Activity activity,
	                               final DataManagerCallback<NoteInfo> dataManagerCallback)
	{

		JsonClient.get(activity, "noteinfo/" + refnrid, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				ResponseSender.sendResponse(response, activity, dataManagerCallback, NoteInfo.class);
			}
		});
	}

	public static void getNoteDetail(int noteId, final boolean isWaitingPopupNeeded, final Activity activity,
	                                 final DataManagerCallback<String> dataManagerCallback)
	{
		JsonClient.get(activity, "notes/" + noteId, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				// This bypasses ResponseSender: the raw body is decoded with the platform default
				// charset and handed over as text.
				dataManagerCallback.onResponse(new String(response));
			}
		});
	}

	public static void submitNoteNoAttachment(Note note, NoteInfo noteInfo, final boolean isWaitingPopupNeeded, final Activity activity,
	                                          final DataManagerCallback<Void> dataManagerCallback)
	{
		StringBuilder url = new StringBuilder();
		url.append("/notes/");

		// The path suffix follows the note type. A type outside these four leaves the URL as
		// "/notes/".
		if (noteInfo.getNoteTypeEnum() == NoteTypes.SickNote)
		{
			url.append("sicknote");
		}
		else if (noteInfo.getNoteTypeEnum() == NoteTypes.ExpenseNote)
		{
			url.append("expensenote");
		}
		else if (noteInfo.getNoteTypeEnum() == NoteTypes.DrivingLicense)
		{
			url.append("drivinglicensenote");
		}
		else if (noteInfo.getNoteTypeEnum() == NoteTypes.Other)
		{
			url.append("other");
		}

		String jsonData = new JsonMapper<Note>(activity).write(note);
		JsonClient.post(activity, url.toString(), jsonData, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				// The response body is ignored, and null signals completion to the caller.
				dataManagerCallback.onResponse(null);
			}
		});
	}

	public static void submitNoteWithAttachment(Note note, NoteInfo noteInfo, List<File> attachment, final boolean isWaitingPopupNeeded,
	                                            final Activity activity, final DataManagerCallback<Void> dataManagerCallback,
	                                            final ErrorCallback errorCallBack)
	{
		RequestParams requestParams = new RequestParams();
		String jsonData = new JsonMapper<Note>(activity).write(note);

		// When attachment is null, no parts are added at all, not even the JSON note, and the post
		// goes out with empty parameters.
		if (attachment != null)
		{
			requestParams.put("json", jsonData);

			try
			{
				for (int i = 0; i < attachment.size(); i++)
				{

					// The extension is the text after the last dot, so "scan.tar.gz" yields "gz".
					// MimeTypeMap maps it to a MIME type, which is null for an unknown extension.
					// Names without a dot are added without a content type. Parts are numbered by
					// list position: notepicture_0, notepicture_1 and so on.
					if (attachment.get(i).getName().indexOf('.') != -1)
					{
						String extension = attachment.get(i).getName().substring(attachment.get(i).getName().lastIndexOf('.') + 1);
						String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

						requestParams.put("notepicture_" + i, attachment.get(i), mime);
					}
					else
					{
						requestParams.put("notepicture_" + i, attachment.get(i));
					}
				}
			}
			catch (Exception e)
			{
				// An exception here is reported through the error callback as a bad request, so the
				// caller shows that the note could not be saved, and the post is not sent.
				e.printStackTrace();
				errorCallBack.onError(400, null, null, e, null);
				return;
			}
		}
		String url = "";

		// This uses the same type-to-endpoint mapping as the plain submit, with a "withattachment"
		// suffix. A type outside the four leaves the URL empty.
		if (noteInfo.getNoteTypeEnum() == NoteTypes.SickNote)
		{
			url = "notes/sicknotewithattachment";
		}
		else if (noteInfo.getNoteTypeEnum() == NoteTypes.ExpenseNote)
		{
			url = "notes/expensenotewithattachment";
		}
		else if (noteInfo.getNoteTypeEnum() == NoteTypes.DrivingLicense)
		{
			url = "notes/drivinglicensenotewithattachment";
		}
		else if (noteInfo.getNoteTypeEnum() == NoteTypes.Other)
		{
			url = "notes/otherwithattachment";
		}

		JsonClient.post(activity, url, requestParams, isWaitingPopupNeeded, new AsyncHttpResponseHandlerGps(activity)
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response)
			{
				dataManagerCallback.onResponse(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable th)
			{
				// Unlike the plain submit, failures are forwarded to the ErrorCallback with the
				// status, headers, body, throwable and this handler.
				errorCallBack.onError(statusCode, headers, error, th, this);
			}
		});
	}
}
