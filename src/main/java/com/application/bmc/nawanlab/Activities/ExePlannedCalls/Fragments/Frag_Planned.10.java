package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    List<ImgView> statusList;
    ImgViewAdapter adapters;
    EditText add;
    File photoFile;
    EditText note, sq1, sq2, sq3, giftQuantity;
    String todays = "";
    static EditText date1;
    Spinner p1, p2, gift, doc, st, et, reason, r1, r2, r3, s1, s2, s3;
    SharedPreferences sharedpreferences;
    private CheckBox flm, slm, coaching, other;
    String planid = "No";
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    List<String> doccode = new ArrayList<>();
    List<MultiCheck> docArr;
    List<String> reasonCode = new ArrayList<>();
    List<String> prodid = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> prodSkuid = new ArrayList<>();
    Database db;
    ArrayList<String> activityName = new ArrayList<>();
    ArrayList<String> activityId = new ArrayList<>();
    String startimee, endtimee, Callreason, datte,
            callnotes, isplann;
    String employeeid, r22;
    String s11, s22, s33, appActivityTypeId, appActivityTypeName;
    double lat, lng;
    Boolean FLM, SLM, Coaching, Other;
    String p11, p22, p33, p44, latt, lngg, gift1, giftQuantity1, sq11, sq22, sq33, r11, r33;
    String docdetail, _docName;
    Spinner activityType;

    public static List<String> appsMain;
    String RunningApplicationPackages;
    boolean isMockEnable;
    String callType;
    String version;
    String formattedDateToSend, datteOnlyDb;


    /**
     * This collects the form's values into fields for a call made with one doctor. The doctor code
     * comes from doccode at the doc spinner's position. The method only reads the widgets and
     * stores the values; it saves nothing.
     */
    public void unplanAndPlanCallwithSingle() {
        docdetail = doccode.get(doc.getSelectedItemPosition()).toString();
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        Other = other.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        // A spinner position is used as an index into reasonCode, so the reason list must have
        // been filled in the same order as the spinner's entries. The placeholder entry "Select
        // Reason" is sent as "-1", meaning no reason was chosen.
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        // Product, sample and gift spinners all follow one rule: their position indexes the
        // matching id list, and the placeholder text found at that position becomes "-1".
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        // Only two product slots are read from the form. The third and fourth are always sent as
        // "-1".
        p33 = "-1";
        p44 = "-1";
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid.get(s2.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid.get(s3.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s3.getSelectedItemPosition()).toString();
        // An empty quantity field is sent as "0", so a sample with no quantity typed still carries
        // a number. The text is not checked to be numeric here.
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        // "hh" is the 12-hour clock and the pattern has no AM/PM marker. For example, 14:05:09 on
        // 3 March 2024 formats as "03/03/2024 02:05:09", the same string as 02:05:09 that morning.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar calendar = Calendar.getInstance();
        formattedDateToSend = formatter.format(calendar.getTime());
        // This is the device's current date in ISO form, such as "2024-03-03". It is separate from
        // datte, which is whatever the user typed into date1.
        todays = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        datteOnlyDb = todays;
        _docName = doc.getSelectedItem().toString();
        // The single-doctor path is the only one that sets callType to "0". Both group paths set
        // it to "1".
        callType = "0";
        // activityId and activityName must line up index for index with the activityType spinner.
        appActivityTypeId = activityId.get(activityType.getSelectedItemPosition());
        appActivityTypeName = activityName.get(activityType.getSelectedItemPosition());
    }

    /**
     * This collects the form's values for a planned call. The doctor id and name are taken from
     * docIdForPlanned and docNameForPlanned, which must already be set, and not from the doc
     * spinner.
     */
    public void planCallwithGroup() {
        docdetail = docIdForPlanned;
        _docName = docNameForPlanned;
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        Other = other.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = "-1";
        p44 = "-1";
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid.get(s2.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid.get(s3.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar calendar = Calendar.getInstance();
        formattedDateToSend = formatter.format(calendar.getTime());
        todays = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        datteOnlyDb = todays;
        callType = "1";

        appActivityTypeId = activityId.get(activityType.getSelectedItemPosition());
        appActivityTypeName = activityName.get(activityType.getSelectedItemPosition());
    }

    /**
     * This collects the form's values for a call with several doctors. Each doctor's code and name
     * from docArr is joined with commas, and no comma follows the last one. For example, codes A,
     * B and C give "A,B,C".
     */
    public void unplanCallwithGroup() {
        for (int i = 0; i < docArr.size(); i++) {
            if (i == docArr.size() - 1) {
                // The loop appends to the current values of docdetail and _docName. It does not
                // start from an empty string, so whatever those fields already hold comes before
                // the first code or name.
                docdetail = docdetail + (docArr.get(i).getDoccode());
                _docName = _docName + (docArr.get(i).getDocname());
            } else {
                docdetail = docdetail + (docArr.get(i).getDoccode()) + ",";
                _docName = _docName + (docArr.get(i).getDocname()) + ",";
            }
        }
        FLM = flm.isChecked();
        SLM = slm.isChecked();
        Coaching = coaching.isChecked();
        Other = other.isChecked();
        latt = String.valueOf(lat);
        lngg = String.valueOf(lng);
        employeeid = sharedpreferences.getString("empid", "");
        callnotes = note.getText().toString();
        isplann = planid;
        datte = date1.getText().toString();
        startimee = st.getSelectedItem().toString();
        endtimee = et.getSelectedItem().toString();
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = "-1";
        p44 = "-1";
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid.get(s2.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid.get(s3.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s3.getSelectedItemPosition()).toString();
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar calendar = Calendar.getInstance();
        formattedDateToSend = formatter.format(calendar.getTime());
        todays = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        datteOnlyDb = todays;
        callType = "1";

        appActivityTypeId = activityId.get(activityType.getSelectedItemPosition());
        appActivityTypeName = activityName.get(activityType.getSelectedItemPosition());
    }

    public void AlertBox() {
        new AlertDialog.Builder(getActivity()).setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // This opens the app's own system settings page, where the user can grant
                        // permissions by hand. The dialog cannot be cancelled, so "ok" is the only
                        // way out of it.
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        i.setData(uri);
                        // Request code 20 is shared with the permission result handler below.
                        startActivityForResult(i, 20);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {
            case 20:
                if (grantResults.length > 0) {
                    // The first grant result is read into a local variable and nothing else is
                    // done with it.
                    int  resultPermissionAudio = grantResults[0];

                }
                break;
        }
    }

    /**
     * This creates an empty .jpg file that the camera app will write into. It throws IOException
     * if the file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The photo goes in the shared public Pictures folder. The name is made unique by a
        // timestamp prefix together with createTempFile's random suffix.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // The result of this permission check is not used.
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * This launches the camera and has it write into a new file. The file path is kept in
     * photoFile so that onActivityResult can find the picture afterwards.
     */
    public void showAttachmentDialog() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            Log.i("Test", "IOException");
        }
        // The authority must be the package name plus ".provider", matching the FileProvider
        // declared for the app. If createImageFile failed, photoFile is still the previous value,
        // which may be null, when it reaches this call.
        Uri photoURI = FileProvider.getUriForFile(getContext(),
                getActivity().getApplicationContext().getPackageName() + ".provider",
                photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile));
        // Read and write access to the content URI is granted to every app that can handle the
        // capture intent. Without this grant, the camera app cannot write to the URI on versions
        // that enforce URI permissions.
        List<ResolveInfo> resInfoList =
                getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Request code 0 is the one onActivityResult handles as the camera result.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case 0:
                // -1 is Activity.RESULT_OK. A cancelled capture leaves the empty temp file on
                // disk.
                if (resultCode == -1) {
                    // This relies on photoFile still pointing at the file that was passed to the
                    // camera.
                    final File mainfile = getImagePath();
                    String fileNameExt = mainfile.getAbsolutePath();
                    final String filename = fileNameExt.substring(fileNameExt.lastIndexOf("/") + 1);
                    // Luban compresses the picture into the same Pictures folder. putGear(3)
                    // selects that library's custom compression level.
                    Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)).putGear(3).launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The compressed copy takes the original's path only if deleting
                                // the original succeeded. The result of renameTo is ignored, so
                                // after a failed rename mainfile may no longer exist while the
                                // record below still points at it.
                                if (mainfile.exists()) {
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                            db.open();
                            // The image is recorded against the employee id saved in preferences,
                            // with the flags "No" and "0". It is stored by absolute path, so
                            // moving the file breaks the record.
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "0");
                            db.close();
                            String filename = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                            ImgView view = new ImgView(filename, mainfile.getAbsolutePath(), mainfile);
                            // Only statusList is changed here. The adapter has to be notified
                            // afterwards, or the list on screen will not show the new image.
                            statusList.add(view);

                            adapters.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
                }

        }

    }


    public File getImagePath() {

        return photoFile;
    }


    /**
     * This shows a dialog that, on "Send", attaches today's log file from NawanLogs to a report.
     * Any failure while building the dialog is only printed.
     */
    public void AlertForReport(String msgMain) {
        try {
            LayoutInflater inflater;
            View convertView = null;

            Context context = getActivity();
            AlertDialog.Builder builder;
            inflater = LayoutInflater.from(context);
            convertView = (View) inflater.inflate(R.layout.dialog_custom_error_report, null);
            builder = new AlertDialog.Builder(context);
            builder.setTitle("")
                    .setCancelable(false)
                    .setView(convertView)
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                File public_log = new File(Environment
                                        .getExternalStorageDirectory() + "/NawanLogs");

                                if (!public_log.exists()) {
                                    public_log.mkdirs();
                                }
                                // The log name is one per day. For example, 3 March 2024 gives
                                // "Logs_03032024.log".
                                String currentDateFormat = new SimpleDateFormat("ddMMyyyy").format(new Date());
                                String prefixBillName = "Logs_";
                                String billname = prefixBillName + currentDateFormat + ".log";
                                File logFile = new File(public_log.getPath() + File.separator + billname);
                                if (!logFile.exists()) {
                                    // If today's log does not exist yet, logging an empty line is
                                    // expected to create it before it is attached.
                                    ExtraClass.Log("");
                                }

                                List<String> lstFile = new ArrayList<>();
                                lstFile.add(logFile.getAbsolutePath());
                                ExtraClass.sendReport(getActivity(), "Nawan Android Application Log of " + currentDateFormat
                                        , "find the attached log file", lstFile);


                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                            }


                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This builds a comma-separated list of apps found by getGrantedPermissions, and also reads
     * the app's version name. From M onward the scan runs only when isMockEnable was set earlier.
     * Below M, this method reads the system's allow-mock-location setting and sets isMockEnable
     * itself.
     */
    public void fakeCallDetection() {

        appsMain = new ArrayList<>();
        try {
            // Before M, mock locations were a single global setting. From M onward no such setting
            // is read, so the caller's flag decides whether the scan runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (isMockEnable) {
                    appsMain = new ArrayList<>();
                    List<ApplicationInfo> applications = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int j = 0; j < applications.size(); j++) {
                        // getGrantedPermissions is expected to add matching package names to
                        // appsMain. The boolean tells it which API level branch it was called
                        // from.
                        getGrantedPermissions(applications.get(j).packageName, true);
                    }
                }
            } else {
                String str = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                // A null setting would throw here. The empty catch below swallows that, and the
                // lists are left empty.
                if (str.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<>();
                    List<ApplicationInfo> applications = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int j = 0; j < applications.size(); j++) {
                        getGrantedPermissions(applications.get(j).packageName, false);
                    }
                }
            }
        } catch (Exception ex) {

        }
        // The join leaves no trailing comma. For example, ["a", "b"] gives "a,b", and an empty
        // list gives "".
        RunningApplicationPackages = "";
        for (int v = 0; v < appsMain.size(); v++) {
            if (v + 1 != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(v) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(v);
            }
        }


        PackageManager pm = getActivity().getPackageManager();

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the app's own package lookup failed, packageInfo is null and this line throws.
        version = packageInfo.versionName;
    }

    /**
     * This does the same as fakeCallDetection, but the mock state comes from the mockON argument
     * on M and above, and isMockEnable is never changed.
     */
    public void fakeCallDetectionSaveItForLater(boolean mockON) {

        appsMain = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (mockON) {
                    appsMain = new ArrayList<>();
                    List<ApplicationInfo> applications = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int j = 0; j < applications.size(); j++) {
                        getGrantedPermissions(applications.get(j).packageName, true);
                    }
                }
            } else {
                String str = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                // Below M the stored setting is read directly, so mockON has no effect on this
                // branch.
                if (!str.equals("0")) {
                    appsMain = new ArrayList<>();
                    List<ApplicationInfo> applications = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int j = 0; j < applications.size(); j++) {
                        getGrantedPermissions(applications.get(j).packageName, false);
                    }
                }
            }
        } catch (Exception ex) {

        }


        RunningApplicationPackages = "";
        for (int v = 0; v < appsMain.size(); v++) {
            if (v + 1 != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(v) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(v);
            }
        }

        PackageManager pm = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = packageInfo.versionName;
    }


}
