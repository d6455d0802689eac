package be.dratara.gwt.jsonrpc.client;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;

/**
 * Sends JSON to the services from a GWT client.
 */
public final class JsonRequestBuilder
{

	private JsonRequestBuilder()
	{
		super();
	}

	/**
	 * Sends requestData as JSON with the given method and hands a 2xx response body to the
	 * callback; other answers and failures are logged. Returns the builder that sent it.
	 */
	public static RequestBuilder getJsonRequestBuilder(final RequestBuilder.Method method, final String requestData, final String url, final JsonRequestCallback callback)
	{
		final RequestBuilder builder = new RequestBuilder(method, url);
		builder.setHeader("Content-Type", "application/json; charset=utf-8");
		builder.setHeader("Accept", "application/json");
		try
		{
			builder.sendRequest(requestData, new RequestCallback()
			{
				@Override
				public void onResponseReceived(Request request, Response response)
				{
					if (response.getStatusCode() >= 200 && response.getStatusCode() < 300)
					{
						callback.onSuccess(response.getText());
					}
					else
					{
						com.google.gwt.core.shared.GWT.log("JSON request to " + url + " answered " + response.getStatusCode());
					}
				}

				@Override
				public void onError(Request request, Throwable exception)
				{
					com.google.gwt.core.shared.GWT.log("JSON request to " + url + " failed", exception);
				}
			});
		}
		catch (RequestException e)
		{
			com.google.gwt.core.shared.GWT.log("JSON request to " + url + " could not be sent", e);
		}
		return builder;
	}
}
