package be.dratara.android.datamanager;

import android.app.Activity;

import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.BalanceBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * The DataManager classes act as the link between the ui classes and the {@link JsonClient}
 * 
 */
public final class BalanceDataManager {
	
	/** Private constructor to avoid instantiation on BalanceDataManager */
	private BalanceDataManager() {}
	
	/**
	 * @param overviewType
	 * Determines if we return te overview for employees or a selection
	 * @param employeeID
	 * The id of the employee, used when the overview is not for a group
	 * @param selectionID
	 * The id of the selection, used when the overview is for a group
	 * @param balanceID
	 * The id of the balance
	 * @param typeID
	 * The id of the balancetype, if API must return all types set to -1
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity that should render its loading spinner
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getBalanceOverview(final OverviewTypes overviewType, final String employeeID,
	        final String selectionID, final int balanceID, final int typeID, final boolean shouldShowProgress,
			final Activity activity, final DataManagerCallback<BalanceBase[]> callback) {
	    String employeeOrSelection = "";
	    // Only the id that matches the overview type is used. GROUP uses selectionID, every other
	    // type uses employeeID, and the unused id is ignored.
	    if (overviewType == OverviewTypes.GROUP) {
	        employeeOrSelection = "selections/" +  selectionID + "/employees/balances/";
	    } else {
	        employeeOrSelection = "employees/" + employeeID + "/balances/";
	    }
	    // For example, employee "7" with balance 3 gives "employees/7/balances/3".
	    String url = employeeOrSelection + balanceID;
	    // A typeID of -1 means all types, and then the type segment is left out. Type 2 gives
	    // "employees/7/balances/3/2".
	    if (typeID != -1) {
	        url += "/" + typeID;
	    }
	    // Return only balance types 15 and 16
	    url += "?balancetypefilter=15,16";
		// The filter comes after the optional type segment, for example
		// "employees/7/balances/3/2?balancetypefilter=15,16".
		JsonClient.get(activity, url, shouldShowProgress,
				new AsyncHttpResponseHandlerGps(activity) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, BalanceBase[].class);
			}
		});
	}
	/**
	 * Service that returns the balance of an employee for a balance, type and resource.
	 * @param employeeID
	 * The employee id to retrieve the balance for
	 * @param balanceID
	 * The balance id to retrieve
	 * @param typeID
	 * The id of the balancetype
	 * @param resourceID
	 * The id of the resource
	 * @param shouldShowProgress
	 * Should the progress spinner be shown
	 * @param activity
	 * The activity that should render its loading spinner
	 * @param callback
	 * The callback to inform the caller about the result
	 */
	public static void getBalanceDetail(final int employeeID, final int balanceID, final int typeID, final int resourceID,
			final boolean shouldShowProgress, final Activity activity,
			final DataManagerCallback<BalanceBase> callback) {
		// All four ids are required path segments. Employee 7, balance 3, type 2 and resource 5
		// give "employees/7/balances/3/type/2/resource/5".
		JsonClient.get(activity, "employees/" + employeeID + "/balances/" + balanceID 
				+ "/type/" + typeID + "/resource/" + resourceID,
				shouldShowProgress, new AsyncHttpResponseHandlerGps(activity) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Handler for getting a response
				ResponseSender.sendResponse(response, activity, callback, BalanceBase.class);
			}
		});
	}
}
