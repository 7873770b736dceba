package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.Models.SpoDetailData;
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

// Collects the planned or unplanned call details from the form, prompts for
// permissions and handles the camera image attachment dialog.
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, View.OnClickListener{
    private CheckBox coaching,flm,slm,other;
    static EditText date1;
    EditText note, giftQuantity;
    Spinner activityType;
    Spinner reason,et,st,p1,p2,p3,doc,docList,s1,s2,s3,s4,r1,r2,r3,gift,docLists;
    EditText sq1,sq2,sq3,sq4;
    File photoFile;

    ArrayList<SpoDetailData> getSpoDetails;
    ArrayList<SpoDetailData> DocListdata;

    String planid = "No";
    String zsmplanid = "No";
    double lat,lng;
    String mioid = "0";
    List<String> doccode =new ArrayList<String>();
    List<String> reasonCode =new ArrayList<String>();
    List<String> prodid =new ArrayList<String>();
    List<String> giftid =new ArrayList<String>();
    List<String> prodSkuid =new ArrayList<String>();
    ArrayList<String> activityName =new ArrayList<String>();
    ArrayList<String> activityId =new ArrayList<String>();
    List<MultiCheck> docArr;
    SharedPreferences sharedpreferences;

    String latt,lngg,sq11,sq22,sq33,sq44,Callreason,p11,p22,p33,p44,s11,s22,s33,s44,r11,r22,r33,datte,startimee,endtimee,employeeid,gift1,formattedDateToSend,giftQuantity1,isplann,isplannzsm,datteOnlyDb,appActivityTypeId,appActivityTypeName, todays;

    Boolean FLM,SLM,Coaching,Other;
    boolean isplan = false;
    String docdetail,_docName;
    String JointVisitMioId,callnotes,callType;

    String docNameForPlanned ="";
    String docIdForPlanned ="";

    /**
     * Fills the call fields for a single doctor in a planned or unplanned call and sets callType
     * to "0". Every list lookup uses a spinner's position as its index, so each list must line up
     * with its spinner's adapter, or get() throws or picks the wrong id.
     */
    public void unplanAndPlanCallwithSingle() {
        if (this.isplan) {
            // For a planned call, docdetail gets the "-zsm" suffix when mioid is still "0" and
            // "-mio" otherwise. Example: doc code "D12" with mioid "0" gives "D12-zsm".
            if (this.mioid.equals("0")) {
                this.docdetail = this.doccode.get(this.doc.getSelectedItemPosition()).toString() + "-zsm";
            } else {
                this.docdetail = this.doccode.get(this.doc.getSelectedItemPosition()).toString() + "-mio";
            }
        } else if (this.docList.getSelectedItemPosition() == 1) {
            this.docdetail = this.doccode.get(this.doc.getSelectedItemPosition()).toString() + "-zsm";
        } else {
            this.docdetail = this.doccode.get(this.doc.getSelectedItemPosition()).toString() + "-mio";
        }
        this.FLM = this.flm.isChecked();
        this.SLM = this.slm.isChecked();
        this.Coaching = this.coaching.isChecked();
        this.Other = this.other.isChecked();
        this.latt = String.valueOf(this.lat);
        this.lngg = String.valueOf(this.lng);
        this.employeeid = this.sharedpreferences.getString("empid", "");
        this.callnotes = this.note.getText().toString();
        this.isplann = this.planid;
        this.isplannzsm = this.zsmplanid;
        this.datte = this.date1.getText().toString();
        this.startimee = this.st.getSelectedItem().toString();
        this.endtimee = this.et.getSelectedItem().toString();
        List<String> list = this.reasonCode;
        // "-1" is the value sent for any spinner still on its "Select ..." placeholder. Later in
        // this method it is also the fallback for JointVisitMioId.
        String str = "-1";
        this.Callreason = list.get(this.reason.getSelectedItemPosition()).toString().equals("Select Reason") ? str : this.reasonCode.get(this.reason.getSelectedItemPosition()).toString();
        this.p11 = this.prodid.get(this.p1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p1.getSelectedItemPosition()).toString();
        this.p22 = this.prodid.get(this.p2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p2.getSelectedItemPosition()).toString();
        // Unlike p1 and p2, this checks the placeholder on entry 0 rather than on p3's selected
        // entry. So p33 is "-1" whenever the first prodid entry is "Select Product", whatever p3
        // shows.
        this.p33 = this.prodid.get(0).toString().equals("Select Product") ? str : this.prodid.get(this.p3.getSelectedItemPosition()).toString();
        // p44 comes only from entry 0 of prodid. No spinner drives it.
        this.p44 = this.prodid.get(0).toString().equals("Select Product") ? str : this.prodid.get(0).toString();
        this.s11 = this.prodSkuid.get(this.s1.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s1.getSelectedItemPosition()).toString();
        this.s22 = this.prodSkuid.get(this.s2.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s2.getSelectedItemPosition()).toString();
        this.s33 = this.prodSkuid.get(this.s3.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s3.getSelectedItemPosition()).toString();
        this.s44 = this.prodSkuid.get(this.s4.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s4.getSelectedItemPosition()).toString();
        // An empty quantity box is sent as "0". Any other text is passed on as typed, with no
        // check that it is numeric.
        this.sq11 = this.sq1.getText().toString().equals("") ? "0" : this.sq1.getText().toString();
        this.sq22 = this.sq2.getText().toString().equals("") ? "0" : this.sq2.getText().toString();
        this.sq33 = this.sq3.getText().toString().equals("") ? "0" : this.sq3.getText().toString();
        this.sq44 = this.sq4.getText().toString().equals("") ? "0" : this.sq4.getText().toString();
        this.r11 = this.prodid.get(this.r1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r1.getSelectedItemPosition()).toString();
        this.r22 = this.prodid.get(this.r2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r2.getSelectedItemPosition()).toString();
        this.r33 = this.prodid.get(this.r3.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r3.getSelectedItemPosition()).toString();
        this.gift1 = this.giftid.get(this.gift.getSelectedItemPosition()).equals("Select Gift") ? str : this.giftid.get(this.gift.getSelectedItemPosition()).toString();
        this.giftQuantity1 = this.giftQuantity.getText().toString().equals("") ? "0" : this.giftQuantity.getText().toString();
        // "hh" is the 12-hour clock and the pattern has no AM/PM marker. So 14:05 and 02:05 both
        // format as "02:05:..".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar instance = Calendar.getInstance();
        this.formattedDateToSend = simpleDateFormat.format(instance.getTime());
        // The date stored in the database is today's device date in yyyy-MM-dd form. It is not the
        // date typed into date1. For example, typing 05/03 on the 7th still stores the 7th.
        this.todays = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        this.datteOnlyDb = this.todays;
        this._docName = this.doc.getSelectedItem().toString();
        this.callType = "0";
        this.appActivityTypeId = this.activityId.get(this.activityType.getSelectedItemPosition());
        this.appActivityTypeName = this.activityName.get(this.activityType.getSelectedItemPosition());
        // The joint-visit employee is chosen in one of three ways: from the SPO list when FLM is
        // checked, from the MIO list when docList is past positions 0 and 1, or always from the
        // SPO list for a planned call. If none of these applies, JointVisitMioId keeps whatever
        // value it had before.
        if (!this.isplan) {
            String str2 = "Select Spo";
            if (this.FLM) {
                if (!this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals(str2)) {
                    // This overwrites str, so from here on the "-1" default only survives when the
                    // placeholder row is selected.
                    str = this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString();
                }
                this.JointVisitMioId = str;
            } else if ((this.docList.getSelectedItemPosition() != 1) & (this.docList.getSelectedItemPosition() != 0)) {
                String str3 = "Select Mio";
                if (!this.DocListdata.get(this.docList.getSelectedItemPosition()).getEmployeeId().toString().equals(str3)) {
                    str = this.DocListdata.get(this.docList.getSelectedItemPosition()).getEmployeeId().toString();
                }
                this.JointVisitMioId = str;
            }
        } else {
            String str4 = "Select Spo";
            if (!this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals(str4)) {
                str = this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString();
            }
            this.JointVisitMioId = str;
        }
    }

    /**
     * Fills the call fields for a planned group call and sets callType to "1". The doctor id and
     * name come from docIdForPlanned and docNameForPlanned, which must be set before this runs.
     */
    public void planCallwithGroup() {
        // The empty string here is both the default for empid and the value that marks a quantity
        // box as blank.
        String str = "";
        this.docdetail = this.docIdForPlanned;
        this._docName = this.docNameForPlanned;
        this.FLM = this.flm.isChecked();
        this.SLM = this.slm.isChecked();
        this.Other = this.other.isChecked();
        this.Coaching = this.coaching.isChecked();
        this.latt = String.valueOf(this.lat);
        this.lngg = String.valueOf(this.lng);
        this.employeeid = this.sharedpreferences.getString("empid", str);
        this.callnotes = this.note.getText().toString();
        this.isplann = this.planid;
        this.isplannzsm = this.zsmplanid;
        this.datte = this.date1.getText().toString();
        this.startimee = this.st.getSelectedItem().toString();
        this.endtimee = this.et.getSelectedItem().toString();
        List<String> list = this.reasonCode;
        String str2 = "-1";
        this.Callreason = list.get(this.reason.getSelectedItemPosition()).toString().equals("Select Reason") ? str2 : this.reasonCode.get(this.reason.getSelectedItemPosition()).toString();
        this.p11 = this.prodid.get(this.p1.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.p1.getSelectedItemPosition()).toString();
        this.p22 = this.prodid.get(this.p2.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.p2.getSelectedItemPosition()).toString();
        List<String> list2 = this.prodid;
        // In this method p33 and p44 both come only from entry 0 of prodid. The p3 spinner is not
        // read.
        this.p33 = list2.get(0).toString().equals("Select Product") ? str2 : this.prodid.get(0).toString();
        this.p44 = this.prodid.get(0).toString().equals("Select Product") ? str2 : this.prodid.get(0).toString();
        this.s11 = this.prodSkuid.get(this.s1.getSelectedItemPosition()).toString().equals("Select Sample") ? str2 : this.prodSkuid.get(this.s1.getSelectedItemPosition()).toString();
        this.s22 = this.prodSkuid.get(this.s2.getSelectedItemPosition()).toString().equals("Select Sample") ? str2 : this.prodSkuid.get(this.s2.getSelectedItemPosition()).toString();
        // There is no s4 or s44 line here, so s44 keeps any value from an earlier run.
        this.s33 = this.prodSkuid.get(this.s3.getSelectedItemPosition()).toString().equals("Select Sample") ? str2 : this.prodSkuid.get(this.s3.getSelectedItemPosition()).toString();
        this.sq11 = this.sq1.getText().toString().equals(str) ? "0" : this.sq1.getText().toString();
        this.sq22 = this.sq2.getText().toString().equals(str) ? "0" : this.sq2.getText().toString();
        this.sq33 = this.sq3.getText().toString().equals(str) ? "0" : this.sq3.getText().toString();
        this.sq44 = this.sq4.getText().toString().equals(str) ? "0" : this.sq4.getText().toString();
        this.r11 = this.prodid.get(this.r1.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.r1.getSelectedItemPosition()).toString();
        this.r22 = this.prodid.get(this.r2.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.r2.getSelectedItemPosition()).toString();
        this.r33 = this.prodid.get(this.r3.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.r3.getSelectedItemPosition()).toString();
        this.gift1 = this.giftid.get(this.gift.getSelectedItemPosition()).equals("Select Gift") ? str2 : this.giftid.get(this.gift.getSelectedItemPosition()).toString();
        this.giftQuantity1 = this.giftQuantity.getText().toString().equals(str) ? "0" : this.giftQuantity.getText().toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar instance = Calendar.getInstance();
        this.formattedDateToSend = simpleDateFormat.format(instance.getTime());
        this.todays = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        this.datteOnlyDb = this.todays;
        this.callType = "1";
        this.appActivityTypeId = this.activityId.get(this.activityType.getSelectedItemPosition());
        this.appActivityTypeName = this.activityName.get(this.activityType.getSelectedItemPosition());
        // The check uses the docList position but the lookup below uses docLists. Both spinners'
        // lists must cover these positions.
        if ((this.docList.getSelectedItemPosition() != 1) & (this.docList.getSelectedItemPosition() != 0)) {
            String str3 = "Select Mio";
            if (!this.DocListdata.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals(str3)) {
                // When the selected entry is not the "Select Mio" placeholder, this stores the
                // toString() of the whole SpoDetailData object, not getEmployeeId().
                str2 = this.DocListdata.get(this.docLists.getSelectedItemPosition()).toString();
            }
            this.JointVisitMioId = str2;
        }
    }

    /**
     * Adds the codes and names of every docArr entry onto the current docdetail and _docName, with
     * commas between them. Example: codes "A1" and "B2" starting from "" give "A1,B2". Running
     * this twice without clearing those fields repeats the items. An empty docArr leaves both
     * fields unchanged.
     */
    public void unplanCallwithGroup() {
        for (int i = 0; i < this.docArr.size(); i++) {
            // The last item gets no trailing comma.
            if (i == this.docArr.size() - 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.docdetail);
                sb.append(this.docArr.get(i).getDoccode());
                this.docdetail = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this._docName);
                sb2.append(this.docArr.get(i).getDocname());
                this._docName = sb2.toString();
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.docdetail);
                sb3.append(this.docArr.get(i).getDoccode());
                sb3.append(",");
                this.docdetail = sb3.toString();
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this._docName);
                sb4.append(this.docArr.get(i).getDocname());
                sb4.append(",");
                this._docName = sb4.toString();
            }
        }
        this.FLM = this.flm.isChecked();
        this.SLM = this.slm.isChecked();
        this.Other = this.other.isChecked();
        this.Coaching = this.coaching.isChecked();
        this.latt = String.valueOf(this.lat);
        this.lngg = String.valueOf(this.lng);
        this.employeeid = this.sharedpreferences.getString("empid", "");
        this.callnotes = this.note.getText().toString();
        this.isplann = this.planid;
        this.isplannzsm = this.zsmplanid;
        this.datte = this.date1.getText().toString();
        this.startimee = this.st.getSelectedItem().toString();
        this.endtimee = this.et.getSelectedItem().toString();
        List<String> list = this.reasonCode;
        String str = "-1";
        this.Callreason = list.get(this.reason.getSelectedItemPosition()).toString().equals("Select Reason") ? str : this.reasonCode.get(this.reason.getSelectedItemPosition()).toString();
        this.p11 = this.prodid.get(this.p1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p1.getSelectedItemPosition()).toString();
        this.p22 = this.prodid.get(this.p2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p2.getSelectedItemPosition()).toString();
        this.p33 = this.prodid.get(0).toString().equals("Select Product") ? str : this.prodid.get(0).toString();
        this.p44 = this.prodid.get(0).toString().equals("Select Product") ? str : this.prodid.get(0).toString();
        this.s11 = this.prodSkuid.get(this.s1.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s1.getSelectedItemPosition()).toString();
        this.s22 = this.prodSkuid.get(this.s2.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s2.getSelectedItemPosition()).toString();
        this.s33 = this.prodSkuid.get(this.s3.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s3.getSelectedItemPosition()).toString();
        this.sq11 = this.sq1.getText().toString().equals("") ? "0" : this.sq1.getText().toString();
        this.sq22 = this.sq2.getText().toString().equals("") ? "0" : this.sq2.getText().toString();
        this.sq33 = this.sq3.getText().toString().equals("") ? "0" : this.sq3.getText().toString();
        this.sq44 = this.sq4.getText().toString().equals("") ? "0" : this.sq4.getText().toString();
        this.r11 = this.prodid.get(this.r1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r1.getSelectedItemPosition()).toString();
        this.r22 = this.prodid.get(this.r2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r2.getSelectedItemPosition()).toString();
        this.r33 = this.prodid.get(this.r3.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r3.getSelectedItemPosition()).toString();
        this.gift1 = this.giftid.get(this.gift.getSelectedItemPosition()).equals("Select Gift") ? str : this.giftid.get(this.gift.getSelectedItemPosition()).toString();
        this.giftQuantity1 = this.giftQuantity.getText().toString().equals("") ? "0" : this.giftQuantity.getText().toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Calendar instance = Calendar.getInstance();
        this.formattedDateToSend = simpleDateFormat.format(instance.getTime());
        this.todays = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        this.datteOnlyDb = this.todays;
        this.callType = "1";
        this.appActivityTypeId = this.activityId.get(this.activityType.getSelectedItemPosition());
        this.appActivityTypeName = this.activityName.get(this.activityType.getSelectedItemPosition());
        // The docList position decides the branch, but the entry is read from getSpoDetails at the
        // docLists position. It is compared with "Select Mio".
        if ((this.docList.getSelectedItemPosition() != 1) & (this.docList.getSelectedItemPosition() != 0)) {
            String str2 = "Select Mio";
            if (!this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals(str2)) {
                // This stores the toString() of the whole SpoDetailData object, not its employee
                // id.
                str = this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).toString();
            }
            this.JointVisitMioId = str;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button opens this app's system
     * settings page. From there the user can grant the permission by hand.
     */
    public void AlertBox() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri= Uri.fromParts("package",getActivity().getPackageName(),null );
                        intent.setData(uri);
                        // Request code 20 is the same code that onRequestPermissionsResult checks.
                        startActivityForResult(intent, 20);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 20:
                // The first grant result is read but nothing is done with it, so no branch follows
                // on whether the permission was granted or denied.
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
        }
    }

    /**
     * Creates an empty uniquely named .jpg file, such as JPEG_20240101_093000_123.jpg, in the
     * shared public Pictures folder. The camera app writes its output there.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of this permission check is thrown away. If storage access is not granted,
        // createTempFile below throws IOException.
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // createTempFile adds a random part between the prefix and the suffix, so two captures in
        // the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    public void showAttachmentDialog(){
        // This view is inflated but never used. The dialog uses innerView below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);

        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        View innerView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_chooser, null);
        addImageDialog.setContentView(innerView);

        addImageDialog.show();
        // The lookup runs only after show() because findViewById searches the content view
        // attached to the dialog.
        ImageButton camera = (ImageButton) addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is closed before the camera starts, so it is not left open when the
                // fragment comes back.
                addImageDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // If createImageFile fails, photoFile keeps its previous value. It is null on the
                // first attempt, and then getUriForFile below fails.
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Log.i("Test", "IOException");
                }
                // The authority is the package name plus ".provider". It must match the
                // FileProvider authority declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() +".provider",photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() +".provider",photoFile));
                // Every app that can handle the capture intent is given read and write access to
                // the content URI, because a bare file path cannot be shared across apps on newer
                // Android versions.
                List<ResolveInfo> resInfoList=getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Request code 0 is how the result of this capture is recognised when it comes
                // back.
                startActivityForResult(takePictureIntent, 0);
            }
        });
    }
}
