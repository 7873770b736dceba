/*
 * Shows the details of one SPO chosen from a spinner. onCreate binds the views and opens the local
 * Database. FillSpoDetails then reads all SPO records, puts a "Select SPO" placeholder at index 0
 * and hands the list to the spinner, and choosing an entry copies its fields into the detail
 * panel. The options menu hides most items, and only a few close the screen or open the bottom
 * sheet. Pressing back opens a day view chosen by the stored level id.
 */
package com.application.bmc.nawanlab.Activities.SpoDetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.DayView.Dv_Model;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Models.SpoDetailData;
import com.application.bmc.nawanlab.R;

import java.util.ArrayList;
import java.util.List;

public class SpoDetailsActivity extends AppCompatActivity {
    TextView phoneNumber;
    TextView spoName;
    TextView emailAdd;
    TextView spoDesignation;
    TextView spoterr;
    TextView spocity;
    TextView spogender;
    RecyclerView list;
    SpoDetailAdapter adapter;
    ArrayList<SpoDetailData> data;
    LinearLayout mainLayout;
    /**
     * Field initialisers run before onCreate, so these lists exist even before FillSpoDetails
     * replaces some of them.
     */
    public ArrayList<Dv_Model> CustomListViewValuesArr = new ArrayList<Dv_Model>();
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docType = new ArrayList<String>();
    TextView noSpo;
    LinearLayout kcimainView;
    Database db;
    SharedPreferences sharedpreferences;
    Spinner docList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo_details);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        db = new Database(this);
        // Read again in onBackPressed, where the lvlid entry chooses which day view to open.
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        noSpo = (TextView) findViewById(R.id.noSpo);
        docList = (Spinner) findViewById(R.id.docList);
        phoneNumber = (TextView) findViewById(R.id.phoneNumber);
        spoName = (TextView) findViewById(R.id.spoName);
        emailAdd = (TextView) findViewById(R.id.emailAdd);
        spoDesignation = (TextView) findViewById(R.id.spoDesignation);
        spoterr = (TextView) findViewById(R.id.spoterr);
        spocity = (TextView) findViewById(R.id.spocity);
        spogender = (TextView) findViewById(R.id.spogender);
        kcimainView = (LinearLayout) findViewById(R.id.kcimainView);
        // Must run after the view lookups above, because the selection listener writes into those
        // fields.
        FillSpoDetails();
    }

    private void FillSpoDetails() {
        docname = new ArrayList<String>();
        doccode = new ArrayList<String>();
        docadd = new ArrayList<String>();
        docId = new ArrayList<String>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "Select Doctor");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");
        // The database is open only around the single query and closed right after, so the
        // listener later works from the in-memory list.
        db.open();
        data = new ArrayList<SpoDetailData>();
        // Replaces the empty list created just above; getSpoDetails is called with an empty string
        // argument.
        data = db.getSpoDetails("");
        db.close();
        // The placeholder has only a name set. It moves every real record to index 1 onwards, so
        // spinner positions stay equal to list indexes.
        SpoDetailData detailData = new SpoDetailData();
        detailData.setName("Select SPO");
        data.add(0, detailData);
        // ArrayAdapter shows each SpoDetailData through its toString, so the spinner text depends
        // on that model method.
        ArrayAdapter<SpoDetailData> dataAdapter = new ArrayAdapter<SpoDetailData>(this, R.layout.spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        docList.setPrompt("Select Doctor");
        docList.setAdapter(dataAdapter);
        docList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is the placeholder, which hides the detail panel and shows the noSpo
                // message. Any other position reads the record at the same index, so position 2
                // shows the second record returned by the database.
                if (position != 0) {
                    kcimainView.setVisibility(View.VISIBLE);
                    noSpo.setVisibility(View.GONE);
                    phoneNumber.setText(data.get(position).getPhoneNumber());
                    spoName.setText(data.get(position).getName());
                    emailAdd.setText(data.get(position).getEmail());
                    spoDesignation.setText(data.get(position).getDesignation());
                    spoterr.setText(data.get(position).getTerritory());
                    spocity.setText(data.get(position).getCity());
                    spogender.setText(data.get(position).getGender());

                } else {
                    kcimainView.setVisibility(View.GONE);
                    noSpo.setVisibility(View.VISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides all of these items, leaving visible only the menu entries not named here.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.settings).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // The stored username is fetched but not used for any menu choice.
        if (sharedpreferences.contains("username")) {
            sharedpreferences.getString("username", null);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // att1, newdoctors and sampledetails close the screen, and menubottom opens the shared
        // bottom sheet. The other listed ids are consumed with no action, and unknown ids go to
        // the default handling.
        switch (item.getItemId()) {
            case R.id.att1:
                this.finish();
                return true;
            case R.id.newdoctors:
                this.finish();
                return true;
            case R.id.menubottom:
                ExtraClass.BottomSheet(SpoDetailsActivity.this);
                return true;
            case R.id.sampledetails:
                this.finish();
                return true;
            case R.id.refresh:
                return true;
            case R.id.savedata:
                return true;
            case R.id.settings:
                return true;
            case R.id.about:
                return true;
            case R.id.logout:
                return true;
            case R.id.unplan:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then a day view is started. Any lvlid other than
        // "rl6", including a missing one read as "", opens the manager day view, while "rl6" opens
        // DayViewActivity.
        super.onBackPressed();
        if (!sharedpreferences.getString("lvlid", "").equals("rl6")) {
            startActivity(new Intent(this, DayViewActivityManager.class));
        } else {
            startActivity(new Intent(this, DayViewActivity.class));
        }
    }
}
