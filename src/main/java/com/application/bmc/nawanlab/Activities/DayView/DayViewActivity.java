/*
 * Shows one field user's daily call schedule for a chosen day, with three animated totals: planned
 * calls, executed plans and offline calls not yet sent. Each load runs in BackgroundTask off the
 * main thread. It either posts the employee id and the shown date to a web service and rewrites
 * the local cache for that date, or rebuilds the rows from the cache alone when there is no
 * connection. Both paths fill CustomListViewValuesArr and the static counters, then post the
 * counter animations and a fresh Dv_Adapter to the UI thread. The text of date1, in M/D/YYYY form,
 * is the shared key for the request, the cache and the local-call lookups.
 */
package com.application.bmc.nawanlab.Activities.DayView;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;
import com.daasuu.cat.CountAnimationTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout must contain every view id looked up in onCreate, and the counters and list are only
 * set up once the location, storage and camera permissions are all granted.
 */
public class DayViewActivity extends AppCompatActivity {
    final Context context = this;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    TextView numbPlans, numbOfflineCall, numbExecutePlans, namePlans, nameOfflineCall, nameExecutePlans, toolbarName, nameMio, numbMio, date1,nameTool;
    ImageView datec;
    private int year;
    private int month;
    private int day;
    CountAnimationTextView Count_plans, Count_offlineCall, Count_executePlan;
    /**
     * Static, so the totals are shared by every instance of this screen; onCreate zeroes them, and
     * each load recomputes them before the animations read them.
     */
    static int totalPlans, executedPlans, offlinePlans;
    /**
     * Appended to the service path in setListData to form the endpoint URL.
     */
    private static String METHOD_NAME = "GetSchedulerDayView";
    /**
     * Status line of the last HTTP response, kept as a field so the error log can report its code
     * and reason phrase; it is not cleared between loads.
     */
    StatusLine resStatus;
    RecyclerView list;
    public DayViewActivity CustomListView = null;
    /**
     * Rows behind the list adapter; both loaders clear and refill it, and a new Dv_Adapter wraps
     * it after every load.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    SharedPreferences sharedpreferences;
    Resources res;
    Dv_Adapter adapter;
    Toolbar mToolbar;
    /**
     * Copy of the cached call objects, scanned to count the ones whose send flag is "UnExecuted".
     */
    public List<CallJsonToSend> data1;
    List<CallJsonToSend> data;
    Database db;
    /**
     * Request code shared by the runtime permission request and the app settings screen opened
     * from AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Set to true just before a network load starts and back to false at the end of setListData.
     */
    boolean isexit = false;
    /**
     * Raw body of the last service response, written into the error log; like resStatus it keeps
     * its value across loads.
     */
    String myresponseOverall = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayview);
        setTitle("Day Views");

        // Turns off HTTP keep-alive for the whole process before any request is made.
        System.setProperty("http.keepAlive", "false");
        // Reset here because the counters are static and would otherwise keep the values from an
        // earlier visit to this screen.
        totalPlans = 0;
        executedPlans = 0;
        offlinePlans = 0;
        Count_plans = (CountAnimationTextView) findViewById(R.id.numb_plans);
        Count_offlineCall = (CountAnimationTextView) findViewById(R.id.numb_offlineCall);
        Count_executePlan = (CountAnimationTextView) findViewById(R.id.numb_executePlan);
        date1 = (TextView) findViewById(R.id.date);
        datec = (ImageView) findViewById(R.id.calender);
        nameMio = (TextView) findViewById(R.id.name_mio);
        nameTool = (TextView) findViewById(R.id.toolbarName);
        numbMio = (TextView) findViewById(R.id.numb_mio);
        toolbarName = (TextView) findViewById(R.id.toolbarName);
        list = (RecyclerView) findViewById(R.id.list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        numbPlans = (TextView) findViewById(R.id.numb_plans);
        numbOfflineCall = (TextView) findViewById(R.id.numb_offlineCall);
        numbExecutePlans = (TextView) findViewById(R.id.numb_executePlan);
        nameOfflineCall = (TextView) findViewById(R.id.name_offlineCall);
        nameExecutePlans = (TextView) findViewById(R.id.name_exceutePlan);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Lifts every StrictMode thread check for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        CustomListView = this;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Five permissions are checked here. When any of them is missing, the else branch requests
        // them, and onRequestPermissionsResult restarts the activity so this check runs again.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                && ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
                && ((ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))) {
            res = getResources();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DayViewActivity.this, LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(linearLayoutManager);

            if (sharedpreferences.contains("username")) {
                nameMio.setText(sharedpreferences.getString("username", null));
                nameTool.setText(sharedpreferences.getString("username", null));
                if (sharedpreferences.contains("MobileNumber")) {
                    numbMio.setText(sharedpreferences.getString("MobileNumber", null));
                }
            }
            // get the current date
            final Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero based, so the month stored here runs 0 to 11, and every place
            // that shows it adds 1; a stored month of 0 is shown as 1.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            date1.setText((month + 1) + "/" + day + "/" + year);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            // Swap the header details for the toolbar title once the app bar is fully collapsed
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Holds -1 until the first callback, then the app bar's total scroll range, read
                // only once.
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // The vertical offset runs from 0 when expanded down to minus the scroll range
                    // when fully collapsed. With a range of 300, an offset of -300 gives 0 here,
                    // so the toolbar gets the accent color and only the title stays visible. Any
                    // other offset restores the transparent toolbar and the header fields.
                    if (scrollRange + verticalOffset == 0) {
                        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                        toolbarName.setVisibility(View.VISIBLE);
                        date1.setVisibility(View.INVISIBLE);
                        nameMio.setVisibility(View.INVISIBLE);
                        numbMio.setVisibility(View.INVISIBLE);
                        numbOfflineCall.setVisibility(View.INVISIBLE);
                        numbExecutePlans.setVisibility(View.INVISIBLE);
                        nameOfflineCall.setVisibility(View.INVISIBLE);
                        nameExecutePlans.setVisibility(View.INVISIBLE);
                    } else {
                        mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        toolbarName.setVisibility(View.INVISIBLE);
                        date1.setVisibility(View.VISIBLE);
                        nameMio.setVisibility(View.VISIBLE);
                        numbMio.setVisibility(View.VISIBLE);
                        numbOfflineCall.setVisibility(View.VISIBLE);
                        numbExecutePlans.setVisibility(View.VISIBLE);
                        nameOfflineCall.setVisibility(View.VISIBLE);
                        nameExecutePlans.setVisibility(View.VISIBLE);
                    }
                }
            });

            cd = new ConnectionDetector(this);

            isInternetPresent = cd.isConnectingToInternet();
            // With a connection the list comes from the server. Without one, the alert lets the
            // user load the cached rows for today's date instead.
            if (isInternetPresent) {
                isexit = true;
                new BackgroundTask(DayViewActivity.this).execute("Internet");
            } else {
                showDialog("Internet Connection Required");

            }

            datec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the managed dialog built by onCreateDialog. executedPlans is cleared
                    // here, before any new date has been picked.
                    showDialog(0);
                    executedPlans = 0;
                }

            });
        } else {
            ActivityCompat.requestPermissions(DayViewActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        }
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    public void stoppingServiceAndLogout() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both buttons start a cache load, so dismissing the alert by either button still fills the
     * list from the local cache for the shown date.
     */
    void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DayViewActivity.this);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new BackgroundTask(DayViewActivity.this).execute("Cache");
            }
        });
        builder.setNegativeButton("View from Cache", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                new BackgroundTask(DayViewActivity.this).execute("Cache");
            }
        });
        builder.show();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored, so every managed dialog is this date picker, opened on the date last
        // stored in year, month and day. The framework builds it once per id and reuses it on
        // later calls to showDialog(0).
        return new DatePickerDialog(this, R.style.DialogTheme, pickerListener, year, month, day);
    }


    /**
     * Picking a date replaces the shown date and reloads the list for it, just as onCreate does
     * for today.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Acts only while the picker view is on screen, so a callback delivered when it is not
            // shown changes nothing and starts no second load.
            if (view.isShown()) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;
                // Rebuilds the M/D/YYYY text that the loaders use as the request value and cache
                // key, adding 1 to the zero-based month.
                date1.setText((month + 1) + "/" + day + "/" + year);
                cd = new ConnectionDetector(DayViewActivity.this);

                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    isexit = true;
                    new BackgroundTask(DayViewActivity.this).execute("Internet");
                } else {
                    showDialog("Internet Connection Required");
                }

            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides every listed item, which leaves the bottom-sheet item as the only action in this
        // screen's menu.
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

            String name = sharedpreferences.getString("username", null);

        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Refresh, save, unplan, settings, logout and about are consumed without any action;
            // the att1, sampledetails and newdoctors items only close this screen.
            case R.id.refresh:
                return true;
            case R.id.savedata:
                return true;
            case R.id.att1:
                finish();
                return true;
            case R.id.sampledetails:
                finish();

                return true;

            case R.id.unplan:

                return true;

            case R.id.newdoctors:
                finish();
                return true;
            case R.id.settings:
                return true;
            case R.id.logout:
                return true;
            case R.id.about:
                return true;
            case R.id.menubottom:
                // The bottom-sheet item hands this activity to ExtraClass.BottomSheet, which
                // supplies the navigation choices.
                ExtraClass.BottomSheet(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Runs on the BackgroundTask worker thread. It posts a JSON body with employeeId and the shown
     * date, and reads the "d" string from the reply. It then replaces the cached rows for that
     * date and employee with the new ones, and recomputes all three counters. Every view change is
     * posted with runOnUiThread. An adapter is always installed at the end, even after a failure,
     * holding whatever rows were added before it.
     */
    public void setListData() {
        Database db = new Database(DayViewActivity.this);
        // Cleared before the request, so a reply of "noplans" or a failed request leaves an empty
        // list on screen.
        CustomListViewValuesArr.clear();
        try {
            String url1 = ExtraClass.url + "SchdulerDayView.asmx/" + METHOD_NAME;

            HttpPost httppost = new HttpPost(url1.trim());

            JSONObject obj = new JSONObject();

            obj.put("employeeId", sharedpreferences.getString("empid", ""));
            obj.put("dateTime", date1.getText().toString());

            StringEntity se;
            se = new StringEntity(obj.toString());

            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
            httppost.setEntity(se);
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");
            // Execute HTTP Post Request

            HttpClient httpClient = new DefaultHttpClient();

            HttpResponse response = httpClient.execute(httppost);

            Log.i("response", "" + response.toString());

            HttpEntity resEntity = response.getEntity();

            resStatus = response.getStatusLine();

            String responseString = EntityUtils.toString(resEntity);
            // The service wraps its result in a "d" field whose value is either the text "noplans"
            // or a JSON array written as a string, which is parsed again below.
            String str = new JSONObject(responseString).getString("d");
            Log.i("Output", "" + responseString);


            myresponseOverall =  responseString.toString();

            // Stays empty for "noplans", so that reply skips the cache rewrite and leaves the
            // counters at their earlier values.
            String checkcachedata = "";
            if (str != null) {
                if (!str.equals("noplans")) {
                    checkcachedata = str;
                }
            }
            // The text "null" is also treated as having no plans.
            if (checkcachedata != null && !checkcachedata.equals("null") && !checkcachedata.equals("")) {
                db.open();
                // The cached rows for this date and employee are deleted before the loop
                // re-inserts each row from the reply, so the cache mirrors the latest server list.
                db.deleteCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""));
                db.close();

                JSONArray array = new JSONArray(str);
                // Every returned row counts as a plan, including meetings and leave, and
                // executedPlans starts again from zero for this date.
                totalPlans = array.length();
                executedPlans = 0;
                for (int count = 0;
                     count < array.length();
                     count++) {
                    JSONObject js = array.getJSONObject(count);

                    Dv_Model sched_data = new Dv_Model();
                    String docid;

                    // Manager meetings and leave have no doctor, so the doctor fields are shown as
                    // "-". The doctor id is "0" so that the Integer.valueOf call below still gets
                    // a number.
                    if (js.getString("ActName").equals("Manager Meeting") || js.getString("ActName").equals("Leave")) {
                        sched_data.setdocode("-");
                        sched_data.setdocname("-");
                        sched_data.setspec("-");
                        sched_data.setclass("-");
                        docid ="0";
                    } else {
                        sched_data.setdocode(js.getString("DocCode"));
                        sched_data.setdocname(js.getString("DoctorName"));
                        sched_data.setspec(js.getString("Speciality"));
                        sched_data.setclass(js.getString("Class"));
                        docid = js.getString("DoctorID");
                    }

                    sched_data.setdocid(docid);
                    sched_data.setplanid(js.getString("plannerID"));
                    sched_data.setst(js.getString("startdate"));
                    sched_data.setet(js.getString("enddate"));
                    sched_data.setType(js.getString("IsExecuted"));
                    sched_data.setdesc(js.getString("MioDescription"));
                    sched_data.setDoctorBrick(js.getString("DoctorBrick"));
                    sched_data.setTotalPlans(array.length());
                    sched_data.setActBColor(js.getString("ActBColor"));
                    sched_data.setCallPlannerActivityID(js.getString("pk_CPA_CallPlannerActivityID"));
                    sched_data.setActName(js.getString("ActName"));
                    sched_data.setcalltype("0");

                    sched_data.setComplainStatus(js.getString("ComplainStatus"));


                    // Any status other than "unExecutedPlan" counts as executed. With three rows,
                    // one of them unexecuted, the counters end at total 3 and executed 2.
                    if (!js.getString("IsExecuted").equals("unExecutedPlan")) {
                        executedPlans = executedPlans + 1;
                    }

                    String validationDate1 = date1.getText().toString();
                    // Splitting the M/D/YYYY text gives month, day and year at indexes 0, 1 and 2.
                    // checkDoctorForToday is called with the day first, then the month, then the
                    // year.
                    String date[] = validationDate1.split("/");

                    db.open();
                    String isStored = db.checkDoctorForToday(Integer.valueOf(docid.equals("0") ? docid : sched_data.getdocode().trim()),
                            Integer.valueOf(date[1]), Integer.valueOf(date[0]), Integer.valueOf(date[2]),
                            Integer.valueOf(js.getString("pk_CPA_CallPlannerActivityID")), js.getString("plannerID"));
                    db.close();
                    // A non-empty result from checkDoctorForToday means a call for this doctor,
                    // activity and plan on this day is already stored on the device, and the row
                    // is tagged with that value.
                    if (!isStored.equals("")) {
                        sched_data.setIsStoredatLocal(isStored);
                    }

                    db.open();
                    db.insertCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""), sched_data);
                    db.close();
                    CustomListViewValuesArr.add(sched_data);
                }

                // The offline count queries by employee id only and is not limited to the shown
                // date; it counts every cached call whose send flag is exactly "UnExecuted".
                String empid = sharedpreferences.getString("empid", null);
                db.open();
                data = db.getAllCallsObjectForCache(empid);
                db.close();
                data1 = new ArrayList<>();
                data1.addAll(data);
                offlinePlans = 0;

                for (CallJsonToSend hh : data1) {
                    if (hh.get_issend().equals("UnExecuted")) {
                        offlinePlans = offlinePlans + 1;
                    }
                }


                // Each counter animates from 0 to its new total over 2000 ms, on the UI thread
                // because this method runs on the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Count_plans.setAnimationDuration(2000).
                                countAnimation(0, totalPlans);
                        Count_offlineCall.setAnimationDuration(2000).
                                countAnimation(0, offlinePlans);
                        Count_executePlan.setAnimationDuration(2000).
                                countAnimation(0, executedPlans);
                    }
                });

            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                    // When no HTTP response arrived, resStatus is null and the log records code 0
                    // with "not available".
                    int responseCode = 0;
                    String responseMessage = "not available";
                    String APP_VERSION_NAME = ExtraClass.getPackageName(DayViewActivity.this.getApplicationContext());

                    if (resStatus != null) {
                        responseCode = resStatus.getStatusCode();
                        responseMessage = resStatus.getReasonPhrase();
                    }

                    // Writes a multi-line entry through ExtraClass.Log with the time, screen,
                    // error, response status and raw body, app version and a stack line. The
                    // report dialog then offers to send the log.
                    ExtraClass.Log(" <<<DateTime:" + format.format(Calendar.getInstance().getTime()) + "" +
                            "\n, Screen:DayView\n, Error:" + e.getMessage() + "\n, Error ServiceResponseStatusCode : " + responseCode + "" +
                            "\n, Error ServiceResponseStatusMessage : " + responseMessage + "" +
                            "\n, Error ServiceResponseMessage : "+ myresponseOverall +"" +
                            "\n, Application version # : " + APP_VERSION_NAME + "" +
                            "\n, Line:" + e.getStackTrace()[2].getLineNumber() + "" +
                            "\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        }
        // The adapter is built on the worker thread, but it is attached on the UI thread.
        adapter = new Dv_Adapter(DayViewActivity.this, CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.setAdapter(adapter);
                hideKeyboard();
                list.requestFocus();
            }
        });

        isexit = false;
    }

    /**
     * Rebuilds the list from rows cached for the shown date, using the same local-call tagging and
     * counter rules as setListData. The cache lookup is keyed on the date text only, without the
     * employee id.
     */
    public void setListDataFromCache() {
        try {
            Database db = new Database(DayViewActivity.this);
            db.open();
            ArrayList<Dv_Model> cacheData = db.getCacheData(date1.getText().toString());
            db.close();

            totalPlans = cacheData.size();
            executedPlans = 0;
            CustomListViewValuesArr.clear();
            for (int i = 0; i < cacheData.size(); i++) {
                Dv_Model obj = cacheData.get(i);
                // Cached rows are reset to call type "0", as freshly fetched rows are.
                obj.setcalltype("0");
                String validationDate1 = date1.getText().toString();
                String date[] = validationDate1.split("/");
                db.open();

                // Uses the same day, month, year argument order as the online path. It relies on
                // cached rows holding numeric doctor codes and activity ids, which is why meeting and
                // leave rows were stored with doctor id "0".
                String result = db.checkDoctorForToday(Integer.valueOf(obj.getdocid().equals("0") ? "0" : obj.getdocode().trim()),
                        Integer.valueOf(date[1]), Integer.valueOf(date[0]), Integer.valueOf(date[2]), Integer.valueOf(obj.getCallPlannerActivityID()), obj.getplanid());

                if (!result.equals("")) {
                    obj.setIsStoredatLocal(result);
                }
                // The executed count comes from the status stored with each cached row, so it
                // reflects the server state at the time of the last online load.
                if (!obj.getType().equals("unExecutedPlan")) {
                    executedPlans = executedPlans + 1;
                }
                CustomListViewValuesArr.add(obj);
            }

            String empid = sharedpreferences.getString("empid", null);
            db.open();
            offlinePlans = 0;
            data = db.getAllCallsObjectForCache(empid);
            db.close();
            data1 = new ArrayList<>();
            data1.addAll(data);

            for (CallJsonToSend hh : data1) {
                if (hh.get_issend().equals("UnExecuted")) {
                    offlinePlans = offlinePlans + 1;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Count_plans.setAnimationDuration(2000).
                            countAnimation(0, totalPlans);
                    Count_offlineCall.setAnimationDuration(2000).
                            countAnimation(0, offlinePlans);
                    Count_executePlan.setAnimationDuration(2000).
                            countAnimation(0, executedPlans);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    // This log entry has no response fields, because no request is made on the
                    // cache path.
                    ExtraClass.Log(" <<<DateTime:" + format.format(Calendar.getInstance().getTime()) + "" +
                            "\n, Screen:DayView\n, Error:" + e.getMessage() + "" +
                            "\n, Line:" + e.getStackTrace()[2].getLineNumber() + "" +
                            "\n, StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        }
        // Installed even after a failure, showing whatever rows were added before the exception.
        adapter = new Dv_Adapter(DayViewActivity.this, CustomListViewValuesArr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.setAdapter(adapter);
                hideKeyboard();

                list.requestFocus();
            }
        });
    }

    /**
     * Runs one load behind a progress dialog that cannot be dismissed. The argument "Internet"
     * selects the server load, and any other value selects the cache load.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog dialog;
        Context activity;

        public BackgroundTask(DayViewActivity activity) {
            dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // Replaces the dialog made in the constructor with a new one that is shown straight
            // away and is indeterminate.
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissal is wrapped because the dialog's window may already be gone, for example if
            // the activity finished during the load; the error is only logged.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("DayViewAnimal", e.getLocalizedMessage());
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].equals("Internet")) {
                setListData();
            } else {
                setListDataFromCache();
            }
            return null;
        }
    }

    public void onItemClick(int p) {
    }

    @Override
    public void onBackPressed() {
        // Closes this screen and sends the user to the device home screen instead of the previous
        // activity.
        finish();

        Intent k3 = new Intent(Intent.ACTION_MAIN);
        k3.addCategory(Intent.CATEGORY_HOME);
        k3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(k3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Every permission starts out as granted and is then overwritten by the returned
                // results. A permission missing from the results therefore counts as granted, and
                // an empty result, as from a cancelled request, passes the check.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                {

                    // Restarts this activity so onCreate runs again with the permissions in place
                    // and performs the setup it skipped the first time.
                    finish();
                    Intent i = new Intent(DayViewActivity.this, DayViewActivity.class);
                    startActivity(i);
                } else {
                    AlertBox();

                }
            }
        }
    }

    /**
     * Cannot be dismissed. Its only button opens this app's system settings page, where the user
     * can grant the refused permissions by hand.
     */
    public void AlertBox() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(DayViewActivity.this).setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 20);

                    }
                });
        dialog.show();

    }
    /**
     * Inflates the custom error layout with a Send button and a Cancel button that does nothing.
     * Any failure while building the dialog is only printed.
     */
    public void AlertForReport(String title) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_custom_error_report, null);

            new android.app.AlertDialog.Builder(DayViewActivity.this).setTitle("")
                    .setCancelable(false)
                    .setView(dialogView)
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Logs are kept in a folder on external storage, one file per day,
                                // named "Logs_" with the day in ddMMyyyy form and the ".log"
                                // extension.
                                String dirPath = Environment.getExternalStorageDirectory() + "/NawanLogs";
                                File v = new File(dirPath);
                                if (!v.exists()) {
                                    v.mkdirs();
                                }
                                SimpleDateFormat fmt = new SimpleDateFormat("ddMMyyyy");
                                Date date = new Date();
                                String logFileName = "Logs_" + fmt.format(date) + ".log";
                                String path = dirPath;
                                File file = new File(path, logFileName);


                                // When today's file is missing, an empty entry is written through
                                // ExtraClass.Log before the file's path is attached.
                                if (!file.exists()) {
                                    ExtraClass.Log("");
                                }
                                List<String> videosAttach = new ArrayList<>();
                                videosAttach.add(file.getAbsolutePath());
                                // Hands the single log path, with a subject built from the same
                                // day stamp, to ExtraClass.sendReport. Any failure in this handler
                                // shows a toast.
                                ExtraClass.sendReport(DayViewActivity.this, "Nawan Android Application Log of " + fmt.format(date), "find the attached log file", videosAttach);

                            } catch (Exception e) {
                                Toast.makeText(DayViewActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                            }

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
