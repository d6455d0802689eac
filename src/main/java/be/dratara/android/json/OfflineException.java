/*
 * Marks a request that JsonClient did not send because the device was offline.
 */
package be.dratara.android.json;

public class OfflineException extends Exception 
{
	private static final long serialVersionUID = 564008485289017499L;

}
