/*
 * Shows the sample and gift items available to the employee and, when one is tapped, how many of
 * it were provided in the current month. onCreate records today's date, builds the Database helper
 * and calls FillDoctors, which loads the doctor spinner. Each spinner selection sets DctId and
 * calls fillData, which rebuilds the parallel lists items, itemsId and itemsType and the list
 * adapter. The list click handler reads those lists by position, queries Database with the stored
 * month and year, and shows a dialog. Shared preferences supply the sample limit, gift entries,
 * user name and level id.
 */
package com.application.bmc.nawanlab.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SampleDetails extends AppCompatActivity {
    // Spinner Class Object(spinner)
    Spinner doc;
    // Database Class Objectt(db)
    Database db;
    // Array-List Of String
    List<String> doccode = new ArrayList<>(), docname = new ArrayList<>(),
            docadd = new ArrayList<>(), docId = new ArrayList<>();
    /**
     * Filled once in onCreate from Calendar, so a screen left open past midnight keeps querying
     * the month it was opened in.
     */
    private int year;
    private int month;
    private int day;
    // Common Variable For All Activity
    SharedPreferences sharedpreferences;
    /**
     * Looked up in onCreate but not read anywhere else in this class.
     */
    LinearLayout samples;
    ListView listView;
    // String for Doctor Id
    String DctId = "";
    // Array List of String(items),(itemsId)
    ArrayList<String> items = new ArrayList<>(), itemsId = new ArrayList<>(), itemsType = new ArrayList<>();
    // Flag To check wether sample is Assigned or Not
    boolean flag = false;
    // Cd Object Of ConnectivityDetector
    ConnectionDetector cd;
    // Boolean variable isInternetPresent
    Boolean isInternetPresent = false;
    // Orders product rows by their third column
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        /* int compare(ArrayList<String> o1, ArrayList<String> o2) is the required
           function for defining your own comparator.
           Here, o1 and o2 will be inner ArrayLists.*/
        @Override
        public int compare(ArrayList<String> o1, ArrayList<String> o2) {
            // Column 2 holds the product name that fillData shows, so every row must have at least
            // three entries.
            String id1 = o1.get(2);
            String id2 = o2.get(2);
            try {
                // Plain case-sensitive String order, not numeric: "10" sorts before "9" and "Zinc"
                // before "amox".
                return id1.compareTo(id2);
            } catch (NumberFormatException e) {
                return id1.compareTo(id2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampledetails);
        // resources to title bar
        setTitle("Sample Details");

        // getting object of Shared preferences
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        samples = findViewById(R.id.samples);
        listView = findViewById(R.id.list);
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, for example March is 2, so every query below adds 1 before
        // passing the month to Database.
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Spinner Id Settings.....
        doc = findViewById(R.id.doc);
        // Database Details Here ........................
        db = new Database(this);
        // fill the doctors to spinner ..
        FillDoctors();

        // Positions map straight into items, itemsId and itemsType, which fillData keeps the same
        // length and order for the sample and gift rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // flag is false while the list shows only the "No sample were assigned" row, so
                // taps on that row do nothing.
                if (flag) {
                    String itemName = items.get(position);
                    String itemId = itemsId.get(position);
                    String itemType = itemsType.get(position);
                    String providedData = "0", balanceData = "0";
                    // A doctor branch: its quantity is read per doctor, keyed by the doctor code
                    // and name at the spinner's current position.
                    if (DctId != "") {
                        db.open();
                        // The doctor code is trimmed and parsed as an int, so codes must be
                        // numeric. An empty result means there is no row yet for this doctor,
                        // item, month and year.
                        String r = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()),
                                docname.get(doc.getSelectedItemPosition()).toString(),
                                Integer.valueOf(itemId), itemName, month + 1, year, itemType);
                        db.close();
                        if (r.equals("")) {
                            db.open();
                            // Creates the missing row so the next tap finds it. The quantity shown
                            // for this tap still comes from the empty result, so it is 0.
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()),
                                    docname.get(doc.getSelectedItemPosition()).toString(),
                                    Integer.valueOf(itemId), itemName, (int) month + 1, year, itemType);
                            db.close();
                        }
                        // Takes the first "~"-separated field as the provided count, with empty
                        // meaning 0. For example r = "3~x" with the default limit of 10 gives
                        // provided 3 and balance 7.
                        int providedQ = Integer.valueOf(r.split("~")[0].toString().equals("") ? "0" : r.split("~")[0].toString());
                        int sampleLimit = sharedpreferences.getInt("sampleLimit", 10);
                        providedData = String.valueOf(providedQ);
                        balanceData = String.valueOf(sampleLimit - providedQ);
                        AlertDialog.Builder alert = new AlertDialog.Builder(SampleDetails.this);
                        alert.setTitle(itemName);
                        alert.setMessage("Sample Provided : " + providedData);
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = alert.create();
                        // Only the Ok button closes the dialog. Touches outside it are ignored.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();


                    } else {
                        db.open();
                        // With no doctor selected, totals come from the item's overall quantity
                        // row. Column 5 is read as provided and column 6 as balance. Both stay "0"
                        // when no row exists.
                        ArrayList<ArrayList<String>> a = db.getSampleQuantity(Integer.valueOf(itemId), itemName, month + 1, year, itemType);
                        db.close();
                        if (a.size() != 0) {
                            providedData = a.get(0).get(5);
                            balanceData = a.get(0).get(6);
                        }
                        AlertDialog.Builder alert = new AlertDialog.Builder(SampleDetails.this);
                        alert.setTitle(itemName);
                        alert.setMessage("Sample Provided : " + providedData + "\n" + "Balance : " + balanceData);
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = alert.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }


                }
            }
        });
    }

    /**
     * The four lists are recreated here, so they always stay index-aligned with the spinner
     * adapter built from docname.
     */
    private void FillDoctors() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        // Index 0 of every list is a placeholder, so spinner position i matches list index i for
        // real doctors starting at 1.
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        db.open();
        List<List<String>> a1 = db.getAllDoctorsOfEmployee();
        db.close();

        for (int i = 0; i < a1.size(); i++) {
            List<String> doctor = a1.get(i);
            // Each doctor row is read as code at 0, name at 1, id at 2 and address at 4. The label
            // shown is "code-name", and that same label is later passed to the database as the
            // doctor name.
            docname.add(doctor.get(0) + "-" + doctor.get(1));
            doccode.add(doctor.get(0));
            docadd.add(doctor.get(4));
            docId.add(doctor.get(2));
        } // End of for loop

        ArrayAdapter<String> AA = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, docname);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(AA);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder. It clears DctId and reloads the list for no
                // doctor, so the click handler switches to the non-doctor branch.
                if (i != 0) {
                    DctId = docId.get(i);
                    fillData(DctId);
                } else {
                    DctId = "";
                    fillData(DctId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    /**
     * Products come back as rows whose column 1 is the id and column 2 the name. They are sorted
     * by name before the parallel lists are filled.
     */
    private void fillData(String DctId) {
        db.open();
        ArrayList<ArrayList<String>> assigned_products = db.getProductsSku(DctId);
        db.close();
        Collections.sort(assigned_products, ComparatorForSampleDetails);
        items = new ArrayList<String>();
        itemsId = new ArrayList<String>();
        itemsType = new ArrayList<>();
        if (assigned_products.size() != 0) {
            flag = true;
            for (int i = 0; i < assigned_products.size(); i++) {
                ArrayList<String> row = assigned_products.get(i);
                items.add(row.get(2));
                itemsId.add(row.get(1));
                // "S" marks a sample row and "G" a gift row. The type goes with the id and name
                // into every quantity query.
                itemsType.add("S");
            }
            // Gifts are stored in preferences as giftArraySize plus indexed giftid_i and
            // giftname_i keys. They are appended after the samples, and only when at least one
            // product is assigned.
            if (sharedpreferences.contains("giftArraySize")) {
                for (int i = 0; i < sharedpreferences.getInt("giftArraySize", 0); i++) {
                    itemsId.add(String.valueOf(sharedpreferences.getInt("giftid_" + i, 0)));
                    items.add(sharedpreferences.getString("giftname_" + i, ""));
                    itemsType.add("G");
                }
            }
            ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(a);
        } else {
            // Only items and itemsId get the placeholder, and flag is false, so the click handler
            // never reads itemsType here.
            flag = false;
            items.add("No sample were assigned");
            itemsId.add("No sample were assigned");
            ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(a);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my3, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every navigation item in the shared menu is hidden on this screen. Only the welcome item
        // and any items not listed here stay visible.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // When a user name is stored, it becomes the title of the welcome item. Both branches keep
        // the menu shown.
        if (sharedpreferences.contains("username")) {
            String names = sharedpreferences.getString("username", null);
            menu.findItem(R.id.welcome).setTitle(names);
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // att1, sampledetails and newdoctors close this screen, menubottom opens the shared bottom
        // sheet, and the other listed ids are consumed without any action.
        switch (item.getItemId()) {
            case R.id.att1:
                finish();
                return true;
            case R.id.savedata:
                return true;
            case R.id.refresh:
                return true;
            case R.id.settings:
                return true;
            case R.id.about:
                return true;
            case R.id.sampledetails:
                finish();
                return true;
            case R.id.logout:
                return true;
            case R.id.unplan:
                return true;
            case R.id.newdoctors:
                finish();
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // for back pressed action
    @Override
    public void onBackPressed() {
        // A level id of "rl6" opens the regular day view, and any other value, including none
        // stored, opens the manager day view. super is not called and finish() is not called, so
        // this activity stays on the back stack.
        String Id = sharedpreferences.getString("lvlid", "");
        if (!Id.equals("rl6")) {
            Intent intent3 = new Intent(this, DayViewActivityManager.class);
            startActivity(intent3);
        } else {
            Intent intent3 = new Intent(this, DayViewActivity.class);
            startActivity(intent3);
        }
    }

    /**
     * Shows a non-cancelable dialog built from the custom error-report layout. Send attaches
     * today's log file and hands it to ExtraClass.sendReport, and Cancel only closes the dialog.
     */
    public void AlertForReport(String error) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_custom_error_report, null);
        new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setView(promptsView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Logs live in a NawanLogs folder under external storage, created on
                            // first use. The file name is "Logs_" followed by the day, month and
                            // four-digit year with no separators, plus ".log".
                            String path = Environment.getExternalStorageDirectory() + "/NawanLogs";
                            File logDirectory = new File(path);
                            if (!logDirectory.exists()) {
                                logDirectory.mkdirs();
                            }
                            DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
                            Date current = new Date();
                            String date = dateFormat.format(current);
                            String fileName = "Logs_" + date + ".log";
                            File logfile = new File(logDirectory.getPath() + File.separator + fileName);
                            // ExtraClass.Log is called when today's file does not exist yet,
                            // before its path is added as the attachment.
                            if (!logfile.exists()) {
                                ExtraClass.Log("");
                            }
                            // set a array-list for attachments
                            List<String> attachments = new ArrayList<>();
                            attachments.add(logfile.getAbsolutePath());
                            ExtraClass.sendReport(
                                    SampleDetails.this,
                                    "Nawan Android Application Log of " + date,
                                    "find the attached log file", attachments);
                        } catch (Exception e) {
                            Toast.makeText(SampleDetails.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    public void stoppingServiceAndLogout(){

    }
}
