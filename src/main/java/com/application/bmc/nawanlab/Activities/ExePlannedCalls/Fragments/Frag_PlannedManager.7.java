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
 * Fragment that executes planned or unplanned calls. It is its own Google API client callback and
 * location listener, so connection, failure and location updates for mGoogleApiClient come back
 * here. It also handles its own view clicks.
 */
public class Frag_PlannedManager extends Fragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener {

    String sq11, sq22, sq33, sq44;
    String docdetail;
    /**
     * Static, so every instance of this fragment shares one last-known position. The online send
     * path only uses it when both values are above zero.
     */
    public static double lati = 0.0, longi = 0.0;
    String remarkId;
    String deviceName, deviceMan;
    AlertDialog alertDialogs;

    String JointVisitMioId, RunningApplicationPackages, appActivityTypeId, appActivityTypeName;
    boolean isMockEnable;

    String datteOnlyDb;
    Database db;
    String callnotes;
    String Callreason;
    String _docName;
    String p11, p22, p33, p44, s11, s22, s33, s44, r11, r22, r33, gift1, giftQuantity1, employeeid;
    Boolean Other, FLM, SLM, Coaching;
    Spinner s1, s2, s3, s4, st, et;
    EditText add;
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    boolean isplan;
    String startimee, endtimee;
    FloatingActionButton send;
    SharedPreferences sharedpreferences;
    String callType;
    double latitude;
    double longitude;
    Gson gson;
    String version, isplann, isplannzsm;
    List<ImgView> statusList;
    List<CallJsonToSend> callJsonToSends;
    Type collectionType;
    ConnectionDetector cd;
    Boolean isInternetPresent;

    String formattedDateToSend, datte;
    /**
     * Defaults to an empty string, so a call record always carries a non-null purpose id, even if
     * none is ever chosen.
     */
    String purposId = "";

    // Asks whether to execute the call now or save it for later, then builds the call record and sends or stores it.
    public void callExecutionAlert() {
        // Runs before the dialog is built, so it has finished before either button can be pressed.
        fakeCallDetection();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Execute Call");
        builder.setMessage("Are you sure you want to execute this call ? ");


        // Both buttons first run the same plan/group step, then build a full CallJsonToSend. "Yes"
        // with a network connection sends the record as JSON. Every other path hands the record
        // object to GPSLocation instead.
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // The single-call path is the same for planned and unplanned calls. Only
                        // the group case splits on isplan.
                        if (isplan) {
                            if (ExtraClass.isSingle) {
                                unplanAndPlanCallwithSingle();
                            } else {
                                planCallwithGroup();
                            }
                        } else {
                            if (ExtraClass.isSingle) {
                                unplanAndPlanCallwithSingle();
                            } else {
                                unplanCallwithGroup();
                            }
                        }

                        // Connectivity is checked at click time, not when the dialog opens. It
                        // decides between an immediate BackgroundTask send and the GPSLocation
                        // path.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {


                            // The alert appears only when fine and coarse location are both
                            // denied. Granting either one is enough to go on.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                AlertBox();
                            } else {
                                // The fused provider's last fix can be null, for example right
                                // after location is switched on. In that case nothing is built or
                                // sent, and only the toast below is shown.
                                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                if (mLastLocation != null) {
                                    // The database is opened and closed around each query
                                    // separately, so no connection stays open across the gson work
                                    // in between.
                                    db.open();
                                    // collectionType is a shared field that is reassigned before
                                    // each serialization. Each toJson call uses whichever token
                                    // was assigned to it last.
                                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                                    }.getType();
                                    ArrayList<PdfEDetailFileRecord> pdfFilesRecords = new ArrayList<>();
                                    pdfFilesRecords = db.getPdfFilesRecord("");

                                    String pdfFilesRecord = gson.toJson(pdfFilesRecords, collectionType);
                                    db.close();

                                    db.open();
                                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                                    }.getType();
                                    ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();
                                    videoFilesRecords.size();
                                    videoFilesRecords = db.getVideoFilesRecord();

                                    String videoEdetailing = gson.toJson(videoFilesRecords, collectionType);
                                    db.close();


