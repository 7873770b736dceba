package com.application.bmc.nawanlab.ConnectivityAndDate;

import android.location.Location;
import android.location.LocationListener;

/**
 * Supplies the last known location, held to distance and time limits.
 */
public interface ILastLocationFinder {


    public void setChangedLocationListener(LocationListener l);

    /**
     * Returns the most accurate and timely previously detected location.
     *
     * @param minDistance Minimum distance before we require a location update.
     * @param minTime     Minimum time required between location updates.
     * @return The most accurate and / or timely previously detected location.
     */
    public Location getLastBestLocation(int minDistance, long minTime);


    /**
     * Cancel the usage of the LocationManager
     */
    public void cancel();
}
