/*
 * Shows PDF files saved in the app's external files folder in a PDFView, with a play/pause timer
 * and page buttons. The menu button reads file records from Database and, if there are any, opens
 * a dialog listing those whose date range covers now, whose local file exists and whose status is
 * "100" or "0". Picking one loads it into pdfView and enables play; play starts updateTimerThread
 * on customHandler and enables back/next, and pause stops both. The fullscreen button hands the
 * chosen path, position, id and current page to PdfFullscreenActivity. Failures are logged and
 * offered for sending through AlertForReport.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.FilesDataIsFlagAdapters;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.PdfFileAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.PdfFullscreenActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_PdfReader extends Fragment {

    /**
     * Bundle keys that newInstance writes the two strings under and onCreate reads them back from.
     */
    private static final String ARG_PARAM1 = "";
    private static final String ARG_PARAM2 = "";
    private String mParam1;
    private String mParam2;
    View rootView;
    ImageView pdfBack, pdfPlayPause, pdfStop, pdfNext, pdfMenu;
    PDFView pdfView;
    View view_dialog_select_pdf;
    AlertDialog dialog;
    TextView prompt,timerValue;
    /**
     * list_pdf lives in the file selection dialog; recycler_view_frag_isflag lives in the dialog
     * built by showDialog(String, int).
     */
    RecyclerView list_pdf,recycler_view_frag_isflag;
    PdfFileAdapter pdfFileAdapter;
    Database dbMain;
    List<File> inFiles;
    /**
     * pdf_Files holds only the records that passed the filter in setValuesDialog, so adapter
     * positions index into this list, not into pdfFiles.
     */
    List<PdfFilesModel> pdf_Files;
    FilesDataIsFlagAdapters docNewAdapters;
    /**
     * pdfFiles holds every record read from the database by the latest setValuesDialog call.
     */
    List<PdfFilesModel> pdfFiles;
    PdfEdetail dbmodel;
    /**
     * startDate and endDate are overwritten for each record in the filter loop, so after it they
     * hold the last record's range.
     */
    Date startDate, endDate, currentDate;
    /**
     * Timer state: startTime is the uptime at which elapsed time would have been zero, and
     * updatedTime keeps the total elapsed milliseconds, including after a pause.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * activePage is the page last reported by the PDFView page listener and is what the fullscreen
     * button passes on.
     */
    int activePage = 0;
    String pdfFileId;
    long fileID = 0L;
    int pageStartCounter = 0;
    String fileName = "First File";
    String filePath = "/pdf.pdf";
    /**
     * filePaths stays "" while no file is loaded. It is set when a file is picked and reset to ""
     * if loading fails, and the fullscreen button checks it.
     */
    String filePaths = "";
    /**
     * Index of the picked file in pdf_Files, passed to the fullscreen activity.
     */
    int pdfFilePositon;
    int secs, mins;
    /**
     * timeCount holds the elapsed whole seconds from the latest timer tick.
     */
    int timeCount;

    /**
     * hintText comes from R.id.timerValue in the fragment layout and is hidden once a file is
     * picked. It is a separate view from the timerValue field, which belongs to the dialog layout.
     */
    TextView hintText;
    ImageView hintArrow;
    // Track whether the fragment is visible or already resumed
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    // mContentView: is the main view holder.
    View mContentView;

    /**
     * The arguments bundle set here is kept by the framework when the fragment is recreated, which
     * is why onCreate reads the values from getArguments() and not from fields.
     */
    public static Frag_PdfReader newInstance(String param1, String param2) {
        Frag_PdfReader fragment = new Frag_PdfReader();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so any state must go
     * through the arguments bundle.
     */
    public Frag_PdfReader() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_pdf_reader, container, false);

        hintText = (TextView) rootView.findViewById(R.id.timerValue);
        hintArrow = (ImageView) rootView.findViewById(R.id.arrow);


