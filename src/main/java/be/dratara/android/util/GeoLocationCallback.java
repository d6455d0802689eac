package be.dratara.android.util;

import be.dratara.framework.client.model.GeoLocation;

/**
 * Receives the result of GeoLocationHelper.getGeoLocation.
 */
public interface GeoLocationCallback {

    /**
     * Callback that will be called when the GeoLocation has been found
     *
     * @param geoLocation the location found, or null if none could be obtained
     */
    void onGeoLocationReceived(GeoLocation geoLocation);

}
