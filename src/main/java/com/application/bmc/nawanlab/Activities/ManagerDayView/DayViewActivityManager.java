/*
 * Shows a manager's day plan as a list for a chosen date, with animated counters for total plans,
 * executed plans and unsent offline calls. onCreate only builds the screen once all runtime
 * permissions are granted; otherwise it asks for them and onRequestPermissionsResult restarts the
 * activity. Each load runs in BackgroundTask: setListData posts the date text to the web service
 * and rewrites the local cache for that date, while setListDataFromCache rebuilds the list from
 * that cache when there is no connection. Both loaders refill CustomListViewValuesArr, set the
 * static counters, and hand the list to a fresh Dv_AdapterManager on the UI thread.
 */
package com.application.bmc.nawanlab.Activities.ManagerDayView;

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
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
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
import com.application.bmc.nawanlab.Activities.DayView.Dv_Model;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The date in date1 is the shared key for every load: the service request, the cache delete/insert
 * and the cache read all use its text, so it must be updated before a load starts.
 */
public class DayViewActivityManager extends AppCompatActivity {
    RecyclerView list;
    /**
     * Holds this activity itself, assigned in onCreate.
     */
    public DayViewActivityManager CustomListView = null;
    /**
     * Backing list for the adapter; each loader clears it and refills it on the background thread,
     * then a new adapter is built over it.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    Resources res;
    Dv_AdapterManager adapter;
    TextView nameTool, nameMio, numbMio;
    /**
     * Static so the nested static SelectDateFragment can write the picked date into it; its text
     * has the form month/day/year with no zero padding.
     */
    static TextView date1;
    ImageView datec;
    CountAnimationTextView Count_plans, Count_offlineCall, Count_executePlan;
    /**
     * Web method name appended to the scheduler service path in setListData.
     */
    private static String METHOD_NAME = "GetSchedulerDayViewZSM";
    final Context context = this;
    Toolbar mToolbar;
    TextView toolbarName;
    SharedPreferences sharedpreferences;
    /**
     * Request code used both for the runtime permission request and for launching the app settings
     * screen from AlertBox.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    boolean isexit = false;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private int year;
    private int month;
    private int day;
    Database db;
    List<CallJsonToSend> data;
    List<CallJsonToSend> callslist;
    /**
     * Raw text of the last service response, kept so the error log in setListData can include it.
     */
    String myresponseOverall = "";
    public List<CallJsonToSend> data1;
    /**
     * Static counters written by the loaders on the background thread and read by the counter
     * animations posted to the UI thread.
     */
    static int offlinePlans;
    static int executedPlans;
    static int totalPlans;
    TextView nameOfflineCall, nameExecutePlans, numbPlans, numbOfflineCall, numbExecutePlans;
    /**
     * Status line of the last service response; stays null if the request failed before a response
     * arrived, and the error log then reports code 0.
     */
    StatusLine resStatus;

