/*
 * Lets the user pick a survey form that is active today, a doctor and a set of questions, then
 * builds one answer spinner per question and either uploads the finished survey or stores it
 * locally. onCreate fills the form and doctor spinners from Database. Choosing a form arms the
 * question dialog, and its OK button calls creatingSurvay, which builds the question cards and the
 * parallel questionAndAnswerJsons list that each spinner listener updates. The submit button
 * validates that shared state. On "Yes" with internet and a fused location, it sends the survey
 * through BackgroundTask and writeToFile; every other path waits in GPSLocation for a GPS fix and
 * saves the survey locally. The Play services client, mLastLocation and the parallel name/id lists
 * are shared between these paths.
 */
package com.application.bmc.nawanlab.Activities.SurveyForm;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Attendance.Att_SavedData;
import com.application.bmc.nawanlab.Activities.Attendance.AttendanceActivity;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.CustomerContactMultiPlannedAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.QuestionsAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.QuestionAndAnswerJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.Login;
import com.application.bmc.nawanlab.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.nawanlab.Activities.RefreshData;
import com.application.bmc.nawanlab.Activities.SampleDetails;
import com.application.bmc.nawanlab.Activities.SavedCalls.SavedCalls;
import com.application.bmc.nawanlab.Activities.SurveyForm.SavedSurvey.SavedSurveyActivity;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.nawanlab.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.nawanlab.Fragments.Frag_Settings;
import com.application.bmc.nawanlab.R;
import com.application.bmc.nawanlab.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Play services connection callback, the fused location listener and the click handler
 * for the submit button, so every callback registered with "this" lands in the methods below.
 */
