package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.MapsActivity;
import com.application.bmc.nawanlab.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.nawanlab.Utils.LocationManagerInterface;
import com.application.bmc.nawanlab.Utils.SmartLocationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    public static boolean samples = false;
    static EditText date1;
    public static double lati = 0.0,longi = 0.0;
    String planid = "No";
    List<String> doccode = new ArrayList<>();
    Database db;
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    ArrayList<String> activityId = new ArrayList<>();
    int    samplequantity1 = 0,samplequantity2 = 0,samplequantity3 = 0, giftquantity = 0, drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0, drgiftquantity = 0, gifted;
    boolean drisok, pp1, pp2, pp3, gg1;

    double latitude;
    boolean isMockEnable, isMockEnableFromMap;
    int vsq1,vsq2,vsq3;
    Spinner s1,s2,s3,gift,doc,activityType;
    EditText  add,sq1,sq2,sq3,giftQuantity;

    String RunningApplicationPackages;
    public static List<String> appsMain ;

    SmartLocationManager locationManager;
    private Location mLastLocation;

    public static List<String> getListOfFakeLocationApps(Context context) {
        // This starts from non-system running packages. Only those whose manifest requests
        // ACCESS_MOCK_LOCATION are kept.
        final List<String> matches = getRunningApps(context, false);

        // cleanup
        for (int i = matches.size() - 1; i >= 0; i--) {

            if (!hasAppPermission(context, matches.get(i), "android.permission.ACCESS_MOCK_LOCATION"))
                matches.remove(i);
        }

        return matches;
    }

    public static List<String> getRunningApps(Context context, boolean includeSystemApps) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> proccessesList = manager.getRunningAppProcesses();
        List<String> matches = new ArrayList<String>();
        for (ActivityManager.RunningAppProcessInfo proccessesInfo : proccessesList) {
            for (String pkg : proccessesInfo.pkgList)
                matches.add(pkg);
        }

        try {
            // This is wrapped in try because getRunningTasks may throw on some platform versions.
            // A failure here just drops the task-based packages.
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1000);
            for (ActivityManager.RunningTaskInfo task : taskList) {
                matches.add(task.topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            matches.add(service.service.getPackageName());
        }

        // The same package can come from processes, tasks and services, so a HashSet is used to
        // drop duplicates. This loses the original order.
        List<String> uniqueList = new ArrayList<>(new HashSet<String>(matches));

        if (!includeSystemApps) {
            // cleanup
            for (int i = uniqueList.size() - 1; i >= 0; i--) {
                if (isSystemPackage(context, uniqueList.get(i)))
                    uniqueList.remove(i);
            }
        }

        return uniqueList;
    }

    public static boolean isSystemPackage(Context context, String pkgName) {
        boolean isSystemPackage = false;
        PackageManager pm = context.getPackageManager();

        try {
            // A package that is no longer installed throws NameNotFoundException, so it is counted
            // as non-system and is kept.
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            isSystemPackage = ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (isSystemPackage);
    }

    public static boolean hasAppPermission(Context context, String packageName, String permissionName) {
        boolean hasPermission = false;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the app declares no permissions.
            if (pi.requestedPermissions != null) {
                for (String p : pi.requestedPermissions) {
                    if (p.equals(permissionName)) {
                        hasPermission = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return hasPermission;
    }

    List<String> getGrantedPermissions(final String appPackage, boolean ismobile) {
        List<String> granted = new ArrayList<String>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            // Unlike hasAppPermission, this doesn't check for null. An app with no requested
            // permissions throws here, the exception is swallowed, and an empty list is returned.
            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (ismobile) {
                        // appsMain must already be initialised by the caller, or this throws and
                        // the throw is swallowed by the catch below.
                        appsMain.add(pi.packageName);
                    } else {
                        // If ismobile is false, a mock-capable app is recorded only when one of
                        // its services is running and started.
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // ignore
        }
        return granted;
    }

    public class Updatedetailadmins extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The keys must match the ones set in mapsFrag: "Lati", "Longi", "isMock" and
            // "ApplicationPackages".
            Bundle bu = intent.getExtras();
            lati = bu.getDouble("Lati");
            longi = bu.getDouble("Longi");
            isMockEnableFromMap = bu.getBoolean("isMock");
            RunningApplicationPackages = "";
            RunningApplicationPackages = bu.getString("ApplicationPackages");
            // When samples is set, the plain alert is shown. Otherwise the first selected sample
            // slot in order s1, s2, s3, gift gives the quantity, and if none is selected no alert
            // is shown.
            if (samples) {
                callExecutionAlert();
            } else {
                if (s1.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq1);
                } else if (s2.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq2);
                } else if (s3.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq3);
                } else if (gift.getSelectedItemPosition() != 0) {
                    // An empty gift quantity counts as 0. Non-numeric text throws
                    // NumberFormatException.
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    callExecutionAlert(gifted);
                }
                samples = false;
            }
        }
    }

    public class InputFilterMinMax implements InputFilter {
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // A value that is empty, non-numeric or too large for int throws here, and it is
                // rejected by the empty return below.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may come in either order. For (10, 1), 5 is in range because the second
            // branch tests 1..10.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < runningServices.size(); i++) {
                ActivityManager.RunningServiceInfo serviceInfo = runningServices.get(i);
                // This stops at the first service of the package and returns based on that one
                // alone. A later started service of the same package is never seen.
                if (serviceInfo.service.getPackageName().contentEquals(myPackage)) {
                    if (serviceInfo.started) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                // This matches on the process name, which equals the package name only for the
                // app's default process.
                if (processInfo.processName.equals(packageName)) return true;
            }
        }
        return false;
    }

    public void mapsFrag() {
        fakeCallDetection();
        if (mLastLocation != null) {
            // A zero latitude or longitude is treated as a failed fix, not a real coordinate.
            if (mLastLocation.getLatitude() != 0.0 && mLastLocation.getLongitude() != 0.0) {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                MapsActivity newFragment = new MapsActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The transaction goes on the back stack, so dismissing the map dialog returns to
                // this fragment.
                transaction.addToBackStack("Frag_Planned");
                // pass data
                Bundle bundle = new Bundle();
                bundle.putDouble("Lati", lati);
                bundle.putDouble("Longi", longi);
                bundle.putBoolean("isMock", isMockEnable);
                bundle.putString("ApplicationPackages", RunningApplicationPackages);
                newFragment.setArguments(bundle);
                newFragment.show(transaction, "FullScreenDialog");
            } else Toast.makeText(getActivity(), "Please Try Again Error Getting Location", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
    }

    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        double latitude = 0.0, longitude = 0.0;
        boolean isMockEnables = false;
        CallJsonToSend data;
        boolean isBundleData;
        ProgressDialog progressDialog;

        MyLocationListener mlocListener;

        GPSLocation(CallJsonToSend obj) {
            this.data = obj;
            isBundleData = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
            } catch (Exception ignored) {
            }

            // The location manager is built before the permission check, and onPreExecute returns
            // early on denial. Even so, the task still goes on to doInBackground, which then waits
            // for a fix.
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100, 10000L, 1000L, 2);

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
        protected void onPostExecute(ArrayList<String> val) {

            fakeCallDetectionSaveItForLater(isMockEnables);

            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception ignored) {
            }


            // This assumes doInBackground returned all three values. The loop only exits once it
            // has added them, so the list is never shorter here.
            data.setLati(val.get(0));
            data.setLongi(val.get(1));
            data.setFlag(val.get(2));
            data.setApplicationpackages(RunningApplicationPackages);

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    db.open();
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();

                    // The date text is written by populateSetDate as month/day/year. So parts3[0]
                    // is the month, [1] the day and [2] the year, and they are passed on in the
                    // order day, month, year.
                    String[] parts3 = date1.getText().toString().split("/");
                    if (ExtraClass.isSingle) {
                        if (drisok) {
                            db.open();
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(parts3[1]), Integer.valueOf(parts3[0]), Integer.valueOf(parts3[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                            db.close();
                        }
                    } else {
                        // In multi mode the doctor codes come from a comma-separated string. Each
                        // piece must parse as an int, or valueOf throws on the UI thread.
                        String[] parts4 = data.getDocDetail().split(",");
                        for (int i = 0; i < parts4.length; i++) {
                            if (drisok) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(parts4[i]), Integer.valueOf(parts3[1]), Integer.valueOf(parts3[0]), Integer.valueOf(parts3[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                                db.close();
                            }
                        }
                    }

                    // Each flag is cleared before setData runs, so the same slot is not processed
                    // twice if this block runs again.
                    if (pp1) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                    } if (pp2) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid, prodSkuname);
                    } if (pp3) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid, prodSkuname);
                    } if (gg1) {
                        gg1 = false;
                        setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                    }

                    // The call is marked "UnExecuted" so it stays in the local database as not yet
                    // sent.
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
                    // This returns to the day view and finishes the host activity. No code after
                    // this point may use getActivity().
                    Intent intent2 = new Intent(getActivity(), DayViewActivity.class);
                    startActivity(intent2);
                    getActivity().finish();
                }
            });

        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            // Looper.prepare throws if this thread already has a looper, so it runs only when
            // there is none.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }

            boolean keepIterating = false;
            ArrayList<String> returningList = new ArrayList<>();
            // wait until locationFetched has delivered a location with extras
            while (!keepIterating) {
                // The fields are written by locationFetched on another thread and read here
                // without any sync. A fix lying exactly on the equator or the prime meridian is
                // treated as no fix.
                if (latitude != 0.0 && longitude != 0.0 && isBundleData) {

                    returningList.add(String.valueOf(latitude));
                    returningList.add(String.valueOf(longitude));
                    // Order matters: onPostExecute reads index 0 as latitude, 1 as longitude and 2
                    // as the mock flag.
                    returningList.add(String.valueOf(isMockEnables));

                    keepIterating = true;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            locationManager.abortLocationFetching();

                        }
                    });

                }

            }

            return returningList;
        }

        @Override
        public void locationFetched(Location location, Location idealLocation, String locationLevel, String message) {
            // A location without extras only clears isBundleData. The coordinates from an earlier
            // fix stay in place, so the loop can resume later with old values once extras come
            // back.
            Bundle bundleData = location.getExtras();
            if (bundleData == null) {
                isBundleData = false;
            } else {
                isBundleData = true;
                location.getProvider();
                // Mock detection depends on the "mockLocation" extra. It counts as false when the
                // key is absent.
                isMockEnables = (bundleData != null && bundleData.getBoolean("mockLocation", false));
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            // Calendar months are zero-based, so 1 is added. For example, year 2020, month 0, day
            // 5 gives "1/5/2020".
            date1.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year));
        }
    }

    public static boolean isGpsEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        // From API 19 on, GPS counts as on only in sensors-only or high-accuracy mode.
        // Battery-saving mode returns false.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY || locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                return false;
            }
            // Before API 19, the allowed-providers string is searched for "gps".
            return locationProviders.contains(LocationManager.GPS_PROVIDER);
        }

    }

    private InputFilter filter;

    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {
            try {
                // Any failure building the dialog leaves it null. In that case show() in
                // onPreExecute throws, and the catch there ignores it.
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception ignored) {
            }
            this.callJsonToSend = callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            // Only the first string parameter is written. Calling execute with no arguments throws
            // here.
            writeToFile(params[0], callJsonToSend);
            return null;
        }
    }

}
