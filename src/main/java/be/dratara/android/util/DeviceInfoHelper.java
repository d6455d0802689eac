/*
 * Builds one " ; "-separated line for the running app and device, with the app's versionName,
 * several Build fields, the SDK level and the connectivity text from NetworkUtil.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Retrieve different general information about the device
 *
 */
public final class DeviceInfoHelper {

	/**
	 * Thread-safe 
	 */
	private DeviceInfoHelper() {
	}
	
	public static String getDeviceInfo(Activity activity) {
    	String version = "unknown";
    	// If the package manager cannot find this app's own package, the exception is swallowed
    	// and the line is still built with "unknown" as the version.
    	try {
    		version = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
		// The label "Android" is followed by the app's versionName, not the OS release; the
		// platform level is carried by SDK_INT further along.
		return "Android " +
				version + " ; " +
    		    Build.MANUFACTURER + " ; " +
    		    Build.MODEL + " ; " +
    		    Build.BOARD + " ; " +
    		    Build.DEVICE + " ; " +
    		    Build.VERSION.SDK_INT + " ; " +
    		    NetworkUtil.getConnectivityStatusString(activity);
    } 

}
