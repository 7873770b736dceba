/*
 * Lists the survey records stored in the local database and lets the user upload one unsent survey
 * to the server. The survey list is re-read from the database each time a decision depends on a
 * record's status, because the list on screen may be out of date. A tap is checked first against a
 * global gate and a background-sync flag. It then leads either to a confirmation that starts
 * BackgroundTask, or to an offer to delete a record whose status is neither sent nor unsent.
 * BackgroundTask writes the chosen survey as JSON to a cache file, posts that file, and parses the
 * server's reply. On success it marks the record as executed and rebuilds the list adapter on the
 * UI thread. The options menu offers a bottom sheet that moves to the app's other screens, clears
 * the session on logout, or opens the settings and about dialogs.
 */
package com.application.bmc.nawanlab.Activities.SurveyForm.SavedSurvey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Attendance.Att_SavedData;
import com.application.bmc.nawanlab.Activities.Attendance.AttendanceActivity;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.Login;
import com.application.bmc.nawanlab.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.nawanlab.Activities.RefreshData;
import com.application.bmc.nawanlab.Activities.SampleDetails;
import com.application.bmc.nawanlab.Activities.SavedCalls.SavedCalls;
import com.application.bmc.nawanlab.Activities.SurveyForm.Adapter.LazyAdapterSurvey;
import com.application.bmc.nawanlab.Activities.SurveyForm.SurveyActivity;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.nawanlab.Fragments.Frag_Settings;
import com.application.bmc.nawanlab.Models.Calls;
import com.application.bmc.nawanlab.R;
import com.application.bmc.nawanlab.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedSurveyActivity  extends AppCompatActivity {

    /**
     * Rebuilt rather than updated whenever the stored surveys change, so it always wraps the
     * latest list returned by db.getSurvey().
     */
    LazyAdapterSurvey adapter;
    List<Calls> callslist;
    ListView list;
    /**
     * Created when the activity object is built, with the activity as context; every use below
     * opens it, makes one call, and closes it again.
     */
    Database db = new Database(this);
    SharedPreferences sharedpreferences;
    String empid;
    ConnectionDetector cd;
    /**
     * Starts true and is overwritten by the connectivity check each time a bottom-sheet item that
     * needs the network is chosen.
     */
    Boolean isInternetPresent = true;
    String option="all";
    Button back;
    RadioGroup group;
    String searchText="";
    /**
     * Survey rows as last read from the database. Both the UI thread and BackgroundTask replace
     * this list, and a row's position here is what a tapped list position refers to.
     */
    List<SurveyDataSendingJson> callslistObj;
    /**
     * Position of the most recently tapped row, read later by the confirmation handlers; a new tap
     * overwrites it, so those handlers act on the last row tapped.
     */
    int index;
    Gson gson;
    /**
     * Captured through a TypeToken because generic type arguments are erased at runtime; Gson
     * needs the full list type to serialize the upload.
     */
    Type collectionType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_survey);
        setTitle("Saved Calls");
        gson=new Gson();
        // The anonymous subclass keeps the generic argument so that getType() returns the
        // parameterized List type rather than the raw List.
        collectionType = new TypeToken<List<CallJsonToSend>>() {}.getType();
        cd = new ConnectionDetector(SavedSurveyActivity.this);
        list=(ListView)findViewById(R.id.list);
        back=(Button) findViewById(R.id.close);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        empid = sharedpreferences.getString("empid", null);
        // Going back closes this screen and opens the day view as a new activity instead of
        // relying on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent in = new Intent(SavedSurveyActivity.this, DayViewActivity.class);
                startActivity(in);
            }
        });
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES,Context.MODE_PRIVATE);
        // First load of the stored surveys; the adapter shows exactly this list until one of the
        // handlers below replaces it.
        db.open();
        callslistObj = db.getSurvey();
        db.close();
        adapter=new LazyAdapterSurvey(SavedSurveyActivity.this, callslistObj);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A false global flag makes a tap do nothing at all.
                if(ExtraClass.isOk){
                    // Reads a flag kept in a separate preferences file from the application
                    // context. While a background service reports that it is sending data, the tap
                    // only shows a notice, so the same record is not uploaded twice at once.
                    SharedPreferences sharedpreferences =MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
                    Boolean isServiceSendingData =sharedpreferences.getBoolean("isServiceSendingData",false);
                    if (isServiceSendingData){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SavedSurveyActivity.this);
                        alertDialog.setTitle("Syncing");
                        alertDialog.setMessage("Please try again Back Ground Process Going On");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create().show();
                    }else{
                        // Re-read before looking at the status, so the check uses what is stored
                        // now rather than the list that was shown when the screen opened.
                        db.open();
                        callslistObj = db.getSurvey();
                        db.close();
                        index = position;
                        // Each status string is matched exactly. "Executed" means the record was
                        // already sent, "UnExecuted" means it can be sent, and any other value is
                        // treated as an error record.
                        if (callslistObj.get(index).getIsSend().equals("Executed")){
                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                        }else{
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SavedSurveyActivity.this);
                            alertDialog.setTitle(callslistObj.get(position).getSurveyName());
                            alertDialog.setMessage("Are you sure you want to execute this call now ?");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Read again on confirmation, since the status may have
                                    // changed while the dialog was open. For example, a background
                                    // sync could mark the row "Executed" in that time, and the
                                    // next branch would then only show the toast.
                                    db.open();
                                    callslistObj = db.getSurvey();
                                    db.close();
                                    if (callslistObj.get(index).getIsSend().equals("UnExecuted")){
                                        // The row index travels to the task as a string, and
                                        // doInBackground parses it back with Integer.valueOf.
                                        new BackgroundTask(SavedSurveyActivity.this).execute(String.valueOf(index));
                                    }else if (callslistObj.get(index).getIsSend().equals("Executed")){
                                        Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                    }else{
                                        // Reached for a status other than "Executed" or
                                        // "UnExecuted"; the record cannot be sent, so the user is
                                        // offered its deletion instead.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SavedSurveyActivity.this);
                                        alertDialog.setTitle("Error in Call !");
                                        alertDialog.setMessage("Delete this call now ?");
                                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                db.open();
                                                db.deleteCall(String.valueOf(callslist.get(index)._ID));
                                                db.close();
                                                db.open();
                                                // This local list shadows the field; only the new
                                                // adapter receives the reloaded rows, and
                                                // callslistObj is refreshed at the next tap.
                                                List<SurveyDataSendingJson> callslistObj = db.getSurvey();
                                                db.close();
                                                adapter=new LazyAdapterSurvey(SavedSurveyActivity.this, callslistObj);
                                                list.setAdapter(adapter);
                                            }
                                        });
                                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // user pressed cancel
                                                dialog.cancel();
                                            }
                                        });
                                        Dialog errorDialog = alertDialog.create();
                                        // Touching outside is disabled so the dialog closes only
                                        // through an explicit Yes or No.
                                        errorDialog.setCanceledOnTouchOutside(false);
                                        errorDialog.show();
                                    }
                                }
                            });
                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // user pressed cancel
                                    dialog.cancel();
                                }
                            });
                            Dialog dialog = alertDialog.create();
                            // Same as the nested dialog: the confirmation must be answered through
                            // one of its buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                }
            }
        });
    }


    /**
     * Runs one upload off the UI thread. The progress dialog covers the whole request, and every
     * toast or list change is posted back with runOnUiThread.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        /**
         * A separate Database instance for this task. The Runnable inside doInBackground resolves
         * db to this field, not to the activity's.
         */
        Database db;
        public BackgroundTask(SavedSurveyActivity activity) {

            // Not cancelable by back press or outside touch, so the dialog stays up until
            // onPostExecute dismisses it, even when the upload ends early.
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            db=new Database(activity);
        }
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing Call, please wait.");
            dialog.show();
        }
        @Override
        protected void onPostExecute(final Void unused) {

            // Guarded because the dialog may already be gone, for example when the activity window
            // has been closed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Sets a process-wide system property before the request; it stays in effect for all
            // later connections in the app process.
            System.setProperty("http.keepAlive", "false");
            db.open();
            // Reloads the survey list on the background thread and overwrites the activity's
            // field. The index passed in is assumed to point at the same row in this fresh list as
            // in the list the user tapped.
            callslistObj = db.getSurvey();
            db.close();
            final int calllistindex = Integer.valueOf(params[0]);
            List<SurveyDataSendingJson> callllist=new ArrayList<>();
            // The chosen survey is wrapped in a one-element list, so the server always receives a
            // JSON array holding a single survey.
            callllist.add(callslistObj.get(calllistindex));
            final SurveyDataSendingJson callJsonToSend=callslistObj.get(calllistindex);
            String jsonString= gson.toJson(callllist, collectionType);

            try {
                // File name is this timestamp followed by an underscore, giving a name such as
                // "<timestamp>_.txt". Two uploads within the same second produce the same name,
                // which is why an existing file is deleted and recreated below.
                String timeStamp = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());

                sharedpreferences.getString("empid", null);
                String fileName = timeStamp + "_"  ;
                final File f = new File(getCacheDir(), fileName + ".txt");
                if (!f.exists()) {
                    f.createNewFile();
                } else {
                    f.delete();
                    f.createNewFile();
                }
                FileOutputStream fileOutputStream = null;
                // The stream is closed in the finally block even if the write throws. The
                // IOException still reaches the outer catch, which only logs it.
                fileOutputStream = new FileOutputStream(f);
                try {
                    // Uses the platform default charset for the bytes sent.
                    fileOutputStream.write(jsonString.getBytes());
                } finally {
                    fileOutputStream.close();
                }

                // The same file name appears both in the request path and as the uploaded body.
                String uri = ExtraClass.urlCall + "MobileService.svc/UploadSurveyData/" + fileName + ".txt";

                HttpPost httppost = new HttpPost(uri.trim());
                httppost.setHeader("Content-type", "application/json");
                // The body is the whole cache file, sent with a content type of text/plain, while
                // the header above declares JSON.
                FileEntity reqEntity = new FileEntity(f, "text/plain");
                httppost.setEntity(reqEntity);
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse rp = null;

                try {
                    // A network failure is only printed; rp stays null and the early return below
                    // ends the task without any toast.
                    rp = httpClient.execute(httppost);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // no response when the request failed
                if (rp == null) {
                    // No user feedback on this path apart from the progress dialog closing. The
                    // cache file written above is also left in place.
                    return null;
                }
                Log.i("response", "" + rp.toString());
                // Lines are joined without their line terminators, so a multi-line reply becomes
                // one continuous string.
                InputStream is = rp.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // Strips the first and then the last character; the second index is read after the
                // first deletion has shortened the buffer. For example, the body "[{\"a\":1}]"
                // with its surrounding quotes becomes [{\"a\":1}]. A body shorter than two
                // characters makes deleteCharAt throw StringIndexOutOfBoundsException, which
                // neither catch block below handles.
                String jsonKBK = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
                try {
                    // The temporary upload file is removed once a reply has arrived, whatever that
                    // reply says.
                    if (f.exists()) {
                        f.delete();
                    }
                    // Backslashes are removed first, then the text is URL-decoded as UTF-8, then
                    // parsed. Continuing the example, [{\"a\":1}] turns into [{"a":1}]. URLDecoder
                    // also turns any '+' into a space and can reject malformed % sequences.
                    JSONArray jsonArray = new JSONArray(URLDecoder.decode(jsonKBK.replace("\\", ""), "UTF-8"));
                    // Every object in the reply produces its own toast; a single-survey upload
                    // normally yields one entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getBoolean throws JSONException when the key is missing or not
                        // boolean-like, which ends the loop and shows "Server response error".
                        boolean doctorResult = jsonObject.getBoolean("isInsertedSuccessfully");
                        // Success needs both the flag and the exact, case-sensitive message
                        // "DataSaved". Only this branch changes local state: the record is marked
                        // executed, then written back through updateSurvey.
                        if (doctorResult && jsonObject.getString("ResponseMessage").contentEquals("DataSaved")) {
                            callJsonToSend.setIsSend("Executed");
                            callJsonToSend.setIsSurvey("No");
                            db.open();
                            db.updateSurvey(callJsonToSend);
                            db.close();
                            // Toasts and adapter changes must run on the main thread. The list is
                            // re-read there so the row's new status appears immediately.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Survey Saved Successfully");
                                    db.open();
                                    callslistObj = db.getSurvey();
                                    db.close();
                                    adapter = new LazyAdapterSurvey(SavedSurveyActivity.this, callslistObj);
                                    list.setAdapter(adapter);
                                }
                            });

                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Already Executed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Planned")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("PreeDays")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!jsonObject.getBoolean("isInsertedSuccessfully") && jsonObject.getString("ResponseMessage").contentEquals("Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else {
                            // Any other combination of flags and messages falls through to this
                            // generic notice; the record stays unsent and can be tried again.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Covers malformed JSON after decoding as well as missing or mistyped keys in
                    // any result object.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            alert("Server response error");
                        }
                    });
                    e.printStackTrace();
                }
            } catch (IOException e) {
                // File and stream errors are only logged with an empty tag; the user sees no
                // message apart from the progress dialog closing.
                Log.e("", "File write failed: " + e.toString());
            }

            return null;
        }
    }

    /**
     * Shows a long toast; it must be called on the UI thread, which is why the background task
     * always posts to it through runOnUiThread.
     */
    public void alert(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides these entries from the inflated menu on every preparation; only the items not
        // hidden here stay reachable from the action bar.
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
            sharedpreferences.getString("username", null);

        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menubottom:
                // In the bottom sheet's listener, which carries the chosen menu item's resource
                // id, not a position, so the switch below compares it with R.id values.
                new BottomSheet.Builder(this, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_savedsurvey).listener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Built before the switch but used only by the saved-data choice; every
                        // other case ignores it.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SavedSurveyActivity.this);
                        switch (which) {
                            case R.id.downloadPdf:
                                // Connectivity is re-checked at the moment of choice, and the
                                // shared isInternetPresent field is updated as a side effect.
                                cd = new ConnectionDetector(SavedSurveyActivity.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // Constructed with the activity as context; the object is not
                                    // kept here.
                                    new LoadPdf(SavedSurveyActivity.this);
                                } else {
                                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SavedSurveyActivity.this);
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setMessage("Internet Connection Required");
                                    // "Try Again" only closes the alert; the user has to pick the
                                    // menu item again for a new connectivity check.
                                    alertDialog1.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                    alertDialog1.show();
                                }
                                break;
                            case R.id.syncImages:
                                cd = new ConnectionDetector(SavedSurveyActivity.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new SyncImg(SavedSurveyActivity.this);
                                } else {
                                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SavedSurveyActivity.this);
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setMessage("Internet Connection Required");
                                    alertDialog1.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                    alertDialog1.show();
                                }
                                break;
                            case R.id.att1:
                                finish();
                                Intent in3 = new Intent(SavedSurveyActivity.this, AttendanceActivity.class);
                                startActivity(in3);
                                break;
                            case R.id.unplan:
                                // Unlike the neighbouring cases, this one starts the next activity
                                // before finishing; either order ends with this screen closed.
                                Intent in11 = new Intent(SavedSurveyActivity.this, ExePlannedActivity.class);
                                startActivity(in11);
                                finish();
                                break;
                            case R.id.locationreset:
                                finish();
                                Intent in14 = new Intent(SavedSurveyActivity.this, DocLocationResetActivity.class);
                                startActivity(in14);
                                break;
                            case R.id.refresh:
                                cd = new ConnectionDetector(SavedSurveyActivity.this);
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    new RefreshData(SavedSurveyActivity.this);

                                } else {
                                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SavedSurveyActivity.this);
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1.setMessage("Internet Connection Required");
                                    alertDialog1.setPositiveButton("Try Again",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                    alertDialog1.show();
                                }
                                break;
                            case R.id.dayview:
                                Intent in2 = new Intent(SavedSurveyActivity.this, DayViewActivity.class);
                                startActivity(in2);
                                finish();
                                break;
                            case R.id.about:
                                PackageManager manager = getPackageManager();
                                // Stays null only if the lookup of this app's own package name
                                // fails.
                                PackageInfo info = null;
                                try {
                                    info = manager.getPackageInfo(SavedSurveyActivity.this.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                String version = info.versionName;
                                View messageView = LayoutInflater.from(SavedSurveyActivity.this).inflate(R.layout.dialog_about, null, false);
                                android.support.v7.app.AlertDialog.Builder builder3 = new android.support.v7.app.AlertDialog.Builder(SavedSurveyActivity.this);
                                builder3.setTitle("About");
                                builder3.setView(messageView);
                                TextView t1 = (TextView) messageView.findViewById(R.id.websitelink);
                                t1.setPaintFlags(t1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                // The underlined text opens its address in an external app through
                                // ACTION_VIEW.
                                t1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                                        startActivity(browse);
                                    }
                                });
                                TextView textView23 = (TextView) messageView.findViewById(R.id.appversion);
                                textView23.setText("App Version: " + version);
                                builder3.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                builder3.create().show();
                                break;
                            case R.id.settings:
                                FragmentTransaction f2 = getFragmentManager().beginTransaction();
                                // Any dialog fragment already tagged "dialog" is removed first, so
                                // repeated picks never stack two settings dialogs.
                                Fragment prev2 = getFragmentManager().findFragmentByTag("dialog");
                                if (prev2 != null) {
                                    f2.remove(prev2);
                                }
                                // Added to the back stack so that pressing back closes the
                                // settings dialog before leaving the activity.
                                f2.addToBackStack(null);
                                DialogFragment c = new Frag_Settings();
                                c.show(f2, "dialog");
                                break;
                            case R.id.logout:
                                // Clears every key in this preferences file, including empid and
                                // username, and commits synchronously before the login screen
                                // opens.
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.clear();
                                editor.commit();
                                Intent in9 = new Intent(SavedSurveyActivity.this, Login.class);
                                startActivity(in9);
                                finish();
                                break;
                            case R.id.newdoctors:
                                finish();
                                Intent in12 = new Intent(SavedSurveyActivity.this, SavedNewDoctors.class);
                                startActivity(in12);
                                break;
                            case R.id.sampledetails:
                                finish();
                                Intent in16 = new Intent(SavedSurveyActivity.this, SampleDetails.class);
                                startActivity(in16);
                                break;
                            case R.id.surveyForm:
                                finish();
                                Intent in162 = new Intent(SavedSurveyActivity.this, SurveyActivity.class);
                                startActivity(in162);
                                break;
                            case R.id.savedata:
                                // The list position maps to a screen in this order: 0 opens saved
                                // calls, 1 saved attendance, 2 saved doctor locations, 3 this
                                // screen again.
                                final CharSequence[] items = {" Saved Calls ", " Saved ExecutionActivity ", " Saved Doctor Location ", " Saved Survey"};
                                alertDialog.setTitle(" Select ");
                                alertDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        // The context comes from the dialog itself, which was
                                        // built from this activity.
                                        Dialog f = (Dialog) dialog;
                                        Context context = f.getContext();
                                        switch (item) {
                                            case 0:
                                                context.startActivity(new Intent(context, SavedCalls.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 1:
                                                context.startActivity(new Intent(context, Att_SavedData.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 2:
                                                context.startActivity(new Intent(context, SavedDocLocReset.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                            case 3:
                                                // Choosing saved surveys starts a fresh instance of
                                                // this activity and finishes the current one, so the
                                                // list is reloaded from the database.
                                                context.startActivity(new Intent(context, SavedSurveyActivity.class));
                                                dialog.cancel();
                                                finish();
                                                break;
                                        }
                                    }
                                });
                                AlertDialog alertDialog2 = alertDialog.create();
                                alertDialog2.show();
                                break;
                        }
                    }
                }).show();

                return true;
            // Direct action-bar selections of these ids are consumed here. Most do nothing, and a
            // few only close the screen; the bottom sheet above is the way to reach these
            // destinations.
            case R.id.logout:

                return true;
            case R.id.att1:
                finish();
                return true;
            case R.id.unplan:

                return true;
            case R.id.settings:

                return true;
            case R.id.about:
                return true;
            case R.id.refresh:

                return true;
            case R.id.newdoctors:
                finish();
                return true;
            case R.id.sampledetails:
                finish();
                return true;
            case R.id.savedata:
                return true;
            default:
                // Ids not handled here, such as the home button, are passed to the default
                // handling of AppCompatActivity.
                return super.onOptionsItemSelected(item);
        }

    }

}
