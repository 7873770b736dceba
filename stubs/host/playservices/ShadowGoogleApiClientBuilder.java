// Stand-in for the Google Play services connection behind GoogleApiClient: the client built by the app's
// GoogleApiClient.Builder connects at once (onConnected on the main looper), as it does on a device with Play services.
package playservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(GoogleApiClient.Builder.class)
public class ShadowGoogleApiClientBuilder {
    @RealObject private GoogleApiClient.Builder builder;
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks c) {
        callbacks.add(c);
        return builder;
    }

    @Implementation
    protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener l) {
        // The listener is dropped, so it never hears of a failure, and this client never reports
        // one anyway.
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new Client(callbacks);
    }

    static class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = new ArrayList<>(callbacks);
        }

        @Override public void connect() {
            // Always succeeds on the next main-looper turn, with no check of Play services and no
            // failure path.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (connected) return;
                connected = true;
                for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected((Bundle) null);
            });
        }
        @Override public ConnectionResult blockingConnect() { connected = true; return new ConnectionResult(ConnectionResult.SUCCESS); }
        @Override public ConnectionResult blockingConnect(long t, TimeUnit u) { return blockingConnect(); }
        @Override public void disconnect() { connected = false; }
        @Override public void reconnect() { disconnect(); connect(); }
        @Override public boolean isConnected() { return connected; }
        /**
         * Always false, even between connect() and the posted callback, where the real client
         * reports true while connecting.
         */
        @Override public boolean isConnecting() { return false; }
        @Override public boolean hasConnectedApi(Api<?> api) { return connected; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return new ConnectionResult(ConnectionResult.SUCCESS); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { reconnect(); return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS); }
        @Override public void stopAutoManage(FragmentActivity a) { }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks c) { callbacks.add(c); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks c) { return callbacks.contains(c); }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks c) { callbacks.remove(c); }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener l) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener l) { return false; }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener l) { }
        @Override public void dump(String p, FileDescriptor fd, PrintWriter w, String[] a) { }
    }
}