                                    collectionType = new TypeToken<List<DocNew>>() {
                                    }.getType();
                                    db.open();
                                    List<DocNew> createStockPoJos = db.getNewDoc();
                                    db.close();

                                    // The new-doctor list is serialized after the database is
                                    // closed. It is read into memory first, so closing does not
                                    // affect it.
                                    String createStockPoJos_json = gson.toJson(createStockPoJos, collectionType);


                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();


                                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                                    }.getType();
                                    db.open();
                                    List<SurveyDataSendingJson> surveyDataSendings = db.getSurveyCalExe();
                                    db.close();

                                    String surveyFormPojos_json = gson.toJson(surveyDataSendings, collectionType);

                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();
                                    String statusList_json = gson.toJson(statusList, collectionType);


                                    double latidd = 0.0;
                                    double logidd = 0.0;

                                    // Coordinates are kept only when both are strictly positive;
                                    // otherwise 0.0, 0.0 is sent. For example, lati 24.86 with
                                    // longi -3.2 sends "0.0" and "0.0", while 24.86 with 67.01
                                    // sends both values unchanged.
                                    if (lati > 0 && longi > 0) {
                                        latidd = lati;
                                        logidd = longi;
                                    }


                                    // A fresh one-element list is built on every click, so records
                                    // from an earlier press are not carried along.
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
                                    callJsonToSend.setSample4(s44);
                                    callJsonToSend.setSampleQty4(sq44);
                                    callJsonToSend.setReminder1(r11);
                                    callJsonToSend.setReminder2(r22);
                                    callJsonToSend.setReminder3(r33);
                                    // FLM, SLM, Coaching and Other are boxed Booleans. Calling
                                    // toString on a null one throws a NullPointerException, so
                                    // they must be set before this dialog is used.
                                    callJsonToSend.setJvflm(FLM.toString());
                                    callJsonToSend.setJvslm(SLM.toString());
                                    callJsonToSend.setGift(gift1);
                                    callJsonToSend.setGiftQty(giftQuantity1);
                                    callJsonToSend.setCallNotes(callnotes);
                                    callJsonToSend.setEmployeeId(employeeid);
                                    callJsonToSend.setCoaching(Coaching.toString());
                                    // String.valueOf on a double always yields a decimal form, so
                                    // zero is sent as "0.0", not "0".
                                    callJsonToSend.setLati(String.valueOf(latidd));
                                    callJsonToSend.setLongi(String.valueOf(logidd));
                                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                                    callJsonToSend.setCallType(callType);
                                    // The planned group id is always "0" on this path, whichever
                                    // of the plan/group methods ran above.
                                    callJsonToSend.setGroupIdPlanned("0");
                                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                                    callJsonToSend.setEdetailingJson(pdfFilesRecord);
                                    callJsonToSend.setDoctorDetailsJson(createStockPoJos_json);
                                    callJsonToSend.set_Docname(_docName);

                                    // File data is always sent as an empty string here. The PDF
                                    // and video records travel in their own JSON fields instead.
                                    callJsonToSend.setFileDataJson("");
                                    // Spinner.getSelectedItem returns null when nothing is
                                    // selected, so both st and et need a selection before this
                                    // line, or toString throws.
                                    callJsonToSend.set_st(st.getSelectedItem().toString());
                                    callJsonToSend.set_et(et.getSelectedItem().toString());
                                    callJsonToSend.set_issend("");
                                    callJsonToSend.setPurposeID(purposId);
                                    callJsonToSend.setSurveyFormJson(surveyFormPojos_json);
                                    callJsonToSend.setProfileDataJson(statusList_json);
                                    callJsonToSend.setVideosDetailingJson(videoEdetailing);
                                    callJsonToSend.setJvother(Other.toString());
                                    callJsonToSend.setDateForDbOnly(datteOnlyDb);
                                    callJsonToSend.setCallRemarks(remarkId);
                                    // String concatenation turns a null part into the text "null".
                                    // For example, a null deviceMan with deviceName "A1" gives "A1
                                    // null".
                                    callJsonToSend.setModelnumber(deviceName + " " + deviceMan);
                                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                                    callJsonToSend.setAppversion(version);
                                    // Sent as the text "true" or "false".
                                    callJsonToSend.setFlag(String.valueOf(isMockEnable));
                                    callJsonToSend.setIsPlannedZSM(isplannzsm);
                                    callJsonToSend.setJointVisitMioId(JointVisitMioId);
                                    // remarkId fills both the call remarks and the complain id, so
                                    // the two fields always carry the same value.
                                    callJsonToSend.setComplainID(remarkId);
                                    callJsonToSend.setCallActivityName(appActivityTypeName);

                                    callJsonToSends.add(callJsonToSend);
                                    String json = gson.toJson(callJsonToSends, collectionType);


                                    // Only the first and only record object goes along with the
                                    // serialized JSON. The list never holds more than one entry
                                    // here.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(json);


                                } else {
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // The offline branch runs the same plan/group dispatch as the top of
                            // this handler before building its own copy of the record.
                            if (isplan) {
                                if (ExtraClass.isSingle) {
                                    unplanAndPlanCallwithSingle();
                                } else {
                                    planCallwithGroup();
                                }
                            } else {
                                if (ExtraClass.isSingle) {
                                    unplanAndPlanCallwithSingle();
                                } else {
                                    unplanCallwithGroup();
                                }
                            }


                            db.open();
                            collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                            }.getType();
                            ArrayList<PdfEDetailFileRecord> pdfFilesRecords = new ArrayList<>();
                            pdfFilesRecords = db.getPdfFilesRecord("");

                            String pdfFilesRecord = gson.toJson(pdfFilesRecords, collectionType);
                            db.close();

                            db.open();
                            collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                            }.getType();
                            ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();
                            videoFilesRecords.size();
                            videoFilesRecords = db.getVideoFilesRecord();

                            String videoEdetailing = gson.toJson(videoFilesRecords, collectionType);
                            db.close();


                            collectionType = new TypeToken<List<DocNew>>() {
                            }.getType();
                            db.open();
                            List<DocNew> createStockPoJos = db.getNewDoc();

                            db.close();

                            String createStockPoJos_json = gson.toJson(createStockPoJos, collectionType);


                            collectionType = new TypeToken<List<ImgView>>() {
                            }.getType();
                            collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                            }.getType();
                            db.open();
                            List<SurveyDataSendingJson> surveyDataSendings = db.getSurveyCalExe();
                            db.close();

                            String surveyFormPojos_json = gson.toJson(surveyDataSendings, collectionType);

                            // This branch serializes the profile list with a ProfileDataJson
                            // token. The online branch above uses an ImgView token for the same
                            // list.
                            collectionType = new TypeToken<List<ProfileDataJson>>() {
                            }.getType();
                            String statusList_json = gson.toJson(statusList, collectionType);


                            double latidd = 0.0;
                            double logidd = 0.0;

                            // Unlike the online branch, the static coordinates are copied without
                            // the above-zero check, so negative or zero values go through
                            // unchanged.
                            latidd = lati;
                            logidd = longi;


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
                            callJsonToSend.setLati(String.valueOf(latidd));
                            callJsonToSend.setLongi(String.valueOf(logidd));
                            callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                            callJsonToSend.setCallType(callType);
                            callJsonToSend.setGroupIdPlanned("0");
                            callJsonToSend.setExecutionDateTime(formattedDateToSend);
                            callJsonToSend.setEdetailingJson(pdfFilesRecord);
                            callJsonToSend.setDoctorDetailsJson(createStockPoJos_json);
                            callJsonToSend.set_Docname(_docName);

                            callJsonToSend.setFileDataJson("");
                            callJsonToSend.set_st(st.getSelectedItem().toString());
                            callJsonToSend.set_et(et.getSelectedItem().toString());
                            callJsonToSend.set_issend("");
                            callJsonToSend.setPurposeID(purposId);
                            callJsonToSend.setSurveyFormJson(surveyFormPojos_json);
                            callJsonToSend.setProfileDataJson(statusList_json);
                            callJsonToSend.setVideosDetailingJson(videoEdetailing);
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
                            gson.toJson(callJsonToSends, collectionType);


                            // The record is handed to GPSLocation only if the GPS or the network
                            // provider is enabled. Otherwise only the toast is shown and the built
                            // record is not passed on.
                            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            if (isGPSEnabled || isNetworkEnabled) {
                                new GPSLocation(callJsonToSends.get(0)).execute();
                            } else {

                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }


                        }
                    }

                });
        // "Save it for later" builds the same record as the offline "Yes" path. It never checks
        // connectivity or location permission before GPSLocation is started.
        builder.setNegativeButton("Save it for later",
                new DialogInterface.OnClickListener()

                {
                    public void onClick(DialogInterface dialog, int which) {
                        {
                            if (isplan) {
                                if (ExtraClass.isSingle) {
                                    unplanAndPlanCallwithSingle();


                                } else {
                                    planCallwithGroup();
                                }


                            } else {
                                if (ExtraClass.isSingle) {
                                    unplanAndPlanCallwithSingle();
                                } else {
                                    unplanCallwithGroup();
                                }

                            }

                            db.open();
                            collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                            }.getType();
                            ArrayList<PdfEDetailFileRecord> pdfFilesRecords = new ArrayList<>();
                            pdfFilesRecords = db.getPdfFilesRecord("");

                            String pdfFilesRecord = gson.toJson(pdfFilesRecords, collectionType);
                            db.close();

                            db.open();
                            collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                            }.getType();
                            ArrayList<VideoEDetailFileRecordModel> videoFilesRecords = new ArrayList<>();
                            videoFilesRecords.size();
                            videoFilesRecords = db.getVideoFilesRecord();

                            String videoEdetailing = gson.toJson(videoFilesRecords, collectionType);
                            db.close();


                            collectionType = new TypeToken<List<DocNew>>() {
                            }.getType();
                            db.open();
                            List<DocNew> createStockPoJos = db.getNewDoc();

                            db.close();

                            String createStockPoJos_json = gson.toJson(createStockPoJos, collectionType);


                            collectionType = new TypeToken<List<ImgView>>() {
                            }.getType();
                            collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                            }.getType();
                            db.open();
                            List<SurveyDataSendingJson> surveyDataSendings = db.getSurveyCalExe();
                            db.close();

                            String surveyFormPojos_json = gson.toJson(surveyDataSendings, collectionType);
                            // The list is recreated before the record is added, so only this
                            // click's call is ever in it.
                            callJsonToSends = new ArrayList<CallJsonToSend>();

                            collectionType = new TypeToken<List<ProfileDataJson>>() {
                            }.getType();
                            String statusList_json = gson.toJson(statusList, collectionType);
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
                            // This path reads the instance fields latitude and longitude, not the
                            // static lati and longi. Concatenating with "" gives, for example,
                            // "0.0" when the fields were never set.
                            callJsonToSend.setLati(latitude + "");
                            callJsonToSend.setLongi(longitude + "");
                            callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                            callJsonToSend.setCallType(callType);
                            callJsonToSend.setGroupIdPlanned("0");
                            callJsonToSend.setExecutionDateTime(formattedDateToSend);
                            callJsonToSend.setEdetailingJson(pdfFilesRecord);
                            callJsonToSend.setDoctorDetailsJson(createStockPoJos_json);
                            callJsonToSend.set_Docname(_docName);

                            callJsonToSend.setFileDataJson("");
                            callJsonToSend.set_st(st.getSelectedItem().toString());
                            callJsonToSend.set_et(et.getSelectedItem().toString());
                            callJsonToSend.set_issend("");
                            callJsonToSend.setPurposeID(purposId);
                            callJsonToSend.setSurveyFormJson(surveyFormPojos_json);
                            callJsonToSend.setProfileDataJson(statusList_json);
                            callJsonToSend.setVideosDetailingJson(videoEdetailing);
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
                            gson.toJson(callJsonToSends, collectionType);


                            // The same provider check as the offline "Yes" path. With both GPS and
                            // network off, the saved-for-later record is not handed to
                            // GPSLocation.
                            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            if (isGPSEnabled || isNetworkEnabled) {
                                new GPSLocation(callJsonToSends.get(0)).execute();
                            } else {

                                Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                });
        // The dialog is kept in a field, so this instance stays reachable after show() returns.
        alertDialogs = builder.create();
        alertDialogs.show();
    }
}
