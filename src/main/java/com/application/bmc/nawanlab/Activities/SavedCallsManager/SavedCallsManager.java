/*
 * Shows the current employee's locally saved calls in a list, lets the user filter them by plan
 * type, and sends one unsent call to the server. onCreate loads the calls from the local database
 * for the stored employee id and binds them to SavedCallsManager_Adapter. A row click then passes
 * through a chain of dialogs that checks a background-sync flag, the call's send status and
 * connectivity before it starts BackgroundTask with the row index. BackgroundTask writes the call
 * as JSON to a cache file, posts it, decodes the JSON array reply, and on success marks the call
 * "Executed" in the database and rebinds the list. Failures are logged through ExtraClass.Log and
 * raise AlertForReport; the fields callslistObj, index, adapter and resStatus are shared by the UI
 * callbacks and the worker thread.
 */
package com.application.bmc.nawanlab.Activities.SavedCallsManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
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

/**
 * Activity that keeps its state in fields, so that dialog callbacks and the upload task can still
 * reach it after the click that started them has returned.
 */
public class SavedCallsManager extends AppCompatActivity {
    //cd instance
    ConnectionDetector cd;
    // isInternatPresent instance
    Boolean isInternetPresent = true;
    /**
     * Opened and closed around each query; the upload task uses its own Database instance rather
     * than this one.
     */
    Database db = new Database(this);
    /**
     * Read from shared preferences in onCreate and used as the key when loading calls; it is null
     * if no "empid" was stored.
     */
    String empid;
    // lv
    ListView list;
    /**
     * Position of the row last clicked; the confirm dialogs read it later, after the click handler
     * has returned, and it is passed to BackgroundTask as a string.
     */
    int index;

    /**
     * Its selection sets option and re-filters the adapter.
     */
    RadioGroup  group;
    // option type
    String option = "all";
    /**
     * Nothing in this class changes it, so every filter call passes it unchanged together with
     * option.
     */
    String searchText = "";
    // cust_list_adapter instance
    SavedCallsManager_Adapter adapter;

    // gson
    Gson gson;
    // json type
    Type collectionType;
    /**
     * Calls of the current employee as loaded from the database; row positions index into it, and
     * the upload task reads it on the worker thread, so it must still match the list on screen
     * when the task runs.
     */
    List<CallJsonToSend> callslistObj;
    /**
     * Shown only when the list loaded in onCreate holds no calls; its visibility is set there
     * once.
     */
    LinearLayout emptyView;
    /**
     * Status line of the last upload response; while it is null the error reports fall back to
     * code 0 and "not available".
     */
    StatusLine resStatus;
    // sharedPreferences
    SharedPreferences sharedpreferences;
    // back button
    Button back;
    // myResponseOverAll
    String myresponseOverall = "";


