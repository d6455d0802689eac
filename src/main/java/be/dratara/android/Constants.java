/*
 * Centralises app-wide constants: portal endpoints, an API version number, permission request
 * codes, configuration flag names, date pattern strings and a shared number format. Every field is
 * static final and evaluated once when the class is loaded, and the private constructor stops
 * instances.
 */
package be.dratara.android;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Constants {

    /**
     * The "portal.url" system property is read only once, during class initialisation, so it must
     * be set before this class is first touched to have any effect.
     */
    public static final String PORTAL_URL = portal("https://portal.example/portal-service/api/customers/serviceurl");
    public static final String PORTAL_APPURL_URL = portal("https://portal.example/portal-service/api/releases/VERSION/appurl");
    /**
     * Evaluates to 80001.
     */
    public static final int API_VERSION = 80000 + 1;


    public static final int PERMISSION_HELPER = 46;
    public static final int PERMISSION_ATTACHMENTS = 58;
    public static final int PERMISSION_CAMERA_BARCODE = 97;
    public static final int PERMISSION_LOCATION_VIRTUALCLOCK = 87;

    public static final String CONFIG_ENABLE_JOBTRIP = "EnableJobtrip";
    public static final String CONFIG_ENABLE_COSTCENTER = "EnableCostCenter";
    public static final String CONFIG_ENABLE_JOBCOSTING = "EnableJobCosting";

    public static final String SDF_SHORTDATE_HOUR = "dd/MM/yyyy HH:mm";
    public static final String SDF_SHORTDATE = "dd/MM/yyyy";
    public static final String SDF_DAYMONTH = "dd/MM";
    public static final String SDF_URL = "yyyy-MM-dd";
    public static final String SDF_HOUR = "HH:mm";
    /**
     * French symbols give a comma decimal separator, so 1.5 formats as "1,50".
     */
    public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.FRANCE));

    /**
     * A portal address as given, or, when the system property "portal.url" is set (for example
     * "http://127.0.0.1:8080"), the same path on that portal instead.
     */
    public static String portal(String url) {
        String portal = System.getProperty("portal.url");
        return portal == null ? url : url.replaceFirst("^https?://[^/]+", portal);
    }

    private Constants(){
        // private constructor to prevent instantiation
    }
}
