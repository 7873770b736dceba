/*
 * Runs a repeating upload loop on its own HandlerThread. onCreate starts the thread and posts the
 * sync Runnable. Each round, sync checks the preference toggle: it stops the service when the
 * toggle is not on, and otherwise calls sendCalls and reposts itself after the configured delay.
 * sendCalls reads the employee's unexecuted calls, posts each one alone to the server, and marks a
 * call Executed in the database when the reply confirms it was saved. While a round runs, a flag
 * in a second preferences file is true.
 */
package com.application.bmc.nawanlab.Service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.google.gson.Gson;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Background sync: while "autoRefreshToggle" is "ON" it uploads the employee's unsent calls
 * every "autoRefreshTimeInterval" ms, the way SavedCalls / SavedCallsManager upload one.
 */
public class BmcService extends Service {

    /**
     * Created in onCreate and quit in onDestroy. Because the handler uses this thread's looper,
     * every sync round, HTTP request and database write runs off the main thread.
     */
    HandlerThread thread;
    Handler handler;

    Runnable sync = new Runnable() {
        @Override
        public void run() {
            SharedPreferences settings = getSharedPreferences(ExtraClass.MyPREFERENCES, MODE_PRIVATE);
            // The toggle is read every round, so turning it off ends the loop at the next round,
            // not at once. A missing value counts as OFF.
            if (!settings.getString("autoRefreshToggle", "OFF").equals("ON")) {
                stopSelf();
                return;
            }
            // Any level other than rl6, including a missing one (default ""), selects the ZSM
            // upload endpoint.
            sendCalls(settings.getString("empid", null), !settings.getString("lvlid", "").equals("rl6"));
            // The interval is stored as text in milliseconds and must parse as a long. The default
            // 600000 is ten minutes.
            handler.postDelayed(this, Long.parseLong(settings.getString("autoRefreshTimeInterval", "600000")));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("BmcService");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(sync);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending next round before the looper stops.
        handler.removeCallbacks(sync);
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void sendCalls(String empid, boolean isManager) {
        SharedPreferences state = getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, MODE_PRIVATE);
        Database db = new Database(this);
        db.open();
        List<CallJsonToSend> calls = db.getOnlyNotExecuteCallsBmcService(empid);
        db.close();
        // The flag is set even when the list is empty. It is cleared after the loop, which is
        // always reached because every per-call exception is caught inside it.
        state.edit().putBoolean("isServiceSendingData", true).commit();
        for (CallJsonToSend call : calls) {
            try {
                // hh is the 12-hour clock, so a morning time and the matching afternoon time give
                // the same digits. The empid is appended after an underscore.
                String name = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime()) + "_" + empid;
                HttpPost post = new HttpPost((ExtraClass.urlCall + "MobileService.svc/" + (isManager ? "UploadCallsDataZSM/" : "UploadCallsData/") + name + ".txt").trim());
                post.setHeader("Content-type", "application/json");
                // Each request carries a one-element JSON array, so one failing call does not hold
                // back the rest.
                post.setEntity(new ByteArrayEntity(new Gson().toJson(Collections.singletonList(call)).getBytes()));
                String reply = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()).trim();
                // the reply is a JSON string literal holding the escaped, URL-encoded result array
                JSONArray jArray = new JSONArray(URLDecoder.decode(reply.substring(1, reply.length() - 1).replace("\\", ""), "UTF-8"));
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    // A call is updated only when a result entry reports success and also carries
                    // exactly the message CallSaved.
                    if (jObject.getBoolean("isExecutedSuccessfully") && jObject.getString("CallResponseMessage").contentEquals("CallSaved")) {
                        call.set_issend("Executed");
                        // The database was closed after the initial read, so it is reopened around
                        // each single update.
                        db.open();
                        db.updateCallWithObject(call, call.getEntryid());
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        state.edit().putBoolean("isServiceSendingData", false).commit();
    }
}
