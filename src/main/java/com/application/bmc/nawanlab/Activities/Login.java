/*
 * Runs the login screen: it checks the typed ID and password, needs an internet connection and a
 * device location, and then calls the AllowLoginForFLM SOAP method on a background thread. Play
 * Services location updates are started from onCreate/onStart/onConnected and keep mLastLocation
 * current, and checkForLogin reads it when building the request. A success reply is split on "~"
 * into session values saved to shared preferences before Splash opens. Known refusal codes go
 * through mHandler to the "Login Failed" dialog, while exceptions are logged and offered as a
 * report. Tapping tex_tap ten times opens a hidden dialog that edits BaseUrl, serviceTimer and
 * pdfTimer in a second preferences file.
 */
package com.application.bmc.nawanlab.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own Play Services connection callback, location listener and click handler, so the
 * GoogleApiClient, the fused location updates and the login button all report back to this
 * instance.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * sharedpreferences holds the login session written after a successful login, while
     * settings_bmcService holds the service settings edited through the ten-tap dialog.
     */
    SharedPreferences sharedpreferences, settings_bmcService;
    EditText loginid, pass;
    SharedPreferences.Editor editor;
    Button subl;
    CheckBox remember;
    TextView tex_tap;
    String deviceId;
    String deviceName;
    String deviceMan;
    /**
     * Mirrors the remember checkbox and is saved as isLoginChecked on success, so it only takes
     * effect if the box is changed before login.
     */
    Boolean iskeepLogin = false;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String VersionName = "not available";
    //For WebService Here
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Counts taps on tex_tap toward the settings dialog and is reset to 0 each time the dialog
     * opens.
     */
    int count = 0;
    private static String NAMESPACE = "http://www.soapservice.example/";
    private static String METHOD_NAME = "AllowLoginForFLM";
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    /**
     * Stay 0 until the login thread copies them from mLastLocation just before the request is
     * built.
     */
    double latitude = 0;
    double longitude = 0;
    String loginDateTime;
    //For GPS
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Location request settings in milliseconds (7000 ms interval, 2500 ms fastest) and metres
     * (updates after at least 3 m of movement).
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;
    private LocationRequest mLocationRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        setTitle("Login");

        // permitAll removes every StrictMode check for this thread, so disk or network work done
        // on the main thread is no longer flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        //Play Service
        if (checkPlayServices()) {
            // The client and location request are built only when checkPlayServices passes, so
            // mGoogleApiClient stays null when Play Services needs an update.
            buildGoogleApiClient();
            createLocationRequest();

        }
        // ExtraClass.MyPREFERENCES is the session store later read for keys such as empid and
        // isLoginChecked.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        // Opened through the application context, so the settings are shared with any other code
        // that uses MainApplication.MyPREFERENCESappsetForICI_BmcService.
        settings_bmcService = MainApplication.getAppContext()
                .getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);


        //Initializing !
        loginid = (EditText) findViewById(R.id.loginid);
        pass = (EditText) findViewById(R.id.password);
        subl = (Button) findViewById(R.id.loginb);
        remember = (CheckBox) findViewById(R.id.remember);
        subl.setOnClickListener(this);
        // Reads remember.isChecked() rather than the isChecked argument, which gives the same
        // value inside this callback.
        remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (remember.isChecked()) {
                    iskeepLogin = true;
                } else {
                    iskeepLogin = false;
                }
            }
        });

        tex_tap = (TextView) findViewById(R.id.tex_tap);
        // Hidden entry to the service settings dialog, opened by tapping this label ten times.
        tex_tap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // count is capped at 10 and then reset, so the tenth tap opens the dialog and the
                // twentieth opens it again.
                if (count < 10) {
                    count++;
                }
                //10 times tap
                if (count == 10) {
                    // to reset count
                    count = 0;
                    LayoutInflater li = LayoutInflater.from(Login.this);
                    View promptsView = li.inflate(R.layout.dialog_settings, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Login.this);
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder.setTitle("Setting");
                    final EditText userInput = (EditText) promptsView.findViewById(R.id.serviceUrl);
                    final EditText serviceTimer = (EditText) promptsView.findViewById(R.id.serviceTimer);
                    final EditText pdfTimer = (EditText) promptsView.findViewById(R.id.pdfTimer);
                    // Prefills the dialog with the current values. serviceTimer defaults to 60000
                    // and the two string settings default to empty text.
                    userInput.setText(settings_bmcService.getString("BaseUrl", ""));
                    serviceTimer.setText(settings_bmcService.getInt("serviceTimer", 60000) + "");
                    pdfTimer.setText(settings_bmcService.getString("pdfTimer", ""));
                    // set dialog message
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Each field is saved only when it is non-empty, so
                                            // clearing a field keeps its old stored value instead
                                            // of erasing it.
                                            if (!userInput.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = settings_bmcService.edit();
                                                editor.putString("BaseUrl", userInput.getText().toString());
                                                editor.commit();
                                                ExtraClass.setBaseUrl(userInput.getText().toString());
                                            }
                                            if (!serviceTimer.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = settings_bmcService.edit();
                                                // Integer.parseInt runs on any non-empty text, so
                                                // the field must hold a decimal int value such as
                                                // 60000.
                                                try {
                                                    editor.putInt("serviceTimer", Integer.parseInt(serviceTimer.getText().toString()));
                                                    editor.commit();
                                                } catch (NumberFormatException e) {
                                                    Toast.makeText(Login.this, "Invalid timer value", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (!pdfTimer.getText().toString().equals("")) {
                                                SharedPreferences.Editor editor = settings_bmcService.edit();
                                                editor.putString("pdfTimer", pdfTimer.getText().toString());
                                                editor.commit();
                                            }
                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    // Together with setCancelable(false), this means only OK or Cancel can close
                    // the dialog.
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            }

        });
        // Reads this app's versionName for the AppVersion request field. If the lookup fails,
        // VersionName keeps "not available".
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String name = context.getPackageName();
        try {
            VersionName = manager.getPackageInfo(name, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // ANDROID_ID is what is sent as MacAddress, and model plus manufacturer are sent together
        // as ModelNumber.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceName = android.os.Build.MODEL;
        deviceMan = android.os.Build.MANUFACTURER;

    }

    /**
     * Closes this activity directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: an empty login ID shows a toast first, then an empty password, then
        // no connection shows the failure dialog, and only then is location checked.
        if (id == R.id.loginb) {
            if (!loginid.getText().toString().equals("")) {
                if (!pass.getText().toString().equals("")) {
                    // A new ConnectionDetector is made on each click, so connectivity is checked
                    // again every time.
                    cd = new ConnectionDetector(Login.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    //For GPS
                    if (isInternetPresent) {
                        // Requests updates again before reading the last known location, so later
                        // clicks can find a fix even if none existed yet. A null last location
                        // stops the login with a toast.
                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()
                                && ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                            mLastLocation = LocationServices
                                    .FusedLocationApi.getLastLocation(mGoogleApiClient);
                        }
                        //when GPS is Enable
                        if (mLastLocation != null) {
                            // Reached only with non-empty credentials, a connection and a non-null
                            // mLastLocation, which the worker thread reads without checking.
                            checkForLogin();
                        }
                        //when GPS is not Enable
                        else {
                            Toast.makeText(Login.this, "Gps Location Required", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // When internet is Required
                    else {
                        showDialog("Internet Connection Required");
                    }
                } else {
                    Toast.makeText(Login.this, " Enter your Password ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Login.this, " Enter your Login ID ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //#LoginWebService
    private void checkForLogin() {
        // The indeterminate progress dialog is dismissed on every handled reply path and in the
        // exception handler.
        final ProgressDialog progDailog = ProgressDialog.show(Login.this, "Checking", "Please wait...", true);
        new Thread() {
            @Override
            public void run() {
                try {
                    // "HH" is the 24-hour field, as in the error log below, so 14:05:09 is sent
                    // as 14:05:09.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calander = Calendar.getInstance();
                    loginDateTime = sdf.format(calander.getTime());
                    // Location is copied at send time, so it is the latest fix delivered to
                    // onLocationChanged, or the last known one read at click time.
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                    // Parameter names and their order form the contract of AllowLoginForFLM.
                    // location is sent as "lat,lng", for example "31.5,74.3".
                    SoapObject Request = new SoapObject(NAMESPACE,
                            METHOD_NAME);
                    Request.addProperty("userName", loginid.getText().toString());
                    Request.addProperty("Password", pass.getText().toString());
                    Request.addProperty("AppVersion", VersionName);
                    Request.addProperty("location", latitude + "," + longitude);

                    // The device identifier is sent under the name MacAddress.
                    Request.addProperty("MacAddress", deviceId);
                    Request.addProperty("CreateDateTime", loginDateTime);
                    Request.addProperty("ModelNumber", deviceName + " " + deviceMan);
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    // dotNet = true makes the envelope serialize in the form a .NET SOAP service
                    // expects, using SOAP 1.1.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(Request);
                    // Posts to ExtraClass.URL with a 120000 ms (two-minute) timeout. The
                    // Connection: close header stops the HTTP connection from being reused between
                    // calls.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                            ExtraClass.URL, 120000);


                    List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                    headerList.add(new HeaderProperty("Connection", "close"));

                    androidHttpTransport.call(SOAP_ACTION, envelope, headerList);

                    // The service is expected to return one primitive string. A response of
                    // another type fails the cast and goes to the catch block.
                    final SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    if (response != null) {
                        final String fetchedResponse = response.toString();

                        // These five strings are refusal codes. All three role codes map to
                        // message 1, "NotAllowed" maps to 0 and "notactive" to 2. Any other string
                        // is treated as success.
                        if (fetchedResponse.equals("NotAllowed") || fetchedResponse.equals("onlyrole5allowed") || fetchedResponse.equals("onlyrole6allowed") || fetchedResponse.equals("onlyrole5and6allowed") || fetchedResponse.equals("notactive")) {
                            progDailog.dismiss();
                            if (fetchedResponse.equals("NotAllowed")) {
                                // Posting through mHandler moves showDialog onto the thread that
                                // created the activity, because dialogs cannot be shown from this
                                // worker.
                                mHandler.sendEmptyMessage(0);
                            } else if (fetchedResponse.equals("onlyrole5allowed")) {
                                mHandler.sendEmptyMessage(1);
                            } else if (fetchedResponse.equals("onlyrole6allowed")) {
                                mHandler.sendEmptyMessage(1);
                            } else if (fetchedResponse.equals("onlyrole5and6allowed")) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        } else {
                            // Local data is cleared before the new session is saved, so nothing
                            // from a previous user carries over.
                            Database db = new Database(Login.this);
                            db.open();
                            db.ClearDb(Login.this);
                            db.close();
                            // isLoginCheckeds and isft are always set true here, while
                            // isLoginChecked follows the checkbox. MobileNumber stores the login
                            // ID as typed.
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putBoolean("isLoginChecked", iskeepLogin);
                            editor.putBoolean("isLoginCheckeds", true);
                            editor.putString("MobileNumber", loginid.getText().toString());
                            // The success reply is "empid~lvlid~hrchy~username". For example,
                            // "12~3~7~abc" stores empid 12, lvlid 3, hrchy 7 and username abc. A
                            // reply with fewer than four parts throws inside the try and goes to
                            // the report dialog.
                            editor.putString("empid", fetchedResponse.split("~")[0]);
                            editor.putString("lvlid", fetchedResponse.split("~")[1]);
                            editor.putString("hrchy", fetchedResponse.split("~")[2]);
                            editor.putString("username", fetchedResponse.split("~")[3]);
                            editor.putBoolean("isft", true);
                            editor.commit();
                            progDailog.dismiss();
                            // Splash is opened and this screen is finished, so Back from there
                            // does not return to login.
                            Intent it = new Intent(Login.this, Splash.class);
                            startActivity(it);
                            finish();
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progDailog.dismiss();
                                showDialog("No response from server");
                            }
                        });
                    }
                } catch (final Exception e) {
                    // The handler switches to the UI thread because it dismisses the progress
                    // dialog and shows the report alert.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progDailog.dismiss();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calander = Calendar.getInstance();
                            String errDateTime = sdf.format(calander.getTime());
                            // Collects every stack frame into one newline-separated string for the
                            // Line field of the log entry.
                            String lineNum = loopToStackTrace(e, "");
                            ExtraClass.Log(" <<<" + "DateTime : " + errDateTime + "\n, " +
                                    "Screen: " + "Login" + "\n, " +
                                    "Id:" + loginid.getText().toString() + "\n, " +
                                    "Line:" + lineNum + "\n, " +
                                    "Error:" + e.getMessage() + "  " + e.getCause() + "\n, " +
                                    "StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        }.start();

    }

    // Handlers that show the login failure dialog on the UI thread
    Handler mHandlerError = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                showDialog(bundle.getString("error"));
            }
        }
    };

    /**
     * Created with no Looper argument during field setup, so it binds to the thread building the
     * activity and runs its messages there. what 0 means bad credentials, 1 means a role refusal,
     * and any other value means an inactive user.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showDialog("Invalid UserId or Password");
            } else if (msg.what == 1) {
                showDialog("Only SPO/ASM Allowed");
            } else {
                showDialog("UserId is not Active Contact Administrator");
            }
        }
    };

    /**
     * Used both for login refusals and for the missing-connection message. The builder is wrapped
     * in a try so a failure to show the dialog is only printed.
     */
    void showDialog(String message) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                    Login.this);
            builder.setTitle("Login Failed");
            builder.setMessage(message);
            builder.setPositiveButton("Try Again",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            dialogInterface.dismiss();

                        }
                    });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //// // ================(Google Play Services)===================///////////// //
    private boolean checkPlayServices() {
        // Returns false only when a Play Services update is required. SUCCESS and every other
        // result code return true.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Login.this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // A recoverable update shows Google's error dialog, which cannot be dismissed. An
        // unrecoverable one shows a toast and finishes the activity.
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                final Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, Login.this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.setCancelable(false);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * The client is only built here and is connected later in onStart. The synchronized keyword
     * locks on this activity instance.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(Login.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    protected void createLocationRequest() {
        // High accuracy priority with the interval, fastest interval and 3 m displacement set in
        // the fields above.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check covers the case where checkPlayServices failed in onCreate and the client
        // was never built.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every resume, so the update dialog appears again after returning from the
        // Play Store without updating.
        checkPlayServices();
    }

    protected void startLocationUpdates() {
        // Location updates start only when all five permissions are granted. Otherwise the five
        // listed permissions are requested and the reply arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            ActivityCompat.requestPermissions(Login.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Called once the client connects, which is the earliest point where FusedLocationApi can
        // take the request.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away when the connection is suspended. onConnected then starts updates
        // again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every delivered fix replaces the stored location that the login thread later reads.
        mLastLocation = location;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Each entry starts as granted, so a permission missing from the results counts as
                // granted, and only an explicit denial in grantResults fails the check.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // permissions and grantResults are parallel arrays of the same length, so index i
                // pairs each name with its result.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Any one of the four denied shows AlertBox, which can only be closed by going to
                // the app's settings page.
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Permission Denied
                    AlertBox();
                }
            }
            break;
        }
    }


    /**
     * A non-cancelable alert whose only button opens this app's system details screen, where the
     * user can grant the denied permissions.
     */
    public void AlertBox() {
        new android.app.AlertDialog.Builder(Login.this)
                .setTitle("Permission Should be Granted")
                .setCancelable(false)
                .setMessage("Please allow permissions to continue")
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // The "package" scheme URI with this package name points
                                // ACTION_APPLICATION_DETAILS_SETTINGS at this app's own entry.
                                Intent i = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setData(Uri.fromParts(
                                        "package",
                                        Login.this
                                                .getPackageName(),
                                        null));
                                startActivityForResult(i,
                                        REQUEST_PERMISSIONS);
                            }
                        }).show();
    }

    /**
     * Shown after a login exception. Send attaches the day's log file from external storage
     * through ExtraClass.sendReport. Any exception while preparing it only shows a toast.
     */
    public void AlertForReport(String message) {
        new android.app.AlertDialog.Builder(Login.this)
                .setTitle("")
                .setCancelable(false)
                .setMessage(message).setPositiveButton("Send",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // Logs are kept in a NawanLogs folder at the external storage root,
                            // created on first use.
                            File directory = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                            String dt = df.format(new Date());
                            // There is one file per day, named with the date in ddMMyyyy form, for
                            // example Logs_05032021.log.
                            String fileName = "Logs_" + dt + ".log";
                            File file = new File(directory.getPath() + File.separator + fileName);
                            // When today's file does not exist yet, ExtraClass.Log is called with
                            // empty text before the path is added to the list.
                            if (!file.exists()) {
                                ExtraClass.Log("");
                            }
                            List<String> filesList = new ArrayList<>();
                            filesList.add(file.getAbsolutePath());
                            // The subject carries the same date string as the file name, so each
                            // report matches the day of the log it attaches.
                            ExtraClass.sendReport(Login.this, "Acme Android Application Log of " + dt, "find the attached log file", filesList);

                        } catch (Exception e) {
                            Toast.makeText(Login.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();
    }

    /**
     * Appends each frame's toString to old, each one after a newline. When called with "", the
     * result starts with a newline, and an empty stack trace returns old unchanged.
     */
    public String loopToStackTrace(Exception e, String old) {
        for (int i = 0; i < e.getStackTrace().length; i++) {
            old = old + "\n" + e.getStackTrace()[i];
        }
        return old;
    }

}
