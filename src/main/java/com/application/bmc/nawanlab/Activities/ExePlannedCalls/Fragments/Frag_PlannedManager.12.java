package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.nawanlab.Utils.LocationManagerInterface;
import com.application.bmc.nawanlab.Utils.SmartLocationManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    SmartLocationManager locationManager;

    double latitude;

    String RunningApplicationPackages;

    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;
        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {

            // Exceptions while creating the dialog are swallowed. onPreExecute and onPostExecute
            // then also fail silently, or skip their work through the null check.
            try{
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }catch (Exception e){
            }
            this.callJsonToSend = callJsonToSend;
        }
        @Override
        protected void onPreExecute() {
            try{
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            }catch (Exception e){

            }

        }
        @Override
        protected void onPostExecute(final Void success) {

            // Dismiss the progress dialog on the UI thread
             try{
                 // onPostExecute already runs on the UI thread. The try also absorbs a null
                 // activity if the fragment has been detached.
                 getActivity().runOnUiThread(new Runnable() {
                     public void run() {
                         if (dialog!=null) {
                             if (dialog.isShowing()) {
                                 dialog.dismiss();
                             }
                         }
                     }
                 });
             }catch (Exception e){

             }

        }

        @Override
        protected Void doInBackground(String... args) {
            // Writes the call data using the first argument as the file target. At least one
            // argument must be passed to execute.
            writeToFile(args[0], callJsonToSend);
            return null;
        }
    }

    String zsmplanid = "No";
    List<String> doccode = new ArrayList();
    List<String> giftid = new ArrayList();
    List<String> giftname = new ArrayList();
    List<String> prodSkuid = new ArrayList();
    List<String> prodSkuname = new ArrayList();
    Spinner s1, s2, s3, s4, gift, doc, activityType;
    static EditText date1;


    EditText add;
    EditText sq1, sq2, sq3, sq4, giftQuantity;

    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0, samplequantity4 = 0, giftquantity = 0, drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0, drsamplequantity4 = 0, drgiftquantity = 0;

    ArrayList<String> activityId = new ArrayList<>();
    boolean pp1, pp2, pp3, pp4, gg1;

    boolean drisok;


    Database db;
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {

        MyLocationListener mlocListener;
        ProgressDialog progressDialog;
        double latitude = 0.0d, longitude = 0.0d;
        boolean isMockEnables = false;
        boolean isBundleData;
        CallJsonToSend data;


        GPSLocation(CallJsonToSend callJsonToSend) {
            this.data = callJsonToSend;
            isBundleData = false;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            try{
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            }catch (Exception e){

            }

            // Creates the location manager before the permission check. When both fine and coarse
            // permission are missing, AlertBox is shown and onPreExecute returns early, but
            // doInBackground still starts.
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100 , 10000, 1000, 2);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
                return;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(final ArrayList<String> result) {


            // Runs before the dialog is dismissed and before the result list is read. It receives
            // the mock flag from the last accepted fix.
            fakeCallDetectionSaveItForLater(isMockEnables);



            // Dismiss the progress dialog on the UI thread
            try{
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog!=null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }catch (Exception e){

            }


            // Relies on doInBackground having filled the three entries in order. This holds only
            // because that loop returns after adding all of them.
            data.setLati(result.get(0));
            data.setLongi(result.get(1));
            data.setFlag(result.get(2));
            data.setApplicationpackages(RunningApplicationPackages);
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    db.open();
                    // The date text is split on "/" below. The parts are passed as str[1], str[0],
                    // str[2], so the order is taken as day/month/year, and each part must parse as
                    // an integer.
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();
                    String str[] = date1.getText().toString().split("/");
                    // In single mode only the doctor selected in the spinner is inserted.
                    // Otherwise every comma-separated code in getDocDetail is inserted. Either
                    // way, nothing is inserted unless drisok is set.
                    if (ExtraClass.isSingle) {
                        if (drisok) {
                            db.open();
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), zsmplanid);
                            db.close();
                        }
                    } else {
                        // Each entry must parse as an integer. Surrounding spaces are not trimmed
                        // here, unlike the single-doctor path.
                        String[] docDetails = data.getDocDetail().split(",");
                        for (int i = 0; i < docDetails.length; i++) {
                            if (drisok) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(docDetails[i]), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), zsmplanid);
                                db.close();
                            }
                        }
                    }


                    // Each pending flag is cleared before setData runs, so a slot is written at
                    // most once per save.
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


                    // The call is stored locally marked "UnExecuted" after the location and
                    // package fields are set on it.
                    data.set_issend("UnExecuted");

                    db.open();
                    db.addCallWithObject(data);
                    db.close();

                    alert("The Calls is Saved in your Local Database");

                    db.open();
                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();
                    db.close();


                    // Opens the day view and finishes this activity, so the user returns there
                    // after saving.
                    Intent i = new Intent(getActivity(), DayViewActivityManager.class);
                    startActivity(i);
                    getActivity().finish();


                }
            });

        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            boolean isLocationFound = false;


            // Gives the worker thread a Looper if it has none. This covers code running on this
            // thread that needs one.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }

            ArrayList<String> detailList = new ArrayList<>();

            // Wait until a location with extras has been fetched
            while (!isLocationFound) {
                // Copies the field, which the location callback may overwrite, into a local once
                // per pass. The loop exits only after a fix with both coordinates non-zero and an
                // extras bundle has arrived. A genuine fix at exactly 0.0 latitude or longitude is
                // never accepted.
                double latitude = this.latitude;
                // The loop has no sleep and no timeout, so it spins on the worker thread until
                // locationFetched supplies usable values. If no location ever comes,
                // doInBackground never returns and the progress dialog stays up.
                if (latitude != 0.0 && longitude != 0.0 && (isBundleData)) {
                    // The list order is fixed: index 0 is latitude, 1 is longitude, 2 is the mock
                    // flag. onPostExecute reads the values back by these indexes.
                    detailList.add(String.valueOf(latitude));
                    detailList.add(String.valueOf(longitude));
                    detailList.add(String.valueOf(isMockEnables));

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            // Stops location updates once a usable fix is taken. It runs on the UI
                            // thread, and it is skipped when neither location permission is
                            // granted.
                            locationManager.abortLocationFetching();
                        }
                    });
                    isLocationFound = true;


                }
            }

            return detailList;
        }

        @Override
        public void locationFetched(Location location, Location otherLocation, String source, String trackingStatus) {

            // A fix without extras only clears isBundleData and leaves the previous coordinates
            // untouched. The waiting loop therefore ignores it until a fix with extras arrives.
            Bundle bundle = location.getExtras();
            if (bundle == null) {
                isBundleData = false;
            } else {
                isBundleData = true;

                location.getProvider();
                // Reads the "mockLocation" extra, defaulting to false when absent. The value ends
                // up in the call's flag as the text "true" or "false".
                isMockEnables = bundle != null && bundle.getBoolean("mockLocation", false);


                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }


        }
    }

}
