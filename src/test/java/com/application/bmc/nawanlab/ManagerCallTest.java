/*
 * Walks a manager through the call-execution screen, from the day view to what the app uploads or
 * stores. dayView logs in as a manager and waits for the day's list. plan or unplanned then opens
 * the form, and opened keeps the activity in screen and the form fragment's view in form. The
 * pick, type and click helpers all act on that view, so they work only after one of those two has
 * run. A send passes through three dialogs in a fixed order: "Sample Alert" when there are no
 * samples, then "Your Location", then "Execute Call". The uploaded, savedCall and queuedPhotos
 * helpers read the result from the test server or the database.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_PlannedManager;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manager executes a call (ExePlannedManagerActivity / Frag_PlannedManager). */
@RunWith(AppTestRunner.class)
public class ManagerCallTest {
    /**
     * A new Device per test instance. tearDown stops it after each test.
     */
    Device device = new Device();
    /**
     * Both set by opened(). They stay null until plan or unplanned has run.
     */
    Activity screen;
    View form;

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void plannedCallOpensWithThePlan() {
        // Row 0 of the day view is a planned doctor call. Its type, doctor, times and area arrive
        // filled in and disabled, while status, note and address arrive filled in but are only
        // checked by value.
        plan(dayView(), 0);
        assertEquals("Call Execution", screen.getTitle().toString());
        assertEquals(today(), ((EditText) form.findViewById(R.id.dcrdt)).getText().toString());
        assertLocked(R.id.activityType, "Doctor Call");
        assertLocked(R.id.doc, "1021-Dr Hamza Butt");
        assertLocked(R.id.st, "11:00:00");
        assertLocked(R.id.et, "11:30:00");
        assertLocked(R.id.doctorBricks, "Mall Road");
        assertEquals("Commitment", ((Spinner) form.findViewById(R.id.callStatus)).getSelectedItem());
        assertEquals("Key account visit", ((EditText) form.findViewById(R.id.note)).getText().toString());
        assertEquals("21 Canal Road Lahore", ((EditText) form.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void unplannedJointVisitWithAnSpoIsUploaded() {
        unplanned(dayView());
        pick(R.id.activityType, "Joint Visit");
        pick(R.id.docList, "My DR List");
        // The second pick on docList looks for an entry that is not the one just picked, so pick
        // throws unless that entry is now offered. The territory field then follows the chosen
        // doctor.
        pick(R.id.docList, "Ali Raza");
        pick(R.id.doc, "1003-Dr Kamran Ali");
        assertEquals("2", ((EditText) form.findViewById(R.id.terr)).getText().toString());
        times("9:00:00", "9:30:00");
        ((CheckBox) form.findViewById(R.id.flm)).performClick();
        assertEquals("Ali Raza", ((Spinner) form.findViewById(R.id.docLists)).getSelectedItem().toString());
        sendWithoutSamples();
        confirmLocation();
        execute("Yes");
        JSONObject c = uploaded();
        // A single doctor uploads as callType "0". Together with the group test's "1" this tells
        // the two modes apart.
        assertEquals("1003-mio", c.optString("docDetail"));
        assertEquals("101", c.optString("JointVisitMioId"));
        assertEquals("No", c.optString("isPlannedZSM"));
        assertEquals("true", c.optString("jvflm"));
        assertEquals("0", c.optString("callType"));
        assertEquals("Joint Visit", c.optString("callActivityName"));
        device.until(() -> "Call Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void unplannedGroupOfOwnDoctorsSavedOfflineOnce() {
        unplanned(dayView());
        pick(R.id.activityType, "Doctor Call");
        pick(R.id.docList, "My DR List");
        times("14:00:00", "14:30:00");
        // In group mode doc_multi opens a multi-select dialog. Its list fills asynchronously,
        // hence the wait for more than one row before ticking.
        click(R.id.group);
        click(R.id.doc_multi);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView docs = d.findViewById(R.id.list_multiselect);
        device.until(() -> docs.getChildCount() > 1, 5000);
        for (String name : new String[]{"1021-Dr Hamza Butt", "1003-Dr Kamran Ali"}) checkDoctor(docs, name);
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(300);
        // The chosen names are joined with commas and no spaces. The stored call later joins the
        // doctor ids the same way, giving "1021,1003".
        assertEquals("Dr Hamza Butt,Dr Kamran Ali", ((TextView) form.findViewById(R.id.doc_multi)).getText().toString());
        sendWithoutSamples();
        confirmLocation();
        // Going offline just before execution makes the call end up cached as "UnExecuted" and not
        // uploaded.
        device.offline();
        execute("Yes");
        CallJsonToSend c = savedCall();
        assertEquals("1021,1003", c.getDocDetail());
        assertEquals("Dr Hamza Butt,Dr Kamran Ali", c.get_Docname());
        assertEquals("1", c.getCallType());
        assertEquals("UnExecuted", c.get_issend());
    }

    @Test
    public void sendChecksTheForm() {
        unplanned(dayView());
        // Each send stops at the first failing check. The toasts follow in this order: call type,
        // start time, doctor (group mode with nobody ticked gives the same message), a date five
        // days back, and finally a doctor already visited today.
        send();
        assertEquals("Please Select Call Type", ShadowToast.getTextOfLatestToast());
        pick(R.id.activityType, "Doctor Call");
        send();
        assertEquals("Provide Start time of the call", ShadowToast.getTextOfLatestToast());
        pick(R.id.st, "9:00:00");
        // Picking a start time moves the end spinner 15 minutes on: 9:00:00 gives 9:15:00.
        assertEquals("9:15:00", ((Spinner) form.findViewById(R.id.et)).getSelectedItem());
        send();
        assertEquals("Select Doctor to proceed call", ShadowToast.getTextOfLatestToast());
        click(R.id.group);
        send();
        assertEquals("Select Doctor to proceed call", ShadowToast.getTextOfLatestToast());
        click(R.id.single);
        pick(R.id.docList, "My DR List");
        pick(R.id.doc, "1021-Dr Hamza Butt");
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -5);
        click(R.id.calenderdcr);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(old.get(Calendar.YEAR), old.get(Calendar.MONTH), old.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(200);
        send();
        assertEquals("Due to Date Unable to Process this call", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.dcrdt)).setText(today());
        Calendar now = Calendar.getInstance();
        Database db = new Database(device.app);
        db.open();
        // A record inserted for doctor 1021 today makes the next send report the call as already
        // done.
        db.insertDoctorForToday(1021, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), 1, "No");
        db.close();
        send();
        assertEquals("Call with Selected Doctor Has been done for today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendChecksStockAndGps() {
        unplanned(dayView());
        pick(R.id.activityType, "Doctor Call");
        pick(R.id.docList, "My DR List");
        pick(R.id.doc, "1021-Dr Hamza Butt");
        times("9:00:00", "9:30:00");
        pick(R.id.p1, "Cardiol");
        pick(R.id.s1, "Cardiol 10mg");
        // Thirty-one samples are refused as insufficient, and the next line lowers the quantity to
        // 2 so later checks can be reached.
        type(R.id.sq1, "31");
        send();
        assertEquals("Product 1 : Insufficient Sample Quantity", ShadowToast.getTextOfLatestToast());
        type(R.id.sq1, "2");
        pick(R.id.gift, "Notepad");
        type(R.id.giftQuantity, "1");
        send();
        assertEquals("Gift  : Selected Gift not issued", ShadowToast.getTextOfLatestToast());
        pick(R.id.gift, "Calendar");
        type(R.id.giftQuantity, "6");
        send();
        assertEquals("Gift  : Insufficient Gift Quantity", ShadowToast.getTextOfLatestToast());
        pick(R.id.gift, "Select Gift");
        // With the gift cleared and the sample quantity empty, the send gets past the earlier
        // checks. The zero-or-empty toast only comes after the location has been confirmed.
        type(R.id.sq1, "");
        send();
        confirmLocation();
        assertEquals("Samples or gift quantity can't be 0 or empty", ShadowToast.getTextOfLatestToast());
        // Setting the secure LOCATION_MODE to 0 turns location off. The next send then opens the
        // "Location Services Not Active" dialog and no toast.
        android.provider.Settings.Secure.putInt(device.app.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE, 0);
        send();
        assertEquals("Location Services Not Active", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void photoIsAttachedAndRemoved() throws Exception {
        plan(dayView(), 0);
        click(R.id.imageCapture);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_suggestion_dialog_ib_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera never runs in the test, so the JPEG is written to the path the fragment is
        // waiting on before the result is delivered.
        try (FileOutputStream out = new FileOutputStream(form(screen).getImagePath())) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView photos = form.findViewById(R.id.recycler_views);
        device.until(() -> photos.getChildCount() == 1, 10000);
        // The photo is queued under "201" in the dummy-image table as well as shown in the strip.
        // A second add is refused, and a long press removes it from both.
        assertEquals(1, queuedPhotos());
        click(R.id.imageCapture);
        assertEquals("You Can't Add more Images", ShadowToast.getTextOfLatestToast());
        photos.getChildAt(0).performLongClick();
        device.run(300);
        assertEquals(0, photos.getAdapter().getItemCount());
        assertEquals(0, queuedPhotos());
    }

    @Test
    public void locationIsConfirmedOnTheMap() {
        plan(dayView(), 0);
        sendWithoutSamples();
        AlertDialog map = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Location", shadowOf(map).getTitle().toString());
        // The map dialog shows the last position fed in by opened(), 31.5 and 74.3.
        assertEquals("Latitude: 31.5\nLongitude: 74.3", shadowOf(map).getMessage().toString());
        map.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(300);
        AlertDialog exe = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Execute Call", shadowOf(exe).getTitle().toString());
        assertTrue(exe.isShowing());
    }

    @Test
    public void plannedCallIsUploadedNow() {
        // afternoon() makes the executionDateTime hour checked below at least 13.
        device.afternoon();
        Activity dv = dayView();
        plan(dv, 0);
        pick(R.id.p1, "Cardiol");
        pick(R.id.s1, "Cardiol 10mg");
        type(R.id.sq1, "2");
        pick(R.id.p3, "Gastrol");
        send();
        confirmLocation();
        execute("Yes");
        JSONObject c = uploaded();
        assertEquals("8001", c.optString("isPlannedZSM"));
        assertEquals("1021-zsm", c.optString("docDetail"));
        // The upload carries ids and not labels: Cardiol 10mg is sent as sample "111" and Gastrol
        // in slot 3 as product "13".
        assertEquals("111", c.optString("sample1"));
        assertEquals("13", c.optString("product3"));
        assertEquals("2", c.optString("sampleQty1"));
        assertTrue(c.optString("executionDateTime"), Device.hour(c.optString("executionDateTime")) >= 13);
        Activity next = device.awaitNext(10000);
        assertEquals("DayViewActivityManager", next.getClass().getSimpleName());
        RecyclerView list = next.findViewById(R.id.list);
        device.until(() -> list.getChildCount() > 1, 20000);
        // Back on DayViewActivityManager, the executed first row is disabled.
        assertFalse(list.getChildAt(0).isEnabled());
        Calendar now = Calendar.getInstance();
        int d = now.get(Calendar.DAY_OF_MONTH), m = now.get(Calendar.MONTH) + 1, y = now.get(Calendar.YEAR);
        Database db = new Database(device.app);
        db.open();
        assertNotEquals("", db.checkDoctorForToday(1021, d, m, y, 1, "8001"));
        // The first "~"-separated field of getQuantity is the stock left, expected to be 28 after
        // the 2 samples given. The doctor's own tally shows those 2.
        assertEquals("28", db.getQuantity(111, "Cardiol 10mg", m, y, "S").split("~")[0]);
        assertEquals("2", db.getQuantityForDoctor(1021, "1021-Dr Hamza Butt", 111, "Cardiol 10mg", m, y, "S").split("~")[0]);
        db.close();
        assertEquals("Executed", savedCall().get_issend());
    }

    @Test
    public void fusedUpdatesStopWithTheCallScreenAndResumeWithIt() {
        // The checks that location updates stop with the call screen and resume with it run inside
        // Device.stopAndRestart on the controller of the screen that opens.
        device.tap(dayView(), R.id.unplan);
        device.stopAndRestart(device.nextController());
    }

    @Test
    public void plannedJointVisitIsSavedForLater() {
        Activity dv = dayView();
        plan(dv, 1);
        assertEquals("Ali Raza", ((EditText) form.findViewById(R.id.sponame)).getText().toString());
        assertLocked(R.id.doc, "1001-Dr Ahmed Khan");
        sendWithoutSamples();
        confirmLocation();
        // The negative button on "Execute Call" starts a wait for a new position. Backing out of
        // that wait dialog cancels it, so the position sent afterwards must not produce a saved
        // call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        device.run(300);
        ShadowDialog.getLatestDialog().onBackPressed(); // no fix comes: the wait is cancelled, nothing is saved
        device.gps(31.5, 74.3);
        device.run(400);
        assertTrue(device.db(d -> d.getAllCallsObjectForCache("201")).isEmpty());
        sendWithoutSamples();
        confirmLocation();
        // execute presses the negative button for any label other than "Yes". This is the same
        // button as above, but here a position follows.
        execute("Save it for later");
        CallJsonToSend c = savedCall();
        assertEquals("UnExecuted", c.get_issend());
        assertEquals("8002", c.getIsPlannedZSM());
        assertEquals("1001-mio", c.getDocDetail());
        assertEquals("101", c.getJointVisitMioId());
        assertEquals("31.5", c.getLati());
        // A call saved for later is cached under "201" with the joint-visit details and the
        // position, and nothing is posted to UploadCallsDataZSM.
        assertTrue(device.server.received("UploadCallsDataZSM").isEmpty());
        Activity next = device.awaitNext(10000);
        RecyclerView list = next.findViewById(R.id.list);
        device.until(() -> list.getChildCount() > 1, 20000);
        device.run(500);
        // Row 1 of the reopened day view is the saved joint visit and shows "Saved".
        assertTrue(Device.texts(list.getChildAt(1)).contains("Saved"));
    }

    @Test
    public void failedUploadOffersTheDaysLog() throws Exception {
        plan(dayView(), 0);
        sendWithoutSamples();
        confirmLocation();
        // Stopping the device here makes the upload fail. The app then offers a dialog whose
        // positive button reads "Send", with exactly one log from the NawanLogs folder attached.
        device.stop();
        execute("Yes");
        device.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Send".equals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()), 20000);
        List<Uri> logs = device.reportedLogs();
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).getPath().contains("/NawanLogs/Logs_"));
    }

    // ---- the user's steps ----

    Activity dayView() {
        // The position is fed in only after start, and the list needs more than one child before a
        // row can be clicked.
        device.loggedInAsManager();
        Activity dv = device.start();
        device.gps(31.5, 74.3);
        RecyclerView list = dv.findViewById(R.id.list);
        device.until(() -> list.getChildCount() > 1, 20000);
        return dv;
    }

    void plan(Activity dv, int row) {
        ((RecyclerView) dv.findViewById(R.id.list)).getChildAt(row).performClick();
        // Clicking a planned row opens the call screen as a new activity, which awaitNext returns.
        opened(device.awaitNext(10000));
    }

    void unplanned(Activity dv) {
        opened(device.sheet(dv, R.id.unplan));
    }

    void opened(Activity a) {
        screen = a;
        // Each run gives the screen time to settle, first before the position is fed in and again
        // after, so the form reads the position. The form view is taken last.
        device.run(500);
        device.gps(31.5, 74.3);
        device.run(300);
        form = form(screen).getView();
    }

    void pick(int id, String label) {
        Spinner s = form.findViewById(id);
        // Matches by the item's toString and selects the first hit. A missing label fails the test
        // instead of leaving the old selection in place.
        for (int i = 0; i < s.getCount(); i++)
            if (label.equals(s.getItemAtPosition(i).toString())) {
                s.setSelection(i);
                device.run(200);
                return;
            }
        throw new AssertionError("no " + label);
    }

    void times(String st, String et) {
        pick(R.id.st, st);
        pick(R.id.et, et);
    }

    void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    void click(int id) {
        form.findViewById(id).performClick();
        device.run(200);
    }

    void send() {
        click(R.id.sendbutton);
    }

    /** Send without samples or gifts: the "Sample Alert" asks first. */
    void sendWithoutSamples() {
        send();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample Alert", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(300);
    }

    void confirmLocation() {
        AlertDialog map = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Location", shadowOf(map).getTitle().toString());
        map.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(300);
    }

    void execute(String button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Execute Call", shadowOf(d).getTitle().toString());
        // Any label but "Yes" maps to the negative button. The position is fed in after the click,
        // because the save-for-later path waits for one.
        d.getButton(button.equals("Yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        device.run(500);
        device.gps(31.5, 74.3);
    }

    void checkDoctor(RecyclerView docs, String name) {
        for (int i = 0; i < docs.getChildCount(); i++)
            if (Device.texts(docs.getChildAt(i)).contains(name)) {
                ((CheckBox) docs.getChildAt(i).findViewById(R.id.checkBox)).performClick();
                return;
            }
        // The failure message lists every visible text in the dialog's list, to show what was
        // offered instead.
        throw new AssertionError("no " + name + " in " + Device.texts(docs));
    }

    // ---- what the app did ----

    JSONObject uploaded() {
        // Waits up to 20 s for the first body posted to UploadCallsDataZSM, a JSON array, and
        // returns its first call.
        device.until(() -> !device.server.received("UploadCallsDataZSM").isEmpty(), 20000);
        try {
            return new JSONArray(device.server.received("UploadCallsDataZSM").get(0)).getJSONObject(0);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The call the screen stored in CallLogs, once it went back to the day view. */
    CallJsonToSend savedCall() {
        // The call is read only after the screen is finishing, and exactly one call must be cached
        // under "201".
        device.until(screen::isFinishing, 20000);
        List<CallJsonToSend> calls = device.db(d -> d.getAllCallsObjectForCache("201"));
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    int queuedPhotos() {
        return device.db(d -> d.getDummyImg("201").size());
    }

    void assertLocked(int id, String label) {
        Spinner s = form.findViewById(id);
        assertEquals(label, s.getSelectedItem().toString());
        // A locked field is a disabled spinner showing the given label.
        assertFalse(s.isEnabled());
    }

    static String today() {
        Calendar c = Calendar.getInstance();
        // Month and day are not zero-padded, so the seventh day of March gives "3/7/" followed by
        // the year, matching the form's date text.
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR);
    }

    static Frag_PlannedManager form(Activity a) {
        // Returns the first Frag_PlannedManager among the activity's support fragments, and fails
        // if there is none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof Frag_PlannedManager) return (Frag_PlannedManager) f;
        throw new AssertionError("no call form");
    }
}
