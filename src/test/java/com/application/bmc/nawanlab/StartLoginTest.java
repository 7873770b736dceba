/*
 * Drives the app's user flows under Robolectric: splash start, login, the hidden service-settings
 * dialog, data refresh, auto-refresh settings, background call upload by BmcService, logout, about
 * and boot. Every test works through one Device fixture, whose server lists the request bodies it
 * received per web method and whose prefs and db calls expose the stored session and data. The
 * tests assert on the next screen started, toasts, dialogs, preference values and those request
 * bodies. The service field is set only by the upload test, and tearDown destroys it before
 * stopping the device. Helpers type login fields, fill the settings dialogs and press dialog
 * buttons, idling the main looper so a queued click has run before the next assertion.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.Login;
import com.application.bmc.nawanlab.Activities.SavedCalls.SavedCalls;
import com.application.bmc.nawanlab.Activities.Splash;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.Service.BmcService;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class StartLoginTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test starts with its own
     * Device.
     */
    Device device = new Device();
    /**
     * Assigned only in the background-upload test; in every other test it stays null, which
     * tearDown checks.
     */
    ServiceController<BmcService> service;

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        device.stop();
    }

    // ---- 1. Start ----

    @Test
    public void startShowsVersionAndProgressThenLogin() {
        // setup() takes the activity through create, start and resume, so the version label is
        // already filled in.
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        ProgressBar bar = splash.findViewById(R.id.progressbar_Horizontal);
        // Waits, up to the given limit, for the horizontal bar to move past zero, which shows the
        // splash progress runs before the screen hands off.
        device.until(() -> bar.getProgress() > 0, 3000);
        assertTrue(device.awaitNext(10000) instanceof Login);
        // With no stored session the splash goes to Login and asks the server for no download.
        assertTrue(device.server.received("DownloadFileForMIO").isEmpty());
    }

    @Test
    public void repStartDownloadsDataAndOpensDayView() {
        device.loggedInAsRep();
        Activity a = device.start();
        assertTrue(a instanceof DayViewActivity);
        // The download path starts with the employee id and then the login id, "101/mio1/", the
        // same pair the login test stores for a rep.
        assertTrue(device.server.received("DownloadFileForMIO").get(0).startsWith("101/mio1/"));
        // A rep gets 4 doctors here, while the manager start in the next test gets 7 through the
        // team download.
        assertEquals(4, doctors().size());
        SharedPreferences p = device.prefs();
        assertEquals(3, p.getInt("giftArraySize", 0));
        assertEquals("ON", p.getString("autoRefreshToggle", ""));
        assertFalse(p.contains("isft"));
        // Starting as a rep also starts BmcService.
        assertEquals(BmcService.class.getName(), shadowOf(device.app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void managerStartDownloadsTeamDataAndOpensManagerDayView() {
        device.loggedInAsManager();
        Activity a = device.start();
        // Compared by simple name because the manager day-view class is not imported here.
        assertEquals("DayViewActivityManager", a.getClass().getSimpleName());
        assertTrue(device.server.received("DownloadFileForFLM").get(0).startsWith("201/zsm1/"));
        assertEquals(7, doctors().size());
    }

    // ---- 2. Login ----

    @Test
    public void goodLoginStoresSessionAndGoesThroughDownloadToDayView() throws Exception {
        // The last assertion reads the hour from the login request's CreateDateTime; with the
        // device clock set to the afternoon, an hour of 13 or more shows that the request carries
        // the device time.
        device.afternoon();
        Login login = login("mio1", "mio1pass");
        // The session is written only after the server answers, so the test waits for empid before
        // reading the other keys.
        device.until(() -> device.prefs().contains("empid"), 10000);
        SharedPreferences p = device.prefs();
        assertEquals("101", p.getString("empid", ""));
        assertEquals("rl6", p.getString("lvlid", ""));
        assertEquals("LHR-T1", p.getString("hrchy", ""));
        assertEquals("Ali Raza", p.getString("username", ""));
        assertEquals("mio1", p.getString("MobileNumber", ""));
        // A good login passes through Splash, which downloads once, before the rep's day view
        // opens.
        assertTrue(device.awaitNext(10000) instanceof Splash);
        assertTrue(device.awaitNext(20000) instanceof DayViewActivity);
        assertEquals(1, device.server.received("DownloadFileForMIO").size());
        assertTrue(login.isFinishing());
        assertTrue(Device.hour(new JSONObject(device.server.received("AllowLoginForFLM").get(0)).getString("CreateDateTime")) >= 13);
    }

    @Test
    public void loginRefusesEmptyFieldsAndNoConnection() {
        // Field checks run before any request: an empty login id is refused first, then an empty
        // password on the same screen.
        Login login = login("", "x");
        assertEquals(" Enter your Login ID ", ShadowToast.getTextOfLatestToast());
        type(login, "mio1", "");
        assertEquals(" Enter your Password ", ShadowToast.getTextOfLatestToast());
        // Only the third attempt, with both fields filled, reaches the connection check, and it is
        // refused there.
        device.offline();
        type(login, "mio1", "mio1pass");
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // None of the three attempts sent a login request.
        assertTrue(device.server.received("AllowLoginForFLM").isEmpty());
    }

    @Test
    public void loginRefusalsFromTheServerShowTheirDialogs() {
        // Each server refusal appears as a "Login Failed" dialog, and the retries are typed on the
        // same Login screen.
        Login login = login("mio1", "wrong");
        assertEquals("Invalid UserId or Password", refusal());
        type(login, "mio3", "mio3pass");
        assertEquals("UserId is not Active Contact Administrator", refusal());
        type(login, "adm1", "adm1pass");
        assertEquals("Only SPO/ASM Allowed", refusal());
        // A refused login stores no session and starts no next screen.
        assertFalse(device.prefs().contains("empid"));
        assertNull(device.next());
    }

    // ---- 3. Hidden service settings ----

    @Test
    public void tenTapsOpenServiceSettingsAndEmptyFieldsKeepOldValues() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View label = login.findViewById(R.id.tex_tap);
        // Nine taps on the label open nothing; the tenth opens the settings dialog.
        for (int i = 0; i < 9; i++) label.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        label.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        String base = device.server.baseUrl();
        // The URL field opens with the current base URL.
        assertEquals(base, text(d, R.id.serviceUrl));
        // First save: a URL without its scheme, a 30000 service timer and a pdf timer of 5.
        settings(d, base.replace("http://", ""), "30000", "5");
        for (int i = 0; i < 10; i++) label.performClick();
        // Ten more taps reopen the dialog; saving the base URL with empty timers keeps the timers
        // from the first save.
        settings(ShadowDialog.getLatestDialog(), base, "", "");
        // The login URL is built as the base URL followed by the fixed service path.
        assertEquals(base + "CRMNEW/Webservice/app_login.asmx?Wsdl", ExtraClass.URL);
        // The service settings live in their own preference file, not in the session preferences
        // from device.prefs().
        SharedPreferences s = device.app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        assertEquals(30000, s.getInt("serviceTimer", 0));
        assertEquals("5", s.getString("pdfTimer", ""));
        for (int i = 0; i < 10; i++) label.performClick();
        // With every field empty, the stored base URL and both timers stay as they were.
        settings(ShadowDialog.getLatestDialog(), "", "", "");
        assertEquals(base, s.getString("BaseUrl", ""));
        assertEquals(30000, s.getInt("serviceTimer", 0));
        assertEquals("5", s.getString("pdfTimer", ""));
    }

    // ---- 4. Refresh ----

    @Test
    public void refreshRedownloadsAndRefillsTheData() {
        // startAsRep has already made one download.
        Activity day = startAsRep();
        Database db = new Database(device.app);
        db.open();
        // Removing the doctors first means the count can only go back to 4 through the refresh.
        db.dumpDoctorsOfEmployee();
        db.close();
        device.sheet(day, R.id.refresh);
        device.until(() -> "Data Refreshed Successfully".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // Two downloads: one from the start, one from the refresh.
        assertEquals(2, device.server.received("DownloadFileForMIO").size());
        assertEquals(4, doctors().size());
    }

    @Test
    public void refreshWithoutConnectionAlerts() {
        Activity day = startAsRep();
        device.offline();
        device.sheet(day, R.id.refresh);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Required", shadowOf(d).getMessage().toString());
        // After the alert, time passes with still only the start's download on the server.
        device.run(500);
        assertEquals(1, device.server.received("DownloadFileForMIO").size());
    }

    // ---- 5. Settings ----

    @Test
    public void settingsSwitchStopsAndStartsServiceAndSavesInterval() {
        Activity day = startAsRep();
        // Clears the service start made during startup, so the later check sees only the start
        // caused by the switch.
        shadowOf(device.app).clearStartedServices();
        View root = settingsDialog(day);
        Switch toggle = root.findViewById(R.id.autoRefreshToggle);
        assertTrue(toggle.isChecked());
        // Switching off stores "OFF" and stops BmcService; switching on again stores "ON" and
        // starts it.
        toggle.performClick();
        assertEquals("OFF", device.prefs().getString("autoRefreshToggle", ""));
        assertEquals(BmcService.class.getName(), shadowOf(device.app).getNextStoppedService().getComponent().getClassName());
        toggle.performClick();
        assertEquals("ON", device.prefs().getString("autoRefreshToggle", ""));
        assertEquals(BmcService.class.getName(), shadowOf(device.app).getNextStartedService().getComponent().getClassName());
        // The interval field shows a default of 10 minutes.
        assertEquals("10", ((EditText) root.findViewById(R.id.txtTime)).getText().toString());
        // The interval is stored in milliseconds as a string: 15 × 60 × 1000 = 900000.
        saveInterval(root, "15");
        assertEquals("Settings Saved Successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals("900000", device.prefs().getString("autoRefreshTimeInterval", ""));
    }

    @Test
    public void settingsRefuseIntervalUnderTenMinutesAndEmpty() {
        View root = settingsDialog(startAsRep());
        // Nine minutes is under the 10-minute floor and is refused; an empty field is refused
        // next.
        saveInterval(root, "9");
        assertEquals("Not allowed less than 10 minutes", ShadowToast.getTextOfLatestToast());
        saveInterval(root, "");
        assertEquals("Refresh time can not be empty", ShadowToast.getTextOfLatestToast());
        // After both refusals the field shows 10 again and no interval is stored.
        assertEquals("10", ((EditText) root.findViewById(R.id.txtTime)).getText().toString());
        assertFalse(device.prefs().contains("autoRefreshTimeInterval"));
    }

    // ---- 6. Background upload ----

    @Test
    public void serviceUploadsUnsentCallsEachIntervalWhileManualSendWaits() {
        Activity day = startAsRep();
        // The intent from the startup service start is reused to build the service under test.
        Intent started = shadowOf(device.app).getNextStartedService();
        // One unsent call for doctor 1003, marked UnExecuted for employee 101.
        device.save(Device.call("No", "1003", "1003-Dr Kamran Ali", "UnExecuted", "101", "LHR-T1"));
        SavedCalls saved = (SavedCalls) device.savedData(day, 0);
        device.run(300);
        SharedPreferences state = device.app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        // While this lock is held the upload cannot finish, so isServiceSendingData stays true and
        // a manual send from the saved-calls list must be refused.
        synchronized (device.server) { // the server answers nothing meanwhile: the upload is under way
            service = Robolectric.buildService(BmcService.class, started).create();
            device.until(() -> state.getBoolean("isServiceSendingData", false), 5000);
            ListView list = saved.findViewById(R.id.list);
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertEquals("Please try again Back Ground Process Going On", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // Releasing the lock lets the upload finish, and the service clears its sending flag.
        device.until(() -> !state.getBoolean("isServiceSendingData", true), 10000);
        List<String> got = device.server.received("UploadCallsData");
        assertEquals(1, got.size());
        assertTrue(got.get(0).contains("\"docDetail\":\"1003\""));
        // The uploaded call is marked Executed and no unsent call is left.
        assertEquals("Executed", device.db(d -> d.getAllCallsObjectForCache("101")).get(0).get_issend());
        assertTrue(device.db(d -> d.getOnlyNotExecuteCallsBmcService("101")).isEmpty());
        device.save(Device.call("No", "1004", "1004-Dr Fatima Noor", "UnExecuted", "101", "LHR-T1"));
        // A second call saved now is not uploaded nine minutes later; one more minute reaches the
        // 10-minute interval and brings the second upload.
        ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES);
        device.run(500);
        assertEquals(1, device.server.received("UploadCallsData").size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        device.until(() -> device.server.received("UploadCallsData").size() == 2, 5000);
    }

    // ---- 7. Logout, 8. About ----

    @Test
    public void logoutClearsPreferencesAndShowsLogin() {
        Activity day = startAsRep();
        device.sheet(day, R.id.logout);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(d).getMessage().toString());
        press(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming logout empties the session preferences, starts Login and finishes the day
        // view.
        assertTrue(device.prefs().getAll().isEmpty());
        assertTrue(device.next() instanceof Login);
        assertTrue(day.isFinishing());
    }

    @Test
    public void aboutShowsAppVersion() {
        Activity day = startAsRep();
        device.sheet(day, R.id.about);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The about dialog shows the version as "App Version: 1.0".
        assertEquals("App Version: 1.0", ((TextView) d.findViewById(R.id.appversion)).getText().toString());
    }

    // ---- 9. Boot ----

    @Test
    public void bootStartsTheServiceOnce() {
        SharedPreferences s = device.app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        // The service preferences are marked as already started before the boot broadcast.
        s.edit().putBoolean("isServiceStarted", true).commit();
        device.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        device.run(200);
        // The expected toast text has two spaces after "Boot".
        assertEquals("Boot  BroadCast From Northwind", ShadowToast.getTextOfLatestToast());
        assertTrue(s.getBoolean("isServiceStarted", false));
        assertEquals(BmcService.class.getName(), shadowOf(device.app).getNextStartedService().getComponent().getClassName());
        // The boot broadcast leads to exactly one service start.
        assertNull(shadowOf(device.app).getNextStartedService());
    }

    // ---- helpers ----

    private Activity startAsRep() {
        device.loggedInAsRep();
        return device.start();
    }

    private List<List<String>> doctors() {
        // device.db runs the given query on the app database and returns its result.
        return device.db(Database::getAllDoctorsOfEmployee);
    }

    /**
     * Builds a fresh Login screen and gives it a GPS fix before typing and pressing login.
     */
    private Login login(String id, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        device.gps(31.5204, 74.3587);
        device.run(200);
        type(login, id, password);
        return login;
    }

    /**
     * Sets both fields and presses login; used again for retries on the same screen.
     */
    private void type(Login login, String id, String password) {
        ((EditText) login.findViewById(R.id.loginid)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginb).performClick();
    }

    private String refusal() {
        // Waits for a showing dialog titled "Login Failed".
        device.until(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "Login Failed".contentEquals(shadowOf(d).getTitle());
        }, 10000);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing it means the next call waits for a new refusal, since the old dialog is no
        // longer showing.
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void settings(Dialog d, String url, String timer, String pdf) {
        ((EditText) d.findViewById(R.id.serviceUrl)).setText(url);
        ((EditText) d.findViewById(R.id.serviceTimer)).setText(timer);
        ((EditText) d.findViewById(R.id.pdfTimer)).setText(pdf);
        // The service-settings dialog is a support-library AlertDialog, unlike the framework
        // dialogs used elsewhere.
        press(((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private View settingsDialog(Activity day) {
        device.sheet(day, R.id.settings);
        device.run(200);
        // The auto-refresh settings are a framework DialogFragment found by its "dialog" tag; its
        // view holds the switch and the interval field.
        return ((DialogFragment) day.getFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private void saveInterval(View root, String minutes) {
        ((EditText) root.findViewById(R.id.txtTime)).setText(minutes);
        root.findViewById(R.id.setting_Save).performClick();
        // Saving asks for confirmation, and the toast appears only after the positive button is
        // pressed.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a dialog button; the dialog hands the click on through the main looper. */
    private static void press(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }
}
