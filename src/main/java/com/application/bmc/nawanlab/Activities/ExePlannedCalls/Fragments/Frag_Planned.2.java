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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Frag_Planned extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    private InputFilter filter;
    Spinner st;
    Spinner et;
    private Dialog builder;

    boolean isplan;
    public static boolean setCheckBoxEnableDisable;
    ExpandableRelativeLayout expandableLayout1;
    ExpandableRelativeLayout expandableLayout2;
    ExpandableRelativeLayout expandableLayout3;
    Spinner activityType;
    TextView emptyview;
    ArrayList<String> activityName = new ArrayList<>();
    static EditText date1;
    EditText ter;
    EditText add;
    EditText sq1;
    EditText sq2;
    EditText sq3;
    EditText note;
    EditText planObjective;
    EditText giftQuantity;
    Database db;
    ConnectionDetector cd;
    Bundle getData ;
    String callType;
    private CheckBox flm;
    private CheckBox slm;
    private CheckBox coaching;
    private CheckBox other;

    Spinner doc, docBricks, reason,
            p1, p2, p3, p4, s1, s2, s3, r1, r2, r3, gift, purpose, callStatus;

    FloatingActionButton send, imageCap;
    TextView txt1, txt2, txt3;
    ImageView datec;
    TableRow kci5, kci6, kci10;

    String docMeetingSelection;
    RadioGroup doc_meeting;
    TextView doc_multi;
    List<MultiCheck> docArr;

    private int year;
    private int month;
    private int day;
    String today = "";

    RecyclerView recyclerView;
    SharedPreferences sharedpreferences;
    String texttoShow;
    View rootView;
    String DctId = "";
    String planid = "No";
    Spinner spinCallRemarks;
    List<ImgView> statusList;
    ImgViewAdapter adapters;
    List<LastVisitModel> lastDocVisit;


    String docNameForPlanned = "";
    String docIdForPlanned = "";


    String docArrayString[] = new String[0];

    Updatedetailadmins fragmentReceiver1;


    List<String> stet = new ArrayList<>();
    List<String> stet1 = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    List<String> prodid = new ArrayList<>();
    List<String> callRemarks = new ArrayList<>();


    ArrayList<String> bricks;
    String deviceName, deviceMan;

    // Accepts only numbers whose value lies between the two bounds
    public class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the current text with the new characters appended, so typing
                // "5" then "0" tests 5 and then 50. Only text that parses as an int and lies in
                // range is kept.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                // non-numeric input is rejected below
            }
            // Returning an empty string drops the characters just entered; returning null above
            // keeps them unchanged.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may be given in either order, so (0, 100) and (100, 0) accept the same
            // values, ends included.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_planned,
                container, false);
        txt1 = (TextView) rootView.findViewById(R.id.keycallinfo);
        txt2 = (TextView) rootView.findViewById(R.id.additinfo);
        txt3 = (TextView) rootView.findViewById(R.id.docVisit_history);

        kci5 = (TableRow) rootView.findViewById(R.id.kci5);
        kci6 = (TableRow) rootView.findViewById(R.id.kci6);

        kci10 = (TableRow) rootView.findViewById(R.id.kci10);

        expandableLayout1 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout1);
        expandableLayout2 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout2);
        expandableLayout3 = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayout3);

        st = (Spinner) rootView.findViewById(R.id.st);
        et = (Spinner) rootView.findViewById(R.id.et);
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

        r1 = (Spinner) rootView.findViewById(R.id.r1);
        r2 = (Spinner) rootView.findViewById(R.id.r2);
        r3 = (Spinner) rootView.findViewById(R.id.r3);

        gift = (Spinner) rootView.findViewById(R.id.gift);
        activityType = (Spinner) rootView.findViewById(R.id.activityType);

        fragmentReceiver1 = new Updatedetailadmins();
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));

        spinCallRemarks=(Spinner)rootView.findViewById(R.id.callStatus);


        date1 = (EditText) rootView.findViewById(R.id.dcrdt);

        ter = (EditText) rootView.findViewById(R.id.terr);
        add = (EditText) rootView.findViewById(R.id.address);
        sq1 = (EditText) rootView.findViewById(R.id.sq1);
        sq2 = (EditText) rootView.findViewById(R.id.sq2);
        sq3 = (EditText) rootView.findViewById(R.id.sq3);

        datec = (ImageView) rootView.findViewById(R.id.calenderdcr);
        send = (FloatingActionButton) rootView.findViewById(R.id.sendbutton);


        flm = (CheckBox) rootView.findViewById(R.id.flm);
        slm = (CheckBox) rootView.findViewById(R.id.slm);
        coaching = (CheckBox) rootView.findViewById(R.id.coaching);
        other = (CheckBox) rootView.findViewById(R.id.other);

        emptyview = (TextView) rootView.findViewById(R.id.empty_view);
        note=(EditText)rootView.findViewById(R.id.note);
        note.setFilters(new InputFilter[]{filter});


        planObjective=(EditText)rootView.findViewById(R.id.planObjective);
        giftQuantity =(EditText)rootView.findViewById(R.id.giftQuantity);
        // Gift quantity accepts only whole numbers from 0 to 100; a keystroke that would give 101
        // is discarded.
        giftQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});

        callStatus =(Spinner)rootView.findViewById(R.id.callStatus);


        imageCap =(FloatingActionButton)rootView.findViewById(R.id.imageCapture);

        RecyclerView imagesRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        imagesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(horizontalLayoutManagaer);




        ScrollView mainScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // The scroll view takes focus before its children, and each touch requests focus for it.
        // This moves focus off any edit text the user was typing in.
        mainScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mainScrollView.setFocusable(true);
        mainScrollView.setFocusableInTouchMode(true);
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so scrolling still works.
                v.requestFocusFromTouch();
                return false;
            }
        });



        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());
        try {

            deviceName = android.os.Build.MODEL;
            deviceMan = android.os.Build.MANUFACTURER;


            getActivity().setTitle("Call Execution");
            isplan = ExtraClass.isplanned;
            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
            }


            // Lifting all StrictMode thread checks means disk or network work done later on the
            // main thread is not flagged by StrictMode.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);



            statusList = new ArrayList<>();
            adapters = new ImgViewAdapter(getActivity(), statusList);
            imagesRecyclerView.setAdapter(adapters);
            imageCap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one image can be attached; any further attempt only shows a toast.
                    if(statusList.size() < 1) {
                        showAttachmentDialog();
                    } else {
                        Toast.makeText(getActivity(), "You Can't Add more Images", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            adapters.OnItemLongClickListener(new ImgViewAdapter.OnItemLongClickListener() {
                @Override
                public void OnItemLongClickListener(View view, int position) {
                    if(statusList.size() > 0) {

                        db.open();
                        // The stored record is deleted while the entry is still in the list,
                        // because get(position) is read here before remove() shifts the indices.
                        db.deleteDummyImg(String.valueOf(position), statusList.get(position).getImg_name_str(), "No");
                        db.close();
                        statusList.remove(position);
                        adapters.notifyDataSetChanged();

                    }
                }
            });


            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // toggle Expanded or not

                    if (expandableLayout1.isExpanded()) {
                        expandableLayout1.collapse();
                        txt1.setBackgroundResource(R.drawable.expand);
                    } else {
                        expandableLayout1.toggle();
                        txt1.setBackgroundResource(R.drawable.collapse);
                    }
                }
            });

            txt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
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
            horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManagaer);

            new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(send)
                    .setPrimaryText("Call Execution")
                    .setSecondaryText("Tap here for executtion")
                    .setBackgroundColour(getResources().getColor(R.color.colorAccent))
                    .show();


            lastDocVisit = new ArrayList<>();


            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Calendar months start at 0, so 1 is added. The result is M/d/yyyy without zero
            // padding, for example month 0, day 5 becomes "1/5/" followed by the year.
            today = month + 1 + "/" + day + "/" + year;
            date1.setText(today);
            // The date field cannot be typed into; the calendar icon click, handled by this
            // fragment, is the way to change it.
            date1.setEnabled(false);
            datec.setOnClickListener(this);
            send.setOnClickListener(this);

            try {
                filldropdowns();
                if (isplan) {
                    try {
                        // The shared flag is cleared at once, so the next time this screen opens
                        // it is not treated as a planned call unless the flag is set again.
                        ExtraClass.isplanned = false;

                        getData = getActivity().getIntent().getExtras();

                        // "st" and "et" are read as "date time meridian" separated by spaces.
                        // Index 0 is the date, used below for date1, index 1 is the h:m:s time,
                        // and index 2 is AM or PM. A value with fewer parts throws, which the
                        // catch below turns into a return to the day view.
                        String stime = getData.getString("st").split(" ")[1];
                        String etime = getData.getString("et").split(" ")[1];
                        planid = getData.getString("plannerid").toString();
                        String callType =getData.getString("callType");


                        docBricks.setEnabled(false);
                        if (!getData.getString("doctorbrick").trim().equals(""))
                        {
                            // indexOf gives -1 when the brick is not in the loaded list; that
                            // value is passed straight to setSelection.
                            int p2 = bricks.indexOf(getData.getString("doctorbrick").trim());
                            docBricks.setSelection(p2);
                        }

                        // A callType of "0" means a single-doctor call; any other value is handled
                        // as a group call whose doctor ids arrive comma-separated in "docArray".
                        if (callType.contentEquals("0")) // single
                        {
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);



                        } else  // group
                        {
                            String str = getData.getString("docArray");
                            // The sized array is replaced on the next line by the split result
                            // itself.
                            docArrayString = new String[str.split(",").length];
                            docArrayString = str.split(",");
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.GONE);
                            kci6.setVisibility(View.GONE);
                        }



                        // ||||||| starting  doc meeting group

                        doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);

                        // This listener must be attached before the check() call further down, so
                        // that the check fires it and builds the group text.
                        doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.group:
                                        docMeetingSelection = "group";
                                        doc = (Spinner) rootView.findViewById(R.id.doc);

                                        doc.setVisibility(View.GONE);


                                        doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                        doc_multi.setVisibility(View.VISIBLE);
                                        final List<MultiCheck> docArr1 = new ArrayList<MultiCheck>();
                                        String docNames = "";

                                        docNameForPlanned = "";
                                        docIdForPlanned = "";

                                        // Each id is looked up in the database one at a time.
                                        // Names and codes are joined with commas and no comma
                                        // after the last one, for example ids "4,9" give
                                        // "NameA,NameB".
                                        for (int h = 0; h < docArrayString.length; h++) {


                                            db.open();
                                            docArr1.add(db.getAllDoctorsOfEmployeeByObjectByDocID(docArrayString[h]));
                                            db.close();


                                            if (h == docArrayString.length - 1) {
                                                docNames = docNames + docArr1.get(h).getDocname();
                                                docNameForPlanned=docNameForPlanned+docArr1.get(h).getDocname();
                                                docIdForPlanned = docIdForPlanned + docArr1.get(h).getDoccode();
                                            } else {
                                                docNames = docNames + docArr1.get(h).getDocname() + ",";
                                                docNameForPlanned=docNameForPlanned+docArr1.get(h).getDocname()+",";
                                                docIdForPlanned = docIdForPlanned + docArr1.get(h).getDoccode() + ",";
                                            }
                                        }


                                        doc_multi.setText(docNames);

                                        doc_multi.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                                                View mView = layoutInflaterAndroid.inflate(R.layout.dialog_multi_check, null);
                                                // This callType is the local value read from the
                                                // intent. For a single call every doctor is listed;
                                                // for a group call only the planned doctors are
                                                // shown.
                                                if(callType.contentEquals("0"))
                                                {

                                                    db.open();
                                                    final List<MultiCheck> androidItems = db.getAllDoctorsOfEmployeeByObject();
                                                    db.close();

                                                    RecyclerView rv = (RecyclerView) mView.findViewById(R.id.list_multiselect);
                                                    rv.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                            LinearLayoutManager.VERTICAL, false));
                                                    MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), androidItems);
                                                    rv.setAdapter(pdfFileAdapter);
                                                }
                                                else
                                                {

                                                    // The static flag is set to true before the
                                                    // planned-doctor list is built; the unplanned path
                                                    // sets it to false. It is static, so its value is
                                                    // shared across instances.
                                                    setCheckBoxEnableDisable=true;

                                                    RecyclerView rv = (RecyclerView) mView.findViewById(R.id.list_multiselect);
                                                    rv.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                            LinearLayoutManager.VERTICAL, false));
                                                    MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), docArr1);
                                                    rv.setAdapter(pdfFileAdapter);

                                                    // The list is made non-clickable and non-focusable,
                                                    // so the planned group is shown for viewing only.
                                                    rv.setClickable(false);
                                                    rv.setFocusable(false);

                                                }



                                                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
                                                alertDialogBuilderUserInput.setTitle("");
                                                alertDialogBuilderUserInput.setView(mView);
                                                alertDialogBuilderUserInput.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialogBox, int id) {
                                                        dialogBox.dismiss();
                                                    }
                                                });

                                                alertDialogBuilderUserInput.create();
                                                alertDialogBuilderUserInput.show();
                                            }
                                        });



                                        break;

                                    case R.id.single:
                                        docMeetingSelection = "single";
                                        doc = (Spinner) rootView.findViewById(R.id.doc);
                                        doc.setVisibility(View.VISIBLE);
                                        doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                        doc_multi.setVisibility(View.GONE);

                                        break;

                                    default:
                                        break;
                                }
                            }
                        });

                        // Selecting the radio button triggers the listener above, which switches
                        // between the doctor spinner and the multi-doctor text.
                        if (callType.contentEquals("0")) // single
                        {

                            doc_meeting.check(R.id.single);
                            docMeetingSelection = "single";

                        } else  // group
                        {

                            doc_meeting.check(R.id.group);
                            docMeetingSelection = "group";

                        }



                        // ||||||| ending doc meeting group

                        // convert 12-hour PM times to 24-hour form
                        if (getData.getString("st").split(" ")[2].equals("PM") && Integer.valueOf(stime.split(":")[0]) != 12)
                            stime = Integer.valueOf(Integer.valueOf(stime.split(":")[0]) + 12) + ":" + stime.split(":")[1] + ":" + stime.split(":")[2];
                        if (getData.getString("et").split(" ")[2].equals("PM") && Integer.valueOf(etime.split(":")[0]) != 12)
                            etime = Integer.valueOf(Integer.valueOf(etime.split(":")[0]) + 12) + ":" + etime.split(":")[1] + ":" + etime.split(":")[2];


                        // The converted time must match an entry in stet or stet1 exactly, or
                        // indexOf gives -1.
                        st.setSelection(stet.indexOf(stime));
                        et.setSelection(stet1.indexOf(etime));
                        date1.setText(getData.getString("st").split(" ")[0]);


                        // A non-empty activity name both selects and locks the activity spinner;
                        // the name must appear in activityName.
                        if (!getData.getString("actName").equals("")) {
                            int p2 = activityName.indexOf(getData.getString("actName").trim());
                            activityType.setSelection(p2);
                            activityType.setEnabled(false);
                        }


                        int docpos = 0;
                        // For single calls, "Manager Meeting" and "Leave" lock the doctor,
                        // product, sample and gift inputs. "Leave" additionally locks the manager
                        // check boxes, reason and call remarks.
                        if ((getData.getString("actName").equals("Manager Meeting") || getData.getString("actName").equals("Leave"))&& (callType.contentEquals("0"))) {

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
                            if (getData.getString("actName").equals("Leave"))
                            {
                                flm.setEnabled(false);
                                slm.setEnabled(false);
                                coaching.setEnabled(false);
                                other.setEnabled(false);
                                reason.setEnabled(false);
                                spinCallRemarks.setEnabled(false);
                            }

                        } else if (callType.contentEquals("0")) {
                            // The spinner entry is looked up as "code - name-class", with a spaced
                            // dash first and unspaced dash second. Any other spacing gives -1.
                            docpos = docname.indexOf(getData.getString("docode").trim() + " - " + getData.getString("docname").trim() + "-" +
                                    getData.getString("class").trim());
                            doc.setSelection(docpos);
                            doc.setEnabled(false);
                        }

                        st.setEnabled(false);
                        et.setEnabled(false);

                        RadioButton men = (RadioButton) rootView.findViewById(R.id.single);
                        RadioButton women = (RadioButton) rootView.findViewById(R.id.group);
                        // Locking both radio buttons keeps a planned call fixed as single or
                        // group.
                        men.setClickable(false);
                        women.setClickable(false);


                        // docpos stays 0 for group calls and for meeting or leave activities, so
                        // the first entry of docId is used there. An empty docId list throws and
                        // leads to the fallback below.
                        DctId = docId.get(docpos);


                        kci10 = (TableRow) rootView.findViewById(R.id.kci10);
                        kci10.setVisibility(View.VISIBLE);

                        planObjective.setText(getData.getString("desc"));

                        // Products are filled before the planned ones are selected, since the
                        // selections index into prodid.
                        FillProduct();

                        // Each planned product is selected only when present and non-empty; prodid
                        // positions are taken to line up with the spinner items.
                        if (getData.getString("p1") != null && !getData.getString("p1").equals("")) {

                            p1.setSelection(prodid.indexOf(getData.getString("p1")));
                        }

                        if (getData.getString("p2") != null && !getData.getString("p2").equals("")) {
                            p2.setSelection(prodid.indexOf(getData.getString("p2")));
                        }

                        if (getData.getString("p3") != null && !getData.getString("p3").equals("")) {
                            p3.setSelection(prodid.indexOf(getData.getString("p3")));
                        }

                        if (getData.getString("p4") != null && !getData.getString("p4").equals("")) {
                            p4.setSelection(prodid.indexOf(getData.getString("p4")));
                        }

                        // Call remarks are matched on the trimmed status; an unknown status gives
                        // -1.
                        if (!getData.getString("complainStatus").trim().equals("")) {
                            int p2 = callRemarks.indexOf(getData.getString("complainStatus").trim());
                            spinCallRemarks.setSelection(p2);
                        }

                    } catch (Exception e) {
                        // Any failure while restoring a planned call leaves this screen and
                        // returns to the day view.
                        alert("Records missing for this call\nTry Refreshing Data");
                        startActivity(new Intent(getActivity(), DayViewActivity.class));
                        getActivity().finish();

                    }
                }
                else {
                    FillProduct();


                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);
                    RadioButton men = (RadioButton) rootView.findViewById(R.id.single);
                    RadioButton women = (RadioButton) rootView.findViewById(R.id.group);
                    doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.group:
                                    // The shared single/group flag is updated on each switch so
                                    // code outside this fragment can read the current mode.
                                    ExtraClass.isSingle=false;
                                    kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                                    kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                                    kci5.setVisibility(View.GONE);
                                    kci6.setVisibility(View.GONE);


                                    docMeetingSelection = "group";
                                    doc = (Spinner) rootView.findViewById(R.id.doc);
                                    doc.setVisibility(View.GONE);


                                    doc_multi = (TextView) rootView.findViewById(R.id.doc_multi);
                                    doc_multi.setVisibility(View.VISIBLE);
                                    final List<MultiCheck> docArr1 = new ArrayList<MultiCheck>();
                                    texttoShow ="Select Doctors" ;
                                    doc_multi.setText(texttoShow);

                                    doc_multi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                                            View mView = layoutInflaterAndroid.inflate(R.layout.dialog_multi_check, null);
                                            // The static flag is false here, the opposite of the
                                            // planned group path.
                                            setCheckBoxEnableDisable =false;
                                            db.open();
                                            final List<MultiCheck> androidItems = db.getAllDoctorsOfEmployeeByObject();
                                            db.close();

                                            // keep earlier selections checked
                                            if(docArr != null) {
                                                for (int i = 0; i < docArr.size(); i++) {
                                                    for (int j = 0; j < androidItems.size(); j++) {
                                                        if (docArr.get(i).getDocId().contentEquals(androidItems.get(j).getDocId()))
                                                        {
                                                            if(docArr.get(i).isCheckSelection())
                                                            {
                                                                androidItems.get(j).setCheckSelection(true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            RecyclerView rv = (RecyclerView) mView.findViewById(R.id.list_multiselect);
                                            rv.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                    LinearLayoutManager.VERTICAL, false));
                                            final MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), androidItems);
                                            rv.setAdapter(pdfFileAdapter);

                                            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getActivity());
                                            alertDialogBuilderUserInput.setTitle("Select Doctors");
                                            alertDialogBuilderUserInput.setView(mView);
                                            alertDialogBuilderUserInput.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogBox, int id) {
                                                    // Only pressing Ok replaces docArr with the checked
                                                    // items; closing the dialog any other way keeps the
                                                    // earlier selection.
                                                    docArr = pdfFileAdapter.getCheckedList();
                                                    texttoShow = "";
                                                    for (int h = 0; h < docArr.size(); h++) {

                                                        if (h == docArr.size() - 1) {
                                                            texttoShow = texttoShow + docArr.get(h).getDocname();
                                                        } else {
                                                            texttoShow = texttoShow + docArr.get(h).getDocname() + ",";
                                                        }
                                                    }
                                                    // With nothing checked the text returns to "Select
                                                    // Doctors", not an empty string.
                                                    if (docArr.size()==0)
                                                    {
                                                        doc_multi.setText("Select Doctors");
                                                    }
                                                    else
                                                    {
                                                        doc_multi.setText(texttoShow);
                                                    }

                                                    // The product list is refilled after each change of
                                                    // the selected doctors.
                                                    FillProduct();
                                                    dialogBox.dismiss();
                                                }
                                            });

                                            alertDialogBuilderUserInput.create();
                                            alertDialogBuilderUserInput.show();
                                        }
                                    });

                                    break;

                                case R.id.single:
                                    ExtraClass.isSingle=true;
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

                                default:
                                    break;
                            }
                        }
                    });

                    // Checking single after the listener is attached makes new calls start in
                    // single mode with the single-only rows shown.
                    doc_meeting.check(R.id.single);
                    docMeetingSelection = "single";
                }





            } catch (Exception e) {

                // The same recovery is used if filling the dropdowns or the unplanned setup fails.
                alert("Records missing for this call\nTry Refreshing Data");
                startActivity(new Intent(getActivity(), DayViewActivity.class));
                getActivity().finish();
            }
            hideKeyboard();
        } catch (Exception e) {
            // The outer handler logs the time, the message and a line from the third stack frame.
            // A stack trace shorter than three frames would throw inside this handler.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExtraClass.Log(" <<<DateTime : " + (new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()).toString()) + "\n" +
                            ", Screen : Frag_Planned" + "\n, Error : " + e.getMessage() +
                            "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                            "\n, StackTrace : " + e.getStackTrace() + "\n\n>>> ");
                    e.printStackTrace();

                    // After logging, the user is asked to report the problem with the send button.
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
        return rootView;
    }


}
