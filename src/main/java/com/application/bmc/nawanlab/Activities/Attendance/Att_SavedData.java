/*
 * Lists the attendance entries saved in the local database (AttLog) and lets the user send an
 * unsent one. Tapping an "UnExecuted" row asks for confirmation and, with internet, posts it as the
 * setAttendance SOAP call that AttendanceActivity.Insert makes; a "Successfully" reply marks the
 * row Executed with updateAtt and redraws the list.
 */
package com.application.bmc.nawanlab.Activities.Attendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Att_SavedData extends AppCompatActivity {

    Database db = new Database(Att_SavedData.this);
    ListView list;
    List<Att_Model> attList;
    SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.att_saved_data);
        setTitle("Saved ExecutionActivity");
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        list = (ListView) findViewById(R.id.list);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(new Intent(Att_SavedData.this, DayViewActivity.class));
            }
        });
        fillList();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new AlertDialog.Builder(Att_SavedData.this)
                        .setTitle(attList.get(position).type)
                        .setMessage("Are you sure you want to Send this now ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (!new ConnectionDetector(Att_SavedData.this).isConnectingToInternet()) {
                                    Toast.makeText(Att_SavedData.this, "Internet Connection Required", Toast.LENGTH_SHORT).show();
                                } else if (attList.get(position).status.equals("UnExecuted")) {
                                    new BackgroundTask().execute(attList.get(position));
                                } else {
                                    Toast.makeText(Att_SavedData.this, "Already Saved", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
    }

    /**
     * Reads AttLog again and shows it: type, date-time, location and the status, red for
     * "UnExecuted" and green otherwise.
     */
    void fillList() {
        db.open();
        attList = db.getAllAtt();
        db.close();
        findViewById(R.id.emptyview).setVisibility(attList.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new ArrayAdapter<Att_Model>(this, R.layout.saved_doc_loc_reset_list_item, attList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View vi = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.saved_doc_loc_reset_list_item, parent, false);
                Att_Model att = attList.get(position);
                ((TextView) vi.findViewById(R.id.title)).setText(att.type);
                ((TextView) vi.findViewById(R.id.artist)).setText("DateTime : " + att.st);
                ((TextView) vi.findViewById(R.id.type)).setText("Location : " + att.lat + ", " + att.lng);
                TextView status = (TextView) vi.findViewById(R.id.duration);
                status.setText("Status : " + att.status);
                status.setTextColor(att.status.equals("UnExecuted") ? Color.rgb(156, 26, 17) : Color.rgb(30, 156, 17));
                return vi;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my10, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.doclocreset).setVisible(false);
        menu.findItem(R.id.menuCachedData).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        if (sharedpreferences.contains("username")) {
            menu.findItem(R.id.welcome).setTitle(sharedpreferences.getString("username", null));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menubottom) {
            ExtraClass.BottomSheet(Att_SavedData.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        if (!sharedpreferences.getString("lvlid", "").equals("rl6")) {
            startActivity(new Intent(Att_SavedData.this, DayViewActivityManager.class));
        } else
            startActivity(new Intent(Att_SavedData.this, DayViewActivity.class));
    }

    /**
     * Posts one saved entry with setAttendance off the UI thread behind a progress dialog and
     * shows the reply as AttendanceActivity does.
     */
    private class BackgroundTask extends AsyncTask<Att_Model, Void, String> {

        ProgressDialog dialog = new ProgressDialog(Att_SavedData.this);
        Att_Model att;
        boolean failed;

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Executing , please wait.");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(Att_Model... params) {
            att = params[0];
            System.setProperty("http.keepAlive", "false");
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "setAttendance");
                request.addProperty("ID", att.typeid);
                request.addProperty("Datetime", att.st);
                request.addProperty("lat", att.lat);
                request.addProperty("lng", att.lng);
                request.addProperty("description", att.description);
                request.addProperty("empid", att.empid);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                ArrayList<HeaderProperty> headerList = new ArrayList<>();
                headerList.add(new HeaderProperty("Connection", "close"));
                new HttpTransportSE(ExtraClass.url + "SchdulerDayView.asmx", 120000).call("http://tempuri.org/setAttendance", envelope, headerList);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                return result == null ? null : result.toString();
            } catch (Exception e) {
                failed = true;
                ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n, Screen : Att_SavedData" + "\n, Error : " + e.getMessage() + "\n\n>>> ");
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            String msg = failed ? "Unable to Connect to Server" : null;
            if (result != null) {
                switch (result) {
                    case "Successfully":
                        att.status = "Executed";
                        db.open();
                        db.updateAtt(att, String.valueOf(att.id));
                        db.close();
                        fillList();
                        msg = "Saved Successfully";
                        break;
                    case "NotAllow":
                        msg = "Meeting AttendanceActivity marked";
                        break;
                    case "AlreadyMeetingStart":
                        msg = "Already Meeting AttendanceActivity marked";
                        break;
                    case "Not Active":
                        msg = "Unable to save this AttendanceActivity type";
                        break;
                    case "Leave":
                        msg = "Already leave marked";
                        break;
                    default:
                        msg = "Something Went Wrong";
                }
            }
            if (msg != null) Toast.makeText(Att_SavedData.this, msg, Toast.LENGTH_LONG).show();
        }
    }
}
