/*
 * Shows a no-title settings dialog where the user turns background auto-refresh on or off and sets
 * its interval in minutes. Both values are strings in the shared preferences file named by
 * ExtraClass.MyPREFERENCES: "autoRefreshToggle" holds "ON" or "OFF", and "autoRefreshTimeInterval"
 * holds milliseconds. onCreateView reads both to fill the switch and the text box. Flipping the
 * switch saves the flag at once and starts or stops BmcService. The interval is saved only from
 * the confirmation alert that the Save button opens. The back key, outside touches and cancel are
 * all blocked, so the close icon is the only way to dismiss the dialog.
 */
package com.application.bmc.nawanlab.Fragments;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.R;
import com.application.bmc.nawanlab.Service.BmcService;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class Frag_Settings extends DialogFragment implements View.OnClickListener {

  View rootView;
     /**
      * Static, and assigned in onCreateView, which runs before onResume reads widthPixels from it;
      * it holds the metrics of the most recently created instance.
      */
     public static DisplayMetrics metrics;

    ImageView closebtn;

    AlertDialog HierarchyDialog;
    SearchableSpinner hierarchyLvl1,hierarchyLvl2,hierarchyLvl3,hierarchyLvl4,hierarchyLvl5,hierarchyLvl6;
  /**
   * newInstance stores the option here on the instance it is called on; the new fragment gets the
   * option only through its arguments.
   */
  int layoutSettingView=0;
    Button setting_Save;
    Switch autoRefreshToggle;
    EditText txtTime;
    Database db;
    SharedPreferences sharedpreferences;

    boolean clearData=false;
    boolean clearData2=false;
    boolean clearData3= false;
    boolean clearData4= false;


    /**
     * Builds a fresh fragment whose arguments carry selectedOption under the key "num"; no code in
     * this class reads that key back.
     */
    Frag_Settings newInstance(int selectedOption) {
        layoutSettingView=selectedOption;
        Frag_Settings frag = new Frag_Settings();
        Bundle args = new Bundle();
        args.putInt("num", selectedOption);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           }

    @Override
    public void onResume() {
        super.onResume();
        int scrwidth = metrics.widthPixels ;
        Window window = getDialog().getWindow();
        // Sizes the window to its content on every resume, so it wraps the inflated layout again
        // after the dialog is shown or restored.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added, so this runs here, before
        // onCreateView inflates the layout.
        dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Swallow the back key so the dialog can only be closed with its own button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both its down and up events; every
                // other key returns false and is handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_settings, container, false);
        db = new Database(getActivity());
        metrics = getResources().getDisplayMetrics();
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        getDialog().getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);

        autoRefreshToggle   =(Switch) rootView.findViewById(R.id.autoRefreshToggle);
        txtTime = (EditText) rootView.findViewById(R.id.txtTime);


        // A missing key defaults to "OFF" and leaves the switch unchecked; any stored value other
        // than "OFF" checks it.
        if(sharedpreferences.getString("autoRefreshToggle","OFF").equals("OFF")){
            autoRefreshToggle.setChecked(false);

        }
        else {
            autoRefreshToggle.setChecked(true);

        }
        // The stored value is in milliseconds, and integer division turns it into whole minutes:
        // the default 600000 shows 10, 900000 shows 15, and 90000 is cut down to 1.
        int val = Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000)))/60000;
        txtTime.setText(String.valueOf(val));
        // The listener is attached after setChecked, so filling the switch from preferences does
        // not fire it and does not start or stop the service.
        autoRefreshToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (autoRefreshToggle.isChecked()){
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("autoRefreshToggle","ON");
                    // commit writes synchronously, so the flag is already saved before the service
                    // is started or stopped.
                    editor.commit();
                    // The service is started through the application context rather than through
                    // the fragment's activity.
                    MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));
                }
                else{
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("autoRefreshToggle","OFF");
                    editor.commit();
                    MainApplication.getAppContext().stopService(new Intent(MainApplication.getAppContext(), BmcService.class));

                }
            }
        });



        setting_Save=(Button)rootView.findViewById(R.id.setting_Save);




        setting_Save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only building and showing the confirmation alert happens inside this try; the
                // actual save runs later, in that alert's Save callback.
                try {

                    showDialog("Are you sure you want to save these settings ?");

                } catch (Exception e) {
                    Toast.makeText(getActivity(),"Error setting refresh time",Toast.LENGTH_SHORT).show();
                }
            }
        });

        closebtn= (ImageView) rootView.findViewById(R.id.closebtn);
        closebtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancellation is disabled, so this is the only path that closes the settings
                // dialog.
                getDialog().dismiss();
            }
        });
        return rootView;
    }
    public void alert(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a confirmation alert showing msg. Save checks the minutes in txtTime and stores them
     * as milliseconds. Cancel closes only the alert, leaving the settings dialog open and the text
     * unchanged.
     */
    void showDialog(String msg) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setTitle("Settings");
        builder.setMessage(msg);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try{
                    // Empty input saves nothing; the box is reset to the stored interval in
                    // minutes and a toast explains why.
                    if(!txtTime.getText().toString().equals("")) {
                        // The minimum is 10 minutes, so "9" is rejected and "10" is accepted.
                        // Non-numeric text makes parseInt throw, and the catch below shows a
                        // message, so nothing is saved.
                        if (Integer.parseInt(txtTime.getText().toString()) < 10){
                            Toast.makeText(getActivity(), "Not allowed less than 10 minutes", Toast.LENGTH_SHORT).show();
                        }else if (Integer.parseInt(txtTime.getText().toString()) > Integer.MAX_VALUE / 60000){
                            Toast.makeText(getActivity(), "Refresh time is too large", Toast.LENGTH_SHORT).show();
                        }else {
                            // Minutes become milliseconds, for example 15 becomes 900000. This is
                            // int arithmetic: 35791 minutes is the largest that fits, and larger
                            // values are rejected above.
                            int val = Integer.parseInt(txtTime.getText().toString()) * 60000;

                            SharedPreferences.Editor editor = sharedpreferences.edit();

                            editor.putString("autoRefreshTimeInterval", String.valueOf(val));
                            editor.commit();
                            Toast.makeText(getActivity(), "Settings Saved Successfully ", Toast.LENGTH_SHORT).show();
                            dialogInterface.dismiss();
                        }
                    }else {
                        int val = Integer.parseInt(sharedpreferences.getString("autoRefreshTimeInterval", String.valueOf(600000)))/60000;
                        txtTime.setText(String.valueOf(val));
                        Toast.makeText(getActivity(), "Refresh time can not be empty", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), "Error setting refresh time", Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes only the confirmation alert; the settings dialog behind it stays open.
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Required by View.OnClickListener; this class never registers the fragment itself as a
     * listener, since every button uses its own anonymous listener.
     */
    @Override
    public void onClick(View view) {
    }

}
