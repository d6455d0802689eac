package be.dratara.gwt.shared.client.datamanager;

/**
 * Receives the result of a data manager call; null where the call has no result.
 */
public interface DataManagerCallback<T>
{
	void onResponse(T result);
}
