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

/**
 * Screen for executing a planned or unplanned call. It builds one CallJsonToSend record and,
 * depending on connectivity and the user's choice, sends it at once or hands it to GPSLocation.
 * The class itself registers as the Google API client and location callback, so mGoogleApiClient
 * must be connected before the online path asks it for a location.
 */
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    Spinner s1, s2, s3;
    List<CallJsonToSend> callJsonToSends;
    List<ImgView> statusList;
    SharedPreferences sharedpreferences;
    String r11, r22, r33;
    String s11, s22, s33, s44;
    String sq11, sq22, sq33, sq44;
    String p11, p22, p33, p44;
    String Callreason, callnotes, isplann, isplannzsm, docdetail, _docName, remarkId, JointVisitMioId;
    Boolean FLM, SLM, Coaching, Other;
    Spinner s4;
    FloatingActionButton send;

    Gson gson;
    Database db;
    Type collectionType;

    /**
     * Static, so every instance shares the same coordinates. The "Yes" path reads these values,
     * while "Save it for later" reads the latitude and longitude fields instead.
     */
    public static double lati = 0.0, longi = 0.0;
    Spinner st, et;
    String startimee, endtimee;
    String purposId = "";

    String datte;


    String datteOnlyDb;
    ConnectionDetector cd;
    Boolean isInternetPresent;
    boolean isplan;
    double latitude, longitude;
    String employeeid;
    String gift1, giftQuantity1;

    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;

    EditText add;
    String version;
    boolean isMockEnable;

    String deviceName, deviceMan;

    String formattedDateToSend;
    String RunningApplicationPackages;
    String appActivityTypeId;
    String appActivityTypeName;
    String callType;

    AlertDialog alertDialogs;

    /**
     * A t of 0 means a sample or gift quantity was zero or empty. In that case only a toast is
     * shown: no dialog appears and nothing is recorded.
     */
    public void callExecutionAlert(int t) {

        if (t == 0) {
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
            return;
        }
        // Runs before the dialog is built, so whatever state it sets is already in place when
        // either button builds the record.
        fakeCallDetection();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Execute Call");
        alertDialog.setMessage("Are you sure you want to execute this call ? ");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dailog, int which) {

                // The planned or unplanned bookkeeping runs before the record is built, whatever
                // the connectivity turns out to be. ExtraClass.isSingle picks the single-doctor
                // routine over the group routine.
                if (isplan) {
                    if (ExtraClass.isSingle)
                        unplanAndPlanCallwithSingle();
                    else
                        planCallwithGroup();
                } else {
                    if (ExtraClass.isSingle)
                        unplanAndPlanCallwithSingle();
                    else
                        unplanCallwithGroup();
                }


                //insert data in database
                isInternetPresent = cd.isConnectingToInternet();
                // With a connection, the record is sent straight away through BackgroundTask.
                // Without one, it waits for a location fix in GPSLocation.
                if (isInternetPresent) {

                    // The record is only sent when at least one of fine or coarse location is
                    // granted. Otherwise AlertBox is shown and nothing is built.
                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                    PackageManager
                                            .PERMISSION_GRANTED) {
                        AlertBox();
                    } else {
                        // This location only gates sending. The coordinates written into the
                        // record come from the static lati and longi.
                        mLastLocation = LocationServices.FusedLocationApi
                                .getLastLocation(mGoogleApiClient);

                        // A null last location means no fix is cached. The user gets a toast, and
                        // the call is neither sent nor stored here.
                        if (mLastLocation != null) {

                            {
                                // The database is opened and closed around each read, so every
                                // query runs against a freshly opened handle.
                                db.open();
                                // collectionType is reassigned before each toJson, and each
                                // serialisation uses whatever type was set just before it.
                                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                }.getType();
                                List<PdfEDetailFileRecord> pdfview = new ArrayList<>();
                                // An empty filter string is passed, so this read returns whatever
                                // getPdfFilesRecord gives for "".
                                pdfview = db.getPdfFilesRecord("");
                                String json = gson.toJson(pdfview, collectionType);
                                db.close();


                                db.open();
                                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                }.getType();
                                List<VideoEDetailFileRecordModel> videoview = new ArrayList<>();
                                videoview.size();
                                videoview = db.getVideoFilesRecord();
                                String json2 = gson.toJson(videoview, collectionType);
                                db.close();

                                collectionType = new TypeToken<List<DocNew>>() {
                                }.getType();

                                db.open();
                                List<DocNew> docNewlist = db.getNewDoc();
                                db.close();
                                String docJson = gson.toJson(docNewlist, collectionType);

                                // This assignment is overwritten two lines later before anything
                                // uses it.
                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();

                                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                }.getType();
                                db.open();
                                List<SurveyDataSendingJson> ss = db.getSurveyCalExe();
                                db.close();
                                String jsonss = gson.toJson(ss, collectionType);

                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                // statusList is serialised as a list of ImgView here. The offline
                                // and save-later paths serialise it with the ProfileDataJson list
                                // type instead.
                                String Profiledata = gson.toJson(statusList, collectionType);

                                // A fresh list on every execution, holding exactly one record,
                                // which is why get(0) below is always that record.
                                callJsonToSends = new ArrayList<CallJsonToSend>();

                                CallJsonToSend callJsonToSend = new CallJsonToSend();

                                // An empty string is sent when no "hrchy" preference is stored.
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
                                callJsonToSend.setSample4(s44);
                                callJsonToSend.setSampleQty4(sq44);
                                callJsonToSend.setReminder1(r11);
                                callJsonToSend.setReminder2(r22);
                                callJsonToSend.setReminder3(r33);
                                // FLM, SLM, Coaching and Other are Boolean objects. toString
                                // yields "true" or "false", and a null value would throw here.
                                callJsonToSend.setJvflm(FLM.toString());
                                callJsonToSend.setJvslm(SLM.toString());
                                callJsonToSend.setGift(gift1);
                                callJsonToSend.setGiftQty(giftQuantity1);
                                callJsonToSend.setCallNotes(callnotes);
                                callJsonToSend.setEmployeeId(employeeid);
                                callJsonToSend.setCoaching(Coaching.toString());
                                callJsonToSend.setLati(String.valueOf(lati));
                                callJsonToSend.setLongi(String.valueOf(longi));
                                // The device identifier is taken from the activity on every build,
                                // not cached.
                                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                callJsonToSend.setCallType(callType);
                                // Always "0" on this screen, including when the group routines ran
                                // above.
                                callJsonToSend.setGroupIdPlanned("0");
                                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                callJsonToSend.setEdetailingJson(json);
                                callJsonToSend.setDoctorDetailsJson(docJson);
                                callJsonToSend.set_Docname(_docName);
                                // The file data and send status always start out empty here. The
                                // e-detailing, video, doctor, survey and profile data travel as
                                // separate JSON strings.
                                callJsonToSend.setFileDataJson("");
                                // Both spinners must have a selection. A null selected item would
                                // throw before the record is sent.
                                callJsonToSend.set_st(st.getSelectedItem().toString());
                                callJsonToSend.set_et(et.getSelectedItem().toString());
                                callJsonToSend.set_issend("");
                                callJsonToSend.setPurposeID(purposId);
                                callJsonToSend.setSurveyFormJson(jsonss);
                                callJsonToSend.setProfileDataJson(Profiledata);
                                callJsonToSend.setVideosDetailingJson(json2);
                                callJsonToSend.setJvother(Other.toString());
                                callJsonToSend.setDateForDbOnly(datteOnlyDb);
                                callJsonToSend.setCallRemarks(remarkId);
                                // Joined with a single space. For example, a deviceName of "X1"
                                // and a deviceMan of "Acme" give "X1 Acme".
                                callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                callJsonToSend.setAppversion(version);
                                // Sent as the text "true" or "false" from isMockEnable.
                                callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                callJsonToSend.setIsPlannedZSM(isplannzsm);
                                callJsonToSend.setJointVisitMioId(JointVisitMioId);
                                // remarkId fills both the remarks and the complaint id.
                                callJsonToSend.setComplainID(remarkId);
                                callJsonToSend.setCallActivityName(appActivityTypeName);

                                callJsonToSends.add(callJsonToSend);


                                // collectionType still holds the last type assigned above when
                                // this list is serialised.
                                String jsons = gson.toJson(callJsonToSends, collectionType);

                                // The JSON string and the single record go to BackgroundTask
                                // together, so both must describe the same call.
                                new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(jsons);
                            }

                        } else
                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                    }
                } else {
                    //no internet

                    if (isplan) {
                        // The planned or unplanned routine runs again on this path, after the run
                        // at the top of the handler.
                        if (ExtraClass.isSingle)
                            unplanAndPlanCallwithSingle();
                        else
                            planCallwithGroup();
                    } else {
                        if (ExtraClass.isSingle)
                            unplanAndPlanCallwithSingle();
                        else
                            unplanCallwithGroup();
                    }

                    //build the call record and wait for a GPS fix before sending it

                    {
                        // The record is rebuilt from the database exactly as in the online path.
                        // Only the profile type and the hand-off differ.
                        db.open();
                        collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                        }.getType();
                        List<PdfEDetailFileRecord> pdfview1 = new ArrayList<>();
                        pdfview1 = db.getPdfFilesRecord("");
                        String json = gson.toJson(pdfview1, collectionType);
                        db.close();


                        db.open();
                        collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                        }.getType();
                        List<VideoEDetailFileRecordModel> videoview = new ArrayList<>();
                        videoview.size();
                        videoview = db.getVideoFilesRecord();
                        String json2 = gson.toJson(videoview, collectionType);
                        db.close();

                        collectionType = new TypeToken<List<DocNew>>() {
                        }.getType();

                        db.open();
                        List<DocNew> docNewlist = db.getNewDoc();
                        db.close();
                        String docJson = gson.toJson(docNewlist, collectionType);

                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();

                        collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                        }.getType();
                        db.open();
                        List<SurveyDataSendingJson> ss = db.getSurveyCalExe();
                        db.close();
                        String jsonss = gson.toJson(ss, collectionType);


                        callJsonToSends = new ArrayList<CallJsonToSend>();

                        // Here statusList is serialised with the ProfileDataJson list type.
                        collectionType = new TypeToken<List<ProfileDataJson>>() {
                        }.getType();
                        String Profiledata = gson.toJson(statusList, collectionType);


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
                        callJsonToSend.setSample4(s44);
                        callJsonToSend.setSampleQty4(sq44);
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
                        callJsonToSend.setLati(String.valueOf(lati));
                        callJsonToSend.setLongi(String.valueOf(longi));
                        callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                        callJsonToSend.setCallType(callType);
                        callJsonToSend.setGroupIdPlanned("0");
                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                        callJsonToSend.setEdetailingJson(json);
                        callJsonToSend.setDoctorDetailsJson(docJson);
                        callJsonToSend.set_Docname(_docName);
                        callJsonToSend.setFileDataJson("");
                        callJsonToSend.set_st(st.getSelectedItem().toString());
                        callJsonToSend.set_et(et.getSelectedItem().toString());
                        callJsonToSend.set_issend("");
                        callJsonToSend.setPurposeID(purposId);
                        callJsonToSend.setSurveyFormJson(jsonss);
                        callJsonToSend.setProfileDataJson(Profiledata);
                        callJsonToSend.setVideosDetailingJson(json2);
                        callJsonToSend.setJvother(Other.toString());
                        callJsonToSend.setDateForDbOnly(datteOnlyDb);
                        callJsonToSend.setCallRemarks(remarkId);
                        callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                        callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                        callJsonToSend.setAppversion(version);
                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                        callJsonToSend.setIsPlannedZSM(isplannzsm);
                        callJsonToSend.setJointVisitMioId(JointVisitMioId);
                        callJsonToSend.setComplainID(remarkId);
                        callJsonToSend.setCallActivityName(appActivityTypeName);

                        callJsonToSends.add(callJsonToSend);


                        String jsons = gson.toJson(callJsonToSends, collectionType);

                        // GPSLocation only starts if the GPS or network provider is enabled.
                        // Otherwise the user gets a toast and the built record is dropped.
                        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                            new GPSLocation(callJsonToSends.get(0)).execute();
                        else
                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                    }


                }
            }
        });
        // "Save it for later" does the same bookkeeping and builds the same record, but without
        // checking connectivity or location permission first.
        alertDialog.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dailog, int which) {
                if (isplan) {
                    if (ExtraClass.isSingle)
                        unplanAndPlanCallwithSingle();
                    else
                        planCallwithGroup();
                } else {
                    if (ExtraClass.isSingle)
                        unplanAndPlanCallwithSingle();
                    else
                        unplanCallwithGroup();
                }

                // The reads follow the same open, read, close order as the "Yes" path.
                db.open();
                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                }.getType();
                List<PdfEDetailFileRecord> pdfview = new ArrayList<>();
                pdfview = db.getPdfFilesRecord("");
                String json = gson.toJson(pdfview, collectionType);
                db.close();


                db.open();
                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                }.getType();
                List<VideoEDetailFileRecordModel> videoview = new ArrayList<>();
                videoview.size();
                videoview = db.getVideoFilesRecord();
                String json2 = gson.toJson(videoview, collectionType);
                db.close();

                collectionType = new TypeToken<List<DocNew>>() {
                }.getType();

                db.open();
                List<DocNew> docNewlist = db.getNewDoc();
                db.close();
                String docJson = gson.toJson(docNewlist, collectionType);

                collectionType = new TypeToken<List<ImgView>>() {
                }.getType();

                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                }.getType();
                db.open();
                List<SurveyDataSendingJson> ss = db.getSurveyCalExe();
                db.close();
                String jsonss = gson.toJson(ss, collectionType);


                callJsonToSends = new ArrayList<CallJsonToSend>();

                collectionType = new TypeToken<List<ProfileDataJson>>() {
                }.getType();
                String Profiledata = gson.toJson(statusList, collectionType);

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
                callJsonToSend.setSample4(s44);
                callJsonToSend.setSampleQty4(sq44);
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
                // This path uses the instance fields latitude and longitude rather than the static
                // lati and longi.
                callJsonToSend.setLati(String.valueOf(latitude));
                callJsonToSend.setLongi(String.valueOf(longitude));
                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                callJsonToSend.setCallType(callType);
                callJsonToSend.setGroupIdPlanned("0");
                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                callJsonToSend.setEdetailingJson(json);
                callJsonToSend.setDoctorDetailsJson(docJson);
                callJsonToSend.set_Docname(_docName);
                callJsonToSend.setFileDataJson("");
                callJsonToSend.set_st(st.getSelectedItem().toString());
                callJsonToSend.set_et(et.getSelectedItem().toString());
                callJsonToSend.set_issend("");
                callJsonToSend.setPurposeID(purposId);
                callJsonToSend.setSurveyFormJson(jsonss);
                callJsonToSend.setProfileDataJson(Profiledata);
                callJsonToSend.setVideosDetailingJson(json2);
                callJsonToSend.setJvother(Other.toString());
                callJsonToSend.setDateForDbOnly(datteOnlyDb);
                callJsonToSend.setCallRemarks(remarkId);
                callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                callJsonToSend.setAppversion(version);
                callJsonToSend.setFlag(String.valueOf(isMockEnable));
                callJsonToSend.setIsPlannedZSM(isplannzsm);
                callJsonToSend.setJointVisitMioId(JointVisitMioId);
                callJsonToSend.setComplainID(remarkId);
                callJsonToSend.setCallActivityName(appActivityTypeName);

                callJsonToSends.add(callJsonToSend);


                String jsons = gson.toJson(callJsonToSends, collectionType);


                // As with the offline path, the record only reaches GPSLocation when a location
                // provider is enabled.
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    new GPSLocation(callJsonToSends.get(0)).execute();
                else
                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
            }
        });

        // The built dialog is kept in alertDialogs, so the fragment holds a reference to the
        // dialog that was shown.
        alertDialogs = alertDialog.create();
        alertDialogs.show();
    }
}
