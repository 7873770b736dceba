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
import android.view.MenuItem;
import android.view.View;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Application.MainApplication;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import webservice.WebService;

/** The device a test or the start run drives: the web-service stand-in, permissions, GPS, the main looper. */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WebService server;
    static final TimeZone ZONE = TimeZone.getDefault();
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
        TimeZone.setDefault(ZONE);
    }

    /** Moves the device's clock to a zone where it is mid-afternoon, on the same date (stop moves it back). */
    public void afternoon() {
        Calendar c = Calendar.getInstance();
        int minutes = (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000 + (15 - c.get(Calendar.HOUR_OF_DAY)) * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
    }

    /** The hour of a sent "date hour:minute:second" time. */
    static int hour(String dateTime) {
        return Integer.parseInt(dateTime.split(" ")[1].split(":")[0]);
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
        ActivityController<? extends Activity> c = nextController();
        return c == null ? null : c.get();
    }

    /** The same, with its controller, to stop and start the screen as the system would. */
    public ActivityController<? extends Activity> nextController() {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (i == null || i.getComponent() == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops and restarts the screen: its fused updates (one location listener) end with it and come back with it. */
    public void stopAndRestart(ActivityController<? extends Activity> screen) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        run(300);
        int listening = shadowOf(lm).getLocationUpdateListeners().size();
        screen.pause().stop();
        org.junit.Assert.assertEquals(listening - 1, shadowOf(lm).getLocationUpdateListeners().size());
        screen.start().resume();
        run(300);
        org.junit.Assert.assertEquals(listening, shadowOf(lm).getLocationUpdateListeners().size());
    }

    /** Waits for the app to start an activity and launches it. */
    public Activity awaitNext(long timeoutMs) {
        Activity[] a = new Activity[1];
        until(() -> (a[0] = next()) != null, timeoutMs);
        return a[0];
    }

    /** The rep's day view after the start, with a GPS fix there already. */
    public Activity repDayView() {
        loggedInAsRep();
        gps(31.5, 74.3);
        Activity a = start();
        run(500);
        return a;
    }

    public void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Opens the database, reads with it and closes it. */
    public <T> T db(Function<Database, T> read) {
        Database db = new Database(app);
        db.open();
        try {
            return read.apply(db);
        } finally {
            db.close();
        }
    }

    /** Opens screen a's bottom sheet (menu item menubottom), taps the item id; returns the screen the app then starts, or null. */
    public Activity sheet(Activity a, int id) {
        tap(a, id);
        return next();
    }

    public void tap(Activity a, int id) {
        tap(a, m -> m.getItemId() == id);
    }

    /** Opens screen a's bottom sheet and taps the item (after "More" when it is folded away). */
    public void tap(Activity a, Predicate<MenuItem> item) {
        shadowOf(a).clickMenuItem(R.id.menubottom);
        run(200);
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int more = 0; more < 2; more++)
            for (int p = 0; p < grid.getAdapter().getCount(); p++) {
                Object o = grid.getAdapter().getItem(p);
                boolean hit = o instanceof MenuItem && item.test((MenuItem) o);
                if (hit || (more == 0 && o instanceof MenuItem && ((MenuItem) o).getItemId() == com.cocosw.bottomsheet.R.id.bs_more)) {
                    grid.performItemClick(grid.getChildAt(p), p, grid.getItemIdAtPosition(p));
                    run(200);
                    if (hit) return;
                    break;
                }
            }
        throw new AssertionError("no such sheet item");
    }

    /** Bottom sheet "Saved Data", then item n of its list; returns the screen that opens. */
    public Activity savedData(Activity a, int n) {
        tap(a, R.id.savedata);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, n, n);
        return awaitNext(10000);
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps "Send" on the error report, with a mail app there; returns the logs the mail carries. */
    public List<Uri> reportedLogs() {
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        shadowOf(app.getPackageManager()).installPackage(gmail);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(app).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /** A call saved on the device, filled as the call screens fill it. */
    static CallJsonToSend call(String plan, String doc, String name, String state, String empid, String ter) {
        Calendar now = Calendar.getInstance();
        CallJsonToSend c = new CallJsonToSend();
        c.set_ter(ter);
        c.setIsPlanned(plan);
        c.setDate((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + "/" + now.get(Calendar.YEAR));
        c.setStartTime("9:00:00");
        c.setEndTime("9:30:00");
        c.set_st("9:00:00");
        c.set_et("9:30:00");
        c.setDocDetail(doc);
        c.set_Docname(name);
        c.setActivity("1");
        c.setCallActivityName("Doctor Call");
        c.setReason("-1");
        c.setProduct1("11");
        c.setProduct2("-1");
        c.setProduct3("-1");
        c.setProduct4("-1");
        c.setSample1("-1");
        c.setSample2("-1");
        c.setSample3("-1");
        c.setSample4("-1");
        c.setReminder1("-1");
        c.setReminder2("-1");
        c.setReminder3("-1");
        c.setGift("-1");
        c.setSampleQty1("0");
        c.setSampleQty2("0");
        c.setSampleQty3("0");
        c.setSampleQty4("0");
        c.setGiftQty("0");
        c.setJvflm("false");
        c.setJvslm("false");
        c.setCoaching("false");
        c.setJvother("false");
        c.setCallNotes("saved on the device");
        c.setEmployeeId(empid);
        c.setLati("31.5");
        c.setLongi("74.3");
        c.setCallType("0");
        c.setGroupIdPlanned("0");
        c.setExecutionDateTime(new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now.getTime()));
        c.setEdetailingJson("[]");
        c.setDoctorDetailsJson("[]");
        c.setFileDataJson("");
        c.setPurposeID("");
        c.setSurveyFormJson("[]");
        c.setProfileDataJson("[]");
        c.setVideosDetailingJson("[]");
        c.setDateForDbOnly(new java.text.SimpleDateFormat("yyyy-MM-dd").format(now.getTime()));
        c.setCallRemarks("");
        c.setComplainID("");
        c.setFlag("false");
        c.setApplicationpackages("");
        c.set_issend(state);
        return c;
    }

    public void save(CallJsonToSend... calls) {
        db(d -> {
            for (CallJsonToSend c : calls) d.addCallWithObject(c);
            return null;
        });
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
