package com.application.bmc.nawanlab.ConnectivityAndDate;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the latest fix; the callers poll lat and lng from a worker thread.
 */
public class MyLocationListener implements LocationListener {

    public volatile double lat, lng;

    @Override
    public void onLocationChanged(Location loc) {
        lat = loc.getLatitude();
        lng = loc.getLongitude();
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
