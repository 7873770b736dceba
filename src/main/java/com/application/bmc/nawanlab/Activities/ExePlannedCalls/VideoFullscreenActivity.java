/*
 * Plays a downloaded e-detailing video over the whole screen. When it is closed, the video is
 * recorded for the call upload in VideoFilesRecord: its id, its length and the seconds it was on
 * screen.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;

/**
 * On-screen time is summed across every resume-to-pause span. It is written once, as a single
 * VideoFilesRecord row, and only on the pause that comes with finishing.
 */
public class VideoFullscreenActivity extends Activity {

    VideoView videoView;
    /**
     * shownAt is the uptime at the last resume; watched is the total ms shown so far, kept across
     * pauses that do not finish the activity.
     */
    long shownAt, watched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                // Playback starts by itself once the file is prepared. The counted time is screen
                // time, so time before preparing, or while the controller has the video paused, is
                // counted too.
                videoView.start();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("VideoPath"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        shownAt = SystemClock.uptimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the span since the last resume. For example, spans of 40 s and 25 s give 65,000 ms,
        // which is written as 65.
        watched += SystemClock.uptimeMillis() - shownAt;
        if (isFinishing()) {
            VideoEDetailFileRecordModel record = new VideoEDetailFileRecordModel();
            // videoDuration and videoId are copied from the intent as given; a missing extra is
            // stored as null.
            record.setVideoduration(getIntent().getStringExtra("videoDuration"));
            record.setTimeduration(String.valueOf(watched / 1000));
            record.setVideoid(getIntent().getStringExtra("videoId"));
            Database db = new Database(this);
            db.open();
            db.insertVideoFilesRecord(record);
            db.close();
        }
    }
}