public class SurveyActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * Request code handed to the Play services error dialog when an update is required.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Request code used both for the runtime location permission request and for the app-details
     * settings screen opened by AlertBox.
     */
    final private static int REQUEST_PERMISSIONS = 20;
    /**
     * Update interval in milliseconds for the fused location request built in
     * createLocationRequest.
     */
    private static int UPDATE_INTERVAL = 7000;
    /**
     * Fastest interval in milliseconds at which the fused provider may deliver updates to this
     * activity.
     */
    private static int FATEST_INTERVAL = 2500;
    /**
     * Smallest displacement in meters that must occur before the fused provider reports a new
     * location.
     */
    private static int DISPLACEMENT = 3;
    /**
     * Preferences opened from ExtraClass.MyPREFERENCES; "empid" is read from it for each survey,
     * and the logout entry clears it completely.
     */
    SharedPreferences sharedpreferences;

    ConnectionDetector cd;
    CustomerContactMultiPlannedAdapter pdfFileAdapter;
    
    /**
     * Written by GPSLocation once its listener reports a fix; they start at 0.0 and stay there
     * until that happens.
     */
    double latitude = 0.0, longitude = 0.0;
    LocationManager locationManager;
    Boolean isInternetPresent = false;

    /**
     * Form names shown in the sector spinner; segList1 holds the form ids. Both get "Form Type" at
     * index 0, and submit reads both at the spinner's selected position.
     */
    List<String> segList = new ArrayList<String>();
    List<String> segList1 = new ArrayList<String>();
    /**
     * Doctor lists rebuilt by FillDoctors, each with "Select Doctor" at index 0. docname feeds the
     * doc spinner, and submit reads docname and docId at the spinner's selected position.
     */
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();

    /**
     * sector selects the survey form and doc selects the doctor; position 0 of either means
     * nothing has been chosen yet.
     */
    Spinner sector,doc;
    /**
     * Label that opens the question selection dialog; it only has a working click listener after a
     * form is chosen.
     */
    TextView question_multi;
    /**
     * Container that creatingSurvay empties and refills with one card per selected question.
     */
    LinearLayout parentLinearLayout;
    
    EditText desc;
    Button button;
    /**
     * Questions checked in the selection dialog, as returned by the adapter's checked list.
     */
    List<SurveyQuestion> docArr;
    Database db;
    Gson gson;
    Type collectionType;
    /**
     * Answer lists per question in card order; each list has the "Select Answer" entry at index 0.
     */
    List<List<SurveyAnswers>> datasAdapter;
    String texttoShow;
    /**
     * One entry per built question, in the same order as the cards. Spinner tags index into it,
     * and a null answer id marks a question as unanswered, which blocks submission.
     */
    private List<QuestionAndAnswerJson> questionAndAnswerJsons;
    List<LastVisitModel> lastDocVisit;
    QuestionsAdapter questionsAdapter;
    /**
     * Loop counter of creatingSurvay kept as a field; after the loop it equals the question count,
     * so listeners must use the spinner tag instead of this value.
     */
    int i;
    /**
     * Built only when checkPlayServices succeeds in onCreate, connected in onStart, and used by
     * startLocationUpdates and the online submit path.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest fused location, refreshed by onLocationChanged and overwritten by getLastLocation
     * during an online submit.
     */
    private Location mLastLocation;

     private LocationRequest mLocationRequest;

    /**
     * Order matters: preferences and the Play services client come first, then views and the
     * database, because filldropdowns needs both the views and db.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // checkPlayServices returns false only when a Play services update is required; in that
        // case no client or request is built, and onStart skips connecting because
        // mGoogleApiClient stays null.
        if (checkPlayServices()) {
            buildGoogleApiClient();
            createLocationRequest();
        }


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        sector = (Spinner) findViewById(R.id.sector);
        doc = (Spinner) findViewById(R.id.doc);
        question_multi = (TextView) findViewById(R.id.question_multi);
        parentLinearLayout = (LinearLayout) findViewById(R.id.parentLinear);
        desc = (EditText) findViewById(R.id.desc);
        button = (Button) findViewById(R.id.button);
        // The activity itself handles the submit click through onClick(View).
        button.setOnClickListener(this);

        db = new Database(this);
        cd = new ConnectionDetector(this);
        gson = new Gson();

        //--Filling Dropdowns
        filldropdowns();

    }

    /**
     * Fills the form spinner, gives the question label its inactive listener, and then loads the
     * doctor spinner, all from the local database.
     */
    public void filldropdowns()
    {
        FillForm();
        FillQuestions();
        FillDoctors();
    }

    /**
     * Loads every stored survey form and keeps only those whose start and end dates surround the
     * current time. The names and ids go into segList and segList1 behind a "Form Type" entry, and
     * the form spinner is wired to arm the question dialog.
     */
    private void FillForm()
    {
        sector.setEnabled(true);
        segList = new ArrayList<String>();
        segList1= new ArrayList<String>();
        db.open();
        List<SurveyForm> surveyFormList = db.getAllSurveyForm();
        db.close();
        Collections.sort(surveyFormList, new Comparator<SurveyForm>() { public int compare(SurveyForm f1, SurveyForm f2) { return ComparatorForSampleDetails.compare(f1.getFormName(), f2.getFormName()); } });
        

         // Start and end dates are read as month/day/two-digit-year; each parse yields midnight of
         // that day.
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy");
        Calendar c = Calendar.getInstance();

        if (surveyFormList.size() != 0) {
            for (int i = 0; i < surveyFormList.size(); i++) {
                // A ParseException is caught per form, so a form with an unreadable date is
                // skipped and the remaining forms still load.
                try {
                    Date fromDate = simpleDateFormat.parse(String.valueOf(surveyFormList.get(i).getStartDate()));
                    Date todate = simpleDateFormat.parse(String.valueOf(surveyFormList.get(i).getEndDate()));
                    Date xdate = simpleDateFormat.parse(simpleDateFormat.format(c.getTime()));
                    // Today's midnight is compared with midnight of each date, so a form is kept
                    // from its start day through its end day inclusive.
                    if (!xdate.before(fromDate) && !xdate.after(todate)) {
                        segList.add(surveyFormList.get(i).getFormName());
                        segList1.add(surveyFormList.get(i).getId());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Index 0 is the "nothing chosen" entry; onClick rejects a submit while the spinner is
        // still on it.
        segList.add(0, "Form Type");
        segList1.add(0, "Form Type");

        //list object and layout for spinner and default message
        ArrayAdapter<String> segListnew = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, segList);
        //prompt prompt for spinner
        sector.setPrompt("Select Form");
        //passing values to the sector spinner
        sector.setAdapter(segListnew);
        //listener for spinner
        sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Choosing a real form rebinds the question label to that form's id. Going back to
            // index 0 removes the label's listener, so no dialog opens until a form is chosen
            // again.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       final int pos, long id) {

                try {
                    creatingSurvay(new ArrayList<SurveyQuestion>());
                    if (pos != 0) {
                        FillQuestionsWithId(segList1.get(pos));
                    }
                    else
                    {
                        question_multi.setOnClickListener(null);
                    }
                } catch (Exception e) {
                    // Any exception while rebinding is swallowed, and the label keeps whatever
                    // listener it had.
                    e.getLocalizedMessage();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Initial state of the question label: it shows the prompt, and its listener does nothing
     * until a form is selected.
     */
    private void FillQuestions()
    {
        texttoShow = "Select Question";
        question_multi.setText(texttoShow);
        question_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    /**
     * Binds the question label to formid. Each click reloads that form's questions from the
     * database into a checkable list dialog, and OK rebuilds the survey from the checked
     * questions.
     */
    private void FillQuestionsWithId(final String formid)
    {
        texttoShow = "Select Question";
        question_multi.setText(texttoShow);
        question_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(SurveyActivity.this);
                View subView = inflater.inflate(R.layout.dialog_multi_check, null);

                // The query runs on every click, so the dialog always lists the questions
                // currently stored for the form.
                db.open();
                List<SurveyQuestion> questionlist = db.getAllSurveyQuestionWithId(formid);
                db.close();
                RecyclerView pdfsList = (RecyclerView) subView.findViewById(R.id.list_multiselect);
                pdfsList.setNestedScrollingEnabled(false);
                pdfsList.setLayoutManager(new LinearLayoutManager(SurveyActivity.this,
                        LinearLayoutManager.VERTICAL, false));
                // Held in a field so the OK handler can read the checked questions after the
                // dialog's view is built.
                pdfFileAdapter = new CustomerContactMultiPlannedAdapter(SurveyActivity.this,
                        questionlist);
                pdfsList.setAdapter(pdfFileAdapter);

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SurveyActivity.this);
                builder.setTitle("Select Question");

                builder.setView(subView);
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // creatingSurvay discards all earlier cards and answers, so
                                // confirming the dialog again starts the answers over with the new
                                // selection.
                                texttoShow = "";
                                docArr = new ArrayList<>();
                                docArr = pdfFileAdapter.getCheckedList();
                                creatingSurvay(docArr);
                                question_multi.setText("Select Question");
                                dialog.dismiss();
                                dialog.dismiss();
                            }
                        });
                // The created dialog is not kept; show() builds and displays its own instance.
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Rebuilds the four parallel doctor lists with "Select Doctor" at index 0, then appends one
     * entry per row returned by getAllDoctorsOfEmployee.
     */
    private void FillDoctors()
    {
        docname = new ArrayList<>();
        doccode = new ArrayList<>();
        docadd = new ArrayList<>();
        docId = new ArrayList<>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");

        db.open();
        List<List<String>> sampleDetails = db.getAllDoctorsOfEmployee();
        db.close();
        // Retrieving data from database
        for (int i = 0; i < sampleDetails.size(); i++) {
            // Each row is read by column index: 0 and 1 form the label, 2 is the id sent on submit
            // and 4 goes to docadd. For example, a row starting "A1", "Name", "7" shows as
            // "A1-Name" and sends id "7".
            List<String> herDocDta = sampleDetails.get(i);
            docname.add(herDocDta.get(0) + "-" + herDocDta.get(1));
            doccode.add(herDocDta.get(0));
            docadd.add(herDocDta.get(4));
            docId.add(herDocDta.get(2));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                docname);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(adapter);
        // Nothing happens on selection; submit reads the chosen doctor later through
        // getSelectedItemPosition.
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Plain lexicographic String order; both branches return the same compareTo result.
     */
    private Comparator<String> ComparatorForSampleDetails = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            try {
                return o1.compareTo(o2);

            } catch (NumberFormatException ex) {
                return o1.compareTo(o2);

            }
        }
    };

    /**
     * Uploads one survey off the UI thread. A non-cancelable progress dialog covers the screen
     * from onPreExecute until onPostExecute.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        /**
         * The survey record that writeToFile stores locally as Executed when the server confirms
         * the save.
         */
        SurveyDataSendingJson callJsonToSend;

        public BackgroundTask(Activity activity, SurveyDataSendingJson callJsonToSend) {
            // The dialog is built in the constructor with the activity context, so it exists
            // before onPreExecute shows it.
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            this.callJsonToSend = callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing Survey, please wait.");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute already runs on the UI thread, so the runnable executes immediately;
            // the isShowing check avoids dismissing a dialog that is already gone.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the serialized one-element survey array built in onClick;
            // callJsonToSend is passed along so the same record can be saved after a successful
            // upload.
            writeToFile(params[0], callJsonToSend);
            return null;
        }
    }

    /*MENU Options Added-------------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    /**
     * Hides every action bar entry that has an id here, leaving the bottom sheet trigger as the
     * way into the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);

        if (sharedpreferences.contains("username")) {
            String username = sharedpreferences.getString("username", null);
        }


        return true;
    }

    /**
     * Because onPrepareOptionsMenu hides the direct entries, in practice only menubottom reaches
     * this method; the other branches just return true or finish.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.refresh) {

            return true;
        } else if (id == R.id.unplan) {
            return true;
        } else if (id == R.id.newdoctors) {
            finish();
            return true;
        } else if (id == R.id.att1) {
            finish();
            return true;
        } else if (id == R.id.savedata) {
            return true;
        } else if (id == R.id.settings) {

            return true;
        } else if (id == R.id.about) {

            return true;
        } else if (id == R.id.logout) {
            return true;
        } else if (id == R.id.sampledetails) {
            finish();


            return true;
        } else if (id == R.id.menubottom) {

            // Opens a grid bottom sheet from menu_bottom_sheet_survey. Its listener switches on
            // the chosen item's id, and most entries start another screen and finish this one.
            new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_survey).listener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case R.id.unplan:

                            Intent attendanceIntent = new Intent(SurveyActivity.this, ExePlannedActivity.class);
                            startActivity(attendanceIntent);
                            finish();

                            break;

                        case R.id.att1:
                            finish();
                            Intent attendance = new Intent(SurveyActivity.this, AttendanceActivity.class);
                            startActivity(attendance);
                            break;

                        case R.id.dayview:
                            Intent dayview = new Intent(SurveyActivity.this, DayViewActivity.class);
                            startActivity(dayview);
                            finish();
                            break;

                        // Restarts this same screen, which reloads every spinner and discards any
                        // answers entered so far.
                        case R.id.surveyForm:
                            finish();
                            Intent surveyform = new Intent(SurveyActivity.this, SurveyActivity.class);
                            startActivity(surveyform);
                            break;

                        case R.id.newdoctors:
                            finish();
                            Intent intendcoc = new Intent(SurveyActivity.this, SavedNewDoctors.class);
                            startActivity(intendcoc);
                            break;

                        // The refresh loader is started only when ConnectionDetector reports a
                        // connection; otherwise an alert is shown whose button does nothing
                        // besides closing it.
                        case R.id.refresh:
                            cd = new ConnectionDetector(SurveyActivity.this);
                            // get Internet status
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                new RefreshData(SurveyActivity.this);
                            } else {

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SurveyActivity.this);
                                builder.setTitle("Alert");
                                builder.setMessage("Internet Connection Required");

                                builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();

                            }
                            break;
                        case R.id.savedata:
                            // The chosen index 0 to 3 selects one of the four saved-data screens
                            // in this order. Each is started from the dialog's context, then the
                            // dialog is cancelled and this activity finished.
                            final CharSequence[] items = {" Saved Calls ", " Saved ExecutionActivity ", " Saved Doctor Location ", " Saved Survey"};

                            // Creating and Building the Dialog
                            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(SurveyActivity.this);
                            builder1.setTitle(" Select ");
                            builder1.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    Context mContext = ((Dialog) dialog).getContext();
                                    switch (item) {
                                        case 0:
                                            mContext.startActivity(new Intent(mContext, SavedCalls.class));
                                            dialog.cancel();
                                            finish();
                                            break;
                                        case 1:
                                            mContext.startActivity(new Intent(mContext, Att_SavedData.class));
                                            dialog.cancel();
                                            finish();
                                            break;
                                        case 2:
                                            mContext.startActivity(new Intent(mContext, SavedDocLocReset.class));
                                            dialog.cancel();
                                            finish();
                                            break;
                                        case 3:
                                            mContext.startActivity(new Intent(mContext, SavedSurveyActivity.class));
                                            dialog.cancel();
                                            finish();
                                            break;

                                    }
                                }
                            });

                            builder1.create().show();

                            break;
                        case R.id.settings:
                            // Any fragment already tagged "dialog" is removed in the same
                            // transaction, so only one settings dialog is shown and put on the
                            // back stack.
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            // Show the dialog fragment.
                            new Frag_Settings().show(ft, "dialog");
                            break;
                        case R.id.about:
                            // The package's versionName is read here and shown in the about
                            // dialog.
                            PackageManager manager = getPackageManager();
                            PackageInfo info = null;
                            try {
                                info = manager.getPackageInfo(getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String version = info.versionName;

                            LayoutInflater inflater = LayoutInflater.from(SurveyActivity.this);
                            View subView = inflater.inflate(R.layout.dialog_about, null);
                            AlertDialog.Builder about = new AlertDialog.Builder(SurveyActivity.this);
                            about.setTitle("About");
                            about.setView(subView);
                            TextView websiteLink = (TextView) subView.findViewById(R.id.websitelink);
                            // The underline flag is OR-ed into the existing paint flags so the
                            // text looks like a link; tapping it opens a browser through
                            // ACTION_VIEW.
                            websiteLink.setPaintFlags(websiteLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            websiteLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("http://www.vendor.example/"));
                                    startActivity(intent);

                                }
                            });
                            TextView appVersion = (TextView) subView.findViewById(R.id.appversion);
                            appVersion.setText("App Version: " + version);
                            about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            about.create().show();

                            break;
                        case R.id.locationreset:
                            finish();
                            Intent docReset = new Intent(SurveyActivity.this, DocLocationResetActivity.class);
                            startActivity(docReset);
                            break;
                        case R.id.sampledetails:
                            finish();
                            Intent sampleDetails = new Intent(SurveyActivity.this, SampleDetails.class);
                            startActivity(sampleDetails);
                            break;

                        case R.id.downloadPdf:
                            cd = new ConnectionDetector(SurveyActivity.this);
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                new LoadPdf(SurveyActivity.this);
                            } else {
                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(SurveyActivity.this);
                                builder2.setTitle("Alert");
                                builder2.setMessage("Internet Connection Required");

                                builder2.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder2.show();
                            }
                            break;

                        // Logout clears every stored preference, including "empid", and uses
                        // commit so the clear is written before Login starts.
                        case R.id.logout:

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.clear();
                            editor.commit();
                            Intent main = new Intent(SurveyActivity.this, Login.class);
                            startActivity(main);
                            finish();

                            break;
                        // Image sync runs only with a connection; otherwise the same "Internet
                        // Connection Required" alert is shown.
                        case R.id.syncImages:
                            cd = new ConnectionDetector(SurveyActivity.this);
                            // get Internet status
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                new SyncImg(SurveyActivity.this);
                            } else {

                                android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(SurveyActivity.this);
                                builder2.setTitle("Alert");
                                builder2.setMessage("Internet Connection Required");

                                builder2.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder2.show();

                            }
                            break;

                    }
                }
            }).show();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }
/*--------------END-----------------------------------*/

    @Override
    public void onClick(View v) {

        // Checks run in a fixed order: form, doctor, a non-empty question list, then every answer.
        // The first failure shows a toast and stops the submit.
        if (v.getId() == R.id.button) {

            if (sector.getSelectedItemPosition() == 0) {
                alert("Provide Survey Type");
                return;
            }

            if (doc.getSelectedItemPosition() == 0) {
                alert("Provide Doctor");
                return;
            }

            if (questionAndAnswerJsons == null || questionAndAnswerJsons.size() == 0) {
                alert("Provide Questions");
                return;
            }


            for (int i = 0; i < questionAndAnswerJsons.size(); i++) {

                // A null answer id means the spinner is still on "Select Answer" or an "Other"
                // answer was confirmed with empty text.
                if (questionAndAnswerJsons.get(i).getAnswerId() == null) {
                    alert("Provide Answers");
                    return;
                }
            }

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Submitting continues only when both the GPS and the network provider are enabled. If
            // either is off, a dialog that cannot be dismissed opens the location settings on OK
            // and finishes this screen.
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
                dialog.setTitle("Location Services Not Active");
                dialog.setMessage("Please enable Location Services and GPS");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                        finish();
                    }
                });

                Dialog dialog1 = dialog.create();

                dialog1.setCanceledOnTouchOutside(false);
                dialog1.setCancelable(false);
                dialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // swallow the back key so the dialog stays open
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                dialog1.dismiss();
                dialog1.show();

            } else {
                // Today's date is formatted and reparsed with month/day/four-digit-year; any
                // exception in this block is caught below and the confirmation dialog is not
                // shown.
                SimpleDateFormat sdfdate = new SimpleDateFormat("MM/dd/yyyy");
                Date date = Calendar.getInstance().getTime();
                String strDate = sdfdate.format(date);//CurrentTime
                try {

                    Date currentDate = sdfdate.parse(strDate);
                    Date CalendarCurrentDate = sdfdate.parse(strDate);
                    String[] arrstr = strDate.split("/");

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

                    // Yes executes the survey now, and the negative button stores it locally to
                    // send later.
                    builder.setTitle("Execute Survey");
                    builder.setMessage("Are you sure you want to execute this survey now Or save it for later ? ");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        // Serializes the answers, resolves the selected form and doctor, and then
                        // chooses between an immediate upload and a local save based on
                        // connectivity.
                        public void onClick(DialogInterface dialog, int which) {
                            // The timestamp uses the 24-hour clock.
                            SimpleDateFormat sdfDateAndTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Date date = Calendar.getInstance().getTime();
                            String CurrentTime = sdfDateAndTime.format(date);//CurrentTime

                            collectionType = new TypeToken<List<QuestionAndAnswerJson>>() {
                            }.getType();
                            List<QuestionAndAnswerJson> questionAndAnswerJson = questionAndAnswerJsons;
                            // The question/answer list is stored as a JSON string inside the
                            // survey record rather than as nested objects.
                            String AppointmentObjcetListSend = gson.toJson(questionAndAnswerJson, collectionType);


                            // The "Form Type" and "Select Doctor" entries map to "-1", although
                            // the checks above have already ruled out position 0.
                            String formId = segList1.get(sector.getSelectedItemPosition()).toString().equals("Form Type") ? "-1" : segList1.get(sector.getSelectedItemPosition()).toString();
                            String formName = segList.get(sector.getSelectedItemPosition()).toString().equals("Form Type") ? "-1" : segList.get(sector.getSelectedItemPosition()).toString();
                            String EmpId = sharedpreferences.getString("empid", "");
                            String docID = docId.get(doc.getSelectedItemPosition()).toString().equals("Select Doctor") ? "-1" : docId.get(doc.getSelectedItemPosition()).toString();

                            String custName = docname.get(doc.getSelectedItemPosition()).toString().equals("Select Doctor") ? "-1" : docname.get(doc.getSelectedItemPosition()).toString();

                            // An empty description is sent as "0".
                            String desciption = desc.getText().toString().equals("")?"0":desc.getText().toString();
                            String androidid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            // get Internet status
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent)
                            {
                                // Without either location permission, the handler returns here,
                                // before dialog.cancel(), and nothing is sent.
                                if (ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                                {
                                    return;
                                }

                                // The fused last location is only checked for null; its
                                // coordinates are not written into the survey record.
                                mLastLocation = mGoogleApiClient != null && mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;

                                if (mLastLocation != null)
                                {
                                    SurveyDataSendingJson callJson = new SurveyDataSendingJson();
                                    callJson.setFormid(formId);
                                    callJson.setCustId(docID);
                                    callJson.setEmpId(EmpId);
                                    callJson.setSurveyName(formName);
                                    callJson.setDescription(desciption);
                                    callJson.setSurveyDateTime(CurrentTime);
                                    callJson.setQuestions(AppointmentObjcetListSend);
                                    callJson.setCustName(custName);

                                    //GSon-----
                                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                    }.getType();
                                    // The server receives a one-element JSON array of surveys; the
                                    // record itself also goes to BackgroundTask so it can be
                                    // stored after a confirmed upload.
                                    List<SurveyDataSendingJson> facts = new ArrayList<SurveyDataSendingJson>();
                                    facts.add(callJson);
                                    String SampleListSend = gson.toJson(facts, collectionType);
                                    BackgroundTask backgroundTask = new BackgroundTask(SurveyActivity.this, callJson);
                                    backgroundTask.execute(SampleListSend);

                                }
                                else {
                                    Toast.makeText(SurveyActivity.this, "Couldn't get the location. Make sure location is enabled on the device",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                            else
                            {
                                // Offline path: the record is marked UnExecuted and handed to
                                // GPSLocation, which waits for a GPS fix and then saves it
                                // locally.
                                SurveyDataSendingJson callJson = new SurveyDataSendingJson();
                                callJson.setFormid(formId);
                                callJson.setCustId(docID);
                                callJson.setEmpId(EmpId);
                                callJson.setSurveyName(formName);
                                callJson.setDescription(desciption);
                                callJson.setSurveyDateTime(CurrentTime);
                                callJson.setQuestions(AppointmentObjcetListSend);
                                callJson.setCustName(custName);
                                callJson.setIsSend("UnExecuted");
                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                List<SurveyDataSendingJson> facts = new ArrayList<SurveyDataSendingJson>();
                                facts.add(callJson);
                                String SampleListSend = gson.toJson(facts, collectionType);

                                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                // Here either provider being enabled is enough to start
                                // GPSLocation.
                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    new GPSLocation(callJson).execute();
                                } else {
                                    Toast.makeText(SurveyActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }

                            }
                            dialog.cancel();
                        }
                    });

                    builder.setNegativeButton("Save it for Later.", new DialogInterface.OnClickListener() {
                        // Builds the same record as the Yes path, but always stores it locally
                        // through GPSLocation, whatever the connectivity.
                        public void onClick(DialogInterface dialog, int which) {
                            SimpleDateFormat sdfDateAndTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Date date = Calendar.getInstance().getTime();
                            String CurrentTime = sdfDateAndTime.format(date);//CurrentTime

                            collectionType = new TypeToken<List<QuestionAndAnswerJson>>() {
                            }.getType();
                            List<QuestionAndAnswerJson> questionAndAnswerJson = questionAndAnswerJsons;
                            String AppointmentObjcetListSend = gson.toJson(questionAndAnswerJson, collectionType);


                            String formId = segList1.get(sector.getSelectedItemPosition()).toString().equals("Form Type") ? "-1" : segList1.get(sector.getSelectedItemPosition()).toString();
                            String formName = segList.get(sector.getSelectedItemPosition()).toString().equals("Form Type") ? "-1" : segList.get(sector.getSelectedItemPosition()).toString();
                            String EmpId = sharedpreferences.getString("empid", "");
                            String docID = docId.get(doc.getSelectedItemPosition()).toString().equals("Select Doctor") ? "-1" : docId.get(doc.getSelectedItemPosition()).toString();

                            String custName = docname.get(doc.getSelectedItemPosition()).toString().equals("Select Doctor") ? "-1" : docname.get(doc.getSelectedItemPosition()).toString();

                            String desciption = desc.getText().toString().equals("")?"0":desc.getText().toString();
                            String androidid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);



                            SurveyDataSendingJson callJson = new SurveyDataSendingJson();
                            callJson.setFormid(formId);
                            callJson.setCustId(docID);
                            callJson.setEmpId(EmpId);
                            callJson.setSurveyName(formName);
                            callJson.setDescription(desciption);
                            callJson.setSurveyDateTime(CurrentTime);
                            callJson.setQuestions(AppointmentObjcetListSend);
                            callJson.setCustName(custName);
                            callJson.setIsSend("UnExecuted");
                            collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                            }.getType();
                            List<SurveyDataSendingJson> facts = new ArrayList<SurveyDataSendingJson>();
                            facts.add(callJson);
                            String SampleListSend = gson.toJson(facts, collectionType);

                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                new GPSLocation(callJson).execute();
                            } else {
                                Toast.makeText(SurveyActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }

                        }
                    });


                    builder.show();

                } catch (Exception ex) {
                    // Any exception while preparing the confirmation dialog is ignored, and the
                    // submit silently does nothing.
                    ex.getStackTrace();
                }
            }

        }
    }

    /**
     * Location updates start only once the client has connected, because requestLocationUpdates
     * needs a connected client.
     */
    @Override
    public void onConnected( @Nullable Bundle bundle) {

        startLocationUpdates();
    }

    /**
     * A suspended connection is simply reconnected; onConnected then registers the updates again.
     */
    @Override
    public void onConnectionSuspended(int check) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Keeps the newest fused fix so the online submit path has a recent value.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    /**
     * Connects the client only if onCreate built it; the connection outcome arrives in onConnected
     * or onConnectionFailed.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }
    /**
     * Re-checks Play services on every resume; the result is ignored, but the check may show the
     * update dialog or finish the screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        checkPlayServices();
    }
    /**
     * If neither location permission is granted, fine location is requested unless a rationale
     * should be shown, in which case nothing happens. Otherwise this activity is registered for
     * fused updates with mLocationRequest.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(SurveyActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION))
                ActivityCompat.requestPermissions(SurveyActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
        }
        else
              LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }








    /**
     * Runs on BackgroundTask's worker thread. It writes the JSON payload to a file on external
     * storage, posts that file to UploadSurveyData with the file name in the URL, and maps the
     * server's reply to a toast and, on success, a local save.
     */
    private void writeToFile(String data, SurveyDataSendingJson callJsonToSend) {
        try {
            String FileName="";

            File file;
            FileOutputStream output;

            // The file name is the current time in month, day, year, 12-hour clock, minutes and
            // seconds, followed by "_" and ".txt". An existing file with that name is deleted and
            // recreated, so the file only ever holds this payload.
            SimpleDateFormat sdfDateAndTime = new SimpleDateFormat("MMddyyyyhhmmss");
            Date date = Calendar.getInstance().getTime();
            String currDate = sdfDateAndTime.format(date);

            FileName = currDate + "_";
            file = new File(Environment.getExternalStorageDirectory(), FileName + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            // The server learns the file name only from the URL path, which ends in the same name
            // as the local file.
            String request = ExtraClass.urlCall + "MobileService.svc/UploadSurveyData/" + FileName + ".txt";
            String request2 = request.trim();
            HttpPost httppost = new HttpPost(request2);

            // The request is labelled application/json even though the file entity below carries
            // text/plain.
            httppost.setHeader("Content-type", "application/json");

            output = new FileOutputStream(file);
            try {
                // The payload is written with the platform default charset, and the stream is
                // closed before the file is attached to the request.
                output.write(data.getBytes());
            } finally {
                output.close();
            }
            FileEntity reqEntity2 = new FileEntity(file, "text/plain");
            httppost.setEntity(reqEntity2);
            HttpClient httpclient = new DefaultHttpClient();

            try {
                // The call blocks this worker thread. An IOException from here on skips the
                // response handling and leaves the local file in place.
                HttpResponse response = httpclient.execute(httppost);
                Log.i("response", response.toString() + "");

                InputStream is = response.getEntity().getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Lines are concatenated without separators, so a multi-line reply becomes one
                // string.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // strip the surrounding quotes of the returned string
                String JSONstring = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();

                try {

                    // The local copy is removed as soon as a reply has been read, before it is
                    // parsed.
                    if (file.exists())
                        file.delete();

                    JSONArray jsoncmtarray = null;
                    // Backslashes are removed before URL-decoding. For example, a reply of
                    // "[{\"a\":1}]" with its outer quotes already stripped becomes [{"a":1}],
                    // which JSONArray can parse.
                    String decodedURL = URLDecoder.decode(JSONstring.replace("\\",""), "UTF-8");
                    jsoncmtarray = new JSONArray(decodedURL);
                    for (int i = 0; i < jsoncmtarray.length(); i++) {
                        JSONObject jsoncmtObj = jsoncmtarray.getJSONObject(i);

                        // Success needs both the flag and the exact "DataSaved" message. The
                        // record is then stored as Executed with IsSurvey "No", and the toast is
                        // posted to the UI thread because this runs in the background.
                        if (jsoncmtObj.getBoolean("isInsertedSuccessfully") && jsoncmtObj.getString("ResponseMessage").contentEquals("DataSaved")) {
                            callJsonToSend.setIsSend("Executed");
                            callJsonToSend.setIsSurvey("No");
                            db.open();
                            db.insertSurvey(callJsonToSend);
                            db.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Survey Saved Successfully");
                                }
                            });

                        } else if (!jsoncmtObj.getBoolean("isInsertedSuccessfully") && jsoncmtObj.getString("ResponseMessage").contentEquals("Already Executed")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        }
                        else if (!jsoncmtObj.getBoolean("isInsertedSuccessfully") && jsoncmtObj.getString("ResponseMessage").contentEquals("Planned")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        }
                        else if (!jsoncmtObj.getBoolean("isInsertedSuccessfully") && jsoncmtObj.getString("ResponseMessage").contentEquals("PreeDays")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        }
                        else if (!jsoncmtObj.getBoolean("isInsertedSuccessfully") && jsoncmtObj.getString("ResponseMessage").contentEquals("Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        }
                        else
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                saveSurveyLocally(callJsonToSend);
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
        } catch (IOException e) {
            saveSurveyLocally(callJsonToSend);
        }
    }

    private void saveSurveyLocally(SurveyDataSendingJson callJsonToSend) {
        callJsonToSend.setIsSend("UnExecuted");
        callJsonToSend.setIsSurvey("No");
        db.open();
        db.insertSurvey(callJsonToSend);
        db.close();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alert("Survey could not be sent and is saved in your Local Database");
            }
        });
    }

    /**
     * Shows a long toast; callers on worker threads wrap it in runOnUiThread.
     */
    public void alert(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Only SERVICE_VERSION_UPDATE_REQUIRED returns false. It shows a non-cancelable resolution
     * dialog when the error is recoverable, or a toast and finish otherwise. Any other non-success
     * code still returns true, so the client is built anyway.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            PLAY_SERVICES_RESOLUTION_REQUEST);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "This device is not supported.", Toast.LENGTH_LONG).show();
                    finish();
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Registers this activity as the connection and failure callback and adds the location API;
     * the client must exist before onStart tries to connect it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * With the constants above, the provider aims for high-accuracy updates every 7000 ms, no
     * faster than every 2500 ms, and only after a move of at least 3 meters.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Shows a non-cancelable prompt whose OK opens this app's details settings screen, where
     * location permission can be granted.
     */
    public void AlertBox() {
        new android.app.AlertDialog.Builder(SurveyActivity.this)
                .setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(i, REQUEST_PERMISSIONS);
                    }
                }).show();

    }

    /**
     * Replaces the current survey with one card per question. Each card shows the question text
     * and a spinner of its answers, and questionAndAnswerJsons gets one entry per question in the
     * same order, which submit later checks and serializes.
     */
    public void creatingSurvay(List<SurveyQuestion> docArr)
    {
        // Lists and views are reset together so card positions, spinner tags and list indexes stay
        // in step.
        questionAndAnswerJsons=new ArrayList<>();
        datasAdapter=new ArrayList<>();
        parentLinearLayout.removeAllViews();
        for(i = 0; i < docArr.size(); i++)
        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same layout params object is shared by the outer card and the inner spinner row.
            p.setMargins(0,0,0,0);

            LinearLayout linearLayout=new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundResource(R.drawable.card_bg2);
            linearLayout.setPadding(5,5,5,5);
            linearLayout.setLayoutParams(p);

             TextView question=new TextView(this);
            LinearLayout.LayoutParams questionParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            questionParam.setMargins(20,20,10,10);
            question.setLayoutParams(questionParam);
            question.setTextSize(18);
            question.setTextColor(getResources().getColor(R.color.colorAccent));
            question.setText(docArr.get(i).getQuestion());

            QuestionAndAnswerJson questionAndAnswerJson=new QuestionAndAnswerJson();
            questionAndAnswerJson.setQuestionId(docArr.get(i).getQuestionId());

            LinearLayout linearLayout1=new LinearLayout(this);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            // A weight sum of 30 combined with the spinner's weight of 30 makes the spinner fill
            // the whole row.
            linearLayout1.setWeightSum(30);
            linearLayout1.setPadding(0,10,0,0);
            linearLayout1.setLayoutParams(p);


            gson = new Gson();
            collectionType = new TypeToken<List<SurveyAnswers>>() { }.getType();
            // Each question stores its answers as a JSON array string, which is parsed into
            // SurveyAnswers objects here.
            List<SurveyAnswers> AnswerViaJson = gson.fromJson(docArr.get(i).getAnswer(), collectionType);
            final List<SurveyAnswers> datas=AnswerViaJson;

            SurveyAnswers surveyAnswers=new SurveyAnswers();
            surveyAnswers.setAnswer("Select Answer");
            surveyAnswers.setType("A");
            // The "Select Answer" entry of type "A" sits at index 0, so adapter position p maps
            // directly to datas.get(p) and position 0 means unanswered.
            datas.add(0,surveyAnswers);

            datasAdapter.add(datas);
            ///--Create Spinner
            LinearLayout.LayoutParams spinnerparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,30);
            spinnerparams.setMargins(10,2,10,10);

            final Spinner spinner=new Spinner(this);
            spinner.setLayoutParams(spinnerparams);
            // The tag captures the loop index at this point. With three questions, the second
            // spinner's tag is 1 and its listener updates questionAndAnswerJsons.get(1), while the
            // field i is already 3 by the time any listener runs.
            spinner.setTag(i);

            // ArrayAdapter shows each SurveyAnswers through its toString.
            ArrayAdapter<SurveyAnswers> adapter = new ArrayAdapter<SurveyAnswers>(this, android.R.layout.simple_dropdown_item_1line, datas);
            spinner.setPrompt("Select Opportunity");
            spinner.setAdapter(adapter);
            // The spinner reports its initial selection of position 0 once it is laid out, which
            // goes through the non-"t" branch and leaves the answer id null.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, final View view, final int position, long id) {

                    try
                    {
                        final SurveyAnswers surveyAnswers = datas.get(position);

                        // answers of type "t" ask for free text
                        if(surveyAnswers.getType().equalsIgnoreCase("t"))
                        {
                            // The free-text dialog has no cancel button. Closing it without OK
                            // leaves the entry's earlier answer id and text unchanged.
                            LayoutInflater inflater=LayoutInflater.from(SurveyActivity.this);
                            final View subView=inflater.inflate(R.layout.dialog_answer,null);



                            AlertDialog.Builder builder=new AlertDialog.Builder(SurveyActivity.this);

                            builder.setTitle("Other");
                            builder.setView(subView);
                            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    EditText other=(EditText)subView.findViewById(R.id.editText);
                                    // Confirming with empty text clears the answer id so submit
                                    // rejects it; otherwise the chosen option's id and the typed
                                    // text are both stored.
                                    if(other.getText().length()==0||other.getText().equals(""))
                                    {
                                        Toast.makeText(view.getContext(), "Fill the other field", Toast.LENGTH_SHORT).show();
                                        questionAndAnswerJsons.get((int) spinner.getTag()).setAnswerId(null);
                                    }
                                    else
                                    {
                                         QuestionAndAnswerJson questionAndAnswerJsonEdit=questionAndAnswerJsons.get((int) spinner.getTag());
                                        questionAndAnswerJsonEdit.setAnswerId(surveyAnswers.getAnswerId());
                                        questionAndAnswerJsonEdit.setText(other.getText().toString());
                                    }


                                }
                            });
                            builder.create();
                            builder.show();
                        }
                        else
                        {
                            // For regular options, position 0 clears the answer and any other
                            // position stores the option id with the literal text "NULL".
                            if(position==0)
                            {
                                questionAndAnswerJsons.get((int)spinner.getTag()).setAnswerId(null);
                            }
                            else
                            {
                                QuestionAndAnswerJson questionAndAnswerJsonEdit=questionAndAnswerJsons.get((int) spinner.getTag());
                                questionAndAnswerJsonEdit.setAnswerId(surveyAnswers.getAnswerId());
                                questionAndAnswerJsonEdit.setText("NULL");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception in the listener, such as a missing list entry, is shown as
                        // a short toast with its message.
                        e.getLocalizedMessage();
                        Toast.makeText(SurveyActivity.this, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });


            linearLayout1.addView(spinner);
            linearLayout.addView(question);
            linearLayout.addView(linearLayout1);

            // The entry is added after the listener is attached, but before the first selection
            // callback fires, so the tag lookup always finds it.
            questionAndAnswerJsons.add(questionAndAnswerJson);
            parentLinearLayout.addView(linearLayout);


        }

    }
    /**
     * Saves a survey locally after waiting for a GPS fix. onPreExecute shows a progress dialog and
     * registers MyLocationListener, doInBackground loops until that listener reports coordinates,
     * and onPostExecute inserts the record as UnExecuted and moves to DayViewActivity.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> {
        MyLocationListener mlocListener;
        ProgressDialog progressDialog;
        /**
         * The survey record to insert once a fix has arrived.
         */
        SurveyDataSendingJson data;

        GPSLocation(SurveyDataSendingJson data) {
            this.data = data;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SurveyActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Processing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelling the dialog, when no fix comes, stops the wait and the GPS updates; the
            // survey is not saved and the screen stays.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    locationManager.removeUpdates(mlocListener);
                    cancel(true);
                }
            });
            progressDialog.show();

            // Reassigns the activity's locationManager field so the removeUpdates call posted from
            // doInBackground uses this same manager.
            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            mlocListener=new MyLocationListener();
            // Without either location permission, the settings prompt is shown and no listener is
            // registered.
            if (ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
                progressDialog.dismiss();
                cancel(true);
                return;
            }
            // Asks the "gps" provider for every update, with a minimum time and distance of 0,
            // delivered to mlocListener.
            locationManager.requestLocationUpdates("gps", 0, 0, mlocListener);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            // Both runnables run on the UI thread in posting order: the progress dialog is
            // dismissed first, then the record is saved.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });


            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // Both the Yes path and the save-for-later path end here, so the stored status
                    // is always UnExecuted with IsSurvey "No".
                    data.setIsSend("UnExecuted");
                    data.setIsSurvey("No");

                    db.open();
                    db.insertSurvey(data);
                    db.close();

                    alert("The Calls is Saved in your Local Database");
                    // After saving, the user is taken to DayViewActivity and this screen is
                    // closed.
                    Intent surveyform = new Intent(SurveyActivity.this, DayViewActivity.class);
                    startActivity(surveyform);
                    finish();
                }
            });
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {


            // Prepares a Looper for this worker thread only if it has none yet.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }

            int event_sync_time = 0;
            final ArrayList<String> list = new ArrayList<>();

            // wait until the listener has delivered a position, or the wait is cancelled
            while (event_sync_time == 0 && !isCancelled()) {
                if (mlocListener.lat != 0.0 && mlocListener.lng != 0.0) {
                    // The fix is copied into the activity's fields and also returned as two
                    // strings, latitude first.
                    latitude = mlocListener.lat;
                    longitude = mlocListener.lng;



                    list.add(String.valueOf(latitude));
                    list.add(String.valueOf(longitude));

                    event_sync_time = 1;

                    // The listener is unregistered on the UI thread, after a repeated permission
                    // check that shows the settings prompt instead if permission is missing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SurveyActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            locationManager.removeUpdates(mlocListener);
                        }
                    });



                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            // Holds [latitude, longitude] as strings once the loop has ended.
            return list;
        }





    }
}
