/*
 * Lists the logged-in employee's doctors from the local database and lets the user pick one to
 * request a location change, with a note and the device's latest location fix. The search view
 * filters the list as the user types. A tapped row opens a dialog with two choices. Save, when
 * online and permitted, sends the request to a SOAP service on an AsyncTask; otherwise the request
 * is stored locally as "UnExecuted". "Save it for later" always stores it locally. lat, lng and
 * timeLoc come from SmartLocationManager callbacks driven by the lifecycle methods, and the click
 * handler reads them when it builds each request.
 */
package com.application.bmc.nawanlab.Activities.DocLoctionReset;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.ConnectivityAndDate.LocationManagerInterface;
import com.application.bmc.nawanlab.ConnectivityAndDate.SmartLocationManager;
import com.application.bmc.nawanlab.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DocLocationResetActivity extends AppCompatActivity implements LocationManagerInterface{
    ListView docListView;
    ArrayAdapter<String> adp;
    SharedPreferences sharedpreferences,settings_bmcService;
    String searchText="";
    Database db;
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    /**
     * docId and docname are parallel lists rebuilt together by fillDocList. docname[i] is the text
     * shown in row i and docId[i] is the id sent for it, so both must keep the same order.
     */
    List<String> docId = new ArrayList<String>();
    ArrayList<String> docname = new ArrayList<String>();
    /**
     * lat, lng and timeLoc are written only by locationFetched and stay null until the first fix
     * arrives. address, city and country are written only by currentAddress, and note is written
     * by the Save button.
     */
    String address, city, country,lat,lng,note,timeLoc;
    Geocoder geocoder;
    List<Address> addresses = new ArrayList<>();
    Boolean isInternetPresent = true;
    SmartLocationManager mLocationManager;
    ConnectionDetector cd;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_locationreset);
        setTitle("Doctor Location Reset");
        docListView = (ListView)findViewById(R.id.doclocresetlv);

        // If either permission is missing, the user is sent to settings through AlertBox and none
        // of the setup below runs, so db, cd, sharedpreferences and mLocationManager stay null.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            AlertBox();
        }else {

            // Fixes from this manager arrive in locationFetched. onStart, onPause and onStop
            // start, pause and abort fetching.
            mLocationManager = new SmartLocationManager(getApplicationContext(), this, this, 0, 100, 10 * 1000L, 1 * 1000L, 0);
            // Needed so that setFilterText from the search view filters the adapter's rows.
            docListView.setTextFilterEnabled(true);
            settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, MODE_PRIVATE);
            sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            cd = new ConnectionDetector(this);
            db = new Database(this);
            geocoder = new Geocoder(this, Locale.getDefault());
            fillDocList();
            docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row text is looked up instead of the position, because while a filter is
                    // active the positions count only the filtered rows. indexOf maps the text
                    // back to the full list. If two rows show the same text, both resolve to the
                    // first row's id.
                    final String name = ((AppCompatTextView) view).getText().toString();
                    final String docuId = docId.get(docname.indexOf(name));
                    final String EmpId = sharedpreferences.getString("empid", null);
                    View promptsView = LayoutInflater.from(DocLocationResetActivity.this).inflate(R.layout.dialog_custom_locreset, null);
                    final EditText notet = (EditText) promptsView.findViewById(R.id.note);
                    // Applies the blocked-character filter to every edit of the note.
                    notet.setFilters(new InputFilter[]{filter});
                    final TextView docnamet = (TextView) promptsView.findViewById(R.id.docname);
                    docnamet.setText("Doctor Name:  " + name);
                    final TextView curntadrest = (TextView) promptsView.findViewById(R.id.curntadres);
                    // address and city are null until currentAddress has run. The view is hidden,
                    // but its text is still passed as the address of each request built below.
                    curntadrest.setText("Current Address:  " + address + "," + city);
                    curntadrest.setVisibility(View.GONE);
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(DocLocationResetActivity.this);
                    alertDialogBuilder.setTitle("Location Change Request");
                    alertDialogBuilder.setView(promptsView);
                    alertDialogBuilder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            note = notet.getText().toString();

                            // Connectivity is checked when the button is pressed, not when the
                            // dialog opens, so the choice between sending and storing reflects the
                            // moment of saving.
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                // AlertBox is shown here only when both permissions are denied;
                                // with either one granted, the request is sent.
                                if (ActivityCompat.checkSelfPermission(DocLocationResetActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DocLocationResetActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    AlertBox();
                                    return;
                                } else {
                                    // The request is marked "Executed" up front; createRequest
                                    // stores it locally only if the server replies "Successfully".
                                    // lat, lng and timeLoc are whatever the last fix supplied and
                                    // may still be null.
                                    SavedDocLocReset_Model s = new SavedDocLocReset_Model(EmpId, docuId, docnamet.getText().toString(), curntadrest.getText().toString(), timeLoc, lat, lng, note, "Executed");
                                    new BackgroundTask(DocLocationResetActivity.this).execute(s);
                                }
                            } else {
                                // Offline path: the request is queued in the local table as
                                // "UnExecuted". This activity is not finished, so Back from
                                // DayViewActivity returns here.
                                db.open();
                                SavedDocLocReset_Model s = new SavedDocLocReset_Model(EmpId, docuId, docnamet.getText().toString(), curntadrest.getText().toString(), timeLoc, lat, lng, note, "UnExecuted");
                                db.addLocationRequest(s);
                                db.close();
                                Toast.makeText(DocLocationResetActivity.this, "This Saved in your Local Database", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(DocLocationResetActivity.this, DayViewActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    // Stores the request as "UnExecuted" without checking connectivity or
                    // permissions.
                    alertDialogBuilder.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            note = notet.getText().toString();
                            db.open();
                            SavedDocLocReset_Model s = new SavedDocLocReset_Model(EmpId, docuId, docnamet.getText().toString(), curntadrest.getText().toString(), timeLoc, lat, lng, note, "UnExecuted");
                            db.addLocationRequest(s);
                            db.close();
                            Toast.makeText(DocLocationResetActivity.this, "Saved in your Local Database", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(DocLocationResetActivity.this, DayViewActivity.class);
                            startActivity(intent);
                        }
                    });

                    android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    // Touching outside the dialog does not dismiss it, so it closes only through a
                    // button or the back key.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            });

        }
    }




    /**
     * Reads the employee's doctors for the "empid" preference and rebuilds both parallel lists and
     * the adapter. Each row's columns 0 and 1 form the display text and column 2 the id: row [a,
     * b, c] becomes "a- b" with id c.
     */
    public void fillDocList() {
        db.open();
        final String EmpId = sharedpreferences.getString("empid", null);
        List<List<String>> doctors = db.getAllDoctorsOfEmployeeByEmpId(EmpId, "");
        db.close();
        // New lists replace the old ones instead of being cleared, so the adapter built below is
        // bound to the fresh docname.
        this.docname = new ArrayList<>();
        this.docId = new ArrayList<>();
        for (int i = 0; i < doctors.size(); i++) {
            List<String> doctor = doctors.get(i);
            this.docname.add(doctor.get(0)+"- "+doctor.get(1));
            this.docId.add(doctor.get(2));
        }
        // The adapter holds this.docname, so the ListView's text filter searches these display
        // strings.
        this.adp = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, this.docname);
        this.docListView.setAdapter(this.adp);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my9, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // A non-empty query becomes the ListView filter text and an empty one removes it, so
            // the full list comes back when the search box is cleared.
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    docListView.clearTextFilter();
                } else {
                    docListView.setFilterText(newText);
                }
                System.out.println("on text chnge text: " + newText);
                return true;
            }

            // Submitting a query only records it in searchText; the filtering is already done by
            // onQueryTextChange.
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                System.out.println("on query submit: " + query);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared with other screens, so items that do not apply here are
        // hidden every time the menu is prepared.
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.doclocreset).setVisible(false);
        menu.findItem(R.id.menuCachedData).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // The welcome item shows the stored username. Without one it keeps its default title; both
        // branches return true so the menu is displayed.
        if (this.sharedpreferences.contains("username")) {
            menu.findItem(R.id.welcome).setTitle(this.sharedpreferences.getString("username", null));
            return true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // att1, sampledetails and newdoctors close this screen; the other listed ids are
            // consumed without action, and unknown ids go to the superclass.
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;
            case R.id.refresh:
                return true;
            case R.id.att1:
                finish();
                return true;
            case R.id.sampledetails:
                finish();
                return true;
            case R.id.unplan:
                return true;
            case R.id.about:
                return true;
            case R.id.newdoctors:
                this.finish();
                return true;
            case R.id.savedata:
                return true;
            case R.id.logout:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rejects an insertion only when the whole inserted text is a substring of blockCharacterSet.
     * Typing "#" returns "" and is dropped, while pasting "a#" is not a substring and is kept.
     * Returning null accepts the input unchanged.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";

            }
            return null;
        }
    };

    /**
     * Runs on the BackgroundTask worker thread, so every Toast is posted through runOnUiThread.
     * Any exception falls back to storing the request locally.
     */
    public void createRequest(final SavedDocLocReset_Model sdlr)
    {
        // Keep-alive is disabled and a "Connection: close" header is sent below, so each call uses
        // a fresh connection.
        System.setProperty("http.keepAlive", "false");
        String URL = ExtraClass.url+"SchdulerDayView.asmx";
        String SOAP_ACTION1 = "http://tempuri.org/";
        String METHOD_NAME1 = "PostResetLocation";
        // The SOAP action is the namespace followed by the method name, "PostResetLocation".
        final String SOAP_ACTION = SOAP_ACTION1 + METHOD_NAME1;
        try {
            SoapObject soapObj = new SoapObject(SOAP_ACTION1, METHOD_NAME1);
            soapObj.addProperty("empId",sdlr.empid);
            soapObj.addProperty("docId",sdlr.docId);
            soapObj.addProperty("date",sdlr.date);
            soapObj.addProperty("Lat",sdlr.lat);
            soapObj.addProperty("Lng",sdlr.lng);
            soapObj.addProperty("Note",sdlr.Note);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet formats the envelope the way a .NET ASMX service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObj);
            // Timeout of 2 * 60000 = 120000 ms, during which the progress dialog stays up.
            HttpTransportSE httpTransport = new HttpTransportSE(URL,2*60000);

            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));
            httpTransport.call(SOAP_ACTION, envelope, headerList);

            SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
            if(result!=null)
            {
                // The reply is compared as an exact string. "Successfully" stores the request
                // locally with the status the caller gave and leaves the screen. "Already" and any
                // other text only show a Toast and keep the user here. A null reply does nothing.
                if (result.toString().equals("Successfully"))
                {
                    db.open();
                    db.addLocationRequest(sdlr);
                    db.close();
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("Saved Successfully");
                        }
                    });
                    // Started from the worker thread right after posting the Toast. finish removes
                    // this screen so Back does not return to it.
                    Intent intent = new Intent(this, DayViewActivity.class);
                    startActivity(intent);
                    finish();
                }
                else if (result.toString().equals("Already")) {
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Location history already exists against the doctor", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                else
                {
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } catch (final Exception E){

            // Any failure, including timeouts and parse errors, stores a copy of the request
            // marked "UnExecuted" so it is not lost. The user is then taken to DayViewActivity as
            // on success.
            db.open();
            SavedDocLocReset_Model s = new SavedDocLocReset_Model(sdlr.empid,sdlr.docId,sdlr.doctorname,sdlr.address,sdlr.date,sdlr.lat,sdlr.lng,sdlr.Note,"UnExecuted");
            db.addLocationRequest(s);
            db.close();
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alert("Unable to Connect to Server.  This Saved in your Local Database");
                    // The error log entry is stamped with the current time as MM/dd/yyyy HH:mm:ss.
                    String DateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                    String Screen = "DocLocResetActivity";
                    ExtraClass.Log(" <<<DateTime : " + DateTime + "\n, Screen : " + Screen + "\n, Error : " + E.getMessage() + "\n, Line:" + E.getStackTrace()[2].getLineNumber() + "\n, StackTrace : " + E.getStackTrace() + "\n\n>>> ");
                    E.printStackTrace();
                }
            });




            Intent intent = new Intent(this, DayViewActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void alert(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        mLocationManager.startLocationFetching();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocationManager.abortLocationFetching();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationManager.pauseLocationFetching();
    }



    @Override
    public void locationFetched(Location location, Location fasterLocation, String locationProviderType, String locationServiceType) {
        // Only the primary location is used; fasterLocation is ignored.
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());
        // locationProviderType is parsed as a millisecond timestamp and formatted by
        // convertTimeWithTimeZome. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        timeLoc = convertTimeWithTimeZome(Long.parseLong(locationProviderType));
    }




    /**
     * Runs createRequest off the UI thread behind a progress dialog that cannot be cancelled.
     */
    private class BackgroundTask extends AsyncTask<SavedDocLocReset_Model,SavedDocLocReset_Model,Void> {
        private ProgressDialog dialog;

        public BackgroundTask(DocLocationResetActivity activity) {
            this.dialog = new ProgressDialog(activity);
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
        }



        // can use UI thread here
        protected void onPreExecute() {

            this.dialog.setMessage("Executing , please wait.");
            this.dialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        protected Void doInBackground(final SavedDocLocReset_Model... args) {
            // Only the first model passed to execute is sent.
            createRequest(args[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed only if it still exists and is showing.
            DocLocationResetActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Formats epoch milliseconds in the device's default time zone; for example, 0 gives
     * "01/01/1970 00:00:00" on a UTC device.
     */
    public String convertTimeWithTimeZome(long time)
    {
        java.util.Date date= new java.util.Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(date).toString();
    }

    public void currentAddress(String lat,String lng)
    {
        // lat and lng must be numeric strings. A null lat or lng makes parseDouble throw before
        // the geocoder is called.
        double l1=Double.parseDouble(lat);
        double l2=Double.parseDouble(lng);
        try {
            // Asks for at most one result. On IOException, addresses keeps its previous contents,
            // so the fields below may be refilled from an older lookup.
            addresses = geocoder.getFromLocation(l1, l2, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // address, city and country are overwritten only when a result exists; otherwise they keep
        // their previous values.
        if (addresses != null && addresses.size() != 0) {
            address = addresses.get(0).getAddressLine(0);


            city = addresses.get(0).getLocality();


            country = addresses.get(0).getCountryName();


            String knownName = addresses.get(0).getFeatureName();


        }
    }

    /**
     * The dialog cannot be cancelled; its only button opens this app's system settings page so the
     * location permissions can be granted.
     */
    public void AlertBox() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(DocLocationResetActivity.this);

        alert.setView(LayoutInflater.from(DocLocationResetActivity.this).inflate(R.layout.dialog_custom, null));

        alert.setTitle("Permission Should be granted").setCancelable(false)
                .setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent i = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                i.setData(uri);
                                // Launched with request code 20.
                                startActivityForResult(i, 20);
                            }
                        }).show();
    }


    /**
     * Clears the "isUserLoginChecked" flag; commit writes synchronously. settings_bmcService is
     * set only when onCreate found the permissions granted.
     */
    public void stoppingServiceAndLogout() {
        SharedPreferences.Editor editor = this.settings_bmcService.edit();
        editor.putBoolean("isUserLoginChecked", false);
        editor.commit();
    }

    public void AlertForReport(String error) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View errorView = factory.inflate(R.layout.dialog_custom_error_report, null);

        new android.app.AlertDialog.Builder(this)
                .setTitle("Error")
                .setCancelable(false)
                .setView(errorView).setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // The log file path is NawanLogs/Logs_<ddMMyyyy>.log on external storage, so
                    // there is one file per day. The directory is created if it is absent.
                    File LogDir = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                    // have the object build the directory structure, if needed.
                    if (!LogDir.exists()) {
                        LogDir.mkdirs();
                    }
                    String day = new SimpleDateFormat("ddMMyyyy").format(new java.util.Date());
                    String Logfilename = "Logs_" + day + ".log";
                    final File Logfile = new File(LogDir.getPath() + File.separator + Logfilename);
                    // If today's file is missing, ExtraClass.Log is called with empty text before
                    // the path is attached.
                    if (!Logfile.exists()) {
                        ExtraClass.Log("");
                    }
                    List<String> attachments= new ArrayList<>();
                    attachments.add(Logfile.getAbsolutePath());
                    // Any failure in building or sending the report only shows a Toast.
                    ExtraClass.sendReport(DocLocationResetActivity.this, "Nawan Android Application Log of " + day, "find the attached log file", attachments);
                } catch (Exception e) {
                    Toast.makeText(DocLocationResetActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, so the screen started below replaces
        // it.
        super.onBackPressed();

        // A missing "lvlid" reads as "", so every level except "rl6" goes to
        // DayViewActivityManager.
        if(!sharedpreferences.getString("lvlid","").equals("rl6")){
            Intent i=new Intent(this,DayViewActivityManager.class);
            startActivity(i);
        }else {
            Intent i=new Intent(this,DayViewActivity.class);
            startActivity(i);
        }
    }
}
