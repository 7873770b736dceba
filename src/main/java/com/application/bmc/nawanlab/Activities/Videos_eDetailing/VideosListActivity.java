/*
 * Fragment that shows a video player with a hint text, an arrow and a floating button. The button
 * opens a dialog listing the video titles. Picking a title hides the hint, plays the matching
 * bundled raw video with media controls, and closes the dialog. videosName and videos are parallel
 * arrays indexed by the list position, so they must keep the same length and order. The open
 * dialog is kept in a field so the item click handler can dismiss it.
 */
package com.application.bmc.nawanlab.Activities.Videos_eDetailing;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideosListActivity extends Fragment {
    FloatingActionButton floatingActionButton;
    View rootView;

    // flag for Internet connection status
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;
    VideoView videoView;
    TextView hintText;
    ImageView hintArrow;

    /**
     * Titles shown in the dialog; the title at index i plays videos[i].
     */
    String[] videosName= {"Northwind CRM","Contoso Labs", "Early detection is the best prevention. Contoso" , "Animated 1" , "Animated 2"};
    /**
     * Raw resource IDs, one per title in videosName; currently all five entries are the same
     * resource.
     */
    int[] videos = {R.raw.icipakistan,R.raw.icipakistan,R.raw.icipakistan,R.raw.icipakistan,R.raw.icipakistan};
    /**
     * Holds the dialog most recently shown by showDialog, so the item click handler can close it.
     */
    AlertDialog dialog;
    AlertDialog dialog2;
    SharedPreferences sharedpreferences;

    public VideosListActivity() {
        // Required empty public constructor

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }


    /**
     * Factory called by VideoMainActivity to create the fragment with an arguments bundle
     * attached.
     */
    public static VideosListActivity newInstance(String name, String timer) {
        VideosListActivity f = new VideosListActivity();
        Bundle bundle = new Bundle();
        bundle.putString("", name);
        bundle.putString("", timer);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.videos_activity_main, container, false);

        // The hint text and arrow guide the user to the button and are hidden once a video is
        // chosen.
        hintText = (TextView)rootView.findViewById(R.id.timerValue);
        hintArrow = (ImageView) rootView.findViewById(R.id.arrow);


        videoView =(VideoView)rootView.findViewById(R.id.videoview);


        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.list);
        // The button opens the selection dialog; playback happens only after an item is picked
        // there.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                showDialog("eDetailing Videos");


            }


        });

        return  rootView;
    }
    /**
     * Builds a new list view and adapter from videosName on each call, then shows them in an
     * AlertDialog.
     */
    void showDialog(String title_text) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView2 = inflater.inflate(R.layout.activity_videos_listview, null);


        ListView listView = (ListView) dialogView2.findViewById(R.id.listView);

        // The row layout passed here goes to the superclass, but getView inflates its own layout
        // for each row.
        MyThumbnaildapter adapter = new MyThumbnaildapter(getActivity(), R.layout.row, videosName);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Hides the hints, starts loading the chosen video, and then closes the dialog;
                // the dialog field already refers to this dialog because it is assigned before any
                // click can occur.
                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);
                playVideo(position);
                dialog.dismiss();
            }
        });



        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
        builder2.setTitle(title_text);
        builder2.setView(dialogView2);

        builder2.create();
        // show() creates and displays the dialog and returns it; it is stored so the click handler
        // can dismiss it.
        dialog = builder2.show();

    }
    /**
     * pos must be a valid index into videos. Playback is not started here but in the prepared
     * callback, once the file has loaded.
     */
    public void playVideo(int pos ){
        String embedded_link =  "android.resource://" + getActivity().getPackageName() + "/" +  videos[pos];


        videoView .setVideoPath(embedded_link);

        // Attaches play, pause and seek controls to the video view.
        MediaController mediaController = new MediaController(getActivity());
        videoView.setMediaController(mediaController);

        videoView .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                videoView.start();
                // Removes the view's background drawable, which would otherwise be drawn over the
                // video surface.
                videoView.setBackgroundDrawable(null);
            }
        });

    }

    /**
     * Row adapter for the selection dialog; each row shows the title at its position and reuses
     * recycled rows.
     */
    public class MyThumbnaildapter extends ArrayAdapter<String> {


        public MyThumbnaildapter(Context context, int rowResourceID, String[] objects) {
            super(context, rowResourceID, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = getActivity().getLayoutInflater().inflate(R.layout.videoslist_row, parent, false);
            }
            TextView textView = (TextView) row.findViewById(R.id.FilePath);
            // Reads the outer videosName array directly; it is the same array given to the
            // superclass, so counts and titles match.
            textView.setText(videosName[position]);

            return row;
        }

    }




}
