/*
 * Records an attendance entry: the user picks a type from a spinner filled from shared
 * preferences, adds a description and taps the send button. After both location providers are
 * confirmed on, a dialog offers two choices. Sending now takes the fused last-known location from
 * the Google API client and passes it through BackgroundTask into Insert, whose SOAP reply decides
 * the toast and whether a local record is written. Saving for later, or sending with no internet,
 * runs GPSLocation, which waits for a GPS fix from a MyLocationListener and stores the entry
 * locally as "UnExecuted". The Google API client is built in onCreate only when the Play Services
 * check passes, connected in onStart, and once connected it streams fused updates into
 * mLastLocation until onStop disconnects it.
 */
package com.application.bmc.nawanlab.Activities.Attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity is its own Google API connection and failure callback, its own fused location
 * listener and the click listener for the send button, so every callback below shares these
 * fields.
 */
public class AttendanceActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,View.OnClickListener {

    private static final String TAG = AttendanceActivity.class.getSimpleName();
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Smallest displacement for fused updates, in meters, applied in createLocationRequest.
     */
    private static int DISPLACEMENT = 3;
    private LocationRequest mLocationRequest;
    /**
     * Normal fused update interval in milliseconds; FATEST_INTERVAL below is the fastest rate the
     * request will accept.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    Spinner type;
    EditText desc;
    FloatingActionButton send;
    Button clse;
    Context cnt;
    Database db;
    /**
     * Copied into the Att_Model on the local-save paths, but GPSLocation.onPostExecute then
     * overwrites the model's lat and lng with the polled GPS fix before it is stored.
     */
    double lat, lng;
    /**
     * typee and typeid are parallel lists: a spinner position indexes both, so a display name and
     * its id always share an index, and index 0 is the placeholder.
     */
    List<String> typee = new ArrayList<String>();
    List<String> typeid = new ArrayList<String>();
    SharedPreferences sharedpreferences, settings_bmcService;
    ConnectionDetector cd;
    /**
     * Refreshed from the ConnectionDetector each time the user confirms with "Yes", which chooses
     * between the server call and the local-save path.
     */
    Boolean isInternetPresent = true;
    boolean oktoreadGoogleplay = false;
    /**
     * Written by GPSLocation.doInBackground from the listener's fix; the Yes handler declares its
     * own locals with the same names, which hide these fields.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    LocationManager locationManager;
    android.location.Location location;
    LocationRequest locationRequest;

    /**
     * Bindings and preferences are set up before filldropdown, because FillType reads
     * sharedpreferences and fills the type spinner; the thread policy is set to permit all
     * operations on the main thread.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        setTitle("Activity Execution");
        type = (Spinner) findViewById(R.id.type);
        desc = (EditText) findViewById(R.id.desc);
        send = (FloatingActionButton) findViewById(R.id.sendbutton);
        settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        // When the check fails, mGoogleApiClient and mLocationRequest stay null, and onStart then
        // skips connect.
        if(checkPlayServices()) {
            buildGoogleApiClient();
            createLocationRequest();
        }

        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        db = new Database(AttendanceActivity.this);
        cd = new ConnectionDetector(AttendanceActivity.this);
        filldropdown();

        send.setOnClickListener(this);

        hideKeyboard();
    }

    /**
     * Only clears focus from the focused view; the input method is not asked to hide anything.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    /**
     * Hides the listed items from the my7 menu and shows the stored username as the title of the
     * welcome item; with no "username" key, that title stays as inflated.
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

        if (sharedpreferences.contains("username")) {
            String UN = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(UN);
        }

        return true;
    }

    /**
     * newdoctors, att1 and sampledetails close this screen, menubottom opens the shared bottom
     * sheet, the other listed ids are consumed without action, and unknown ids go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.about:
                break;
            case R.id.newdoctors:
                finish();
                break;
            case R.id.att1:
                finish();
                break;
            case R.id.logout:
                break;
            case R.id.menubottom:
                ExtraClass.BottomSheet(AttendanceActivity.this);
                break;
            case R.id.refresh:
                break;
            case R.id.settings:
                break;
            case R.id.savedata:
                break;
            case R.id.sampledetails:
                finish();
                break;
            case R.id.unplan:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Public entry point for filling the spinner; it delegates to FillType.
     */
    public void filldropdown() {
        FillType();
    }

