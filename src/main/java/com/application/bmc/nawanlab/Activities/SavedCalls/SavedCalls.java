/*
 * Shows the employee's cached calls from the local database and lets the user narrow them to all,
 * planned or unplanned with a radio group. It can also upload one chosen call to the server.
 * Tapping a row passes four gates in turn: ExtraClass.isOk, a shared-preferences flag for a
 * background sync, the call's send status, and connectivity. Only then does it start
 * BackgroundTask with the row position. BackgroundTask serializes that call with Gson into a cache
 * file, posts it, and parses the JSON array reply. On a "CallSaved" result it marks the call
 * "Executed" in the database and rebuilds the list adapter. Every failure writes a formatted entry
 * through ExtraClass.Log and opens AlertForReport so the log file can be sent.
 */
package com.application.bmc.nawanlab.Activities.SavedCalls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.ConnectivityAndDate.NTP_UTC_Time;
import com.application.bmc.nawanlab.R;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedCalls extends AppCompatActivity {

    /**
     * Calls loaded for empid; the click handler and BackgroundTask both index it by the tapped row
     * position, so it must hold the same rows the adapter was built from.
     */
    List<CallJsonToSend> callslistObj;
    /**
     * Status line of the most recent HTTP response, set in BackgroundTask after execute returns;
     * error reports read it and fall back to code 0 and "not available" while it is still null.
     */
    StatusLine resStatus;
    /**
     * Tapped row position, kept in a field because the confirmation dialog callbacks run after
     * onItemClick has returned and need it.
     */
    int index;
    /**
     * Built at field initialisation with the activity as context; every use below wraps its query
     * in an open()/close() pair.
     */
    Database db = new Database(this);
    ListView list;
    SavedCalls_Adapter adapter;
    Button back;
    RadioGroup group;
    LinearLayout emptyView;
    /**
     * Preference file holding empid, username and lvlid, read by onCreate, onPrepareOptionsMenu,
     * onBackPressed and BackgroundTask.
     */
    SharedPreferences sharedpreferences;
    String empid;
    /**
     * Refreshed from cd only when the user confirms an upload, not when the row is tapped.
     */
    Boolean isInternetPresent = true;
    ConnectionDetector cd;
    Gson gson;
    /**
     * Reflected List<CallJsonToSend> type handed to Gson so the one-element list in BackgroundTask
     * is written as a JSON array.
     */
    Type collectionType;
    /**
     * Current filter state; both values are always passed together to adapter.filter whenever the
     * radio selection changes.
     */
    String option = "all", searchText = "";
    /**
     * Included verbatim as the service response message in every error report built in
     * BackgroundTask.
     */
    String myresponseOverall = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saved_calls);
        setTitle("Saved Calls");
        gson = new Gson();
        // The empty anonymous TypeToken subclass keeps the generic element type, which a plain
        // class literal loses to erasure.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();


        cd = new ConnectionDetector(SavedCalls.this);
        list = (ListView) findViewById(R.id.list);
        back = (Button) findViewById(R.id.close);
        group = (RadioGroup) findViewById(R.id.group);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // empid is null when it was never stored, and that null is passed straight into the
        // database query below.
        empid = (sharedpreferences.getString("empid", null));


        // Portrait lock depends on a boolean resource, so configurations where it is false keep
        // free rotation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Each checked id sets option and re-filters with the current searchText; adapter is only
        // assigned further down in onCreate, so this listener relies on no check change arriving
        // before then.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.all:
                        option = "all";
                        adapter.filter(searchText, option);
                        break;
                    case R.id.planned:
                        option = "planned";
                        adapter.filter(searchText, option);
                        break;
                    case R.id.unplanned:
                        option = "unplanned";
                        adapter.filter(searchText, option);
                        break;

                }
            }
        });
        // Finishes this screen and opens DayViewActivity for every user, unlike onBackPressed,
        // which picks the day view by lvlid.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedCalls.this.finish();
                Intent ii=new Intent(SavedCalls.this, DayViewActivity.class);
                startActivity(ii);
            }
        });

        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Load happens once here; later refreshes rebuild the adapter from a fresh query instead
        // of editing this list in place.
        db.open();
        callslistObj = db.getAllCallsObjectForCache(empid);
        db.close();
        // Empty-state visibility is decided only at creation, so adapter rebuilds after an upload
        // or delete do not toggle it.
        if (callslistObj.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {


                // When ExtraClass.isOk is false the tap does nothing at all.
                if(ExtraClass.isOk) {

                    // This flag lives in a separate preference file owned by MainApplication;
                    // while it is true the tap only shows a dialog asking the user to retry later.
                    SharedPreferences sharedPreferences = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
                    boolean isServiceSendingData = sharedPreferences.getBoolean("isServiceSendingData", false);
                    if (isServiceSendingData) {

                        AlertDialog.Builder adb = new AlertDialog.Builder(SavedCalls.this);
                        adb.setTitle("Syncing");
                        adb.setMessage("Please try again Back Ground Process Going On");
                        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        adb.create().show();
                    } else {
                        // Saved before any dialog opens so the Yes callbacks and the delete branch
                        // see this row's position.
                        index = pos;

                        // A status of "Executed" ends here with a toast; every other status value
                        // goes on to the confirmation dialog.
                        if (callslistObj.get(index).get_issend().equals("Executed")) {
                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(SavedCalls.this);
                            builder.setTitle(callslistObj.get(pos).get_Docname());
                            builder.setMessage("Are you sure you want to execute this call now ?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Connectivity is sampled at the moment the user presses Yes;
                                    // without it the upload is not attempted and the "Internet
                                    // Connection Required" dialog appears.
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        // Status is checked again: "UnExecuted" uploads,
                                        // "Executed" toasts, and any other value offers to delete
                                        // the call instead.
                                        if (callslistObj.get(index).get_issend().equals("UnExecuted")) {
                                            BackgroundTask backgroundTask = new BackgroundTask(SavedCalls.this);
                                            // The position travels as a string because the task's
                                            // parameter type is String.
                                            backgroundTask.execute(new String[]{String.valueOf(index)});
                                        } else if (callslistObj.get(index).get_issend().equals("Executed")) {
                                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SavedCalls.this);
                                            builder.setTitle("Error in Call !");
                                            builder.setMessage("Delete this call now ?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Deletes the row by its id, then queries the calls
                                                    // afresh and replaces the adapter so the list shows
                                                    // the table as it now stands.
                                                    db.open();
                                                    db.deleteCall(String.valueOf(callslistObj.get(index).getEntryid()));
                                                    db.close();

                                                    db.open();
                                                    List<CallJsonToSend> fetch_DATA = db.getAllCallsObjectForCache(empid);
                                                    db.close();
                                                    callslistObj = fetch_DATA;
                                                    adapter = new SavedCalls_Adapter(SavedCalls.this, fetch_DATA);

                                                    list.setAdapter(adapter);
                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            // Only the Yes and No buttons close this dialog;
                                            // touches outside it are ignored.
                                            alert.setCanceledOnTouchOutside(false);
                                            alert.show();
                                        }
                                    } else {
                                        showDialog("Internet Connection Required");
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            // The outer confirmation is built the same way as the inner one,
                            // titled with the doctor name of the tapped call.
                            AlertDialog alert = builder.create();
                            alert.setCanceledOnTouchOutside(false);
                            alert.show();
                        }
                    }
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my7, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the listed entries of the shared my7 menu on this screen; the welcome item is
        // retitled with the stored username when one exists.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);


        if (sharedpreferences.contains("username")) {
            String username = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(username);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Several cases handle items that onPrepareOptionsMenu hides; those consume the event
        // without action or simply finish, menubottom opens the bottom sheet, and unknown ids fall
        // through to super.
        switch (item.getItemId()) {
            case R.id.logout:
                return true;
            case R.id.att1:
                finish();
                return true;


            case R.id.unplan:
                return true;


            case R.id.newdoctors:
                finish();
                return true;

            case R.id.sampledetails:
                finish();
                return true;

            case R.id.about:
                return true;

            case R.id.refresh:
                return true;


            case R.id.settings:
                return true;


            case R.id.savedata:
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {

        // lvlid "rl6" opens DayViewActivity; any other value, including the empty default, opens
        // DayViewActivityManager. super is not called, so this activity is not finished and stays
        // on the back stack beneath the new screen.
        String lvlid = sharedpreferences.getString("lvlid", "");
        if (lvlid.equals("rl6")) {

            Intent k = new Intent(SavedCalls.this, DayViewActivity.class);
            startActivity(k);
        } else {


            Intent k = new Intent(SavedCalls.this, DayViewActivityManager.class);
            startActivity(k);
        }

    }

    /**
     * Long toast; BackgroundTask calls it only from runOnUiThread, since toasts must be shown from
     * the UI thread.
     */
    public void alert(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Error dialog whose single "Try Again" button only dismisses it; the user has to tap the row
     * again to retry.
     */
    void showDialog(String mes) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(SavedCalls.this);
        builder2.setTitle("Error Saving Call");
        builder2.setMessage(mes);
        builder2.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        builder2.show();
    }

    /**
     * Uploads the single call at the given position on a worker thread and applies the server's
     * verdict. It uses its own Database instance, and all outcomes reach the user through
     * runOnUiThread toasts or report dialogs.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        Database db;
        private ProgressDialog dialog;

        public BackgroundTask(SavedCalls activity) {
            // If the ProgressDialog cannot be built, dialog stays null; the later show and dismiss
            // calls then throw inside their own try blocks and are swallowed or printed.
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
            }
            db = new Database(activity);
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Turns off HTTP keep-alive for the whole process before the request is made.
            System.setProperty("http.keepAlive", "false");
            // Local index shadows the activity field and is taken from the task parameter, so
            // later row taps do not change which call this task sends.
            int index = Integer.valueOf(params[0]);
            List<CallJsonToSend> lstNew = new ArrayList<>();
            // A one-element list so the payload has the same JSON-array shape as collectionType
            // describes.
            lstNew.add(callslistObj.get(index));

            // Same object as in callslistObj, so set_issend below changes the in-memory entry as
            // well as the stored row.
            CallJsonToSend call = callslistObj.get(index);
            String str = gson.toJson(lstNew, collectionType);

            try {


                // hh is the 12-hour field, so 1:05:09 PM contributes "010509", the same as 1:05:09
                // AM; the employee id is appended to form the file name.
                String timenow = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());
                String empId = sharedpreferences.getString("empid", null);

                // Reused in the upload URL so the name the server receives matches the cache file.
                String time = timenow + "_" + empId;
                File cacheDir = getCacheDir();

                File file = new File(cacheDir, time + ".txt");

                // A file left with the same name is deleted and recreated, so the write always
                // starts from an empty file.
                if (!file.exists()) {
                    file.createNewFile();

                } else {
                    file.delete();

                    file.createNewFile();
                }

                // Bytes use the platform default charset; the finally block closes the stream even
                // when the write throws.
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    fOut.write(str.getBytes());
                } finally {
                    fOut.close();
                }

                // Target URL is ExtraClass.urlCall plus the UploadCallsData path and the file
                // name; trim drops stray whitespace around the base.
                String myUrl = ExtraClass.urlCall + "MobileService.svc/UploadCallsData/" + time + ".txt";
                HttpPost post = new HttpPost(myUrl.trim());
                post.setHeader("Content-type", "application/json");
                FileEntity fEntity = new FileEntity(file, "text/plain");
                post.setEntity(fEntity);

                // A fresh client is created for each upload; no connection state is shared between
                // tasks.
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse responce = null;


                String myresponse = "";
                try {
                    // resStatus is assigned only after execute returns, so a failure inside
                    // execute leaves the previous or null status for the report.
                    responce = httpclient.execute(post);
                    Log.i("response", "" + responce.toString());

                    HttpEntity ent = responce.getEntity();
                    resStatus = responce.getStatusLine();

                    InputStream is = ent.getContent();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    StringBuilder st = new StringBuilder();
                    String inputStr;
                    // readLine strips line breaks, so a multi-line body is joined into one line;
                    // an empty body makes the trimming below throw, which lands in the generic
                    // catch with myresponse still empty.
                    while ((inputStr = rd.readLine()) != null) {
                        st.append(inputStr);
                    }
                    rd.close();
                    // drop the first and last character wrapped around the returned JSON
                    myresponse = st.deleteCharAt(0).deleteCharAt(st.length() - 1).toString();

                } catch (IOException e) {
                    // Logs a report on the UI thread and offers to send it; the parse block below
                    // is then skipped because myresponse is still empty.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String APP_VERSION = ExtraClass.getPackageName(getApplicationContext());

                            String response_msg = "not available";
                            int response_ = 0;
                            if (resStatus != null) {
                                response_ = resStatus.getStatusCode();
                                response_msg = resStatus.getReasonPhrase();
                            }
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            // Each report entry combines the current time, the exception message,
                            // the HTTP status code and reason, the service response message, the
                            // app version and stack details.
                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : Frag_Planned" +
                                    "\n, Error : " + e.getMessage() +
                                    "\n, Error ServiceResponseStatusCode : " + response_ +
                                    "\n, Error ServiceResponseStatusMessage : " + response_msg +
                                    "\n, Error ServiceResponseMessage : " + myresponseOverall +
                                    "\n, Application version # : " + APP_VERSION +
                                    "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                                    "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) +
                                    "\n\n>>> ");

                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                } catch (Exception e) {
                    // Same report as the IOException branch, for any other failure during the
                    // request or while reading the body.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String APP_VERSION = ExtraClass.getPackageName(getApplicationContext());

                            String response_msg = "not available";
                            int response_ = 0;
                            if (resStatus != null) {
                                response_ = resStatus.getStatusCode();
                                response_msg = resStatus.getReasonPhrase();
                            }
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : Frag_Planned" +
                                    "\n, Error : " + e.getMessage() +
                                    "\n, Error ServiceResponseStatusCode : " + response_ +
                                    "\n, Error ServiceResponseStatusMessage : " + response_msg +
                                    "\n, Error ServiceResponseMessage : " + myresponseOverall +
                                    "\n, Application version # : " + APP_VERSION +
                                    "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                                    "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) +
                                    "\n\n>>> ");

                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                try {

                    // The temp file is removed after the request whatever its outcome; an upload
                    // that threw is not retried from it.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (myresponse.isEmpty()) {
                        return null;
                    }


                    // The body arrives as an escaped JSON string: for example, after its outer
                    // characters are trimmed, [{\"isExecutedSuccessfully\":true}] becomes
                    // [{"isExecutedSuccessfully":true}] once backslashes are removed. URL decoding
                    // then turns %XX sequences and '+' into characters.
                    String resultOverAll = URLDecoder.decode(myresponse.replace("\\", ""),
                            "UTF-8");


                    JSONArray jArray = new JSONArray(resultOverAll);

                    // Each element of the reply is handled on its own, so a reply with several
                    // entries raises several toasts.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // Success needs both the true flag and exactly "CallSaved". The status is
                        // set on the shared object and written back by entry id, then the UI
                        // thread reloads the calls and replaces the adapter; later taps on that
                        // row then hit the "Call Already Saved" toast.
                        if (jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contentEquals("CallSaved")) {
                            call.set_issend("Executed");
                            db.open();
                            db.updateCallWithObject(call, call.getEntryid());
                            db.close();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call Saved Successfully");
                                    db.open();
                                    // empId is the local read at the start of the try block, so
                                    // the reload uses the same employee id that named the upload
                                    // file.
                                    callslistObj = db.getAllCallsObjectForCache(empId);
                                    db.close();
                                    adapter = new SavedCalls_Adapter(SavedCalls.this, callslistObj);
                                    list.setAdapter(adapter);
                                }
                            });
                        } else if (!jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contentEquals("Already Executed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contentEquals("Planned")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else {
                            // Reached by any other flag/message pair, including a true flag with a
                            // message other than "CallSaved".
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    // Malformed reply text ends here; the report uses the same format as
                    // the request failures.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            String APP_VERSION = ExtraClass.getPackageName(getApplicationContext());

                            String response_msg = "not available";
                            int response_ = 0;
                            if (resStatus != null) {
                                response_ = resStatus.getStatusCode();
                                response_msg = resStatus.getReasonPhrase();
                            }
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : Frag_Planned" +
                                    "\n, Error : " + e.getMessage() +
                                    "\n, Error ServiceResponseStatusCode : " + response_ +
                                    "\n, Error ServiceResponseStatusMessage : " + response_msg +
                                    "\n, Error ServiceResponseMessage : " + myresponseOverall +
                                    "\n, Application version # : " + APP_VERSION +
                                    "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                                    "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) +
                                    "\n\n>>> ");

                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    e.printStackTrace();
                }

            } catch (IOException e) {
                // Outer IOException comes from creating, deleting or writing the cache file,
                // before any request is sent.
                runOnUiThread(new Runnable() {
                    public void run() {
                        String APP_VERSION = ExtraClass.getPackageName(getApplicationContext());

                        String response_msg = "not available";
                        int response_ = 0;
                        if (resStatus != null) {
                            response_ = resStatus.getStatusCode();
                            response_msg = resStatus.getReasonPhrase();
                        }
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : Frag_Planned" +
                                "\n, Error : " + e.getMessage() +
                                "\n, Error ServiceResponseStatusCode : " + response_ +
                                "\n, Error ServiceResponseStatusMessage : " + response_msg +
                                "\n, Error ServiceResponseMessage : " + myresponseOverall +
                                "\n, Application version # : " + APP_VERSION +
                                "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                                "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) +
                                "\n\n>>> ");

                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (Exception e) {
                // Catches anything else thrown outside the inner blocks, for example a bad
                // position when reading callslistObj.
                runOnUiThread(new Runnable() {
                    public void run() {
                        String APP_VERSION = ExtraClass.getPackageName(getApplicationContext());

                        String response_msg = "not available";
                        int response_ = 0;
                        if (resStatus != null) {
                            response_ = resStatus.getStatusCode();
                            response_msg = resStatus.getReasonPhrase();
                        }
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n, Screen : Frag_Planned" +
                                "\n, Error : " + e.getMessage() +
                                "\n, Error ServiceResponseStatusCode : " + response_ +
                                "\n, Error ServiceResponseStatusMessage : " + response_msg +
                                "\n, Error ServiceResponseMessage : " + myresponseOverall +
                                "\n, Application version # : " + APP_VERSION +
                                "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                                "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) +
                                "\n\n>>> ");

                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });

            }


            // Always null because the task type returns Void; results reach the user only through
            // the UI-thread runnables.
            return null;
        }

    }

    /**
     * Non-cancelable dialog built from dialog_custom_error_report. Send looks up today's log file
     * in NawanLogs on external storage and hands its path to ExtraClass.sendReport; Cancel only
     * closes the dialog.
     */
    public void AlertForReport(String message) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.dialog_custom_error_report, null);

        new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setView(promptsView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // Creates the NawanLogs directory on external storage if it is not
                            // there yet.
                            File file = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The ddMMyyyy pattern gives eight digits, day first, which name the
                            // log file and also appear in the report subject.
                            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                            String date = sdf.format(new Date());
                            String fname = "Logs_" + date + ".log";
                            File logFile = new File(file.getPath() + java.io.File.separator + fname);
                            // When today's log file is absent, an empty entry is logged first; the
                            // path is attached in either case.
                            if (!logFile.exists()) {
                                ExtraClass.Log("");
                            }


                            List<String> list = new ArrayList<>();
                            list.add(logFile.getAbsolutePath());

                            ExtraClass.sendReport(
                                    SavedCalls.this,
                                    "Nawan Android Application Log of " + date,
                                    "find the attached log file",
                                    list);

                        } catch (Exception x) {

                            Toast.makeText(SavedCalls.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();

                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    public void stoppingServiceAndLogout() {
    }


    /**
     * Gets UTC time from an NTP server on a worker thread, then marks calls as errors in the
     * database against that time and toasts how many were marked.
     */
    private class gettingDate extends AsyncTask<String, Void, String> {
        Database db;

        public gettingDate(SavedCalls activity) {
            db = new Database(activity);
        }


        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... url) {

            NTP_UTC_Time client = new NTP_UTC_Time();
            // requestTime is given the pool host and a timeout of 2000; a false result leaves
            // utc_datetime empty.
            boolean isOk = client.requestTime("pk.pool.ntp.org", 2000);
            String utc_datetime = "";

            if (isOk) {
                utc_datetime = client.get_UTC_Datetime_from_timestamp(client.getNtpTime());

            }

            // An empty string signals that no network time was obtained.
            return utc_datetime;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {


        }

        @Override
        protected void onPostExecute(String utc_datetime) {
            // No database change is made unless a time string was actually obtained.
            if (!utc_datetime.equals("")) {

                db.open();
                // MarkErrorCalls returns a count, and the toast appears only when that count is
                // positive.
                int x = db.MarkErrorCalls(utc_datetime);
                db.close();

                if (x > 0) {
                    Toast.makeText(SavedCalls.this, x + " Calls Marked As Error", Toast.LENGTH_LONG).show();
                }
            }

        }


    }
}
