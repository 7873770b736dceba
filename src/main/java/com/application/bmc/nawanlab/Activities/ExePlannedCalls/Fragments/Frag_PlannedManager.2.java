package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.Models.SpoDetailData;
import com.application.bmc.nawanlab.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Frag_PlannedManager extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener,
        View.OnClickListener
{
    boolean isplan =false;

    SharedPreferences sharedpreferences;

    private CheckBox flm,slm,coaching,other;


    public static boolean setCheckBoxEnableDisable = false;


    private Dialog builder;
    private int year,month,day;
    private InputFilter filter;

    static EditText date1;

    TextView emptyview,doc_multi;
    ConnectionDetector cd;

    TextView txt1,txt2,txt3;

    Database db;

    Spinner et,st,docList,docLists,docBricks;
    Spinner doc;
    Spinner activityType,r1,r2,r3,reason,purpose,p1,p2,p3,p4,gift,spinCallRemarks;
    RadioGroup doc_meeting;
    String callType,deviceName,deviceMan;
    Spinner s1, s2, s3,s4;
    FloatingActionButton send,imageCap;

    ImageView datec;
    EditText ter,add,sq1,sq2,sq3,sq4,note,sponame,planObjective,giftQuantity;
    ExpandableRelativeLayout expandableLayout1,expandableLayout2,expandableLayout3;

    String docMeetingSelection;
    Bundle getData;
    LinearLayout kcilistSelection,kcilistSelections;
    TableRow kci5,kci6,kci10,kcisponame;

    Updatedetailadmins fragmentReceiver1;
    List<MultiCheck> docArr;
    List<LastVisitModel> lastDocVisit;
    RecyclerView recyclerView;
    View rootView;
    String texttoShow;

    String DctId = "";
    String today = "";
    String planid = "No";
    String zsmplanid = "No";
    String mioid = "0";
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    String[] docArrayString = new String[0];
    List<String> stet = new ArrayList<>();
    List<String> stet1 = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    List<String> prodid = new ArrayList<>();
    List<String> callRemarks = new ArrayList<>();
    ArrayList<String> activityName = new ArrayList<>();
    String JointVisitMioId;
    ArrayList<String> bricks;

    ImgViewAdapter adapters;
    List<ImgView> statusList;

    ArrayList<SpoDetailData> getSpoDetails,DocListdata;

    /**
     * InputFilter that accepts an edit only if the field still holds an integer between min and
     * max, inclusive.
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Both strings must hold integers, or Integer.parseInt throws NumberFormatException while
         * the filter is being built.
         */
        public InputFilterMinMax(String minValue, String maxValue) {
            min = Integer.parseInt(minValue);
            max = Integer.parseInt(maxValue);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Concatenates the text already in the field with the typed text and parses the
                // result, so a keystroke is accepted only if the whole value would stay within the
                // bounds. For example, with bounds 0..100, typing "5" after "10" gives 105 and is
                // refused, while "0" after "10" gives 100 and is kept. This only holds while
                // typing at the end of the field, because the source text is appended instead of
                // being spliced in at dstart..dend.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                // not a number: the input is rejected below
            }
            // An empty string drops the keystroke. Returning null, as above, keeps it unchanged.
            return "";
        }

        // bounds may be given in either order
        private boolean isInRange(int first, int second, int value) {
            return second > first ? value >= first && value <= second : value >= second && value <= first;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_planned_manager, container, false);
        txt1 = (TextView) rootView.findViewById(R.id.keycallinfo);
        txt2 = (TextView) rootView.findViewById(R.id.additinfo);
        txt3  =(TextView) rootView.findViewById(R.id.docVisit_history);

        kcilistSelection = (LinearLayout) rootView.findViewById(R.id.kcilistSelection);
        kcilistSelections = (LinearLayout) rootView.findViewById(R.id.kcilistSelections);



        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
        kci6 = (TableRow) rootView.findViewById(R.id.kci6);
        kci10 = (TableRow) rootView.findViewById(R.id.kci10);
        kcisponame = (TableRow) rootView.findViewById(R.id.kcisponame);


        expandableLayout1 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout1);
        expandableLayout2 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout2);
        expandableLayout3 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout3);
        st = (Spinner) rootView.findViewById(R.id.st);
        et = (Spinner) rootView.findViewById(R.id.et);
        docList = (Spinner) rootView.findViewById(R.id.docList);
        docLists = (Spinner) rootView.findViewById(R.id.docLists);
        doc = (Spinner) rootView.findViewById(R.id.doc);
        docBricks = (Spinner) rootView.findViewById(R.id.doctorBricks);
        reason = (Spinner) rootView.findViewById(R.id.reason);
        purpose = (Spinner) rootView.findViewById(R.id.purposeMeeting);
        p1 = (Spinner) rootView.findViewById(R.id.p1);
        p2 = (Spinner) rootView.findViewById(R.id.p2);
        p3 = (Spinner) rootView.findViewById(R.id.p3);
        p4 = (Spinner) rootView.findViewById(R.id.p4);
        s1 = (Spinner) rootView.findViewById(R.id.s1);
        s2 = (Spinner) rootView.findViewById(R.id.s2);
        s3 = (Spinner) rootView.findViewById(R.id.s3);
        s4 = (Spinner) rootView.findViewById(R.id.s4);
        r1 = (Spinner) rootView.findViewById(R.id.r1);
        r2 = (Spinner) rootView.findViewById(R.id.r2);
        r3 = (Spinner) rootView.findViewById(R.id.r3);
        gift = (Spinner) rootView.findViewById(R.id.gift);
        activityType = (Spinner) rootView.findViewById(R.id.activityType);
        fragmentReceiver1 = new Updatedetailadmins();
        // The receiver is registered on the host activity under the action "Updatedetailadmins".
        // It stays registered until the activity unregisters it.
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));
        spinCallRemarks = (Spinner) rootView.findViewById(R.id.callStatus);
        date1 =(EditText) rootView.findViewById(R.id.dcrdt);
        ter =(EditText) rootView.findViewById(R.id.terr);
        add = (EditText)rootView.findViewById(R.id.address);
        sq1 = (EditText) rootView.findViewById(R.id.sq1);
        sq2 = (EditText) rootView.findViewById(R.id.sq2);
        sq3 = (EditText) rootView.findViewById(R.id.sq3);
        sq4 = (EditText) rootView.findViewById(R.id.sq4);
        datec = (ImageView)rootView.findViewById(R.id.calenderdcr);

        send = (FloatingActionButton)rootView.findViewById(R.id.sendbutton);
        imageCap = (FloatingActionButton)rootView.findViewById(R.id.imageCapture);

        flm = (CheckBox) rootView.findViewById(R.id.flm);
        slm = (CheckBox) rootView.findViewById(R.id.slm);
        coaching = (CheckBox) rootView.findViewById(R.id.nsm);
        other = (CheckBox) rootView.findViewById(R.id.other);

        emptyview = (TextView) rootView.findViewById(R.id.empty_view);

        note = (EditText) rootView.findViewById(R.id.note);
        note.setFilters(new InputFilter[]{filter});
        sponame = rootView.findViewById(R.id.sponame);
        planObjective = rootView.findViewById(R.id.planObjective);

        giftQuantity = rootView.findViewById(R.id.giftQuantity);
        // Limits the gift quantity to the whole numbers 0 through 100.
        giftQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});


        RecyclerView rv_img_view = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        rv_img_view.setHasFixedSize(true);
        rv_img_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        final ScrollView scroll =  rootView.findViewById(R.id.scrollView);
        // With the scroll view focusable and taking focus ahead of its children, a touch on the
        // scroll area draws focus away from any edit field that was focused.
        scroll. setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scroll. setFocusable(true);
        scroll. setFocusableInTouchMode(true);
        scroll. setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch unconsumed, so scrolling still works after
                // focus moves.
                return false;
            }
        });

        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());

        try
        {


            deviceName = android.os.Build.MODEL;
            deviceMan = android.os.Build.MANUFACTURER;
            getActivity().setTitle("Call Execution");

            isplan = ExtraClass.isplanned;


            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
            }

            // permitAll lifts all StrictMode checks on this thread, including network access on
            // the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);




            statusList = new ArrayList<>();
            adapters = new ImgViewAdapter(getActivity(), statusList);
            rv_img_view.setAdapter(adapters);

            imageCap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one image can be attached: the capture dialog opens only while the list
                    // is empty.
                    if (statusList.size() < 1) {
                        showAttachmentDialog();
                    } else {
                        Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            adapters.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                @Override
                public void OnItemLongClickListener(View view, int position) {
                    if (statusList.size() > 0) {

                        db.open();

                        // The list position is passed as a string together with the image name and
                        // "No", and the database row is removed before the list entry. Removing
                        // the list entry first would shift positions, and position would no longer
                        // match the row the user pressed.
                        db.deleteDummyImg(String.valueOf(position), statusList.get(position).getImg_name_str(), "No");

                        db.close();

                        statusList.remove(position);
                        adapters.notifyDataSetChanged();

                    }
                }
            });
            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandableLayout1.isExpanded()) {
                        expandableLayout1.collapse();
                        txt1.setBackgroundResource(R.drawable.expand);

                    } else {
                        // The collapsed branch calls toggle, which expands because isExpanded was
                        // false just before.
                        expandableLayout1.toggle();
                        txt1.setBackgroundResource(R.drawable.collapse);
                    }
                }
            });

            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandableLayout2.isExpanded()) {
                        expandableLayout2.collapse();
                        txt2.setBackgroundResource(R.drawable.expand);
                    } else {
                        expandableLayout2.toggle();
                        txt2.setBackgroundResource(R.drawable.collapse);
                    }
                }
            });

            txt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (expandableLayout3.isExpanded()) {
                        expandableLayout3.collapse();
                        txt3.setBackgroundResource(R.drawable.expand);

                    } else {
                        expandableLayout3.toggle();
                        txt3.setBackgroundResource(R.drawable.collapse);
                    }


                }
            });

            recyclerView = (RecyclerView) rootView.findViewById(R.id.lastvisitrecycler);
            RecyclerView.LayoutManager mLayoutManagerState = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManagerState);


            new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(send)
                    .setPrimaryText("Call Execution")
                    .setSecondaryText("Tap here for executtion")
                    .setBackgroundColour(getResources().getColor(R.color.colorAccent))
                    .show();

            lastDocVisit = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);


            // Month from Calendar counts from zero, hence +1. The result is M/D/YYYY with no zero
            // padding, for example 3/7/2024.
            today = new StringBuilder().append(month + 1)

                    .append("/").append(day).append("/")
                    .append(year).toString();

            date1.setText(today);
            date1.setEnabled(false);

            datec.setOnClickListener((View.OnClickListener) this);
            send.setOnClickListener((View.OnClickListener) this);

            try
            {

                filldropdowns();

                if (isplan)
                {

                    try
                    {
                        kcilistSelection.setVisibility(View.GONE);

                        // The flag is cleared right away, so the next time this fragment is built
                        // it opens the unplanned form unless the caller sets the flag again.
                        ExtraClass.isplanned = false;

                        getData = getActivity().getIntent().getExtras();

                        String s = getData.getString("st");
                        String etime = getData.getString("et");


                        // The "st" and "et" extras must have the form "date time AM/PM" separated
                        // by spaces. Index 1 is the time, and index 2, used further down, is the
                        // meridiem. A different shape throws, and the catch block below leaves the
                        // screen.
                        String stime = s.split(" ")[1];
                        String etimer = etime.split(" ")[1];


                        planid = getData.getString("plannerid").toString();
                        zsmplanid = getData.getString("zsmplannerid").toString();
                        mioid = getData.getString("mioid");

                        // bricks has to be filled by filldropdowns before this runs. If the brick
                        // is missing from the list, indexOf returns -1 and setSelection receives
                        // it.
                        if (!getData.getString("doctorbrick").trim().equals("")) {
                            int spinerpositions = bricks.indexOf(getData.getString("doctorbrick").trim());
                            docBricks.setSelection(spinerpositions);
                            docBricks.setEnabled(false);
                        }


                        // A mioid of "0" loads the doctors of the signed-in employee from
                        // preferences. Any other value loads the doctors of that mioid.
                        if (getData.getString("mioid").equals("0"))
                        {
                            FillDoctors(sharedpreferences.getString("empid",""),"");

                        } else
                            {
                                FillDoctors(getData.getString("mioid"), "");

                         }


                        String callType = getData.getString("callType");

                        if (!getData.getString("mioid").equals("0")) {

                            kcisponame.setVisibility(View.VISIBLE);
                            sponame.setText(getData.getString("mioname"));
                            kcilistSelections.setVisibility(View.GONE);


                            // Selects and locks the docLists entry whose employee id matches
                            // mioid, and remembers it in JointVisitMioId. If no entry matches, the
                            // selection stays as it was and JointVisitMioId stays null.
                            for (int i = 0; i < getSpoDetails.size(); i++) {

                                if (getSpoDetails.get(i).getEmployeeId().equals(getData.getString("mioid"))) {
                                    docLists.setSelection(i);
                                    docLists.setEnabled(false);



                                    JointVisitMioId = getSpoDetails.get(i).getEmployeeId();

                                    break;

                                }


                            }
                        } else
                            {

                            kcisponame.setVisibility(View.GONE);
                            kcilistSelections.setVisibility(View.GONE);

                         }



                        // Call type "0" is a single-doctor call. Any other value carries a
                        // comma-separated list of doctor ids in "docArray".
                        if (callType.contentEquals("0"))
                        {

                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);

                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);


                            // For "Manager Meeting" and "Leave", the doctor, product, sample and
                            // related inputs are locked. "Leave" also locks the checkboxes, reason
                            // and call remarks.
                            if (getData.getString("actName").equals("Manager Meeting") || getData.getString("actName").equals("Leave"))
                            {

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

                                if (getData.getString("actName").equals("Leave")) {
                                    flm.setEnabled(false);
                                    slm.setEnabled(false);
                                    coaching.setEnabled(false);
                                    other.setEnabled(false);
                                    reason.setEnabled(false);
                                    spinCallRemarks.setEnabled(false);

                                }

                            } else {

                                doc.setEnabled(false);

                            }


                        } else {


                            String ar = getData.getString("docArray");
                            int cntChoice = ar.split(",").length;

                            docArrayString = new String[cntChoice];
                            // The split result replaces the array made on the line above. Its
                            // length equals cntChoice, for example 3 for "12,15,20".
                            docArrayString = ar.split(",");


                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);

                            kci5.setVisibility(View.GONE);
                            kci6.setVisibility(View.GONE);

                        }

                        flm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {

                                    kcilistSelections.setVisibility(View.VISIBLE);
                                } else {
                                    kcilistSelections.setVisibility(View.GONE);
                                }
                            }
                        });


                        doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);

                        doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                switch (checkedId) {
                                    case R.id.single :
                                        docMeetingSelection = "single";

                                        doc = (Spinner) rootView.findViewById(R.id.doc);
                                        doc.setVisibility(View.VISIBLE);

                                        doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                        doc_multi.setVisibility(View.GONE);

                                        break;

                                    case R.id.group :
                                        docMeetingSelection = "group" ;

                                        doc = (Spinner) rootView.findViewById(R.id.doc);
                                        doc.setVisibility(View.GONE);

                                        doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                        doc_multi.setVisibility(View.VISIBLE);


                                        String texttoShow = "";
                                        List<MultiCheck> docArr1 = new ArrayList<>();

                                        docNameForPlanned = "";
                                        docIdForPlanned = "";

                                        // Every listed id is looked up in its own open/close
                                        // cycle. The label and the planned name and id strings are
                                        // joined with commas, with no trailing comma after the
                                        // last entry. For ids "12,15" this gives docIdForPlanned
                                        // "<code12>,<code15>".
                                        for (int j = 0; j < docArrayString.length; j++) {
                                            db.open();
                                            docArr1.add(db.getAllDoctorsOfEmployeeByObjectByDocID(docArrayString[j]));
                                            db.close();

                                            if (j == (docArrayString.length - 1)) {
                                                texttoShow = texttoShow + docArr1.get(j).getDocname();

                                                docNameForPlanned = docNameForPlanned + docArr1.get(j).getDocname();
                                                docIdForPlanned =docIdForPlanned+docArr1.get(j).getDoccode();


                                            } else {
                                                texttoShow = texttoShow + docArr1.get(j).getDocname() + ",";

                                                docNameForPlanned = docNameForPlanned + docArr1.get(j).getDocname() +",";
                                                docIdForPlanned =docIdForPlanned+docArr1.get(j).getDoccode()+",";
                                            }

                                        }
                                        doc_multi.setText(texttoShow);

                                        doc_multi.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                LayoutInflater li = LayoutInflater.from(getActivity());
                                                View v2 = li.inflate(R.layout.dialog_multi_check, null);

                                                // callType here is the local variable from the
                                                // extras, which the listener captures, not the
                                                // field. Single calls show the full doctor list.
                                                // Group calls show only the planned doctors, with
                                                // the static flag set, which the adapter can read to
                                                // lock the checkboxes.
                                                if (callType.contentEquals("0")) {

                                                    db.open();
                                                    List<MultiCheck> docArr = db.getAllDoctorsOfEmployeeByObject();

                                                    db.close();

                                                    RecyclerView recyclerView = (RecyclerView) v2.findViewById(R.id.list_multiselect);
                                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), docArr);
                                                    recyclerView.setAdapter(pdfFileAdapter);
                                                } else {

                                                    setCheckBoxEnableDisable = true;

                                                    RecyclerView recyclerView = (RecyclerView) v2.findViewById(R.id.list_multiselect);
                                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), docArr1);
                                                    recyclerView.setAdapter(pdfFileAdapter);
                                                    recyclerView.setClickable(false);
                                                    recyclerView.setFocusable(false);

                                                }

                                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

                                                // set title
                                                builder.setTitle("");
                                                builder.setView(v2);

                                                builder.setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id)
                                                            {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                builder.create();
                                                // show it
                                                builder.show();
                                            }
                                        });

                                        break;

                                }
                            }
                        });

                        // Checking a button fires the listener above, so for group calls the
                        // doctor label is built at this point. The listener must be registered
                        // before this line.
                        if (callType.contentEquals("0"))
                        {

                            doc_meeting.check(R.id.single);
                            docMeetingSelection = "single";

                         } else {

                            doc_meeting.check(R.id.group);
                            docMeetingSelection = "group" ;

                        }


                        // Converts a 12-hour PM time to 24-hour before searching the spinner list,
                        // for example "3:30:00" PM becomes "15:30:00". 12 PM stays 12. AM times
                        // are left unchanged, so 12 AM stays "12:..." and not "0:...". Times with
                        // no seconds part throw on index 2.
                        if (getData.getString("st").split(" ")[2].equals("PM"))
                        {
                            if (Integer.valueOf(stime.split(":")[0]) != 12)
                            {
                                Integer Shr = Integer.valueOf(stime.split(":")[0])+12;
                                stime = Shr+":"+stime.split(":")[1]+":"+stime.split(":")[2];

                            }

                        }

                        if (getData.getString("et").split(" ")[2].equals("PM"))
                        {
                            if (Integer.valueOf(etimer.split(":")[0]) != 12)
                            {
                                Integer Shr = Integer.valueOf(etimer.split(":")[0])+12;
                                etimer = Shr+":"+etimer.split(":")[1]+":"+etimer.split(":")[2];

                            }

                        }


                        // indexOf returns -1 if the converted time is not in the list.
                        int spinerpositionst = stet.indexOf(stime);
                        st.setSelection(spinerpositionst);

                        int spinerpositionet = stet1.indexOf(etimer);
                        et.setSelection(spinerpositionet);


                        String dt = getData.getString("st");
                        // The date part of "st" replaces today's date in the date field.
                        date1.setText(dt.split(" ")[0]);



                        if (!getData.getString("actName").equals("")) {
                            int spinerposition = activityName.indexOf(getData.getString("actName").trim());

                            activityType.setSelection(spinerposition);
                            activityType.setEnabled(false);
                        }

                        int spinerpositiondoc = 0;

                        if (callType.contentEquals("0"))
                        {


                            if (getData.getString("actName").equals("Manager Meeting") || getData.getString("actName").equals("Leave"))
                            {
                                spinerpositiondoc =0;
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


                                if (getData.getString("actName").equals("Leave")) {
                                    flm.setEnabled(false);
                                    slm.setEnabled(false);
                                    coaching.setEnabled(false);
                                    other.setEnabled(false);

                                }

                            }
                            else
                            {
                                if(getData.getString("mioid").equals("0"))
                                {
                                    // Doctor spinner entries have the form "code-name". Both
                                    // branches run the same lookup.
                                    spinerpositiondoc = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());

                                    doc.setSelection(spinerpositiondoc);
                                    doc.setEnabled(false);

                                }
                                else
                                {
                                    spinerpositiondoc = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());

                                    doc.setSelection(spinerpositiondoc);
                                    doc.setEnabled(false);
                                }
                             }


                        } else {

                            spinerpositiondoc = 0;

                        }

                        st.setEnabled(false);
                        et.setEnabled(false);

                        RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                        RadioButton group = (RadioButton) rootView.findViewById(R.id.group);
                        single.setClickable(false);
                        group.setClickable(false);

                        // For group calls and meetings, position 0 is used, so docId must not be
                        // empty at this point, or get throws and the screen is left.
                        DctId = docId.get(spinerpositiondoc);

                        note.setText(getData.getString("desc"));


                        kci10 = (TableRow) rootView.findViewById(R.id.kci10);
                        kci10.setVisibility(View.VISIBLE);

                        planObjective.setText(getData.getString("desc"));

                        // FillProduct has to run before the product lookups so that prodid is
                        // filled. A product id that is missing gives -1.
                        FillProduct();
                        if(getData.getString("p1")!=null&&!getData.getString("p1").equals("")) {
                            p1.setSelection(prodid.indexOf(getData.getString("p1")));
                        }

                        if(getData.getString("p2")!=null&&!getData.getString("p2").equals("")) {
                            p2.setSelection(prodid.indexOf(getData.getString("p2")));
                        }

                        if(getData.getString("p3")!=null&&!getData.getString("p3").equals("")) {
                            p3.setSelection(prodid.indexOf(getData.getString("p3")));
                        }
                        if(getData.getString("p4")!=null&&!getData.getString("p4").equals("")){
                        p4.setSelection(prodid.indexOf(getData.getString("p4")));
                       }

                        if (!getData.getString("complainStatus").trim().equals("")) {
                            int spinerposition = callRemarks.indexOf(getData.getString("complainStatus").trim());
                            spinCallRemarks.setSelection(spinerposition);
                        }

                    }
                    catch (Exception e)
                    {
                        alert("Records missing for this call\nTry Refreshing Data");
                        startActivity(new Intent(getActivity(), DayViewActivityManager.class));
                        getActivity().finish();
                    }
                }
                else
                {
                    kcilistSelection.setVisibility(View.VISIBLE);
                    kcisponame.setVisibility(View.GONE);

                    FillProduct();




                    // Unplanned path: the user chooses single or group. ExtraClass.isSingle
                    // records the choice for other screens.
                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);

                    RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                    RadioButton group = (RadioButton) rootView.findViewById(R.id.group);

                    doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            switch (checkedId) {
                                case R.id.single :
                                    ExtraClass.isSingle = true;
                                    docMeetingSelection = "single";

                                    doc = (Spinner) rootView.findViewById(R.id.doc);
                                    doc.setVisibility(View.VISIBLE);

                                    doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                    doc_multi.setVisibility(View.GONE);

                                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                                    kci6 = (TableRow) rootView.findViewById(R.id.kci6);

                                    kci5.setVisibility(View.VISIBLE);
                                    kci6.setVisibility(View.VISIBLE);

                                    break;

                                case R.id.group :

                                    ExtraClass.isSingle = false;

                                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                                    kci6 = (TableRow) rootView.findViewById(R.id.kci6);

                                    kci5.setVisibility(View.GONE);
                                    kci6.setVisibility(View.GONE);

                                    docMeetingSelection = "group" ;

                                    doc = (Spinner) rootView.findViewById(R.id.doc);
                                    doc.setVisibility(View.GONE);

                                    doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                    doc_multi.setVisibility(View.VISIBLE);

                                    List<MultiCheck> docArr = new ArrayList<>();

                                    texttoShow = "Select Doctors";
                                    doc_multi.setText(texttoShow);

                                    doc_multi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            LayoutInflater li = LayoutInflater.from(getActivity());
                                            View v2 = li.inflate(R.layout.dialog_multi_check, null);

                                            setCheckBoxEnableDisable = false;

                                            db.open();
                                            List<MultiCheck> docArr = db.getAllDoctorsOfEmployeeByObject();
                                            db.close();

                                            // keep the previous selection checked
                                            if (Frag_PlannedManager.this.docArr != null) {
                                                for (int i = 0; i < Frag_PlannedManager.this.docArr.size(); i++) {
                                                    for (int j = 0; j < docArr.size(); j++) {
                                                        if ((Frag_PlannedManager.this.docArr.get(i).getDocId().contentEquals(docArr.get(j).getDocId())) &&
                                                                Frag_PlannedManager.this.docArr.get(i).isCheckSelection()) {
                                                            docArr.get(j).setCheckSelection(true);
                                                        }
                                                    }
                                                }
                                            }


                                            RecyclerView recyclerView = (RecyclerView) v2.findViewById(R.id.list_multiselect);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                            MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), docArr);
                                            recyclerView.setAdapter(pdfFileAdapter);
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

                                            // set title
                                            builder.setTitle("Select Doctors");
                                            builder.setView(v2);

                                            builder.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                            // Replaces the stored selection with the checked
                                                            // entries. An empty selection puts the "Select
                                                            // Doctors" prompt back, and products are reloaded to
                                                            // match.
                                                            Frag_PlannedManager.this.docArr = pdfFileAdapter.getCheckedList();

                                                            texttoShow = "";

                                                            for (int j = 0; j < Frag_PlannedManager.this.docArr.size(); j++) {

                                                                if (j == (Frag_PlannedManager.this.docArr.size() - 1)) {
                                                                    texttoShow = texttoShow + Frag_PlannedManager.this.docArr.get(j).getDocname();

                                                                } else {
                                                                    texttoShow = texttoShow + Frag_PlannedManager.this.docArr.get(j).getDocname() + ",";

                                                                }

                                                            }

                                                            if (Frag_PlannedManager.this.docArr.size() == 0)
                                                                doc_multi.setText("Select Doctors");
                                                            else {
                                                                doc_multi.setText(texttoShow);
                                                            }
                                                            FillProduct();
                                                            dialog.dismiss();
                                                        }
                                                    });

                                            builder.create();
                                            // show it
                                            builder.show();

                                        }
                                    });

                                    break;

                            }
                        }
                    });

                    // Registers the listener first, then checks single, so the single layout
                    // applies from the start.
                    doc_meeting.check(R.id.single);
                    docMeetingSelection = "single";



                    flm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {

                                // The bitwise | evaluates both sides, which here gives the same
                                // result as ||. docList positions 0 and 1 leave docLists open for
                                // a free choice. Any other position selects the matching entry in
                                // getSpoDetails and locks it.
                                if (docList.getSelectedItemPosition() == 0 | docList.getSelectedItemPosition() == 1) {

                                    docLists.setSelection(0);
                                    docLists.setEnabled(true);

                                } else {

                                    for (int i = 0; i < getSpoDetails.size(); i++) {

                                        // DocListdata is indexed by the docList position, so the
                                        // two lists must line up. The reset to 0 after the if runs
                                        // on every index that does not match, and a later match
                                        // overrides it.
                                        SpoDetailData spoDetailData = DocListdata.get(docList.getSelectedItemPosition());
                                        if (getSpoDetails.get(i).getEmployeeId().equals(spoDetailData.getEmployeeId())) {
                                            docLists.setSelection(i);
                                            docLists.setEnabled(false);


                                            break;

                                        }
                                        docLists.setSelection(0);
                                        docLists.setEnabled(false);

                                    }
                                }
                                kcilistSelections.setVisibility(View.VISIBLE);
                            } else {

                                if (docList.getSelectedItemPosition() == 0 | docList.getSelectedItemPosition() == 1) {

                                    docLists.setSelection(0);
                                    docLists.setEnabled(true);

                                } else {

                                    for (int i = 0; i < getSpoDetails.size(); i++) {

                                        SpoDetailData spoDetailData = DocListdata.get(docList.getSelectedItemPosition());
                                        if (getSpoDetails.get(i).getEmployeeId().equals(spoDetailData.getEmployeeId())) {
                                            docLists.setSelection(i);
                                            docLists.setEnabled(false);


                                            break;

                                        }
                                        docLists.setSelection(0);
                                        docLists.setEnabled(false);

                                    }

                                }
                                kcilistSelections.setVisibility(View.GONE);

                            }
                        }
                    });





                }

                }
                catch (Exception e)
                {
                    alert("Records missing for this call\nTry Refreshing Data");
                    startActivity(new Intent(getActivity(), DayViewActivityManager.class));
                    getActivity().finish();
                }


            hideKeyboard();

         }
        catch (final Exception    e1)
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index 2 of the stack trace requires at least three frames. With fewer, the
                    // indexing throws inside this handler.
                    ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime())
                            + "\n, Screen : Frag_PlannedManager"
                            + "\n, Error : " + e1.getMessage()
                            + "\n, Line:" + e1.getStackTrace()[2].getLineNumber() +
                            "\n, StackTrace : " + e1.getStackTrace() + "\n\n>>> ");
                    e1.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }

        return rootView;
    }
}