    /**
     * Every listed menu id is consumed with no action except menubottom, which opens
     * ExtraClass.BottomSheet; ids not listed here, such as depots, go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.dayview:
                return true;
            case R.id.weather:
                return true;
            case R.id.unplan:
                return true;
            case R.id.refresh:
                return true;
            case R.id.att1:
                return true;
            case R.id.newdoctors:
                return true;
            case R.id.sampledetails:
                return true;
            case R.id.savedata:
                return true;
            case R.id.settings:
                return true;
            case R.id.about:
                return true;
            case R.id.logout:
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hides every navigation item of the shared menu on this screen and, when a username is
     * stored, shows it as the title of the welcome item; both paths return true, so the menu is
     * always displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
        // When no username is stored, the welcome item keeps the title it has in the menu
        // resource.
        if(sharedpreferences.contains("username")){
            String username = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(username);
            return true;
        }
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This resource holds the ids handled in onOptionsItemSelected; onPrepareOptionsMenu then
        // hides most of them.
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_calls);
        setTitle("Saved Calls");
        // init constructor
        gson = new Gson();

        // An anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop, so Gson serializes the upload list as a List of CallJsonToSend.
        collectionType = new TypeToken<List<CallJsonToSend>>() {
        }.getType();
        // cd
        cd = new ConnectionDetector(this);
        // lv
        list = (ListView)findViewById(R.id.list);
        // back_btn
        back = (Button)findViewById(R.id.close);
        // grp
        group = (RadioGroup)findViewById(R.id.group);
        // emptyView
        emptyView = (LinearLayout)findViewById(R.id.emptyview);
        // sharedpreferences
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, MODE_PRIVATE);
        // getEmpid
        empid = sharedpreferences.getString("empid", null);

        // check if orientation is portrait_only
        if(getResources().getBoolean(R.bool.portrait_only)){
            // Locks the screen to portrait only when the portrait_only resource flag is true, so
            // the resource configuration decides this per device.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // radio group
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button sets option to its matching string and re-filters; adapter is
                // assigned further down in onCreate, which works because this listener fires only
                // on later user checks.
                switch(checkedId)
                {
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
        // back_listener
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen first and then opens the day view, so the saved-calls
                // screen is not left beneath it.
                SavedCallsManager.this.finish();
                Intent intent = new Intent(SavedCallsManager.this, DayViewActivityManager.class);
                startActivity(intent);
            }
        });

        // sharedpreferences
        sharedpreferences =getSharedPreferences(ExtraClass.MyPREFERENCES, MODE_PRIVATE);

        // get data from db
        db.open();
        // Loads every call of the employee, sent and unsent, for display; the list belongs to the
        // activity and is replaced whenever the calls are reloaded after an upload.
        callslistObj = db.getAllCallsObjectForCache(empid);
        db.close();

        // check list for visibility
        if (callslistObj.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        //  Adapter
        adapter = new SavedCallsManager_Adapter(this, callslistObj);
        // lv.adpt
        list.setAdapter(adapter);
        // itemclick
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // check appStatus
                if(ExtraClass.isOk) {

                    // Clicks do nothing unless ExtraClass.isOk is true. The sync flag is kept in a
                    // separate preferences file under the application context, not in this
                    // screen's preferences.
                    SharedPreferences prefs = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, MODE_PRIVATE);
                    Boolean isServiceSendingData = prefs.getBoolean("isServiceSendingData", false);
                    // While the flag is true, the user is told to retry and no upload is started
                    // from here.
                    if(isServiceSendingData)
                    {
                        AlertDialog.Builder alert = new AlertDialog.Builder(SavedCallsManager.this);
                        alert.setTitle("Syncing");
                        alert.setMessage("Please try again Back Ground Process Going On");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog d = alert.create();
                        d.show();
                    }
                    else {
                        // Kept in the field because the dialog callbacks below run after this
                        // method has returned.
                        index = position;
                        // A call already marked "Executed" is refused at once with a toast, before
                        // any dialog opens.
                        if(callslistObj.get(index).get_issend().equals("Executed")) {
                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG)
                                    .show();
                        }else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(SavedCallsManager.this);
                            alert.setTitle(callslistObj.get(position).get_Docname());
                            alert.setMessage("Are you sure you want to execute this call now ?");
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // check for data
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        // The status is checked again after the user confirms:
                                        // "UnExecuted" starts the upload with the index as a
                                        // string, "Executed" only shows the toast, and any other
                                        // value is treated as a broken call that the user may
                                        // delete.
                                        if (callslistObj.get(index).get_issend().equals("UnExecuted")) {
                                            // background task
                                            new BackgroundTask(SavedCallsManager.this).execute(String.valueOf(index));
                                        } else if (callslistObj.get(index).get_issend().equals("Executed")) {
                                            Toast.makeText(getBaseContext(), "Call Already Saved", Toast.LENGTH_LONG).show();
                                        }else{
                                            // Shown for a status that is neither executed nor
                                            // unexecuted; it offers to delete the call.
                                            AlertDialog.Builder alert = new AlertDialog.Builder(SavedCallsManager.this);
                                            alert.setTitle("Error in Call !");
                                            alert.setMessage("Delete this call now ?");
                                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // delete entry from db
                                                    db.open();
                                                    db.deleteCall(String.valueOf(callslistObj.get(index).getEntryid()));
                                                    db.close();


                                                    // After the delete, the calls are reloaded and a new
                                                    // adapter built from them is bound to the list.
                                                    db.open();
                                                    callslistObj = db.getAllCallsObjectForCache(empid);
                                                    db.close();
                                                    // adapter
                                                    adapter = new SavedCallsManager_Adapter(SavedCallsManager.this, callslistObj);
                                                    // lv.adpt
                                                    list.setAdapter(adapter);
                                                }
                                            });
                                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            // Both confirm dialogs ignore taps outside them, so
                                            // only Yes or No closes them.
                                            Dialog dialogz = alert.create();
                                            dialogz.setCanceledOnTouchOutside(false);
                                            dialogz.show();
                                        }
                                    } else {
                                        // Without a connection no upload is tried; the error
                                        // dialog only lets the user dismiss it and tap the row
                                        // again.
                                        showDialog("Internet Connection Required");
                                    }
                                }
                            });
                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            Dialog d = alert.create();
                            d.setCanceledOnTouchOutside(false);
                            d.show();
                        }
                    }
                }
            }
        });
    }


    /**
     * Opens the day view instead of running the default back handling; unlike the close button, it
     * does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DayViewActivityManager.class));
    }

    /**
     * Long toast used by the upload result handlers, which always call it from the UI thread.
     */
    public void alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Its "Try Again" button only dismisses the dialog; to retry, the user taps the row again.
     */
    void showDialog(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Error Saving Call");
        alert.setMessage(msg);
        alert.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
    // uploads the selected call and applies the server's answer
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Database db;

        /**
         * If creating the progress dialog fails, the error is swallowed, and the later show and
         * dismiss calls also catch their exceptions, so the upload still runs without a dialog.
         */
        public BackgroundTask(SavedCallsManager activity) {
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {

            }
            // Separate Database instance tied to the activity, used both from the worker thread
            // and from the result runnables.
            this.db = new Database(activity);
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception e) {

            }
        }

