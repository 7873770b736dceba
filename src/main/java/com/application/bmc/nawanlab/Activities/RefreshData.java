package com.application.bmc.nawanlab.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Re-downloads the master data in the app through Splash's own LoadFile, run on a Splash
 * object that only carries the fields LoadFile reads.
 */
public class RefreshData extends AsyncTask<Void, Void, Boolean> {

    Activity activity;
    ProgressDialog dialog;
    // LoadFile keeps the download in the app's files folder, which this unattached Splash takes
    // from the activity.
    Splash splash = new Splash() {
        @Override
        public File getFilesDir() {
            return activity.getFilesDir();
        }
    };

    public RefreshData(Activity activity) {
        this.activity = activity;
        splash.settings = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        splash.lvlid = splash.settings.getString("lvlid", "");
        splash.db = new Database(activity);
        dialog = ProgressDialog.show(activity, "", "Refreshing Data, please wait.", true, false);
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String lastUpdate = splash.settings.getString("historyOfUpdateFull", "");
        try {
            splash.LoadFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LoadFile stamps historyOfUpdateFull only when the whole download went through
        return !lastUpdate.equals(splash.settings.getString("historyOfUpdateFull", ""));
    }

    @Override
    protected void onPostExecute(Boolean isRefreshed) {
        dialog.dismiss();
        Toast.makeText(activity, isRefreshed ? "Data Refreshed Successfully" : "Data Refresh Failed, please try again", Toast.LENGTH_LONG).show();
    }
}
