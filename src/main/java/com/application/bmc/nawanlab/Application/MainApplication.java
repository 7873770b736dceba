/*
 * Keeps the application context for code that has no context of its own. When the process starts,
 * before any screen runs, it also passes the saved BaseUrl, or null if none is saved, to
 * ExtraClass.
 */
package com.application.bmc.nawanlab.Application;

import android.app.Application;
import android.content.Context;

import com.application.bmc.nawanlab.Activities.ExtraClass;

public class MainApplication extends Application {

    public static String MyPREFERENCESappsetForICI_BmcService = "appsetForICI_BmcService";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ExtraClass.setBaseUrl(getSharedPreferences(MyPREFERENCESappsetForICI_BmcService, MODE_PRIVATE).getString("BaseUrl", null));
    }

    public static Context getAppContext() {
        return context;
    }
}
