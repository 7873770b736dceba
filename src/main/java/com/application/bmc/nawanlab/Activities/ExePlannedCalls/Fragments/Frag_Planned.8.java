package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.Models.ImgView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment receives Google API client connection callbacks and location updates, and handles
 * clicks itself. The execute dialog below builds one call record from its fields and either sends
 * it or saves it.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {



    String gift1, giftQuantity1, Callreason,isplann;
    Spinner et, s1, s2, s3, st;
    String callnotes, docdetail, datte, startimee, callType, endtimee, r11, r22, r33, _docName, employeeid, datteOnlyDb;
    EditText add;
    Boolean SLM, FLM, Coaching, Other;
    FloatingActionButton send;

    Boolean isInternetPresent;
    ConnectionDetector cd;

    //for location
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set only from the fused provider's last known location. It is null whenever the device has
     * no cached fix.
     */
    private Location mLastLocation;
    /**
     * These are static, so the values are shared by every instance of this fragment and outlive
     * it. The online send path reads them, not latitude and longitude.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    String formattedDateToSend, deviceName, deviceMan, appActivityTypeId, remarkId, RunningApplicationPackages, version;
    Gson gson;
    Type collectionType;

    boolean isplan;
    double latitude, longitude;
    String purposId="";

    //fake call
    boolean isMockEnable;

    String p11, s11, sq11, p22, s22, sq22, p33, s33, sq33, p44;
    List<CallJsonToSend> callJsonToSends;

    List<ImgView> statusList;

    SharedPreferences sharedpreferences;
    Database db;


    AlertDialog alertDialogs;

    /**
     * Asks the user to execute the call now or save it for later, then builds the call data to send.
     * A zero quantity check stops with a message.
     */
    public void callExecutionAlert(int quantityCheck) {

        // A zero from the caller's quantity check stops everything before the dialog opens. No
        // plan or unplan step runs and nothing is read from the database.
        if (quantityCheck==0){
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
            return;
        }



        // Runs before the dialog so that isMockEnable is set by the time any button builds the
        // call; it is sent as the call's flag.
        fakeCallDetection();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Execute Call");
        builder.setMessage("Are you sure you want to execute this call ? ");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // All three buttons begin with the same dispatch: planned versus unplanned, then
                // single versus group. unplanAndPlanCallwithSingle covers both planned and
                // unplanned single calls, so only group calls depend on isplan.
                if (isplan){
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        planCallwithGroup();
                    }
                }
                else
                {
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        unplanCallwithGroup();
                    }
                }





                //  Get Coordinates
                isInternetPresent = cd.isConnectingToInternet();

                // check for Internet status
                if(isInternetPresent) {

                    // Either fine or coarse permission is enough to continue; AlertBox is shown
                    // only when both are missing, and then no call is built or sent.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlertBox();

                    } else {
                        // getLastLocation returns null when the fused provider has no cached fix,
                        // so nothing is sent in that case and the user only gets a toast. The
                        // value is checked for null but never read afterwards; the coordinates
                        // come from lati and longi.
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                        if (mLastLocation != null) {

                            //getting pdf file data
                            db.open();

                            collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                            }.getType();
                            ArrayList<PdfEDetailFileRecord> receivedPdfList = new ArrayList<>();
                            // An empty string is passed as the filter here, and the result is
                            // serialized whole into the e-detailing JSON.
                            receivedPdfList = db.getPdfFilesRecord("");


                            //here we insert pdf json
                            String pdfDetailJson = gson.toJson(receivedPdfList, collectionType);

                            db.close();

                            db.open();

                            collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                            }.getType();
                            ArrayList<VideoEDetailFileRecordModel> receivedVideoList = new ArrayList<>();

                            receivedVideoList = db.getVideoFilesRecord();


                            //here we insert video json
                            String videoDetailJson = gson.toJson(receivedVideoList, collectionType);

                            db.close();

                            collectionType = new TypeToken<List<DocNew>>() {
                            }.getType();
                            List<DocNew> newDoc;
                            db.open();
                            newDoc = new ArrayList<>();
                            newDoc = db.getNewDoc();

                            db.close();

                            //here we insert doc detail json
                            String newDocJson = gson.toJson(newDoc, collectionType);
                            // This type is overwritten on the next line before it is used. The
                            // survey list is serialized with the List<SurveyDataSendingJson> type.
                            collectionType = new TypeToken<List<ImgView>>() {
                            }.getType();
                            collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                            }.getType();
                            List<SurveyDataSendingJson> surveyData = null;
                            db.open();
                            surveyData = new ArrayList<>();
                            surveyData = db.getSurveyCalExe();


                            db.close();


                            String surveyDataSendingJson = gson.toJson(surveyData, collectionType);



                            // The status list is serialized here as List<ImgView>, whereas the
                            // offline and save paths serialize the same statusList as
                            // List<ProfileDataJson>.
                            collectionType = new TypeToken<List<ImgView>>() {
                            }.getType();
                            String statusJson = gson.toJson(statusList, collectionType);


                            // The online path takes its coordinates from the static lati and
                            // longi, which start at 0.0. The offline and save-for-later paths use
                            // the instance fields latitude and longitude instead. A call built
                            // before either pair is set therefore carries "0.0" as its
                            // coordinates.
                            double latitudes = lati;
                            double longitudes = longi;


                            callJsonToSends = new ArrayList<>();

                            CallJsonToSend callJsonToSend = new CallJsonToSend();
                            //plan call work
                            callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                            callJsonToSend.setIsPlanned(isplann);
                            callJsonToSend.setDate(datte);
                            callJsonToSend.setStartTime(startimee);
                            callJsonToSend.setDocDetail(docdetail);
                            callJsonToSend.setEndTime(endtimee);
                            callJsonToSend.setActivity(appActivityTypeId);//activity type id is sent here
                            callJsonToSend.setReason(Callreason);

                            callJsonToSend.setProduct1(p11);
                            callJsonToSend.setProduct2(p22);
                            callJsonToSend.setProduct3(p33);
                            callJsonToSend.setProduct4(p44);
                            callJsonToSend.setSample1(s11);
                            callJsonToSend.setSampleQty1(sq11);
                            callJsonToSend.setSample2(s22);
                            callJsonToSend.setSampleQty2(sq22);
                            callJsonToSend.setSample3(s33);
                            callJsonToSend.setSampleQty3(sq33);
                            callJsonToSend.setReminder1(r11);
                            callJsonToSend.setReminder2(r22);
                            callJsonToSend.setReminder3(r33);
                            // FLM, SLM, Coaching and Other are boxed Booleans turned into text
                            // with toString. Each must be set before this dialog is used, or these
                            // calls throw.
                            callJsonToSend.setJvflm(FLM.toString());
                            callJsonToSend.setJvslm(SLM.toString());
                            callJsonToSend.setGift(gift1);
                            callJsonToSend.setGiftQty(giftQuantity1);

                            //note
                            callJsonToSend.setCallNotes(callnotes);
                            callJsonToSend.setEmployeeId(employeeid);
                            callJsonToSend.setCoaching(Coaching.toString());
                            callJsonToSend.setLati(String.valueOf(latitudes));
                            callJsonToSend.setLongi(String.valueOf(longitudes));
                            callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                            callJsonToSend.setCallType(callType);


                            // Always "0" on every path, including for group calls.
                            callJsonToSend.setGroupIdPlanned("0");
                            callJsonToSend.setExecutionDateTime(formattedDateToSend);
                            callJsonToSend.setEdetailingJson(pdfDetailJson);
                            callJsonToSend.setDoctorDetailsJson(newDocJson);
                            callJsonToSend.set_Docname(_docName);

                            // Always sent as an empty string. The same applies to set_issend
                            // below.
                            callJsonToSend.setFileDataJson("");


                            // Reads the current text of the start and end time spinners. Both must
                            // have a selected item, or toString throws.
                            callJsonToSend.set_st(st.getSelectedItem().toString());
                            callJsonToSend.set_et(et.getSelectedItem().toString());

                            callJsonToSend.set_issend("");


                            callJsonToSend.setPurposeID(purposId);


                            callJsonToSend.setSurveyFormJson(surveyDataSendingJson);

                            callJsonToSend.setProfileDataJson(statusJson);

                            //video
                            callJsonToSend.setVideosDetailingJson(videoDetailJson);

                            //complain
                            callJsonToSend.setCallRemarks(remarkId);

                            // The model and manufacturer are joined with a single space, for
                            // example "SM-A505F samsung".
                            callJsonToSend.setModelnumber(deviceName+ " "+deviceMan);


                            callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                            callJsonToSend.setAppversion(version);


                            // true when the call was made from a fake location
                            callJsonToSend.setFlag(String.valueOf(isMockEnable));

                            //Other
                            callJsonToSend.setJvother(Other.toString());

                            callJsonToSend.setDateForDbOnly(datteOnlyDb);

                            //set complain code
                            callJsonToSend.setComplainID(remarkId);


                            // The list always holds exactly this one call; it is a list only
                            // because the payload is serialized as a JSON array.
                            callJsonToSends.add(callJsonToSend);


                            String Json = gson.toJson(callJsonToSends, collectionType);

                            // The online path sends straight away with a background task, while
                            // the other two paths hand the same single-element list to
                            // GPSLocation, which fetches a location first and then sends. Only the
                            // first element is passed because the list always holds exactly one
                            // call.
                            new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(Json);
                        } else {
                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                        }

                    }
                }else
                {

                    // This branch repeats the plan or unplan dispatch that already ran at the top
                    // of this handler, so the offline path calls it twice.
                    if (isplan){
                        if (ExtraClass.isSingle){
                            unplanAndPlanCallwithSingle();
                        }
                        else {
                            planCallwithGroup();
                        }
                    }
                    else
                    {
                        if (ExtraClass.isSingle) {
                            unplanAndPlanCallwithSingle();
                        } else {
                            unplanCallwithGroup();
                        }
                    }



                    //getting pdf json data
                    db.open();

                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                    }.getType();
                    ArrayList<PdfEDetailFileRecord> receivedPdfList = new ArrayList<>();
                    receivedPdfList = db.getPdfFilesRecord("");


                    //here we insert pdf json
                    String pdfDetailJson = gson.toJson(receivedPdfList, collectionType);

                    db.close();

                    //Video data

                    db.open();

                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                    }.getType();
                    ArrayList<VideoEDetailFileRecordModel> receivedVideoList = new ArrayList<>();

                    receivedVideoList = db.getVideoFilesRecord();


                    //here we insert video json
                    String videoDetailJson = gson.toJson(receivedVideoList, collectionType);

                    db.close();



                    collectionType = new TypeToken<List<DocNew>>() {
                    }.getType();
                    List<DocNew> newDoc;
                    db.open();
                    newDoc = new ArrayList<>();
                    newDoc = db.getNewDoc();
                    db.close();

                    //here we insert doc detail json
                    String newDocJson = gson.toJson(newDoc, collectionType);


                    //survey Json
                    collectionType = new TypeToken<List<ImgView>>() {
                    }.getType();
                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                    }.getType();
                    List<SurveyDataSendingJson> surveyData = null;
                    db.open();
                    surveyData = new ArrayList<>();
                    surveyData = db.getSurveyCalExe();


                    db.close();


                    String surveyDataSendingJson = gson.toJson(surveyData, collectionType);



                    // The offline path serializes statusList with the ProfileDataJson list type,
                    // and that type is also the one still in collectionType when the whole call
                    // list is serialized below.
                    collectionType = new TypeToken<List<ProfileDataJson>>() {
                    }.getType();
                    String statusJson = gson.toJson(statusList, collectionType);



                    callJsonToSends = new ArrayList<>();
                    CallJsonToSend callJsonToSend = new CallJsonToSend();
                    //plan call work
                    callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                    callJsonToSend.setIsPlanned(isplann);
                    callJsonToSend.setDate(datte);
                    callJsonToSend.setStartTime(startimee);
                    callJsonToSend.setDocDetail(docdetail);
                    callJsonToSend.setEndTime(endtimee);
                    callJsonToSend.setActivity(appActivityTypeId);//activity type id is sent here
                    callJsonToSend.setReason(Callreason);

                    callJsonToSend.setProduct1(p11);
                    callJsonToSend.setProduct2(p22);
                    callJsonToSend.setProduct3(p33);
                    callJsonToSend.setProduct4(p44);
                    callJsonToSend.setSample1(s11);
                    callJsonToSend.setSampleQty1(sq11);
                    callJsonToSend.setSample2(s22);
                    callJsonToSend.setSampleQty2(sq22);
                    callJsonToSend.setSample3(s33);
                    callJsonToSend.setSampleQty3(sq33);
                    callJsonToSend.setReminder1(r11);
                    callJsonToSend.setReminder2(r22);
                    callJsonToSend.setReminder3(r33);
                    callJsonToSend.setJvflm(FLM.toString());
                    callJsonToSend.setJvslm(SLM.toString());
                    callJsonToSend.setGift(gift1);
                    callJsonToSend.setGiftQty(giftQuantity1);


                    //note
                    callJsonToSend.setCallNotes(callnotes);
                    callJsonToSend.setEmployeeId(employeeid);
                    callJsonToSend.setCoaching(Coaching.toString());
                    // Offline calls use the instance coordinates rather than the static lati and
                    // longi used by the online path.
                    callJsonToSend.setLati(String.valueOf(latitude));
                    callJsonToSend.setLongi(String.valueOf(longitude));
                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                    callJsonToSend.setCallType(callType);


                    callJsonToSend.setGroupIdPlanned("0");
                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                    callJsonToSend.setEdetailingJson(pdfDetailJson);
                    callJsonToSend.setDoctorDetailsJson(newDocJson);
                    callJsonToSend.set_Docname(_docName);

                    callJsonToSend.setFileDataJson("");


                    callJsonToSend.set_st(st.getSelectedItem().toString());
                    callJsonToSend.set_et(et.getSelectedItem().toString());

                    callJsonToSend.set_issend("");


                    callJsonToSend.setPurposeID(purposId);




                    callJsonToSend.setSurveyFormJson(surveyDataSendingJson);

                    callJsonToSend.setProfileDataJson(statusJson);

                    //video
                    callJsonToSend.setVideosDetailingJson(videoDetailJson);

                    //complain
                    callJsonToSend.setCallRemarks(remarkId);

                    callJsonToSend.setModelnumber(deviceName+ " " + deviceMan);


                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                    callJsonToSend.setAppversion(version);


                    // true when the call was made from a fake location
                    callJsonToSend.setFlag(String.valueOf(isMockEnable));

                    //Other
                    callJsonToSend.setJvother(Other.toString());

                    callJsonToSend.setDateForDbOnly(datteOnlyDb);



                    //set complain code
                    callJsonToSend.setComplainID(remarkId);

                    callJsonToSends.add(callJsonToSend);

                    String Json = gson.toJson(callJsonToSends, collectionType);
                    // LOCATION_SERVICE is a Context constant, reached here through the activity
                    // instance.
                    LocationManager service = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);




                    // With neither the GPS nor the network provider enabled, the call is built but
                    // never handed on, and only a toast is shown. Turning a provider on requires
                    // pressing the button again.
                    if (!(service.isProviderEnabled(LocationManager.GPS_PROVIDER) || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                    }
                    else {
                        // location is fetched first, then the call is sent
                        new GPSLocation(callJsonToSends.get(0)).execute();
                    }
                }

            }

        });

        builder.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {


                if (isplan){
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        planCallwithGroup();
                    }
                }
                else
                {
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        unplanCallwithGroup();
                    }
                }





                //saving the data

                //getting pdf json data
                db.open();

                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                }.getType();
                ArrayList<PdfEDetailFileRecord> receivedPdfList = new ArrayList<>();
                receivedPdfList = db.getPdfFilesRecord("");


                //here we insert pdf json
                String pdfDetailJson = gson.toJson(receivedPdfList, collectionType);

                db.close();

                //Video data

                db.open();

                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                }.getType();
                ArrayList<VideoEDetailFileRecordModel> receivedVideoList = new ArrayList<>();

                receivedVideoList = db.getVideoFilesRecord();


                //here we insert video json
                String videoDetailJson = gson.toJson(receivedVideoList, collectionType);

                db.close();





                collectionType = new TypeToken<List<DocNew>>() {
                }.getType();
                List<DocNew> newDoc;
                db.open();
                newDoc = new ArrayList<>();
                newDoc = db.getNewDoc();
                db.close();

                //here we insert doc detail json
                String newDocJson = gson.toJson(newDoc, collectionType);


                //survey Json
                collectionType = new TypeToken<List<ImgView>>() {
                }.getType();
                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                }.getType();
                List<SurveyDataSendingJson> surveyData = null;
                db.open();
                surveyData = new ArrayList<>();
                surveyData = db.getSurveyCalExe();


                db.close();


                String surveyDataSendingJson = gson.toJson(surveyData, collectionType);



                // The list is created before the status JSON is built. Only the single call added
                // below ends up in it.
                callJsonToSends = new ArrayList<>();
                collectionType = new TypeToken<List<ProfileDataJson>>() {
                }.getType();
                String statusJson = gson.toJson(statusList, collectionType);






                CallJsonToSend callJsonToSend = new CallJsonToSend();
                //plan call work
                callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                callJsonToSend.setIsPlanned(isplann);
                callJsonToSend.setDate(datte);
                callJsonToSend.setStartTime(startimee);
                callJsonToSend.setDocDetail(docdetail);
                callJsonToSend.setEndTime(endtimee);
                callJsonToSend.setActivity(appActivityTypeId);//activity type id is sent here
                callJsonToSend.setReason(Callreason);

                callJsonToSend.setProduct1(p11);
                callJsonToSend.setProduct2(p22);
                callJsonToSend.setProduct3(p33);
                callJsonToSend.setProduct4(p44);
                callJsonToSend.setSample1(s11);
                callJsonToSend.setSampleQty1(sq11);
                callJsonToSend.setSample2(s22);
                callJsonToSend.setSampleQty2(sq22);
                callJsonToSend.setSample3(s33);
                callJsonToSend.setSampleQty3(sq33);
                callJsonToSend.setReminder1(r11);
                callJsonToSend.setReminder2(r22);
                callJsonToSend.setReminder3(r33);
                callJsonToSend.setJvflm(FLM.toString());
                callJsonToSend.setJvslm(SLM.toString());
                callJsonToSend.setGift(gift1);
                callJsonToSend.setGiftQty(giftQuantity1);

                //note
                callJsonToSend.setCallNotes(callnotes);
                callJsonToSend.setEmployeeId(employeeid);
                callJsonToSend.setCoaching(Coaching.toString());
                // Saved calls carry the instance latitude and longitude as they stand at this
                // moment. GPSLocation is what obtains a fresh fix.
                callJsonToSend.setLati(String.valueOf(latitude));
                callJsonToSend.setLongi(String.valueOf(longitude));
                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                callJsonToSend.setCallType(callType);


                callJsonToSend.setGroupIdPlanned("0");
                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                callJsonToSend.setEdetailingJson(pdfDetailJson);
                callJsonToSend.setDoctorDetailsJson(newDocJson);
                callJsonToSend.set_Docname(_docName);

                callJsonToSend.setFileDataJson("");


                callJsonToSend.set_st(st.getSelectedItem().toString());
                callJsonToSend.set_et(et.getSelectedItem().toString());

                callJsonToSend.set_issend("");


                callJsonToSend.setPurposeID(purposId);




                callJsonToSend.setSurveyFormJson(surveyDataSendingJson);

                callJsonToSend.setProfileDataJson(statusJson);




                //video
                callJsonToSend.setVideosDetailingJson(videoDetailJson);

                //complain
                callJsonToSend.setCallRemarks(remarkId);

                callJsonToSend.setModelnumber(deviceName + " "+ deviceMan);


                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                callJsonToSend.setAppversion(version);


                // true when the call was made from a fake location
                callJsonToSend.setFlag(String.valueOf(isMockEnable));

                //Other
                callJsonToSend.setJvother(Other.toString());


                callJsonToSend.setDateForDbOnly(datteOnlyDb);





                //set complain code
                callJsonToSend.setComplainID(remarkId);




                callJsonToSends.add(callJsonToSend);

                String Json = gson.toJson(callJsonToSends, collectionType);
                LocationManager service = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);




                // Save-for-later applies the same provider check as the offline path and also goes
                // through GPSLocation. It differs from "Yes" only by skipping the internet and
                // permission checks.
                if (!(service.isProviderEnabled(LocationManager.GPS_PROVIDER) || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                }
                else {
                    // location is fetched first, then the call is sent
                    new GPSLocation(callJsonToSends.get(0)).execute();
                }

            }

        });

        // The dialog is kept in a field, so other code in the class can reach or dismiss the last
        // one shown.
        alertDialogs = builder.create();
        alertDialogs.show();
    }

}
