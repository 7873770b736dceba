/*
 * Robolectric tests of the two day-view screens, one per role, driven through a Device fixture.
 * Most tests log in, start the app, and wait in loaded until the plan counter shows the expected
 * number and the RecyclerView has an adapter. They then inspect rows, counters, started intents,
 * dialogs and the requests the fixture's server recorded. Helpers pick dates through the
 * DatePickerDialog, choose spinner items by label, tap list items and report the next started
 * activity by simple name. savedOnDevice seeds a history row and an unsent call, so the Saved
 * marker and the offline counter can be checked.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DayViewTest {
    /**
     * Fresh for each test method; tearDown stops it even when an assertion fails.
     */
    Device device = new Device();
    /**
     * Taken when the test instance is created. Every date the tests pick or expect is derived from
     * it.
     */
    Calendar today = Calendar.getInstance();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void repDayViewShowsTodaysPlansCountersAndSavedMarker() {
        device.loggedInAsRep();
        // Seeding before start lets the first load already see plan 7002 as saved and one unsent
        // call.
        savedOnDevice(1002, "7002", "101");
        Activity a = loaded(device.start(), "3");
        // The single unsent call shows in the offline counter, while the executed counter stays at
        // zero.
        assertEquals("1", text(a, R.id.numb_offlineCall));
        assertEquals("0", text(a, R.id.numb_executePlan));
        assertEquals(dateText(today), text(a, R.id.date));
        // The day-view request body must carry the rep's employee id 101.
        assertTrue(device.server.received("GetSchedulerDayView").get(0).contains("101"));
        assertEquals(3, rows(a).size());
        // Row 0 is still open, so it offers Submit.
        assertTrue(Device.texts(rows(a).get(0)).containsAll(List.of("Dr Ahmed Khan", "Doctor Call", "Submit")));
        // Row 1 is the plan seeded as saved, so it shows Saved.
        assertTrue(Device.texts(rows(a).get(1)).containsAll(List.of("Dr Nadia Iqbal", "Saved")));
        assertTrue(Device.texts(rows(a).get(2)).contains("Manager Meeting"));
    }

    @Test
    public void pickingAnotherDateReloadsThePlansOrShowsNoPlans() {
        device.loggedInAsRep();
        Activity a = loaded(device.start(), "3");
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(a, yesterday);
        // The test expects yesterday to hold exactly one plan, already executed, and waits for
        // both counters.
        device.until(() -> text(a, R.id.numb_executePlan).equals("1") && text(a, R.id.numb_plans).equals("1"), 10000);
        assertEquals(dateText(yesterday), text(a, R.id.date));
        assertEquals(1, rows(a).size());
        assertTrue(Device.texts(rows(a).get(0)).contains("Dr Kamran Ali"));
        // Yesterday plus ten is nine days ahead of today, a date expected to have no plans.
        yesterday.add(Calendar.DAY_OF_MONTH, 10);
        pickDate(a, yesterday);
        device.until(() -> Device.texts(rows(a).get(0)).contains("No Plans"), 10000);
        assertEquals(1, rows(a).size());
        // The placeholder is the only row, and it is disabled.
        assertFalse(rows(a).get(0).isEnabled());
    }

    @Test
    public void offlineViewFromCacheShowsTheCachedPlans() {
        device.loggedInAsRep();
        loaded(device.start(), "3");
        // Going offline after one successful load leaves that earlier reply as the only data
        // source.
        device.offline();
        Activity a = Robolectric.buildActivity(com.application.bmc.nawanlab.Activities.DayView.DayViewActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Required", shadowOf(alert).getMessage().toString());
        // The negative button of the connection alert is the path that goes on to show cached
        // plans.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        loaded(a, "3");
        // Still one request in total, so the second screen got its three plans without the server.
        assertEquals(1, device.server.received("GetSchedulerDayView").size());
        assertTrue(Device.texts(rows(a).get(1)).contains("Dr Nadia Iqbal"));
        // the cached plan keeps what the call screen needs (its objective)
        rows(a).get(1).performClick();
        Intent i = shadowOf(device.app).getNextStartedActivity();
        // The cached row still supplies the objective as desc and callType 0 to the started
        // intent.
        assertEquals("Follow up on samples", i.getStringExtra("desc"));
        assertEquals("0", i.getStringExtra("callType"));
    }

    @Test
    public void managerDayViewShowsTheTeamPlans() {
        device.loggedInAsManager();
        // The manager seed uses doctor 1021, plan 8001 and employee 201.
        savedOnDevice(1021, "8001", "201");
        Activity a = loaded(device.start(), "2");
        // The same launcher start lands on the manager screen for this role.
        assertEquals("DayViewActivityManager", a.getClass().getSimpleName());
        assertEquals("1", text(a, R.id.numb_offlineCall));
        // The manager screen uses the ZSM request, with employee id 201 in its body.
        assertTrue(device.server.received("GetSchedulerDayViewZSM").get(0).contains("201"));
        assertTrue(Device.texts(rows(a).get(0)).containsAll(List.of("Dr Hamza Butt", "Saved")));
        assertTrue(Device.texts(rows(a).get(1)).containsAll(List.of("Dr Ahmed Khan", "Joint Visit", "Submit")));
    }

    @Test
    public void repSubmitOpensTheCallScreenWithThePlan() {
        device.loggedInAsRep();
        Activity a = loaded(device.start(), "3");
        // Row 1's ec button, which callScreen then checks carries plan 7002 as plannerid.
        rows(a).get(1).findViewById(R.id.ec).performClick();
        Activity call = callScreen("ExePlannedActivity", "7002");
        assertTrue(Device.texts(call.getWindow().getDecorView()).containsAll(List.of("1002-Dr Nadia Iqbal", "Follow up on samples")));
    }

    @Test
    public void managerSubmitOpensTheManagerCallScreenWithThePlan() {
        device.loggedInAsManager();
        Activity a = loaded(device.start(), "2");
        rows(a).get(1).findViewById(R.id.ec).performClick();
        Activity call = callScreen("ExePlannedManagerActivity", "7001");
        // The started intent also carries 101 in its mioid extra.
        assertEquals("101", call.getIntent().getStringExtra("mioid"));
        assertTrue(Device.texts(call.getWindow().getDecorView()).contains("Joint visit with Ali Raza"));
    }


    @Test
    public void repBottomSheetOpensEachItemsScreenOrDialog() {
        device.loggedInAsRep();
        Activity a = loaded(device.start(), "3");
        // Each opens call consumes exactly one started intent, so a stray extra start would break
        // the next assertion.
        opens(a, R.id.unplan, "ExePlannedActivity");
        opens(a, R.id.dayview, "DayViewActivity");
        opens(a, R.id.activityExecution, "AttendanceActivity");
        opens(a, R.id.newdoctors, "NewDoctorActivtiy");
        opens(a, R.id.sampledetails, "SampleDetails");
        opens(a, R.id.locationreset, "DocLocationResetActivity");
        // The order matches the saved-data dialog's item positions 0 to 3.
        String[] saved = {"SavedCalls", "Att_SavedData", "SavedDocLocReset", "SavedNewDoctors"};
        for (int i = 0; i < saved.length; i++) {
            device.tap(a, R.id.savedata);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(saved[i], started());
        }
        commonItems(a);
        // The common items show dialogs or run work in place, so no further activity may have
        // started.
        assertNull(started());
    }

    @Test
    public void managerBottomSheetOpensEachItemsScreenOrDialog() {
        device.loggedInAsManager();
        Activity a = loaded(device.start(), "2");
        opens(a, R.id.unplan, "ExePlannedManagerActivity");
        opens(a, R.id.dayview, "DayViewActivityManager");
        opens(a, R.id.spodetails, "SpoDetailsActivity");
        opens(a, R.id.activityExecution, "AttendanceActivity");
        opens(a, R.id.newdoctors, "NewDoctorActivtiy");
        opens(a, R.id.sampledetails, "SampleDetails");
        opens(a, R.id.locationreset, "DocLocationResetActivity");
        device.tap(a, R.id.savedata);
        // The manager's saved-data dialog is only checked at position 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("SavedCallsManager", started());
        commonItems(a);
        device.tap(a, R.id.refresh);
        // Refresh is checked only for the manager role, and it is expected to have requested
        // DownloadFileForFLM twice.
        device.until(() -> "Data Refreshed Successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(started());
        assertEquals(2, device.server.received("DownloadFileForFLM").size());
    }

    /** The items whose dialogs and work are the same for both roles. */
    void commonItems(Activity a) {
        // Each check reads the latest dialog, so each tap's dialog is checked before the next tap.
        device.tap(a, R.id.logout);
        assertEquals("Are you sure you want to logout?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        device.tap(a, R.id.downloadPdf);
        assertEquals(" Download PDF's ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        device.tap(a, R.id.settings);
        assertTrue(a.getFragmentManager().findFragmentByTag("dialog") instanceof com.application.bmc.nawanlab.Fragments.Frag_Settings);
        device.tap(a, R.id.about);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.appversion));
        device.tap(a, R.id.syncImages);
        // Nothing is queued in these tests, so the image sync ends with SyncImg's No Images to
        // Sync toast.
        device.until(() -> "No Images to Sync".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void spoDetailsShowsTheChosenSpo() {
        device.loggedInAsManager();
        device.tap(loaded(device.start(), "2"), R.id.spodetails);
        Activity spo = device.next();
        Spinner list = spo.findViewById(R.id.docList);
        assertEquals("Select SPO", list.getItemAtPosition(0).toString());
        select(list, "Sara Khan");
        View details = spo.findViewById(R.id.kcimainView);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(View.GONE, spo.findViewById(R.id.noSpo).getVisibility());
        // Choosing a named SPO shows the details block and hides the no-SPO text; the placeholder
        // reverses both.
        assertTrue(Device.texts(details).containsAll(List.of("Sara Khan", "03001234562", "sara.khan@example.com", "LHR-T2", "Female")));
        select(list, "Select SPO");
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(View.VISIBLE, spo.findViewById(R.id.noSpo).getVisibility());
    }

    @Test
    public void sampleDetailsShowsWhatWasProvided() {
        device.loggedInAsRep();
        device.tap(loaded(device.start(), "3"), R.id.sampledetails);
        Activity samples = device.next();
        ListView items = samples.findViewById(R.id.list);
        select(samples.findViewById(R.id.doc), "1003-Dr Kamran Ali");
        List<String> shown = Device.texts(items);
        assertTrue(shown.toString(), shown.containsAll(List.of("Cardiol 10mg", "Gastrol 40mg", "Pen", "Notepad")));
        // With doctor 1003 chosen, each item's dialog shows only the amount that doctor received.
        assertEquals("Sample Provided : 2", tap(items, "Cardiol 10mg"));
        assertEquals("Sample Provided : 0", tap(items, "Gastrol 40mg"));
        assertEquals("Sample Provided : 1", tap(items, "Pen"));
        select(samples.findViewById(R.id.doc), "Select Doctor");
        // With Select Doctor chosen, the dialog adds the balance: 50 provided and 48 left for
        // Cardiol 10mg.
        assertEquals("Sample Provided : 50\nBalance : 48", tap(items, "Cardiol 10mg"));
    }

    @Test
    public void onlyOpenUnsavedUnexecutedPlansOpenTheCallScreen() {
        device.loggedInAsRep();
        savedOnDevice(1002, "7002", "101");
        Activity a = loaded(device.start(), "3");
        // The saved plan's row is disabled, and neither the row nor its ec button may start an
        // activity.
        View saved = rows(a).get(1);
        assertFalse(saved.isEnabled());
        saved.performClick();
        saved.findViewById(R.id.ec).performClick();
        assertNull(started());
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(a, yesterday);
        device.until(() -> text(a, R.id.numb_plans).equals("1"), 10000);
        // Yesterday's single plan is executed, so its row is disabled as well.
        View executed = rows(a).get(0);
        assertFalse(executed.isEnabled());
        executed.performClick();
        executed.findViewById(R.id.ec).performClick();
        assertNull(started());
    }

    @Test
    public void unreachableServiceLogsTheErrorAndOffersAReport() throws Exception {
        device.loggedInAsRep();
        Activity a = loaded(device.start(), "3");
        // Stopping the fixture leaves the next day-view request without a server.
        device.stop();
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(a, tomorrow);
        // Waits up to 15 seconds for a dialog whose positive button reads Send.
        device.until(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Send".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()), 15000);
        // The log name is today's date as ddMMyyyy, under NawanLogs in external storage.
        java.io.File log = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "NawanLogs/Logs_"
                + new java.text.SimpleDateFormat("ddMMyyyy").format(today.getTime()) + ".log");
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("Screen:DayView"));
        // The failed load falls back to the No Plans row.
        assertTrue(Device.texts(rows(a).get(0)).contains("No Plans"));
    }

    @Test
    public void withoutCoarseLocationTheDayViewAsksForItThenLoads() {
        device.loggedInAsRep();
        shadowOf(device.app).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity a = device.start();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_COARSE_LOCATION));
        shadowOf(device.app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for every
        // entry.
        int[] granted = new int[asked.requestedPermissions.length];
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // After the grant the screen finishes itself, and the next started screen is expected to
        // load the three plans.
        assertTrue(a.isFinishing());
        loaded(device.next(), "3");
    }

    // ---- helpers ----

    /** What the call screen's offline save leaves for a doctor call (activity 1) of today's plan: its history row and the unsent call. */
    void savedOnDevice(int doctorCode, String plan, String empid) {
        Database db = new Database(device.app);
        db.open();
        // Calendar.MONTH is zero-based, hence the plus one; activity 1 is the doctor-call case
        // named above.
        db.insertDoctorForToday(doctorCode, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR), 1, plan);
        CallJsonToSend call = new CallJsonToSend();
        call.setEmployeeId(empid);
        // UnExecuted marks the call as not yet sent, which is what the offline counter is expected
        // to count.
        call.set_issend("UnExecuted");
        db.addCallWithObject(call);
        db.close();
    }

    void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                // Runs the fixture for 200 after selecting, before the caller inspects the screen.
                device.run(200);
                return;
            }
        // An unknown label fails the test instead of keeping the old selection.
        throw new AssertionError("no " + item);
    }

    /** Taps the list item and returns the message of the dialog it shows. */
    String tap(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).toString().equals(item)) {
                // Passes the child view at the same index as the item's position.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                device.run(100);
                return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            }
        throw new AssertionError("no " + item);
    }

    void opens(Activity a, int item, String screen) {
        device.tap(a, item);
        assertEquals(screen, started());
    }

    /** The simple name of the next activity the app started, or null. */
    String started() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call moves
        // on to the next start.
        Intent i = shadowOf(device.app).getNextStartedActivity();
        // Strips everything up to the last dot, so a name ending in .SavedCalls becomes
        // SavedCalls.
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Launches the call screen the day view started, checks it is the role's and shows the plan. */
    Activity callScreen(String screen, String plannerId) {
        Intent i = shadowOf(device.app).getNextStartedActivity();
        assertEquals(screen, i.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertEquals(plannerId, i.getStringExtra("plannerid"));
        ShadowToast.reset();
        Activity call = launch(i);
        device.run(500);
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Records missing"));
        assertFalse(call.isFinishing());
        return call;
    }

    static Activity launch(Intent i) {
        try {
            // Builds the named Activity class with the same intent and runs Robolectric's full
            // setup through resume.
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    Activity loaded(Activity a, String plans) {
        // The adapter check keeps rows from being read before the list is bound.
        device.until(() -> text(a, R.id.numb_plans).equals(plans) && ((RecyclerView) a.findViewById(R.id.list)).getAdapter() != null, 15000);
        device.run(300);
        return a;
    }

    void pickDate(Activity a, Calendar c) {
        a.findViewById(R.id.calender).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.app.DatePickerDialog) d).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((android.app.DatePickerDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        device.run(300);
    }

    static List<View> rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.list);
        List<View> out = new ArrayList<>();
        // Only attached children are collected, in display order.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    static String dateText(Calendar c) {
        // Unpadded: Calendar.MONTH 0 and day 5 give "1/5/" followed by the year.
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
