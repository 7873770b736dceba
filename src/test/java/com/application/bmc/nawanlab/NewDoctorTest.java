/*
 * Tests the new-doctor screen opened from the rep's day view. It covers the form's checks in
 * order, the saved record, editing it from the saved list, sending saved doctors to the test
 * server, and syncing queued images. attachPhoto stands in for the camera: it writes a JPEG to the
 * fragment's image path, then delivers the result and waits for the image queue to grow. row()
 * lays out a RecyclerView so a row can be clicked. The newDocs and queued helpers read the
 * database through device.db.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_NewDoc;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.SyncImages.beans.SyncImages;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class NewDoctorTest {
    /**
     * One Device per test instance, stopped in tearDown.
     */
    Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void newDoctorIsCheckedSavedListedAndEdited() throws Exception {
        Activity a = device.sheet(device.repDayView(), R.id.newdoctors);
        assertEquals("NewDoctorActivtiy", a.getClass().getSimpleName());
        Button save = a.findViewById(R.id.sendbutton);
        // Each save stops at the first empty required field: type, then city, then name, then
        // phone. Email, address, CNIC and gender are filled without a check in between.
        save.performClick();
        assertEquals("Provide Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) a.findViewById(R.id.customertype)).setSelection(1);
        save.performClick();
        assertEquals("Provide City", ShadowToast.getTextOfLatestToast());
        select(a.findViewById(R.id.city), "Lahore");
        save.performClick();
        assertEquals("Provide Doctor Name", ShadowToast.getTextOfLatestToast());
        text(a, R.id.ed_doc_name, "Dr Zara Malik");
        save.performClick();
        assertEquals("Provide Doctor Phone", ShadowToast.getTextOfLatestToast());
        text(a, R.id.ed_doc_phone_num, "03009998877");
        text(a, R.id.ed_doc_email, "zara@example.com");
        text(a, R.id.ed_doc_address, "5 Jail Road");
        text(a, R.id.ed_doc_cnic_num, "35202-1234567-1");
        ((android.widget.RadioGroup) a.findViewById(R.id.group)).check(R.id.female);
        attachPhoto(a);
        save.performClick();

        DocNew d = newDocs().get(0);
        // The stored record keeps the email in address2 and marks the doctor "Unexecuted" with a
        // lowercase e. The saved-doctors list later shows "UnExecuted".
        assertEquals("Dr Zara Malik|female|Lahore|03009998877|zara@example.com|Unexecuted",
                String.join("|", d.getName(), d.getGender(), d.getCity(), d.getMobile1(), d.getAddress2(), d.getIsSend()));
        // Only the file name is kept, and it begins with "JPEG_". After a save the form is
        // cleared.
        assertTrue(d.getImageFilePath().startsWith("JPEG_"));
        assertEquals("", ((EditText) a.findViewById(R.id.ed_doc_name)).getText().toString());

        a.findViewById(R.id.docsave).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_doc_new_add);
        assertEquals("Dr Zara Malik\n03009998877", ((TextView) row(list, 0).findViewById(R.id.doc_new_name)).getText().toString());
        // The update button in the saved list loads the doctor back into the form and relabels the
        // save button "Update". Saving then edits the same record, so the count stays 1 and the
        // label returns to "Save".
        row(list, 0).findViewById(R.id.doc_new_update).performClick();
        assertEquals("Dr Zara Malik", ((EditText) a.findViewById(R.id.ed_doc_name)).getText().toString());
        assertEquals("Update", save.getText().toString());
        text(a, R.id.ed_doc_phone_num, "03001112233");
        save.performClick();
        assertEquals(1, newDocs().size());
        assertEquals("03001112233|female|Unexecuted", newDocs().get(0).getMobile1() + "|" + newDocs().get(0).getGender() + "|" + newDocs().get(0).getIsSend());
        assertEquals("Save", save.getText().toString());
    }

    @Test
    public void savedNewDoctorIsSentAndTheListKeepsAnswering() {
        Activity a = device.sheet(device.repDayView(), R.id.newdoctors);
        addDoctor(a, "Dr Zara Malik", "03009998877");
        addDoctor(a, "Dr Omar Farooq", "03005554433");
        // The saved-data entry opens SavedNewDoctors, where each row's duration view shows the
        // send status.
        a = device.savedData(a, 3);
        assertEquals("SavedNewDoctors", a.getClass().getSimpleName());
        RecyclerView list = a.findViewById(R.id.farmers);
        assertEquals("UnExecuted", ((TextView) row(list, 0).findViewById(R.id.duration)).getText().toString());
        // For each row: tap it, confirm it, then wait for both the database status and the success
        // toast. The toast is reset so the next row's wait cannot be met by this row's toast.
        for (int i = 0; i < 2; i++) {
            // A copy of i, because the lambda below needs an effectively final value.
            int n = i;
            row(list, i).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            device.until(() -> "Executed".equals(newDocs().get(n).getIsSend()) && "New Doctor Successfully Added".equals(ShadowToast.getTextOfLatestToast()), 10000);
            ShadowToast.reset();
            device.run(200);
            assertEquals("Executed", ((TextView) row(list, i).findViewById(R.id.duration)).getText().toString());
        }
        List<String> sent = device.server.received("InsertNewDoctor");
        assertEquals(2, sent.size());
        // The first InsertNewDoctor body must carry the name, the phone and employee id 101.
        assertTrue(sent.get(0), sent.get(0).contains("\"DoctorName\":\"Dr Zara Malik\"") && sent.get(0).contains("\"MobileNumber1\":\"03009998877\"")
                && sent.get(0).contains("\"EmployeeId\":\"101\""));
    }

    @Test
    public void syncImagesUploadsQueuedPhotosAndClearsThem() throws Exception {
        Activity a = device.sheet(device.repDayView(), R.id.newdoctors);
        // Only the file name is kept here, because the server is asked for the image by name
        // below.
        String photo = new File(attachPhoto(a)).getName();
        a.onBackPressed();
        a = device.next();
        File callPhoto = jpeg(new File(device.app.getExternalFilesDir(null), "call_101.jpg"));
        Database db = new Database(device.app);
        db.open();
        // A second image queued for employee 101 beside the new doctor's photo, so the sync has
        // two to send.
        db.insertDummyImg("101", callPhoto.getAbsolutePath(), "No", "0");
        db.close();
        ConnectivityManager cm = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the sync only shows "Internet Connection Required", and both
        // images stay queued.
        shadowOf(cm).setActiveNetworkInfo(null);
        device.sheet(a, R.id.syncImages);
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, queued().size());

        shadowOf(cm).setActiveNetworkInfo(online);
        device.sheet(a, R.id.syncImages);
        // Back online, the sync reports "2 of 2 Images Synced", the server has both files, and the
        // queue for 101 is emptied.
        device.until(() -> "2 of 2 Images Synced".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNotNull(device.server.image(photo));
        assertNotNull(device.server.image("call_101.jpg"));
        // The new doctor's photo is expected as 101/true/<name> and the inserted image as
        // 101/0/call_101.jpg.
        assertTrue(device.server.received("UploadImage").containsAll(List.of("101/true/" + photo, "101/0/call_101.jpg")));
        assertEquals(0, queued().size());
    }

    // ---- helpers ----

    private void addDoctor(Activity a, String name, String phone) {
        ((Spinner) a.findViewById(R.id.customertype)).setSelection(1);
        select(a.findViewById(R.id.city), "Lahore");
        text(a, R.id.ed_doc_name, name);
        text(a, R.id.ed_doc_phone_num, phone);
        a.findViewById(R.id.sendbutton).performClick();
    }

    /** "+" in the photo strip, the camera button, a picture taken; returns its path once it is queued. */
    private String attachPhoto(Activity a) throws Exception {
        // Row 0 of the photo strip is the add button. It opens a dialog whose camera button starts
        // an IMAGE_CAPTURE intent.
        row(a.findViewById(R.id.recycler_view), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_suggestion_dialog_ib_camera).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Assumes the first support fragment is Frag_NewDoc. The cast fails otherwise.
        Frag_NewDoc f = (Frag_NewDoc) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        jpeg(f.getImagePath());
        // The count is taken before the result is delivered, so the wait ends only once this photo
        // has been queued.
        int before = queued().size();
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        device.until(() -> queued().size() > before, 10000);
        return f.getImagePath().getAbsolutePath();
    }

    private static File jpeg(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid-colored 40 by 30 bitmap, saved as a JPEG at quality 90, gives the app a readable
        // image file.
        b.eraseColor(0xff3366cc);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }

    private List<DocNew> newDocs() {
        return device.db(Database::getNewDoc);
    }

    private List<SyncImages> queued() {
        return device.db(d -> d.getDummyImg("101"));
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void select(Spinner s, String text) {
        // Has no break, so with duplicate labels the last match stays selected. An absent label
        // leaves the selection unchanged.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(text)) s.setSelection(i);
    }

    private static View row(RecyclerView rv, int pos) {
        // A RecyclerView has no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null and the click fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
