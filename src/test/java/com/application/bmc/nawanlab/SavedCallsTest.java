/*
 * Checks the Saved Calls screens of a rep and of a manager. Calls are written straight into the
 * device database in the shape the call screens store them. The screen is opened from the day
 * view's saved-data sheet, and its rows, filters, send and delete dialogs are driven. Rep and
 * manager differ in the employee id the calls are stored under (101 or 201), the screen class, and
 * the upload endpoint (UploadCallsData or UploadCallsDataZSM).
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ListView;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Application.MainApplication;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved Calls of the rep (SavedCalls) and of the manager (SavedCallsManager). */
@RunWith(AppTestRunner.class)
public class SavedCallsTest {
    Device device = new Device();
    /**
     * Set by savedCalls and fetched again after sending or deleting, so later reads use the view
     * the screen shows at that point; row and tap read it.
     */
    ListView list;

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void repSavedCallsShowTheirStateAndFilter() {
        device.loggedInAsRep();
        Activity dv = start();
        device.save(repCall("7001", "1001", "Dr Ahmed Khan", "UnExecuted"), repCall("No", "1003", "Dr Kamran Ali", "Executed"));
        Activity saved = savedCalls(dv);
        assertEquals("SavedCalls", saved.getClass().getSimpleName());
        assertEquals("Saved Calls", saved.getTitle().toString());
        assertTrue(row(0).containsAll(List.of("Dr Ahmed Khan", "Planned", "Single", "Is Send: UnExecuted")));
        assertTrue(row(1).containsAll(List.of("Dr Kamran Ali", "UnPlanned", "Is Send: Executed")));
        filter(saved, R.id.unplanned);
        assertEquals(1, list.getCount());
        assertTrue(row(0).contains("Dr Kamran Ali"));
        filter(saved, R.id.planned);
        assertEquals(1, list.getCount());
        assertTrue(row(0).contains("Dr Ahmed Khan"));
        filter(saved, R.id.all);
        assertEquals(2, list.getCount());
    }

    @Test
    public void managerSavedCallsShowTheirStateAndFilter() {
        device.loggedInAsManager();
        Activity dv = start();
        device.save(managerCall("8001", "1021-zsm", "1021-Dr Hamza Butt", "UnExecuted"), managerCall("No", "1011-mio", "1011-Dr Saad Malik", "Executed"));
        Activity saved = savedCalls(dv);
        assertEquals("SavedCallsManager", saved.getClass().getSimpleName());
        assertTrue(row(0).containsAll(List.of("1021-Dr Hamza Butt", "Planned", "Is Send: UnExecuted")));
        assertTrue(row(1).containsAll(List.of("1011-Dr Saad Malik", "UnPlanned", "Is Send: Executed")));
        filter(saved, R.id.unplanned);
        assertEquals(1, list.getCount());
        assertTrue(row(0).contains("1011-Dr Saad Malik"));
    }

