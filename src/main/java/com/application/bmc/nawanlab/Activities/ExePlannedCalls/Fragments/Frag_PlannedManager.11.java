package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.MapsActivity;
import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    Spinner s1, s2, s3, s4, gift;
    EditText giftQuantity, add;
    static EditText date1;
    int vsq1, vsq2, vsq3, vsq4, gifted;
    Database db;
    File photoFile;
    SharedPreferences sharedpreferences;
    ImgViewAdapter adapters;
    List<ImgView> statusList;
    List<String> appsMain;
    public static boolean samples = false;
    private Location mLastLocation;
    public static double lati = 0.0;
    public static double longi = 0.0;
    boolean isMockEnable, isMockEnableFromMap;
    String version;
    String RunningApplicationPackages;
    private InputFilter filter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    final File mainfile = getImagePath();
                    String name = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                    // The camera capture is compressed into the public Pictures directory. On
                    // success the compressed file replaces the original at the same path, so
                    // everything stored below refers to the compressed image under the original
                    // name.
                    Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                            .putGear(3)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        if (mainfile.exists()) {
                                            if (mainfile.delete()) {
                                                // The rename only happens after the original is
                                                // deleted. If either step does not happen, the
                                                // original file stays at mainfile's path and the
                                                // compressed copy stays in Pictures.
                                                file.renameTo(mainfile);
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exception = e.getLocalizedMessage();
                                    }
                                    // The row is written after the replace attempt, using
                                    // mainfile's path, whatever the delete or rename returned.
                                    db.open();
                                    db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "false");
                                    db.close();
                                    String name = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                                    ImgView objNew = new ImgView(name, mainfile.getAbsolutePath(), mainfile);
                                    // The thumbnail list is appended here and the adapter
                                    // refreshed, so it grows once for each successful compression.
                                    statusList.add(objNew);
                                    adapters.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            });
                }
                break;
        }
    }


    public File getImagePath() {
        return photoFile;
    }

    public void AlertForReport(String msg) {
        try {
            View custome_error = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_error_report, null);
            new AlertDialog.Builder(getActivity()).setTitle("").setCancelable(false)
                    .setView(custome_error)
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            try {
                                File filesout = new File(Environment.getExternalStorageDirectory() + "/" + "AcmeLogs");
                                if (!filesout.exists()) {
                                    filesout.mkdirs();
                                }
                                String date1 = "";
                                Date date = new Date();
                                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                                date1 = df.format(date);
                                String day = date1;
                                String simpleName = "Logs_" + day + ".log";
                                File simpleFilePutData = new File(filesout.getPath() + File.separator + simpleName);
                                if (!simpleFilePutData.exists()) {
                                    ExtraClass.Log("");
                                }
                                List<String> files = new ArrayList<>();
                                files.add(simpleFilePutData.getAbsolutePath());
                                String subject = "Acme Android Application Log of" + " " + date1;
                                ExtraClass.sendReport(getActivity(), subject, "find the attached log file", files);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(),
                                        "Error to show Report Dialog", Toast.LENGTH_LONG)
                                        .show();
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


    //fake location detection
    public void fakeCallDetection() {
        // appsMain is rebuilt from scratch on each call, so RunningApplicationPackages never
        // carries over packages from an earlier run.
        appsMain = new ArrayList<String>();
        // On API 23 and above the system setting is not read here. The current value of the
        // isMockEnable field decides whether installed apps are scanned. Every installed app
        // requesting ACCESS_MOCK_LOCATION is collected, without the running-service check.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, true);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                // Before API 23 the ALLOW_MOCK_LOCATION setting drives isMockEnable: "0" means
                // off, and any other value means on. Only apps that have a started service are
                // collected. Any exception, including a null setting, leaves appsMain empty and
                // isMockEnable unchanged.
                String isMock = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (isMock.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, false);
                    }
                }
            } catch (Exception e) {
            }
        }
        // This joins the packages with commas and no trailing separator, so ["a","b"] gives "a,b"
        // and an empty list gives "".
        RunningApplicationPackages = "";
        for (int b = 0; b < appsMain.size(); b++) {
            if ((b + 1) != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // version always comes from this app's own package, not from any scanned package.
        version = info.versionName;
    }
    /**
     * This does the same scan as fakeCallDetection, but it takes the mock flag as a parameter and
     * never writes the isMockEnable field. Before API 23 it checks the setting only to decide
     * whether to scan.
     */
    public void fakeCallDetectionSaveItForLater(boolean isMockEnable) {
        appsMain = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, true);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                String isMock = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (!isMock.equals("0")) {
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, false);
                    }
                }
            } catch (Exception e) {
            }
        }
        RunningApplicationPackages = "";
        for (int b = 0; b < appsMain.size(); b++) {
            if ((b + 1) != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    public static List<String> getListOfFakeLocationApps(Context context) {
        List<String> apps = getRunningApps(context, false);
        // The loop runs backwards so that remove(i) shifts only indices that have already been
        // checked.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (!hasAppPermission(context, apps.get(i), "android.permission.ACCESS_MOCK_LOCATION")) {
                apps.remove(i);
            }
        }
        return apps;
    }

    public static List<String> getRunningApps(Context context, boolean includeSystem) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> packages = new ArrayList<String>();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : procInfos) {
            for (String pkg : appInfo.pkgList) {
                packages.add(pkg);
            }
        }
        try {
            // This is inside its own try, so a failure listing tasks still lets the service
            // listing below run.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1000);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                packages.add(taskInfo.topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            packages.add(serviceInfo.service.getPackageName());
        }
        // Packages seen by several sources collapse to one entry through the HashSet, and the
        // original order is lost.
        List<String> apps = new ArrayList<>(new HashSet<>(packages));
        if (!includeSystem) {
            // The loop runs backwards for the same index-safety reason as the filter above.
            for (int i = apps.size() - 1; i >= 0; i--) {
                if (isSystemPackage(context, apps.get(i))) {
                    apps.remove(i);
                }
            }
        }
        return apps;
    }

    public static boolean isSystemPackage(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getPackageInfo(pkgName, 0).applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that can no longer be resolved counts as non-system, so it stays in the
            // list.
            return false;
        }
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean hasAppPermission(Context context, String pkgName, String perm) {
        PackageManager pm = context.getPackageManager();
        try {
            // This returns false when the package is not found or declares no permissions at all.
            PackageInfo pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            if (pInfo.requestedPermissions != null) {
                for (String p : pInfo.requestedPermissions) {
                    if (p.equals(perm)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Besides returning every permission the package requests, this appends the package to
     * appsMain when ACCESS_MOCK_LOCATION is among them. When isAddAll is false, the package is
     * added only if isForeground reports a started service. Any exception ends the loop silently,
     * and the permissions gathered so far are returned.
     */
    List<String> getGrantedPermissions(String appPackage, boolean isAddAll) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (isAddAll) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return granted;
    }

    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                // This compares process names, so a package running under a differently named
                // process is not matched.
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first running service whose package matches decides the result: its started flag is
     * returned. A package with no running service gives false.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> runningTaskInfo = manager.getRunningServices(Integer.MAX_VALUE);
        if (!runningTaskInfo.isEmpty()) {
            for (int i = 0; i < runningTaskInfo.size(); i++) {
                ActivityManager.RunningServiceInfo componentInfo = runningTaskInfo.get(i);
                if (componentInfo.service.getPackageName().contentEquals(myPackage)) {
                    if (componentInfo.started) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    public void mapsFrag() {
        // Detection runs first so the bundle below carries the current isMockEnable and
        // RunningApplicationPackages values.
        fakeCallDetection();
        if (mLastLocation != null) {
            // A latitude or longitude of exactly 0.0 is treated as no usable fix.
            if (mLastLocation.getLatitude() != 0.0 && mLastLocation.getLongitude() != 0.0) {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                // The coordinates are also copied into the static lati and longi fields before the
                // map dialog is shown.
                MapsActivity Mapss = new MapsActivity();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack("Frag_Planned");
                Bundle b1 = new Bundle();
                b1.putDouble("Lati", lati);
                b1.putDouble("Longi", longi);
                b1.putBoolean("isMock", isMockEnable);
                b1.putString("ApplicationPackages", RunningApplicationPackages);
                Mapss.setArguments(b1);
                Mapss.show(ft, "FullScreenDialog");
            } else {
                Toast.makeText(getActivity(), "Please Try Again Error Getting Location",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(),
                    "Couldn't get the location. Make sure location is enabled on the device",
                    Toast.LENGTH_LONG).show();
        }
    }

    // true when GPS is usable: listed provider before KitKat, location mode sensors only or high accuracy after
    public static boolean isGpsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(providers)) {
                return false;
            }
            return providers.contains("gps");
        }
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode == 1 || locationMode == 3;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    public class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * These strings must parse as integers, or the constructor throws NumberFormatException.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may be given in either order, so (1, 10) and (10, 1) accept the same
            // values, both inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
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
            // DatePicker months are zero-based, so month 0 is written as 1. The result is
            // month/day/year without zero padding, in the static date1 field shared by every
            // instance.
            date1.setText((month + 1) + "/" + day + "/" + year);
        }
    }
    public class Updatedetailadmins extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The values sent back from the map overwrite the static coordinates and the package
            // list. The mock flag goes to isMockEnableFromMap, so isMockEnable is left as it was.
            lati = extras.getDouble("Lati");
            longi = extras.getDouble("Longi");
            isMockEnableFromMap = extras.getBoolean("isMock");
            RunningApplicationPackages = "";
            RunningApplicationPackages = extras.getString("ApplicationPackages");
            // When samples is set, the no-argument alert is used. Otherwise, the first of s1 to s4
            // and gift with a non-zero selection picks the quantity, checked in that order.
            if (samples) {
                callExecutionAlert();
            } else {
                if (s1.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq1);

                } else if (s2.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq2);

                } else if (s3.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq3);

                } else if (s4.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq4);

                } else if (gift.getSelectedItemPosition() != 0) {
                    // An empty gift quantity counts as 0. Any other non-numeric text makes
                    // Integer.valueOf throw.
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    callExecutionAlert(gifted);
                }
                // samples is cleared only on this branch, after one of the quantity paths has been
                // checked.
                samples = false;
            }
        }
    }
}
