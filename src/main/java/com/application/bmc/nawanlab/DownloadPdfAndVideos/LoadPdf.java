/*
 * Runs one download pass in the background as soon as it is constructed, with a non-cancelable
 * progress dialog up until it finishes. It reads the file list first, then fetches each file with
 * its own HTTP client, writes it locally and updates its row; a failed file is skipped. The count
 * is shown as a toast.
 */
package com.application.bmc.nawanlab.DownloadPdfAndVideos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.nawanlab.Activities.ExtraClass;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads every PDFDetails file to getExternalFilesDir(null) under the last segment of its
 * server path (where Frag_PdfReader looks) and records it with status 100.
 */
public class LoadPdf extends AsyncTask<Void, Void, String> {

    Activity activity;
    ProgressDialog dialog;

    /**
     * Must be constructed on the main thread, since it shows a dialog and calls execute; each
     * instance runs only once.
     */
    public LoadPdf(Activity activity) {
        this.activity = activity;
        dialog = ProgressDialog.show(activity, "", "Downloading Files, please wait.", true, false);
        execute();
    }

    /**
     * {IDs, ServerFilePath} of each file to download.
     */
    List<String[]> getFiles(Database db) {
        List<String[]> files = new ArrayList<String[]>();
        for (PdfFilesModel file : db.getPdfFiles()) files.add(new String[]{file.getId(), file.getServerFilePath()});
        return files;
    }

    void updateFile(Database db, String id, String localPath) {
        db.updatePdfFiles(id, localPath, 100);
    }

    @Override
    protected String doInBackground(Void... params) {
        Database db = new Database(activity);
        db.open();
        List<String[]> files = getFiles(db);
        db.close();
        int loaded = 0;
        for (String[] file : files) {
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                // The server path is appended to urlCallForFileLoading and trimmed. Only a 200
                // reply is saved; any other status leaves the row untouched and is not counted.
                HttpResponse response = client.execute(new HttpGet((ExtraClass.urlCallForFileLoading + file[1]).trim()));
                if (response.getStatusLine().getStatusCode() == 200) {
                    // The local name is the text after the last '/', so a/b/c.pdf becomes c.pdf. A
                    // path with no '/' is used whole, because lastIndexOf returns -1.
                    File local = new File(activity.getExternalFilesDir(null), file[1].substring(file[1].lastIndexOf('/') + 1));
                    FileOutputStream output = new FileOutputStream(local);
                    try {
                        response.getEntity().writeTo(output);
                    } finally {
                        output.close();
                    }
                    db.open();
                    updateFile(db, file[0], local.getAbsolutePath());
                    db.close();
                    loaded++;
                }
            } catch (Exception e) {
                // An exception on one file is printed and that file is not counted. For example,
                // three files with one failure report "2 of 3 Files Downloaded".
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
        }
        return loaded + " of " + files.size() + " Files Downloaded";
    }

    @Override
    protected void onPostExecute(String result) {
        dialog.dismiss();
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }
}
