/*
 * Robolectric tests of e-detailing, run from the rep's day view that setUp reaches through Device.
 * The tests download PDFs and videos through the bottom sheet, open a call screen, and page
 * through its PDF and video pages. They then check the page and watch records the app stores in
 * its database, and what the call upload carries. Timed records come from idle, which moves the
 * paused main looper's clock forward by whole seconds, so the counted times match the seconds a
 * test idles. The helpers share the device and dayView fields, so setUp must run before any
 * helper.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_PdfReader;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Videos;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.PdfFullscreenActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.VideoFullscreenActivity;
import com.application.bmc.nawanlab.Activities.Videos_eDetailing.VideoMainActivity;
import com.application.bmc.nawanlab.Activities.Videos_eDetailing.VideosListActivity;
import com.github.barteksc.pdfviewer.PDFView;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class EDetailingTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Device. That means its
     * own web service started with port 0, whose base URL goes into the app's preferences.
     */
    Device device = new Device();
    Activity dayView;

    @Before
    public void setUp() {
        dayView = device.repDayView();
        // filesRead is static and would keep ids from an earlier test; clearing it lets a later
        // get(0) refer to this test's file.
        Frag_Planned.filesRead.clear();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void downloadsPdfsAndVideosFromTheBottomSheet() {
        assertEquals("2 of 2 Files Downloaded", download(" Download PDF's "));
        assertEquals("1 of 1 Files Downloaded", download(" Download Videos "));
        File dir = dayView.getExternalFilesDir(null);
        assertTrue(new File(dir, "cardiol.pdf").length() > 0 && new File(dir, "pedicef.pdf").exists() && new File(dir, "cardiol.mp4").exists());
        Database db = new Database(dayView);
        db.open();
        for (PdfFilesModel f : db.getPdfFiles()) assertEquals("100", f.getStatus());
        assertEquals("100", db.getVideoFiles().get(0).getStatus());
        db.close();
        // The server logs request bodies by name, so this proves the video was fetched from it by
        // its stub path.
        assertTrue(device.server.received("file").contains("Uploads/Videos/cardiol.mp4"));
    }

    @Test
    public void downloadWithoutConnectionShowsTheAlert() {
        // With no active network the download is refused up front, which is why no "file" request
        // reaches the server below.
        device.offline();
        pickDownload(" Download PDF's ");
        assertEquals("Internet Connection Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(device.server.received("file").isEmpty());
    }

    @Test
    public void pdfPageShowsPagesAndFullscreenRecordsThem() {
        Activity call = downloadedAndCall();
        Frag_PdfReader pdf = page(call, Frag_PdfReader.class);
        pdf.getView().findViewById(R.id.pdfMenu).performClick();
        device.run(300);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_pdf);
        assertEquals("[Cardiol Detailing]", Device.texts(list).toString()); // the expired "Pedicef Launch" is left out
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(((PDFView) pdf.getView().findViewById(R.id.pdfView)).getDrawable());
        View play = pdf.getView().findViewById(R.id.pdfPlayPause), next = pdf.getView().findViewById(R.id.pdfNext);
        assertTrue(play.isEnabled());
        play.performClick();
        next.performClick();
        // activePage is read by reflection; next moves it from page 0 to 1 and back returns it to
        // 0.
        assertEquals(1, (int) ReflectionHelpers.getField(pdf, "activePage"));
        pdf.getView().findViewById(R.id.pdfBack).performClick();
        assertEquals(0, (int) ReflectionHelpers.getField(pdf, "activePage"));
        next.performClick();
        play.performClick(); // pause: stops the page timer and the paging
        // Pausing disables next, so paging is only possible while playing.
        assertFalse(next.isEnabled());

        pdf.getView().findViewById(R.id.fullscreen).performClick();
        ActivityController<Activity> full = launchNext(PdfFullscreenActivity.class);
        assertEquals(new File(dayView.getExternalFilesDir(null), "cardiol.pdf").toString(), full.getIntent().getStringExtra("PdfPath"));
        // Going fullscreen adds the open PDF's id to filesRead.
        assertEquals(Long.valueOf(1), Frag_Planned.filesRead.get(0)); // the file's id
        View fullView = ((ViewGroup) full.get().findViewById(android.R.id.content)).getChildAt(0);
        // Three seconds on the page reached by the last next (page 2), then a swipe back and two
        // seconds on page 1. This yields the "1:2:3" and "1:1:2" records read below as
        // relation:page:seconds.
        idle(3);
        swipe(fullView, 0.1f, 0.9f); // back to the first page
        idle(2);
        // The records are read only after the fullscreen screen is closed.
        close(full);
        List<PdfEDetailFileRecord> pages = records().pdf;
        assertEquals(2, pages.size());
        assertEquals("1:2:3", pages.get(0).getRealationId() + ":" + pages.get(0).getPageNumb() + ":" + pages.get(0).getTimeCount());
        assertEquals("1:1:2", pages.get(1).getRealationId() + ":" + pages.get(1).getPageNumb() + ":" + pages.get(1).getTimeCount());
    }

    @Test
    public void videoPageOpensTheVideoAndRecordsTimeWatched() {
        Activity call = downloadedAndCall();
        Frag_Videos videos = page(call, Frag_Videos.class);
        RecyclerView list = videos.getView().findViewById(R.id.recyclerView);
        assertEquals("[Cardiol Mode of Action]", Device.texts(list).toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Four looper seconds on video 1 give the first record "1/30/4" (id/duration/seconds
        // watched); the second watch gives "1/30/2".
        watch(4);
        videos.getView().findViewById(R.id.list).performClick(); // the list button: the same videos in a dialog
        device.run(300);
        RecyclerView inDialog = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        inDialog.findViewHolderForAdapterPosition(0).itemView.performClick();
        watch(2);
        List<VideoEDetailFileRecordModel> records = records().videos;
        assertEquals(2, records.size());
        assertEquals("1/30/4", records.get(0).getVideoid() + "/" + records.get(0).getVideoduration() + "/" + records.get(0).getTimeduration());
        assertEquals("1/30/2", records.get(1).getVideoid() + "/" + records.get(1).getVideoduration() + "/" + records.get(1).getTimeduration());
    }

    @Test
    public void anUndatedVideoIsReportedWithTheAppsLog() throws Exception {
        Database db = new Database(dayView);
        db.open();
        // A video row with empty Duration, startDate and endDate, read later when the call
        // screen's video page loads.
        db.insertVideoFilesBulk(new JSONArray("[{\"ID\":\"5\",\"FileName\":\"Undated\",\"Description\":\"\",\"FilePath\":\"Uploads/Videos/x.mp4\","
                + "\"Duration\":\"\",\"startDate\":\"\",\"endDate\":\"\"}]"));
        db.close();
        downloadedAndCall(); // the video page reads the undated row
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An unwanted exception has occured use send button to report the issue", shadowOf(report).getMessage().toString());
        // Installs a mail package, taps the dialog's positive button and returns the EXTRA_STREAM
        // URIs of the chooser's inner intent.
        List<Uri> logs = device.reportedLogs();
        assertEquals(1, logs.size()); // the log ExtraClass.Log wrote
        assertTrue(logs.get(0).getPath(), logs.get(0).getPath().contains("/NawanLogs/Logs_"));
    }

    @Test
    public void whatWasShownGoesOutWithTheCallAndIsCleared() throws Exception {
        download(" Download PDF's ");
        download(" Download Videos ");
        RecyclerView plans = dayView.findViewById(R.id.list);
        // Clicks each plan row whose visible texts include "Manager Meeting", so this call is a
        // planned one rather than the unplanned call of downloadedAndCall.
        for (int p = 0; p < plans.getAdapter().getItemCount(); p++)
            if (Device.texts(plans.findViewHolderForAdapterPosition(p).itemView).contains("Manager Meeting"))
                plans.findViewHolderForAdapterPosition(p).itemView.performClick();
        Activity call = device.awaitNext(5000);
        device.run(500);
        Frag_PdfReader pdf = page(call, Frag_PdfReader.class);
        pdf.getView().findViewById(R.id.pdfMenu).performClick();
        device.run(300);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list_pdf)).findViewHolderForAdapterPosition(0).itemView.performClick();
        pdf.getView().findViewById(R.id.fullscreen).performClick();
        ActivityController<Activity> full = launchNext(PdfFullscreenActivity.class);
        idle(3);
        close(full);
        Frag_Videos videos = page(call, Frag_Videos.class);
        ((RecyclerView) videos.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        watch(5);

        // High-accuracy location mode and a fresh GPS fix come before sending, since the send flow
        // asks to confirm the location.
        Settings.Secure.putInt(call.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        device.gps(31.5, 74.3);
        device.run(300);
        page(call, Frag_Planned.class).getView().findViewById(R.id.sendbutton).performClick();
        device.run(300);
        // The three positive buttons come in this order; the loop checks each label before
        // tapping, so any change in order fails here.
        for (String button : new String[]{"Yes", "Confirm", "Yes"}) { // no samples; the location; execute now
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(button, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            device.run(300);
        }
        device.until(() -> "Call Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The first UploadCallsData body is a JSON array of calls. The pdf entry carries page 1
        // for 3 seconds (the idle(3) above) and the video entry 5 seconds (watch(5)).
        JSONObject sent = new JSONArray(device.server.received("UploadCallsData").get(0)).getJSONObject(0);
        assertEquals("[{\"pdfid\":\"1\",\"pagenumber\":\"1\",\"timeduration\":\"3\"}]", sent.getString("EdetailingJson"));
        assertEquals("[{\"videoduration\":\"30\",\"timeduration\":\"5\",\"videoid\":\"1\"}]", sent.getString("videosDetailingJson"));
        // Once the call is saved, both record tables must be empty.
        Records left = records();
        assertTrue(left.pdf.isEmpty() && left.videos.isEmpty());
    }

    @Test
    public void videoMainPlaysItsVideoAndItsButtonShowsTheList() {
        // videoId "0" makes the main screen play the bundled raw video, checked by its
        // android.resource URI.
        Intent i = new Intent(dayView, VideoMainActivity.class).putExtra("videoId", "0");
        AppCompatActivity main = (AppCompatActivity) Robolectric.buildActivity(VideoMainActivity.class, i).setup().get();
        VideoView v = main.findViewById(R.id.videoview);
        assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.icipakistan, shadowOf(v).getVideoURIString());
        main.findViewById(R.id.list).performClick();
        device.run(300);
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.videoListContainer);
        assertTrue(list instanceof VideosListActivity);
        list.getView().findViewById(R.id.list).performClick();
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The list dialog of VideosListActivity's fragment shows five names; choosing the second
        // still plays the same raw resource.
        assertEquals(5, names.getAdapter().getCount());
        names.performItemClick(null, 1, 1);
        assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.icipakistan,
                shadowOf((VideoView) list.getView().findViewById(R.id.videoview)).getVideoPath());
    }

    // ---- helpers ----

    static class Records {
        /**
         * A snapshot of the two record tables, taken by records().
         */
        List<PdfEDetailFileRecord> pdf;
        List<VideoEDetailFileRecordModel> videos;
    }

    /**
     * Opens its own database connection for each read and closes it before returning, so repeated
     * calls see the current rows.
     */
    Records records() {
        Database db = new Database(dayView);
        db.open();
        Records r = new Records();
        r.pdf = db.getPdfFilesRecord("");
        r.videos = db.getVideoFilesRecord();
        db.close();
        return r;
    }

    /** Plays the video the app opened for some seconds, then closes it. */
    void watch(int seconds) {
        // Fails unless the app's next started activity is the fullscreen player.
        ActivityController<Activity> player = launchNext(VideoFullscreenActivity.class);
        idle(seconds);
        close(player);
    }

    /**
     * Both events share y 100 and event time 0, and x is a fraction of the current width. On a
     * 480-pixel view, 0.1 to 0.9 goes from 48 to 432, a rightward swipe.
     */
    static void swipe(View v, float from, float to) {
        int w = v.getWidth();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w * from, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w * to, 100, 0));
    }

    static void idle(int seconds) {
        // Unlike Device.run, no real time passes; the looper's clock jumps and the tasks due
        // within those seconds run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void close(ActivityController<Activity> screen) {
        // Calling finish first makes isFinishing true during the pause, stop and destroy callbacks
        // that follow.
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /**
     * buildActivity on a Class<? extends Activity> gives a wildcard controller, so the cast goes
     * through ActivityController<?> to compile.
     */
    @SuppressWarnings("unchecked")
    ActivityController<Activity> launchNext(Class<? extends Activity> expected) {
        Intent i = shadowOf(device.app).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each launched screen is
        // consumed once.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(expected, i).setup();
    }

    /** Downloads the files, then opens an unplanned call from the bottom sheet. */
    Activity downloadedAndCall() {
        download(" Download PDF's ");
        download(" Download Videos ");
        device.tap(dayView, R.id.unplan);
        Activity call = device.awaitNext(5000);
        assertTrue(call instanceof ExePlannedActivity);
        // Half a second of looper and real time lets the call screen's pages load before page()
        // looks them up.
        device.run(500);
        return call;
    }

    <T extends Fragment> T page(Activity a, Class<T> type) {
        // Searches the activity's fragments and one level of their child fragments, returning the
        // first instance of the type.
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment p : f.getChildFragmentManager().getFragments())
                if (type.isInstance(p)) return type.cast(p);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Downloads through the bottom sheet's choice, returning the toast the download ends with. */
    String download(String choice) {
        pickDownload(choice);
        // String.valueOf turns a missing toast into "null", so the check only waits and never
        // throws before the first toast.
        device.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Files Downloaded"), 20000);
        return ShadowToast.getTextOfLatestToast();
    }

    void pickDownload(String choice) {
        // Clearing toasts keeps a toast from an earlier download from ending this wait at once.
        ShadowToast.reset();
        device.tap(dayView, R.id.downloadPdf);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView l = d.getListView();
        for (int p = 0; p < l.getCount(); p++)
            if (l.getItemAtPosition(p).toString().equals(choice)) l.performItemClick(null, p, p);
        device.run(200);
    }
}
