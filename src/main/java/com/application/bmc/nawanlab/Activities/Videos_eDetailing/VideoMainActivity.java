/*
 * Plays a bundled raw video chosen by the "videoId" intent extra. A floating button lets the user
 * open the video list fragment over this screen. The extra is parsed as an index into videos, so
 * it must be a numeric string from 0 to 4; otherwise parseInt or the array access throws. Playback
 * starts only after the video view reports it is prepared.
 */
package com.application.bmc.nawanlab.Activities.Videos_eDetailing;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.application.bmc.nawanlab.R;

public class VideoMainActivity extends AppCompatActivity {
    VideoView videoView ;
    String LINK = "http://techslides.com/demos/sample-videos/small.mp4";
    int[] videos = {R.raw.icipakistan,R.raw.icipakistan,R.raw.icipakistan,R.raw.icipakistan,R.raw.icipakistan};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_activity_main);

        videoView = (VideoView)findViewById(R.id.videoview);
        FloatingActionButton floatingActionButton = (FloatingActionButton)findViewById(R.id.list);
        Intent intent = getIntent();

        String videoId = intent.getStringExtra("videoId");
        // An android.resource URI built from the package name and a raw resource ID lets VideoView
        // load the file packaged in the app.
        String embedded_link =  "android.resource://" + getPackageName() + "/" +  videos[Integer.parseInt(videoId)];


        // The listener is attached before setVideoURI so it is in place when preparation finishes,
        // and start is called only once the player is ready.
        videoView .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.requestFocus();
                        videoView.start();
                    }
                });
        Uri uri = Uri.parse(embedded_link);


        videoView.setVideoURI(uri);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the contents of videoListContainer with a new list fragment and adds it
                // to the back stack, so Back returns to the single-video view.
                getSupportFragmentManager().beginTransaction().replace(R.id.videoListContainer, VideosListActivity.newInstance("", "")).addToBackStack(null).commit();
            }
        });



    }
}
