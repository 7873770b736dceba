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

/**
 * Records a planned or unplanned call; the send button checks GPS, call type, times, date window,
 * duplicate calls and sample or gift stock before it moves on to the map step or the execution
 * alert.
 */
public class Frag_Planned extends Fragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener {

    SharedPreferences sharedpreferences;
    Database db;
    /**
     * Static so the static SelectDateFragment can write the chosen date into it; it holds the date
     * of whichever instance set it last.
     */
    static EditText date1;
    EditText sq1, sq2, sq3, giftQuantity;
    /**
     * Set to true only when the user confirms sending a call with no samples or gifts, and set
     * back to false when any item is chosen.
     */
    public static boolean samples = false;

    Gson gson;
    Type collectionType;
    private Dialog builder;
    Spinner s1, s2, s3, gift, st, et, doc, activityType;
    List<MultiCheck> docArr;
    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> giftid = new ArrayList<String>();
    List<String> giftname = new ArrayList<String>();
    List<String> prodSkuid = new ArrayList<String>();
    List<String> prodSkuname = new ArrayList<String>();
    ArrayList<String> activityName = new ArrayList<String>(), activityId = new ArrayList<String>();
    int vsq1, vsq2, vsq3, gifted;
    int samplequantity1 = 0, samplequantity2 = 0, samplequantity3 = 0, giftquantity = 0;
    int drsamplequantity1 = 0, drsamplequantity2 = 0, drsamplequantity3 = 0, drgiftquantity = 0;
    boolean isplan, drisok, pp1, pp2, pp3, gg1;

    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int CurrentYear = c.get(Calendar.YEAR);
            int CurrentMonth = c.get(Calendar.MONTH);
            int CurrentDay = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, CurrentYear, CurrentMonth, CurrentDay);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        // month is zero-based, as the date picker delivers it
        public void populateSetDate(int year, int month, int day) {
            // Writes M/d/yyyy with no zero padding, e.g. 3/7/2024; the send check parses it back
            // with MM/dd/yyyy and splits it on "/", so the order month/day/year has to stay.
            date1.setText((month + 1) + "/" + day + "/" + year);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calenderdcr) {

            // A planned call keeps its date, so the picker opens only when isplan is false.
            if (isplan == false) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
            }

        } else if (v.getId() == R.id.sendbutton) {
            // preferences
            MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            gson = new Gson();
            // TypeToken keeps the generic List<CallJsonToSend> type, which a plain class literal
            // would lose when Gson reads the list.
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();

            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE );

            // GPS is checked first, so no other check runs and nothing is written until location
            // is on.
            if ( !isGpsEnabled(getActivity()) ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Location Services Not Active");
                builder.setMessage("Please enable Location Services and GPS");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                // Consuming the back key, together with setCancelable(false), leaves OK as the
                // only way out; it opens the location settings and finishes the activity.
                alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                // Dismissing before show is harmless here, because the dialog was only just
                // created and is not yet showing.
                alertDialog.dismiss();
                alertDialog.show();
            }
            else if(activityType.getSelectedItemPosition() == 0)
            {
                Toast.makeText(getActivity(), "Please Select Call Type", Toast.LENGTH_LONG).show();
                return;
            } else if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
                return;
            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
                return;
            } else {
                SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date date = Calendar.getInstance().getTime();
                String todaysdate = myFormat.format(date);
                Date selecteddate = null, todatd = null;
                try {
                    selecteddate = myFormat.parse(date1.getText().toString());
                    todatd = myFormat.parse(todaysdate);
                    int sysdays = 0;
                    // predays is how many days back a call may be dated. A stored 3 becomes -3,
                    // which allows today and the three days before. If it is missing or 0, only
                    // today passes.
                    if (sharedpreferences.contains("predays")) {
                        sysdays = sharedpreferences.getInt("predays", 0);
                        if (sysdays != 0) {
                            sysdays = -sysdays;
                        }
                    }
                    // Both dates are parsed at midnight, so dividing by 86400000 ms turns the gap
                    // into whole days. A selected 03/10 with today 03/12 gives -2.
                    long diff = selecteddate.getTime() / 86400000L - todatd.getTime() / 86400000L;
                    int days = (int) diff;
                    // A date after today (days > 0) is always rejected, whatever predays says.
                    if (days < sysdays || days > 0) {
                        Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // setDate[0] is the month, setDate[1] the day and setDate[2] the year, as
                    // written by populateSetDate. The database calls take them in the order day,
                    // month, year or month, year.
                    String[] setDate = date1.getText().toString().split("/");
                    // With single selection one doctor comes from the doc spinner. Otherwise the
                    // doctors come from docArr.
                    if (ExtraClass.isSingle == true) {
                        if (activityName.get(activityType.getSelectedItemPosition()).equals("Manager Meeting") || activityName.get(activityType.getSelectedItemPosition()).equals("Leave")) {
                            if (activityName.get(activityType.getSelectedItemPosition()).equals("Leave")) {
                                // For Leave with no doctor chosen, the code at spinner position 0
                                // is used for the duplicate check, so one Leave entry per date and
                                // activity is allowed.
                                if (doc.getSelectedItemPosition() == 0) {
                                    db.open();
                                    String res = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(setDate[1]), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                    db.close();
                                    // A non-empty result from checkDoctorForToday means a call
                                    // already exists for this doctor, date and activity.
                                    if (!res.equals("")) {
                                        Toast.makeText(getActivity(), "Call with Selected Activity Has been done for today", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    drisok = true;
                                }
                            } else
                                drisok = true;
                        } else {
                            if (doc.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                return;
                            }
                            //if selected doctor has been done for today or not
                            if (doc.getSelectedItemPosition() != 0) {
                                db.open();
                                String res = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(setDate[1]), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                db.close();
                                if (!res.equals("")) {
                                    Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                drisok = true;
                            }
                        }
                    } else {
                        // An unplanned call with several selectable doctors needs at least one
                        // checked doctor. A planned call skips both the check and the duplicate
                        // test.
                        if (isplan == false && docArr.size() == 0) {
                            Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //if selected doctor has been done for today or not
                        String res = "";
                        if (isplan == false && docArr.size() != 0) {
                            for (int x = 0; x < docArr.size(); x++) {
                                db.open();
                                // Results for all checked doctors are joined, so one existing call
                                // among them blocks the whole send.
                                res += db.checkDoctorForToday(Integer.valueOf(docArr.get(x).getDoccode()), Integer.valueOf(setDate[1]), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                db.close();
                            }
                            if (!res.equals("")) {
                                Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                return;
                            }
                            drisok = true;
                        }
                    }

                    sharedpreferences.getInt("sampleLimit", 10);

                    // An empty quantity field counts as 0. Text that is not a number throws and
                    // ends up in the catch block below.
                    vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
                    // Stock is checked only when a product is chosen and a quantity has been
                    // typed. A typed 0 still counts as typed.
                    if (s1.getSelectedItemPosition() != 0 && (sq1.getText().toString().equals("") == false || vsq1 != 0)) {
                        db.open();
                        String s1avail = db.getQuantity(Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // getQuantity returns fields separated by "~". The first field is the
                        // stock still on hand for that month and year.
                        samplequantity1 = Integer.valueOf(s1avail.split("~")[0].toString());
                        vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
                        // Zero stock is rejected even when the requested quantity is 0.
                        if (samplequantity1 == 0 || samplequantity1 < vsq1) {
                            Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())),
                                prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        // The first time a doctor gets this product in the month, a record is
                        // created. getqtydr stays empty, so the amount already given to the doctor
                        // is read as 0.
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())),
                                    prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                            db.close();
                        }
                        // The first "~" field is what the doctor has already received this month.
                        // It is empty or 0 when there is no record yet.
                        drsamplequantity1 = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        // pp1, pp2, pp3 and gg1 mark which slots passed the stock check. They are
                        // never reset here, so a true value from an earlier send stays.
                        pp1 = true;
                    }
                    vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
                    // Product 2 goes through the same checks as product 1. The variable name
                    // s1avail is reused for it.
                    if (s2.getSelectedItemPosition() != 0 && (sq2.getText().toString().equals("") == false || vsq2 != 0)) {
                        db.open();
                        String s1avail = db.getQuantity(Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        samplequantity2 = Integer.valueOf(s1avail.split("~")[0].toString());
                        vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
                        if (samplequantity2 == 0 || samplequantity2 < vsq2) {
                            Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())),
                                prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())),
                                    prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                            db.close();
                        }
                        drsamplequantity2 = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        pp2 = true;
                    }
                    vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
                    // Product 3 goes through the same checks as product 1.
                    if (s3.getSelectedItemPosition() != 0 && (sq3.getText().toString().equals("") == false || vsq3 != 0)) {
                        db.open();
                        String s1avail = db.getQuantity(Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        samplequantity3 = Integer.valueOf(s1avail.split("~")[0].toString());
                        vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
                        if (samplequantity3 == 0 || samplequantity3 < vsq3) {
                            Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())),
                                prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())),
                                    prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                            db.close();
                        }
                        drsamplequantity3 = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        pp3 = true;
                    }
                    int giftq = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    // Unlike the sample slots, this runs when the gift quantity is empty or
                    // non-zero, so a typed 0 skips the gift stock check.
                    if (gift.getSelectedItemPosition() != 0 && (giftQuantity.getText().toString().equals("") || giftq != 0)) {
                        db.open();
                        // Gifts are looked up with type "G" and samples with "S", in the same
                        // stock tables.
                        String s1avail = db.getQuantity(Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "G");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Gift  : Selected Gift not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        giftquantity = Integer.valueOf(s1avail.split("~")[0].toString());
                        giftq = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                        if (giftquantity == 0 || giftquantity < giftq) {
                            Toast.makeText(getActivity(), "Gift  : Insufficient Gift Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())),
                                giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "G");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())),
                                    giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "G");
                            db.close();
                        }
                        drgiftquantity = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        gg1 = true;
                    }

                    // check if any samples or gift is selected
                    boolean samplesIsEmpty = s1.getSelectedItemPosition() == 0 & s2.getSelectedItemPosition() == 0 & s3.getSelectedItemPosition() == 0 & gift.getSelectedItemPosition() == 0;
                    // With nothing to hand out, the user must confirm before the call goes on.
                    // "No" only closes the dialog, and the form stays as it is.
                    if (samplesIsEmpty) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setTitle("Sample Alert");
                        adb.setMessage("Are you sure you want to execute the call before submitting sample or gifts ? ");
                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Above API 18 the flow moves on to the map fragment. On older
                                // devices the call is checked and sent here directly.
                                if(Build.VERSION.SDK_INT > 18) {
                                    samples = true;
                                	mapsFrag();
                                } else {
                                    fakeCallDetection();
                                    callExecutionAlert();
                                }
                            }
                        });
                        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.show();
                    } else {
                        samples = false;
                        if (Build.VERSION.SDK_INT > 18) {
                            mapsFrag();
                        } else {

                             // Only the quantity of the first chosen slot, in the order product 1,
                             // 2, 3, gift, is passed to the execution alert.
                             if (s1.getSelectedItemPosition() != 0) {
                                  callExecutionAlert(vsq1);
                             } else if (s2.getSelectedItemPosition() != 0) {
                                 callExecutionAlert(vsq2);
                             } else if (s3.getSelectedItemPosition() != 0) {
                                 callExecutionAlert(vsq3);
                             } else if (gift.getSelectedItemPosition() != 0) {
                                 gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                                 callExecutionAlert(gifted);
                             }

                        }


                    }
                } catch (Exception e) {
                    // Any parse, number or index error in the checks above lands here. Stock
                    // records already inserted for earlier slots stay in place.
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // getStackTrace()[2] needs at least three frames, or it throws inside
                            // this handler. StackTrace is logged as the array reference, not as
                            // the frames.
                            ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime())
                                    + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage()
                                    + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                    + "\n, StackTrace : " + e.getStackTrace()
                                    + "\n\n>>> ");
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                            return;
                        }
                    });
                }
            }

        }
    }	
}