//        mContentView is the main content view


        mContentView = rootView.findViewById(R.id.activity_main);


        ImageView fullScreen = (ImageView) rootView.findViewById(R.id.fullscreen);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty filePaths means nothing was picked or the last load failed, so the
                // fullscreen activity is not started.
                if (!filePaths.equals("")) {

                    Intent in = new Intent(getActivity(), PdfFullscreenActivity.class);
                    in.putExtra("PdfPath", filePaths);
                    in.putExtra("PdfFilePosition", pdfFilePositon);
                    in.putExtra("pdfFileId", pdfFileId);
                    in.putExtra("activePage",activePage);
                    startActivity(in);
                } else {
                    Toast.makeText(getActivity(), "No file selected", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // One Database object serves the fragment. Each use below opens it, runs one query and
        // closes it again.
        dbMain = new Database(getActivity());

        // Must run before the setEnabled calls and listener setup below, because those fields stay
        // null until inItUi assigns them.
        inItUi();


        // Play stays disabled until a file is chosen, navigation until play is pressed. pdfView
        // itself is not disabled here.
        pdfBack.setEnabled(false);
        pdfPlayPause.setEnabled(false);
        pdfNext.setEnabled(false);
        // Any exception while the listeners are wired is caught below, logged on the UI thread and
        // offered for sending through AlertForReport.
        try {


            pdfMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SimpleDateFormat date = new SimpleDateFormat("dd/M/yyyy");

                    String date_one = "10/10/2013";
                    String date_two = "13/10/2013";
                    String testdate = "11/10/2013";

                    try {
                        Date dateOne = date.parse(date_one);
                        Date dateTwo = date.parse(date_two);
                        Date testd = date.parse(testdate);

                        if ((testd.after(dateOne) && testd.before(dateTwo))) {
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // These records are read only to decide whether to open the dialog.
                    // setValuesDialog reads them again and applies the filter.
                    dbMain.open();
                    List<PdfFilesModel> pdfFiles = dbMain.getPdfFiles();
                    dbMain.close();
                    if (pdfFiles.size() == 0) {
                        Toast.makeText(getActivity(), "Please Refresh data to show pdf files", Toast.LENGTH_SHORT).show();
                    } else {
                        showDialog("Select File");
                    }
                }
            });

            // The automatic menu click happens only when setUserVisibleHint marked the fragment
            // visible before it was resumed.
            if (!fragmentResume && fragmentVisible) {
                pdfMenu.performClick();
            }


            pdfNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pageStartCounter stops at the last page and is not synced with
                    // activePage. It also becomes the defaultPage when the next file is chosen.
                    if (pageStartCounter < pdfView.getPageCount() - 1) {
                        pageStartCounter++;
                    }

                    pdfView.jumpTo(pageStartCounter);
                }
            });

            pdfBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Moves back from pageStartCounter, not from activePage.
                    pageStartCounter--;

                    pdfView.jumpTo(pageStartCounter);
                }
            });

            pdfPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button's tag records the state. "1" means the timer is running, so this
                    // click pauses; any other tag starts or resumes it.
                    if (pdfPlayPause.getTag().equals("1")) {
                        pdfBack.setEnabled(false);
                        pdfNext.setEnabled(false);
                        // Stopping the callbacks freezes updatedTime at its last value, which the
                        // resume branch uses to continue counting.
                        customHandler.removeCallbacks(updateTimerThread);
                        pdfView.setEnabled(false);
                        pdfPlayPause.setImageResource(R.drawable.ic_play_button);
                        pdfPlayPause.setTag("0");
                    } else {
                        // Shifting startTime back by updatedTime makes the count resume, not
                        // restart. For example, paused at 65000 ms and resumed at uptime 200000,
                        // startTime becomes 135000, and the first tick shows 1:05.
                        startTime = SystemClock.uptimeMillis() - updatedTime;
                        customHandler.postDelayed(updateTimerThread, 0);
                        pdfView.setEnabled(true);
                        pdfPlayPause.setImageResource(R.drawable.ic_pause_button);
                        pdfPlayPause.setTag("1");
                        pdfBack.setEnabled(true);
                        pdfNext.setEnabled(true);
                    }
                }
            });


            dbmodel = new PdfEdetail();

        } catch (final Exception e) {
            // The report dialog is posted to the UI thread because AlertForReport builds and shows
            // an AlertDialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Writes a timestamp, the screen name, the message, a frame's line number and
                    // the full stack trace through ExtraClass.Log.
                    ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen : Frag_PdfReader" + "\n, Error : " + e.getMessage() + "\n, Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n" + "\n" + ">>> "
                    );
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
        return rootView;
    }



    /**
     * Finds the PDF view and the four control buttons in rootView, which onCreateView must inflate
     * first.
     */
    public void inItUi() {

        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);
        pdfMenu = (ImageView) rootView.findViewById(R.id.pdfMenu);
        pdfBack = (ImageView) rootView.findViewById(R.id.pdfBack);
        pdfPlayPause = (ImageView) rootView.findViewById(R.id.pdfPlayPause);
        pdfNext = (ImageView) rootView.findViewById(R.id.pdfNext);

    }

    /**
     * A fresh dialog view is inflated each time, wired and filled before show. The shown dialog is
     * kept in the field so the item click can cancel it.
     */
    void showDialog(String heading) {
        view_dialog_select_pdf = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_pdf, null);
        inItUiDialog();

        setValuesDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(heading);
        builder.setView(view_dialog_select_pdf);
        builder.create();
        dialog = builder.show();
    }

    /**
     * Must run before setValuesDialog, which uses list_pdf and prompt from the newly inflated
     * dialog view.
     */
    public void inItUiDialog() {
        list_pdf = (RecyclerView) view_dialog_select_pdf.findViewById(R.id.list_pdf);
        prompt = (TextView) view_dialog_select_pdf.findViewById(R.id.prompttext);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_pdf.setLayoutManager(llm);
    }

    /**
     * Reads all file records, keeps those that are current, present on disk and in an accepted
     * status, and binds them to the dialog list. Each list item click loads that file into
     * pdfView.
     */
    public void setValuesDialog() {
        dbMain.open();

        pdfFiles = dbMain.getPdfFiles();


        pdf_Files = new ArrayList<PdfFilesModel>();
        dbMain.close();
        pdfFiles.size();
        for (int i = 0; i < pdfFiles.size(); i++) {

            // Dates are parsed as MM/dd/yy from the string form of each record's start and end
            // date. A ParseException affects only that record: it is reported and the loop goes on
            // with the next one.
            SimpleDateFormat date = new SimpleDateFormat("MM/dd/yy");

            Calendar todayDate = Calendar.getInstance();

            if (!pdfFiles.equals(null)) {
                try {


                    startDate = date.parse(String.valueOf(pdfFiles.get(i).getStartDate()));
                    endDate = date.parse(String.valueOf(pdfFiles.get(i).getEndDate()));
                    currentDate = todayDate.getTime();

                    // currentDate includes the time of day, while parsed dates fall at midnight.
                    // A file passes from midnight of its start day until the end of its end day.
                    // For a range 03/01/24 to 03/05/24, any moment from 03/01 00:00 up to before
                    // 03/06 00:00 passes, so the end day itself is included.
                    Calendar endDay = Calendar.getInstance();
                    endDay.setTime(endDate);
                    endDay.add(Calendar.DATE, 1);
                    if (!currentDate.before(startDate) && currentDate.before(endDay.getTime())) {


                        // The local file name is the part of the server path after the last '/'.
                        // For "docs/2/brochure.pdf" this gives "brochure.pdf"; a path with no '/'
                        // gives lastIndex -1, so the whole path is used.
                        int lastIndex = pdfFiles.get(i).getServerFilePath().lastIndexOf('/');
                        String fileName = pdfFiles.get(i).getServerFilePath().substring(lastIndex + 1);
                        File fileToadapter = new File(getActivity().getExternalFilesDir(null) + File.separator
                                + fileName);


                        // Only files already saved in the external files folder are listed, so the
                        // viewer never gets a path that does not exist on disk.
                        if (fileToadapter.exists()) {
                            // Only records whose status string is exactly "100" or "0" are kept.
                            // Any other status hides the file even when it is current and present.
                            if (pdfFiles.get(i).getStatus().equals("100") || pdfFiles.get(i).getStatus().equals("0")) {
                                pdf_Files.add(pdfFiles.get(i));
                            }

                        }

                    }

                } catch (final ParseException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen : Frag_PdfReader" + "\n, Error : " + e.getMessage() + "\n, Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n" + "\n" + ">>> "
                            );
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        }


        // The prompt text is shown instead of an empty list when no record passed the filter.
        if (pdf_Files.size() == 0) {
            prompt.setVisibility(View.VISIBLE);
        } else {
            prompt.setVisibility(View.GONE);
        }

        pdfFileAdapter = new PdfFileAdapter(getActivity(), inFiles, pdf_Files);
        list_pdf.setAdapter(pdfFileAdapter);

        pdfFileAdapter.setOnItemClickListener(new PdfFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // The position refers to pdf_Files, the filtered list given to the adapter.
                pdfFilePositon = position;
                pdfFileId = pdf_Files.get(position).getId();

                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);

                int lastIndex = pdf_Files.get(position).getServerFilePath().lastIndexOf('/');
                String fileName_ = pdf_Files.get(position).getServerFilePath().substring(lastIndex + 1);
                // The path is rebuilt the same way as in the filter, so it points at the file
                // whose existence was checked.
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + fileName_);
                filePaths = getActivity().getExternalFilesDir(null) + File.separator + fileName_;
                pdfView.fromFile(file)
                        .defaultPage(pageStartCounter)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                activePage = page;

                            }
                        })
                        .enableAnnotationRendering(true)
                        .enableSwipe(false)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // Clearing filePaths makes the fullscreen button report that no
                                // file is selected after a failed load.
                                filePaths = "";
                                Toast.makeText(getActivity(), "Invalid or Incomplete PDF file !\nplease try to download again.", Toast.LENGTH_LONG).show();
                            }
                        })
                        .load();
                // Play is enabled as soon as loading is requested; the onError callback does not
                // disable it again.
                pdfPlayPause.setEnabled(true);
                dialog.cancel();
            }
        });

    }

    /**
     * Each tick derives minutes and seconds from updatedTime. For example, 125400 ms gives secs
     * 125 and mins 2 and shows "2:05". Until showDialog(String, int) assigns timerValue it is
     * null, and only the counters are updated.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            secs = (int) (updatedTime / 1000);
            mins = secs / 60;
            if (timerValue != null)
                timerValue.setText(mins + ":" + String.format("%02d", secs % 60));
            timeCount = secs;
            // This reposts with zero delay, so the runnable runs on every main-loop pass until
            // removeCallbacks in pause or onDestroy stops it. timeSwapBuff is never changed here, so
            // updatedTime equals the elapsed time since startTime.
            customHandler.postDelayed(this, 0);

        }
    };


    @Override
    public void onDestroy() {
        // Removing the pending callbacks stops the zero-delay loop, which would otherwise keep
        // running on the main thread after the fragment is gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Tracks the case where the fragment becomes visible while not yet resumed. In that case
        // fragmentVisible is set, so the next onCreateView opens the file dialog by itself. A hint
        // that arrives after resume clears it.
        if (isVisibleToUser && isResumed()) {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
        } else if (isVisibleToUser) {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;
        } else if (!isVisibleToUser && fragmentOnCreated) {
            fragmentVisible = false;
            fragmentResume = false;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and has only a Send button. Send looks up today's
     * log file, named Logs_ddMMyyyy.log under NawanLogs on external storage, and passes its path
     * to ExtraClass.sendReport. Any exception there only shows a toast.
     */
    public void AlertForReport(String _msg) {
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setMessage(_msg)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            File root = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");

                            // The NawanLogs folder is created if missing, before the log file path
                            // inside it is built.
                            if (!root.exists()) {
                                root.mkdirs();
                            }

                            SimpleDateFormat date = new SimpleDateFormat("ddMMyyyy");

                            String dateNow = date.format(new Date());

                            String logName = "Logs_" + dateNow + ".log";


                            File logfile = new File(root.getPath() + File.separator + logName);
                            // If today's log file does not exist yet, ExtraClass.Log is called
                            // with an empty string before the path is sent.
                            if (!logfile.exists()) {
                                ExtraClass.Log("");
                            }

                            List<String> filesPath = new ArrayList<String>();
                            filesPath.add(logfile.getAbsolutePath());
                            ExtraClass.sendReport(getActivity(), "Nawan Android Application Log of " + dateNow, "find the attached log file", filesPath);

                        } catch (Exception e) {

                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();

                        }

                    }
                }).show();

    }


    /**
     * Inflates the layout resource passed as pos, takes the timer text view from it and lists the
     * file records for each id in Frag_Planned.filesRead. When filesRead is null, the list gets no
     * adapter and the dialog shows without records.
     */
    void showDialog(String heading, int pos) {
        view_dialog_select_pdf = LayoutInflater.from(getActivity()).inflate(pos, null);

        timerValue = (TextView) view_dialog_select_pdf.findViewById(R.id.timerValue);

        recycler_view_frag_isflag = (RecyclerView) view_dialog_select_pdf.findViewById(R.id.recycler_view_frag_isflag);



        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_frag_isflag.setLayoutManager(llm);
        if (Frag_Planned.filesRead != null) {
            // The database stays open across the whole loop, since each id needs its own query,
            // and is closed once the adapter is set.
            dbMain.open();
            ArrayList<PdfEDetailFileRecord> listRecycler = new ArrayList<>();
            for (int i = 0; i < Frag_Planned.filesRead.size(); i++) {
                // Records of every id in Frag_Planned.filesRead are collected. With ids [4, 7],
                // records for "4" and "7" are shown. If filesRead is empty, the list stays empty.
                listRecycler.addAll(dbMain.getPdfFilesRecord(String.valueOf(Frag_Planned.filesRead.get(i))));
            }
            docNewAdapters = new FilesDataIsFlagAdapters(getActivity(), listRecycler);
            recycler_view_frag_isflag.setAdapter(docNewAdapters);
            dbMain.close();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(heading);
        builder.setView(view_dialog_select_pdf);
        builder.create();
        dialog = builder.show();
    }

}
