package be.dratara.gwt.jsonrpc.client;

/**
 * Receives the body of a successful JSON request.
 */
public interface JsonRequestCallback
{
	void onSuccess(String responseText);
}
