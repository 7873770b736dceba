/*
 * The new-doctor screen reached from the bottom sheet: shows the new doctor form (Frag_NewDoc).
 */
package com.application.bmc.nawanlab.Activities.NewDoctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_NewDoc;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;

public class NewDoctorActivtiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("New Doctor");
        // Adds the form only on a fresh start. After recreation the fragment manager restores the
        // existing form, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, Frag_NewDoc.newInstance("", "")).commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back closes this screen and opens a day view chosen by the saved lvlid. DayViewActivity
        // opens only for "rl6"; DayViewActivityManager opens for any other value, including a
        // missing one read as empty.
        if (!getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getString("lvlid", "").equals("rl6")) {
            startActivity(new Intent(this, DayViewActivityManager.class));
        } else {
            startActivity(new Intent(this, DayViewActivity.class));
        }
    }
}
