package be.dratara.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot location lookup. GPS is tried first. After timeOut ms the network provider is tried,
 * and timeOut ms after that the last known location is used. Whichever path gets there first
 * delivers the result.
 */
public class MyLocation
{
    private Timer                   fallBackToNetworkLocationTimer;
    private Timer                   fallBackToLastKnownLocationTimer;
    private LocationManager         locationManager;
    private LocationResult          locationResult;
    private boolean                 gpsEnabled                  = false;
    private boolean                 networkEnabled              = false;
    /**
     * Set before the first gotLocation call and never reset. Each instance therefore delivers at
     * most one result, even across repeated getLocation calls.
     */
    private boolean                 isLocationResultFired       = false;

    private Activity                activity;
    private int                     timeOut;

    //LocationListenerGps om de coordinaten te vinden via GPS
    private LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (MyLocation.this.activity != null)
            {
                Log.info("MyLocation::onLocationChanged GPS isLocationResultFired = " + isLocationResultFired, MyLocation.this.activity);
            }
            // GPS answered, so the pending network fallback is cancelled. If that fallback already
            // ran, its last-known timer still fires, but the flag below blocks a second delivery.
            fallBackToNetworkLocationTimer.cancel();
            if (isLocationResultFired == false)
            {
                android.util.Log.d("emprova", "MyLocation::onLocationChanged go fire location");
                isLocationResultFired = true;
                locationResult.gotLocation(location);
            }
            // Both listeners are removed so neither provider keeps sending updates after the first
            // fix.
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(locationListenerNetwork);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    //LocationListenerNetwork om de coordinaten te vinden via het mobiele netwerk
    private LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.info("MyLocation::onLocationChanged network isLocationResultFired = " + isLocationResultFired, activity);
            // Network answered before the last-known fallback, so that timer is cancelled.
            fallBackToLastKnownLocationTimer.cancel();
            if (isLocationResultFired == false)
            {
                isLocationResultFired = true;
                locationResult.gotLocation(location);
            }
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(locationListenerGps);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * timeOut is in milliseconds, as Timer.schedule expects. For example, with 10000 the network
     * is tried at 10 s and the last known location at 20 s. Returns false, with no callback ever
     * made, when fine location is denied on API 23+ or GPS is off.
     */
    public boolean getLocation(Activity activity, LocationResult result, int timeOut)
    {
        this.activity = activity;
        this.timeOut = timeOut;

        //I use LocationResult callback class to pass location value from MyLocation to user code.
        Log.info("MyLocation::getLocation", activity);

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Log.info("MyLocation::getLocation Marshmallow so go check permissions", activity);
            int hasPerm = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasPerm == PackageManager.PERMISSION_DENIED)
            {
                Log.info("MyLocation::getLocation Marshmallow PERMISSION_DENIED", activity);
                // Returns before result is stored, so no callback follows and the caller has to
                // request the permission.
                return  false;
            }
        }

        locationResult = result;
        // The manager is cached, so later calls on the same instance reuse it.
        if(locationManager == null)
        {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        }

        //exceptions will be thrown if provider is not permitted.
        try { gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); }
        catch (Exception ex)
        {
           // If the status check throws, gpsEnabled keeps its previous value, which is false on
           // the first call.
           Log.info("MyLocation::getLocation Could not determine gps provider status", activity);
        }

        Log.info("MyLocation::getLocation gpsEnabled = " + gpsEnabled, activity);

        //startup het ophalen van de locatie (grootste deel van het process gaat via de callbacklisteners)
        if (gpsEnabled)
        {
            Log.info("MyLocation::getLocation get location from GPS_PROVIDER", activity);

            //Ophalen locatie van GPS
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
            fallBackToNetworkLocationTimer = new Timer();
            fallBackToNetworkLocationTimer.schedule(new GetNetworkLocation(), timeOut);
        }
        else
        {
            // Without GPS no fallback timers are started, so the network and last-known paths
            // never run.
            return false;
        }
        return true;
    }

    /**
     * Interface om een object te vullen
     */
    public static abstract class LocationResult
    {
        /**
         * Called at most once per MyLocation instance. The location is null when no provider had a
         * fix.
         */
        public abstract void gotLocation(Location location);
    }

    /**
     * Task die zal proberen om via Network locatie de coordinaten te vinden
     */
    private class GetNetworkLocation extends TimerTask
    {
        /**
         * Runs on the Timer thread. The last-known timer is started first, so it fires timeOut ms
         * later whether or not the network request works.
         */
        @Override
        public void run()
        {
            fallBackToLastKnownLocationTimer = new Timer();
            fallBackToLastKnownLocationTimer.schedule(new GetLastKnownLocation(), timeOut);
            fallBackToNetworkLocationTimer.cancel();

            try
            {
                //check mag net werken gebruikt worden?
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // The update request is posted to the UI thread because requestLocationUpdates
                // needs a thread with a Looper, and the Timer thread has none.
                if (networkEnabled)
                {
                    Log.info("MyLocation::getLocation get location from NETWORK_PROVIDER", activity);

                    //get locatie via het mobiel netwerk
                    activity.runOnUiThread(() -> locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork));
                }
            }
            catch (java.lang.RuntimeException ex)
            {
                    // On failure the last-known timer is restarted with delay 0, so that fallback
                    // runs at once. networkEnabled keeps its previous value.
                    Log.exception("HIER", ex, activity);
                    fallBackToLastKnownLocationTimer.cancel();
                    fallBackToLastKnownLocationTimer = new Timer();
                    //exceptions will be thrown if provider is not permitted.
                    if (activity != null)
                    {
                        Log.info("MyLocation::getLocation Could not determine network provider status", activity);
                    }
                    fallBackToLastKnownLocationTimer.schedule(new GetLastKnownLocation(), 0);

            }
        }
    }

    /**
     * Task die de laatst gekende locatie zal gebruiken voor de gebruiker
     */
    private class GetLastKnownLocation extends TimerTask
    {
        /**
         * Runs on the UI thread. It stops both listeners, then picks the newer fix when both
         * providers have one, otherwise the network fix, then the GPS fix, else null. Only
         * providers flagged as enabled are queried.
         */
        @Override
        public void run()
        {
            fallBackToLastKnownLocationTimer.cancel();
            activity.runOnUiThread(() -> {
                locationManager.removeUpdates(locationListenerGps);
                locationManager.removeUpdates(locationListenerNetwork);
                if (activity != null)
                {
                    Log.info("MyLocation::GetLastKnownLocation", activity);
                }

                Location netLoc = null;
                Location gpsLoc = null;

                //exceptions will be thrown if provider is not permitted.
                if(gpsEnabled) { gpsLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); }
                if(networkEnabled) { netLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); }

                //Problem: missing accuracy so this is neither the best way for calculating nor the way it is done in app on phone via android maps

                //als beiden info hebben soll die met laatste timestamp uitgekozen worden
                if(gpsLoc != null && netLoc != null)
                {
                    //Uit tussen gps en netwerk degene geven die laatste update heeft
                    if(gpsLoc.getTime() > netLoc.getTime())
                    {
                        if (isLocationResultFired == false)
                        {
                            isLocationResultFired = true;
                            locationResult.gotLocation(gpsLoc);
                        }
                    }
                    else
                    {
                        // Equal timestamps also land here, so the network fix wins a tie.
                        if (isLocationResultFired == false)
                        {
                            isLocationResultFired = true;
                            locationResult.gotLocation(netLoc);
                        }

                    }
                }
                else
                {
                    //als netwerk locatie mag uitgegeven worden
                    if(netLoc != null)
                    {
                        if (isLocationResultFired == false)
                        {
                            isLocationResultFired = true;
                            locationResult.gotLocation(netLoc);
                        }

                    }
                    else
                    {
                          //als GPS locatie in aanmerking komt
                        if(gpsLoc != null)
                        {
                            if (isLocationResultFired == false)
                            {
                                isLocationResultFired = true;
                                locationResult.gotLocation(gpsLoc);
                            }

                        }
                        else
                        {
                            //als geen locatie context gevonden kon worden
                            if (isLocationResultFired == false)
                            {
                                isLocationResultFired = true;
                                // Null tells the caller that no location could be found.
                                locationResult.gotLocation(null);
                            }

                        }
                    }
                }
            });
        }
    }
}
