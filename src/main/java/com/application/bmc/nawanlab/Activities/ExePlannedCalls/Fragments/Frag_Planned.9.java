package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    Activity a;
    /**
     * "No" is the value stored as the plan id with each executed call unless something else sets
     * it.
     */
    String planid = "No";
    AlertDialog alertDialogs;
    private Dialog builder;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    SharedPreferences sharedpreferences;
    Database db;
    Spinner doc, activityType, s1, s2, s3, gift;
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();

    ArrayList<String> activityId = new ArrayList<>();
    List<CallJsonToSend> callJsonToSends;
    EditText sq1, sq2, sq3, giftQuantity;
    /**
     * date1 is static, so the date shown is shared by every instance of this fragment.
     */
    static EditText date1;
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0, giftquantity = 0, drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0, drgiftquantity = 0;
    boolean isMockEnable;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The client reconnects right away after a suspension, and updates are registered again
        // through onConnected.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        this.mLastLocation = location;
        // On API 23 and above the flag is read from the location's extras under "mockLocation".
        // isMock and sender are computed here but never used.
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle bundle = location.getExtras();

            boolean isMock = location.isFromMockProvider();
            String sender = location.getProvider();
            if (bundle != null)
                isMockEnable = bundle.getBoolean("mockLocation", false);
            else
                isMockEnable = false;
            this.mLastLocation = location;
        } else
            this.mLastLocation = location;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected only if it has already been built, so a fragment started before
        // it exists receives no location updates.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPlayServices();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the dialog here keeps it from leaking its window when the fragment pauses.
        if (alertDialogs != null && alertDialogs.isShowing())
            alertDialogs.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when the context is an Activity. The permission checks below use
        // it and would fail if it were never set.
        if (context instanceof Activity) {
            this.a = (Activity) context;
        }
    }

    protected void startLocationUpdates() {
        // Updates start only if at least one location permission is granted. Otherwise fine
        // location is requested with request code 20, but only when no rationale needs to be
        // shown. Either way, nothing is registered until the next connection.
        if (ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(a,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(a,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        20);
            }
            return;
        }
        // mLocationRequest must be set before the client connects, because onConnected calls this
        // method directly.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    StatusLine resStatus;
    private void writeToFile(final String sBody, final CallJsonToSend callJsonToSend) {
        try {
            // The name is built from the month, day, year and 12-hour clock with no AM/PM marker,
            // plus the employee id. For example, 03142024021530 followed by _E12 gives
            // 03142024021530_E12. Two uploads one second apart, or twelve hours apart on the same
            // day, can produce the same name, so any existing file with that name is replaced.
            SimpleDateFormat s = new SimpleDateFormat("MMddyyyyhhmmss");
            // If "empid" is missing, the string "null" becomes part of the file name and of the
            // upload URL.
            String filename = s.format(Calendar.getInstance().getTime()) + "_" + sharedpreferences.getString("empid", null);//MMddyyyyhhmmss

            File myFile = new File(Environment.getExternalStorageDirectory(), filename + ".txt");
            if (!myFile.exists()) {
                myFile.createNewFile();
            } else {
                myFile.delete();
                myFile.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(myFile);
            try {
                fOut.write(sBody.getBytes());
            } finally {
                fOut.close();
            }

            // The server is given the same file name in the URL path that was used on disk, so
            // both must stay identical.
            String serviceUrl = ExtraClass.urlCall + "MobileService.svc/UploadCallsData/" + filename + ".txt";
            HttpPost httppost = new HttpPost(serviceUrl.trim());
            httppost.setHeader("Content-type", "application/json");
            // The header says JSON while the entity is declared as text/plain. Whichever header is
            // sent last is the one the server sees.
            httppost.setEntity(new FileEntity(myFile, "text/plain"));
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse httpResponse = httpClient.execute(httppost);
                Log.i("response", "" + httpResponse.toString());
                HttpEntity resEntity = httpResponse.getEntity();
                // resStatus is a field, not a local, so the error handlers on the UI thread can
                // read the status of the most recent response. It stays null if execute failed,
                // and the handlers then log code 0 and "not available".
                resStatus = httpResponse.getStatusLine();
                InputStream is = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // Keeps the raw, untrimmed reply so every error handler below can log exactly what
                // the server sent.
                myresponseOverall = sb.toString();
                // Strips the first and last character of the body before parsing, so the server
                // reply is taken to be the JSON array wrapped in one extra character at each end.
                // A one-character body makes the second deleteCharAt throw, and an empty body
                // makes the first one throw; both land in the generic Exception handler.
                String str = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
                try {
                    // The upload file is removed as soon as a reply body has been read, before the
                    // reply is parsed, so it is gone even when the server rejects the call.
                    if (myFile.exists())
                        myFile.delete();

                    // Backslashes are removed before URL-decoding, then the text is parsed as an
                    // array of result objects. Any parse failure goes to the JSONException
                    // handler, which reports the error instead of saving anything locally.
                    JSONArray jsonarray = new JSONArray(URLDecoder.decode(str.replace("\\", ""), "UTF-8"));
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // Local state is changed only when the server both reports success and
                        // answers with the exact message "CallSaved". Every other combination only
                        // shows an alert, so the local database is left untouched.
                        if (jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("CallSaved")) {
                            db.open();
                            db.delSurveyCalExe();
                            db.close();

                            // The date field is read as three slash-separated parts. Index 1 is
                            // passed first and index 0 second to insertDoctorForToday, while
                            // setData uses indexes 0 and 2. Keep these positions in step with the
                            // format written into date1, or the integers land in the wrong
                            // columns.
                            String strDate[] = date1.getText().toString().split("/");
                            // In single mode the doctor comes from the spinner selection.
                            // Otherwise getDocDetail is split on commas and one row is inserted
                            // per code, so every part must parse as an integer or the loop throws
                            // partway through.
                            if (ExtraClass.isSingle) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()),
                                        Integer.valueOf((strDate[1])), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]),
                                        Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                                db.close();

                            } else {
                                String dDetails[] = callJsonToSend.getDocDetail().split(",");
                                for (int j = 0; j < dDetails.length; j++) {
                                    db.open();
                                    db.insertDoctorForToday(Integer.valueOf(dDetails[j]),
                                            Integer.valueOf((strDate[1])), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]),
                                            Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                                    db.close();

                                }
                            }

                            // Each flag is cleared before setData runs, so a second success object
                            // in the same array cannot apply the same stock change twice.
                            if (pp1) {
                                pp1 = false;
                                setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                            }
                            if (pp2) {
                                pp2 = false;
                                setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid, prodSkuname);
                            }
                            if (pp3) {
                                pp3 = false;
                                setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid, prodSkuname);
                            }
                            if (gg1) {
                                gg1 = false;
                                setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                            }

                            db.open();
                            // The cache is updated with the planned flag of the first element of
                            // callJsonToSends, not of the callJsonToSend passed in. The list must
                            // therefore be non-empty here.
                            db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned(), "Executed");
                            db.delSurveyCalExe();
                            db.close();

                            callJsonToSend.set_issend("Executed");
                            db.open();
                            db.addCallWithObject(callJsonToSend);
                            db.close();

                            // This method touches the UI only through runOnUiThread, which shows
                            // it is meant to run off the main thread. It blocks on the HTTP call,
                            // so calling it on the main thread would block the UI.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call Saved Successfully");
                                }
                            });
                            db.open();
                            db.dumpEdetailPdfFiles();
                            db.dumpPdfFilesRecord();
                            db.dumpVideoFilesRecord();
                            db.close();
                            // On success the fragment opens the day view and finishes its host
                            // activity. Any later objects in the same reply array are still
                            // processed, but getActivity() may no longer be usable by then.
                            startActivity(new Intent(getActivity(), DayViewActivity.class));
                            getActivity().finish();
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Already Executed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Planned")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            String appversion = ExtraClass.getPackageName(getContext());
                            String ServiceResponseStatusMessage = "not available";
                            int ServiceResponseStatusCode1 = 0;
                            SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calobj = Calendar.getInstance();

                            if (resStatus != null) {
                                ServiceResponseStatusCode1 = resStatus.getStatusCode();
                                ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                            }

                            ExtraClass.Log(" <<<" + "DateTime : "
                                    + writeDate.format(calobj.getTime()) + "\n, "
                                    + "Screen : Frag_Planned" + "\n, "
                                    + "Error : " + e.getMessage() + "\n, "
                                    + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                                    + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                                    + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                                    + "Application version # : " + appversion + "\n, "
                                    + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                                    + "StackTrace : " + e.getStackTrace()
                                    + "\n\n>>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            } catch (final IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String version = ExtraClass.getPackageName(getContext());
                        String ServiceResponseStatusMessage = "not available";
                        int ServiceResponseStatusCode1 = 0;
                        SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar calobj = Calendar.getInstance();

                        if (resStatus != null) {
                            ServiceResponseStatusCode1 = resStatus.getStatusCode();
                            ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                        }

                        ExtraClass.Log(" <<<" + "DateTime : "
                                + writeDate.format(calobj.getTime()) + "\n, "
                                + "Screen : Frag_Planned" + "\n, "
                                + "Error : " + e.getMessage() + "\n, "
                                + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                                + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                                + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                                + "Application version # : " + version + "\n, "
                                + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                                + "StackTrace : " + e.getStackTrace()
                                + "\n\n>>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (final Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar calobj = Calendar.getInstance();
                        String appversion = ExtraClass.getPackageName(getContext());
                        String ServiceResponseStatusMessage = "not available";
                        int ServiceResponseStatusCode1 = 0;
                        if (resStatus != null) {
                            ServiceResponseStatusCode1 = resStatus.getStatusCode();
                            ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                        }
                        ExtraClass.Log(" <<<" + "DateTime : "
                                + writeDate.format(calobj.getTime()) + "\n, "
                                + "Screen : Frag_Planned" + "\n, "
                                + "Error : " + e.getMessage() + "\n, "
                                + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                                + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                                + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                                + "Application version # : " + appversion + "\n, "
                                + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                                + "StackTrace : " + e.getStackTrace()
                                + "\n\n>>> ");

                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            }
        } catch (final IOException e) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calobj = Calendar.getInstance();
                    String appversion = ExtraClass.getPackageName(getContext());
                    String ServiceResponseStatusMessage = "not available";
                    int ServiceResponseStatusCode1 = 0;
                    if (resStatus != null) {
                        ServiceResponseStatusCode1 = resStatus.getStatusCode();
                        ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                    }
                    ExtraClass.Log(" <<<" + "DateTime : "
                            + writeDate.format(calobj.getTime()) + "\n, "
                            + "Screen : Frag_Planned" + "\n, "
                            + "Error : " + e.getMessage() + "\n, "
                            + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                            + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                            + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                            + "Application version # : " + appversion + "\n, "
                            + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                            + "StackTrace : " + e.getStackTrace()
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        } catch (final Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calobj = Calendar.getInstance();
                    String appversion = ExtraClass.getPackageName(getContext());
                    String ServiceResponseStatusMessage = "not available";
                    int ServiceResponseStatusCode1 = 0;
                    if (resStatus != null) {
                        ServiceResponseStatusCode1 = resStatus.getStatusCode();
                        ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                    }
                    ExtraClass.Log(" <<<" + "DateTime : "
                            + writeDate.format(calobj.getTime()) + "\n, "
                            + "Screen : Frag_Planned" + "\n, "
                            + "Error : " + e.getMessage() + "\n, "
                            + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                            + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                            + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                            + "Application version # : " + appversion + "\n, "
                            + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                            + "StackTrace : " + e.getStackTrace()
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
    }

    /**
     * Two stock adjustments are made from the quantity the user entered. The general stock is set
     * to samplequantity minus the entered amount, and the doctor's count is set to
     * drsamplequantity plus that amount. For example, with 10 in stock, 3 already given and 4
     * entered, the results are 6 and 7. The entered text must be an integer, or valueOf throws.
     */
    public void setData(Spinner sampleSpinner, TextView textView, int samplequantity, int drsamplequantity, String type, List<String> prodid, List<String> prodname) {

        String strDate[] = date1.getText().toString().split("/");
        db.open();
        // The spinner position is used as the index into both the id list and the name list, so
        // the two lists must stay aligned with the spinner's items.
        db.updateQuantity(Integer.valueOf(prodid.get(sampleSpinner.getSelectedItemPosition())),
                prodname.get(sampleSpinner.getSelectedItemPosition()).toString(),
                Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]), type,
                Integer.valueOf((samplequantity - Integer.valueOf(textView.getText().toString()))));
        db.close();
        db.open();
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()),
                docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodid.get(sampleSpinner.getSelectedItemPosition())),
                prodname.get(sampleSpinner.getSelectedItemPosition()).toString(), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]),
                type, Integer.valueOf((drsamplequantity + Integer.valueOf(textView.getText().toString()))));
        db.close();
    }

    boolean pp1, pp2, pp3, gg1;

    String myresponseOverall;
}
