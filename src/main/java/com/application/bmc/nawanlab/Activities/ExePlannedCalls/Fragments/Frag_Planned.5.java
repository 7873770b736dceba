package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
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

/**
 * Fragment for a planned call: fills the purpose, gift and call-remark spinners and sets up a
 * location client; it also handles the Play services connection callbacks and location updates.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks ,
        GoogleApiClient.OnConnectionFailedListener ,LocationListener ,View.OnClickListener

{
    /**
     * Location request settings: UPDATE_INTERVAL and FATEST_INTERVAL are in milliseconds, and
     * DISPLACEMENT is in meters.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;

     Spinner purpose,gift,spinCallRemarks;
    EditText giftQuantity,add;
    SharedPreferences sharedpreferences;
    Database db;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    ArrayList<String> purposeItems = new ArrayList<>();
    ArrayList<String> purposeId = new ArrayList<>();
    List<String> giftid = new ArrayList<>(), giftname = new ArrayList<>(),giftfullname = new ArrayList<>();
    List<String> callRemarks = new ArrayList<>();
    List<String> callRemarksId = new ArrayList<>();

    String remarkId,purposId="" ;

    /**
     * Index 0 of purposeItems and purposeId is a placeholder, so the two lists stay aligned by
     * position and an adapter position maps straight to an id.
     */
    private void FillPurpose()
    {

        String[] arraySpinner = new String[] {
                "Select Purpose", "A", "B", "C"};


        purposeItems=new ArrayList<>();
        purposeId=new ArrayList<>();
        purposeItems.add(0,"Select Purpose");

        purposeId.add(0,"Select Purpose");

        // The count is stored apart from the entries; with no count it is 0 and only the
        // placeholder shows. A missing name or id key reads as "".
        int count=sharedpreferences.getInt("PurposeOfMeeting",0);
        for(int i=0;i<count;i++)
        {
            purposeItems.add(sharedpreferences.getString("PurposeName_"+i,""));
            purposeId.add(sharedpreferences.getString("PurposeID_"+i,""));
        }

        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, purposeItems);
        adapterAge.setDropDownViewResource(R.layout.spinner_dropdown_item);
        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(adapterAge);
        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Position 0 is the placeholder, so it clears purposId instead of storing the
                // placeholder text as an id.
                if(position != 0) {
                    purposId = purposeId.get(position);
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
     * giftid and giftname are filled in parallel behind the placeholder at index 0. giftfullname
     * only ever holds the placeholder.
     */
    private void FillGift() {
        giftid = new ArrayList<>();
        giftname = new ArrayList<>();
        giftfullname =new ArrayList<>();


        giftid.add(0,"Select Gift");
        giftname.add(0,"Select Gift");
        giftfullname.add(0,"Select Gift");


        if(sharedpreferences.contains("giftArraySize"))
        {
            int count=sharedpreferences.getInt("giftArraySize",0);
            for(int i=0;i<count;i++)
            {
                // Gift ids are stored as ints and turned into strings, so a missing id key becomes
                // "0".
                giftid.add(sharedpreferences.getInt("giftid_"+i,0)+"");
                giftname.add(sharedpreferences.getString("giftname_"+i,""));
            }
        }


        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, giftname);
        adapterAge.setDropDownViewResource(R.layout.spinner_dropdown_item);
        gift.setPrompt("Select Gift");
        gift.setAdapter(adapterAge);

        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // This matches on the placeholder text, not position 0, so a real gift named
                // "Select Gift" would also disable and clear the quantity.
                if(gift.getSelectedItem().toString().equals("Select Gift"))
                {
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                }
                else
                {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Call remarks come from the database for the stored employee id. The placeholder at index 0
     * keeps callRemarks and callRemarksId aligned by position.
     */
    private void FillCallRemarks() {
        callRemarks = new ArrayList<>();
        callRemarksId = new ArrayList<>();
        callRemarks.add(0,"Select Remark");
        callRemarksId.add(0,"Select Remark Id");

        // The database is opened only for this query and closed before the spinner is built; the
        // returned list is used after close.
        db.open();
        final List<ComplainNameDetails> li = db.getComplainNameDetails(sharedpreferences.getString("empid",null));
        db.close();

        new SimpleDateFormat("MM/dd/yy");
        Calendar.getInstance().getTime();

        for(int i=0;i<li.size();i++)
        {
            callRemarks.add(li.get(i).getComplainName());
            callRemarksId.add(li.get(i).getID());
        }



        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, callRemarks);
        adapterAge.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCallRemarks.setPrompt("Select Call Remarks");
        spinCallRemarks.setAdapter(adapterAge);
        spinCallRemarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Position 0 leaves remarkId empty. remarkId stays null until the listener first
                // fires.
                if(position != 0){
                    remarkId = callRemarksId.get(position).toString();


                }
                else
                {
                    remarkId="";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }


    /**
     * Gives the first position whose text matches ignoring case. No match also gives 0, the
     * placeholder, so a missing value cannot be told apart from the placeholder.
     */
    private int getIndex(Spinner spinner, String myString){
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                return i;
            }
        }
        return 0;
    }

    public void hideKeyboard() {
        // Only act when a view has focus
        if(getActivity().getCurrentFocus() != null) {
            View v = getActivity().getCurrentFocus();
            v.clearFocus();
            InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    /**
     * Returns false only for SERVICE_VERSION_UPDATE_REQUIRED; every other non-success code still
     * returns true.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Only an outdated Play services version is treated as a failure
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

            // A recoverable error shows a dialog that cannot be dismissed, using request code
            // 1000. Otherwise the host activity is finished.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog googlePlayDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,getActivity(), 1000);
                googlePlayDialog.setCancelable(false);
                googlePlayDialog.setCanceledOnTouchOutside(false);
                googlePlayDialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Builds the client with this fragment as connection callback and failure listener. It is not
     * connected here.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

    }

    /**
     * High-accuracy updates every 7000 ms, no faster than 2500 ms, and only after the device moves
     * at least 3 meters.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    public void alert(String s){
        Toast.makeText(getActivity(), s,Toast.LENGTH_LONG).show();
    }


}
