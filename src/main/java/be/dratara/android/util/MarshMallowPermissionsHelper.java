package be.dratara.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import be.dratara.android.Constants;

/**
 * Static helper for the runtime storage and camera permissions. It has no instances.
 */
public final class MarshMallowPermissionsHelper {

    private MarshMallowPermissionsHelper() {}

    // Initialise the return int variable at 0 = all permissions granted
    private static int checkMarshMallowPermissions(Activity activity)
    {
        int finalPermission = 0;
        finalPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If first test is a success then no need to check the second permission
        if (finalPermission == 0)
        {
            // Write is only checked when read is granted, so the result is the first non-granted
            // status. PERMISSION_GRANTED is 0, so 0 means both are granted.
            finalPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return finalPermission;
    }

    public static void checkAndAskMarshMallowPermissions(Activity activity)
    {
        // Check if the storage and camera permissions are granted
        if ((MarshMallowPermissionsHelper.checkMarshMallowPermissions(activity) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED))
        {
            //ask for permission
            String[] permissionsToCheck = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // All three permissions are requested together even when only one is missing. The
            // answer comes back to the activity with this request code.
            ActivityCompat.requestPermissions(activity, permissionsToCheck, Constants.PERMISSION_HELPER);
        }
    }
}