    /**
     * Both lists are rebuilt from "AttendanceTypeCount" and the indexed name and id keys. For
     * example, a count of 2 gives three entries, and spinner position 1 maps to
     * AttendanceTypeName_0 and AttendanceTypeID_0. A missing count yields only the placeholder,
     * and a missing name or id becomes an empty string.
     */
    private void FillType() {
        typee = new ArrayList<String>();
        typeid = new ArrayList<String>();
        typee.add(0, "Select Type");
        typeid.add(0, "Select Type");
        int count = sharedpreferences.getInt("AttendanceTypeCount", 0);
        for (int h = 0; h < count; h++) {
            typee.add(sharedpreferences.getString("AttendanceTypeName_" + h, ""));
            typeid.add(sharedpreferences.getString("AttendanceTypeID_" + h, ""));
        }
        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>
                (AttendanceActivity.this, R.layout.spinner_item, typee);

        type.setPrompt("Select Type");
        type.setAdapter(dataAdapter5);
    }

    /**
     * Closes this screen and opens DayViewActivity when "lvlid" equals "rl6", otherwise
     * DayViewActivityManager; a missing "lvlid" reads as an empty string and so leads to the
     * manager view.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (!sharedpreferences.getString("lvlid", "").equals("rl6")) {
            Intent open = new Intent(this, DayViewActivityManager.class);
            startActivity(open);
        } else {
            Intent open = new Intent(this, DayViewActivity.class);
            startActivity(open);
        }
    }

    /**
     * Only the send button is handled. It checks the location providers, then the type selection,
     * then asks whether to send now or save locally; each answer is handled in its own dialog
     * callback.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sendbutton:
                final LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

                // Both providers must be on to go further, while the checks inside the two dialog
                // callbacks accept either one.
                if (!manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)   ||  !manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER) ) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(AttendanceActivity.this);
                    dialog.setTitle("Location Services Not Active");
                    dialog.setMessage("Please enable Location Services and GPS");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Show location settings when the user acknowledges the alert dialog
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            finish();
                        }
                    });



                    // The dialog cannot be cancelled by touch or by back key, so OK is the only
                    // way out; OK opens the location settings screen and finishes this activity.
                    Dialog alertDialog = dialog.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                            // Returning true consumes the back key, so the dialog stays up.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true; // pretend we've processed it
                            } else
                                return false; // pass on to be processed as normal
                        }
                    });


                    alertDialog.dismiss();
                    alertDialog.show();

                    return;
                }


                // Position 0 is the "Select Type" placeholder added in FillType, so a real type
                // must be chosen before anything is sent or saved.
                if (type.getSelectedItemPosition() == 0) {
                    alert("Provide AttendanceActivity Type");
                } else

                {
                    try {

                        // The timestamp is taken once, when the dialog is built, so both buttons
                        // record the moment of the tap rather than the moment of confirmation; the
                        // pattern gives month/day/year with 24-hour time.
                        final DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        final Date dateobj = new Date();


                        AlertDialog.Builder alert = new AlertDialog.Builder(AttendanceActivity.this);
                        alert.setTitle("Execute AttendanceActivity");
                        alert.setMessage("Are you sure you want to send this now Or save it for later ? ");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int whichButton) {

                                        // Connectivity is read at confirmation time, not when the
                                        // dialog opened.
                                        isInternetPresent = cd.isConnectingToInternet();

                                        if (isInternetPresent) {

                                            // The fused client's last location is read fresh here,
                                            // replacing whatever onLocationChanged last stored; a
                                            // client that is missing or not connected, or a null
                                            // result, means no fix is known and only a toast is
                                            // shown.
                                            mLastLocation = mGoogleApiClient != null && mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                                            if (mLastLocation != null) {

                                                double latitude = mLastLocation.getLatitude();
                                                double longitude = mLastLocation.getLongitude();

                                                // Argument order matters: Insert reads 0 empid, 1
                                                // description, 2 type name, 3 type id, 4 latitude, 5
                                                // longitude and 6 the formatted date.
                                                new BackgroundTask(
                                                        AttendanceActivity.this)
                                                        .execute(sharedpreferences.getString("empid", ""),
                                                                desc.getText().toString(),
                                                                type.getSelectedItem().toString(),
                                                                typeid.get(type.getSelectedItemPosition()).toString(),
                                                                String.valueOf(latitude),
                                                                String.valueOf(longitude),
                                                                df.format(dateobj).toString());

                                            } else {
                                                Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                            }
                                        } else {

                                            // Without internet, the send-now choice falls back to
                                            // the same local-save path as "Save it for Later." and
                                            // needs only one provider enabled.
                                            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                            if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {

                                                String empID = sharedpreferences.getString("empid", "");
                                                String type1 = type.getSelectedItem().toString();
                                                String typeid1 = typeid.get(type.getSelectedItemPosition()).toString();
                                                String datevar = df.format(dateobj).toString();
                                                String latit = String.valueOf(lat);
                                                String longit = String.valueOf(lng);
                                                String des1 = desc.getText().toString();

                                                // Constructor order is empid, type name, type id,
                                                // date, status, lat, lng, description, the same
                                                // order Insert uses; the lat and lng strings here
                                                // are replaced once GPSLocation finishes.
                                                Att_Model obj = new Att_Model(empID, type1, typeid1, datevar, "UnExecuted", latit, longit, des1);

                                                GPSLocation gpsLocation = new GPSLocation(obj);

                                                gpsLocation.execute();

                                            } else {
                                                Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                            }
                                        }



                            }
                        });
                        // Saves locally without trying the server, after GPSLocation obtains a GPS
                        // fix.
                        alert.setNegativeButton("Save it for Later.", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface d, int whichButton) {
                                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {

                                    String empID = sharedpreferences.getString("empid", "");
                                    String type1 = type.getSelectedItem().toString();
                                    String typeid1 = typeid.get(type.getSelectedItemPosition()).toString();
                                    String datevar = df.format(dateobj).toString();
                                    String latit = String.valueOf(lat);
                                    String longit = String.valueOf(lng);
                                    String des1 = desc.getText().toString();

                                    Att_Model obj = new Att_Model(empID, type1, typeid1, datevar, "UnExecuted", latit, longit, des1);

                                    GPSLocation gpsLocation = new GPSLocation(obj);

                                    gpsLocation.execute();

                                } else {
                                    Toast.makeText(AttendanceActivity.this, "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        alert.show();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
        }
    }


    /**
     * Copies a fix into lat and lng; a null location leaves the previous values.
     */
    private void updateWithNewLocation(Location location) {
        if (location != null) {

            lat = location.getLatitude();
            lng = location.getLongitude();

        }
    }

