package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener		 {

    ConnectionDetector cd;
    FloatingActionButton send;



    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;


    Spinner s1, s2, s3;
    Database db;
    String p11, p22, p33, p44;
    String s11, s22, s33;
    String sq11, sq22, sq33;
    String gift1,  giftQuantity1;
    String r11, r22, r33;
    Spinner st,et;

    EditText add;


    Boolean Coaching, FLM, SLM,Other;
    String callnotes,  callType;
    List<CallJsonToSend> callJsonToSends;
    Gson gson;
    Type collectionType;
    String startimee;
    String endtimee;

    String employeeid;
    String isplann;

    SharedPreferences sharedpreferences;
    Boolean isInternetPresent;
    boolean isMockEnable;

    public static double lati = 0.0, longi = 0.0;
    String RunningApplicationPackages, version, deviceName, deviceMan;

    double latitude, longitude;

    AlertDialog alertDialogs;
    String Callreason;
    String datte, datteOnlyDb, formattedDateToSend;
    List<ImgView> statusList;
    String purposId = "";
    boolean isplan;
    String docdetail;
    String _docName;
    String remarkId;
    String appActivityTypeId, appActivityTypeName;



    public void callExecutionAlert() {



        // Builds and shows a three-way dialog: "Yes" tries to send the call now, "Save it for
        // later" stores it through GPSLocation, and the dialog can also be dismissed without doing
        // anything.
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());

        alert.setTitle("Execute Call");
        alert.setMessage("Are you sure you want to execute this call ? ");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The same single/group dispatch runs before each path, so whatever these methods
                // set in the fragment's fields is in place before any field is read into the call
                // record below.
                if (isplan == true)/// planned
                {
                    if (ExtraClass.isSingle == true)
                        unplanAndPlanCallwithSingle();
                    else
                        planCallwithGroup();
                } else// unplaned
                {
                    if (ExtraClass.isSingle == true)
                        unplanAndPlanCallwithSingle();
                    else
                        unplanCallwithGroup();
                }


                // Connectivity is checked only after the user confirms, so a network change while
                // the dialog is open is taken into account.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent == true) {
                    // The check fails only when both fine and coarse location are denied; with
                    // either one granted the code carries on to read the last location.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlertBox();
                        // Returning here skips both the online and offline paths, so nothing is
                        // sent or stored until permission is granted.
                        return;
                    }
                    // getLastLocation may return null when the device has no cached fix; that case
                    // is handled in the else branch and nothing is sent.
                    mLastLocation = LocationServices.FusedLocationApi
                            .getLastLocation(mGoogleApiClient);

                    // A non-null last location is only used as a gate here: the coordinates sent
                    // come from the static lati/longi, not from mLastLocation.
                    if (mLastLocation != null) {

                        String edetailing = "";
                        String videsEdetailing = "";
                        String doctorsDetails = "";

                        db.open();
                        // Each gson.toJson call is given an explicit list Type so that generic
                        // element fields are serialized; collectionType is overwritten before
                        // every use, so its value at any point is the last assignment.
                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();
                        ArrayList<PdfEDetailFileRecord> editRecord = new ArrayList<>();
                        // The database is opened and closed around each read instead of being held
                        // open for the whole block.
                        editRecord = db.getPdfFilesRecord("");
                        edetailing = gson.toJson(editRecord, collectionType);
                        db.close();

                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        ArrayList<VideoEDetailFileRecordModel> videoFileRecord = new ArrayList<>();
                        // size is read from the fresh empty list before it is replaced, so it is
                        // always 0.
                        int size = videoFileRecord.size();
                        videoFileRecord = db.getVideoFilesRecord();
                        videsEdetailing = gson.toJson(videoFileRecord, collectionType);
                        db.close();

                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();
                        List<DocNew> mblist5 = new ArrayList<>();
                        db.open();
                        mblist5 = db.getNewDoc();
                        db.close();
                        doctorsDetails = gson.toJson(mblist5, collectionType);

                        // This ImgView type is overwritten on the next assignment before it is
                        // ever used.
                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        String formTypeJson = "";
                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();
                        List<SurveyDataSendingJson> list = new ArrayList<>();
                        db.open();
                        list = db.getSurveyCalExe();
                        db.close();
                        formTypeJson = gson.toJson(list, collectionType);
                        ////////Json Prfile Array
                        String profileResultJson = "";
                        // statusList is serialized here with the ImgView list type, while the
                        // offline paths use the ProfileDataJson list type for the same list.
                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        profileResultJson = gson.toJson(statusList, collectionType);

                        double l = 0.0, lt = 0.0;


                        // Coordinates are sent only when both are strictly positive; otherwise
                        // 0.0/0.0 is sent. For example, lati 31.5 with longi 74.3 is kept, but a
                        // negative longitude such as -0.12 makes both fall back to 0.0.
                        if (lati > 0.0 && longi > 0.0) {
                            lt = lati;
                            l = longi;
                        }

                        // A new list is created for every execution, so it always holds exactly
                        // one record, and get(0) below is that record.
                        callJsonToSends = new ArrayList<CallJsonToSend>();

                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                        // If the "hrchy" preference is missing, an empty string is sent.
                        callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                        callJsonToSend.setIsPlanned(isplann);
                        callJsonToSend.setDate(datte);
                        callJsonToSend.setStartTime(startimee);
                        callJsonToSend.setDocDetail(docdetail);
                        callJsonToSend.setEndTime(endtimee);
                        callJsonToSend.setActivity(appActivityTypeId);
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
                        // FLM, SLM, Coaching and Other are Boolean objects; toString() throws a
                        // NullPointerException if any of them is still null when the user
                        // confirms.
                        callJsonToSend.setJvflm(FLM.toString());
                        callJsonToSend.setJvslm(SLM.toString());
                        callJsonToSend.setGift(gift1);
                        callJsonToSend.setGiftQty(giftQuantity1);
                        callJsonToSend.setCallNotes(callnotes);

                        callJsonToSend.setEmployeeId(employeeid);

                        callJsonToSend.setCoaching(Coaching.toString());
                        callJsonToSend.setLati(String.valueOf(lt));
                        callJsonToSend.setLongi(String.valueOf(l));
                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        callJsonToSend.setCallType(callType);
                        // The group id is fixed at "0" on all three paths, whichever of the single
                        // or group methods ran above.
                        callJsonToSend.setGroupIdPlanned("0");
                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                        callJsonToSend.setEdetailingJson(edetailing);
                        callJsonToSend.setDoctorDetailsJson(doctorsDetails);
                        callJsonToSend.set_Docname(_docName);
                        callJsonToSend.setFileDataJson("");
                        // getSelectedItem() returns null when the spinner has no items, and
                        // toString() would then throw a NullPointerException.
                        callJsonToSend.set_st(st.getSelectedItem().toString());
                        callJsonToSend.set_et(et.getSelectedItem().toString());
                        callJsonToSend.set_issend("");
                        callJsonToSend.setPurposeID(purposId);
                        callJsonToSend.setSurveyFormJson(formTypeJson);
                        callJsonToSend.setProfileDataJson(profileResultJson);
                        callJsonToSend.setVideosDetailingJson(videsEdetailing);
                        callJsonToSend.setCallRemarks(remarkId);
                        // Both values are joined with one space; a null part is written as the
                        // text "null".
                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                        callJsonToSend.setAppversion(version);
                        // The mock-location state is sent as the text "true" or "false".
                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                        callJsonToSend.setJvother(Other.toString());
                        callJsonToSend.setDateForDbOnly(datteOnlyDb);
                        // remarkId is sent as both the call remarks and the complain id.
                        callJsonToSend.setComplainID(remarkId);
                        callJsonToSend.setCallActivityName(appActivityTypeName);
                        callJsonToSends.add(callJsonToSend);

                        ////// upload data in database json object
                        String uuu = gson.toJson(callJsonToSends, collectionType);

                        // The JSON string goes in as the task argument, and the record object is
                        // passed separately to the constructor.
                        new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(uuu);


                    } else {

                        Toast.makeText(getActivity(),
                                "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {

                    // The dispatch is repeated on the offline path, so the single/group methods
                    // run twice for one confirmation.
                    if (isplan == true)/// planned
                    {
                        if (ExtraClass.isSingle == true)
                            unplanAndPlanCallwithSingle();
                        else
                            planCallwithGroup();
                    } else// unplaned
                    {
                        if (ExtraClass.isSingle == true)
                            unplanAndPlanCallwithSingle();
                        else
                            unplanCallwithGroup();
                    }


                    String edetailing = "";
                    String videsEdetailing = "";
                    String doctorsDetails = "";


                    db.open();
                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                    }.getType();
                    ArrayList<PdfEDetailFileRecord> editRecord = new ArrayList<>();
                    editRecord = db.getPdfFilesRecord("");
                    edetailing = gson.toJson(editRecord, collectionType);
                    db.close();

                    db.open();
                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                    }.getType();
                    ArrayList<VideoEDetailFileRecordModel> videoFileRecord = new ArrayList<>();
                    int size = videoFileRecord.size();
                    videoFileRecord = db.getVideoFilesRecord();
                    videsEdetailing = gson.toJson(videoFileRecord, collectionType);
                    db.close();

                    collectionType = new TypeToken<List<DocNew>>() {
                    }.getType();
                    List<DocNew> mblist5 = new ArrayList<>();
                    db.open();
                    mblist5 = db.getNewDoc();
                    db.close();
                    doctorsDetails = gson.toJson(mblist5, collectionType);

                    collectionType = new TypeToken<List<ImgView>>() {
                    }.getType();
                    String formTypeJson = "";
                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                    }.getType();
                    List<SurveyDataSendingJson> list = new ArrayList<>();
                    db.open();
                    list = db.getSurveyCalExe();
                    db.close();
                    formTypeJson = gson.toJson(list, collectionType);


                    ////////Json Prfile Array
                    String profileResultJson = "";
                    collectionType = new TypeToken<List<ProfileDataJson>>() {
                    }.getType();
                    profileResultJson = gson.toJson(statusList, collectionType);


                    // Offline, the static coordinates are used as they stand, with no
                    // positive-value check, so 0.0 or negative values are kept.
                    double l = longi;
                    double lt = lati;

                    callJsonToSends = new ArrayList<CallJsonToSend>();

                    CallJsonToSend callJsonToSend = new CallJsonToSend();
                    callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                    callJsonToSend.setIsPlanned(isplann);
                    callJsonToSend.setDate(datte);
                    callJsonToSend.setStartTime(startimee);
                    callJsonToSend.setDocDetail(docdetail);
                    callJsonToSend.setEndTime(endtimee);
                    callJsonToSend.setActivity(appActivityTypeId);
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
                    callJsonToSend.setCallNotes(callnotes);

                    callJsonToSend.setEmployeeId(employeeid);

                    callJsonToSend.setCoaching(Coaching.toString());
                    callJsonToSend.setLati(String.valueOf(lt));
                    callJsonToSend.setLongi(String.valueOf(l));
                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                    callJsonToSend.setCallType(callType);
                    callJsonToSend.setGroupIdPlanned("0");
                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                    callJsonToSend.setEdetailingJson(edetailing);
                    callJsonToSend.setDoctorDetailsJson(doctorsDetails);
                    callJsonToSend.set_Docname(_docName);
                    callJsonToSend.setFileDataJson("");
                    callJsonToSend.set_st(st.getSelectedItem().toString());
                    callJsonToSend.set_et(et.getSelectedItem().toString());
                    callJsonToSend.set_issend("");
                    callJsonToSend.setPurposeID(purposId);
                    callJsonToSend.setSurveyFormJson(formTypeJson);
                    callJsonToSend.setProfileDataJson(profileResultJson);
                    callJsonToSend.setVideosDetailingJson(videsEdetailing);
                    callJsonToSend.setCallRemarks(remarkId);
                    callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                    callJsonToSend.setAppversion(version);
                    callJsonToSend.setFlag(String.valueOf(isMockEnable));
                    callJsonToSend.setJvother(Other.toString());
                    callJsonToSend.setDateForDbOnly(datteOnlyDb);
                    callJsonToSend.setComplainID(remarkId);
                    callJsonToSend.setCallActivityName(appActivityTypeName);
                    callJsonToSends.add(callJsonToSend);

                    // The result of this serialization is discarded; only the record object is
                    // passed on to GPSLocation.
                    gson.toJson(callJsonToSends, collectionType);

                    // Both providers are checked because, with no connection, the call goes on
                    // only if GPS or network location is turned on.
                    LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean enabled2 = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // When both providers are off, the call is not stored at all; the user only
                    // sees a toast.
                    if (!enabled && !enabled2 ) {

                        Toast.makeText(getActivity(),
                                "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        GPSLocation asynckTask = new GPSLocation(callJsonToSends.get(0));
                        asynckTask.execute();
                    }
                }
            }
        });
        // "Save it for later" skips the connectivity and permission checks and always takes the
        // GPSLocation route, depending only on whether a location provider is enabled.
        alert.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                if (isplan == true)/// planned
                {
                    if (ExtraClass.isSingle == true)
                        unplanAndPlanCallwithSingle();
                    else
                        planCallwithGroup();
                } else// unplaned
                {
                    if (ExtraClass.isSingle == true)
                        unplanAndPlanCallwithSingle();
                    else
                        unplanCallwithGroup();
                }

                String edetailing = "";
                String videsEdetailing = "";
                String doctorsDetails = "";

                db.open();
                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                }.getType();
                ArrayList<PdfEDetailFileRecord> editRecord = new ArrayList<>();
                editRecord = db.getPdfFilesRecord("");
                edetailing = gson.toJson(editRecord, collectionType);
                db.close();

                db.open();
                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                }.getType();
                ArrayList<VideoEDetailFileRecordModel> videoFileRecord = new ArrayList<>();
                int size = videoFileRecord.size();
                videoFileRecord = db.getVideoFilesRecord();
                videsEdetailing = gson.toJson(videoFileRecord, collectionType);
                db.close();

                collectionType = new TypeToken<List<DocNew>>() {
                }.getType();
                List<DocNew> mblist5 = new ArrayList<>();
                db.open();
                mblist5 = db.getNewDoc();
                db.close();
                doctorsDetails = gson.toJson(mblist5, collectionType);


                collectionType = new TypeToken<List<ImgView>>() {
                }.getType();
                String formTypeJson = "";

                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                }.getType();
                List<SurveyDataSendingJson> list = new ArrayList<>();
                db.open();
                list = db.getSurveyCalExe();
                db.close();
                formTypeJson = gson.toJson(list, collectionType);


                // The list is reset before the record is built, so it always holds exactly this
                // one record.
                callJsonToSends = new ArrayList<CallJsonToSend>();

                ////////Json Prfile Array
                String profileResultJson = "";
                collectionType = new TypeToken<List<ProfileDataJson>>() {
                }.getType();
                profileResultJson = gson.toJson(statusList, collectionType);


                CallJsonToSend callJsonToSend = new CallJsonToSend();
                callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                callJsonToSend.setIsPlanned(isplann);
                callJsonToSend.setDate(datte);
                callJsonToSend.setStartTime(startimee);
                callJsonToSend.setDocDetail(docdetail);
                callJsonToSend.setEndTime(endtimee);
                callJsonToSend.setActivity(appActivityTypeId);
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
                callJsonToSend.setCallNotes(callnotes);
                callJsonToSend.setEmployeeId(employeeid);
                callJsonToSend.setCoaching(Coaching.toString());
                // This path sends the instance fields latitude and longitude, not the static
                // lati/longi used by the "Yes" paths.
                callJsonToSend.setLati(String.valueOf(latitude));
                callJsonToSend.setLongi(String.valueOf(longitude));
                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                callJsonToSend.setCallType(callType);
                callJsonToSend.setGroupIdPlanned("0");
                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                callJsonToSend.setEdetailingJson(edetailing);
                callJsonToSend.setDoctorDetailsJson(doctorsDetails);
                callJsonToSend.set_Docname(_docName);
                callJsonToSend.setFileDataJson("");
                callJsonToSend.set_st(st.getSelectedItem().toString());
                callJsonToSend.set_et(et.getSelectedItem().toString());
                callJsonToSend.set_issend("");
                callJsonToSend.setPurposeID(purposId);
                callJsonToSend.setSurveyFormJson(formTypeJson);
                callJsonToSend.setProfileDataJson(profileResultJson);
                callJsonToSend.setVideosDetailingJson(videsEdetailing);
                callJsonToSend.setCallRemarks(remarkId);
                callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                callJsonToSend.setAppversion(version);
                callJsonToSend.setFlag(String.valueOf(isMockEnable));
                callJsonToSend.setJvother(Other.toString());
                callJsonToSend.setDateForDbOnly(datteOnlyDb);
                callJsonToSend.setComplainID(remarkId);
                callJsonToSend.setCallActivityName(appActivityTypeName);
                callJsonToSends.add(callJsonToSend);

                // As on the offline path, the serialized string is not kept.
                gson.toJson(callJsonToSends, collectionType);


                LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean enabled2 = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (!enabled && !enabled2 ) {

                    Toast.makeText(getActivity(),
                            "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                            .show();
                } else {
                    GPSLocation asynckTask = new GPSLocation(callJsonToSends.get(0));
                    asynckTask.execute();
                }

            }
        });

        // The dialog is held in a field so it can be reached after it is shown.
        alertDialogs = alert.create();
        alertDialogs.show();
    }

}
