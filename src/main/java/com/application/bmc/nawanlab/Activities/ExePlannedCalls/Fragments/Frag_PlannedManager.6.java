package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_PlannedManager extends android.support.v4.app.Fragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener{

    private Dialog builder;
    EditText sq1, sq2, sq3, sq4;
    EditText giftQuantity;
    /**
     * The field is static so that the static SelectDateFragment can write into it. It therefore
     * holds the view of the most recently created fragment.
     */
    static EditText date1;
    Spinner activityType;
    Spinner s1, s2, s3, s4, doc, gift, st, et;
    List<MultiCheck> docArr;

    SharedPreferences sharedpreferences;
    Database db;
    Gson gson;
    Type collectionType;
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    ArrayList<String> activityName = new ArrayList<>();
    ArrayList<String> activityId = new ArrayList<>();

    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int samplequantity4 = 0;
    int giftquantity = 0;
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    int drsamplequantity4 = 0;
    int drgiftquantity = 0;
    public static boolean samples = false;
    int vsq1, vsq2, vsq3, vsq4, vgq2;
    boolean pp1, pp2, pp3, pp4, gg1, drisok;
    boolean isplan = false;
    int gifted = 0;

    /**
     * Date picker dialog that opens on today's date and writes the chosen date into date1.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        // month is zero-based, as delivered by the date picker
        public void populateSetDate(int year, int month, int day) {
            // Writes the date as M/d/yyyy without zero padding. For example, 5 March 2024 becomes
            // "3/5/2024". The lenient "MM/dd/yyyy" parse in onClick accepts this form.
            date1.setText((month + 1) + "/" + day + "/" + year);
        }
    }

    // Send button: checks GPS, call type, times, date range, doctor visit history and
    // sample/gift stock, then confirms or runs the call.
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.calenderdcr) {
            // The date can only be changed for calls that are not planned. Planned calls keep the
            // date that is already in the field.
            if (!isplan) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
            }
        } else if (view.getId() == (R.id.sendbutton)) {
            // The preferences are fetched here but the result is not kept. The checks below use
            // the sharedpreferences field.
            MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
            gson = new Gson();
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();
            LocationManager locMan = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!isGpsEnabled(getActivity())) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(

                        getActivity());

                // Setting Dialog Title
                alertDialog.setTitle("Location Services Not Active");

                alertDialog.setMessage("Please enable Location Services and GPS");

                alertDialog.setPositiveButton("OK",

                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                getActivity().finish();

                            }
                        });

                Dialog al1 = alertDialog.create();
                al1.setCanceledOnTouchOutside(false);
                // The dialog cannot be cancelled, and the back key is consumed, so the only way
                // out is "OK". That button opens the location settings and finishes the host
                // activity.
                al1.setCancelable(false);
                al1.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            return true;
                        return false;
                    }
                });
                // Calling dismiss before show has no effect on a dialog that is not yet showing.
                al1.dismiss();

                // Showing Alert Message
                al1.show();
            } else if (!isplan && activityType.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please Select Call Type", Toast.LENGTH_LONG).show();
            } else if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
            } else {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                    // The field text is parsed with the same pattern that populateSetDate writes,
                    // month/day/year. Text that does not parse throws, and the catch block below
                    // handles it.
                    Date date11 = sdf.parse(date1.getText().toString());
                    int difference2 = 0;

                    Date date2 = sdf.parse(currentDateandTime);

                    if (sharedpreferences.contains("predays")) {
                        difference2 = sharedpreferences.getInt("predays", 0);
                        // predays is kept as a positive count of days, but the lower bound needs
                        // it as a negative offset from today, so the sign is flipped here.
                        if (difference2 != 0)
                            difference2 = -difference2;

                    }
                    // Dates are reduced to whole days since the epoch before subtracting, so the
                    // result is a day count, not milliseconds. Example: a call date three days
                    // before today gives difference = -3. Both dates were parsed from the same
                    // "MM/dd/yyyy" format, so the time of day is already dropped before the
                    // division.
                    int difference = (int) (date11.getTime() / (1000 * 60 * 60 * 24))
                            - (int) (date2.getTime() / (1000 * 60 * 60 * 24));

                    // The call date must fall in the window [difference2, 0]: never in the future,
                    // and no further back than the "predays" setting allows. With predays = 5 the
                    // window is -5..0. Without a "predays" entry, or with 0, only today passes.
                    if (difference >= difference2 && difference <= 0) {
                        String date = date1.getText().toString();
                        // dd holds the date field split as month, day, year. dd[0] is the month,
                        // dd[1] the day and dd[2] the year, and the database calls below pass them
                        // in that order.
                        String dd[] = date.split("/");

                        // In single mode only one doctor spinner is checked. Otherwise the list of
                        // doctors in docArr is checked, and each one must be free of a call on
                        // this date for the selected activity.
                        if(ExtraClass.isSingle){
                            if (activityName.get(activityType.getSelectedItemPosition()).equals("Manager Meeting")||
                                    activityName.get(activityType.getSelectedItemPosition()).equals("Leave") ) {
                                if (activityName.get(activityType.getSelectedItemPosition()).equals("Leave")) {
                                    // For "Leave" the check runs only while the doctor spinner is
                                    // still on its first entry. The lookup then uses the code at
                                    // position 0 of doccode. If any other doctor is selected,
                                    // drisok is left as it was and the flow continues.
                                    if (doc.getSelectedItemPosition() == 0) {
                                        db.open();
                                        String bb = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(dd[1]), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                        db.close();
                                        // checkDoctorForToday returns an empty string when no
                                        // matching call exists. Any other value means a call is
                                        // already recorded, so the send is stopped.
                                        if (!bb.equals("")) {
                                            Toast.makeText(getActivity(), "Call with Selected Activity Has been done for today", Toast.LENGTH_LONG).show();
                                            return;
                                        } else {
                                            drisok = true;
                                        }
                                    }
                                } else {
                                    drisok = true;
                                }
                            } else {

                                // Activities other than "Manager Meeting" and "Leave" require a
                                // real doctor. Position 0 is the spinner's placeholder entry.
                                if (doc.getSelectedItemPosition() != 0) {
                                    db.open();

                                    String bb = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(dd[1]), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));

                                    db.close();
                                    if (!bb.equals("")) {
                                        Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        drisok = true;
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }else{

                            // When isplan is true and docArr is empty, neither branch runs. No
                            // visit check is made and drisok keeps its earlier value.
                            if (!isplan && docArr.size() == 0) {
                                Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                return;

                            } else if (!isplan && docArr.size() != 0) {
                                // The results for all doctors are joined into one string, so a
                                // single prior call for any selected doctor stops the whole send.
                                // The message does not name which doctor it was.
                                String bbs = "";
                                for (int i = 0; i < docArr.size(); i++) {
                                    db.open();

                                    String bb = db.checkDoctorForToday(Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(dd[1]), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                    bbs += bb;
                                    db.close();

                                }
                                if (!bbs.equals("")) {
                                    Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    drisok = true;
                                }


                            }
                        }



                        // The sample limit read here is not stored or used anywhere below.
                        sharedpreferences.getInt("sampleLimit", 10);
                        String num1 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
                        vsq1 = Integer.valueOf(num1);

                        // A sample row is checked only when a product is chosen and a quantity was
                        // typed. An empty field counts as 0 but still skips the row, because both
                        // parts of the condition then fail.
                        if (this.s1.getSelectedItemPosition() != 0 && (!sq1.getText().toString().equals("") || vsq1 != 0)) {
                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            int num = 0;
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;

                            } else {
                                // getQuantity returns a "~"-separated string whose first field is
                                // the stock on hand for that month and year. For example, "12~..."
                                // gives a stock of 12.
                                num = Integer.valueOf(quantity.split("~")[0].toString());

                                samplequantity1 = num;
                                num1 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
                                int drp1 = Integer.valueOf(num1);

                                // A stock of zero is refused even when the requested quantity is
                                // 0, so a chosen product with nothing issued always stops the
                                // send.
                                if (num == 0 || num < drp1) {
                                    Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    // The per-doctor lookup uses the single doctor spinner even
                                    // when doctors were chosen through docArr.
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");

                                    db.close();
                                    // If no per-doctor row exists for this product, month and
                                    // year, one is inserted. The string fetched before the insert
                                    // is still empty, so drsamplequantity1 comes out as 0 for the
                                    // first visit.
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    // An empty first field is read as 0, so a new or blank
                                    // per-doctor record yields 0 rather than a parse error.
                                    num1 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity1 = Integer.valueOf(num1);
                                    pp1 = true;

                                }

                            }
                        }
                        String num2 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
                        vsq2 = Integer.valueOf(num2);
                        // num is shared by the sample 2 to 4 and gift blocks, and each block
                        // overwrites it with its own stock value.
                        int num = 0;

                        if (this.s2.getSelectedItemPosition() != 0 && (!sq2.getText().toString().equals("") || vsq2 != 0)) {
                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;

                            } else {
                                num = Integer.valueOf(quantity.split("~")[0].toString());
                                samplequantity2 = num;
                                num2 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
                                int drp2 = Integer.valueOf(num2);
                                if (num == 0 || num < drp2) {
                                    Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num2 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity2 = Integer.valueOf(num2);
                                    pp2 = true;

                                }

                            }
                        }
                        String num3 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
                        vsq3 = Integer.valueOf(num3);

                        if (this.s3.getSelectedItemPosition() != 0 && (!sq3.getText().toString().equals("") || vsq3 != 0)) {

                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                num = Integer.valueOf(quantity.split("~")[0].toString());
                                samplequantity3 = num;
                                num3 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
                                int drp2 = Integer.valueOf(num3);
                                if (num == 0 || num < drp2) {
                                    Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                    db.close();

                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num3 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity3 = Integer.valueOf(num3);
                                    pp3 = true;

                                }
                            }
                        }
                        String num4 = sq4.getText().toString().equals("") ? "0" : sq4.getText().toString();
                        vsq4 = Integer.valueOf(num4);

                        if (this.s4.getSelectedItemPosition() != 0 && (!sq4.getText().toString().equals("") || vsq4 != 0)) {

                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s4.getSelectedItemPosition())), prodSkuname.get(s4.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 4 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;
                            } else {

                                num = Integer.valueOf(quantity.split("~")[0].toString());
                                samplequantity4 = num;
                                num4 = sq4.getText().toString().equals("") ? "0" : sq4.getText().toString();
                                int drp2 = Integer.valueOf(num4);
                                if (num == 0 || num < drp2) {
                                    Toast.makeText(getActivity(), "Product 4 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s4.getSelectedItemPosition())), prodSkuname.get(s4.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s4.getSelectedItemPosition())), prodSkuname.get(s4.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num4 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity4 = Integer.valueOf(num4);
                                    pp4 = true;

                                }
                            }
                        }
                        String gq = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
                        vgq2 = Integer.valueOf(gq);
                        // Unlike the sample rows, this block runs when the gift quantity field is
                        // empty or non-zero. It is skipped only when the user typed an explicit 0.
                        if (gift.getSelectedItemPosition() != 0 && (giftQuantity.getText().toString().equals("") || vgq2 != 0)) {

                            db.open();
                            String giftt = db.getQuantity(Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "G");
                            db.close();

                            if (giftt.equals("")) {
                                Toast.makeText(getActivity(), "Gift  : Selected Gift not issued", Toast.LENGTH_LONG).show();
                                return;

                            } else {
                                // Gift stock uses the same "~" format as samples, with record type
                                // "G" in place of "S".
                                num = Integer.valueOf(giftt.split("~")[0].toString());
                                giftquantity = num;
                                gq = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
                                int gq1 = Integer.valueOf(gq);

                                if (num == 0 || num < gq1) {
                                    Toast.makeText(getActivity(), "Gift  : Insufficient Gift Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "G");
                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "G");
                                        db.close();
                                    }
                                    gq = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drgiftquantity = Integer.valueOf(gq);
                                    gg1 = true;

                                }

                            }
                        }
                        boolean check = false;
                        // A non-short-circuit & is used, so every spinner is read, but the result
                        // is the same as &&. check is true only when no sample product and no gift
                        // is selected.
                        if (this.s1.getSelectedItemPosition() == 0 & s2.getSelectedItemPosition() == 0 & s3.getSelectedItemPosition() == 0 & s4.getSelectedItemPosition() == 0 & gift.getSelectedItemPosition() == 0) {
                            check = true;
                        }
                        // When there are no samples or gifts, the user must confirm before going
                        // on. samples is set to true only on the "Yes" path, and only above API
                        // 18.
                        if (check) {
                            new AlertDialog.Builder(getActivity()).setTitle("Sample Alert")
                                    .setMessage("Are you sure you want to execute the call before submitting sample or gifts ? ")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Above API 18 the flow always goes to mapsFrag. At
                                            // API 18 and below it goes to callExecutionAlert
                                            // instead.
                                            if (Build.VERSION.SDK_INT > 18) {
                                                samples=true;
                                                mapsFrag();
                                            }else{
                                                callExecutionAlert();
                                            }

                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                        } else {
                            // samples is a static field, so it is shared by every instance of this
                            // fragment. It is reset here so that a value left over from an earlier
                            // send is not reused.
                            samples = false;
                            if (Build.VERSION.SDK_INT > 18) {
                                mapsFrag();
                            }else {
                                // Below API 19 only the first selected row's quantity is passed
                                // on: sample 1, then 2, 3, 4, then the gift.
                                if (s1.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq1);
                                } else if (s2.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq2);
                                } else if (s3.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq3);
                                } else if (s4.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq4);
                                } else if (gift.getSelectedItemPosition() != 0) {
                                    gq = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
                                    gifted = Integer.valueOf(gq);
                                    callExecutionAlert(gifted);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();

                    }
                } catch (
                        final Exception e)

                {
                    e.printStackTrace();
                    // The exception is logged on the UI thread, and the user is offered a way to
                    // report it. The line number is taken from the third stack frame, which
                    // assumes the trace has at least three frames.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The log timestamp uses the same month-first order as the call date,
                            // with the time added.
                            String currentDateandTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                            ExtraClass.Log(" <<<DateTime : " + currentDateandTime + "\n" +
                                    ", Screen : Frag_PlannedManager\n" +
                                    ", Error : " + e.getMessage() + "\n" +
                                    ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n" +
                                    ", StackTrace : " + e.getStackTrace() + "\n\n>>> ");
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }


            }
        }
    }

}
