/*
 * Lists downloaded eDetailing videos whose date window covers today, and opens a tapped one in
 * VideoFullscreenActivity. The recycler view built in onCreateView and the dialog opened by the
 * floating button each run the same filter over db.getVideoFiles(). That filter parses the start
 * and end dates as MM/dd/yy and keeps rows inside the window whose file exists under the app's
 * external files directory and whose status is "100" or "0". A click rebuilds the local path from
 * the last segment of the server path and passes path, id and duration as extras. A date parse
 * failure logs the error and offers to send the day's log file through ExtraClass.sendReport.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.VideoFileAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.VideoFullscreenActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_Videos extends Fragment {

    /**
     * Driven only by playVideo; the list and dialog clicks hand playback to
     * VideoFullscreenActivity instead.
     */
    VideoView videoView;
    FloatingActionButton floatingActionButton;
    RecyclerView recyclerView;
    Database db;
    /**
     * Starts empty and is read by MyThumbnaildapter.getView by position.
     */
    String[] videosName= new String[0];
    Boolean isInternetPresent = false;
    ConnectionDetector cd ;
    SharedPreferences sharedpreferences;
    View rootView;
    TextView hintText;
    ImageView hintArrow;
    /**
     * dialog holds the list dialog shown by showDialog, so that its item click can cancel it.
     */
    AlertDialog dialog,dialog2;
    int[] videos = new int[0];
    /**
     * Scratch values that both filter loops overwrite for every row; they carry no state between
     * rows or calls.
     */
    Date startDate,endDate,currentDate;
    /**
     * Path of the most recently tapped video, overwritten on each click.
     */
    String filePaths="";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getArguments();
        // The helper is created once here, and each query later opens and closes it around a
        // single call.
        db=new Database(getActivity());

        setHasOptionsMenu(true);
    }

    /**
     * Used by Frag_eDetailing's pager; both values go under the same empty key, so the bundle ends
     * up holding only param2.
     */
    public static Frag_Videos newInstance(String param1, String param2) {
        Frag_Videos fragment = new Frag_Videos();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout for this fragment
        rootView = inflater.inflate(R.layout.videos_activity_main, container, false);

        hintText      = (TextView) rootView.findViewById(R.id.timerValue);
        hintArrow     = (ImageView)rootView.findViewById(R.id.arrow);
        videoView     = (VideoView) rootView.findViewById(R.id.videoview);
        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.list);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Filtering runs each time the view is created, so the list reflects the database and the
        // files on disk at that moment.
        fillRecyclerView();

        floatingActionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                db.open();
                List<VideoFilesModel> files = db.getVideoFiles();
                db.close();

                // This counts every stored row, not the filtered ones, so the dialog can still
                // open empty when no file is in its window or on disk.
                if(files.size() == 0)
                    Toast.makeText(getActivity(),"Please download files from menu",Toast.LENGTH_SHORT).show();
                else
                    showDialog("eDetailing Videos");
            }
        });

        return rootView;
    }

    //------------------------------------Thumbnail Adapter ----------------------
    public class MyThumbnaildapter extends ArrayAdapter<String> {

        public MyThumbnaildapter(Context context, int resource,String[] objects ) {
            super(context,resource,objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getActivity().getLayoutInflater().inflate(R.layout.videoslist_row, parent, false);

            TextView showName = (TextView) convertView.findViewById(R.id.FilePath);
            showName.setText(videosName[position]);

            return convertView;
        }
    }

    /**
     * Builds the main list from the database: for each row it checks the date window, the file on
     * disk and the status, then binds the survivors to a VideoFileAdapter. It also wires clicks to
     * launch the fullscreen player.
     */
    public void fillRecyclerView() {


        db.open();
        List<VideoFilesModel> videoFiles = db.getVideoFiles();
        List<VideoFilesModel> video_Files = new ArrayList<VideoFilesModel>();
        db.close();

        int size = videoFiles.size();
        for(int i = 0;i<size;i++)
        {
            // MM/dd/yy yields midnight local time with a two-digit year; a null date becomes the
            // text "null", fails to parse and lands in the catch.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            Calendar c = Calendar.getInstance();

            if(!videoFiles.equals(null)){

                try {

                    startDate = sdf.parse(String.valueOf(videoFiles.get(i).getStartDate()));
                    Calendar e = Calendar.getInstance();
                    e.setTime(sdf.parse(String.valueOf(videoFiles.get(i).getEndDate())));
                    // An end day D parses to D at 00:00; adding one day moves endDate to D+1 at
                    // 00:00.
                    e.add(Calendar.DATE, 1);
                    endDate = e.getTime();
                    currentDate = c.getTime();

                    // Inside the window means strictly after the start and strictly before the
                    // end; && binds tighter than ||, so the second half only matches when start,
                    // end and now are all the same instant. Parsed dates fall at midnight, so a
                    // file is hidden on its start day unless now is past midnight, which it nearly
                    // always is; endDate is the midnight after the end day, so the file stays
                    // listed through the whole of its end day.
                    if(currentDate.after(startDate) && currentDate.before(endDate) || currentDate.equals(startDate) && currentDate.equals(endDate)){

                        // The local file name is the text after the last '/', so "a/b/clip.mp4"
                        // gives "clip.mp4"; with no slash, lastIndexOf returns -1 and the whole
                        // path is used.
                        String pdfFileName = videoFiles.get(i).getServerFilePath().substring((videoFiles.get(i).getServerFilePath()).lastIndexOf('/') + 1);
                        File file = new File(getActivity().getExternalFilesDir(null) + File.separator + pdfFileName);

                        // A row is kept only when its file is on disk and its status is exactly
                        // "100" or "0"; any other status hides it even if the file exists.
                        if(file.exists() == true && (videoFiles.get(i).getStatus().equals("100") || videoFiles.get(i).getStatus().equals("0"))){

                            video_Files.add(videoFiles.get(i));
                        }
                    }
                }
                catch (final ParseException e) {

                    // runOnUiThread runs at once when already on the UI thread, which is where
                    // onCreateView calls this, and otherwise posts the work.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) +
                                    "\n" + ", Screen : Frag_Videos" +
                                    "\n" + ", Error : " + e.getMessage() +
                                    "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber()
                                    + "\n" + ", StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n" + "\n>>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        }

        // Clicks index video_Files, the same list the adapter shows, so pos maps directly to the
        // displayed row.
        VideoFileAdapter adapter = new VideoFileAdapter(getActivity(), null,video_Files);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new VideoFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // Open the selected video in the fullscreen player
                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);

                // The path is rebuilt with the same last-segment rule that the filter used to
                // check existence.
                String pdfFileName = video_Files.get(pos).getServerFilePath().substring((video_Files.get(pos).getServerFilePath()).lastIndexOf('/') + 1);
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + pdfFileName);
                filePaths = getActivity().getExternalFilesDir(null) + File.separator + pdfFileName;

                // The extra keys "VideoPath", "videoId" and "videoDuration" must be renamed
                // together with whatever the receiving activity reads.
                Intent intent = new Intent(getActivity(),VideoFullscreenActivity.class);
                intent.putExtra("VideoPath",filePaths);
                intent.putExtra("videoId",video_Files.get(pos).getId());
                intent.putExtra("videoDuration",video_Files.get(pos).getDuration());
                startActivity(intent);
            }
        });
    }
    /**
     * Repeats fillRecyclerView's filter on a fresh query, so files downloaded since the view was
     * created appear here. It shows the result in a dialog built from activity_videos_list.
     */
    void showDialog(String title){

        db.open();
        List<VideoFilesModel> videoFiles = db.getVideoFiles();
        List<VideoFilesModel> video_Files = new ArrayList<VideoFilesModel>();
        db.close();

        int size = videoFiles.size();
        for(int i = 0;i<size;i++)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            Calendar c = Calendar.getInstance();

            if(!videoFiles.equals(null)){

                try {

                    startDate = sdf.parse(String.valueOf(videoFiles.get(i).getStartDate()));
                    Calendar e = Calendar.getInstance();
                    e.setTime(sdf.parse(String.valueOf(videoFiles.get(i).getEndDate())));
                    e.add(Calendar.DATE, 1);
                    endDate = e.getTime();
                    currentDate = c.getTime();

                    if(currentDate.after(startDate) && currentDate.before(endDate) || currentDate.equals(startDate) && currentDate.equals(endDate)){

                        String pdfFileName = videoFiles.get(i).getServerFilePath().substring((videoFiles.get(i).getServerFilePath()).lastIndexOf('/') + 1);
                        File file = new File(getActivity().getExternalFilesDir(null) + File.separator + pdfFileName);

                        if(file.exists() == true && (videoFiles.get(i).getStatus().equals("100") || videoFiles.get(i).getStatus().equals("0"))){

                            video_Files.add(videoFiles.get(i));
                        }
                    }
                }
                catch (final ParseException e) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) +
                                    "\n" + ", Screen : Frag_Videos" +
                                    "\n" + ", Error : " + e.getMessage() +
                                    "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber()
                                    + "\n" + ", StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n" + "\n>>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_videos_list, null);

        // This local recyclerView shadows the field, so the main list is left untouched.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        VideoFileAdapter adapter = new VideoFileAdapter(getActivity(), null, video_Files);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new VideoFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // Open the selected video in the fullscreen player
                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);

                String pdfFileName = video_Files.get(pos).getServerFilePath().substring((video_Files.get(pos).getServerFilePath()).lastIndexOf('/') + 1);
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + pdfFileName);
                filePaths = getActivity().getExternalFilesDir(null) + File.separator + pdfFileName;

                Intent intent = new Intent(getActivity(), VideoFullscreenActivity.class);
                intent.putExtra("VideoPath",filePaths);
                intent.putExtra("videoId",video_Files.get(pos).getId());
                intent.putExtra("videoDuration",video_Files.get(pos).getDuration());
                startActivity(intent);

                // dialog is assigned at the end of this method, before any row can be tapped, so
                // it is set when this runs.
                dialog.cancel();
            }
        });

        AlertDialog.Builder b=new AlertDialog.Builder(getActivity());
        b.setTitle(title);
        b.setView(view);

        // The built dialog is discarded; show() creates and shows another, and that one is stored
        // in dialog.
        b.create();
        dialog=b.show();
    }
    // -----------------------------------------PlayVideo-------------------------------
    public void playVideo(String path) {
        videoView.setVideoPath(path);
        MediaController mediaController = new MediaController(getActivity());
        videoView.setMediaController(mediaController);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                videoView.requestFocus();
                videoView.start();
                // Clearing the background lets the video frames show through once playback starts.
                videoView.setBackgroundDrawable(null);
            }
        });

        videoView.getKeepScreenOn();
    }
    /**
     * Non-cancelable, with Send as its only button, so the user leaves it only by pressing Send.
     */
    public void  AlertForReport(String reason)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("").setCancelable(false)
                .setMessage(reason)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // Logs live in a NawanLogs folder at the external storage root,
                            // created on first use.
                            File file = new File(Environment.getExternalStorageDirectory()+"/NawanLogs");

                            if (!file.exists())
                                file.mkdirs();

                            // There is one log file per day, named Logs_ddMMyyyy.log, and that
                            // day's file is the only attachment.
                            String date = new SimpleDateFormat("ddMMyyyy").format(new Date());
                            String name = "Logs_" + date +".log";
                            File file2 = new File(file.getPath()+ File.separator+name);

                            // Create the log file if not created yet
                            if (!file2.exists()) {
                                ExtraClass.Log("");
                            }


                            List<String> filenames = new ArrayList<>();

                            filenames.add(file2.getAbsolutePath());

                            // Any exception while preparing or sending only produces a toast.
                            ExtraClass.sendReport(getActivity(),"Nawan Android Application Log of "+date,"find the attached log file",filenames);
                        }
                        catch (Exception ex)
                        {
                            Toast.makeText(getActivity(),"Error to show Report Dialog",Toast.LENGTH_LONG).show();

                        }
                    }
                }).show();
    }
}
