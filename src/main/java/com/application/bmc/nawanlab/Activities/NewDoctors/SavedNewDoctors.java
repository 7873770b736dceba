/*
 * Lists new-doctor records saved in the local Database and lets the user send one to the server as
 * an InsertNewDoctor SOAP call. onCreate loads the records into docNews; the adapter, the confirm
 * dialog and the background upload all share that field. When the user confirms, the list is read
 * again from the database, the chosen record's send state is checked, and executeData uploads it
 * on a worker thread. An "OK" reply marks the record as sent, then the list is reloaded and a new
 * adapter is attached on the UI thread. Any exception is logged and a dialog offers to send the
 * log file. Back navigation opens a day view chosen by the stored level id.
 */
package com.application.bmc.nawanlab.Activities.NewDoctors;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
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

public class SavedNewDoctors  extends AppCompatActivity {
    Database db;

    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "InsertNewDoctor";
    /**
     * The SOAP action is the namespace followed directly by the method name, as the server
     * expects.
     */
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    RecyclerView recycler_view_farmer_new_add;
    ArrayList<DocNew>docNew=new ArrayList<>();
    SharedPreferences sharedpreferences;
    List<DocNew> docNews;
    SavedNewDoc_Adapter savedNewDocAdapter;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String empid;
    LinearLayout emptyView;
    SharedPreferences settings_bmcService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_new_doc);

        setTitle("New Doctor History");
        // This preference file is the one stoppingServiceAndLogout writes the login flag to.
        settings_bmcService = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
        sharedpreferences=this.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        db = new Database(this);
        db.open();
        String CurrentDate1 = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        db.getNewDoc();

        recycler_view_farmer_new_add = (RecyclerView)findViewById(R.id.farmers);
        emptyView = (LinearLayout) findViewById(R.id.emptyview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view_farmer_new_add.setLayoutManager(manager);
        docNews=new ArrayList<>();
        // The employee id is read once here and sent as EmployeeId with every upload; it is null
        // if it was never stored.
        empid=sharedpreferences.getString("empid", null);
        // The database is opened only around each read and closed right after; the send path and
        // the upload use the same pattern.
        db.open();
        docNews=db.getNewDoc();
        db.close();

        // The empty-state view is shown when there are no records. The adapter is still attached,
        // so the list simply has no rows.
        if (docNews.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            emptyView.setVisibility(View.GONE);
        }
         savedNewDocAdapter = new SavedNewDoc_Adapter(SavedNewDoctors.this, docNews);

         recycler_view_farmer_new_add.setAdapter(savedNewDocAdapter);
        int noOfRow=savedNewDocAdapter.getItemCount();
        savedNewDocAdapter.setOnItemClickListener(new SavedNewDoc_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SavedNewDoctors.this);
                // The dialog title uses the record at the tapped position in the list as it was
                // loaded before the tap.
                builder.setTitle(docNews.get(position).getName());
                builder.setMessage("Are you sure you want to Send this now ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cd = new ConnectionDetector(SavedNewDoctors.this);
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The list is read again so the send check sees the stored state, for
                            // example a record already marked by an earlier upload. The tapped
                            // position must still index the same record in the fresh list.
                            db.open();
                            docNews=db.getNewDoc();
                            db.close();
                            // The upload starts only when isSend equals "Unexecuted" exactly. Any
                            // other value shows the "Already Execute" toast instead.
                            if (docNews.get(position).getIsSend().equals("Unexecuted")) {
                                executeData(position);
                            }

                            else {
                                Toast.makeText(getBaseContext(),"Already Execute",Toast.LENGTH_LONG).show();
                            }
                        } else {
                            alert("Internet Connection Required");

                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                Dialog dialog = builder.create();
                // Touching outside does not close the dialog, so the user must choose Yes or No.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    private void executeData(final int position) {
        // The progress dialog is indeterminate and blocks the screen until one of the paths below
        // dismisses it.
        final ProgressDialog progDailog = ProgressDialog.show(this, "" ,  "Please wait...", true);
        // The SOAP call runs on a new thread because Android does not allow network I/O on the
        // main thread.
        new Thread() {
            public void run() {
                try {


                    // Each property name becomes a parameter of the InsertNewDoctor request, so
                    // the names must match the service's parameter names exactly.
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    request.addProperty("DoctorName", docNews.get(position).getName());
                    request.addProperty("Gender", docNews.get(position).getGender());
                    request.addProperty("Address1", docNews.get(position).getAddress1());
                    request.addProperty("Address2", docNews.get(position).getAddress2());
                    request.addProperty("City", docNews.get(position).getCity());
                    request.addProperty("Country", docNews.get(position).getCountry());
                    request.addProperty("MobileNumber1", docNews.get(position).getMobile1());
                    request.addProperty("MobileNumber2", docNews.get(position).getMobile2());
                    request.addProperty("DesignationId", docNews.get(position).getDesignationid());
                    request.addProperty("SpecialityId", docNews.get(position).getSpecialityid());
                    request.addProperty("QualificationId", docNews.get(position).getQualificationid());
                    request.addProperty("ClassId", docNews.get(position).getClassid());
                    request.addProperty("frequency", docNews.get(position).getFreq());
                    // EmployeeId comes from shared preferences, not from the record, so it is the
                    // current user's id at send time.
                    request.addProperty("EmployeeId", empid);

                    request.addProperty("Latitude", docNews.get(position).getLat());
                    request.addProperty("Longitude", docNews.get(position).getLng());
                    // CustomerType is always sent as an empty string.
                    request.addProperty("CustomerType", "");
                    request.addProperty("Brick", docNews.get(position).getBrick());

                    request.addProperty("DateofBirth", docNews.get(position).getDateofBirth());
                    request.addProperty("DailyNumberofPaitient", docNews.get(position).getDailyNumberofPaitient());
                    request.addProperty("NumberofAnimalsonFarm", docNews.get(position).getNumberofAnimalsonFarm());
                    request.addProperty("EstimateMonthlySales", docNews.get(position).getEstimateMonthlySales());
                    request.addProperty("CustomerPotential", docNews.get(position).getCustomerPotential());
                    request.addProperty("ImageFilePath", docNews.get(position).getImageFilePath());

                    request.addProperty("ClinicDay",docNews.get(position).getClinicDay());
                    request.addProperty("Timing",docNews.get(position).getDocTiming());

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // With dotNet set, ksoap2 serializes the request in the form .NET web services
                    // expect, which fits the .asmx endpoint below.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // The second argument is the timeout in milliseconds: 120000 ms is two minutes
                    // before the call fails into the catch block.
                    HttpTransportSE aut = new HttpTransportSE(ExtraClass.url + "SchdulerDayView.asmx", 120000);

                    List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                    // The Connection: close header asks the server to drop the connection after
                    // replying instead of keeping it open.
                    headerList.add(new HeaderProperty("Connection", "close"));
                    aut.call(SOAP_ACTION, envelope,headerList);
                    // The response is cast to SoapPrimitive; a reply of any other type throws
                    // ClassCastException, which lands in the catch block.
                    SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
                    if (resultString!=null) {
                        // Only an exact "OK" reply marks the record as sent. Any other text only
                        // dismisses the progress dialog, with no message.
                        if (resultString.toString().equals("OK")) {
                            db.open();
                            // The record is marked by its id on the worker thread, before the UI
                            // reloads the list, so the reload sees the new state.
                            db.updateNewDocIsSend(docNews.get(position).getId());
                            db.close();

                            // Toasts and adapter changes touch views, so they are posted to the
                            // main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("New Doctor Successfully Added");
                                    db.open();
                                    docNews = db.getNewDoc();
                                    db.close();
                                    // A fresh adapter is built over the reloaded list, keeps the old
                                    // one's click listener and replaces it on the RecyclerView.
                                    SavedNewDoc_Adapter.OnItemClickListener listener = savedNewDocAdapter.onItemClickListener;
                                    savedNewDocAdapter = new SavedNewDoc_Adapter(SavedNewDoctors.this, docNews);
                                    savedNewDocAdapter.setOnItemClickListener(listener);
                                    recycler_view_farmer_new_add.setAdapter(savedNewDocAdapter);
                                }
                            });
                        }

                    }
                    progDailog.dismiss();

                } catch (Exception e) {
                    // The catch covers failures in building the request, the network call, the
                    // cast and the database update. The error handling is posted to the UI thread
                    // because it shows dialogs.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progDailog.dismiss();
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                            // The log entry joins a timestamp, the screen name, the exception
                            // message and the line number of the second stack frame; the result is
                            // passed to ExtraClass.Log.
                            String errorString = " <<<DateTime : " + sdf.format(cal.getTime()) + "\n" + ", Screen : SavedNewDoc\n" + ", Error : " + e.getMessage() + "\n, Line:" + e.getStackTrace()[1].getLineNumber() + "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ";
                            ExtraClass.Log(errorString);
                            e.printStackTrace();
                            // This offers to email the day's log file through AlertForReport.
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            }
        }.start();

    }

    public void alert(String msg){
        // Prefixing "" turns a null message into the text "null" rather than passing null to the
        // toast.
        Toast.makeText(SavedNewDoctors.this, ""+msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my8,menu);

        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Most menu items are hidden here, so only the remaining ones, such as welcome, can be
        // chosen on this screen.
        menu.findItem(R.id.refresh).setVisible(false);

        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // The welcome item's title is replaced with the stored username only when that key exists.
        if (sharedpreferences.contains("username")) {
            String name = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(name);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // att1, sampledetails and newdoctors close the screen. The empty cases still consume the
        // event by returning true. menubottom opens the bottom sheet, and unknown ids go to the
        // superclass.
        switch (item.getItemId())
        {
            case R.id.att1:
                finish();
                break;

            case R.id.logout:

               break;
            case R.id.settings:

                break;
            case R.id.about:

                break;
            case R.id.sampledetails:
                finish();
                break;
            case R.id.newdoctors:
                finish();
                break;

            case R.id.refresh:

                break;
            case R.id.unplan:

                break;
        
            case R.id.savedata:
                break;


            case R.id.menubottom: 
				
				ExtraClass.BottomSheet(this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void stoppingServiceAndLogout(){
        // commit writes the flag synchronously, so it is saved before this method returns.
        settings_bmcService.edit().putBoolean("isUserLoginChecked", false).commit();

    }

    /**
     * The report dialog cannot be cancelled by Back or an outside touch. Send attaches today's log
     * file, and Cancel just closes the dialog.
     */
    public void AlertForReport(String msg){

        LayoutInflater li = LayoutInflater.from(SavedNewDoctors.this);
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SavedNewDoctors.this).setTitle("Error").setCancelable(false).setView(promptsView)
                .setPositiveButton("Send",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        try {

                            // Logs go in a NawanLogs folder under external storage, which is
                            // created if it is missing.
                            File root = new File(Environment.getExternalStorageDirectory() + "/NawanLogs");
                            if (!root.exists()) {
                                root.mkdirs();
                            }

                            // The log file is named by day, month and four-digit year, giving one
                            // file per day, Logs_ddMMyyyy.log.
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                            String formattedDate = df.format(new Date());
                            String fname = "Logs_"+ formattedDate+".log";
                            File file = new File(root.getPath() + File.separator + fname);

                            if(!file.exists())
                                ExtraClass.Log("");


                            List<String> attachmentList = new ArrayList<String>();
                            attachmentList.add(file.getAbsolutePath());
                            // The subject line carries the same date string as the file name, so
                            // each report matches its log file.
                            ExtraClass.sendReport(SavedNewDoctors.this, "Nawan Android Application Log of "+formattedDate, "find the attached log file",attachmentList );
                        }
                        catch (Exception e) {
                            // Any failure while building or sending the report only shows this
                            // toast; the log file is left as it is.
                            Toast.makeText(SavedNewDoctors.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }

                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and a day view is then started anyway. An
        // lvlid of "rl6" opens DayViewActivity; any other value, or no value (default ""), opens
        // DayViewActivityManager.
        super.onBackPressed();
        if(!sharedpreferences.getString("lvlid","").equals("rl6"))
        {
            (SavedNewDoctors.this).startActivity(new Intent(SavedNewDoctors.this,DayViewActivityManager.class));
        }
        else
        {
            (SavedNewDoctors.this).startActivity(new Intent(SavedNewDoctors.this,DayViewActivity.class));
        }

    }

}
