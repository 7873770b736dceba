/*
 * Robolectric tests of the attendance screen opened from the day view's bottom sheet. Each test
 * drives the UI through a Device fixture and feeds it a GPS fix. It then checks the toast text,
 * the rows read back through Database.getAllAtt, and the setAttendance requests the fixture's
 * server recorded. The helpers open the screen, pick a type by label and press a dialog button,
 * then wait up to ten seconds for a toast. tearDown stops the fixture after every test.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.application.bmc.nawanlab.Activities.Attendance.Att_Model;
import com.application.bmc.nawanlab.Activities.Attendance.AttendanceActivity;
import com.application.bmc.nawanlab.Activities.Database;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AttendanceTest {
    /**
     * JUnit makes one instance per test method, so every test gets a fresh fixture.
     */
    Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void attendanceIsSentAndEachReplyActedOn() {
        Activity a = open(dayView());
        Spinner type = a.findViewById(R.id.type);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < type.getCount(); i++) types.add(type.getItemAtPosition(i).toString());
        // The order matters: a later test selects Day Start by index 1.
        assertEquals(List.of("Select Type", "Day Start", "Meeting Start", "Meeting End", "Leave", "Training"), types);
        ((EditText) a.findViewById(R.id.desc)).setText("Reached office");
        // Training is answered with a refusal and leaves no row, since only three rows exist at
        // the end.
        assertEquals("Unable to save this AttendanceActivity type", send(a, "Training", AlertDialog.BUTTON_POSITIVE));
        assertEquals("Saved Successfully", send(a, "Day Start", AlertDialog.BUTTON_POSITIVE));
        // A successful save returns to a fresh day view, so the screen is reopened from it before
        // the next send.
        a = open(device.awaitNext(5000));
        assertEquals("Meeting AttendanceActivity marked", send(a, "Day Start", AlertDialog.BUTTON_POSITIVE));
        assertEquals("Saved Successfully", send(a, "Meeting Start", AlertDialog.BUTTON_POSITIVE));
        a = open(device.awaitNext(5000));
        assertEquals("Already Meeting AttendanceActivity marked", send(a, "Meeting Start", AlertDialog.BUTTON_POSITIVE));
        assertEquals("Saved Successfully", send(a, "Leave", AlertDialog.BUTTON_POSITIVE));
        a = open(device.awaitNext(5000));
        assertEquals("Already leave marked", send(a, "Meeting End", AlertDialog.BUTTON_POSITIVE));

        List<Att_Model> saved = stored();
        assertEquals(3, saved.size());
        Att_Model day = saved.get(0);
        assertEquals("101|Day Start|1|Executed|31.52|74.35|Reached office",
                String.join("|", day.empid, day.type, day.typeid, day.status, day.lat, day.lng, day.description));
        // All seven sends reach the server, refused ones included, so each refusal text is driven
        // by the server's reply.
        assertEquals(7, device.server.received("setAttendance").size());
        // Index 1 is the accepted Day Start request, which must carry the fix's latitude as a
        // string.
        assertTrue(device.server.received("setAttendance").get(1).contains("\"lat\":\"31.52\""));
    }

    @Test
    public void attendanceNeedsATypeAndLocation() {
        Activity a = open(dayView());
        // No type is chosen yet, so this tap is expected to stop at the type toast.
        a.findViewById(R.id.sendbutton).performClick();
        assertEquals("Provide AttendanceActivity Type", ShadowToast.getTextOfLatestToast());
        shadowOf((LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        a.findViewById(R.id.sendbutton).performClick();
        assertEquals("Location Services Not Active", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Neither refusal may reach the server.
        assertEquals(0, device.server.received("setAttendance").size());
    }

    @Test
    public void attendanceSavedForLaterOrOfflineIsStoredUnsentAfterAFix() {
        Activity a = open(dayView());
        ((Spinner) a.findViewById(R.id.type)).setSelection(1);
        a.findViewById(R.id.sendbutton).performClick();
        // The negative button takes the local-save path, as the later Day Start send shows; no fix
        // has arrived yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.run(300);
        ShadowDialog.getLatestDialog().onBackPressed(); // no fix comes: the wait is cancelled, nothing is saved
        device.gps(31.52, 74.35);
        device.run(300);
        // A fix that arrives after the wait was cancelled must not save the pending row.
        assertTrue(stored().isEmpty());
        assertEquals("This Saved in your Local Database", send(a, "Day Start", AlertDialog.BUTTON_NEGATIVE));
        a = open(device.awaitNext(5000));
        // Offline, the positive button also falls back to the local save, and the screen returns
        // to DayViewActivity.
        device.offline();
        assertEquals("This Saved in your Local Database", send(a, "Meeting Start", AlertDialog.BUTTON_POSITIVE));
        assertEquals("DayViewActivity", device.awaitNext(5000).getClass().getSimpleName());
        List<Att_Model> saved = stored();
        // Both the saved-for-later row and the offline row stay UnExecuted, and the first row
        // keeps the fix.
        assertEquals("Day Start|UnExecuted|31.52|74.35", String.join("|", saved.get(0).type, saved.get(0).status, saved.get(0).lat, saved.get(0).lng));
        assertEquals("Meeting Start|UnExecuted", saved.get(1).type + "|" + saved.get(1).status);
        assertEquals(0, device.server.received("setAttendance").size());
    }

    @Test
    public void fusedUpdatesStopWithTheScreenAndResumeWithIt() {
        // The whole check lives in the fixture's stopAndRestart, given a fully set-up
        // AttendanceActivity.
        device.stopAndRestart(Robolectric.buildActivity(AttendanceActivity.class).setup());
    }

    @Test
    public void savedAttendanceIsListedAndAnUnsentOneSent() {
        Activity a = dayView();
        Database db = new Database(device.app);
        db.open();
        // Seeds one Executed row and one UnExecuted row, both stamped with today's MM/dd/yyyy
        // date.
        db.addAtt(new Att_Model("101", "Day Start", "1", today() + " 09:00:00", "Executed", "31.5", "74.3", "On time"));
        db.addAtt(new Att_Model("101", "Meeting Start", "2", today() + " 10:00:00", "UnExecuted", "31.5", "74.3", "Zone meeting"));
        db.close();
        // Opens saved-data entry 1, which the next assertion expects to be titled Saved
        // ExecutionActivity.
        a = device.savedData(a, 1);
        assertEquals("Saved ExecutionActivity", a.getTitle().toString());
        ListView list = a.findViewById(R.id.list);
        assertEquals(List.of("Meeting Start", "DateTime : " + today() + " 10:00:00", "Location : 31.5, 74.3", "Status : UnExecuted"),
                Device.texts(list.getAdapter().getView(1, null, list)));
        shadowOf(list).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.run(100);
        // The Executed row is answered with Already Saved. The final check shows the first request
        // posted was the unsent Zone meeting row.
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.until(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Executed", stored().get(1).status);
        // The row's status text must change after the resend without reopening the screen.
        assertEquals("Status : Executed", Device.texts(list.getAdapter().getView(1, null, list)).get(3));
        assertTrue(device.server.received("setAttendance").get(0).contains("\"description\":\"Zone meeting\""));
    }

    // ---- helpers ----

    private Activity dayView() {
        // Enables the network provider before the day view starts.
        shadowOf((LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return device.repDayView();
    }

    /** Bottom sheet "Activity Execution" from the day view; the fix comes once the screen listens. */
    private Activity open(Activity dayView) {
        Activity a = device.sheet(dayView, R.id.activityExecution);
        assertEquals("AttendanceActivity", a.getClass().getSimpleName());
        device.gps(31.52, 74.35);
        device.run(300);
        return a;
    }

    /** Picks the type, taps send and the dialog's button; returns the toast that answers. */
    private String send(Activity a, String type, int button) {
        // Reset so that a toast from an earlier send cannot satisfy the wait below.
        ShadowToast.reset();
        Spinner s = a.findViewById(R.id.type);
        // Selects the matching label; an unknown label leaves the current selection as it is.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(type)) s.setSelection(i);
        a.findViewById(R.id.sendbutton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        device.run(300);
        // A fix is fed again after the button press, so a send that waits for a fresh location can
        // finish.
        device.gps(31.52, 74.35);
        device.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private List<Att_Model> stored() {
        return device.db(Database::getAllAtt);
    }

    private static String today() {
        // Same MM/dd/yyyy form the saved list shows in its DateTime line.
        return new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
    }
}
