package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.LastVisitAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Models.ComplainNameDetails;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener{

    RecyclerView recyclerView;
    TextView emptyview;
    EditText ter,add,giftQuantity;
    Spinner doc, st, et, reason, purpose, gift, spinCallRemarks;
    Database db;
    String DctId="";
    String purposId="";
    ArrayList<String> purposeItems = new ArrayList<String>();
    ArrayList<String> purposeId = new ArrayList<String>();
    List<String> stet= new ArrayList<String>();
    List<String> stet1= new ArrayList<String>();
    List<String> doccode = new ArrayList<String>(), docname = new ArrayList<String>(), docadd = new ArrayList<String>(),
            docId = new ArrayList<String>(), docType = new ArrayList<String>(), reasonName = new ArrayList<String>(),
            reasonCode = new ArrayList<String>(), giftid = new ArrayList<String>(), giftname = new ArrayList<String>(),
            giftfullname = new ArrayList<String>(), callRemarks = new ArrayList<String>(), callRemarksId = new ArrayList<String>();
    List<LastVisitModel> lastDocVisit;
    boolean isplan;
    String remarkId;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;
    SharedPreferences sharedpreferences;
    boolean isActivityType, startime, endime;
    int starttime, endtime;

    /**
     * Fills the doctor spinner from the doctors returned for the two given ids. All the doctor
     * lists are index-aligned with the spinner, and position 0 is the "Select Doctor" placeholder.
     */
    private void FillDoctors(String dctid, String dctId){  

        docname= new ArrayList<String>();  
        doccode= new ArrayList<String>();
        docadd= new ArrayList<String>();
        docId= new ArrayList<String>();

        docname.add(0, "Select Doctor");  
        doccode.add(0, "0");  
        docadd.add(0, "Select Doctor");

        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        List<List<String>> lstDoctor=db.getAllDoctorsOfEmployeeByEmpId(dctid, dctId);
        db.close();
        for(int i=0; i<lstDoctor.size();i++){
            List<String> item = lstDoctor.get(i);
            // The row columns used here are 0 = code, 1 = name, 2 = id, 3 = address and 4 = type.
            // The other FillDoctors reads address and type from columns 4 and 5.
            docname.add(item.get(0)+"-"+item.get(1));
            doccode.add(item.get(0));//code
            docadd.add(item.get(3));//address

            docId.add(item.get(2));
            docType.add(item.get(4));

        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,docname);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(arrayadapter);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,long arg3) {

                // Past visits are looked up only for a real doctor; spaces are stripped from the
                // code before the lookup.
                if (pos != 0) {

                    db.open();
                    lastDocVisit = db.getDocLastVisits(doccode.get(pos).replaceAll(" ",""));
                    db.close();
                    LastVisitAdapter docLastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                    recyclerView.setAdapter(docLastVisitAdapter);
                    if(lastDocVisit.isEmpty()){
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }
                }

                if(pos!= 0)
                {
                    DctId=docId.get(pos);
                    ter.setText(docType.get(pos));
                    add.setText(docadd.get(pos));

                    // The product list is refilled only when not in plan mode, including when the
                    // selection goes back to the placeholder.
                    if(!isplan)
                        FillProduct();
                }
                else
                {
                    DctId="";
                    ter.setText("");
                    add.setText("");
                    if(!isplan)
                        FillProduct();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }


    /**
     * Builds the start list (stet) and end list (stet1) so each spinner position is the same clock
     * time in both lists, letting the listeners compare positions instead of times.
     */
    private void FillStEt() {


        stet= new ArrayList<String>();


        stet= new ArrayList<String>();
        // quarter-hour slots from 8:00 to 23:45
        for (int i = 0; i < 17; i++) {
            if(i==0)
                stet.add(0, "Select Time");
            else {
                // Hours are not zero padded and the zero minute is written as "00", so the entries
                // read "8:00:00", "8:15:00", "8:30:00", "8:45:00", "9:00:00" and so on.
                for (int j = 0; j <4; j++) {
                    if(j==0)
                        stet.add((7 + i) + ":" + "00:00");
                    else
                        stet.add((7 + i) + ":" + (j*15) + ":00");
                }
            }
        }
        stet1= new ArrayList<String>();
        // Runs one step further than the start list so the end list gets one extra slot past the
        // last quarter hour.
        for (int i = 0; i <= 17; i++) {
            if(i==0)
                stet1.add(0, "Select Time");
            else {
                if(i == 17){
                    // By now stet1 already holds 65 entries (1 placeholder + 16 × 4 slots), so
                    // inserting at index 65 appends "23:59:00" as position 65.
                    stet1.add(65, "23:59:00");
                } else {
                    for (int j = 0; j <4; j++) {
                        if(j==0)
                            stet1.add((7 + i) + ":" + "00:00");
                        else
                            stet1.add((7 + i) + ":" + (j*15) + ":00");
                    }
                }
            }
        }
        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,stet)  ;
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> arrayadapter1 = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,stet1)  ;
        arrayadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // startime and endime gate the listeners: a listener clears the other's flag before
        // calling setSelection, so the callback from that programmatic change is ignored once and
        // the two spinners do not keep resetting each other.
        starttime=0;endtime=0; startime=true; endime=true;
        st.setPrompt("Select Start Time");
        st.setAdapter(arrayadapter);
        et.setPrompt("Select End Time");
        et.setAdapter(arrayadapter1);
        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                // Times are linked only when isActivityType is set; otherwise selections are left
                // as they are and starttime and endtime are not updated.
                if(isActivityType) {
                    if (startime) {
                        starttime = pos;
                        if (!isplan) {
                            // Picking a real start time moves the end spinner to the next slot,
                            // for example start position 4 ("8:45:00") sets end position 5
                            // ("9:00:00"). stet1 has one more entry than stet, so starttime + 1 is
                            // always a valid end position.
                            if (starttime != 0) {
                                endime = false;
                                if (stet.size() == starttime + 1) {
                                    endtime = starttime + 1;
                                } else {
                                    endtime = starttime + 1;
                                }
                                et.setSelection(endtime);
                            } else {
                                endime = false;
                                endtime = 0;
                                et.setSelection(endtime);
                            }
                        }
                    }
                    // Re-arms the start listener after it was suppressed for one programmatic
                    // selection.
                    startime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {
                if(isActivityType) {
                    if (endime) {
                        endtime = pos;
                        // An end time earlier than the start is not accepted: the placeholder end
                        // clears the start as well, and any other value is pushed to the slot
                        // after the start.
                        if (endtime < starttime) {
                            if (endtime == 0) {
                                startime = false;
                                starttime=0;
                                st.setSelection(starttime);
                            } else {
                                endime = false;
                                if (stet.size() == starttime + 1) {
                                    endtime = starttime;
                                } else {
                                    endtime = starttime + 1;
                                }
                                et.setSelection(endtime);
                            }
                        }
                    }
                    // Re-arms the end listener after it was suppressed for one programmatic
                    // selection.
                    endime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }



    /**
     * Same as the overload above, but loads every doctor of the employee and reads address and
     * type from columns 4 and 5.
     */
    private void FillDoctors(){  

        docname= new ArrayList<String>();
        doccode= new ArrayList<String>();
        docadd= new ArrayList<String>();
        docId= new ArrayList<String>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "0");
        docadd.add(0, "Select Doctor");

        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        List<List<String>> lstDoctor=db.getAllDoctorsOfEmployee();
        db.close();
        for(int i=0; i<lstDoctor.size();i++){
            List<String> item = lstDoctor.get(i);
            docname.add(item.get(0)+"-" + item.get(1));
            doccode.add(item.get(0));//code
            docadd.add(item.get(4));//address

            docId.add(item.get(2));
            docType.add(item.get(5));

        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,docname);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(arrayadapter);

        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                if(pos!= 0)
                {

                    db.open();
                    lastDocVisit = db.getDocLastVisits(doccode.get(pos).replaceAll(" ",""));
                    db.close();
                    LastVisitAdapter docLastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                    recyclerView.setAdapter(docLastVisitAdapter);
                    if(lastDocVisit.isEmpty()){
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }

                    DctId=docId.get(pos);
                    ter.setText(docType.get(pos));
                    add.setText(docadd.get(pos));

                    if(!isplan)
                        FillProduct();
                }
                else
                {
                    DctId="";
                    ter.setText("");
                    add.setText("");
                    if(!isplan)
                        FillProduct();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Without an activity type, preselects the doctor whose code is "999".
        if(!isActivityType)
            doc.setSelection(doccode.indexOf("999"));


    }

    /**
     * Reasons are fixed in code; reasonCode holds the codes "2" and "3" at the same positions as
     * their names.
     */
    private void FillReason(){

        reasonName= new ArrayList<String>();
        reasonCode= new ArrayList<String>();
        reasonName.add(0, "Select Reason");  
        reasonCode.add(0, "Select Reason");

        reasonName.add("Clinic Closed");
        reasonCode.add("2");

        reasonName.add("N/A");
        reasonCode.add("3");


        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,reasonName)  ;
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(arrayadapter);                        

    }    

    /**
     * Purposes come from preferences. "PurposeOfMeeting" holds the count and PurposeName_i /
     * PurposeID_i hold the entries, stored at list position i + 1 because of the placeholder. A
     * missing count gives only the placeholder.
     */
    private void FillPurpose(){  

        String[] defaultPurposes = new String[]{"Select Purpose", "A","B", "C"};


        purposeItems= new ArrayList<String>();
        purposeId= new ArrayList<String>();

        purposeItems.add(0, "Select Purpose");
        purposeId.add(0, "Select Purpose");


        int size=sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i=0;i<size; i++)
        {
            purposeItems.add(sharedpreferences.getString("PurposeName_"+i, ""));
            purposeId.add(sharedpreferences.getString("PurposeID_"+i, ""));
        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,purposeItems);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(arrayadapter);


        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                if(pos!= 0)
                {
                    // purposId stays empty while the placeholder is selected.
                    purposId=purposeId.get(pos);
                }
                else
                {
                    purposId="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Gift ids are stored in preferences as ints and turned into strings here. A missing id reads
     * as "0" and a missing name as "".
     */
    private void FillGift() {
        giftid= new ArrayList<String>();
        giftname= new ArrayList<String>();
        giftfullname= new ArrayList<String>();

        giftid.add(0,"Select Gift");
        giftname.add(0,"Select Gift");
        giftfullname.add(0,"Select Gift");


        if(sharedpreferences.contains("giftArraySize")){

            int giftsize=sharedpreferences.getInt("giftArraySize", 0);
            String gid;
            for (int i=0;i<giftsize; i++){
                gid = String.valueOf(sharedpreferences.getInt("giftid_"+i,0));
                giftid.add(gid);
                giftname.add(sharedpreferences.getString("giftname_"+i, ""));

            }
        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,giftname);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        gift.setPrompt("Select Gift");
        gift.setAdapter(arrayadapter);
        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = gift.getSelectedItem().toString();

                // The quantity field can be edited only while a real gift is chosen; going back to
                // the placeholder also clears any quantity already typed.
                if(item.equals("Select Gift")){
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                } else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Call remarks are loaded for the employee id kept in preferences; callRemarksId is
     * index-aligned with callRemarks, with a placeholder at 0.
     */
    private void FillCallRemarks() {

        callRemarks = new ArrayList<>();
        callRemarksId = new ArrayList<>();

        callRemarks.add(0, "Select Remark");
        callRemarksId.add(0, "Select Remark Id");

        db.open();
        List<ComplainNameDetails> complainNameDetails = db.getComplainNameDetails(sharedpreferences.getString("empid", null));
        db.close();

        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("MM/dd/yy");
        java.util.Date date = Calendar.getInstance().getTime();

        for(int i=0;i<complainNameDetails.size();i++){
                callRemarks.add(complainNameDetails.get(i).getComplainName());
                callRemarksId.add(complainNameDetails.get(i).getID());
        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, callRemarks);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinCallRemarks.setPrompt("Select Call Remarks");
        spinCallRemarks.setAdapter(arrayadapter);
        spinCallRemarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {
                // remarkId is empty while the placeholder is selected.
                if (pos != 0) {
                    remarkId = callRemarksId.get(pos).toString();

                } else {
                    remarkId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Returns the position of the first item whose text equals myString, ignoring case. It returns
     * 0 when there is no match, which selects the placeholder.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index=0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index=i;
                // Setting i to the count ends the loop, so the first match wins over later
                // duplicates.
                i=spinner.getCount();//stops the loop
            }
        }
        return index;
    }

    /**
     * Does nothing when no view has focus; otherwise it clears that focus and hides the soft
     * keyboard for its window.
     */
    public void hideKeyboard(){
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns false only when Play Services needs an update. In that case the user sees a dialog
     * that cannot be cancelled, or the activity is finished if the error cannot be fixed by the
     * user. Every other result code returns true.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        1000);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Asks for high-accuracy updates about every 7000 ms, never faster than 2500 ms, and only
     * after the device has moved at least 3 metres.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    public void alert(String m){
        Toast.makeText(getActivity(), m, Toast.LENGTH_LONG).show();
    }


}
