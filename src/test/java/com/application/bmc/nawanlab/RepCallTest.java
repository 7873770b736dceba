/*
 * Drives the call screen end to end under Robolectric. Each test logs in a rep through Device and
 * opens the day view. It reaches the call form from a plan row or from the unplanned sheet, fills
 * spinners and text fields, and walks the send, map and execute dialogs. Results are checked in
 * three places: the toasts and dialogs shown, the bodies Device.server recorded for
 * UploadCallsData, and rows read back through Database. The helpers share one Device and wait with
 * device.run or device.until after each tap, so the next dialog or list state is in place before
 * it is read.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_NewDoc;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Survey;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.SavedCalls.SavedCalls;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RepCallTest {
    /**
     * Coordinates fed to the GPS by the helpers. Tests look for them in the map dialog's message
     * and in the uploaded latitude. awaitFix feeds LAT + 0.001 instead, so a saved call holding
     * that latitude shows its position was read after confirming.
     */
    static final double LAT = 31.5204, LNG = 74.3587;
    /**
     * JUnit makes a new instance for every test method, so each test gets its own Device, with its
     * own app and server recording.
     */
    Device device = new Device();
    Calendar now = Calendar.getInstance();
    /**
     * Today's date as the form writes it. The month gets +1 because Calendar.MONTH counts from 0,
     * and the ints are joined with no padding, so the 5th of March reads 3/5/yyyy.
     */
    int day = now.get(Calendar.DAY_OF_MONTH), month = now.get(Calendar.MONTH) + 1, year = now.get(Calendar.YEAR);

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so a device left running can't leak into
        // the next test.
        device.stop();
    }

    @Test
    public void plannedCallOpensWithThePlan() {
        // Row 0 of the day view is the first plan. Its doctor, activity, times, today's date and
        // objective must already be in the form.
        View f = form(openPlan(0));
        assertEquals("1001-Dr Ahmed Khan", selected(f, R.id.doc));
        assertEquals("Doctor Call", selected(f, R.id.activityType));
        assertEquals("9:00:00", selected(f, R.id.st));
        assertEquals("9:30:00", selected(f, R.id.et));
        assertEquals(month + "/" + day + "/" + year, text(f, R.id.dcrdt));
        assertEquals("Detail Cardiol 20mg", text(f, R.id.planObjective));
        // A count above one shows the first product spinner was loaded with entries beyond its
        // first.
        assertTrue(((Spinner) f.findViewById(R.id.p1)).getCount() > 1);
        // A planned call arrives with its doctor and activity spinners disabled, so neither can be
        // changed.
        assertFalse(f.findViewById(R.id.doc).isEnabled());
        assertFalse(f.findViewById(R.id.activityType).isEnabled());
    }

    @Test
    public void unplannedCallWithEverythingPickedIsUploaded() {
        // Sets the device to the afternoon; the executionDateTime check further down expects an
        // hour of 13 or later.
        device.afternoon();
        Activity call = openUnplanned(dayView());
        View f = form(call);
        // Back-dates the call by one day. The expected text is rebuilt from the returned Calendar
        // with the same 1-based, unpadded month/day/year form.
        Calendar y = pickDate(f, -1);
        String date = (y.get(Calendar.MONTH) + 1) + "/" + y.get(Calendar.DAY_OF_MONTH) + "/" + y.get(Calendar.YEAR);
        assertEquals(date, text(f, R.id.dcrdt));
        pick(f, R.id.activityType, "Joint Visit");
        pick(f, R.id.st, "11:00:00");
        pick(f, R.id.et, "11:30:00");
        pick(f, R.id.doctorBricks, "Model Town");
        // Choosing the brick narrows the doctor spinner to three entries.
        assertEquals(3, ((Spinner) f.findViewById(R.id.doc)).getCount());
        pick(f, R.id.doc, "Dr Kamran Ali");
        pick(f, R.id.p1, "Pedicef");
        pick(f, R.id.p2, "Cardiol");
        pick(f, R.id.p3, "Gastrol");
        pick(f, R.id.s1, "Cardiol 10mg");
        type(f, R.id.sq1, "3");
        pick(f, R.id.gift, "Pen");
        type(f, R.id.giftQuantity, "2");
        pick(f, R.id.callStatus, "Commitment");
        type(f, R.id.note, "Asked for literature");
        ((CheckBox) f.findViewById(R.id.flm)).setChecked(true);
        confirmLocation(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        device.awaitNext(20000);
        String sent = device.server.received("UploadCallsData").get(0);
        // Each pair is matched as a substring of the raw body, so field order in the JSON doesn't
        // matter. An unplanned call carries isPlanned "No", and a single-doctor call carries
        // callType 0.
        for (String kv : new String[]{"\"isPlanned\":\"No\"", "\"date\":\"" + date + "\"", "\"docDetail\":\"1003\"", "\"activity\":\"2\"",
                "\"startTime\":\"11:00:00\"", "\"endTime\":\"11:30:00\"", "\"product1\":\"12\"", "\"product2\":\"11\"", "\"product3\":\"13\"", "\"sample1\":\"111\"",
                "\"sampleQty1\":\"3\"", "\"gift\":\"21\"", "\"giftQty\":\"2\"", "\"jvflm\":\"true\"", "\"callNotes\":\"Asked for literature\"",
                "\"ComplainID\":\"2\"", "\"callType\":\"0\""})
            assertTrue(kv + " in " + sent, sent.contains(kv));
        // The regex keeps only the executionDateTime value, and (?s) lets the dot cross line
        // breaks in the body. Device.hour then reads the hour from that value.
        assertTrue(sent, Device.hour(sent.replaceAll("(?s).*\"executionDateTime\":\"([^\"]*)\".*", "$1")) >= 13);
        Database db = db();
        // the doctor's count of the month goes on from the synced history (2 of Cardiol 10mg) under "code-name"
        int m = y.get(Calendar.MONTH) + 1;
        // The month count is 2 from history plus the 3 just given, so 5 while yesterday is in the
        // current month. On the 1st, yesterday falls in the previous month, so only the 3 from
        // this call count and "3~" is expected.
        assertEquals((m == month ? 5 : 3) + "~", db.getQuantityForDoctor(1003, "1003-Dr Kamran Ali", 111, "Cardiol 10mg", m, y.get(Calendar.YEAR), "S"));
        db.close();
    }

    @Test
    public void sendChecksEachWithItsMessage() {
        Activity call = openUnplanned(dayView());
        View f = form(call);
        LocationManager lm = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        // With location services off, send stops at an alert before any field is checked.
        shadowOf(lm).setLocationEnabled(false);
        send(f);
        assertEquals("Location Services Not Active", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(lm).setLocationEnabled(true);
        device.gps(LAT, LNG);
        assertSendSays(f, "Please Select Call Type");
        pick(f, R.id.activityType, "Doctor Call");
        assertSendSays(f, "Provide Start time of the call");
        pick(f, R.id.st, "10:00:00");
        // Because the end time is filled in from the start time, the end-time check is never
        // reached here.
        assertEquals("10:15:00", selected(f, R.id.et)); // the end time follows, so "Provide End time of the call" can't come
        // A date one day ahead is refused.
        pickDate(f, 1);
        assertSendSays(f, "Due to Date Unable to Process this call");
        pickDate(f, -3); // the data allows 2 days back
        assertSendSays(f, "Due to Date Unable to Process this call");
        pickDate(f, 0);
        assertSendSays(f, "Select Doctor to proceed call");
        // Switching to group mode with nobody ticked still fails the doctor check. Toasts are
        // reset first, so the matching message is known to come from this send and not the earlier
        // one.
        f.findViewById(R.id.group).performClick(); // no doctor ticked yet
        ShadowToast.reset();
        assertSendSays(f, "Select Doctor to proceed call");
        f.findViewById(R.id.single).performClick();
        pick(f, R.id.doc, "Dr Nadia Iqbal");
        Database db = db();
        // Records this doctor as already called today straight in the database, so the next send
        // hits the once-a-day rule.
        db.insertDoctorForToday(1002, day, month, year, 1, "No");
        db.close();
        assertSendSays(f, "Call with Selected Doctor Has been done for today");
        pick(f, R.id.doc, "Dr Ahmed Khan");
        // A sample the rep holds no stock of is refused by name.
        pick(f, R.id.s1, "Gastrol");
        type(f, R.id.sq1, "1");
        assertSendSays(f, "Product 1 : Selected Sample not issued");
        pick(f, R.id.s1, "Cardiol 20mg");
        // 31 is more than the rep holds of this sample, so the quantity check fails.
        type(f, R.id.sq1, "31");
        assertSendSays(f, "Product 1 : Insufficient Sample Quantity");
        type(f, R.id.sq1, "1");
        pick(f, R.id.gift, "Calendar");
        type(f, R.id.giftQuantity, "1");
        assertSendSays(f, "Gift  : Selected Gift not issued");
        pick(f, R.id.gift, "Notepad");
        // 11 is more than the notepad stock, while picking a gift the rep doesn't hold fails on
        // the line above.
        type(f, R.id.giftQuantity, "11");
        assertSendSays(f, "Gift  : Insufficient Gift Quantity");
        // With no gift and an empty sample quantity, the checks pass as far as the first dialog.
        // The empty quantity is refused only once that dialog is confirmed.
        pick(f, R.id.gift, "Select Gift");
        type(f, R.id.sq1, "");
        send(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Samples or gift quantity can't be 0 or empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoIsAttachedCompressedAndRemovedWithALongPress() throws Exception {
        Activity call = openPlan(0);
        View f = form(call);
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        // A snapshot of the pictures folder, so the screen's new JPEG_ file can be told apart from
        // files already there.
        List<File> had = java.util.Arrays.asList(pictures.listFiles());
        f.findViewById(R.id.imageCapture).performClick();
        Intent camera = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Takes the only JPEG_ file not in the snapshot; if none was created, indexing [0] throws.
        File shot = pictures.listFiles((d, n) -> n.startsWith("JPEG_") && !had.contains(new File(d, n)))[0];
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(2000, 1500, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        }
        long before = shot.length();
        shadowOf(call).receiveResult(camera, Activity.RESULT_OK, new Intent());
        RecyclerView images = f.findViewById(R.id.recycler_views);
        device.until(() -> images.getChildCount() == 1, 10000);
        // A size below the quality-100 original shows the screen recompressed the image in place.
        assertTrue(shot.exists() && shot.length() < before);
        Database db = db();
        assertEquals(1, db.getDummyImg("101").size());
        db.close();
        images.getChildAt(0).performLongClick();
        device.run(200);
        assertEquals(0, images.getAdapter().getItemCount());
        db = db();
        assertEquals(0, db.getDummyImg("101").size());
        db.close();
    }

    @Test
    public void locationIsConfirmedOnTheMapBeforeTheExecuteDialog() {
        // A planned call with its default fields raises "Sample Alert" first. Confirming it opens
        // a map dialog that shows the GPS coordinates, and confirming that opens the execute
        // dialog.
        View f = form(openPlan(0));
        send(f);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Sample Alert", shadowOf((AlertDialog) alert).getTitle().toString());
        button(alert, DialogInterface.BUTTON_POSITIVE);
        Dialog map = ShadowDialog.getLatestDialog();
        String shown = shadowOf((AlertDialog) map).getMessage().toString();
        assertTrue(shown, shown.contains(String.valueOf(LAT)) && shown.contains(String.valueOf(LNG)));
        button(map, DialogInterface.BUTTON_POSITIVE);
        Dialog exe = ShadowDialog.getLatestDialog();
        assertEquals("Execute Call", shadowOf((AlertDialog) exe).getTitle().toString());
        assertEquals("Are you sure you want to execute this call ? ", shadowOf((AlertDialog) exe).getMessage().toString());
    }

    @Test
    public void uploadNowSendsTheCallAndMarksThePlanExecuted() {
        View f = form(openPlan(0));
        Database db = db();
        // Quantities come back as a count followed by "~"; the part before "~" is the stock.
        // Reading it first lets the deduction be checked: 30 in stock leaves "28~" after giving 2.
        int stock = Integer.parseInt(db.getQuantity(111, "Cardiol 10mg", month, year, "S").split("~")[0]);
        db.close();
        pick(f, R.id.s1, "Cardiol 10mg");
        type(f, R.id.sq1, "2");
        pick(f, R.id.gift, "Pen");
        type(f, R.id.giftQuantity, "1");
        confirmLocation(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Uploading returns to the day view, which awaitNext waits for.
        Activity dv = device.awaitNext(20000);
        assertTrue(dv instanceof DayViewActivity);
        List<String> got = device.server.received("UploadCallsData");
        assertEquals(1, got.size());
        // isPlanned carries the plan's id for a planned call, and callActivityName carries the
        // activity's label.
        for (String kv : new String[]{"\"isPlanned\":\"7001\"", "\"docDetail\":\"1001\"", "\"sample1\":\"111\"", "\"sampleQty1\":\"2\"",
                "\"gift\":\"21\"", "\"giftQty\":\"1\"", "\"latitude\":\"" + LAT + "\"", "\"callActivityName\":\"Doctor Call\""})
            assertTrue(kv, got.get(0).contains(kv));
        db = db();
        assertEquals((stock - 2) + "~", db.getQuantity(111, "Cardiol 10mg", month, year, "S"));
        assertEquals("2~", db.getQuantityForDoctor(1001, "1001-Dr Ahmed Khan", 111, "Cardiol 10mg", month, year, "S"));
        // Lookup by plan id "7001" finds the record made for the executed plan.
        assertFalse(db.checkDoctorForToday(1001, day, month, year, 1, "7001").isEmpty());
        assertEquals("Executed", db.getCacheData(month + "/" + day + "/" + year).get(0).getType());
        CallJsonToSend logged = db.getAllCallsObjectForCache("101").get(0);
        db.close();
        assertEquals("Executed", logged.get_issend());
        RecyclerView list = dv.findViewById(R.id.list);
        // Waits for more than one laid-out row before reading row 0.
        device.until(() -> list.getChildCount() > 1, 20000);
        assertEquals("1", ((TextView) dv.findViewById(R.id.numb_executePlan)).getText().toString());
        // The executed plan's row is disabled, so it can't be opened again.
        assertFalse(list.getChildAt(0).isEnabled());
    }

    @Test
    public void serverRefusalIsShownAndNothingIsStored() {
        Activity call = openUnplanned(dayView());
        View f = form(call);
        pick(f, R.id.activityType, "Doctor Call");
        pick(f, R.id.st, "15:00:00");
        pick(f, R.id.doc, "Dr Nadia Iqbal"); // planned for today (7002), not yet executed
        confirmLocation(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        device.until(() -> "Call with Selected Doctor Already Planned".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(1, device.server.received("UploadCallsData").size());
        // next() returning null means no new screen was started.
        assertTrue(device.next() == null && !call.isFinishing());
        Database db = db();
        assertTrue(db.getAllCallsObjectForCache("101").isEmpty());
        assertTrue(db.checkDoctorForToday(1002, day, month, year, 1).isEmpty());
        db.close();
    }

    @Test
    public void offlineGroupCallIsSavedForLaterAndListedInSavedCalls() {
        Activity dv = dayView();
        Activity call = openUnplanned(dv);
        View f = form(call);
        Frag_NewDoc newDoc = page(call, Frag_NewDoc.class);
        View nd = newDoc.getView();
        pick(nd, R.id.customertype, "Hospital");
        pick(nd, R.id.city, "Lahore");
        type(nd, R.id.ed_doc_name, "Dr Zara Haq");
        type(nd, R.id.ed_doc_phone_num, "03009998887");
        nd.findViewById(R.id.sendbutton).performClick();
        pick(f, R.id.activityType, "Doctor Call");
        pick(f, R.id.st, "12:00:00");
        pick(f, R.id.et, "12:30:00");
        f.findViewById(R.id.group).performClick();
        f.findViewById(R.id.doc_multi).performClick();
        // Lets the multi-select dialog opened by the tap appear before it is searched.
        device.run(200);
        Dialog pickDoctors = ShadowDialog.getLatestDialog();
        tick(pickDoctors, "Dr Kamran Ali");
        tick(pickDoctors, "Dr Fatima Noor");
        button(pickDoctors, DialogInterface.BUTTON_POSITIVE);
        // The field lists the ticked doctors in display order; docDetail below holds their codes
        // in that same order.
        assertEquals("Dr Fatima Noor,Dr Kamran Ali", text(f, R.id.doc_multi));
        // Going offline before confirming turns the execute path into a local save; the empty
        // server record checks that.
        device.offline();
        confirmLocation(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The offline save goes on only after a new location reading, which awaitFix keeps
        // feeding.
        Activity back = awaitFix();
        assertTrue(back instanceof DayViewActivity);
        assertTrue(device.server.received("UploadCallsData").isEmpty());
        Database db = db();
        CallJsonToSend saved = db.getAllCallsObjectForCache("101").get(0);
        assertFalse(db.checkDoctorForToday(1004, day, month, year, 1).isEmpty());
        db.close();
        assertEquals("UnExecuted", saved.get_issend());
        assertEquals("1004,1003", saved.getDocDetail());
        // A group call stores callType "1", where a single-doctor call sends "0".
        assertEquals("1", saved.getCallType());
        // The stored latitude equals the value awaitFix feeds, not the one set on opening.
        assertEquals(String.valueOf(LAT + 0.001), saved.getLati());
        assertTrue(saved.getDoctorDetailsJson(), saved.getDoctorDetailsJson().contains("Dr Zara Haq"));
        Activity savedCalls = device.savedData(back, 0);
        assertTrue(savedCalls instanceof SavedCalls);
        device.run(300);
        List<String> shown = Device.texts(savedCalls.findViewById(R.id.list));
        assertTrue(shown.toString(), shown.contains("Dr Fatima Noor,Dr Kamran Ali") && shown.contains("Is Send: UnExecuted"));
    }

    @Test
    public void fusedUpdatesStopWithTheCallScreenAndResumeWithIt() {
        // The test only supplies the unplanned call screen's controller; its checks are made
        // inside Device.stopAndRestart.
        device.tap(dayView(), R.id.unplan);
        device.stopAndRestart(device.nextController());
    }

    @Test
    public void saveItForLaterKeepsThePlannedCallOnTheDevice() {
        // Row 1 is the second plan. The execute dialog's negative button saves the call on the
        // device instead of uploading it.
        View f = form(openPlan(1));
        Database db = db();
        String stock = db.getQuantity(112, "Cardiol 20mg", month, year, "S"), gifts = db.getQuantity(22, "Notepad", month, year, "G");
        db.close();
        pick(f, R.id.s1, "Cardiol 20mg");
        type(f, R.id.sq1, "1");
        pick(f, R.id.gift, "Notepad"); // no gift quantity typed: no gift is counted
        confirmLocation(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        device.run(300);
        ShadowDialog.getLatestDialog().onBackPressed(); // no fix comes: the wait is cancelled, nothing is saved
        // A reading that arrives after the cancelled wait must not save the call late.
        device.gps(LAT, LNG);
        device.run(400);
        assertTrue(device.db(d -> d.getAllCallsObjectForCache("101")).isEmpty());
        confirmLocation(f);
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Activity dv = awaitFix();
        assertTrue(device.server.received("UploadCallsData").isEmpty());
        db = db();
        CallJsonToSend saved = db.getAllCallsObjectForCache("101").get(0);
        // Saving still takes the given sample out of stock.
        assertEquals((Integer.parseInt(stock.split("~")[0]) - 1) + "~", db.getQuantity(112, "Cardiol 20mg", month, year, "S"));
        assertEquals(gifts, db.getQuantity(22, "Notepad", month, year, "G"));
        db.close();
        assertEquals("UnExecuted", saved.get_issend());
        assertEquals("7002", saved.getIsPlanned());
        // With no quantity typed, the gift quantity is stored as "0".
        assertEquals("0", saved.getGiftQty());
        assertEquals("Doctor Call", saved.getCallActivityName());
        RecyclerView list = dv.findViewById(R.id.list);
        device.until(() -> list.getChildCount() > 1, 20000);
        // Row 1 of the day view now reads "Saved".
        assertTrue(Device.texts(list.getChildAt(1)).contains("Saved"));
    }

    @Test
    public void inCallSurveyAndNewDoctorAreSentWithTheCall() throws Exception {
        Activity call = openPlan(0); // the e-detailing pages: EDetailingTest.whatWasShownGoesOutWithTheCallAndIsCleared
        View sv = page(call, Frag_Survey.class).getView();
        pick(sv, R.id.sector, "Prescription Habits");
        pick(sv, R.id.doc, "Dr Ahmed Khan");
        sv.findViewById(R.id.question_multi).performClick();
        device.run(200);
        Dialog questions = ShadowDialog.getLatestDialog();
        tick(questions, "How often do you prescribe Cardiol?");
        button(questions, DialogInterface.BUTTON_POSITIVE);
        // The answer spinner is created at run time inside parentLinear, so it is found by type
        // and set to position 1.
        Device.find(sv.findViewById(R.id.parentLinear), Spinner.class).setSelection(1);
        device.run(100);
        sv.findViewById(R.id.button).performClick();
        assertEquals("Survey save successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) sv.findViewById(R.id.sector)).getSelectedItemPosition()); // ready for the next
        View nd = page(call, Frag_NewDoc.class).getView();
        pick(nd, R.id.customertype, "Doctor");
        pick(nd, R.id.city, "Karachi");
        type(nd, R.id.ed_doc_name, "Dr Omar Farooq");
        type(nd, R.id.ed_doc_phone_num, "03001112223");
        nd.findViewById(R.id.sendbutton).performClick();
        confirmLocation(form(call));
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        device.awaitNext(20000);
        JSONObject sent = new JSONArray(device.server.received("UploadCallsData").get(0)).getJSONObject(0);
        JSONObject survey = new JSONArray(sent.getString("surveyFormJson")).getJSONObject(0);
        assertEquals("1", survey.getString("formid"));
        assertEquals("1001", survey.getString("CustId"));
        // The answer at position 1 goes out as AnswerId 111, tied to the doctor's code 1001 and
        // form 1.
        assertEquals("111", new JSONArray(survey.getString("QuestionObject")).getJSONObject(0).getString("AnswerId"));
        JSONObject doctor = new JSONArray(sent.getString("DoctorDetailsJson")).getJSONObject(0);
        assertEquals("Dr Omar Farooq", doctor.getString("name"));
        assertEquals("03001112223", doctor.getString("mobile1"));
    }

    // ---- helpers ----

    /** Waits for the call screen's worker to get its fix (the GPS reports every half second) and to open the day view. */
    Activity awaitFix() {
        // A one-slot array lets the lambda hand out the activity it found.
        Activity[] a = new Activity[1];
        device.until(() -> {
            // Feeds a new reading on every poll, offset by 0.001 from the opening position, and
            // gives it 400 ms before looking for the next screen.
            device.gps(LAT + 0.001, LNG);
            device.run(400);
            return (a[0] = device.next()) != null;
        }, 20000);
        return a[0];
    }

    /** Picks today + days with the calendar icon's date picker. */
    Calendar pickDate(View form, int days) {
        Calendar c = Calendar.getInstance();
        // The offset is added to today's date, so -1 is yesterday and crossing a month or year
        // boundary is handled by Calendar.
        c.add(Calendar.DAY_OF_MONTH, days);
        form.findViewById(R.id.calenderdcr).performClick();
        device.run(200);
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        return c;
    }

    /**
     * Reads the latest toast. A stale toast with the same text would also pass, which is why
     * sendChecksEachWithItsMessage resets toasts before repeating a message.
     */
    void assertSendSays(View form, String message) {
        send(form);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the adapter holds more than one item and more than one row is laid out, so rows
     * 0 and 1 can be clicked.
     */
    Activity dayView() {
        device.loggedInAsRep();
        Activity dv = device.start();
        device.gps(LAT, LNG);
        RecyclerView list = dv.findViewById(R.id.list);
        device.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1, 20000);
        return dv;
    }

    /** Starts the rep's day view and taps plan row i; returns the call screen it opens. */
    Activity openPlan(int i) {
        // i is the index of a laid-out child view, not an adapter position.
        RecyclerView list = dayView().findViewById(R.id.list);
        list.getChildAt(i).performClick();
        return callScreen(device.next());
    }

    Activity openUnplanned(Activity dv) {
        return callScreen(device.sheet(dv, R.id.unplan));
    }

    /**
     * Lets the screen set up for 300 ms, then gives it a GPS reading before the form is used.
     */
    Activity callScreen(Activity call) {
        assertTrue(call instanceof ExePlannedActivity);
        device.run(300);
        device.gps(LAT, LNG);
        return call;
    }

    /** Sends a form whose checks pass, confirms the position on the map; the "Execute Call" dialog is then the latest. */
    void confirmLocation(View form) {
        send(form);
        Dialog d = ShadowDialog.getLatestDialog();
        // Only some forms raise "Sample Alert" (a planned call with no sample picked did earlier).
        // It is confirmed when present, so the same helper serves both cases.
        if (d != null && "Sample Alert".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) button(d, DialogInterface.BUTTON_POSITIVE);
        // Confirms the position on the map dialog; the execute dialog must follow.
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Execute Call", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    void send(View form) {
        form.findViewById(R.id.sendbutton).performClick();
        // Gives the click's work 200 ms, so its toast or dialog is in place before the caller
        // reads it.
        device.run(200);
    }

    /** Ticks the row of a multi-check dialog whose text holds the label. */
    void tick(Dialog d, String label) {
        // Only rows currently laid out are searched, and the first one whose text contains the
        // label is ticked. A row that isn't laid out ends in the "not listed" error.
        RecyclerView rv = d.findViewById(R.id.list_multiselect);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.textView)).getText().toString().contains(label)) {
                rv.getChildAt(i).findViewById(R.id.checkBox).performClick();
                return;
            }
        throw new AssertionError(label + " not listed");
    }

    /**
     * Callers must close every Database opened here, as the tests do after each read.
     */
    Database db() {
        Database db = new Database(device.app);
        db.open();
        return db;
    }

    /** A page of the call screen, looked for also among the pages' own child fragments. */
    static <T extends Fragment> T page(Activity a, Class<T> type) {
        // Breadth-first search: each fragment's children are appended to the list while it is
        // walked, so pages nested in other pages are reached, and the first match wins.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View form(Activity a) {
        return page(a, Frag_Planned.class).getView();
    }

    static String selected(View form, int id) {
        // Null when the spinner has nothing selected.
        Object o = ((Spinner) form.findViewById(id)).getSelectedItem();
        return o == null ? null : o.toString();
    }

    static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * The first item whose text contains the label wins. For example, "Cardiol" picks whichever
     * Cardiol entry is listed first.
     */
    void pick(View form, int id, String text) {
        Spinner s = form.findViewById(id);
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).toString().contains(text)) {
                s.setSelection(i);
                device.run(100);
                return;
            }
        throw new AssertionError(text + " not in " + s.getCount() + " items");
    }

    static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Dialogs here may be a framework AlertDialog or a support-library one. Any other Dialog fails
     * the cast.
     */
    void button(Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        device.run(200);
    }
}
