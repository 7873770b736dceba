/*
 * Registers itself with the system LocationManager for GPS and network updates on the main looper,
 * so fixes arrive on the main thread. pauseLocationFetching removes the registration but keeps the
 * last fix. abortLocationFetching also clears that fix, so the next fix is passed with a null
 * previous location. startLocationFetching registers again.
 */
package com.application.bmc.nawanlab.ConnectivityAndDate;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * Fetches GPS and network fixes from the moment it is built and hands each one to
 * locationFetched(location, previous location, fix time in ms, null), with the boolean extra
 * "mockLocation" set in the location's extras.
 */
public class SmartLocationManager implements LocationListener {

    private LocationManager locationManager;
    private LocationManagerInterface locationInterface;
    private long fastestInterval;
    private Location lastLocation;

    /**
     * fastestInterval becomes the minimum time in ms between updates for each provider, with no
     * minimum distance.
     */
    public SmartLocationManager(Context context, Activity activity, LocationManagerInterface locationInterface, int providerType, int priority,
                                long interval, long fastestInterval, int networkType) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationInterface = locationInterface;
        this.fastestInterval = fastestInterval;
        startLocationFetching();
    }

    public void startLocationFetching() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Without the location permission this throws; the next startLocationFetching tries again.
                locationManager.requestLocationUpdates(provider, fastestInterval, 0, this, Looper.getMainLooper());
            } catch (Exception e) {
                // A failure for one provider is logged and the loop goes on, so GPS can fail while
                // network updates still start.
                Log.e(LocationManagerInterface.TAG, provider + ": " + e);
            }
        }
    }

    public void pauseLocationFetching() {
        locationManager.removeUpdates(this);
    }

    public void abortLocationFetching() {
        pauseLocationFetching();
        lastLocation = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        Bundle extras = location.getExtras() == null ? new Bundle() : location.getExtras();
        // A fix is marked as mock only on API 18 and up, where isFromMockProvider exists; older
        // devices always get false.
        extras.putBoolean("mockLocation", Build.VERSION.SDK_INT >= 18 && location.isFromMockProvider());
        location.setExtras(extras);
        locationInterface.locationFetched(location, lastLocation, String.valueOf(location.getTime()), null);
        // This is set after the callback, so the callback receives the fix before this one as the
        // previous location.
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
