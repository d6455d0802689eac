/*
 * Gets the device position and delivers it to a GeoLocationCallback as a framework GeoLocation. A
 * stored "geolocationrequired" preference decides whether, on Android 6.0 and later, the
 * fine-location permission is checked first. If that permission is denied, a request is issued
 * through the fragment or the activity, and no location is fetched and no callback is made on that
 * path. Otherwise a progress dialog is shown and MyLocation is asked for a fix. The callback then
 * receives the converted fix, or null when getLocation returns false.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.framework.client.model.Coordinates;
import be.dratara.framework.client.model.GeoLocation;

import java.util.Date;

public final class GeoLocationHelper {

    private GeoLocationHelper() {
    }

    /**
     * A null fix still produces a GeoLocation, with empty Coordinates and the current time.
     * Results from gotLocation are therefore never null, and only the !gotLocation path passes
     * null.
     */
    private static GeoLocation getGeoLocation(Location location) {
        if (location == null) {
            GeoLocation gl = new GeoLocation();
            gl.setCoordinates(new Coordinates());
            gl.setTimestamp(new Date());
            return gl;
        }

        GeoLocation gl = new GeoLocation();
        Coordinates c = new Coordinates();
        c.setAccuracy(location.getAccuracy());
        c.setAltitude(location.getAltitude());
        c.setAltitudeAccuracy(null); // On Android, no altitude accuracy is available
        // Bearing and speed are floats, widened to double for the Coordinates setters, and bearing
        // is stored as the heading.
        c.setHeading((double) location.getBearing());
        c.setLatitude(location.getLatitude());
        c.setLongitude(location.getLongitude());
        c.setSpeed((double) location.getSpeed());
        gl.setCoordinates(c);
        // The timestamp is the fix's own time in milliseconds since the epoch, not the time of
        // conversion.
        gl.setTimestamp(new Date(location.getTime()));

        return gl;
    }

    public static void getGeoLocation(final Activity activity, Fragment fragment, final GeoLocationCallback geoLocationCallback) {

        SecurePreferences preferences = new SecurePreferences(activity, "Login", "PREFERENCES_SECRET_KEY_PLACEHOLDER", true);
        // A missing key defaults to "true". Any stored value other than "true", in any letter
        // case, parses to false.
        Boolean geoLocationRequired = Boolean.parseBoolean(preferences.getString("geolocationrequired", "true"));

        // When geolocation is not required, or below API 23, the location is fetched with no
        // runtime permission check.
        if (geoLocationRequired && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMarshMallowGeoLocationPermission(activity, fragment, geoLocationCallback);
        } else {
            fetchLocationAndSubmit(activity, geoLocationCallback);
        }

    }

    private static void checkMarshMallowGeoLocationPermission(Activity activity, Fragment fragment, final GeoLocationCallback geoLocationCallback) {
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            // The explanatory toast appears only when the system reports that a rationale should
            // be shown, and the permission request follows either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(activity, R.string.TRL004612, Toast.LENGTH_LONG).show();
            }
            // Requesting through the fragment sends the result to the fragment's permission
            // handler instead of the activity's. The request code identifies the result, and the
            // callback is not invoked here.
            if (fragment != null) {
                fragment.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, Constants.PERMISSION_LOCATION_VIRTUALCLOCK);
            } else {
                activity.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, Constants.PERMISSION_LOCATION_VIRTUALCLOCK);
            }
        } else {
            fetchLocationAndSubmit(activity, geoLocationCallback);
        }
    }

    private static void fetchLocationAndSubmit(final Activity activity, final GeoLocationCallback geoLocationCallback) {
        // The dialog is shown before the lookup starts. Once a result or failure arrives its
        // message changes to another string, and the dialog is not dismissed here.
        GpsProgressDialog.showProgressDialog(activity, activity.getString(R.string.TRL004507));

        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                Log.info("JobStartFragment::fetchLocationAndSubmit gotLocation", activity);

                GpsProgressDialog.setMessage(activity.getString(R.string.TRL003924));
                geoLocationCallback.onGeoLocationReceived(getGeoLocation(location));
            }
        };

        MyLocation myLocation = new MyLocation();
        // 5000 is passed to MyLocation. A false return is treated as no location and null is
        // delivered at once, while true leaves the delivery to gotLocation.
        boolean gotLocation = myLocation.getLocation(activity, locationResult, 5000);
        if (!gotLocation) {
            Log.info("GeoLocationHelper::fetchLocationAndSubmit !gotLocation", activity);
            GpsProgressDialog.setMessage(activity.getString(R.string.TRL003924));
            geoLocationCallback.onGeoLocationReceived(null);
        }

    }

}
