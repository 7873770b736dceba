/*
 * Callback contract for delivering a fetched location with the previous location, provider and any
 * error.
 */
package com.application.bmc.nawanlab.ConnectivityAndDate;

import android.location.Location;

public interface LocationManagerInterface {

    String TAG = "LocationManagerInterface";

    void locationFetched(Location location, Location lastlocation, String provider, String error);


}
