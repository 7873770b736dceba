/*
 * Lists the doctor location reset requests that are saved in the local database and lets the user
 * send an unsent one to the server. onCreate loads the requests into LocationReqlist and gives
 * them to SavedDocLocReset_Adapter. Tapping a row asks for confirmation, checks connectivity and
 * reloads the list, then starts BackgroundTask with the row position. The task reloads the list
 * again and posts that record's fields as a PostResetLocation SOAP call. On a "Successfully" reply
 * it marks the record Executed in the database and rebuilds the adapter on the UI thread, while
 * exceptions are logged and offered for reporting through AlertForReport.
 */
package com.application.bmc.nawanlab.Activities.DocLoctionReset;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SavedDocLocReset extends AppCompatActivity {

    /**
     * Database helper bound to this activity; the code brackets every query with open() and
     * close() rather than keeping it open.
     */
    com.application.bmc.nawanlab.Activities.Database db = new com.application.bmc.nawanlab.Activities.Database(SavedDocLocReset.this);
    ListView list;
    ConnectionDetector cd;
    /**
     * Starts true but is overwritten by a fresh connectivity check in the Yes handler before it is
     * read.
     */
    Boolean isInternetPresent = true;
    Button back;
    /**
     * Shared by the UI thread and BackgroundTask and replaced by a fresh database read in
     * onCreate, in the Yes handler and in doInBackground; the adapter renders whichever list it
     * was built over.
     */
    List<SavedDocLocReset_Model> LocationReqlist;
    SavedDocLocReset_Adapter adapter;
    SharedPreferences settings_bmcService;
    SharedPreferences sharedpreferences;
    LinearLayout emptyView;
    /**
     * Position of the row whose confirmation dialog was built most recently; the Yes handler reads
     * this field instead of the position captured by the click listener.
     */
    int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_doc_loc_reset);
        setTitle("Saved Doctor Location");
        cd = new ConnectionDetector(SavedDocLocReset.this);

        list = (ListView) findViewById(R.id.list);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        back = (Button) findViewById(R.id.close);
        // The close button always finishes and opens DayViewActivity, whatever the user level,
        // unlike onBackPressed, which chooses the target by level id.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent tab = new Intent(SavedDocLocReset.this, com.application.bmc.nawanlab.Activities.DayView.DayViewActivity.class);
                startActivity(tab);
            }
        });
        // The app-wide preferences are touched only by stoppingServiceAndLogout; the per-user
        // preferences supply "username" for the menu and "lvlid" for back navigation.
        settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        this.sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);


        db.open();
        LocationReqlist = db.getAllLocationRequest();
        db.close();
        // The empty placeholder is visible only when the database returned no requests; the list
        // is still given an adapter, so it simply shows no rows.
        if (LocationReqlist.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new SavedDocLocReset_Adapter(SavedDocLocReset.this, LocationReqlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Taps are ignored unless ExtraClass.isOk is true, a flag the adapter sets while
                // it draws rows of a non-empty list.
                if (ExtraClass.isOk == true) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SavedDocLocReset.this);
                    builder.setTitle(LocationReqlist.get(position).doctorname);
                    index = position;
                    builder.setMessage("Are you sure you want to Send this now ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked when the user confirms, not when the row is
                            // tapped, so a connection lost while the dialog was open is caught
                            // here.
                            cd = new ConnectionDetector(SavedDocLocReset.this);
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                // Reloading before the status check lets a request already marked
                                // Executed by an earlier send show "Already Saved" instead of
                                // being posted twice; index must still refer to the same record in
                                // the reloaded order.
                                db.open();
                                LocationReqlist = db.getAllLocationRequest();
                                db.close();
                                if (LocationReqlist.get(index).Status.equals("UnExecuted")) {
                                    // The position travels as a String because the task's
                                    // parameter type is String; doInBackground parses it back with
                                    // Integer.valueOf.
                                    new BackgroundTask(SavedDocLocReset.this).execute(String.valueOf(index));
                                } else {
                                    Toast.makeText(getBaseContext(), "Already Saved", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(SavedDocLocReset.this, "Internet Connection Required", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    // Touching outside does not close the prompt, so the Yes or No buttons are the
                    // way out.
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my10, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Entries that do not apply to this screen are hidden on every preparation of the menu.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.doclocreset).setVisible(false);
        menu.findItem(R.id.menuCachedData).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);


        // The stored username, when present, becomes the title of the welcome item; true is
        // returned either way so the menu is still shown.
        if (sharedpreferences.contains("username")) {
            String a = this.sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(a);
            return true;
        } else return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // att1, sampledetails and newdoctors close this screen, and menubottom opens the shared
        // bottom sheet. The other listed ids are consumed with no action, and unlisted ids fall
        // through to the superclass.
        switch (item.getItemId()) {
            case R.id.att1:
                finish();
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(SavedDocLocReset.this);
                return true;
            case R.id.about:
                return true;
            case R.id.savedata:
                return true;
            case R.id.logout:
                return true;
            case R.id.refresh:
                return true;
            case R.id.unplan:
                return true;
            case R.id.sampledetails:
                finish();
                return true;
            case R.id.newdoctors:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // A level id of "rl6" goes to DayViewActivity; any other value, including a missing one
        // read as "", goes to the manager day view. Neither super nor finish is called, so this
        // screen stays on the back stack beneath the new one.
        if (!sharedpreferences.getString("lvlid", "").equals("rl6")) {
            startActivity(new Intent(SavedDocLocReset.this, DayViewActivityManager.class));
        } else
            startActivity(new Intent(SavedDocLocReset.this, DayViewActivity.class));
    }


    /**
     * Clears isUserLoginChecked in the app-wide preferences; commit writes the change
     * synchronously before returning.
     */
    public void stoppingServiceAndLogout() {

        SharedPreferences.Editor editor = settings_bmcService.edit();
        editor.putBoolean("isUserLoginChecked", false);
        editor.commit();
    }


    /**
     * Sends one saved request to the server off the UI thread while a progress dialog that cannot
     * be cancelled blocks input; it uses its own Database instance but writes the activity's
     * LocationReqlist.
     */
    private class BackgroundTask extends AsyncTask<String, Void, Void> {

        private ProgressDialog dialog;
        com.application.bmc.nawanlab.Activities.Database db;

        public BackgroundTask(SavedDocLocReset activity) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            db = new com.application.bmc.nawanlab.Activities.Database(activity);
        }

        /**
         * progress dialog to show user that the request is processing.
         */
        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Executing , please wait.");
            this.dialog.show();
        }

        /**
         * after executing the code in the thread
         *
         * @param result
         */
        @Override
        protected void onPostExecute(final Void result) {
            // The success path may already have dismissed the dialog from inside doInBackground,
            // so both null and showing are checked before dismissing.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        protected Void doInBackground(final String... args) {
            // Turns off HTTP keep-alive for the whole process; together with the "Connection:
            // close" header below, each call uses a fresh connection.
            System.setProperty("http.keepAlive", "false");
            db.open();
            LocationReqlist = db.getAllLocationRequest();
            db.close();
            // args[0] is the row index passed by the Yes handler, applied to the list just
            // reloaded above.
            int position = Integer.valueOf(args[0]);
            String webURL = ExtraClass.url + "SchdulerDayView.asmx";
            try {

                // The SOAP action is the service namespace followed by the method name, as ASMX
                // services expect.
                String SOAP_ACTION = "http://tempuri.org/" + "PostResetLocation";
                String METHOD_NAME = "PostResetLocation";
                String NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // Every field is sent as the string stored in the model, coordinates included.
                request.addProperty("empId", LocationReqlist.get(position).empid);
                request.addProperty("docId", LocationReqlist.get(position).docId);
                request.addProperty("date", LocationReqlist.get(position).date);
                request.addProperty("Lat", LocationReqlist.get(position).lat);
                request.addProperty("Lng", LocationReqlist.get(position).lng);
                request.addProperty("Note", LocationReqlist.get(position).Note);
                SoapSerializationEnvelope envelope = new
                        SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Makes ksoap2 serialise the envelope in the form .NET ASMX services expect.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                // Timeout of 120000 ms, i.e. two minutes, before the call fails into the catch
                // block.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(webURL, 120000);
                ArrayList headerPropertyArrayList = new ArrayList();
                headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));

                final SoapPrimitive response1;
                androidHttpTransport.call(SOAP_ACTION, envelope, headerPropertyArrayList);
                // The reply is expected to be a single primitive; a complex reply would fail the
                // cast and be handled by the catch block. A null reply produces no message, and
                // onPostExecute just closes the dialog.
                response1 = (SoapPrimitive) envelope.getResponse();
                if (response1 != null) {
                    String Msg = response1.toString();
                    // Three outcomes: "Successfully" marks the record sent, "Already" reports
                    // existing history, and any other text shows a generic failure.
                    if (Msg.equals("Successfully")) {
                        // Mark the request as executed
                        final SavedDocLocReset_Model ss = LocationReqlist.get(position);
                        ss.Status = "Executed";
                        db.open();
                        db.updateLocationRequest(ss, String.valueOf(LocationReqlist.get(position).id));
                        db.close();
                        // View and Toast work must run on the main thread, so the rest of the
                        // success handling is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getBaseContext(), "Saved Successfully", Toast.LENGTH_LONG).show();
                                    }
                                });
                                db.open();
                                db.getAllAtt();
                                db.close();
                                // A new adapter over the updated list redraws the row with its
                                // status text and colour switched to Executed.
                                adapter = new SavedDocLocReset_Adapter(SavedDocLocReset.this, LocationReqlist);
                                list.setAdapter(adapter);
                            }
                        });
                    } else if (Msg.equals("Already")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "Location history already exists against the doctor", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } catch (final Exception e) {
                e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen : SavedDocLocReset" + "\n, Error : " + e.getMessage() + "\n, Line:" + (e.getStackTrace().length > 2 ? String.valueOf(e.getStackTrace()[2].getLineNumber()) : "") + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                                AlertForReport("An unwanted exception has occured use send button to report the issue");
                            }
                        });
                    }
                });
            }
            return null;
        }

    }

