/*
 * Drives the doctor-location-reset flow on a simulated device and checks both the local store and
 * what the test server received. The open helper reaches the reset screen from the rep's day view
 * and feeds it the position 31.55, 74.33. The request helper taps a doctor row, writes the note,
 * presses a dialog button and returns the toast that answers. Rows are read back through stored().
 * The third test seeds the store directly and resends from the saved-data list.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.SavedDocLocReset_Model;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LocationResetTest {
    /**
     * Each test instance gets its own Device, and tearDown stops it, so no state is meant to carry
     * over between the three tests.
     */
    Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void resetIsSentWithTheCurrentFixOnceADoctor() {
        Activity a = open(device.repDayView());
        // The positive button with a network and a reachable server is the one path expected to
        // answer "Saved Successfully" and reach PostResetLocation.
        assertEquals("Saved Successfully", request(a, "Dr Ahmed Khan", "Moved to Gulberg", AlertDialog.BUTTON_POSITIVE));
        SavedDocLocReset_Model r = stored().get(0);
        // The stored row must carry the position fed in by open(), the typed note and the status
        // "Executed".
        assertEquals("101|1001|31.55|74.33|Moved to Gulberg|Executed", String.join("|", r.empid, r.docId, r.lat, r.lng, r.Note, r.Status));
        // The date is stored zero-padded as two-digit month and day, a four-digit year, then a
        // 24-hour time with seconds. The same string must appear in the JSON that was sent.
        assertTrue(r.date.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        String sent = device.server.received("PostResetLocation").get(0);
        assertTrue(sent, sent.contains("\"docId\":\"1001\"") && sent.contains("\"Lat\":\"31.55\"") && sent.contains("\"date\":\"" + r.date + "\""));

        // After the first request the app moves to a new screen. A second request for the same
        // doctor is refused, and the store still holds one row.
        a = open(device.awaitNext(5000));
        assertEquals("Location history already exists against the doctor", request(a, "Dr Ahmed Khan", "Again", AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, stored().size());
    }

    @Test
    public void resetOfflineOnFailureOrForLaterIsStoredUnsent() {
        Activity a = open(device.repDayView());
        // The negative button saves locally without trying to send.
        assertEquals("Saved in your Local Database", request(a, "Dr Ahmed Khan", "Later", AlertDialog.BUTTON_NEGATIVE));
        ConnectivityManager cm = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Removing the active network makes the app treat itself as offline. The saved NetworkInfo
        // is put back two lines later, so the next request reaches the send path.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("This Saved in your Local Database", request(a, "Dr Nadia Iqbal", "Offline", AlertDialog.BUTTON_POSITIVE));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Nothing listens on port 1, so the connection fails and the app falls back to saving
        // locally with the longer message.
        ExtraClass.setBaseUrl("http://127.0.0.1:1/");
        assertEquals("Unable to Connect to Server.  This Saved in your Local Database", request(a, "Dr Kamran Ali", "No server", AlertDialog.BUTTON_POSITIVE));
        List<SavedDocLocReset_Model> s = stored();
        assertEquals(3, s.size());
        // All three fallbacks store the request as "UnExecuted" with the current position, in the
        // order the requests were made, as the next line checks by note.
        for (SavedDocLocReset_Model r : s) assertEquals("UnExecuted|31.55|74.33", r.Status + "|" + r.lat + "|" + r.lng);
        assertEquals("Later|Offline|No server", s.get(0).Note + "|" + s.get(1).Note + "|" + s.get(2).Note);
        assertEquals(0, device.server.received("PostResetLocation").size());
    }

    @Test
    public void savedRequestsAreListedAndAnUnsentOneSent() {
        Activity a = device.repDayView();
        Database db = new Database(device.app);
        db.open();
        db.addLocationRequest(new SavedDocLocReset_Model("101", "1002", "Doctor Name:  D2- Dr Nadia Iqbal", "Current Address:  null,null", "12/18/2026 09:00:00", "31.5", "74.3", "Done", "Executed"));
        db.addLocationRequest(new SavedDocLocReset_Model("101", "1001", "Doctor Name:  D1- Dr Ahmed Khan", "Current Address:  null,null", "12/18/2026 10:00:00", "31.55", "74.33", "New clinic", "UnExecuted"));
        db.close();
        a = device.savedData(a, 2);
        assertEquals("Saved Doctor Location", a.getTitle().toString());
        ListView list = a.findViewById(R.id.list);
        assertEquals(List.of("Doctor Name:  D1- Dr Ahmed Khan", "DateTime : 12/18/2026 10:00:00", "Address : Current Address:  null,null", "Status : UnExecuted"),
                Device.texts(list.getAdapter().getView(1, null, list)));
        // Row 0 was seeded as "Executed", so confirming it only toasts "Already Saved" and sends
        // nothing. Row 1 is the one actually posted.
        tapAndConfirm(list, 0);
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
        tapAndConfirm(list, 1);
        device.until(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Executed", stored().get(1).Status);
        assertEquals("Status : Executed", Device.texts(list.getAdapter().getView(1, null, list)).get(3));
        String sent = device.server.received("PostResetLocation").get(0);
        assertTrue(sent, sent.contains("\"docId\":\"1001\"") && sent.contains("\"Note\":\"New clinic\""));
    }

    // ---- helpers ----

    /** Bottom sheet "Location Reset"; the fix arrives once the screen listens. */
    private Activity open(Activity dayView) {
        // The position is fed in only after the screen is shown, and run(200) lets it reach the
        // screen before any row is tapped.
        Activity a = device.sheet(dayView, R.id.locationreset);
        assertEquals("Doctor Location Reset", a.getTitle().toString());
        device.gps(31.55, 74.33);
        device.run(200);
        return a;
    }

    /** Taps the doctor's row, writes the note and taps the dialog's button; returns the toast that answers. */
    private String request(Activity a, String doctor, String note, int button) {
        ShadowToast.reset();
        ListView list = a.findViewById(R.id.doclocresetlv);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).toString().endsWith(" " + doctor)) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.note)).setText(note);
        d.getButton(button).performClick();
        // The toast is reset first, so this wait ends on the answer to this request and not on an
        // earlier toast.
        device.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private void tapAndConfirm(ListView list, int row) {
        ShadowToast.reset();
        shadowOf(list).performItemClick(row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        device.run(100);
    }

    private List<SavedDocLocReset_Model> stored() {
        return device.db(Database::getAllLocationRequest);
    }
}
