/*
 * Gathers static helpers shared by the app's screens: changing the service addresses, reading a
 * device identifier, appending to a daily log file on external storage, handing log files to an
 * email app, reading the app version, and building the grid bottom-sheet menu that routes to the
 * other screens. The menu reads the level id from the preferences file named by MyPREFERENCES, and
 * that value picks both the menu resource and, for several items, a manager or non-manager target
 * screen. BottomSheet stores the database, connection detector and preferences in static fields,
 * and its click handlers read them later, so they hold whatever the most recent call set.
 * setBaseUrl rewrites the four address fields in place, keeping their paths.
 */
package com.application.bmc.nawanlab.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.Attendance.Att_SavedData;
import com.application.bmc.nawanlab.Activities.Attendance.AttendanceActivity;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.SavedDocLocReset;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedManagerActivity;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Activities.NewDoctors.NewDoctorActivtiy;
import com.application.bmc.nawanlab.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.nawanlab.Activities.SavedCalls.SavedCalls;
import com.application.bmc.nawanlab.Activities.SavedCallsManager.SavedCallsManager;
import com.application.bmc.nawanlab.Activities.SpoDetails.SpoDetailsActivity;
import com.application.bmc.nawanlab.Activities.SurveyForm.SurveyActivity;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.DownloadPdfAndVideos.LoadPdf;
import com.application.bmc.nawanlab.DownloadPdfAndVideos.LoadVideos;
import com.application.bmc.nawanlab.Fragments.Frag_Settings;
import com.application.bmc.nawanlab.R;
import com.application.bmc.nawanlab.SyncImages.SyncImg;
import com.cocosw.bottomsheet.BottomSheet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExtraClass
{
    public static boolean isplanned;
    /**
     * Replaced on every BottomSheet call and again on each refresh or image-sync tap. The download
     * branch declares a local of the same name that hides this field.
     */
    static ConnectionDetector cd;
    public static boolean isFlag, isOk, isSingle;
    /**
     * Name of the private preferences file that holds the login data, including lvlid. Logout
     * clears every key in it.
     */
    public static String MyPREFERENCES = "appsetForNawanPharma";
    /**
     * Default service addresses. setBaseUrl swaps their scheme, host and port for new ones and
     * keeps each path, plus the query on URL.
     */
    public static String url = "http://203.0.113.10/MobileServiceNEW/";
    public static String URL = "http://203.0.113.10/CRMNEW/Webservice/app_login.asmx?Wsdl";
    public static String urlCall = "http://203.0.113.10/CRMNEW/Webservice/";
    public static String urlCallForFileLoading = "http://203.0.113.10/CRMNEW/";
    /**
     * Set by BottomSheet and read only when logout is confirmed, so it holds the preferences of
     * the activity that last opened the menu.
     */
    static SharedPreferences sharedpreferences;
    static Database db;
    /**
     * Shared by the refresh and image-sync items. Each of those items overwrites it just before
     * reading it.
     */
    static Boolean isInternetPresent = false;

    // Points the four service addresses at the scheme, host and port of baseUrl, keeping their paths;
    // a baseUrl without "scheme://host" leaves them as they are.
    public static void setBaseUrl(String baseUrl)
    {
        // The input must have word characters, then "://", then at least one character that is not
        // '/', '?' or '#'. A null value returns early, and so does a blank value or a bare host
        // with no scheme. In those cases all four fields keep their current values.
        if (baseUrl == null || !baseUrl.trim().matches("\\w+://[^/?#]+.*"))
            return;
        // The capture keeps the scheme, "://", the host and any port, and drops the path, query
        // and fragment. For example, scheme https, host h, port 8443 and path /api leave the
        // scheme, host h and ":8443", with "/api" removed.
        String origin = baseUrl.trim().replaceAll("^(\\w+://[^/?#]+).*$", "$1");
        // Each address loses its own scheme and host (everything before the first '/' after "://")
        // and takes the new origin. Repeated calls therefore replace the host instead of stacking
        // it. URL keeps its "?Wsdl" query because the query comes after the first path slash.
        url = origin + url.replaceAll("^\\w+://[^/]+", "");
        URL = origin + URL.replaceAll("^\\w+://[^/]+", "");
        urlCall = origin + urlCall.replaceAll("^\\w+://[^/]+", "");
        urlCallForFileLoading = origin + urlCallForFileLoading.replaceAll("^\\w+://[^/]+", "");
    }

    /**
     * Returns the ANDROID_ID value from secure settings, read through the activity's content
     * resolver. No network hardware is queried here.
     */
    public static String UDIDMacAddress(Activity activity)
    {
        String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * Reads the MAC address that WifiManager reports in the current connection info. If Wi-Fi is
     * off, it is switched on just for the read.
     */
    public static String UDIDMacAddress(Context context)
    {

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress;
        if (wm.isWifiEnabled())
        {
            macAddress = wm.getConnectionInfo().getMacAddress();
        } else
        {
            // Enabling, reading, then disabling puts the radio back in the off state it was in
            // before the call.
            wm.setWifiEnabled(true);
            macAddress = wm.getConnectionInfo().getMacAddress();
            wm.setWifiEnabled(false);

        }

        return macAddress;
    }

    /**
     * Appends str exactly as given, with no newline or timestamp added, to a file for the current
     * day under NawanLogs on external storage. There are three results: the file's path on
     * success, null when the folder cannot be created, and "" when writing throws.
     */
    public static String Log(String str)
    {
        File logDirectory = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
        if (!logDirectory.exists())
        {
            if (!logDirectory.mkdirs())
                return null;
        }
        // create a File object for the output file
        String currentDateandTime = new SimpleDateFormat("ddMMyyyy").format(new Date());

        // The day, month and four-digit year in the name give one file per calendar day in the
        // device's default time zone. Every call on the same day appends to the same file.
        String logFileName = "Logs_" + currentDateandTime + ".log";
        File logFile = new File(logDirectory.getPath() + File.separator + logFileName);
        // append the text to the daily log file
        FileWriter fstream = null;
        try
        {

            // The true argument opens the file in append mode, so entries already written that day
            // are kept.
            fstream = new FileWriter(logFile, true);
            fstream.append(str);
            fstream.flush();
            fstream.close();
            return logFile.toString();
        } catch (IOException e)
        {
            e.printStackTrace();
            return "";
        } finally
        {
            // This runs on success and on failure. The writer is released even when append or
            // flush throws before the close inside the try. Any error from this second close is
            // swallowed.
            if (fstream != null)
            {
                try
                {
                    fstream.close();
                } catch (IOException ignored)
                {
                }
            }
        }
    }

    /**
     * Opens a chooser for a multi-attachment email to the support recipient, with the given
     * subject and body, limited to one mail app package. It returns true on every path that does
     * not throw, including when that app is absent and nothing is shown.
     */
    public static boolean sendReport(Context context, String subject, String body, List attachments) throws ActivityNotFoundException
    {


        String[] email_recipients = {"support@mail.example"};
        String[] email_recipients2 = {"dev@mail.example"};

        try
        {
            PackageManager packageManager = context.getPackageManager();
            Intent sendEmail = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            sendEmail.setType("message/rfc822");
            // The result is not used; the call only checks that the app is installed. If the
            // package is missing it throws NameNotFoundException, which jumps to the empty catch
            // before any activity starts.
            packageManager.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);
            sendEmail.setPackage("com.google.android.gm");
            sendEmail.putExtra(android.content.Intent.EXTRA_EMAIL, email_recipients);
            sendEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            sendEmail.putExtra(android.content.Intent.EXTRA_TEXT, body);

            // Each element becomes a path through toString, and files that do not exist are
            // skipped. With three paths where one file is missing, two file URIs are attached. A
            // null list adds no stream extra, while a list whose files are all missing adds an
            // empty one.
            if (attachments != null)
            {
                ArrayList<Uri> uri = new ArrayList<Uri>();

                for (int i = 0; i < attachments.size(); i++)
                {
                    File file = new File(attachments.get(i).toString());
                    if (file.exists())
                    {
                        Uri u = Uri.fromFile(file);
                        uri.add(u);
                    }
                }
                sendEmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);

            }
            // Wrapping the intent in a chooser shows a picker rather than starting the app
            // directly. It uses the context passed in, not a stored activity.
            context.startActivity(Intent.createChooser(sendEmail, "Send Log File"));
        } catch (PackageManager.NameNotFoundException e)
        {
            // Gmail is not installed; no chooser is shown
        }

        return true;
    }

    /**
     * Returns this app's versionName, not its package name. If the package manager cannot find the
     * app's own package, it returns "not available".
     */
    public static String getPackageName(Context context)
    {
        try
        {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return "not available";
    }

    /**
     * Shows the grid menu for activity and handles each tapped item. Call it from a running
     * activity on the UI thread, because it builds dialogs tied to activity and starts screens
     * from it.
     */
    public static void BottomSheet(final Activity activity)
    {

        // These statics are overwritten on every call. The logout handler reads sharedpreferences
        // when it is tapped, not when the menu opens.
        db = new Database(activity);
        cd = new ConnectionDetector(activity);
        //getting preferences
        sharedpreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        // A missing lvlid reads as "". That, like any value other than "rl6", selects the manager
        // menu. The handlers below capture resl and use the same test to choose manager or
        // non-manager screens.
        String resl = sharedpreferences.getString("lvlid", "");
        int resli;

        if (!resl.equals("rl6"))
        {
            resli = R.menu.menu_exe_planned_manager;
        } else
        {
            resli = R.menu.menu_bottom_sheet_exe_planned;

        }
        // The chosen menu resource decides which item ids can reach onClick. An id that matches no
        // case does nothing.
        new BottomSheet.Builder(activity, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(resli).listener(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog.Builder builder1;
                Intent intent;
                // which holds the tapped item's resource id, not its position in the grid.
                switch (which)
                {
                    // Refresh needs a connection. Without one, only an alert appears, and its Try
                    // Again button does nothing, so nothing is retried.
                    case R.id.refresh:
                        cd = new ConnectionDetector(
                                activity);
                        // Check if Internet Connection is present
                        isInternetPresent = cd
                                .isConnectingToInternet();

                        // Check if Internet present
                        if (isInternetPresent)
                        {
                            // If connection available then refresh the data

                            new RefreshData(activity);

                        } else
                        {
                            // Show dialog if internet connection is not present
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    activity);
                            alert.setTitle("Alert");
                            alert.setMessage("Internet Connection Required");
                            alert.setPositiveButton("Try Again",
                                    new DialogInterface.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(
                                                DialogInterface arg0,
                                                int arg1)
                                        {

                                        }
                                    });
                            alert.show();
                        }
                        break;
                    // Chooses the execution screen with the same level rule. The current activity
                    // then finishes, so pressing back does not return to it.
                    case R.id.unplan:

                        if (!resl.equals("rl6"))
                        {
                            intent = new Intent(activity,
                                    ExePlannedManagerActivity.class);
                        } else
                        {
                            intent = new Intent(activity,
                                    ExePlannedActivity.class);
                        }

                        activity.startActivity(intent);
                        activity.finish();
                        break;

                    case R.id.savedata:
                        // Positions 0 to 3 in the handler below follow this array's order. Keep
                        // the switch cases in step if entries are added or reordered.
                        final CharSequence[] item = {
                                " Saved Calls ",
                                " Saved ExecutionActivity ",
                                " Saved Doctor Location ",
                                " Saved New Doctor "
                        };
                        builder.setTitle(" Select ");

                        builder.setSingleChoiceItems(item, -1,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int item)
                                    {
                                        // The dialog's own context starts the target.
                                        // activity.finish then closes the screen that opened the
                                        // menu.
                                        Dialog d = (Dialog) dialog;
                                        Context context = d.getContext();
                                        Intent intentDialog;
                                        switch (item)
                                        {
                                            case 0:
                                                // Saved Calls
                                                if (!resl.equals("rl6"))
                                                {

                                                    intentDialog = new Intent(
                                                            context,
                                                            SavedCallsManager.class);
                                                } else
                                                {

                                                    intentDialog = new Intent(
                                                            context,
                                                            SavedCalls.class);
                                                }
                                                context.startActivity(intentDialog);
                                                // The choice list is dismissed before the calling
                                                // activity finishes, so no dialog is left attached
                                                // to a finishing activity.
                                                dialog.cancel();
                                                activity.finish();
                                                break;
                                            case 1:
                                                // Saved Att

                                                intentDialog = new Intent(
                                                        context,
                                                        Att_SavedData.class);

                                                context.startActivity(intentDialog);
                                                dialog.cancel();
                                                activity.finish();
                                                break;
                                            case 2:
                                                // Saved Doctor Location

                                                intentDialog = new Intent(
                                                        context,
                                                        SavedDocLocReset.class);

                                                context.startActivity(intentDialog);
                                                dialog.cancel();
                                                activity.finish();
                                                break;
                                            case 3:
                                                // Saved New Doctor

                                                intentDialog = new Intent(
                                                        context,
                                                        SavedNewDoctors.class);

                                                context.startActivity(intentDialog);
                                                dialog.cancel();
                                                activity.finish();
                                                break;
                                        }
                                    }
                                });
                        builder.create().show();

                        break;
                    case R.id.logout:

                        // ***************** Logout Alert Dialog
                        // Box*******************//
                        builder1 = new AlertDialog.Builder(activity);

                        builder1.setTitle("Logout");
                        builder1.setMessage("Are you sure you want to logout?");
                        builder1.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        // Clearing the file removes every stored key, including
                                        // lvlid, before Login opens. commit writes synchronously,
                                        // so the data is gone before the new screen starts.
                                        SharedPreferences.Editor setLogin = sharedpreferences
                                                .edit();
                                        setLogin.clear();
                                        setLogin.commit();
                                        Intent intent = new Intent(activity,
                                                Login.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                });
                        builder1.setNegativeButton("No",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1)
                                    {

                                    }
                                }).show();

                        break;
                    case R.id.dayview:
                        new Intent(activity,
                                DayViewActivity.class);
                        // The same level rule as the menu applies: any value other than "rl6"
                        // opens DayViewActivityManager.
                        if (!resl.equals("rl6"))
                        {

                            intent = new Intent(
                                    activity,
                                    DayViewActivityManager.class);
                        } else
                        {
                            intent = new Intent(
                                    activity,
                                    DayViewActivity.class);
                        }

                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    // For this item and the new-doctor, survey, sample and location-reset items,
                    // finish comes before startActivity. finish only schedules the close, so the
                    // start still runs from this activity.
                    case R.id.activityExecution:
                        activity.finish();
                        intent = new Intent(
                                activity,
                                AttendanceActivity.class);
                        activity.startActivity(intent);

                        break;
                    // Image sync uses the same connection check and no-op alert as refresh, and
                    // hands the work to SyncImg.
                    case R.id.syncImages:
                        cd = new ConnectionDetector(
                                activity);
                        // Check if Internet Connection is present
                        isInternetPresent = cd
                                .isConnectingToInternet();

                        // Check if Internet present
                        if (isInternetPresent)
                        {
                            // If connection available then sync the images

                            new SyncImg(activity);

                        } else
                        {
                            // Show dialog if internet connection is not present
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    activity);
                            alert.setTitle("Alert");
                            alert.setMessage("Internet Connection Required");
                            alert.setPositiveButton("Try Again",
                                    new DialogInterface.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(
                                                DialogInterface arg0,
                                                int arg1)
                                        {

                                        }
                                    });
                            alert.show();
                        }

                        break;
                    case R.id.newdoctors:
                        activity.finish();
                        intent = new Intent(
                                activity,
                                NewDoctorActivtiy.class);
                        activity.startActivity(intent);
                        break;
                    case R.id.surveyForm:
                        activity.finish();
                        intent = new Intent(
                                activity,
                                SurveyActivity.class);
                        activity.startActivity(intent);
                        break;
                    case R.id.settings:
                        FragmentTransaction ft = activity.getFragmentManager()
                                .beginTransaction();
                        // Any fragment already shown under the "dialog" tag is removed in the same
                        // transaction, so repeated taps leave one settings dialog.
                        Fragment prev = activity.getFragmentManager()
                                .findFragmentByTag("dialog");
                        if (prev != null)
                        {
                            ft.remove(prev);
                        }
                        // Putting the transaction on the back stack lets the back key undo it.
                        // That removes the settings dialog and restores any fragment removed just
                        // above.
                        ft.addToBackStack(null);

                        Frag_Settings dialogFragment = new Frag_Settings();
                        dialogFragment.show(ft, "dialog");

                        break;
                    case R.id.sampledetails:
                        activity.finish();
                        intent = new Intent(
                                activity,
                                SampleDetails.class);
                        activity.startActivity(intent);
                        break;
                    case R.id.locationreset:
                        activity.finish();
                        intent = new Intent(
                                activity,
                                DocLocationResetActivity.class);
                        activity.startActivity(intent);
                        break;
                    case R.id.spodetails:
                        // Replaces db with a new Database for this activity. Unlike the
                        // neighbouring items, this one finishes after starting the screen.
                        db = new Database(activity);
                        intent = new Intent(
                                activity,
                                SpoDetailsActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case R.id.downloadPdf:
                        // This local detector hides the static cd and is captured by the choice
                        // handler. The connection is checked when an entry is picked, not when the
                        // list opens.
                        final ConnectionDetector cd = new ConnectionDetector(activity);

                        final AlertDialog.Builder builders = new AlertDialog.Builder(activity);

                        final CharSequence[] alertDia = {
                                " Download PDF's ",
                                " Download Videos "
                        };
                        builders.setTitle(" Select ");

                        builders.setSingleChoiceItems(alertDia, -1,
                                new DialogInterface.OnClickListener()
                                {
                                    @SuppressWarnings("unused")
                                    public void onClick(DialogInterface dialog, int item)
                                    {
                                        Dialog d = (Dialog) dialog;
                                        Context context = d.getContext();
                                        // Position 0 downloads through LoadPdf and position 1
                                        // through LoadVideos. Unlike the saved-data list, picking
                                        // an entry leaves both the list and the calling activity
                                        // open.
                                        switch (item)
                                        {
                                            case 0:
                                                if (cd.isConnectingToInternet())
                                                {
                                                    new LoadPdf(activity);

                                                } else
                                                {
                                                    // Show dialog if internet
                                                    // connection is
                                                    // not present
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                                            activity);
                                                    alert.setTitle("Alert");
                                                    alert.setMessage("Internet Connection Required");
                                                    alert.setPositiveButton("Try Again",
                                                            new DialogInterface.OnClickListener()
                                                            {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface arg0,
                                                                        int arg1)
                                                                {

                                                                }
                                                            });
                                                    alert.show();
                                                }

                                                break;
                                            case 1:

                                                if (cd.isConnectingToInternet())
                                                {
                                                    new LoadVideos(activity);

                                                } else
                                                {
                                                    // Show dialog if internet
                                                    // connection is
                                                    // not present
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                                            activity);
                                                    alert.setTitle("Alert");
                                                    alert.setMessage("Internet Connection Required");
                                                    alert.setPositiveButton("Try Again",
                                                            new DialogInterface.OnClickListener()
                                                            {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface arg0,
                                                                        int arg1)
                                                                {

                                                                }
                                                            });
                                                    alert.show();
                                                }

                                                break;
                                        }
                                    }
                                });
                        // Cancel sits on the positive-button slot and only dismisses the list.
                        builders.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });
                        builders.create().show();
                        break;

                    case R.id.about:

                        PackageManager packageManager = activity.getPackageManager();
                        PackageInfo info = null;
                        try
                        {
                            info = packageManager.getPackageInfo(activity.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        String version = info.versionName;
                        // Initialize the Alert Dialog
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        // Inflates dialog_about with no parent. Its link and version views are
                        // filled in before the dialog is built.
                        View subView = inflater.inflate(R.layout.dialog_about, null);

                        // This uses the support-library builder, while the other dialogs in this
                        // method use the framework AlertDialog builder.
                        android.support.v7.app.AlertDialog.Builder builderInput = new android.support.v7.app.AlertDialog.Builder(activity);
                        builderInput.setTitle("About");
                        builderInput.setView(subView);
                        TextView websitelink = (TextView) subView.findViewById(R.id.websitelink);
                        // OR-ing in the underline flag keeps the view's other paint flags.
                        websitelink.setPaintFlags(websitelink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        websitelink.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Tapping the link sends an ACTION_VIEW intent for the vendor site
                                // to whichever app handles web links.
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                intent1.setData(Uri.parse("http://www.vendor.example/"));
                                activity.startActivity(intent1);
                            }
                        });
                        TextView textView = (TextView) subView.findViewById(R.id.appversion);
                        textView.setText("App Version: " + version);
                        builderInput.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        builderInput.create().show();
                        break;
                }
            }
        }).show();
    }
}