    @Test
    public void repSendsAnUnsentCall() throws Exception {
        device.loggedInAsRep();
        Activity dv = start();
        device.save(repCall("7001", "1001", "Dr Ahmed Khan", "UnExecuted"));
        Activity saved = savedCalls(dv);
        tapAndConfirm(0);
        device.until(() -> "Call Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The upload's first object carries the saved plan id unchanged.
        assertEquals("7001", new JSONArray(device.server.received("UploadCallsData").get(0)).getJSONObject(0).getString("isPlanned"));
        // The list is fetched again after the send, before rows are read.
        list = saved.findViewById(R.id.list);
        assertTrue(row(0).contains("Is Send: Executed"));
        assertEquals("Executed", stored("101").get(0).get_issend());
        tap(0);
        // A call already marked Executed isn't sent again.
        assertEquals("Call Already Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managerSendsAnUnsentCall() throws Exception {
        device.loggedInAsManager();
        Activity dv = start();
        device.save(managerCall("8001", "1021-zsm", "1021-Dr Hamza Butt", "UnExecuted"));
        Activity saved = savedCalls(dv);
        tapAndConfirm(0);
        device.until(() -> "Call Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The manager's upload goes to its own endpoint, and docDetail keeps the code-role string
        // as saved.
        assertEquals("1021-zsm", new JSONArray(device.server.received("UploadCallsDataZSM").get(0)).getJSONObject(0).getString("docDetail"));
        list = saved.findViewById(R.id.list);
        assertTrue(row(0).contains("Is Send: Executed"));
        assertEquals("Executed", stored("201").get(0).get_issend());
    }

    @Test
    public void repCallInErrorIsDeletedOnConfirm() {
        device.loggedInAsRep();
        Activity dv = start();
        device.save(repCall("7001", "1001", "Dr Ahmed Khan", "Error"), repCall("No", "1003", "Dr Kamran Ali", "UnExecuted"));
        Activity saved = savedCalls(dv);
        deleteInError(saved, 0);
        assertEquals(1, stored("101").size());
        assertTrue(row(0).contains("Dr Kamran Ali"));
        tap(0);
        assertEquals("Dr Kamran Ali", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void managerCallInErrorIsDeletedOnConfirm() {
        device.loggedInAsManager();
        Activity dv = start();
        device.save(managerCall("8001", "1021-zsm", "1021-Dr Hamza Butt", "Error"), managerCall("No", "1011-mio", "1011-Dr Saad Malik", "UnExecuted"));
        Activity saved = savedCalls(dv);
        deleteInError(saved, 0);
        assertEquals(1, stored("201").size());
        assertTrue(row(0).contains("1011-Dr Saad Malik"));
        tap(0);
        assertEquals("1011-Dr Saad Malik", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void refusedCallStaysUnsent() {
        device.loggedInAsRep();
        Activity dv = start();
        CallJsonToSend old = repCall("No", "1003", "Dr Kamran Ali", "UnExecuted");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -5);
        old.setDate((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR));
        device.save(repCall("No", "1002", "Dr Nadia Iqbal", "UnExecuted"), old);
        savedCalls(dv);
        tapAndConfirm(0);
        device.until(() -> "Call with Selected Doctor Already Planned".equals(ShadowToast.getTextOfLatestToast()), 20000);
        tapAndConfirm(1);
        device.until(() -> "Call with Selected Doctor cannot be done previous days not allowed".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("UnExecuted", stored("101").get(0).get_issend());
        assertEquals("UnExecuted", stored("101").get(1).get_issend());
        assertTrue(row(0).contains("Is Send: UnExecuted"));
    }

    @Test
    public void sendIsRefusedWhileTheBackgroundUploadRunsOrOffline() {
        device.loggedInAsManager();
        Activity dv = start();
        device.save(managerCall("8001", "1021-zsm", "1021-Dr Hamza Butt", "UnExecuted"));
        savedCalls(dv);
        // commit writes the flag before the tap, so the screen sees a background upload running.
        service().edit().putBoolean("isServiceSendingData", true).commit();
        tap(0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Syncing", shadowOf(d).getTitle().toString());
        assertEquals("Please try again Back Ground Process Going On", shadowOf(d).getMessage().toString());
        service().edit().putBoolean("isServiceSendingData", false).commit();
        // With the flag cleared but no connection, the confirmation ends in a message and nothing
        // reaches the server.
        device.offline();
        tapAndConfirm(0);
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(device.server.received("UploadCallsDataZSM").isEmpty());
        assertEquals("UnExecuted", stored("201").get(0).get_issend());
    }

    @Test
    public void failedManagerUploadOffersTheDaysLog() {
        device.loggedInAsManager();
        Activity dv = start();
        device.save(managerCall("8001", "1021-zsm", "1021-Dr Hamza Butt", "UnExecuted"));
        savedCalls(dv);
        // Stopping the device before the tap makes the upload fail. The dialog then offers "Send",
        // and exactly one log file under NawanLogs is reported.
        device.stop();
        tapAndConfirm(0);
        device.until(() -> "Send".equals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()), 20000);
        List<Uri> logs = device.reportedLogs();
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).getPath().contains("/NawanLogs/Logs_"));
    }

    // ---- the user's steps ----

    Activity start() {
        Activity dv = device.start();
        // Gives the day view a GPS reading and 2000 ms to settle before calls are saved and the
        // sheet is opened.
        device.gps(31.5, 74.3);
        device.run(2000);
        return dv;
    }

    /** Day view → bottom sheet "Saved Data" → " Saved Calls ". */
    Activity savedCalls(Activity dv) {
        Activity saved = device.savedData(dv, 0);
        device.run(300);
        list = saved.findViewById(R.id.list);
        return saved;
    }

    void filter(Activity saved, int radio) {
        saved.findViewById(radio).performClick();
        device.run(300);
    }

    void tap(int pos) {
        device.run(200);
        // Clicks by position with no view, so the row doesn't have to be laid out.
        list.performItemClick(null, pos, pos);
        device.run(300);
    }

    void tapAndConfirm(int pos) {
        tap(pos);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Every send starts with this confirmation; its positive button goes on to the send or to
        // the next prompt.
        assertEquals("Are you sure you want to execute this call now ?", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(300);
    }

    /**
     * A call in Error state passes through the same execute confirmation before the delete prompt
     * appears.
     */
    void deleteInError(Activity saved, int pos) {
        tapAndConfirm(pos);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this call now ?", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(300);
        list = saved.findViewById(R.id.list);
    }

    List<String> row(int pos) {
        device.run(200);
        // Builds a fresh view for the row from the adapter instead of reading a laid-out child, so
        // any position can be read.
        return Device.texts(list.getAdapter().getView(pos, null, list));
    }

    android.content.SharedPreferences service() {
        // The preference file where the background upload flag "isServiceSendingData" is kept.
        return device.app.getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
    }

    // ---- calls saved on the device, as the call screens store them ----

    CallJsonToSend repCall(String plan, String doc, String name, String state) {
        // A call stored under employee id 101; state becomes get_issend as the list shows it.
        return Device.call(plan, doc, name, state, "101", "LHR-T1");
    }

    CallJsonToSend managerCall(String plan, String doc, String name, String state) {
        // Manager calls also carry the plan in the ZSM field and a joint-visit id of "0".
        CallJsonToSend c = Device.call(plan, doc, name, state, "201", "LHR-Z1");
        c.setIsPlannedZSM(plan);
        c.setJointVisitMioId("0");
        return c;
    }

    List<CallJsonToSend> stored(String empid) {
        // The result is copied into a new list inside the device.db call before it is returned.
        return device.db(d -> new ArrayList<>(d.getAllCallsObjectForCache(empid)));
    }
}