/**
 * Shows the custom error layout with Send and Cancel. Send makes sure the NawanLogs folder exists
 * and builds today's file name as "Logs_" plus the day, month and four-digit year. If that file is
 * missing, it calls ExtraClass.Log with an empty string first. It then passes the file path to
 * ExtraClass.sendReport. Any exception during this becomes a toast, and Cancel does nothing.
 */
public void AlertForReport(String body) {
    LayoutInflater inflater = LayoutInflater.from(SavedDocLocReset.this);
    View layout = inflater.inflate(R.layout.dialog_custom_error_report, null);
    new AlertDialog.Builder(SavedDocLocReset.this)
            .setTitle("Error")
            .setCancelable(false)
            .setView(layout)
            .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        File file = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String dt = new SimpleDateFormat("ddMMyyyy").format(new Date());
                        String fileNam = "Logs_" + dt + ".log";
                        final File f = new File(file.getPath() + File.separator + fileNam);
                        if (!f.exists()) {
                            ExtraClass.Log("");
                        }
                        List<String> path = new ArrayList<>();
                        path.add(f.getAbsolutePath());
                        ExtraClass.sendReport(SavedDocLocReset.this,
                                "Nawan Android Application Log of " + dt,
                                "find the attached log file", path);
                    } catch (Exception e) {
                        Toast.makeText(SavedDocLocReset.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                    }
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .show();
}


}