        /**
         * Only closes the progress dialog; every result has already been reported from
         * doInBackground through runOnUiThread.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes the row index as a decimal string, for example "3", and uploads callslistObj
         * element 3 alone; it returns null because every outcome is reported to the user from
         * within this method.
         */
        @Override
        protected Void doInBackground(final String... params) {

            // Turns off HTTP keep-alive for the whole process through a system property before the
            // request is made.
            System.setProperty("http.keepAlive", "false");
            int idx = Integer.valueOf(params[0]);
            // The single call is wrapped in a list because the serialization below uses the List
            // type, so the JSON body is an array holding one object.
            List<CallJsonToSend> list = new ArrayList<CallJsonToSend>();
            // callObj is the same object as this list element, so marking it executed also changes
            // the entry shown on screen.
            list.add(callslistObj.get(idx));
            // get call object
            final CallJsonToSend callObj = callslistObj.get(idx);
            // cotainer
            String str = gson.toJson(list, collectionType);
            // This outer try covers writing the file and decoding the reply; the inner tries
            // handle the request and the parsing themselves, and every handler logs the error and
            // then shows the report dialog on the UI thread.
            try {
                File file;
                // format date
                String formatted_dt = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());
                // empid
                final String emp = sharedpreferences.getString("empid", null);

                // append empid to file name
                formatted_dt = formatted_dt + "_" + emp;
                // create text file
                file = new File(getCacheDir(), formatted_dt + ".txt");
                // The file name is the current time in MMddyyyyhhmmss form (hh is the 12-hour
                // clock with no am/pm marker), then "_" and the employee id, that is 14 digits, an
                // underscore and the id. An existing file with that name is deleted and recreated
                // so that the body holds only this call.
                if (!file.exists())
                    file.createNewFile();
                else {
                    file.delete();
                    file.createNewFile();
                }
                // output stream
                FileOutputStream fos = new FileOutputStream(file);
                // The finally block closes the stream even when the write fails; the exception
                // then reaches the outer IOException handler.
                try {
                    // write to stream
                    fos.write(str.getBytes());
                } finally {
                    // close stream
                    fos.close();
                }
                // service path
                String serviceUrl = ExtraClass.urlCall + "MobileService.svc/UploadCallsDataZSM/" + formatted_dt + ".txt";
                // httppost
                HttpPost httpost = new HttpPost(serviceUrl.trim());
                // set header
                httpost.setHeader("Content-type", "application/json");
                // file entity
                FileEntity entity = new FileEntity(file, "text/plain");
                // set entity
                httpost.setEntity(entity);
                // httpclient
                HttpClient client = new DefaultHttpClient();
                // response
                HttpResponse resp = null;
                // temp result
                String temp = "";

                // The same file name is appended to the service URL path and the file's content is
                // sent as the POST body. Failures in the request or in reading the reply are
                // reported inside this try, which then deletes the file and ends the task; the
                // client is shut down afterwards in every case.
                try {
                    // execute service
                    resp = client.execute(httpost);
                    Log.i("response", "" + resp.toString());

                    // get http entity
                    HttpEntity entityz = resp.getEntity();
                    // status line
                    resStatus = resp.getStatusLine();
                    // The body lines are joined without their line breaks.
                    InputStream is = entityz.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // Drops the first and last character of the joined body; for example, a body
                    // "[x]" wrapped in quotes becomes [x]. An empty body makes deleteCharAt throw,
                    // which lands in the generic catch below.
                    temp = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();

                } catch (final IOException e) {
                    // The report is built on the UI thread because AlertForReport creates and
                    // shows a dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String versionName = ExtraClass.getPackageName(getApplicationContext());
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar cal = Calendar.getInstance();
                            // These defaults stay in place when resStatus is null, that is, when
                            // no response has been received.
                            int statusCode = 0;
                            String statusMessage = "not available";
                            if (resStatus != null) {
                                statusCode = resStatus.getStatusCode();
                                statusMessage = resStatus.getReasonPhrase();
                            }
                            // The entry records the time, a fixed screen label, the error message,
                            // the response status, myresponseOverall, the app version from
                            // ExtraClass.getPackageName, and the line number of the third stack
                            // frame.
                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n" + ", Screen : " + "Frag_Planned" + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusCode + "\n" + ", Error ServiceResponseStatusMessage : " + statusMessage + "\n" + ", Error ServiceResponseMessage : " + myresponseOverall + "\n" + ", Application version # : " + versionName + "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n" + ">>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    file.delete();
                    return null;
                } catch (final Exception e) {
                    // Any other failure in the request or in reading the reply, including the
                    // empty-body case above, is reported the same way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String versionName = ExtraClass.getPackageName(getApplicationContext());
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar cal = Calendar.getInstance();
                            int statusCode = 0;
                            String statusMessage = "not available";
                            if (resStatus != null) {
                                statusCode = resStatus.getStatusCode();
                                statusMessage = resStatus.getReasonPhrase();
                            }
                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n" + ", Screen : " + "Frag_Planned" + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusCode + "\n" + ", Error ServiceResponseStatusMessage : " + statusMessage + "\n" + ", Error ServiceResponseMessage : " + myresponseOverall + "\n" + ", Application version # : " + versionName + "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n" + ">>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    file.delete();
                    return null;
                } finally {
                    client.getConnectionManager().shutdown();
                }
                // Deletes the upload file first, whether or not the request succeeded. It then
                // strips backslashes and URL-decodes the text as UTF-8, so %22 becomes a quote and
                // + becomes a space, before parsing it as a JSON array.
                try {
                    // delete file
                    if (file.exists())
                        file.delete();

                    // url-decode response
                    String decryptedResponse = URLDecoder.decode(temp.replace("\\", ""), "UTF-8");

                    // this if for parsing if save status. here onyl taking response
                    // because status code is not given
                    JSONArray orders = new JSONArray(decryptedResponse);
                    // Each element of the reply is handled in turn, with one toast raised per
                    // element.
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        // Only isExecutedSuccessfully true together with CallResponseMessage
                        // "CallSaved" counts as saved; true with any other message falls through
                        // to the last branch.
                        if ((order.getBoolean("isExecutedSuccessfully")) && (order.getString("CallResponseMessage").contentEquals("CallSaved"))) {
                            // set is send
                            callObj.set_issend("Executed");
                            // update call instance
                            db.open();
                            // The database row keyed by the call's entry id is rewritten with the
                            // "Executed" status on the worker thread, before the list is reloaded.
                            db.updateCallWithObject(callObj, callObj.getEntryid());
                            db.close();
                            // alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // run on ui thread
                                    alert("Call Saved Successfully");
                                    // get all calls
                                    db.open();
                                    // Reloads using the employee id read in this task and replaces
                                    // the shared list and adapter, so later clicks see the new
                                    // status and the new positions.
                                    callslistObj = db.getAllCallsObjectForCache(emp);
                                    db.close();
                                    // adapter
                                    adapter = new SavedCallsManager_Adapter(SavedCallsManager.this, callslistObj);
                                    // lv.adpt
                                    SavedCallsManager.this.list.setAdapter(adapter);
                                }
                            });
                        } else if ((order.getBoolean("isExecutedSuccessfully") == false) && (order.getString("CallResponseMessage").contentEquals("Already Executed"))) {
                            // alert
                            runOnUiThread(new Runnable() {
                                // Each failure message below is matched exactly, case included,
                                // through contentEquals, and each has its own toast.
                                @Override
                                public void run() {
                                    // run on ui thread
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        }else if ((order.getBoolean("isExecutedSuccessfully") == false) && (order.getString("CallResponseMessage").contentEquals("Planned"))) {
                            // alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // run on ui thread
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        }else if ((order.getBoolean("isExecutedSuccessfully") == false) && (order.getString("CallResponseMessage").contentEquals("PreeDays"))) {
                            // alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // run on ui thread
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if ((order.getBoolean("isExecutedSuccessfully") == false) && (order.getString("CallResponseMessage").contentEquals("Not Allowed"))) {
                            // alert
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // run on ui thread
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else {
                            // alert
                            runOnUiThread(new Runnable() {
                                // Any reply that matches none of the pairs above ends here, for
                                // example isExecutedSuccessfully false with an unknown message.
                                @Override
                                public void run() {
                                    // run on ui thread
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    // Raised when the decoded text is not a JSON array, or when an element lacks a
                    // key or holds a value of the wrong type; it is reported like the other
                    // failures.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String versionName = ExtraClass.getPackageName(getApplicationContext());
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar cal = Calendar.getInstance();
                            int statusCode = 0;
                            String statusMessage = "not available";
                            if (resStatus != null) {
                                statusCode = resStatus.getStatusCode();
                                statusMessage = resStatus.getReasonPhrase();
                            }
                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n" + ", Screen : " + "Frag_Planned" + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusCode + "\n" + ", Error ServiceResponseStatusMessage : " + statusMessage + "\n" + ", Error ServiceResponseMessage : " + myresponseOverall + "\n" + ", Application version # : " + versionName + "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n" + ">>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                    e.printStackTrace();
                }
            } catch (final IOException e) {
                // Catches failures in creating or writing the upload file, and
                // UnsupportedEncodingException from the decoding, which is an IOException.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String versionName = ExtraClass.getPackageName(getApplicationContext());
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        int statusCode = 0;
                        String statusMessage = "not available";
                        if (resStatus != null) {
                            statusCode = resStatus.getStatusCode();
                            statusMessage = resStatus.getReasonPhrase();
                        }
                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n" + ", Screen : " + "Frag_Planned" + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusCode + "\n" + ", Error ServiceResponseStatusMessage : " + statusMessage + "\n" + ", Error ServiceResponseMessage : " + myresponseOverall + "\n" + ", Application version # : " + versionName + "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n" + ">>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (final Exception e) {
                // Catches any other exception, such as an index that is outside the range of
                // callslistObj.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String versionName = ExtraClass.getPackageName(getApplicationContext());
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        int statusCode = 0;
                        String statusMessage = "not available";
                        if (resStatus != null) {
                            statusCode = resStatus.getStatusCode();
                            statusMessage = resStatus.getReasonPhrase();
                        }
                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime()) + "\n" + ", Screen : " + "Frag_Planned" + "\n, Error : " + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + statusCode + "\n" + ", Error ServiceResponseStatusMessage : " + statusMessage + "\n" + ", Error ServiceResponseMessage : " + myresponseOverall + "\n" + ", Application version # : " + versionName + "\n" + ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n" + ">>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
            // The AsyncTask result type is Void, so null is the only possible value.
            return null;
        }
    }

    /**
     * Shows a non-cancelable dialog built from the custom error layout; Send attaches the day's
     * log file to a report through ExtraClass.sendReport.
     */
    public void AlertForReport(String errorMessage) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);
        //  Create an alert dialog box builder using create instance of builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setTitle("").setCancelable(false).setView(promptsView).setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nothing) {
                // The log folder on external storage is created, along with any missing parents,
                // on first use.
                try {
                    File root = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    // Create a date with 'ddMMyyyy' format will give (03072018)
                    SimpleDateFormat DateFormatforFileName = new SimpleDateFormat("ddMMyyyy");
                    // The file name carries the day in ddMMyyyy form, so all entries from one day
                    // share one file.
                    String dtFileName = DateFormatforFileName.format(new Date());
                    String filename = "Logs_" + dtFileName + ".log";
                    File file = new File(root.getPath() + File.separator + filename);
                    // If today's file is missing, ExtraClass.Log is called with an empty message
                    // before the path is attached.
                    if (!file.exists()) {
                        ExtraClass.Log("");
                    }
                    // sendReport takes a list of attachment paths; here the list holds only
                    // today's log.
                    List<String> list = new ArrayList<String>();
                    list.add(file.getAbsolutePath());
                    ExtraClass.sendReport(SavedCallsManager.this, "Fabrikam Android Application Log of " + dtFileName, "find the attached log file", list);
                } catch (Exception ex) {
                    // Any failure while building or sending the report only shows a toast.
                    Toast.makeText(SavedCallsManager.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // Cancel does nothing beyond the dialog closing itself.
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        // create and show alert dialog
        alertDialogBuilder.show();
    }
    public void stoppingServiceAndLogout() {
    }
}