    /**
     * Gets a fresh GPS fix for an entry saved locally. onPreExecute registers the listener on the
     * UI thread, doInBackground polls it until a fix appears or the dialog is cancelled, and
     * onPostExecute writes the fix into the model and stores it with status "UnExecuted".
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> {
        /**
         * Entry built by the caller; its lat and lng are overwritten in onPostExecute.
         */
        Att_Model data;
        MyLocationListener mlocListener;
        ProgressDialog progressDialog;

        GPSLocation(Att_Model data) {
            this.data = data;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AttendanceActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Processing...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelling the dialog, when no fix comes, stops the wait and the GPS updates; the
            // entry is not saved and the screen stays.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    locationManager.removeUpdates(mlocListener);
                    cancel(true);
                }
            });
            progressDialog.show();
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            mlocListener = new MyLocationListener();
            // A minimum time and distance of 0 means every GPS fix is delivered to mlocListener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);


        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final ArrayList<String> value) {
            // onPostExecute already runs on the UI thread, where runOnUiThread runs the action at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
            // value holds the latitude at index 0 and the longitude at index 1, as built in
            // doInBackground.
            data.lat = value.get(0);
            data.lng = value.get(1);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After the record is saved, the user is sent to DayViewActivity and this
                    // screen is finished.
                    db.open();
                    db.addAtt(data);
                    db.close();
                    alert("This Saved in your Local Database");
                    Intent open = new Intent(AttendanceActivity.this, DayViewActivity.class);
                    startActivity(open);
                    finish();
                }
            });
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            // Gives the worker thread a Looper if it has none, so Looper.prepare is called at most
            // once per thread.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }

            final ArrayList<String> loc = new ArrayList<>();
            boolean isFound = false;

            // Poll until the GPS listener has reported a position or the wait is cancelled
            while (!isFound && !isCancelled()) {
                // A fix counts as found only when both listener coordinates are non-zero, so a
                // coordinate of exactly 0 reads as no fix yet and the loop keeps polling.
                if (mlocListener.lat != 0 && mlocListener.lng != 0) {
                    latitude = mlocListener.lat;
                    longitude = mlocListener.lng;
                    loc.add(String.valueOf(latitude));
                    loc.add(String.valueOf(longitude));
                    isFound = true;
                    // Updates are removed on the UI thread, the thread that registered the
                    // listener in onPreExecute.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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


            return loc;
        }
    }

    /**
     * Runs on BackgroundTask's worker thread and sends the setAttendance SOAP call; toasts are
     * therefore posted with runOnUiThread. Only the "Successfully" reply stores an "Executed"
     * record and leaves the screen. The other known replies only toast and keep the user here. Any
     * exception stores the entry as "UnExecuted" so it is kept locally.
     */
    void Insert(String[] params) {

        // Turning off keep-alive and sending "Connection: close" make each call open a new
        // connection.
        System.setProperty("http.keepAlive", "false");
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = ExtraClass.url+"SchdulerDayView.asmx";
        final String METHOD_NAME = "setAttendance";
        final String SOAP_ACTION = NAMESPACE + METHOD_NAME;


        try {

            SoapObject request = new SoapObject("http://tempuri.org/",
                    "setAttendance");
            request.addProperty("ID", params[3]);
            request.addProperty("Datetime", params[6]);
            request.addProperty("lat", params[4]);
            request.addProperty("lng", params[5]);
            request.addProperty("description", params[1]);
            request.addProperty("empid", params[0]);

            // A SOAP 1.1 envelope with dotNet set, matching the .asmx service at ExtraClass.url.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Timeout of 120000 ms, which is two minutes, before the call throws and the catch
            // block saves locally.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 120000);

            ArrayList<HeaderProperty> headerList = new ArrayList<>();
            headerList.add(new HeaderProperty("Connection", "close"));

            androidHttpTransport.call(SOAP_ACTION, envelope, headerList);

            SoapPrimitive resultstring =
                    (SoapPrimitive) envelope.getResponse();


            // A null response gives no toast and no record, and the screen stays open.
            if (resultstring != null) {

                if (resultstring.toString().equals("Successfully")) {
                    db.open();
                    // Param indexes are reordered into the Att_Model constructor order: empid 0,
                    // type name 2, type id 3, date 6, then lat 4, lng 5 and description 1.
                    db.addAtt(new Att_Model(params[0], params[2], params[3], params[6], "Executed", params[4], params[5], params[1]));
                    db.close();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Saved Successfully");
                        }
                    });


                    Intent open1 = new Intent(this, DayViewActivity.class);
                    startActivity(open1);
                    finish();
                } else if (resultstring.toString().equals("NotAllow")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Meeting AttendanceActivity marked");
                        }
                    });

                }  else if (resultstring.toString().equals("AlreadyMeetingStart")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already Meeting AttendanceActivity marked");
                        }
                    });

                }else if (resultstring.toString().equals("Not Active")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Unable to save this AttendanceActivity type");
                        }
                    });

                }else if (resultstring.toString().equals("Leave")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Already leave marked");
                        }
                    });

                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Something Went Wrong");
                        }
                    });

                }
            }



        } catch (Exception e) {

            // Reached on a failed connection, a timeout, or a response that is not a
            // SoapPrimitive; the entry is kept locally so it is not lost.
            db.open();
            db.addAtt(new Att_Model(params[0], params[2], params[3], params[6], "UnExecuted", params[4], params[5], params[1]));
            db.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.  This Saved in your Local Database");
                }
            });

            Intent open = new Intent(this, DayViewActivity.class);
            startActivity(open);
            finish();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, runs Insert off the main thread, then dismisses the
     * dialog; it holds no result, since Insert does its own reporting.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {

        private ProgressDialog dialog;

        /**
         * The activity is used only as the context of the progress dialog.
         */
        public BackgroundTask(AttendanceActivity activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }

        // can use UI thread here
        protected void onPreExecute() {
            this.dialog.setMessage("Executing Call, please wait.");
            this.dialog.show();
        }

        protected void onPostExecute(final Void unused) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

        }

        /**
         * args keeps the seven-string order built in onClick and is passed unchanged to Insert.
         */
        protected Void doInBackground(final String... args) {


            Insert(args);
            return null;
        }
    }

    /**
     * Shows a long toast; it must run on the UI thread, which is why the worker-thread callers
     * wrap it in runOnUiThread.
     */
    public void alert(String message) {
        Toast.makeText(AttendanceActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Connects only if buildGoogleApiClient ran; a successful connection leads to onConnected,
     * which starts fused updates.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Runs the Play Services check again, which may show the error dialog or finish the screen;
     * its result does not rebuild the client.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkPlayServices();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Registers this activity for connection callbacks and failures on a client limited to the
     * location API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * With these values, updates come every 7000 ms, no faster than every 2500 ms, at high
     * accuracy, and only after a move of at least 3 meters.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    // Only an outdated Play Services version is treated as unavailable
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.setCancelable(false);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns without requesting anything when neither fine nor coarse location permission is
     * granted; otherwise fixes arrive in onLocationChanged.
     */
    protected void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Detaches this listener from the fused provider; the client must be connected.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnected(Bundle arg0) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        mGoogleApiClient.connect();

    }

    /**
     * Keeps the newest fused fix; the "Yes" handler still replaces it with getLastLocation before
     * sending.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    /**
     * Clears the login flag in the service preferences with a synchronous commit.
     */
    public void stoppingServiceAndLogout() {
        settings_bmcService.edit().putBoolean("isUserLoginChecked", false).commit();
    }
}
