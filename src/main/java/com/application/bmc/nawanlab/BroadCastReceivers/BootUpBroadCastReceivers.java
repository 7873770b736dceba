/*
 * Starts BmcService after the device finishes booting. On BOOT_COMPLETED it first resets the
 * isServiceStarted flag in shared preferences to false. StartService then reads the flag and,
 * finding it false, starts the service and sets the flag to true. StartService relies on onReceive
 * having loaded settings_ first. Exceptions thrown inside the try are caught and only printed.
 */
package com.application.bmc.nawanlab.BroadCastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.Service.BmcService;

public class BootUpBroadCastReceivers extends BroadcastReceiver {
    SharedPreferences settings_;
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("BmcService Boot  BroadCast From Northwind ");
        // Other broadcast actions reach this receiver without any effect.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            try {
                this.context = context;
                Toast.makeText(context, "Boot  BroadCast From Northwind", Toast.LENGTH_SHORT).show();
                System.out.println("BmcService Boot  BroadCast From try and ExtraClass Service Value ");
                // get the sharedpreferences
                settings_ = MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

                // Clearing the flag before StartService guarantees the service is started after
                // every boot, even if a previous run left the flag set to true.
                settings_.edit().putBoolean("isServiceStarted", false).commit();
                StartService();
            } catch (Exception ex) {
                System.out.println("BmcService Boot  BroadCast From Northwind catch exception : " + ex.getLocalizedMessage());
            }
        }

    }

    /**
     * Needs settings_ to be set already; onReceive assigns it just before this call.
     */
    public void StartService() {
        System.out.println("BmcService Service Started");
        // The flag prevents a second start while it is true; after a boot reset it is always false
        // here.
        if (!settings_.getBoolean("isServiceStarted", false)) {
            System.out.println("BmcService isServiceStarted " + settings_.getBoolean("isServiceStarted", false) + " Service Started");
            MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));

            SharedPreferences.Editor editor = settings_.edit();
            editor.putBoolean("isServiceStarted", true);
            // commit writes synchronously, so the log line below already reads the updated true
            // value.
            editor.commit();

            System.out.println("BmcService After update isServiceStarted " + settings_.getBoolean("isServiceStarted", false) + " Service Started");


        } else {
            System.out.println("BmcService isServiceStarted " + settings_.getBoolean("isServiceStarted", false) + " Service else");
        }
    }
}
