package com.application.bmc.nawanlab;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Application.MainApplication;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import webservice.WebService;

/** The device a test or the start run drives: the web-service stand-in, permissions, GPS, the main looper. */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WebService server;
    static final java.nio.file.Path SDCARD = Paths.get(System.getProperty("java.io.tmpdir"), "nawanlab-sdcard-" + ProcessHandle.current().pid());

    public Device() {
        try {
            server = WebService.start(0, Paths.get("stubs/data/webservice.json"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        String base = "http://127.0.0.1:" + server.port() + "/";
        app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE)
                .edit().putString("BaseUrl", base).commit();
        ExtraClass.setBaseUrl(base);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // One external storage holding the public folders (Pictures ...), as on a device; fixed per run, since
        // FileProvider keeps the roots it first saw.
        ShadowEnvironment.setExternalStorageDirectory(SDCARD);
        ShadowEnvironment.setExternalStoragePublicDirectory(SDCARD);
        SDCARD.resolve("Pictures").toFile().mkdirs();
    }

    public void stop() {
        server.stop();
    }

    public SharedPreferences prefs() {
        return app.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /** The preferences a good login leaves (Login.checkForLogin), so that the start downloads this employee's data. */
    public void loggedIn(String loginId, String empid, String lvlid, String hrchy, String username) {
        prefs().edit().putBoolean("isLoginChecked", true).putBoolean("isLoginCheckeds", true).putString("MobileNumber", loginId)
                .putString("empid", empid).putString("lvlid", lvlid).putString("hrchy", hrchy).putString("username", username)
                .putBoolean("isft", true).commit();
    }

    public void loggedInAsRep() {
        loggedIn("mio1", "101", "rl6", "LHR-T1", "Ali Raza");
    }

    public void loggedInAsManager() {
        loggedIn("zsm1", "201", "rl5", "LHR-Z1", "Usman Tariq");
    }

    /** Starts the app at its launcher (Splash) and returns the screen Splash goes on to. */
    public Activity start() {
        Robolectric.buildActivity(com.application.bmc.nawanlab.Activities.Splash.class).setup();
        return awaitNext(30000);
    }

    /** A GPS fix, as the device's GPS would report it. */
    public void gps(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
    }

    /** Runs the main looper for about ms of real time, letting background threads work meanwhile. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (or fails after timeoutMs). */
    public void until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(50);
        }
    }

    /** The next activity the app started, launched as the system would (null if none). */
    public Activity next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (i == null || i.getComponent() == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity and launches it. */
    public Activity awaitNext(long timeoutMs) {
        Activity[] a = new Activity[1];
        until(() -> (a[0] = next()) != null, timeoutMs);
        return a[0];
    }

    /** Opens screen a's bottom sheet (menu item menubottom), taps the item id; returns the screen the app then starts, or null. */
    public Activity sheet(Activity a, int id) {
        shadowOf(a).clickMenuItem(R.id.menubottom);
        run(200);
        List<View> all = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        for (View v : all)
            if (v instanceof GridView)
                for (int i = 0; i < ((GridView) v).getCount(); i++)
                    if (((GridView) v).getItemAtPosition(i) instanceof MenuItem && ((MenuItem) ((GridView) v).getItemAtPosition(i)).getItemId() == id)
                        ((GridView) v).performItemClick(null, i, i);
        run(200);
        return next();
    }

    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
