// Stand-in for the Play services fused location provider (LocationServices.FusedLocationApi, whose implementation
// class in play-services-location 16.0.0 is internal.location.zzq): serves the fixes of Android's LocationManager
// (GPS, else network), which a run sets through Robolectric as a device's GPS would.
package playservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.location.zzq")
public class ShadowFusedLocationApi {
    private static final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    private static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Implementation
    public Location getLastLocation(GoogleApiClient client) {
        // Gives LocationManager's last GPS fix, else its network fix, rather than a fused
        // estimate.
        Location l = manager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return l != null ? l : manager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @Implementation
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener l = new android.location.LocationListener() {
            @Override public void onLocationChanged(Location location) { listener.onLocationChanged(location); }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
            @Override public void onProviderEnabled(String provider) { }
            @Override public void onProviderDisabled(String provider) { }
        };
        listeners.put(listener, l);
        // Ignores the LocationRequest: fixes come from the GPS provider alone, with no minimum
        // time or distance, delivered on the main looper.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, l, Looper.getMainLooper());
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Implementation
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener l = listeners.remove(listener);
        if (l != null) manager().removeUpdates(l);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
