package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Models.CallExecutionActivities;
import com.application.bmc.nawanlab.Models.SpoDetailData;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.List;

/*
 * Dropdown setup: fills the activity, brick, doctor and SPO spinners and
 * enables or disables the form controls to match the chosen activity.
 */
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    List<String> doccode = new ArrayList<String>();
    List<String> docname = new ArrayList<String>();
    List<String> docadd = new ArrayList<String>();
    List<String> docId = new ArrayList<String>();
    List<String> docType = new ArrayList<String>();
    List<String> docBrick = new ArrayList<String>();


    ArrayList<String> brickid;
    ArrayList<String> bricks;


    EditText add;
    EditText giftQuantity;
    private CheckBox flm, slm, other, coaching;

    EditText sq1, sq2, sq3;


    Spinner docList;

    Spinner doc, docBricks, st, et, gift, reason;

    Spinner p1, p2, p3, p4;

    Spinner r1, r2, r3;

    Spinner s1, s2, s3;

    Spinner activityType, docLists;

    ArrayList<SpoDetailData> DocListdata;

    ArrayList<String> activityName = new ArrayList<String>();

    ArrayList<String> activityId = new ArrayList<String>();

    boolean isplan, isActivityType;

    ArrayList<SpoDetailData> getSpoDetails;

    Database db;

    SharedPreferences sharedpreferences;

    public void filldropdowns() {

        FillStEt();
        FillActivity();
        FillGift();
        FillReason();
        FillPurpose();
        FillCallRemarks();
        FillBricks();
        FillMyOrSpo();
        FillOnlySpo();
    }

    /**
     * Rebuilds the activity spinner. Index 0 is always the "Select Activity Type" placeholder, and
     * activityId and activityName stay index-aligned, so activityId.get(pos) matches the label at
     * pos. With no activities for the employee, only the placeholder is shown.
     */
    public void FillActivity() {
        activityName = new ArrayList<>();
        activityId = new ArrayList<>();

        activityId.add(0, "Select Activity Type");
        activityName.add(0, "Select Activity Type");

        db.open();
        ArrayList<CallExecutionActivities> getCallActivities = db.getCallExecutionActivities(sharedpreferences.getString("empid", ""));
        db.close();

        for (int i = 0; i < getCallActivities.size(); i++) {
            activityId.add(getCallActivities.get(i).getPk_CPA_CallPlannerActivityID());
            activityName.add(getCallActivities.get(i).getCPA_Name());
        }


        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, activityName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityType.setAdapter(dataAdapter);

        activityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // In plan mode (isplan true) selections change nothing here, so the form keeps
                // whatever state was loaded for the plan.
                if (!isplan) {
                    if (pos != 0) {
                        // The match is an exact, case-sensitive comparison against the display
                        // name, so renaming these activities in the data turns them into ordinary
                        // activities.
                        if (activityName.get(pos).equals("Manager Meeting") || activityName.get(pos).equals("Leave")) {
                            isActivityType = true;
                            // Resetting the time spinners to index 0 comes before the refills, so
                            // no stale time stays selected once the activity changes.
                            st.setSelection(0);
                            et.setSelection(0);

                            // The no-argument FillDoctors is a different overload from the
                            // two-argument one the SPO and brick listeners use.
                            FillDoctors();
                            FillBricks();
                            FillReason();
                            FillCallRemarks();
                            FillGift();
                            FillMyOrSpo();
                            FillOnlySpo();

                            // Manager Meeting and Leave need no doctor, product, sample or gift
                            // input, so these controls are locked. Their values are reset by the
                            // refills above, but sq1..sq3 keep their text in this branch.
                            docBricks.setEnabled(false);
                            doc.setEnabled(false);

                            p1.setEnabled(false);
                            p2.setEnabled(false);
                            p3.setEnabled(false);
                            p4.setEnabled(false);
                            s1.setEnabled(false);
                            s2.setEnabled(false);
                            s3.setEnabled(false);
                            r1.setEnabled(false);
                            r2.setEnabled(false);
                            r3.setEnabled(false);
                            gift.setEnabled(false);
                            sq1.setEnabled(false);
                            sq2.setEnabled(false);
                            sq3.setEnabled(false);
                            docList.setEnabled(false);

                            // Leave also locks the FLM/SLM/coaching/other checkboxes, reason and
                            // call remarks, and unticks the boxes first so no ticked value stays
                            // behind on a disabled control. A Manager Meeting re-enables them.
                            if (activityName.get(pos).equals("Leave")) {
                                flm.setChecked(false);
                                slm.setChecked(false);
                                coaching.setChecked(false);
                                other.setChecked(false);

                                flm.setEnabled(false);
                                slm.setEnabled(false);
                                coaching.setEnabled(false);
                                other.setEnabled(false);

                                reason.setEnabled(false);
                                spinCallRemarks.setEnabled(false);
                            } else {
                                flm.setEnabled(true);
                                slm.setEnabled(true);
                                coaching.setEnabled(true);
                                other.setEnabled(true);

                                reason.setEnabled(true);
                                spinCallRemarks.setEnabled(true);
                            }
                        } else {
                            // Any other real activity re-enables the whole form and clears the
                            // sample and gift quantity fields. The checkbox enables appear twice
                            // in this branch, and the second set has no further effect.
                            isActivityType = true;
                            st.setSelection(0);
                            et.setSelection(0);

                            FillBricks();
                            FillReason();
                            FillCallRemarks();
                            FillGift();
                            FillMyOrSpo();
                            FillOnlySpo();

                            docList.setEnabled(true);

                            st.setEnabled(true);
                            et.setEnabled(true);
                            doc.setEnabled(true);

                            docBricks.setEnabled(true);

                            reason.setEnabled(true);
                            r1.setEnabled(true);
                            r2.setEnabled(true);
                            r3.setEnabled(true);
                            gift.setEnabled(true);

                            flm.setEnabled(true);
                            slm.setEnabled(true);
                            coaching.setEnabled(true);
                            other.setEnabled(true);

                            p1.setEnabled(true);
                            p2.setEnabled(true);
                            p3.setEnabled(true);
                            p4.setEnabled(true);
                            s1.setEnabled(true);
                            s2.setEnabled(true);
                            s3.setEnabled(true);

                            sq1.setEnabled(true);
                            sq1.setText("");
                            sq2.setEnabled(true);
                            sq2.setText("");
                            sq3.setEnabled(true);
                            sq3.setText("");

                            flm.setEnabled(true);
                            slm.setEnabled(true);
                            coaching.setEnabled(true);
                            other.setEnabled(true);
                            giftQuantity.setEnabled(true);
                            giftQuantity.setText("");
                        }
                    } else {
                        // Choosing the placeholder again resets the form exactly like an ordinary
                        // activity. FillDoctors is not called in either of these branches, so the
                        // doctor list is left as it was.
                        isActivityType = true;
                        st.setSelection(0);
                        et.setSelection(0);

                        FillBricks();
                        FillReason();
                        FillCallRemarks();
                        FillGift();
                        FillMyOrSpo();
                        FillOnlySpo();

                        docList.setEnabled(true);

                        st.setEnabled(true);
                        et.setEnabled(true);
                        doc.setEnabled(true);

                        docBricks.setEnabled(true);

                        reason.setEnabled(true);
                        r1.setEnabled(true);
                        r2.setEnabled(true);
                        r3.setEnabled(true);
                        gift.setEnabled(true);

                        flm.setEnabled(true);
                        slm.setEnabled(true);
                        coaching.setEnabled(true);
                        other.setEnabled(true);


                        p1.setEnabled(true);
                        p2.setEnabled(true);
                        p3.setEnabled(true);
                        p4.setEnabled(true);
                        s1.setEnabled(true);
                        s2.setEnabled(true);
                        s3.setEnabled(true);

                        sq1.setEnabled(true);
                        sq1.setText("");
                        sq2.setEnabled(true);
                        sq2.setText("");
                        sq3.setEnabled(true);
                        sq3.setText("");

                        giftQuantity.setEnabled(true);
                        giftQuantity.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Rebuilds the brick spinner from the doctor bricks. Each record gives the brick id at index 0
     * and the name at index 1, and brickid and bricks stay index-aligned behind the "Select Brick"
     * placeholder at 0.
     */
    public void FillBricks() {

        brickid = new ArrayList<>();
        bricks = new ArrayList<>();

        brickid.add(0, "Select Brick");
        bricks.add(0, "Select Brick");

        db.open();
        ArrayList<ArrayList<String>> alDoctor = db.getDoctorBricks();
        db.close();

        for (int i = 0; i < alDoctor.size(); i++) {
            ArrayList<String> IDNameBrickListData = alDoctor.get(i);
            brickid.add((IDNameBrickListData.get(0)).toString());
            bricks.add(IDNameBrickListData.get(1));
        }

        ArrayAdapter adapterLine = new ArrayAdapter(getActivity(), R.layout.spinner_item, bricks);
        adapterLine.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        docBricks.setAdapter(adapterLine);

        docBricks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Selecting a real brick narrows the doctor list to that brick, but only once an
                // SPO or "My DR List" entry is chosen in docList. With docList at the placeholder,
                // nothing happens.
                if (pos != 0) {
                    if (!isplan) {
                        if (docList.getSelectedItemPosition() != 0) {
                            // All six doctor lists are replaced with new instances, not cleared.
                            // Each gets a placeholder at index 0 so every list stays aligned with
                            // the doc spinner positions, and doccode uses "0" as its placeholder.
                            docname = new ArrayList<String>();
                            doccode = new ArrayList<String>();
                            docadd = new ArrayList<String>();
                            docId = new ArrayList<String>();
                            docType = new ArrayList<String>();
                            docBrick = new ArrayList<String>();

                            docname.add(0, "Select Doctor");
                            doccode.add(0, "0");
                            docadd.add(0, "Select Doctor");
                            docId.add(0, "Select Doctor");
                            docType.add(0, "Select Doctor");
                            docBrick.add(0, "Select Doctor");
                            db.open();
                            // docList position maps straight into DocListdata because that list
                            // feeds docList's adapter. Position 1 is the logged-in employee.
                            List<List<String>> records = db.getDoctorsByBrickId(brickid.get(pos), DocListdata.get(docList.getSelectedItemPosition()).getEmployeeId());
                            db.close();

                            for (int j = 0; j < records.size(); j++) {
                                List<String> record = records.get(j);

                                // Each doctor record is ordered as code, name, id, address, type,
                                // brick. The label shown is "code-name", e.g. "D12-Ali", while the
                                // other columns go into the parallel lists.
                                docname.add(record.get(0) + "-" + record.get(1));
                                doccode.add(record.get(0));
                                docadd.add(record.get(3));
                                docId.add(record.get(2));
                                docType.add(record.get(4));
                                docBrick.add(record.get(5));
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            doc.setPrompt("Select Doctor");
                            doc.setAdapter(adapter);
                        }
                    }
                } else {
                    // Going back to the brick placeholder reloads every doctor for the chosen SPO,
                    // passing an empty second argument.
                    if (!isplan) {
                        if (docList.getSelectedItemPosition() != 0) {
                            FillDoctors(DocListdata.get(docList.getSelectedItemPosition()).getEmployeeId(), "");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    Spinner spinCallRemarks;

    /**
     * Fills docLists from the same SPO query as docList, but its placeholder's employee id is the
     * text "Select Spo" rather than "-1", and no "My DR List" entry is added. Its selection
     * listener does nothing.
     */
    private void FillOnlySpo() {

        getSpoDetails = new ArrayList<>();
        db.open();
        getSpoDetails = db.getSpoDetails("");
        db.close();

        SpoDetailData spoData1 = new SpoDetailData();
        spoData1.setName("Select Spo");
        spoData1.setEmployeeId("Select Spo");

        getSpoDetails.add(0, spoData1);


        // The adapter shows each SpoDetailData through its toString, so that method decides the
        // labels in the spinner.
        ArrayAdapter adapter_ = new ArrayAdapter(getActivity(), R.layout.spinner_item, getSpoDetails);
        adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        docLists.setPrompt("Select Spo");
        docLists.setAdapter(adapter_);

        docLists.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Builds the doctor-source spinner. Index 0 is the "-1" placeholder and index 1 is "My DR
     * List" for the logged-in employee, followed by every SPO. The brick listener relies on this
     * same list and order.
     */
    private void FillMyOrSpo() {


        DocListdata = new ArrayList<>();
        db.open();
        DocListdata = db.getSpoDetails("");
        db.close();

        SpoDetailData spoData1 = new SpoDetailData();
        spoData1.setEmployeeId("-1");
        spoData1.setName("Select Spo");


        SpoDetailData spoData2 = new SpoDetailData();
        spoData2.setName("My DR List");
        // If "empid" is missing from preferences, this entry's employee id is null, while
        // FillActivity falls back to "" for the same key.
        spoData2.setEmployeeId(sharedpreferences.getString("empid", null));

        DocListdata.add(0, spoData1);
        DocListdata.add(1, spoData2);


        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, DocListdata);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        docList.setPrompt("Select Spo");

        docList.setAdapter(adapter);

        docList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos != 0) {

                    if (!isplan) {
                        // Both branches make the same call. Your own list and an SPO's list differ
                        // only by the employee id stored at that position.
                        if (pos == 1) {

                            FillDoctors(DocListdata.get(pos).getEmployeeId(), "");

                        } else {

                            FillDoctors(DocListdata.get(pos).getEmployeeId(), "");
                        }
                    }
                } else {
                    // With the placeholder selected, the doc spinner is reset to just "Select
                    // Doctor". docBrick is left as it was, so it can hold more entries than the
                    // other doctor lists until the next brick or doctor load.
                    docname = new ArrayList<String>();
                    doccode = new ArrayList<String>();
                    docadd = new ArrayList<String>();
                    docId = new ArrayList<String>();
                    docType = new ArrayList<String>();

                    docname.add(0, "Select Doctor");
                    doccode.add(0, "0");
                    docadd.add(0, "Select Doctor");
                    docId.add(0, "Select Doctor");
                    docType.add(0, "Select Doctor");


                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    doc.setPrompt("Select Doctor");
                    doc.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
