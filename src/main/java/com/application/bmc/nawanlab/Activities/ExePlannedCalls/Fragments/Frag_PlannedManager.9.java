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
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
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

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener
{

    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    String planid = "No";
    Database db;
    AlertDialog alertDialogs;
    SharedPreferences sharedpreferences;
    StatusLine resStatus;
    private Dialog builder;
    List<CallJsonToSend> callJsonToSends;
    String myresponseOverall;
    /**
     * This is static and shared by every instance; it holds a reference to a view, which lasts
     * past the fragment's life.
     */
    static EditText date1;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects on suspension; the location request is made again from onConnected.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        // On API 23 and above the mock flag comes only from the "mockLocation" extra and defaults
        // to false; below 23, isMockEnable keeps its last value.
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle gpsBundle = location.getExtras();
            location.isFromMockProvider();
            location.getProvider();
            if (gpsBundle != null) {
                isMockEnable = gpsBundle.getBoolean("mockLocation", false);
                mLastLocation = location;
            } else {
                isMockEnable = false;
                mLastLocation = location;
            }
        } else {
            mLastLocation = location;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is built elsewhere; while it is null no connection or location updates
        // happen.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPlayServices();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed on pause so it cannot outlive the activity window.
        if(alertDialogs!=null && alertDialogs.isShowing()) {
            alertDialogs.dismiss();
        }

    }

    Activity a;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is kept for permission calls, which need an Activity rather than a Context.
        if (context instanceof Activity) {

            this.a = (Activity) context;

        }
    }

    protected void startLocationUpdates() {
        // Updates are requested only when neither fine nor coarse location is granted by this
        // check; the request is made again only when no rationale is due, and the code 20 must
        // match the activity's permission result handler.
        if (ActivityCompat.checkSelfPermission(Frag_PlannedManager.this.a, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.a, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if(!ActivityCompat.shouldShowRequestPermissionRationale(a, Manifest.permission.ACCESS_FINE_LOCATION)){
                ActivityCompat.requestPermissions(a, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 20);

            }

            return;
        } else {
            // Needs mGoogleApiClient connected and mLocationRequest set; onConnected is what calls
            // this.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }


    }

    private void writeToFile(String data, final CallJsonToSend sendJson) {
        try {
            // Uses 12-hour hh with no AM/PM marker, so uploads twelve hours apart on the same day
            // produce the same name; the existing file is then replaced. For example, 01:05:00 and
            // 13:05:00 both give "...010500".
            String timeStamp = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());


            // A missing empid becomes the text "null" in the file name and in the upload URL.
            String fName = timeStamp + "_" + sharedpreferences.getString("empid", null);


            final File file = new File(getActivity().getCacheDir(), fName + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            //write the bytes in file
            try {
                // getBytes() uses the platform default charset, which is sent to the server as the
                // raw file body.
                fos.write(data.getBytes());
            } finally {
                fos.close();
            }
            String URL = ExtraClass.urlCall + "MobileService.svc/UploadCallsDataZSM/" + fName + ".txt";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URL.trim());
            // The header says JSON while the entity is typed text/plain; the entity's own type is
            // set separately from this header.
            httppost.setHeader("Content-type", "application/json");
            FileEntity reqEntity = new FileEntity(file, "text/plain");
            httppost.setEntity(reqEntity);
            HttpResponse res = null;
            try {
                res = httpclient.execute(httppost);

                Log.i("response", "" + res.toString());


                HttpEntity httpEntity = res.getEntity();

                resStatus = res.getStatusLine();


                InputStream is = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String result = null;
                myresponseOverall = sb.toString();
                // strip the surrounding quote characters of the response
                result = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();

                try {

                    // The temp file is deleted only after a response body has been read; if
                    // execute or reading throws, the file stays in the cache directory.
                    if (file.exists()) {
                        file.delete();
                    }

                    // Backslashes are removed before URL decoding so escaped quotes inside the
                    // quoted body become plain JSON; a literal backslash in any value is lost as
                    // well.
                    String res1 = URLDecoder.decode(result.replace("\\", ""), "UTF-8");

                    JSONArray jArray1 = new JSONArray(res1);
                    for (int count = 0; count < jArray1.length(); count++) {
                        JSONObject obj = jArray1.getJSONObject(count);
                        boolean isExecutedSuccessfully = obj.getBoolean("isExecutedSuccessfully");
                        String message1 = obj.getString("CallResponseMessage");
                        // Only the exact pair true plus "CallSaved" commits local changes; each
                        // other known message only shows an alert, and anything unmatched is
                        // reported as a connection wait.
                        if (isExecutedSuccessfully && message1.contentEquals("CallSaved")) {

                            db.open();
                            db.delSurveyCalExe();
                            db.close();
                            // The date text is expected as three slash-separated numbers; this
                            // code passes index 1, then 0, then 2 to insertDoctorForToday. A
                            // missing part throws ArrayIndexOutOfBoundsException and a non-number
                            // throws NumberFormatException, both caught by the outer Exception
                            // handler after the survey rows are already deleted.
                            String[] dates = date1.getText().toString().split("/");

                            if (ExtraClass.isSingle) {
                                db.open();

                                // In single mode the doctor comes from the doc spinner's selected
                                // position, not from sendJson, so the selection must not change
                                // between building the payload and getting the response.
                                db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(dates[1]), Integer.valueOf(dates[0]),  Integer.valueOf(dates[2]),Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);

                                db.close();
                            } else {
                                // In multi mode the doctor ids come from the comma-separated doc
                                // detail of the sent call; every entry must parse as an integer,
                                // so an empty string or a trailing comma throws here.
                                String[] doctorids = sendJson.getDocDetail().split(",");
                                for (int i = 0; i < doctorids.length; i++) {
                                    db.open();

                                    db.insertDoctorForToday(Integer.valueOf(doctorids[i]), Integer.valueOf(dates[1]), Integer.valueOf(dates[0]), Integer.valueOf(dates[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);

                                    db.close();
                                }
                            }
                            // Each flag is cleared before its setData call, so a later failure
                            // does not apply the same stock adjustment a second time from this
                            // fragment.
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
                            if (pp4) {

                                pp4 = false;
                                setData(s4, sq4, samplequantity4, drsamplequantity4, "S", prodSkuid, prodSkuname);
                            }

                            if (gg1) {
                                gg1 = false;
                                setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                            }
                            db.open();
                            // Uses the first cached call's planned flag, so callJsonToSends must
                            // be non-empty here even when sendJson is a different object.
                            db.updateCacheData(date1.getText().toString(),callJsonToSends.get(0).getIsPlanned(),"Executed");
                            db.delSurveyCalExe();
                            db.close();
                            sendJson.set_issend("Executed");
                            db.open();
                            db.addCallWithObject(sendJson);
                            db.close();

                            // This method does network I/O and must run off the main thread; all
                            // UI work, including the alert, is posted back with runOnUiThread.
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call Saved Successfully");
                                }
                            });

                            db.open();
                            db.dumpEdetailPdfFiles();
                            db.dumpPdfFilesRecord();
                            db.dumpVideoFilesRecord();
                            db.close();
                            // The activity finishes right after the alert is posted, so the
                            // success alert may be dismissed almost at once.
                            startActivity(new Intent(getActivity(), DayViewActivityManager.class));
                            getActivity().finish();
                        } else if (!isExecutedSuccessfully && message1.contentEquals("Already Executed")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("Planned")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("PreeDays")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("Not Allowed")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("Meetingandleave")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });

                        } else {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });

                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() and getContext() are null once the fragment is
                            // detached; a response arriving after that throws inside these
                            // handlers.
                            String app_ver = ExtraClass.getPackageName(getContext());

                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar cal = Calendar.getInstance();
                            // resStatus is a field that keeps its value between uploads, so a
                            // failure before a new response is received can log the previous
                            // upload's status.
                            int resCode = 0;
                            String statusMessage = "not available";
                            if (resStatus != null) {
                                resCode = resStatus.getStatusCode();
                                statusMessage = resStatus.getReasonPhrase();
                            }

                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                                    + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                                    + "\n, Error ServiceResponseStatusCode : " + resCode
                                    + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                                    + "\n, Error ServiceResponseMessage : " + myresponseOverall
                                    + "\n, Application version # : " + app_ver
                                    + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                    + "\n, StackTrace : " + e.getStackTrace()
                                    + "\n\n>>> ");

                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });

                }


            } catch (final IOException e) {
                Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String app_ver = ExtraClass.getPackageName(getContext());
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        int resCode = 0;
                        String statusMessage = "not available";
                        if (resStatus != null) {
                            resCode = resStatus.getStatusCode();
                            statusMessage = resStatus.getReasonPhrase();
                        }

                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                                + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                                + "\n, Error ServiceResponseStatusCode : " + resCode
                                + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                                + "\n, Error ServiceResponseMessage : " + myresponseOverall
                                + "\n, Application version # : " + app_ver
                                + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                + "\n, StackTrace : " + e.getStackTrace()
                                + "\n\n>>> ");

                        e.printStackTrace();

                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });

            } catch (final Exception e) {
                Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        String app_ver = ExtraClass.getPackageName(getContext());

                        int resCode = 0;
                        String statusMessage = "not available";
                        if (resStatus != null) {
                            resCode = resStatus.getStatusCode();
                            statusMessage = resStatus.getReasonPhrase();
                        }

                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                                + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                                + "\n, Error ServiceResponseStatusCode : " + resCode
                                + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                                + "\n, Error ServiceResponseMessage : " + myresponseOverall
                                + "\n, Application version # : " + app_ver
                                + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                + "\n, StackTrace : " + e.getStackTrace()
                                + "\n\n>>> ");



                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");

                    }
                });

            }
        } catch (final IOException e) {
            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String app_ver = ExtraClass.getPackageName(getContext());

                    int resCode = 0;
                    String statusMessage = "not available";
                    if (resStatus != null) {
                        resCode = resStatus.getStatusCode();
                        statusMessage = resStatus.getReasonPhrase();
                    }

                    ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                            + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                            + "\n, Error ServiceResponseStatusCode : " + resCode
                            + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                            + "\n, Error ServiceResponseMessage : " + myresponseOverall
                            + "\n, Application version # : " + app_ver
                            + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                            + "\n, StackTrace : " + e.getStackTrace()
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        } catch (final Exception e) {
            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String app_ver = ExtraClass.getPackageName(getContext());

                    int resCode = 0;
                    String statusMessage = "not available";
                    if (resStatus != null) {
                        resCode = resStatus.getStatusCode();
                        statusMessage = resStatus.getReasonPhrase();
                    }

                    ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                            + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                            + "\n, Error ServiceResponseStatusCode : " + resCode
                            + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                            + "\n, Error ServiceResponseMessage : " + myresponseOverall
                            + "\n, Application version # : " + app_ver
                            + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                            + "\n, StackTrace : " + e.getStackTrace()
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        }


    }

    /**
     * Moves quantity from the general stock to the selected doctor: stock is set to samplequantity
     * minus the entered amount, and the doctor total to dr plus it. For example, stock 10, doctor
     * 2 and entry 3 give 7 and 5. Only date parts 0 and 2 are passed, and an empty quantity field
     * throws NumberFormatException.
     */
    public void setData(Spinner spin, TextView sq, int samplequantity, int dr, String type, List<String> prodId, List<String> prodName) {
        String[] dates = date1.getText().toString().split("/");

        db.open();

        db.updateQuantity(Integer.valueOf(prodId.get(spin.getSelectedItemPosition())), prodName.get(spin.getSelectedItemPosition()).toString(), Integer.valueOf(dates[0]), Integer.valueOf(dates[2]), type, samplequantity - Integer.valueOf(sq.getText().toString()));

        db.close();
        db.open();

        // The doctor is read from docList here, while the insert in single mode reads doc; both
        // spinners must point at the same doctor or stock moves to the wrong one.
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(docList.getSelectedItemPosition()).trim()), docname.get(docList.getSelectedItemPosition()).toString(), Integer.valueOf(prodId.get(spin.getSelectedItemPosition())), prodName.get(spin.getSelectedItemPosition()).toString(), Integer.valueOf(dates[0]), Integer.valueOf(dates[2]), type, dr + Integer.valueOf(sq.getText().toString()));

        db.close();
    }


    Spinner s1, s2, s3, s4, gift, doc, activityType,docList;
    EditText sq1, sq2, sq3, sq4, giftQuantity;


    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    ArrayList<String> activityId = new ArrayList<>();
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0, samplequantity4 = 0, giftquantity = 0;
    int drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0, drsamplequantity4 = 0, drgiftquantity = 0;
    /**
     * These flags mark which sample rows and the gift row still have stock updates pending after a
     * successful save.
     */
    boolean pp1, pp2, pp3, pp4, gg1;
    boolean isMockEnable;
}
