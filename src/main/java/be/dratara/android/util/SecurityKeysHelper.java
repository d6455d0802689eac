/*
 * Answers permission questions for the current user from a list of key/value pairs kept as JSON in
 * preferences named securitykeys. Several checks first compare an employee ID with the profile ID
 * from the stored HTTP headers to choose between a key for the user's own data and one for other
 * employees' data.
 */
package be.dratara.android.util;

import android.app.Activity;

import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.db.HttpHeaders;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.SecurityResponse;

public final class SecurityKeysHelper {

    private SecurityKeysHelper() {}

    public static boolean isCanGroupRecording(Activity context)
    {
        return isSecurityKey(context, "grouprecording");
    }

    public static boolean isCanOpenMyDayDetail(Activity context)
    {
        return isSecurityKey(context, "canopenmydaydetail");
    }

    public static boolean isCanOpenDayDetail(Activity context)
    {
        return isSecurityKey(context, "canopendaydetail");
    }

    /**
     * The user's own photo is allowed without any key; with no stored headers every ID is treated
     * as another employee's.
     */
    public static boolean isCanReadEmployeePhoto(int employeeID, Activity context)
    {
        HttpHeaders headers = DatabaseHelper.getInstance(context).getHttpHeaders();
        if (headers != null &&
                employeeID == headers.getProfileID())
        {
            //eigen employee foto kijken is altijd toegestaan
            return true;
        }
        else
        {
            return isSecurityKey(context, "canreademployeephoto");
        }
    }

    /**
     * Own and other employees' clockings are governed by separate keys, so a user may hold one
     * right without the other.
     */
    public static boolean isCanReadClockings(int employeeID, Activity context)
    {
        HttpHeaders headers = DatabaseHelper.getInstance(context).getHttpHeaders();
        if (headers != null &&
                employeeID == headers.getProfileID())
        {
            return isSecurityKey(context, "canreadmyclockings");
        }
        else
        {
            return isSecurityKey(context, "canreadclockings");
        }
    }

    public static boolean isCanReadRemarks(int employeeID, Activity context)
    {
        HttpHeaders headers = DatabaseHelper.getInstance(context).getHttpHeaders();
        if (headers != null &&
                employeeID == headers.getProfileID())
        {
            return isSecurityKey(context, "canreadmyremarks");
        }
        else
        {
            return isSecurityKey(context, "canreadremarks");
        }
    }

    public static boolean isCanReadTimeslots(int employeeID, Activity context)
    {
        HttpHeaders headers = DatabaseHelper.getInstance(context).getHttpHeaders();
        if (headers != null && employeeID == headers.getProfileID())
        {
            return isSecurityKey(context, "canreadmytimeslots");
        }
        else
        {
            return isSecurityKey(context, "canreadtimeslots");
        }
    }

    /**
     * Each call opens the preferences and parses the whole JSON list again, so the answer reflects
     * what is stored at that moment.
     */
    private static boolean isSecurityKey(Activity context, String securityKey)
    {
        SecurePreferences pref = new SecurePreferences(context,  "securitykeys", "&\u00e9\u00e7)\u00e9&jkdFkjfIds\u00e7\u00e0D\u00b5\u00f9=", true);
        String securityKeysString = pref.getString("securitykeys");
        // No stored list means every check answers false.
        if (securityKeysString == null)
        {
            return false;
        }
        JsonMapper<Object> mapper = new JsonMapper<>(context);
        SecurityResponse[] securityKeysList = (SecurityResponse[]) mapper.read(securityKeysString.getBytes(), SecurityResponse[].class);

        // The first entry whose key matches, ignoring case, decides the answer; later duplicates
        // are not reached, and no match yields false.
        for (SecurityResponse item : securityKeysList)
        {
            if (item.getKey().equalsIgnoreCase(securityKey))
            {
                // Only the text true, in any case, grants the right; any other value such as yes
                // or 1 counts as false.
                return Boolean.parseBoolean(item.getValue());
            }
        }
        return false;
    }
}
