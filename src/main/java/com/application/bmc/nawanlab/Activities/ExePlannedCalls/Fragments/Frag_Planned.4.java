package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.LastVisitAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Models.CallExecutionActivities;
import com.application.bmc.nawanlab.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Planned-call fragment. Its spinners are filled from Database, and the parallel lists at each
 * index line up with the spinner position, where position 0 is always a "Select ..." placeholder.
 */
public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,View.OnClickListener {

    RecyclerView recyclerView;
    TextView emptyview;
    String DctId = "";
    boolean isplan;
    boolean isActivityType;
    Spinner doc,docBricks, et, st, p1, p2, p3, p4, r1, r2, r3, gift, reason,spinCallRemarks,activityType,s1, s2, s3;

    List<String> stet = new ArrayList();
    List<String> stet1 = new ArrayList();
    EditText ter;
    EditText add;
    EditText giftQuantity;
    SharedPreferences sharedpreferences;
    List<LastVisitModel> lastDocVisit;
    List<String> doccode = new ArrayList();
    List<String> docname = new ArrayList();
    List<String> docadd = new ArrayList();
    List<String> docId = new ArrayList();
    List<String> docType = new ArrayList();
    List<String> reasonName = new ArrayList<>();
    List<String> reasonCode = new ArrayList<>();
    List<String> docBrick = new ArrayList<>();
    ArrayList<String> activityName=new ArrayList<>();
    ArrayList<String> activityId=new ArrayList<>();
    Database db;
    boolean startime, endime;
    int starttime, endtime;
    private CheckBox flm, slm, coaching, other;

    ArrayList<String> brickid, bricks;
    EditText sq1, sq2, sq3;

    /**
     * Rebuilds the activity-type spinner. activityId and activityName are parallel lists, both
     * with the placeholder at index 0.
     */
    public void FillActivity() {
        activityName=new ArrayList<>();
        activityId=new ArrayList<>();
        activityId.add(0, "Select Activity Type");
        activityName.add(0, "Select Activity Type");
        db.open();
        ArrayList<CallExecutionActivities> arrayList = db.getCallExecutionActivities(sharedpreferences.getString("empid", ""));
        db.close();
        for (int i = 0; i < arrayList.size(); i++) {
            activityId.add(arrayList.get(i).getPk_CPA_CallPlannerActivityID());
            activityName.add(arrayList.get(i).getCPA_Name());

        }
        ArrayAdapter<String> activityTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, activityName);
        activityTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        activityType.setAdapter(activityTypeAdapter);
        activityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an activity type changes the form only when isplan is false. Every
                // branch sets isActivityType and resets both time spinners to the placeholder
                // before refilling the lists.
                if(!isplan) {
                       if (position != 0) {
                           // "Manager Meeting" and "Leave" are matched by display name. For these,
                           // the doctor, brick, product, sample and gift inputs are locked after
                           // being refilled.
                           if (activityName.get(position).equals("Manager Meeting") || activityName.get(position).equals("Leave")) {
                               isActivityType = true;
                               st.setSelection(0);
                               et.setSelection(0);

                               FillDoctors();
                               FillBricks();
                               FillReason();
                               FillCallRemarks();
                               FillGift();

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


                               // "Leave" also clears and locks the checkboxes, the reason and the
                               // call remarks. "Manager Meeting" leaves those editable.
                               if (activityName.get(position).equals("Leave")) {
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

                               }else{
                                   flm.setEnabled(true);
                                   slm.setEnabled(true);
                                   coaching.setEnabled(true);
                                   other.setEnabled(true);
                                   reason.setEnabled(true);
                                   spinCallRemarks.setEnabled(true);

                               }
                           } else {
                               isActivityType = true;
                               st.setSelection(0);
                               et.setSelection(0);

                               FillDoctors();
                               FillBricks();
                               FillReason();
                               FillCallRemarks();
                               FillGift();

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
                           isActivityType = true;
                           st.setSelection(0);
                           et.setSelection(0);

                           FillDoctors();
                           FillBricks();
                           FillReason();
                           FillCallRemarks();
                           FillGift();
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * brickid and bricks are parallel lists, where each row from getDoctorBricks supplies the id
     * at index 0 and the name at index 1.
     */
    public void FillBricks() {
        brickid = new ArrayList<>();
        bricks = new ArrayList<>();
        brickid.add(0, "Select Brick");
        bricks.add(0, "Select Brick");
        db.open();
        ArrayList<ArrayList<String>> doctorBricks = db.getDoctorBricks();
        db.close();
        for (int i = 0; i < doctorBricks.size(); i++) {
            ArrayList<String> doctorBrick = doctorBricks.get(i);
            brickid.add(doctorBrick.get(0).toString());
            bricks.add(doctorBrick.get(1));
        }
        ArrayAdapter<String> docBricksAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, bricks);
        docBricksAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        docBricks.setAdapter(docBricksAdapter);
        docBricks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real brick narrows the doctor list to that brick, and the placeholder brings
                // back the full list. Both happen only when isplan is false.
                if (position != 0) {
                    if (!isplan) {
                        docname = new ArrayList<>();
                        doccode = new ArrayList<>();
                        docadd = new ArrayList<>();
                        docId = new ArrayList<>();
                        docType = new ArrayList<>();
                        docBrick = new ArrayList<>();
                        docname.add(0, "Select Doctor");
                        doccode.add(0, "0");
                        docadd.add(0, "Select Doctor");
                        docId.add(0, "Select Doctor");
                        docType.add(0, "Select Doctor");
                        docBrick.add(0, "Select Doctor");
                        db.open();
                        // brickid.get(position) relies on brickid and bricks being built in step,
                        // so each spinner position maps to its id.
                        List<List<String>> allDoctors = db.getDoctorsByBrickId(brickid.get(position));
                        db.close();
                        for (int i = 0; i < allDoctors.size(); i++) {
                            List<String> Docs = allDoctors.get(i);
                            // The row layout differs from getAllDoctorsOfEmployee: here the
                            // address is at index 3 and the type at index 4, with the brick at
                            // index 5.
                            docname.add(Docs.get(0) + "-" + Docs.get(1));
                            doccode.add(Docs.get(0));
                            docadd.add(Docs.get(3));
                            docId.add(Docs.get(2));
                            docType.add(Docs.get(4));
                            docBrick.add(Docs.get(5));
                        }
                        ArrayAdapter<String> docTepsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
                        docTepsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        // Only the adapter is swapped. The listener set in FillDoctors stays
                        // attached to doc and reads the lists rebuilt just above.
                        doc.setPrompt("Select Doctor");
                        doc.setAdapter(docTepsAdapter);
                    }
                } else {
                    if (!isplan) {
                        FillDoctors();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Loads every doctor of the employee into the parallel lists docname, doccode, docadd, docId
     * and docType. Index 0 of each is the placeholder, and doccode uses "0" for it.
     */
    private void FillDoctors() {
        docname = new ArrayList<>();
        doccode = new ArrayList<>();
        docadd = new ArrayList<>();
        docId = new ArrayList<>();
        docType = new ArrayList<>();
        docname.add(0, "Select Doctor");
        doccode.add(0, "0");
        docadd.add(0, "Select Doctor");
        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");
        db.open();
        List<List<String>> allDoctors = db.getAllDoctorsOfEmployee();
        db.close();
        for (int i = 0; i < allDoctors.size(); i++) {
            List<String> Docs = allDoctors.get(i);
            docname.add(Docs.get(0) + "-" + Docs.get(1) + "-" + Docs.get(3));
            doccode.add(Docs.get(0));
            docadd.add(Docs.get(4));
            docId.add(Docs.get(2));
            docType.add(Docs.get(5));
        }
        ArrayAdapter<String> docTepsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
        docTepsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(docTepsAdapter);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    db.open();
                    // Spaces are removed from the code before it is used for the last-visit
                    // lookup.
                    lastDocVisit = db.getDocLastVisits(doccode.get(position).replaceAll(" ", ""));
                    db.close();
                    LastVisitAdapter lastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                    recyclerView.setAdapter(lastVisitAdapter);
                    // The empty view is shown when the chosen doctor has no previous visits.
                    if (lastDocVisit.isEmpty()) {
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }
                }
                if (position != 0) {
                    DctId = docId.get(position);
                    ter.setText(docType.get(position));
                    add.setText(docadd.get(position));
                    if (!isplan) {
                        FillProduct();
                    }
                } else {
                    // Selecting the placeholder clears the doctor id, the type and the address
                    // fields.
                    DctId = "";
                    ter.setText("");
                    add.setText("");
                    if (!isplan) {
                        FillProduct();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (!isActivityType) {
            // When no activity type has been applied yet, the entry whose code is "999" is
            // preselected. If there is no such entry, indexOf returns -1 and that value is passed
            // to setSelection.
            doc.setSelection(doccode.indexOf("999"));
        }

    }
    // Fills the start and end time spinners with quarter-hour slots from 8:00; the end list also ends with 23:59:00.
    private void FillStEt() {
        stet = new ArrayList<>();
        stet = new ArrayList<>();

        // Iteration 0 adds the placeholder and iterations 1 to 16 add four slots each for hours 8
        // to 23, so stet holds 65 entries and position 1 is "8:00:00".
        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                stet.add(0, "Select Time");
            } else {
                for (int j = 0; j < 4; j++) {
                    // The minute part is built by hand: j = 0 gives "00:00" and j = 2 gives
                    // "30:00", so hour 9 yields "9:00:00", "9:15:00", "9:30:00", "9:45:00". Hours
                    // are not zero-padded.
                    stet.add((i + 7) + ":" + (j == 0 ? "00:00" : (j * 15) + ":00"));
                }
            }
        }

        stet1 = new ArrayList<>();

        // Runs one step further than the start-time loop so that i == 17 can append the closing
        // "23:59:00" entry; stet1 ends with 66 items.
        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                stet1.add(0, "Select Time");
            } else if (i == 17) {

                // Index 65 is the end of stet1 at this point: one "Select Time" entry plus 16
                // hours times 4 slots gives 1 + 64 = 65 items, so this appends. Changing the loop
                // bounds or slot count without changing 65 throws IndexOutOfBoundsException.
                stet1.add(65, "23:59:00");
            } else {
                for (int j = 0; j < 4; j++) {
                    stet1.add((i + 7) + ":" + (j == 0 ? "00:00" : (j * 15) + ":00"));
                }
            }
        }
        ArrayAdapter<String> sttepsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet);
        sttepsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        ArrayAdapter<String> ettepsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, stet1);
        ettepsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // The indexes and both guard flags are reset before the adapters are attached, because
        // attaching an adapter can fire the item-selected listeners with position 0.
        starttime = 0;
        endtime = 0;
        startime = true;
        endime = true;
        st.setPrompt("Select Start Time");
        st.setAdapter(sttepsAdapter);

        et.setPrompt("Select End Time");
        et.setAdapter(ettepsAdapter);
        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Time changes are handled only while isActivityType is set, and the flags
                // startime and endime suppress one callback each. A listener clears the other
                // spinner's flag before calling setSelection on it, so the selection made in code
                // is not treated as a user choice and does not bounce back.
                if (isActivityType) {
                    if (startime) {


                        starttime = position;
                        if (!isplan) {

                               // A chosen start time moves the end spinner one slot later. Both
                               // branches of the size check give starttime + 1, which is still
                               // valid when the last start slot (64) is chosen, because stet1 has
                               // the extra entry at 65.
                               if (starttime != 0) {
                                   endime = false;
                                   if (stet.size() == starttime + 1) {
                                       endtime = starttime + 1;
                                   } else {
                                       endtime = starttime + 1;
                                   }
                                   et.setSelection(endtime);
                               }else {
                                   endime = false;
                                   endtime = 0;
                                   et.setSelection(endtime);
                               }

                        }
                    }
                    // Re-armed on every callback, so a suppressed programmatic selection is
                    // skipped only once.
                    startime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isActivityType) {
                    if (endime) {
                        endtime = position;

                        // An end time earlier than the start is not kept. Choosing the placeholder
                        // (0) clears the start, and any other earlier slot snaps the end to one
                        // slot after the start, or to the start itself if the start is the last
                        // entry in stet.
                        if (endtime < starttime) {
                            if (endtime == 0) {
                                startime = false;
                                starttime = 0;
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

                    // Re-armed after each callback, matching startime in the start listener.
                    endime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * The reason list is fixed in code. reasonCode is aligned with reasonName, so "Clinic Closed"
     * maps to "2" and "N/A" maps to "3".
     */
    private void FillReason() {
        reasonName = new ArrayList<>();
        reasonCode = new ArrayList<>();
        reasonName.add(0, "Select Reason");
        reasonCode.add(0, "Select Reason");
        reasonName.add("Clinic Closed");
        reasonCode.add("2");
        reasonName.add("N/A");
        reasonCode.add("3");
        ArrayAdapter<String> docTepsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, reasonName);
        docTepsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(docTepsAdapter);
    }

}
