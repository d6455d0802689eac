/*
 * Holds everything needed to send one service call again: the method, the context, the URL, the
 * body and the response handler. The fields are final and set together in the constructor, so a
 * stored call can't be changed before it is replayed.
 */
package be.dratara.android.json;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The last service call, kept so that JsonClient.retry can send it again. json is null for a GET.
 */
public class RetryBean
{
	/**
	 * Chooses how the stored call is sent again: GET sends no body, POST sends json.
	 */
	public enum RequestMethdod
	{
		GET, POST
	}

	private final RequestMethdod requestMethod;
	private final Context context;
	private final String url;
	private final String json;
	/**
	 * The same handler is kept, so a replayed call reports to the callbacks of the first attempt.
	 */
	private final AsyncHttpResponseHandler asyncHttpResponseHandler;

	public RetryBean(final RequestMethdod requestMethod, final Context context, final String url, final String json, final AsyncHttpResponseHandler asyncHttpResponseHandler)
	{
		this.requestMethod = requestMethod;
		this.context = context;
		this.url = url;
		this.json = json;
		this.asyncHttpResponseHandler = asyncHttpResponseHandler;
	}

	public RequestMethdod getRequestMethod()
	{
		return requestMethod;
	}

	public Context getContext()
	{
		return context;
	}

	public String getUrl()
	{
		return url;
	}

	public String getJson()
	{
		return json;
	}

	public AsyncHttpResponseHandler getAsyncHttpResponseHandler()
	{
		return asyncHttpResponseHandler;
	}
}