    /**
     * Either sets up the screen and starts the first load, or requests permissions and leaves the
     * screen empty until onRequestPermissionsResult restarts the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayview);
        setTitle("Day Views");
        // Process-wide system property that turns off HTTP keep-alive for connections opened after
        // this point.
        System.setProperty("http.keepAlive", "false");

        Count_plans = findViewById(R.id.numb_plans);
        Count_offlineCall = findViewById(R.id.numb_offlineCall);
        Count_executePlan = findViewById(R.id.numb_executePlan);
        date1 = findViewById(R.id.date);
        datec = findViewById(R.id.calender);
        nameMio = findViewById(R.id.name_mio);
        nameTool = findViewById(R.id.toolbarName);
        numbMio = findViewById(R.id.numb_mio);
        toolbarName = findViewById(R.id.toolbarName);
        list = findViewById(R.id.list);
        mToolbar = findViewById(R.id.toolbar);
        numbPlans = findViewById(R.id.numb_plans);
        numbOfflineCall = findViewById(R.id.numb_offlineCall);
        numbExecutePlans = findViewById(R.id.numb_executePlan);
        nameOfflineCall = findViewById(R.id.name_offlineCall);
        nameExecutePlans = findViewById(R.id.name_exceutePlan);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Allows every operation, network and disk included, under this thread's StrictMode
        // policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Kept as a reference back to the activity instance.
        CustomListView = DayViewActivityManager.this;
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // the screen is only set up once all runtime permissions are granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {

            res = getResources();
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(mLayoutManager);
            // The mobile number is only shown when a username is also stored.
            if (sharedpreferences.contains("username")) {
                nameMio.setText(sharedpreferences.getString("username", null));
                nameTool.setText(sharedpreferences.getString("username", null));
                if (sharedpreferences.contains("MobileNumber")) {
                    numbMio.setText(sharedpreferences.getString("MobileNumber", null));
                }
            }


            // Calendar months are zero-based, so the display string adds one: month index 2 and
            // day 7 give "3/7/" followed by the year. These three fields also seed the date
            // picker.
            final Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            String setdate = (month + 1) + "/" + day + "/" + year;
            date1.setText(setdate);

            //toolbar
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            // Swaps between an expanded header showing date, name and counters and a collapsed
            // coloured toolbar showing only the name.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The total scroll range is read once, on the first offset callback, and
                    // reused after that.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset runs from 0 down to minus the scroll range, so the sum is
                    // zero only when the bar is fully collapsed; with a range of 300 that happens
                    // at an offset of -300.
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

            // With a connection the day is fetched from the service; without one the user gets a
            // dialog whose buttons both load the cached day.
            cd = new ConnectionDetector(DayViewActivityManager.this);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                isexit = true;
                BackgroundTask backgroundTask = new BackgroundTask(DayViewActivityManager.this);
                backgroundTask.execute("Internet");


            } else {

                showDialog("Internet Connection Required");

            }
            //call on calender
            datec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the managed dialog built by onCreateDialog; the activity keeps that
                    // dialog after the first call and reuses it.
                    showDialog(0);
                    // Resets the executed counter before a new date is chosen; the next load
                    // recounts it from zero anyway.
                    executedPlans = 0;
                }
            });

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
                            ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                    , REQUEST_PERMISSIONS);
        }
    }

    /**
     * Only clears focus; a focused view is needed first, so nothing happens when no view has
     * focus.
     */
    public void hideKeyboard() {
        if (DayViewActivityManager.this.getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs one load off the UI thread behind a modal progress dialog; the string argument picks
     * the source.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog = null;
        Context activity = null;

        /**
         * The dialog built here is replaced in onPreExecute by the one ProgressDialog.show
         * creates.
         */
        public BackgroundTask(DayViewActivityManager activity) {
            this.dialog = new ProgressDialog(activity);
            this.activity = activity;
        }

        /**
         * The dialog cannot be cancelled by back or by an outside touch, so the user waits until
         * onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity, "", "Fetching Data, please wait.", true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();

        }

        /**
         * Any exception from dismissing is caught and logged so it cannot crash the activity.
         */
        protected void onPostExecute(final Void result) {

            try {
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("DayViewAnimal", e.getLocalizedMessage());
            }

        }

        @Override
        protected Void doInBackground(String... params) {
            // Only the exact argument "Internet" hits the network; every other value, such as
            // "Cache", reads the local cache.
            if (params[0].equals("Internet")) {

                setListData();

            } else {
                setListDataFromCache();

            }

            return null;

        }
    }

    /**
     * Both buttons start a cache load; the negative button also cancels the dialog before doing
     * so.
     */
    void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(msg);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                BackgroundTask backgroundTask = new BackgroundTask(DayViewActivityManager.this);
                backgroundTask.execute("Cache");
            }
        });
        builder.setNegativeButton("View from Cache", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                BackgroundTask backgroundTask = new BackgroundTask(DayViewActivityManager.this);
                backgroundTask.execute("Cache");
            }
        });
        builder.show();

    }

    /**
     * The id is ignored; this always builds the date picker seeded with the current year, month
     * and day fields.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, pickerListener, year, month, day);
        return datePickerDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }


    /**
     * Hides every listed item from the shared menu resource, which leaves other entries such as
     * menubottom visible.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem photo = menu.findItem(R.id.refresh);
        photo.setVisible(false);
        MenuItem sample = menu.findItem(R.id.sampledetails);
        sample.setVisible(false);
        MenuItem unplan = menu.findItem(R.id.unplan);
        unplan.setVisible(false);
        MenuItem att = menu.findItem(R.id.att1);
        att.setVisible(false);
        MenuItem newdoc = menu.findItem(R.id.newdoctors);
        newdoc.setVisible(false);
        MenuItem save = menu.findItem(R.id.savedata);
        save.setVisible(false);
        MenuItem setting = menu.findItem(R.id.settings);
        setting.setVisible(false);
        MenuItem about = menu.findItem(R.id.about);
        about.setVisible(false);
        MenuItem logout = menu.findItem(R.id.logout);
        logout.setVisible(false);


        if (sharedpreferences.contains("username")) {
            String name = sharedpreferences.getString("username", null);


        }
        return true;
    }


    /**
     * menubottom opens the shared bottom sheet; newdoctors, att1 and sampledetails close this
     * screen; the other known ids are consumed with no action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //handle presses on the action bar items
        switch (item.getItemId()) {

            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;
            case R.id.about:
                return true;
            case R.id.newdoctors:
                finish();
                return true;
            case R.id.att1:
                finish();
                return true;
            case R.id.savedata:
                return true;
            case R.id.sampledetails:
                finish();
                return true;
            case R.id.unplan:
                return true;
            case R.id.settings:
                return true;
            case R.id.logout:
                return true;
            case R.id.refresh:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Applies a picked date to the fields and to date1, then reloads the day the same way onCreate
     * does.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new

            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    // Acts only while the picker view is on screen, so a callback that arrives
                    // when it is no longer shown changes nothing.
                    if (view.isShown()) {
                        year = selectedYear;
                        month = selectedMonth;
                        day = selectedDay;
                        // set selected date into textview
                        date1.setText(new StringBuilder().append(month + 1)
                                .append("/").append(day).append("/").append(year));
                        // date1 already holds the new date here, and the loaders read it, so they
                        // fetch or read the chosen day.
                        cd = new ConnectionDetector(DayViewActivityManager.this);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            isexit = true;
                            BackgroundTask backgroundTask = new BackgroundTask(DayViewActivityManager.this);
                            backgroundTask.execute("Internet");


                        } else {
                            showDialog("Internet Connection Required");
                        }
                    }
                }
            };

    /**
     * Runs on the BackgroundTask thread. It posts the employee id and date text as JSON, parses
     * the plan rows, rewrites the cache for that date, counts the totals and offline calls, and
     * finally installs a new adapter on the UI thread. When the response carries no plans, or an
     * exception occurs, the list is left empty or partly filled, but the adapter is still
     * installed.
     */
    public void setListData() {
        Database db = new Database(DayViewActivityManager.this);
        // Cleared first so that a failed or empty response leaves no rows from the previous date.
        CustomListViewValuesArr.clear();
        String url = "";
        try {
            // The service URL is the shared base URL, then the scheduler path, then METHOD_NAME.
            url = ExtraClass.url + "SchdulerDayView.asmx/" + METHOD_NAME;

            String str = url.trim();
            HttpPost httpRequest = new HttpPost(str);
            // Request body: the stored employee id, empty when none is stored, and the date
            // exactly as displayed, such as "3/7/" followed by the year.
            JSONObject json = new JSONObject();
            json.put("employeeId", sharedpreferences.getString("empid", ""));
            json.put("dateTime", date1.getText().toString());
            StringEntity se = new StringEntity(json.toString());
            se.setContentType(new BasicHeader("Content-Type", "application/json"));
            httpRequest.setEntity(se);
            httpRequest.setHeader("Accept", "application/json");
            httpRequest.setHeader("Content-type", "application/json");

            HttpClient httpClient = new DefaultHttpClient();

            // Blocking call; it is only valid here because this method runs inside doInBackground.
            HttpResponse response = httpClient.execute(httpRequest);
            Log.i("response", "" + response.toString());

            HttpEntity entity = response.getEntity();
            // The status is kept before the body is parsed, so a parse failure can still log the
            // HTTP code and reason.
            resStatus = response.getStatusLine();
            String responseText = EntityUtils.toString(entity);

            // The payload is a JSON object whose "d" string itself holds a JSON array; getString
            // throws when "d" is absent, and the catch block then handles it.
            JSONObject obj = new JSONObject(responseText);
            String StrObj = obj.getString("d");


            Log.i("Output", "" + responseText);

            myresponseOverall = responseText.toString();


            // The sentinel values "noplans", "null" and the empty string mean no rows; in that
            // case the cache is left alone and the counters keep their old values.
            if (StrObj != null && !StrObj.equals("noplans") && !StrObj.equals("null") && !StrObj.equals("")) {

                // Cached rows for this date and employee are deleted before the fresh rows are
                // inserted, so the cache mirrors the latest response.
                db.open();
                db.deleteCacheData(date1.getText().toString(), sharedpreferences.getString("empid", ""));
                db.close();
                JSONArray jArray = new JSONArray(StrObj);
                // totalPlans counts every row, executedPlans only those counted in the loop; five
                // rows with two marked "unExecutedPlan" give 5 and 3.
                totalPlans = jArray.length();
                executedPlans = 0;
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    // Meeting and leave rows get "-" placeholders and doctor id "0", so the
                    // Integer.valueOf of the doctor id below still parses.
                    Dv_Model tempvalues = new Dv_Model();
                    // meetings and leave have no doctor attached
                    if (jObject.getString("ActName").equals("Manager Meeting") ||
                            jObject.getString("ActName").equals("Leave")) {
                        tempvalues.setdocode("-");
                        tempvalues.setdocname("-");
                        tempvalues.setspec("-");
                        tempvalues.setclass("-");
                        tempvalues.setdocid("0");
                    } else {
                        tempvalues.setdocode(jObject.getString("DocCode"));
                        tempvalues.setdocname(jObject.getString("DoctorName"));
                        tempvalues.setspec(jObject.getString("Speciality"));
                        tempvalues.setclass(jObject.getString("Class"));
                        tempvalues.setdocid(jObject.getString("DoctorID"));
                    }

                    // Every other field is read with getString, so a missing key throws and stops
                    // the loop; rows added before that stay in the list.
                    tempvalues.setplanid(jObject.getString("MioPlannerID"));
                    tempvalues.setzsmplanid(jObject.getString("ZsmPlannerID"));
                    tempvalues.setst(jObject.getString("startdate"));
                    tempvalues.setet(jObject.getString("enddate"));
                    tempvalues.setType(jObject.getString("IsExecuted"));
                    tempvalues.setdesc(jObject.getString("MioDescription"));
                    tempvalues.setmioid(jObject.getString("MioId"));
                    tempvalues.setmioname(jObject.getString("MioName"));
                    tempvalues.setDoctorBrick(jObject.getString("DoctorBrick"));
                    tempvalues.setTotalPlans(jArray.length());
                    tempvalues.setActBColor(jObject.getString("ActBColor"));
                    tempvalues.setCallPlannerActivityID(jObject.getString("pk_CPA_CallPlannerActivityID"));
                    tempvalues.setActName(jObject.getString("ActName"));
                    tempvalues.setcalltype("0");
                    tempvalues.setComplainStatus(jObject.getString("ComplainStatus"));
                    // Any IsExecuted value other than "unExecutedPlan" counts as executed.
                    if (!jObject.getString("IsExecuted").equals("unExecutedPlan"))
                        executedPlans++;

                    // Splitting "3/7/year" on "/" gives month, day and year parts; they are parsed
                    // as integers, so a date text of another shape throws.
                    String selectedDate = date1.getText().toString();
                    String[] separated = selectedDate.split("/");
                    db.open();
                    // The lookup gets the day part first, then the month, then the year, the
                    // planner activity id and the ZSM plan id; a non-empty result is stored on the
                    // row as its local status.
                    String valid = db.checkDoctorForToday(Integer.valueOf(tempvalues.getdocid().equals("0") ? "0" : tempvalues.getdocode().trim()),
                            Integer.valueOf(separated[1]), Integer.valueOf(separated[0]),
                            Integer.valueOf(separated[2]),
                            Integer.valueOf(jObject.getString("pk_CPA_CallPlannerActivityID")),
                            jObject.getString("ZsmPlannerID"));
                    db.close();
                    if (!valid.equals("")) {
                        tempvalues.setIsStoredatLocal(valid);
                    }

                    //save activty data into data base for cache
                    db.open();
                    // Each row is cached under the date text and employee id, which is what
                    // setListDataFromCache later reads back by date.
                    db.insertCacheData(date1.getText().toString(),
                            sharedpreferences.getString("empid", ""), tempvalues);
                    db.close();
                    CustomListViewValuesArr.add(tempvalues);
                }
                //set offline data
                String empid = sharedpreferences.getString("empid", null);
                // The offline counter comes from every stored call object for the employee, not
                // only the chosen date, and counts those whose send flag is "UnExecuted".
                db.open();
                data = db.getAllCallsObjectForCache(empid);
                db.close();
                data1 = new ArrayList<>();
                data1.addAll(data);
                offlinePlans = 0;
                for (CallJsonToSend temp : data1) {
                    if (temp.get_issend().equals("UnExecuted")) {
                        offlinePlans = offlinePlans + 1;
                    }
                }
                // Counter views can only be touched on the UI thread; each animates from zero up
                // to its new value over two seconds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Count_plans.setAnimationDuration(2000).countAnimation(0, totalPlans);
                        Count_offlineCall.setAnimationDuration(2000).countAnimation(0, offlinePlans);
                        Count_executePlan.setAnimationDuration(2000).countAnimation(0, executedPlans);
                    }
                });


            }


        } catch (final Exception e) {
            // The exception is logged with its time, the HTTP status when one was received, the
            // raw response, the app version and the full stack trace, and then the report dialog
            // is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat simpledateformatobject = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    String version = ExtraClass.getPackageName(getApplicationContext());
                    int errorcode = 0;
                    String errormsg = "not available";
                    // Without a response the status code stays 0 and the message "not available".
                    if (resStatus != null) {
                        errorcode = resStatus.getStatusCode();
                        errormsg = resStatus.getReasonPhrase();
                    }
                    // Starts from an empty string, so the trace text begins with a newline.
                    String st = loopToStackTrace(e, "");
                    Calendar calander = Calendar.getInstance();
                    ExtraClass.Log(" <<<DateTime:" + simpledateformatobject.format(calander.getTime()) + "\n" +
                            ", Screen:DayView\n" +
                            ", Error:" + e.getMessage() + "\n" +
                            ", Error ServiceResponseStatusCode : " + errorcode + "\n" +
                            ", Error ServiceResponseStatusMessage : " + errormsg + "\n" +
                            ", Error ServiceResponseMessage : " + myresponseOverall + "\n" +
                            ", Application version # : " + version + "\n" +
                            ", Line:" + st + "\n" +
                            ", StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n" +

                            ">>> ");
                    e.printStackTrace();

                    // Offers to send the log file by way of AlertForReport.
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
        // Runs whether or not the load succeeded, so the list always reflects
        // CustomListViewValuesArr as it stands.
        adapter = new Dv_AdapterManager(DayViewActivityManager.this, CustomListViewValuesArr);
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
     * Date picker seeded with today that writes the picked date straight into the static date1
     * text and starts no load.
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        /**
         * The picker's month is zero-based, so populateSetDate adds one before writing it.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);

        }

        public void populateSetDate(int year, int month, int day) {
            date1.setText(new StringBuilder().append(month + 1)
                    .append("/").append(day).append("/").append(year));

        }

    }

    /**
     * Rebuilds the list from rows cached by setListData for the date in date1, rechecks each row's
     * local status, recounts the counters, and installs a new adapter on the UI thread.
     */
    public void setListDataFromCache() {

        try {

            Database db = new Database(DayViewActivityManager.this);
            db.open();
            ArrayList<Dv_Model> cachedata = null;
            // The read is keyed only by the date text, so it returns whatever was cached for that
            // date.
            cachedata = db.getCacheData(date1.getText().toString());
            db.close();

            // totalPlans is the number of cached rows, zero when nothing was cached for the date.
            totalPlans = cachedata.size();
            CustomListViewValuesArr.clear();
            executedPlans = 0;
            for (int i = 0; i < cachedata.size(); i++) {
                Dv_Model tempvalues = cachedata.get(i);
                tempvalues.setcalltype("0");
                String selectedDate = date1.getText().toString();
                String[] separated = selectedDate.split("/");
                // Same lookup and argument order as in setListData; cached meeting and leave rows
                // carry doctor id "0", so the parse still succeeds.
                db.open();
                String valid = db.checkDoctorForToday(Integer.valueOf(tempvalues.getdocid().equals("0") ? "0" : tempvalues.getdocode().trim()),
                        Integer.valueOf(separated[1]), Integer.valueOf(separated[0]),
                        Integer.valueOf(separated[2]),
                        Integer.valueOf(tempvalues.getCallPlannerActivityID()),
                        tempvalues.getzsmplanid());
                if (!valid.equals("")) {
                    tempvalues.setIsStoredatLocal(valid);
                }

                // Executed rows are recounted from each cached row's stored IsExecuted value.
                if (!tempvalues.getType().equals("unExecutedPlan"))
                    executedPlans++;

                CustomListViewValuesArr.add(tempvalues);

            }

            //set offline data
            String empid = sharedpreferences.getString("empid", null);
            // Offline calls are counted exactly as in setListData, across all stored calls for the
            // employee.
            db.open();
            data = db.getAllCallsObjectForCache(empid);
            db.close();
            data1 = new ArrayList<>();
            data1.addAll(data);
            offlinePlans = 0;
            for (CallJsonToSend temp : data1) {
                if (temp.get_issend().equals("UnExecuted")) {
                    offlinePlans = offlinePlans + 1;
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Count_plans.setAnimationDuration(2000).countAnimation(0, totalPlans);
                    Count_offlineCall.setAnimationDuration(2000).countAnimation(0, offlinePlans);
                    Count_executePlan.setAnimationDuration(2000).countAnimation(0, executedPlans);
                }
            });

        } catch (final Exception e) {
            // Logs the time, message, one stack frame's line number and the trace object, then
            // shows the report dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat simpledateformatobject = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calander = Calendar.getInstance();
                    ExtraClass.Log(" <<<DateTime:" + simpledateformatobject.format(calander.getTime()) + "\n" +
                            ", Screen:DayView\n" +
                            ", Error:" + e.getMessage() + "\n" +
                            ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n" +
                            ", StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n" +
                            ">>> ");
                    e.printStackTrace();

                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
        // Installed even after a failure, showing whatever rows were added before it.
        adapter = new Dv_AdapterManager(DayViewActivityManager.this, CustomListViewValuesArr);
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
     * Closes this screen and opens the device home screen instead of returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        // NEW_TASK lets the home intent start a separate task from this activity.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    public void onItemClick(int mPosition) {


    }

    public void stoppingServiceAndLogout() {
    }

    /**
     * Rebuilds the permission map so that any permission missing from the results counts as
     * granted, then checks the four requested ones.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Each entry starts as granted; the loop below overwrites it with the real result
                // when one was returned.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // permissions and grantResults are parallel arrays of equal length, so index i
                // pairs a name with its result.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.
                        PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.
                        PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.
                        PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.
                        PERMISSION_GRANTED) {

                    // Restarting the activity makes onCreate run again, now on the branch that
                    // builds the screen and loads data.
                    finish();
                    startActivity(new Intent(DayViewActivityManager.this, DayViewActivityManager.class));

                } else {
                    // Any denial opens a dialog that cannot be dismissed without going to the app
                    // settings.
                    AlertBox();

                }
                break;
            }
        }
    }

    /**
     * The only button opens this app's details page in system settings, where the user can grant
     * the permissions by hand.
     */
    public void AlertBox() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Permission Should be Granted");
        builder1.setCancelable(false);
        builder1.setMessage("Please allow permissions to continue");

        builder1.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The package URI targets the details page of this app.
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(i, REQUEST_PERMISSIONS);
                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Shows a non-cancellable dialog built from the custom error layout; Send attaches today's log
     * file to a report through ExtraClass.sendReport. The message argument is not shown. Failures
     * while building the dialog are only printed.
     */
    public void AlertForReport(String message) {
        try {
            LayoutInflater li = LayoutInflater.from(DayViewActivityManager.this);
            View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);

            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this).setTitle("").setCancelable(false)
                    .setView(promptsView);

            alertDialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {

                        // Log files live in a folder under external storage, which is created when
                        // missing.
                        File sdCard = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                        if (!sdCard.exists()) {
                            sdCard.mkdirs();
                        }
                        String dateFormat = "ddMMyyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                        String currentDate = sdf.format(new Date());
                        // One file per day, named "Logs_" plus the date in ddMMyyyy format plus
                        // ".log".
                        String Filename = "Logs_" + currentDate + ".log";
                        File log = new File(sdCard.getPath() + File.separator + Filename);

                        // When today's file does not exist yet, ExtraClass.Log is called with an
                        // empty string before the path is attached.
                        if (!log.exists()) {
                            ExtraClass.Log("");
                        }
                        // The report gets a single attachment, the absolute path of today's log
                        // file.
                        List<String> sendTo = new ArrayList<>();
                        sendTo.add(log.getAbsolutePath());
                        ExtraClass.sendReport(DayViewActivityManager.this, "Acme Android Application Log of " + currentDate, "find the attached log file", sendTo);

                    } catch (Exception e) {
                        Toast.makeText(DayViewActivityManager.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Cancel only closes the dialog.
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each stack frame on a new line after traceTemp; with an empty prefix and three frames
     * the result is "\n" + frame0 + "\n" + frame1 + "\n" + frame2.
     */
    public String loopToStackTrace(Exception e, String traceTemp) {
        for (int r = 0; r < e.getStackTrace().length; r++) {
            traceTemp = traceTemp + "\n" + e.getStackTrace()[r];
        }
        return traceTemp;
    }

}
