package com.application.bmc.nawanlab.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Shows the call's position (args "Lati", "Longi") for confirmation; on confirm it broadcasts
 * "Updatedetailadmins" with the same four extras, within the app, to the call screen's receiver.
 */
public class MapsActivity extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle("Your Location")
                .setMessage("Latitude: " + args.getDouble("Lati") + "\nLongitude: " + args.getDouble("Longi"))
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("Updatedetailadmins").putExtras(args));
                    }
                })
                .create();
    }
}
