/*
 * Starts as soon as it is constructed. The constructor shows a non-cancellable progress dialog and
 * executes the task. doInBackground reads the employee's queued images, posts each file as
 * image/jpeg, and deletes its queue row when the reply contains ImageSaved. onPostExecute
 * dismisses the dialog and toasts a count. A failed upload is only logged, so its row stays
 * queued.
 */
package com.application.bmc.nawanlab.SyncImages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.SyncImages.beans.SyncImages;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.util.List;

/**
 * Uploads the photos queued in DocImages one by one and removes each one the server saved.
 */
public class SyncImg extends AsyncTask<Void, Void, String> {

    Activity activity;
    ProgressDialog dialog;

    public SyncImg(Activity activity) {
        this.activity = activity;
        // Shown before execute() so it is already visible when the background work begins.
        // AsyncTask.execute requires the constructor to be called on the UI thread.
        dialog = ProgressDialog.show(activity, "", "Syncing Images, please wait.", true, false);
        execute();
    }

    @Override
    protected String doInBackground(Void... params) {
        Database db = new Database(activity);
        db.open();
        List<SyncImages> images = db.getDummyImg(activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE).getString("empid", null));
        db.close();
        int sent = 0;
        for (SyncImages image : images) {
            try {
                File file = new File(image.getImgPath());
                // The URL path carries the row's empid, its isNew flag and only the file's name,
                // not its device path.
                HttpPost post = new HttpPost(ExtraClass.urlCall + "MobileService.svc/UploadImage/" + image.getEmpid() + "/" + image.getIsNew() + "/" + file.getName());
                post.setEntity(new FileEntity(file, "image/jpeg"));
                if (EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()).contains("ImageSaved")) {
                    db.open();
                    db.deleteDummyImg(image.getEmpid(), image.getImgPath(), image.getIsSend());
                    db.close();
                    sent++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, with three images queued and two saved, the toast reads "2 of 3 Images
        // Synced".
        return images.isEmpty() ? "No Images to Sync" : sent + " of " + images.size() + " Images Synced";
    }

    @Override
    protected void onPostExecute(String result) {
        dialog.dismiss();
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }
}
