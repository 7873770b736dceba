/*
 * Lets a manager execute a planned or unplanned call on one doctor or a group. The form is filled
 * from the local Database and SharedPreferences; a planned call is prefilled from the host
 * activity's intent extras and its key fields are locked. The send button checks the date window,
 * repeat visits and sample or gift stock. It then opens a map dialog whose result returns through
 * the Updatedetailadmins broadcast, or on older APIs goes straight to a confirm dialog. The
 * confirm dialog copies the form into fields through one of three gather methods, builds a
 * CallJsonToSend, and either uploads it with BackgroundTask and writeToFile or waits for a fix in
 * GPSLocation and stores it locally. On a server "CallSaved" or a local save, stock and today's
 * visits are updated, the edetailing tables are emptied and DayViewActivityManager opens.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.ImgViewAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.Models.ImgView;
import com.application.bmc.nawanlab.Models.SpoDetailData;
import com.application.bmc.nawanlab.ConnectivityAndDate.SmartLocationManager;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.apache.http.StatusLine;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import java.util.Collections;
import com.application.bmc.nawanlab.Models.CallExecutionActivities;
import android.view.inputmethod.InputMethodManager;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.LastVisitAdapter;
import com.application.bmc.nawanlab.Models.ComplainNameDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationServices;
import android.app.DatePickerDialog;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.DatePicker;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.google.gson.reflect.TypeToken;
import java.util.Date;
import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageButton;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import com.application.bmc.nawanlab.Activities.MapsActivity;
import java.util.HashSet;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import com.application.bmc.nawanlab.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.nawanlab.ConnectivityAndDate.LocationManagerInterface;

public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    /**
     * Static so that the static SelectDateFragment can write the picked date into it. The text is
     * "M/D/YYYY" without zero padding, and the checks and saves split it on "/" into month, day
     * and year in that order.
     */
    static EditText date1;
    /**
     * Same value as the literal 1000 passed to getErrorDialog in checkPlayServices, so a
     * resolution result would arrive under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Same value as the literal 20 used by startLocationUpdates, AlertBox and
     * onRequestPermissionsResult for location permission and the settings screen.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Static flag set just before a doctor multi-select dialog is built: true for the read-only
     * list of planned group doctors, false for the editable unplanned list.
     */
    public static boolean setCheckBoxEnableDisable;
    public static List<Long> filesRead = new ArrayList<Long>();
    /**
     * Fused location timing from createLocationRequest: an update every 7000 ms, none faster than
     * 2500 ms, and only after the device has moved at least 3 metres.
     */
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;
    /**
     * Static; set to true when the user agrees to execute a call with no sample or gift.
     * Updatedetailadmins reads it to choose the confirm dialog that needs no quantity.
     */
    public static boolean samples = false;
    /**
     * Static coordinates copied from the last fused fix in mapsFrag and then replaced by the map
     * broadcast. The online confirm paths put them into the record.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    /**
     * Doctors ticked in the unplanned group dialog. It is null until the group radio is chosen,
     * then an empty list, then the adapter's checked list after each OK.
     */
    List<MultiCheck> docArr;
    View rootView;
    Bundle getData;
    Gson gson;
    EditText note;
    Spinner purpose;
    Spinner reason;
    TextView emptyview;
    EditText ter;
    Spinner spinCallRemarks;
    Spinner docList;
    TextView doc_multi;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    Type collectionType;
    /**
     * Source of the docLists SPO spinner: every SPO from getSpoDetails(""), with a placeholder at
     * index 0 whose employee id is "Select Spo".
     */
    ArrayList<SpoDetailData> getSpoDetails;
    /**
     * endime and startime, together with starttime and endtime, let the start and end spinners
     * move each other. Each listener can then tell a user pick from a change made by the other
     * listener; see FillStEt.
     */
    boolean endime;
    int starttime;
    int endtime;
    String employeeid;
    Spinner st;
    Spinner et;
    EditText sponame;
    ImageView datec;
    Spinner doc;
    /**
     * Source of the docList spinner. Index 0 is a placeholder with id "-1", index 1 is "My DR
     * List" with the user's own empid, and SPOs start at index 2. The same SPO therefore sits one
     * position higher here than in getSpoDetails.
     */
    ArrayList<SpoDetailData> DocListdata;
    /**
     * Id of the chosen doctor, set by the doctor spinner listeners and cleared to "" for the
     * placeholder; FillProduct sets it to "0".
     */
    String DctId = "";
    String purposId = "";
    String datte;
    String datteOnlyDb;
    /**
     * Status line of the last upload response. The error logs in writeToFile read it and fall back
     * to code 0 and "not available" while it is null.
     */
    StatusLine resStatus;
    LinearLayout kcilistSelections;
    /**
     * Boxed joint-visit and coaching flags filled from the check boxes by the gather methods. The
     * confirm dialogs call toString on them, so a gather method must run before any record is
     * built.
     */
    Boolean Coaching;
    Boolean FLM;
    Boolean SLM;
    Boolean Other;
    String Callreason;
    private CheckBox flm;
    private CheckBox coaching;
    private CheckBox slm;
    private CheckBox other;
    private Dialog builder;
    private View viewDialog;
    private int year;
    private int month;
    private int day;
    Database db;
    String deviceName;
    String deviceMan;
    AlertDialog alertDialogs;
    String VS;
    /**
     * This app's version name, read by fakeCallDetection and sent with each record.
     */
    String version;
    ImgViewAdapter adapters;
    EditText giftQuantity;
    EditText planObjective;
    boolean startime;
    Activity activity;
    TextView txt3;
    /**
     * Activity id and name copied from the selected activity type when a gather method runs; both
     * start as "1".
     */
    String appActivityTypeId = "1";
    String appActivityTypeName = "1";
    boolean isMockEnableFromMap;
    String RunningApplicationPackages = "";
    Toast toast;
    String todays = "";
    /**
     * isplann and isplannzsm carry planid and zsmplanid into the record. IsPlanned is also the key
     * the cache updates use.
     */
    String isplann;
    String isplannzsm;
    String docMeetingSelection;
    RadioGroup doc_meeting;
    TextView txt1;
    TextView txt2;
    private final int MIN_DISTANCE = 100;
    private float dx;
    private float uy;
    private float dy;
    private float ux;
    private int currentPosition = 0;
    TextView txtCurrentPosition;
    TextView txtPhotosTotal;
    SharedPreferences sharedpreferences;
    Spinner activityType;
    EditText add;
    List<String> appsMain;
    /**
     * Holds the one record built by the last confirm dialog. writeToFile reads the IsPlanned of
     * its first entry when it marks the day's cache entry.
     */
    List<CallJsonToSend> callJsonToSends;
    String callType;
    String callnotes;
    Spinner docBricks;
    Spinner docLists;
    ExpandableRelativeLayout expandableLayout1;
    ExpandableRelativeLayout expandableLayout2;
    ExpandableRelativeLayout expandableLayout3;
    String formattedDateToSend;
    Updatedetailadmins fragmentReceiver1;
    Spinner gift;
    String gift1;
    String giftQuantity1;
    int gifted;
    FloatingActionButton imageCap;
    String imgPath;
    ImageView imgPhoto;
    TableRow kci10;
    TableRow kci5;
    TableRow kci6;
    TableRow kciactviity;
    LinearLayout kcilistSelection;
    TableRow kcisponame;
    List<LastVisitModel> lastDocVisit;
    double lat;
    String latt;
    double lng;
    String lngg;
    /**
     * SmartLocationManager created by GPSLocation. The cancel listener and the end of the wait
     * both abort its fetching.
     */
    SmartLocationManager locationManager;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private String mParam1;
    private String mParam2;
    Spinner p1;
    String p11;
    Spinner p2;
    String p22;
    Spinner p3;
    String p33;
    Spinner p4;
    String p44;
    File photoFile;
    Spinner r1;
    String r11;
    Spinner r2;
    String r22;
    Spinner r3;
    String r33;
    Spinner s1;
    String s11;
    Spinner s2;
    String s22;
    Spinner s3;
    String s33;
    Spinner s4;
    String s44;
    String selectedImagePath;
    FloatingActionButton send;
    EditText sq1;
    String sq11;
    EditText sq2;
    String sq22;
    EditText sq3;
    String sq33;
    EditText sq4;
    String sq44;
    String startimee;
    String endtimee;
    /**
     * Images attached to the call. The capture button allows one at most, and the list is
     * serialised into the record's profile data.
     */
    List<ImgView> statusList;
    String texttoShow;
    int vgq2;
    int vsq1;
    int vsq2;
    int vsq3;
    int vsq4;
    String today = "";
    /**
     * planid, zsmplanid and mioid come from the launching intent for a planned call. "No", "No"
     * and "0" stay in place for an unplanned one.
     */
    String planid = "No";
    String zsmplanid = "No";
    String mioid = "0";
    /**
     * Names and codes of the planned group doctors, joined with commas when the group radio is
     * checked in the planned branch. planCallwithGroup copies them into the record.
     */
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    /**
     * Characters the note field refuses; see filter.
     */
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    ArrayList<String> purposeItems = new ArrayList<>();
    ArrayList<String> purposeId = new ArrayList<>();
    /**
     * Doctor ids of a planned group call, split from the comma-separated "docArray" extra.
     */
    String[] docArrayString = new String[0];
    /**
     * Time slots for the start (stet) and end (stet1) spinners, built by FillStEt. Planned times
     * are looked up in them by exact text.
     */
    List<String> stet = new ArrayList<>();
    List<String> stet1 = new ArrayList<>();
    /**
     * docname, doccode, docadd, docId, docType and docBrick are index-aligned with the doctor
     * spinner. Index 0 is the placeholder, whose code is "0".
     */
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    List<String> docType = new ArrayList<>();
    List<String> reasonName = new ArrayList<>();
    List<String> reasonCode = new ArrayList<>();
    /**
     * prodid and prodname are index-aligned with the product spinners p1..p4 and the reminder
     * spinners r1..r3. Index 0 is "Select Product" in both.
     */
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> giftfullname = new ArrayList<>();
    /**
     * prodSkuid and prodSkuname fill all four sample spinners when FillProduct runs.
     * prodSkuid1..prodSkuid4 and their name lists are rebuilt for one sample spinner each when its
     * product is chosen.
     */
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    List<String> callRemarks = new ArrayList<>();
    List<String> callRemarksId = new ArrayList<>();
    List<String> docBrick = new ArrayList<>();
    List<String> prodSkuid1 = new ArrayList<>();
    List<String> prodSkuname1 = new ArrayList<>();
    List<String> prodSkuid2 = new ArrayList<>();
    List<String> prodSkuname2 = new ArrayList<>();
    List<String> prodSkuid3 = new ArrayList<>();
    List<String> prodSkuname3 = new ArrayList<>();
    List<String> prodSkuid4 = new ArrayList<>();
    List<String> prodSkuname4 = new ArrayList<>();
    ArrayList<String> activityName = new ArrayList<>();
    ArrayList<String> activityId = new ArrayList<>();
    /**
     * Issued stock read for each sample slot and for the gift during send validation. After a
     * save, setData writes this value minus the entered quantity.
     */
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int samplequantity4 = 0;
    int giftquantity = 0;
    /**
     * Amount already given to the selected doctor for each slot. After a save, setData writes this
     * value plus the entered quantity.
     */
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    int drsamplequantity4 = 0;
    int drgiftquantity = 0;
    Boolean isInternetPresent = true;
    /**
     * Copied from ExtraClass.isplanned in onCreateView. Most spinner listeners skip their
     * cascading refills and duplicate checks while it is true.
     */
    boolean isplan = false;
    /**
     * Set once the send-time repeat-visit check has passed. GPSLocation records the doctor visit
     * for today only when it is true.
     */
    boolean drisok = false;
    /**
     * pp1..pp4 and gg1 mark the slots whose stock checks passed, so that only those slots get a
     * stock update after the call is stored. Each flag is cleared when it is used.
     */
    boolean pp1 = false;
    boolean pp2 = false;
    boolean pp3 = false;
    boolean pp4 = false;
    boolean gg1 = false;
    /**
     * Coordinates put into "Save it for later" records. Nothing in this class assigns them, so
     * they stay 0.0 until GPSLocation replaces the record's coordinates with its own fix.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    String docdetail = "";
    String _docName = "";
    /**
     * Id of the selected call remark, or "" for the placeholder; it is sent both as the call
     * remark and as the complain id.
     */
    String remarkId = "";
    /**
     * SPO id of a joint visit: "0" when none is set, "-1" when a gather method found only the
     * placeholder, otherwise the SPO's employee id.
     */
    String JointVisitMioId = "0";
    String myresponseOverall = "";
    /**
     * Mock-location flag set by onLocationChanged on API 23 and above, or by fakeCallDetection
     * below that. It is sent as the record's flag.
     */
    boolean isMockEnable = false;
    /**
     * Gates both time spinner listeners and FillDoctors()'s preselection. It starts true, and
     * FillActivity only ever sets it to true.
     */
    boolean isActivityType = true;
    /**
     * brickid and bricks are index-aligned with the brick spinner, with "Select Brick" at 0 in
     * both.
     */
    ArrayList<String> brickid = new ArrayList<>();
    ArrayList<String> bricks = new ArrayList<>();

    // Orders sample detail rows by the value at index 2.
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        @Override
        public int compare(ArrayList<String> first, ArrayList<String> second) {
            // Keys are compared as text with String.compareTo, which is case-sensitive and goes
            // character by character: "B" sorts before "a" and "10" before "9". FillProduct uses
            // this comparator to order products by the name it shows, which is at index 2.
            String firstKey = first.get(2);
            String secondKey = second.get(2);
            try {
                return firstKey.compareTo(secondKey);
            } catch (NumberFormatException e) {
                return firstKey.compareTo(secondKey);
            }
        }
    };

    // Rejects input that matches one of the blocked characters.
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The inserted text is refused only when the whole of it occurs inside
            // blockCharacterSet. A typed "#" or a pasted "$&" is dropped, while "a#" is kept.
            // Returning null accepts the input unchanged.
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    /**
     * The system recreates fragments through this public no-argument constructor, so it must stay.
     */
    public Frag_PlannedManager() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static Frag_PlannedManager newInstance(String param1, String param2) {
        Frag_PlannedManager fragment = new Frag_PlannedManager();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
    }

    /**
     * Input filter that accepts an edit only when the field's current text, with the new text
     * added at the end, parses to an int between the two bounds.
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Bounds given as text are parsed at once, so non-numeric bounds throw
         * NumberFormatException when the filter is created.
         */
        public InputFilterMinMax(String minValue, String maxValue) {
            min = Integer.parseInt(minValue);
            max = Integer.parseInt(maxValue);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The new text is appended to dest rather than inserted at dstart, so the value
                // checked is the one typing at the end would give. With bounds 0 and 100, "10"
                // plus "0" gives 100 and is kept, while "100" plus "0" gives 1000 and is dropped.
                // A deletion passes an empty source, so dest alone is checked.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                // not a number: the input is rejected below
            }
            // Returning "" drops the new text. This covers out-of-range values and text that does
            // not parse, such as "-" or a number beyond int range.
            return "";
        }

        // bounds may be given in either order
        private boolean isInRange(int first, int second, int value) {
            return second > first ? value >= first && value <= second : value >= second && value <= first;
        }
    }


    /**
     * Binds every view, fills the dropdowns, then branches on isplan. A planned call is prefilled
     * from the host activity's extras and its key fields are locked. An unplanned call gets the
     * selectable SPO, brick and single/group controls. A failure in either branch shows a toast
     * and returns to DayViewActivityManager; any other failure is logged and the report dialog
     * offered.
     */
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
        // The receiver is registered in the app's local broadcasts under the action
        // "Updatedetailadmins", so only this app reaches it. It stays registered until this
        // fragment's view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));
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
        // The note refuses the characters in blockCharacterSet; see filter.
        note.setFilters(new InputFilter[]{filter});
        sponame = rootView.findViewById(R.id.sponame);
        planObjective = rootView.findViewById(R.id.planObjective);

        giftQuantity = rootView.findViewById(R.id.giftQuantity);
        // Gift quantity accepts only 0 to 100 as typed; see InputFilterMinMax.
        giftQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});


        RecyclerView rv_img_view = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        rv_img_view.setHasFixedSize(true);
        // Horizontal strip for the thumbnails of attached images.
        rv_img_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        final ScrollView scroll =  rootView.findViewById(R.id.scrollView);
        // The ScrollView takes focus before its children and asks for focus on every touch, so a
        // tap outside a text field takes focus away from that field. Returning false lets the same
        // touch still scroll.
        scroll. setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scroll. setFocusable(true);
        scroll. setFocusableInTouchMode(true);
        scroll. setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        // Each use of the Database below is wrapped in its own open and close; no connection is
        // held across methods.
        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());

        try
        {


            deviceName = android.os.Build.MODEL;
            deviceMan = android.os.Build.MANUFACTURER;
            getActivity().setTitle("Call Execution");

            // Snapshot of the launcher's planned flag. The planned branch resets the shared
            // ExtraClass.isplanned to false, while this field keeps the value for the rest of the
            // screen.
            isplan = ExtraClass.isplanned;


            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

            // The Google API client and location request are built only when checkPlayServices
            // returns true. Otherwise mGoogleApiClient stays null, onStart does not connect, and
            // the confirm dialogs find no last location.
            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
            }

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);




            // Backing list for the thumbnail adapter; the capture result adds to it and a long
            // press removes from it, each followed by notifyDataSetChanged.
            statusList = new ArrayList<>();
            adapters = new ImgViewAdapter(getActivity(), statusList);
            rv_img_view.setAdapter(adapters);

            imageCap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One image at most: the picker opens only while the list is empty.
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

                        // The database row is removed before the list entry. Removing
                        // the list entry first would shift positions, and position would no longer
                        // match the row the user pressed.
                        db.deleteDummyImg(sharedpreferences.getString("empid", ""), statusList.get(position).getImg_name_uri(), "No");

                        db.close();

                        statusList.remove(position);
                        adapters.notifyDataSetChanged();

                    }
                }
            });
            // Each section header toggles its expandable layout and swaps its own background to
            // show the expanded or collapsed state.
            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            // Horizontal strip of the selected doctor's previous visits, filled by the doctor
            // spinner listeners.
            recyclerView = (RecyclerView) rootView.findViewById(R.id.lastvisitrecycler);
            RecyclerView.LayoutManager mLayoutManagerState = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManagerState);


            // Pointer at the send button, shown each time this view is created.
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


            // Today's date as M/D/YYYY. Calendar.MONTH is zero-based, so month index 2 gives "3".
            // This matches the text SelectDateFragment writes.
            today = new StringBuilder().append(month + 1)

                    .append("/").append(day).append("/")
                    .append(year).toString();

            date1.setText(today);
            // The date box cannot be typed into; only the calendar icon changes it, and only for
            // unplanned calls.
            date1.setEnabled(false);

            // The fragment's own onClick serves both the calendar icon and the send button,
            // telling them apart by view id.
            datec.setOnClickListener((View.OnClickListener) this);
            send.setOnClickListener((View.OnClickListener) this);

            try
            {

                // All dropdown lists must exist before the planned branch below, which looks up
                // positions in them.
                filldropdowns();

                if (isplan)
                {

                    try
                    {
                        kcilistSelection.setVisibility(View.GONE);

                        // Reset on the shared ExtraClass so that a later unplanned opening of this
                        // screen does not read a stale true.
                        ExtraClass.isplanned = false;

                        // Planned call data comes from the host activity's intent. "st" and "et"
                        // are space-separated as date, time in h:mm:ss, then AM or PM.
                        getData = getActivity().getIntent().getExtras();

                        String s = getData.getString("st");
                        String etime = getData.getString("et");


                        // Index 1 is the h:mm:ss part. It is converted to 24-hour form further
                        // down before it is looked up in the time lists.
                        String stime = s.split(" ")[1];
                        String etimer = etime.split(" ")[1];


                        // A missing extra makes toString throw here, and the catch below sends the
                        // user back to the day view.
                        planid = getData.getString("plannerid").toString();
                        zsmplanid = getData.getString("zsmplannerid").toString();
                        mioid = getData.getString("mioid");

                        // A planned brick is found by name in bricks, selected and locked.
                        if (!getData.getString("doctorbrick").trim().equals("")) {
                            int spinerpositions = bricks.indexOf(getData.getString("doctorbrick").trim());
                            docBricks.setSelection(spinerpositions);
                            docBricks.setEnabled(false);
                        }


                        // mioid "0" means the manager's own plan, so the doctors come from the
                        // manager's empid. Any other value loads the doctors of that SPO.
                        if (getData.getString("mioid").equals("0"))
                        {
                            FillDoctors(sharedpreferences.getString("empid",""),"");

                        } else
                            {
                                FillDoctors(getData.getString("mioid"), "");

                         }


                        // This local callType shadows the field of the same name: "0" is a
                        // single-doctor plan, and any other value a group plan.
                        String callType = getData.getString("callType");

                        // For a joint plan, the SPO name is shown read-only, and docLists is set
                        // to the matching SPO and locked. Its employee id becomes JointVisitMioId.
                        if (!getData.getString("mioid").equals("0")) {

                            kcisponame.setVisibility(View.VISIBLE);
                            sponame.setText(getData.getString("mioname"));
                            kcilistSelections.setVisibility(View.GONE);


                            // Linear search by employee id. Because getSpoDetails is docLists' own
                            // source, the index found is directly a docLists position.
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



                        if (callType.contentEquals("0"))
                        {

                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);

                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);


                            // A Manager Meeting or a Leave carries no doctor, products, samples,
                            // reminders or gift, so those controls are locked. A Leave also locks
                            // the joint-visit boxes, the reason and the remarks.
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


                            // A group plan carries its doctor ids as one comma-separated
                            // "docArray" extra; "11,12,13" gives three ids.
                            String ar = getData.getString("docArray");
                            int cntChoice = ar.split(",").length;

                            docArrayString = new String[cntChoice];
                            docArrayString = ar.split(",");


                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);

                            kci5.setVisibility(View.GONE);
                            kci6.setVisibility(View.GONE);

                        }

                        // In a planned call, ticking FLM only shows or hides the SPO row; the SPO
                        // itself was fixed above.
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

                        // The listener is set before the check calls further down, so checking a
                        // radio runs it at once and builds the group text.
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

                                        // Each planned doctor id is looked up on its own. Names
                                        // and codes are joined with commas and no trailing comma,
                                        // so codes 11 and 12 give docIdForPlanned "11,12".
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

                                                // Reads the outer callType local. A single plan
                                                // lists every doctor of the employee; a group plan
                                                // lists only its planned doctors, read-only.
                                                if (callType.contentEquals("0")) {

                                                    db.open();
                                                    List<MultiCheck> docArr = db.getAllDoctorsOfEmployeeByObject();

                                                    db.close();

                                                    RecyclerView recyclerView = (RecyclerView) v2.findViewById(R.id.list_multiselect);
                                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                                    MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), docArr);
                                                    recyclerView.setAdapter(pdfFileAdapter);
                                                } else {

                                                    // Set before the adapter is built, so that the
                                                    // read-only list is the one being created.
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

                        // Checking the radio runs the listener above, so the visible single or
                        // group controls match the plan type.
                        if (callType.contentEquals("0"))
                        {

                            doc_meeting.check(R.id.single);
                            docMeetingSelection = "single";

                         } else {

                            doc_meeting.check(R.id.group);
                            docMeetingSelection = "group" ;

                        }


                        // Converts to 24-hour form: a PM hour other than 12 gets 12 added, so
                        // "2:30:00 PM" becomes "14:30:00" while "12:15:00 PM" stays as it is. The
                        // slot lists have no leading zero on the hour, which matches this form.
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


                        // Positions come from exact text matches. "14:30:00" is at index 27 of
                        // stet: index 0 is the placeholder, and each hour from 8:00 takes four
                        // slots.
                        int spinerpositionst = stet.indexOf(stime);
                        st.setSelection(spinerpositionst);

                        int spinerpositionet = stet1.indexOf(etimer);
                        et.setSelection(spinerpositionet);


                        String dt = getData.getString("st");
                        // The date part of "st" fills the date box, which the save code later
                        // splits as month, day and year.
                        date1.setText(dt.split(" ")[0]);



                        if (!getData.getString("actName").equals("")) {
                            // The planned activity is selected by its name and locked.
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
                                // The doctor is matched by the "code-name" text FillDoctors
                                // builds, so code 57 with name "X" is looked up as "57-X". Both
                                // branches do the same lookup.
                                if(getData.getString("mioid").equals("0"))
                                {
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

                        // The planned times and the single or group choice cannot be changed.
                        st.setEnabled(false);
                        et.setEnabled(false);

                        RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                        RadioButton group = (RadioButton) rootView.findViewById(R.id.group);
                        single.setClickable(false);
                        group.setClickable(false);

                        // For meetings, leave and group plans this reads index 0, which is the
                        // "Select Doctor" placeholder.
                        DctId = docId.get(spinerpositiondoc);

                        // The plan description fills both the editable note and the read-only
                        // objective row.
                        note.setText(getData.getString("desc"));


                        kci10 = (TableRow) rootView.findViewById(R.id.kci10);
                        kci10.setVisibility(View.VISIBLE);

                        planObjective.setText(getData.getString("desc"));

                        // Products are refilled first so that prodid holds the ids the plan refers
                        // to. Each non-empty "p1".."p4" extra then selects its product id.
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

                        // complainStatus is matched against remark names, not against remark ids.
                        if (!getData.getString("complainStatus").trim().equals("")) {
                            int spinerposition = callRemarks.indexOf(getData.getString("complainStatus").trim());
                            spinCallRemarks.setSelection(spinerposition);
                        }

                    }
                    catch (Exception e)
                    {
                        // Any missing extra or failed lookup during the planned setup ends here.
                        alert("Records missing for this call\nTry Refreshing Data");
                        startActivity(new Intent(getActivity(), DayViewActivityManager.class));
                        getActivity().finish();
                    }
                }
                else
                {
                    // Unplanned call: the SPO chooser is visible, and the fixed SPO name row is
                    // hidden.
                    kcilistSelection.setVisibility(View.VISIBLE);
                    kcisponame.setVisibility(View.GONE);

                    FillProduct();




                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);

                    RadioButton single = (RadioButton) rootView.findViewById(R.id.single);
                    RadioButton group = (RadioButton) rootView.findViewById(R.id.group);

                    // Unplanned single/group switch. It sets ExtraClass.isSingle, the shared flag
                    // the send and save code read to choose between the single and group paths.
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

                                // Group mode hides rows kci5 and kci6 and starts from an empty
                                // docArr, so the send check requires a fresh pick of doctors.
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

                                    docArr = new ArrayList<>();

                                    texttoShow = "Select Doctors";
                                    doc_multi.setText(texttoShow);

                                    doc_multi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            LayoutInflater li = LayoutInflater.from(getActivity());
                                            View v2 = li.inflate(R.layout.dialog_multi_check, null);

                                            setCheckBoxEnableDisable = false;

                                            // The full doctor list is reloaded each time the
                                            // dialog opens, and the earlier picks are re-ticked by
                                            // matching docId.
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

                                                            // getCheckedList replaces docArr. The shown text
                                                            // lists the chosen names joined with commas, or
                                                            // falls back to "Select Doctors" when none is
                                                            // ticked.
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
                                                            // Products are refilled after the group changes.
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

                    // Single is the default. Checking it runs the listener above, which sets
                    // ExtraClass.isSingle to true.
                    doc_meeting.check(R.id.single);
                    docMeetingSelection = "single";



                    flm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {

                                // docList positions 0 and 1 are the placeholder and the user's own
                                // list; with either one, the SPO picker goes back to its
                                // placeholder and stays open. Otherwise the SPO chosen in docList
                                // is found in getSpoDetails by employee id, and docLists is locked
                                // on it.
                                if (docList.getSelectedItemPosition() == 0 | docList.getSelectedItemPosition() == 1) {

                                    docLists.setSelection(0);
                                    docLists.setEnabled(true);

                                } else {

                                    // Each miss resets docLists to 0 and disables it, and the
                                    // match breaks the loop. Both lists come from
                                    // getSpoDetails(""), and DocListdata has one more leading
                                    // entry, so docList position 3 matches docLists position 2.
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
                                kcilistSelections.setVisibility(View.VISIBLE);
                            } else {

                                // Unticking applies the same reset or lock of the SPO picker, then
                                // hides the SPO row.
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
                    // Setup failures outside the planned catch give the same toast and return to
                    // the day view.
                    alert("Records missing for this call\nTry Refreshing Data");
                    startActivity(new Intent(getActivity(), DayViewActivityManager.class));
                    getActivity().finish();
                }


            // Keeps the soft keyboard closed when the form first shows.
            hideKeyboard();

         }
        catch (final Exception    e1)
        {
            // Logs the time, screen, message and a stack line through ExtraClass.Log, then offers
            // the report dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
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

    /**
     * Rebuilds the product list and binds it to p1..p4 and r1..r3, then builds the shared sample
     * list for s1..s4 and sets all their listeners. Every call replaces all these adapters, so
     * their selections return to index 0.
     */
    private void FillProduct() {
        prodid=new ArrayList<String>();
        prodname=new ArrayList<String>();
        prodfullname=new ArrayList<String>();
        prodid.add(0,"Select Product");
        prodname.add(0,"Select Product");
        prodfullname.add(0,"Select Product");

        // Products and samples below are queried with DctId "0", which also replaces the doctor id
        // the doctor listener stored, so the non-empty checks here hold every time.
        DctId="0";
        if(!DctId.equals("")) {

            db.open();
            ArrayList<ArrayList<String>> prods = db.getProductDoctors(DctId);
            db.close();

            if(prods!=null){
                // Rows are sorted by name (index 2) before the lists are filled, so prodid and
                // prodname follow the sorted order together.
                Collections.sort(prods, ComparatorForSampleDetails);
                for(int i=0;i<prods.size();i++){
                    ArrayList<String> item = prods.get(i);
                    prodid.add(item.get(0));
                    prodname.add(item.get(2));

                }
            }

        }
        ArrayAdapter<String> dataAdapter =new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodname);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p1.setPrompt("Select Product");
        p1.setAdapter(dataAdapter);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Outside a plan, the same product may not be picked in two spinners
                if(!isplan) {
                    // Outside a plan, the positions of the other three product spinners are read
                    // through getIndex. A non-zero position equal to this one is a repeat, so this
                    // spinner falls back to 0 and a toast shows. With p2 at 3, choosing entry 3 in
                    // p1 resets p1.
                    String as1 = p2.getSelectedItem().toString();
                    String as2 = p3.getSelectedItem().toString();
                    String as3 = p4.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p2, as1));
                    as.add(getIndex(p3, as2));
                    as.add(getIndex(p4, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p1.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // Placeholder product: s1 gets a list holding only "Select Sample".
                if (position == 0) {

                    prodSkuid1 = new ArrayList<String>();
                    prodSkuname1 = new ArrayList<String>();
                    prodSkuid1.add(0, "Select Sample");
                    prodSkuname1.add(0, "Select Sample");


                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname1);

                    s1.setPrompt("Select Sample");
                    s1.setAdapter(dataAdapter2);


                } else {

                    prodSkuid1 = new ArrayList<String>();
                    prodSkuname1 = new ArrayList<String>();
                    prodSkuid1.add(0, "Select Sample");
                    prodSkuname1.add(0, "Select Sample");

                    db.open();
                    // The chosen product's SKUs fill prodSkuid1 and prodSkuname1 from columns 1
                    // and 2, after the placeholder at 0.
                    ArrayList<ArrayList<String>> prodSku = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku != null) {

                        for (int i = 0; i < prodSku.size(); i++) {
                            ArrayList<String> item = prodSku.get(i);
                            prodSkuid1.add(item.get(1));
                            prodSkuname1.add(item.get(2));

                        }
                    }

                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname1);

                    s1.setPrompt("Select Sample");
                    s1.setAdapter(dataAdapter2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        p2.setPrompt("Select Product");
        p2.setAdapter(dataAdapter);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same repeat guard and sample refill as p1, here for p2 and s2.
                if(!isplan) {
                    String as1 = p1.getSelectedItem().toString();
                    String as2 = p3.getSelectedItem().toString();
                    String as3 = p4.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p1, as1));
                    as.add(getIndex(p3, as2));
                    as.add(getIndex(p4, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p2.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }


                if (position == 0) {

                    prodSkuid2 = new ArrayList<String>();
                    prodSkuname2 = new ArrayList<String>();
                    prodSkuid2.add(0, "Select Sample");
                    prodSkuname2.add(0, "Select Sample");


                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname2);

                    s2.setPrompt("Select Sample");
                    s2.setAdapter(dataAdapter2);


                } else {

                    prodSkuid2 = new ArrayList<String>();
                    prodSkuname2 = new ArrayList<String>();
                    prodSkuid2.add(0, "Select Sample");
                    prodSkuname2.add(0, "Select Sample");

                    db.open();
                    ArrayList<ArrayList<String>> prodSku = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku != null) {

                        for (int i = 0; i < prodSku.size(); i++) {
                            ArrayList<String> item = prodSku.get(i);
                            prodSkuid2.add(item.get(1));
                            prodSkuname2.add(item.get(2));

                        }
                    }

                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname2);

                    s2.setPrompt("Select Sample");
                    s2.setAdapter(dataAdapter2);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p3.setPrompt("Select Product");
        p3.setAdapter(dataAdapter);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same repeat guard and sample refill as p1, here for p3 and s3.
                if(!isplan) {
                    String as1 = p1.getSelectedItem().toString();
                    String as2 = p2.getSelectedItem().toString();
                    String as3 = p4.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p1, as1));
                    as.add(getIndex(p2, as2));
                    as.add(getIndex(p4, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p3.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                if (position == 0) {

                    prodSkuid3 = new ArrayList<String>();
                    prodSkuname3 = new ArrayList<String>();
                    prodSkuid3.add(0, "Select Sample");
                    prodSkuname3.add(0, "Select Sample");


                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname3);

                    s3.setPrompt("Select Sample");
                    s3.setAdapter(dataAdapter2);


                } else {

                    prodSkuid3 = new ArrayList<String>();
                    prodSkuname3 = new ArrayList<String>();
                    prodSkuid3.add(0, "Select Sample");
                    prodSkuname3.add(0, "Select Sample");

                    db.open();
                    ArrayList<ArrayList<String>> prodSku = db.getProductsSku(prodid.get(position));
                    db.close();
                    if (prodSku != null) {

                        for (int i = 0; i < prodSku.size(); i++) {
                            ArrayList<String> item = prodSku.get(i);
                            prodSkuid3.add(item.get(1));
                            prodSkuname3.add(item.get(2));

                        }
                    }

                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, prodSkuname3);

                    s3.setPrompt("Select Sample");
                    s3.setAdapter(dataAdapter2);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        p4.setPrompt("Select Product");
        p4.setAdapter(dataAdapter);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // p4 only has the repeat guard; its choice does not refill s4.
                if(!isplan) {
                    String as1 = p1.getSelectedItem().toString();
                    String as2 = p2.getSelectedItem().toString();
                    String as3 = p3.getSelectedItem().toString();

                    List<Integer> as = new ArrayList<>();
                    as.add(getIndex(p1, as1));
                    as.add(getIndex(p2, as2));
                    as.add(getIndex(p3, as3));

                    for (int i = 0; i < as.size(); i++) {
                        int val = as.get(i);
                        if (val != 0) {
                            if (val == (position)) {
                                p4.setSelection(0);
                                Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Shared sample list: prodSkuid gets its placeholder before the loop and prodSkuname after
        // it, so both end with "Select Sample" at index 0.
        prodSkuid=new ArrayList<String>();
        prodSkuname=new ArrayList<String>();
        prodSkuid.add(0,"Select Sample");

        if(!DctId.equals("")){

            db.open();
            ArrayList<ArrayList<String>> prodSku=db.getProductsSku(DctId);
            db.close();
            if(prodSku!=null){


                for(int i=0;i<prodSku.size();i++){
                    ArrayList<String> item=prodSku.get(i);
                    prodSkuid.add(item.get(1));
                    prodSkuname.add(item.get(2));

                }
            }

        }
        prodSkuname.add(0,"Select Sample");

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, prodSkuname);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s1.setPrompt("Select Sample");
        s1.setAdapter(dataAdapter2);

        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The quantity box follows the sample choice: disabled and cleared for the
                // placeholder, enabled for a real sample.
                String spinvalue= s1.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq1.setEnabled(false);
                    sq1.setText("");
                }else{
                    sq1.setEnabled(true);
                }

                // Same repeat guard as the product spinners, comparing this position with those of
                // s2, s3 and s4.
                String as1 = s2.getSelectedItem().toString();
                String as2 = s3.getSelectedItem().toString();
                String as3 = s4.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s2, as1));
                as.add(getIndex(s3, as2));
                as.add(getIndex(s4, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        s2.setPrompt("Select Sample");
        s2.setAdapter(dataAdapter2);

        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // s2 follows the same rules: quantity box toggle, then the repeat guard against
                // s1, s3 and s4.
                String spinvalue= s2.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq2.setEnabled(false);
                    sq2.setText("");
                }else{
                    sq2.setEnabled(true);
                }

                String as1 = s1.getSelectedItem().toString();
                String as2 = s3.getSelectedItem().toString();
                String as3 = s4.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s1, as1));
                as.add(getIndex(s3, as2));
                as.add(getIndex(s4, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        s3.setPrompt("Select Sample");
        s3.setAdapter(dataAdapter2);

        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // s3 follows the same rules against s1, s2 and s4.
                String spinvalue= s3.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq3.setEnabled(false);
                    sq3.setText("");
                }else{
                    sq3.setEnabled(true);
                }

                String as1 = s1.getSelectedItem().toString();
                String as2 = s2.getSelectedItem().toString();
                String as3 = s4.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s1, as1));
                as.add(getIndex(s2, as2));
                as.add(getIndex(s4, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        s4.setPrompt("Select Sample");
        s4.setAdapter(dataAdapter2);

        s4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // s4 follows the same rules against s1, s2 and s3, with sq4 as its box.
                String spinvalue= s4.getSelectedItem().toString();
                if(spinvalue.equals("Select Sample")){
                    sq4.setEnabled(false);
                    sq4.setText("");
                }else{
                    sq4.setEnabled(true);
                }

                String as1 = s1.getSelectedItem().toString();
                String as2 = s2.getSelectedItem().toString();
                String as3 = s3.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(s1, as1));
                as.add(getIndex(s2, as2));
                as.add(getIndex(s3, as3));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            s4.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        r1.setPrompt("Select Product");
        r1.setAdapter(dataAdapter);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reminder spinners share the product adapter and only guard against choosing the
                // same product twice among r1, r2 and r3.
                String as1 = r2.getSelectedItem().toString();
                String as2 = r3.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(r2, as1));
                as.add(getIndex(r3, as2));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            r1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        r2.setPrompt("Select Product");
        r2.setAdapter(dataAdapter);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String as1 = r1.getSelectedItem().toString();
                String as2 = r3.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(r1, as1));
                as.add(getIndex(r3, as2));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        r3.setPrompt("Select Product");
        r3.setAdapter(dataAdapter);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String as1 = r1.getSelectedItem().toString();
                String as2 = r2.getSelectedItem().toString();

                List<Integer> as = new ArrayList<>();
                as.add(getIndex(r1, as1));
                as.add(getIndex(r2, as2));

                for (int i = 0; i < as.size(); i++) {
                    int val = as.get(i);
                    if (val != 0) {
                        if (val == (position)) {
                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

/*
 * Dropdown setup: fills the activity, brick, doctor and SPO spinners and
 * enables or disables the form controls to match the chosen activity.
 */

    public void filldropdowns() {

        // Each Fill method replaces its own lists and adapter. All of them must run before the
        // planned branch, which selects entries by looking up text in these lists.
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
     * Loads the call activity types for the current empid, with a placeholder first. Its listener
     * acts only outside a plan: it resets the times, refills the lists, then locks or unlocks
     * controls to suit Manager Meeting, Leave or any other activity.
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
                if (!isplan) {
                    if (pos != 0) {
                        // Meeting or leave: the doctor list switches to all the employee's doctors
                        // through FillDoctors(). The doctor, brick, product, sample, reminder,
                        // gift and SPO-list controls are locked.
                        if (activityName.get(pos).equals("Manager Meeting") || activityName.get(pos).equals("Leave")) {
                            isActivityType = true;
                            st.setSelection(0);
                            et.setSelection(0);

                            FillDoctors();
                            FillBricks();
                            FillReason();
                            FillCallRemarks();
                            FillGift();
                            FillMyOrSpo();
                            FillOnlySpo();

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

                            // A Leave also clears and locks the joint-visit boxes and locks the
                            // reason and remarks. A Manager Meeting turns them back on.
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
                            // Any other activity unlocks every control and clears the sample and
                            // gift quantities.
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
                        // The activity placeholder unlocks everything in the same way as an
                        // ordinary activity.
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
     * Loads doctor bricks (id in column 0, name in column 1) with a placeholder at 0. Outside a
     * plan, choosing a brick narrows the doctors to that brick for the employee chosen in docList,
     * and the placeholder restores that employee's full list. Nothing changes while docList is on
     * its placeholder.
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
                if (pos != 0) {
                    if (!isplan) {
                        if (docList.getSelectedItemPosition() != 0) {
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
                            // Rows hold code, name, id, address, type and brick. The doctor
                            // spinner keeps its current selection listener, since setAdapter does
                            // not replace it.
                            List<List<String>> records = db.getDoctorsByBrickId(brickid.get(pos), DocListdata.get(docList.getSelectedItemPosition()).getEmployeeId());
                            db.close();

                            for (int j = 0; j < records.size(); j++) {
                                List<String> record = records.get(j);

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

    /**
     * Binds docLists to every SPO from getSpoDetails(""), with a placeholder whose id is "Select
     * Spo"; the gather methods test for that id. Its selection listener does nothing.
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
     * Binds docList to the user's own list plus every SPO. Outside a plan, choosing an entry loads
     * that employee's doctors, and the placeholder leaves the doctor spinner with only "Select
     * Doctor".
     */
    private void FillMyOrSpo() {


        DocListdata = new ArrayList<>();
        db.open();
        DocListdata = db.getSpoDetails("");
        db.close();

        // The placeholder (id "-1") goes to 0 and the user's own list (id from "empid") to 1, so
        // SPOs start at position 2.
        SpoDetailData spoData1 = new SpoDetailData();
        spoData1.setEmployeeId("-1");
        spoData1.setName("Select Spo");


        SpoDetailData spoData2 = new SpoDetailData();
        spoData2.setName("My DR List");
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
                // Both branches load the doctors of the chosen entry's employee id.
                if (pos != 0) {

                    if (!isplan) {
                        if (pos == 1) {

                            FillDoctors(DocListdata.get(pos).getEmployeeId(), "");

                        } else {

                            FillDoctors(DocListdata.get(pos).getEmployeeId(), "");
                        }
                    }
                } else {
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

    /**
     * Loads the doctors of the given employee into the index-aligned lists (columns: code, name,
     * id, address, type) and binds the doctor spinner. Choosing a doctor shows their last visits,
     * sets DctId, the type and address boxes, and refills products outside a plan. The placeholder
     * clears those values.
     */
    private void FillDoctors(String dctid, String dctId){  

        docname= new ArrayList<String>();  
        doccode= new ArrayList<String>();
        docadd= new ArrayList<String>();
        docId= new ArrayList<String>();
        docType= new ArrayList<String>();

        docname.add(0, "Select Doctor");  
        doccode.add(0, "0");  
        docadd.add(0, "Select Doctor");

        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        List<List<String>> lstDoctor=db.getAllDoctorsOfEmployeeByEmpId(dctid, dctId);
        db.close();
        for(int i=0; i<lstDoctor.size();i++){
            List<String> item = lstDoctor.get(i);
            docname.add(item.get(0)+"-"+item.get(1));
            doccode.add(item.get(0));//code
            docadd.add(item.get(3));//address

            docId.add(item.get(2));
            docType.add(item.get(4));

        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,docname);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(arrayadapter);
        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,long arg3) {

                if (pos != 0) {

                    db.open();
                    // Visits are looked up by the doctor code with spaces removed. The empty view
                    // shows when none come back.
                    lastDocVisit = db.getDocLastVisits(doccode.get(pos).replaceAll(" ",""));
                    db.close();
                    LastVisitAdapter docLastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                    recyclerView.setAdapter(docLastVisitAdapter);
                    if(lastDocVisit.isEmpty()){
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }
                }

                // The id, territory type and address come from the same position in their aligned
                // lists.
                if(pos!= 0)
                {
                    DctId=docId.get(pos);
                    ter.setText(docType.get(pos));
                    add.setText(docadd.get(pos));

                    if(!isplan)
                        FillProduct();
                }
                else
                {
                    DctId="";
                    ter.setText("");
                    add.setText("");
                    if(!isplan)
                        FillProduct();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }


    /**
     * Builds the start slots (stet, 65 entries) and end slots (stet1, 66 entries), binds them, and
     * links the two spinners so that the end follows the start.
     */
    private void FillStEt() {


        stet= new ArrayList<String>();


        stet= new ArrayList<String>();
        // quarter-hour slots from 8:00 to 23:45
        for (int i = 0; i < 17; i++) {
            if(i==0)
                stet.add(0, "Select Time");
            else {
                // Minutes run 00, 15, 30, 45 with the hour unpadded, so i=2 gives "9:00:00",
                // "9:15:00", "9:30:00" and "9:45:00".
                for (int j = 0; j <4; j++) {
                    if(j==0)
                        stet.add((7 + i) + ":" + "00:00");
                    else
                        stet.add((7 + i) + ":" + (j*15) + ":00");
                }
            }
        }
        stet1= new ArrayList<String>();
        // The end slots repeat the start slots and add "23:59:00" at index 65, the slot after the
        // last start, "23:45:00" at index 64.
        for (int i = 0; i <= 17; i++) {
            if(i==0)
                stet1.add(0, "Select Time");
            else {
                if(i == 17){
                    stet1.add(65, "23:59:00");
                } else {
                    for (int j = 0; j <4; j++) {
                        if(j==0)
                            stet1.add((7 + i) + ":" + "00:00");
                        else
                            stet1.add((7 + i) + ":" + (j*15) + ":00");
                    }
                }
            }
        }
        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,stet)  ;
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> arrayadapter1 = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,stet1)  ;
        arrayadapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // starttime and endtime hold the last positions. startime and endime tell whether the next
        // start or end event is a user pick (true) or a change made by the other listener (false).
        starttime=0;endtime=0; startime=true; endime=true;
        st.setPrompt("Select Start Time");
        st.setAdapter(arrayadapter);
        et.setPrompt("Select End Time");
        et.setAdapter(arrayadapter1);
        st.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                if(isActivityType) {
                    // Outside a plan, a start pick moves the end to the next slot and sets endime
                    // false, so the end listener accepts that change once. Start 5 ("9:00:00")
                    // moves the end to 6 ("9:15:00"), and start 64 moves it to 65 ("23:59:00").
                    // Choosing the start placeholder resets the end to 0.
                    if (startime) {
                        starttime = pos;
                        if (!isplan) {
                            if (starttime != 0) {
                                endime = false;
                                if (stet.size() == starttime + 1) {
                                    endtime = starttime + 1;
                                } else {
                                    endtime = starttime + 1;
                                }
                                et.setSelection(endtime);
                            } else {
                                endime = false;
                                endtime = 0;
                                et.setSelection(endtime);
                            }
                        }
                    }
                    startime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        et.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {
                if(isActivityType) {
                    // An end earlier than the start is corrected. An end placeholder resets the
                    // start to 0, with startime false so the start does not move the end back.
                    // Otherwise the end moves to start+1, or to the start itself when the start is
                    // the last slot; start 10 with end 4 gives end 11.
                    if (endime) {
                        endtime = pos;
                        if (endtime < starttime) {
                            if (endtime == 0) {
                                startime = false;
                                starttime=0;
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
                    endime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }



    /**
     * Variant used for meetings and leave: all the employee's doctors, with the address in column
     * 4 and the type in column 5 of each row. Its listener does the same work as the other
     * FillDoctors.
     */
    private void FillDoctors(){  

        docname= new ArrayList<String>();
        doccode= new ArrayList<String>();
        docadd= new ArrayList<String>();
        docId= new ArrayList<String>();
        docType= new ArrayList<String>();

        docname.add(0, "Select Doctor");
        doccode.add(0, "0");
        docadd.add(0, "Select Doctor");

        docId.add(0, "Select Doctor");
        docType.add(0, "Select Doctor");

        db.open();
        List<List<String>> lstDoctor=db.getAllDoctorsOfEmployee();
        db.close();
        for(int i=0; i<lstDoctor.size();i++){
            List<String> item = lstDoctor.get(i);
            docname.add(item.get(0)+"-" + item.get(1));
            doccode.add(item.get(0));//code
            docadd.add(item.get(4));//address

            docId.add(item.get(2));
            docType.add(item.get(5));

        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,docname);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doc.setPrompt("Select Doctor");
        doc.setAdapter(arrayadapter);

        doc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                if(pos!= 0)
                {

                    db.open();
                    lastDocVisit = db.getDocLastVisits(doccode.get(pos).replaceAll(" ",""));
                    db.close();
                    LastVisitAdapter docLastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                    recyclerView.setAdapter(docLastVisitAdapter);
                    if(lastDocVisit.isEmpty()){
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }

                    DctId=docId.get(pos);
                    ter.setText(docType.get(pos));
                    add.setText(docadd.get(pos));

                    if(!isplan)
                        FillProduct();
                }
                else
                {
                    DctId="";
                    ter.setText("");
                    add.setText("");
                    if(!isplan)
                        FillProduct();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // When isActivityType is false, the doctor whose code is "999" is preselected.
        if(!isActivityType)
            doc.setSelection(doccode.indexOf("999"));


    }

    /**
     * Fixed reasons with codes "2" and "3". The gather methods send "-1" when the placeholder is
     * selected.
     */
    private void FillReason(){

        reasonName= new ArrayList<String>();
        reasonCode= new ArrayList<String>();
        reasonName.add(0, "Select Reason");  
        reasonCode.add(0, "Select Reason");

        reasonName.add("Clinic Closed");
        reasonCode.add("2");

        reasonName.add("N/A");
        reasonCode.add("3");


        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,reasonName)  ;
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reason.setPrompt("Select Reason");
        reason.setAdapter(arrayadapter);                        

    }    

    /**
     * Loads meeting purposes from SharedPreferences: the count "PurposeOfMeeting", then
     * "PurposeName_i" and "PurposeID_i" for each i. A count of 0 leaves only the placeholder. A
     * selection stores its id in purposId, or "" for the placeholder.
     */
    private void FillPurpose(){  

        String[] defaultPurposes = new String[]{"Select Purpose", "A","B", "C"};


        purposeItems= new ArrayList<String>();
        purposeId= new ArrayList<String>();

        purposeItems.add(0, "Select Purpose");
        purposeId.add(0, "Select Purpose");


        // getInt falls back to 0 when the count was never saved, so the loop is skipped.
        int size=sharedpreferences.getInt("PurposeOfMeeting", 0);
        for (int i=0;i<size; i++)
        {
            purposeItems.add(sharedpreferences.getString("PurposeName_"+i, ""));
            purposeId.add(sharedpreferences.getString("PurposeID_"+i, ""));
        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,purposeItems);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(arrayadapter);


        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                if(pos!= 0)
                {
                    purposId=purposeId.get(pos);
                }
                else
                {
                    purposId="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Loads gifts from SharedPreferences: "giftArraySize" entries, each with an int "giftid_i"
     * turned into text and a "giftname_i". The quantity box is enabled only while a real gift is
     * selected.
     */
    private void FillGift() {
        giftid= new ArrayList<String>();
        giftname= new ArrayList<String>();
        giftfullname= new ArrayList<String>();

        giftid.add(0,"Select Gift");
        giftname.add(0,"Select Gift");
        giftfullname.add(0,"Select Gift");


        // Without the size key, only "Select Gift" is offered.
        if(sharedpreferences.contains("giftArraySize")){

            int giftsize=sharedpreferences.getInt("giftArraySize", 0);
            String gid;
            for (int i=0;i<giftsize; i++){
                gid = String.valueOf(sharedpreferences.getInt("giftid_"+i,0));
                giftid.add(gid);
                giftname.add(sharedpreferences.getString("giftname_"+i, ""));

            }
        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,giftname);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        gift.setPrompt("Select Gift");
        gift.setAdapter(arrayadapter);
        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = gift.getSelectedItem().toString();

                if(item.equals("Select Gift")){
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                } else {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads remark names and ids from the database for the current empid. A selection stores its
     * id in remarkId, or "" for the placeholder.
     */
    private void FillCallRemarks() {

        callRemarks = new ArrayList<>();
        callRemarksId = new ArrayList<>();

        callRemarks.add(0, "Select Remark");
        callRemarksId.add(0, "Select Remark Id");

        db.open();
        List<ComplainNameDetails> complainNameDetails = db.getComplainNameDetails(sharedpreferences.getString("empid", null));
        db.close();

        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("MM/dd/yy");
        java.util.Date date = Calendar.getInstance().getTime();

        for(int i=0;i<complainNameDetails.size();i++){
                callRemarks.add(complainNameDetails.get(i).getComplainName());
                callRemarksId.add(complainNameDetails.get(i).getID());
        }

        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, callRemarks);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinCallRemarks.setPrompt("Select Call Remarks");
        spinCallRemarks.setAdapter(arrayadapter);
        spinCallRemarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {
                if (pos != 0) {
                    remarkId = callRemarksId.get(pos).toString();

                } else {
                    remarkId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Returns the first position whose text equals myString ignoring case, or 0 when none does, so
     * 0 stands for both the placeholder and no match. Setting i to the count ends the loop at the
     * first match.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index=0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index=i;
                i=spinner.getCount();//stops the loop
            }
        }
        return index;
    }

    /**
     * Clears focus from the focused view and hides the soft keyboard for its window; nothing
     * happens when no view has focus.
     */
    public void hideKeyboard(){
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true when Play services are available, and also for any result other than
     * update-required. On update-required it shows the resolution dialog, which cannot be
     * cancelled, or finishes the activity when the error cannot be resolved, and returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        1000);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return false;
        }
        return true;
    }

    /**
     * The fragment receives the connection callbacks; onStart connects the client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * High-accuracy request using UPDATE_INTERVAL, FATEST_INTERVAL and DISPLACEMENT.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Long toast used for validation and outcome messages.
     */
    public void alert(String m){
        Toast.makeText(getActivity(), m, Toast.LENGTH_LONG).show();
    }


    /**
     * Date picker opened from the calendar icon. It starts on today and writes the pick into the
     * static date1 in the same M/D/YYYY form.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        // month is zero-based, as delivered by the date picker
        public void populateSetDate(int year, int month, int day) {
            date1.setText((month + 1) + "/" + day + "/" + year);
        }
    }

    // Send button: checks GPS, call type, times, date range, doctor visit history and
    // sample/gift stock, then confirms or runs the call.
    @Override
    public void onClick(View view) {

        // The calendar icon does nothing for a planned call.
        if (view.getId() == R.id.calenderdcr) {
            if (!isplan) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
            }
        } else if (view.getId() == (R.id.sendbutton)) {
            MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);
            // gson is created here, so a confirm dialog can serialise only after a send click.
            gson = new Gson();
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();
            LocationManager locMan = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Without usable GPS (see isGpsEnabled), a dialog that cannot be cancelled opens
            // location settings and finishes the activity; the back key is swallowed while it
            // shows.
            if (!isGpsEnabled(getActivity())) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(

                        getActivity());

                // Setting Dialog Title
                alertDialog.setTitle("Location Services Not Active");

                alertDialog.setMessage("Please enable Location Services and GPS");

                alertDialog.setPositiveButton("OK",

                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                getActivity().finish();

                            }
                        });

                Dialog al1 = alertDialog.create();
                al1.setCanceledOnTouchOutside(false);
                al1.setCancelable(false);
                al1.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            return true;
                        return false;
                    }
                });
                al1.dismiss();

                // Showing Alert Message
                al1.show();
            } else if (!isplan && activityType.getSelectedItemPosition() == 0) {
                // Checks run in this order: activity type (unplanned only), start time, end time,
                // then date window, repeat visits and stock.
                Toast.makeText(getActivity(), "Please Select Call Type", Toast.LENGTH_LONG).show();
            } else if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
            } else {
                try {
                    // Both the selected date and today are parsed with "MM/dd/yyyy". Lenient
                    // parsing accepts the unpadded M/D/YYYY text as well.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                    Date date11 = sdf.parse(date1.getText().toString());
                    int difference2 = 0;

                    Date date2 = sdf.parse(currentDateandTime);

                    // predays, default 0, is how many past days are allowed; it is negated to
                    // become the lower bound.
                    if (sharedpreferences.contains("predays")) {
                        difference2 = sharedpreferences.getInt("predays", 0);
                        if (difference2 != 0)
                            difference2 = -difference2;

                    }
                    // Whole-day difference of the two dates, negative for past dates. With predays
                    // 3 the call is allowed from 3 days back to today: 2 days ago gives -2 and
                    // passes, 4 days ago gives -4 and fails, tomorrow gives +1 and fails.
                    int difference = (int) (date11.getTime() / (1000 * 60 * 60 * 24))
                            - (int) (date2.getTime() / (1000 * 60 * 60 * 24));

                    if (difference >= difference2 && difference <= 0) {
                        String date = date1.getText().toString();
                        // dd holds month, day and year in that order, because the text is
                        // M/D/YYYY.
                        String dd[] = date.split("/");

                        // Single path. A Leave may be recorded once per day for its activity, and
                        // with no doctor chosen the key checked is doccode's placeholder "0". A
                        // Manager Meeting needs no check. Any other activity needs a chosen doctor
                        // with no visit recorded today for this activity.
                        if(ExtraClass.isSingle){
                            if (activityName.get(activityType.getSelectedItemPosition()).equals("Manager Meeting")||
                                    activityName.get(activityType.getSelectedItemPosition()).equals("Leave") ) {
                                if (activityName.get(activityType.getSelectedItemPosition()).equals("Leave")) {
                                    if (doc.getSelectedItemPosition() == 0) {
                                        db.open();
                                        // checkDoctorForToday takes code, day, month, year and
                                        // activity id, and returns "" when no visit is recorded.
                                        String bb = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(dd[1]), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                        db.close();
                                        if (!bb.equals("")) {
                                            Toast.makeText(getActivity(), "Call with Selected Activity Has been done for today", Toast.LENGTH_LONG).show();
                                            return;
                                        } else {
                                            drisok = true;
                                        }
                                    }
                                } else {
                                    drisok = true;
                                }
                            } else {

                                if (doc.getSelectedItemPosition() != 0) {
                                    db.open();

                                    String bb = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(dd[1]), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));

                                    db.close();
                                    if (!bb.equals("")) {
                                        Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        drisok = true;
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }else{

                            // Group path. An unplanned group needs at least one doctor, and none
                            // of them may have a visit today; the results are joined, so any
                            // non-empty one blocks the call. A planned group skips this check.
                            if (!isplan && docArr.size() == 0) {
                                Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                return;

                            } else if (!isplan && docArr.size() != 0) {
                                String bbs = "";
                                for (int i = 0; i < docArr.size(); i++) {
                                    db.open();

                                    String bb = db.checkDoctorForToday(Integer.valueOf(docArr.get(i).getDoccode()), Integer.valueOf(dd[1]), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                    bbs += bb;
                                    db.close();

                                }
                                if (!bbs.equals("")) {
                                    Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    drisok = true;
                                }


                            }
                        }



                        sharedpreferences.getInt("sampleLimit", 10);
                        // An empty box counts as 0, so the stock check below runs only when a
                        // sample is chosen and its box holds text.
                        String num1 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
                        vsq1 = Integer.valueOf(num1);

                        if (this.s1.getSelectedItemPosition() != 0 && (!sq1.getText().toString().equals("") || vsq1 != 0)) {
                            db.open();
                            // Issued stock for the SKU in this month and year. "" means not
                            // issued; otherwise the text before the first "~" is the count.
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            int num = 0;
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;

                            } else {
                                num = Integer.valueOf(quantity.split("~")[0].toString());

                                samplequantity1 = num;
                                num1 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
                                int drp1 = Integer.valueOf(num1);

                                // Stock must be non-zero and at least the entered quantity, so
                                // stock 12 allows 5 but not 15.
                                if (num == 0 || num < drp1) {
                                    Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    // The doctor's running total for this SKU. A row is inserted
                                    // when none exists, so setData has one to update, and an empty
                                    // total reads as 0.
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");

                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num1 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity1 = Integer.valueOf(num1);
                                    // Marks slot 1 for a stock update after the call is stored.
                                    pp1 = true;

                                }

                            }
                        }
                        // Slots 2 to 4 repeat the slot 1 checks with their own spinners and boxes.
                        String num2 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
                        vsq2 = Integer.valueOf(num2);
                        int num = 0;

                        if (this.s2.getSelectedItemPosition() != 0 && (!sq2.getText().toString().equals("") || vsq2 != 0)) {
                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;

                            } else {
                                num = Integer.valueOf(quantity.split("~")[0].toString());
                                samplequantity2 = num;
                                num2 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
                                int drp2 = Integer.valueOf(num2);
                                if (num == 0 || num < drp2) {
                                    Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num2 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity2 = Integer.valueOf(num2);
                                    pp2 = true;

                                }

                            }
                        }
                        String num3 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
                        vsq3 = Integer.valueOf(num3);

                        if (this.s3.getSelectedItemPosition() != 0 && (!sq3.getText().toString().equals("") || vsq3 != 0)) {

                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                num = Integer.valueOf(quantity.split("~")[0].toString());
                                samplequantity3 = num;
                                num3 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
                                int drp2 = Integer.valueOf(num3);
                                if (num == 0 || num < drp2) {
                                    Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                    db.close();

                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num3 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity3 = Integer.valueOf(num3);
                                    pp3 = true;

                                }
                            }
                        }
                        String num4 = sq4.getText().toString().equals("") ? "0" : sq4.getText().toString();
                        vsq4 = Integer.valueOf(num4);

                        if (this.s4.getSelectedItemPosition() != 0 && (!sq4.getText().toString().equals("") || vsq4 != 0)) {

                            db.open();
                            String quantity = db.getQuantity(Integer.valueOf(prodSkuid.get(s4.getSelectedItemPosition())), prodSkuname.get(s4.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                            db.close();
                            if (quantity.equals("")) {
                                Toast.makeText(getActivity(), "Product 4 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                                return;
                            } else {

                                num = Integer.valueOf(quantity.split("~")[0].toString());
                                samplequantity4 = num;
                                num4 = sq4.getText().toString().equals("") ? "0" : sq4.getText().toString();
                                int drp2 = Integer.valueOf(num4);
                                if (num == 0 || num < drp2) {
                                    Toast.makeText(getActivity(), "Product 4 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s4.getSelectedItemPosition())), prodSkuname.get(s4.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s4.getSelectedItemPosition())), prodSkuname.get(s4.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "S");
                                        db.close();
                                    }
                                    num4 = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drsamplequantity4 = Integer.valueOf(num4);
                                    pp4 = true;

                                }
                            }
                        }
                        String gq = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
                        vgq2 = Integer.valueOf(gq);
                        // The gift goes through the same checks with type "G" and the gift id and
                        // name lists.
                        if (gift.getSelectedItemPosition() != 0 && (!giftQuantity.getText().toString().equals("") || vgq2 != 0)) {

                            db.open();
                            String giftt = db.getQuantity(Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "G");
                            db.close();

                            if (giftt.equals("")) {
                                Toast.makeText(getActivity(), "Gift  : Selected Gift not issued", Toast.LENGTH_LONG).show();
                                return;

                            } else {
                                num = Integer.valueOf(giftt.split("~")[0].toString());
                                giftquantity = num;
                                gq = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
                                int gq1 = Integer.valueOf(gq);

                                if (num == 0 || num < gq1) {
                                    Toast.makeText(getActivity(), "Gift  : Insufficient Gift Quantity", Toast.LENGTH_LONG).show();
                                    return;

                                } else {
                                    db.open();
                                    String quantityForDoctor = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "G");
                                    db.close();
                                    if (quantityForDoctor.equals("")) {
                                        db.open();
                                        db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(dd[0]), Integer.valueOf(dd[2]), "G");
                                        db.close();
                                    }
                                    gq = quantityForDoctor.split("~")[0].toString().equals("") ? "0" : quantityForDoctor.split("~")[0].toString();
                                    drgiftquantity = Integer.valueOf(gq);
                                    gg1 = true;

                                }

                            }
                        }
                        // check is true only when all four sample spinners and the gift are at
                        // their placeholders.
                        boolean check = false;
                        if (this.s1.getSelectedItemPosition() == 0 & s2.getSelectedItemPosition() == 0 & s3.getSelectedItemPosition() == 0 & s4.getSelectedItemPosition() == 0 & gift.getSelectedItemPosition() == 0) {
                            check = true;
                        }
                        if (check) {
                            new AlertDialog.Builder(getActivity()).setTitle("Sample Alert")
                                    .setMessage("Are you sure you want to execute the call before submitting sample or gifts ? ")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Above API 18, the location is confirmed in the map
                                            // dialog, and the confirm dialog opens when its
                                            // broadcast arrives; otherwise the confirm dialog
                                            // opens here.
                                            if (Build.VERSION.SDK_INT > 18) {
                                                samples=true;
                                                mapsFrag();
                                            }else{
                                                callExecutionAlert();
                                            }

                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                        } else {
                            // The quantity of the first chosen slot, in the order s1..s4 then
                            // gift, goes to callExecutionAlert(int), which refuses 0.
                            samples = false;
                            if (Build.VERSION.SDK_INT > 18) {
                                mapsFrag();
                            }else {
                                if (s1.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq1);
                                } else if (s2.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq2);
                                } else if (s3.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq3);
                                } else if (s4.getSelectedItemPosition() != 0) {
                                    callExecutionAlert(vsq4);
                                } else if (gift.getSelectedItemPosition() != 0) {
                                    gq = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
                                    gifted = Integer.valueOf(gq);
                                    callExecutionAlert(gifted);
                                }
                            }
                        }
                    } else {
                        // Dates outside the allowed window are refused here.
                        Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();

                    }
                } catch (
                        final Exception e)

                {
                    // Parse failures, non-numeric ids or quantities and missing list entries all
                    // end here; they are logged and offered for a report.
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String currentDateandTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
                            ExtraClass.Log(" <<<DateTime : " + currentDateandTime + "\n" +
                                    ", Screen : Frag_PlannedManager\n" +
                                    ", Error : " + e.getMessage() + "\n" +
                                    ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n" +
                                    ", StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }


            }
        }
    }




    // Asks whether to execute the call now or save it for later, then builds the call record and sends or stores it.
    public void callExecutionAlert() {
        // Sets RunningApplicationPackages, version and, below API 23, isMockEnable before the
        // record reads them.
        fakeCallDetection();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Execute Call");
        builder.setMessage("Are you sure you want to execute this call ? ");


        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // Planned and unplanned singles share unplanAndPlanCallwithSingle; groups
                        // use planCallwithGroup or unplanCallwithGroup. This fills every field the
                        // record is built from.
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

                        // With internet the call is uploaded now; without it, GPSLocation waits
                        // for a fix and the call is stored locally.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {


                            // When both fine and coarse location are denied, the settings prompt
                            // is shown instead of sending.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                AlertBox();
                            } else {
                                // The fused last location only decides whether sending goes ahead;
                                // the coordinates sent are the static lati and longi.
                                mLastLocation = mGoogleApiClient != null && mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
                                if (mLastLocation != null) {
                                    db.open();
                                    // Pending PDF edetailing, video edetailing, new-doctor and
                                    // survey records are read from the database and embedded in
                                    // the record as JSON strings.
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

                                    collectionType = new TypeToken<List<ImgView>>() {
                                    }.getType();
                                    // Attached images go into the profile data field.
                                    String statusList_json = gson.toJson(statusList, collectionType);


                                    double latidd = 0.0;
                                    double logidd = 0.0;

                                    // Coordinates are used only when both are greater than zero;
                                    // otherwise 0.0 and 0.0 are sent.
                                    if (lati > 0 && longi > 0) {
                                        latidd = lati;
                                        logidd = longi;
                                    }


                                    // One CallJsonToSend carries every gathered value. Its
                                    // IsPlanned holds planid, which writeToFile later uses to mark
                                    // the cache entry.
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

                                    // The record list becomes the JSON text passed to
                                    // BackgroundTask.
                                    callJsonToSends.add(callJsonToSend);
                                    String json = gson.toJson(callJsonToSends, collectionType);


                                    // BackgroundTask uploads from a worker thread and gets the
                                    // record itself for saving after a "CallSaved" reply.
                                    new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(json);


                                } else {
                                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // The offline path gathers the form values again before building its
                            // record.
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

                            collectionType = new TypeToken<List<ProfileDataJson>>() {
                            }.getType();
                            String statusList_json = gson.toJson(statusList, collectionType);


                            double latidd = 0.0;
                            double logidd = 0.0;

                            // The static coordinates go in unchanged; GPSLocation replaces them
                            // with its own fix before saving.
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


                            // A fix may come from GPS or the network provider; with neither
                            // enabled, the call is not saved and a toast explains why.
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
        // "Save it for later" goes through GPSLocation whatever the connection state, so the call
        // is stored locally as unexecuted.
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
        alertDialogs = builder.create();
        alertDialogs.show();
    }



    /**
     * Same flow as callExecutionAlert(), guarded by the quantity of the first chosen slot: 0 stops
     * with a toast. Online, it sends lati and longi as they are, without the greater-than-zero
     * check.
     */
    public void callExecutionAlert(int t) {

        // An empty or zero quantity for the first chosen sample or gift blocks execution.
        if (t == 0) {
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
            return;
        }
        fakeCallDetection();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Execute Call");
        alertDialog.setMessage("Are you sure you want to execute this call ? ");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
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


                //insert data in database
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                    PackageManager
                                            .PERMISSION_GRANTED) {
                        AlertBox();
                    } else {
                        mLastLocation = mGoogleApiClient != null && mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;

                        if (mLastLocation != null) {

                            {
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

                                collectionType = new TypeToken<List<ImgView>>() {
                                }.getType();
                                String Profiledata = gson.toJson(statusList, collectionType);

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

                                // The upload runs off the UI thread. On "CallSaved", writeToFile
                                // updates stock, stores the call and leaves the screen.
                                new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(jsons);
                            }

                        } else
                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                    }
                } else {
                    //no internet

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

                    //build the call record and wait for a GPS fix before sending it

                    {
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

                        // Offline, the record waits in GPSLocation for a fix from GPS or the
                        // network before it is stored.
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
        // Save for later builds the same record and always hands it to GPSLocation when a location
        // provider is on.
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
                // latitude and longitude are still 0.0 here; GPSLocation replaces them.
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


                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    new GPSLocation(callJsonToSends.get(0)).execute();
                else
                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
            }
        });

        alertDialogs = alertDialog.create();
        alertDialogs.show();
    }


    /**
     * Location updates start as soon as the client connects, provided permission allows.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Reconnects at once; onConnected then starts updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    /**
     * Receives the fused updates; mapsFrag reads the latest one from mLastLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        // On API 23 and above the mock flag is set when the location reports a mock provider or
        // carries the "mockLocation" extra; below 23, isMockEnable keeps its last value.
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle gpsBundle = location.getExtras();
            boolean fromMockProvider = location.isFromMockProvider();
            location.getProvider();
            if (gpsBundle != null) {
                isMockEnable = fromMockProvider || gpsBundle.getBoolean("mockLocation", false);
                mLastLocation = location;
            } else {
                isMockEnable = fromMockProvider;
                mLastLocation = location;
            }
        } else {
            mLastLocation = location;
        }
    }

    /**
     * Connects whenever the fragment starts. onStop disconnects, so updates run only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();

        }
    }

    /**
     * Updates are removed before disconnecting, and only while connected.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Checks Play services again so that a required update is prompted again on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPlayServices();
    }

    /**
     * Closes a showing confirm dialog so it does not outlive the paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(alertDialogs!=null && alertDialogs.isShowing()) {
            alertDialogs.dismiss();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentReceiver1 != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(fragmentReceiver1);
            fragmentReceiver1 = null;
        }
    }

    /**
     * Host activity kept from onAttach for the permission calls in startLocationUpdates.
     */
    Activity a;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {

            this.a = (Activity) context;

        }
    }

    /**
     * When both fine and coarse permission are missing, asks for fine location with request 20
     * unless a rationale is due, and returns without updates. Otherwise fused updates start and go
     * to onLocationChanged under mLocationRequest.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(Frag_PlannedManager.this.a, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.a, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if(!ActivityCompat.shouldShowRequestPermissionRationale(a, Manifest.permission.ACCESS_FINE_LOCATION)){
                ActivityCompat.requestPermissions(a, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 20);

            }

            return;
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }


    }

    /**
     * Runs on BackgroundTask's worker thread. It writes the record JSON to a cache file, posts
     * that file to the upload endpoint, and acts on each result object in the reply. UI work is
     * posted through runOnUiThread. Any failure is logged with the HTTP status when known, and the
     * report dialog is offered.
     */
    private void writeToFile(String data, final CallJsonToSend sendJson) {
        try {
            // The file name is a 12-hour ("hh") timestamp, "_" and the employee id, plus ".txt".
            // An existing file of that name is replaced.
            String timeStamp = new SimpleDateFormat("MMddyyyyhhmmss").format(Calendar.getInstance().getTime());


            String fName = timeStamp + "_" + sharedpreferences.getString("empid", null);


            final File file = new File(getActivity().getCacheDir(), fName + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            //write the bytes in file
            try {
                fos.write(data.getBytes());
            } finally {
                fos.close();
            }
            // The file name is also the last path segment of the URL, and the file itself is the
            // request body.
            String URL = ExtraClass.urlCall + "MobileService.svc/UploadCallsDataZSM/" + fName + ".txt";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URL.trim());
            httppost.setHeader("Content-type", "application/json");
            FileEntity reqEntity = new FileEntity(file, "text/plain");
            httppost.setEntity(reqEntity);
            HttpResponse res = null;
            try {
                res = httpclient.execute(httppost);

                Log.i("response", "" + res.toString());


                HttpEntity httpEntity = res.getEntity();

                // Kept for the error logs below.
                resStatus = res.getStatusLine();


                InputStream is = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                String result = null;
                // The raw body is kept for the logs before its outer characters are removed. An
                // empty body makes deleteCharAt throw, which the general catch handles.
                myresponseOverall = sb.toString();
                // strip the surrounding quote characters of the response
                result = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();

                try {

                    // The upload file is deleted once a body has come back, whatever the body
                    // says.
                    if (file.exists()) {
                        file.delete();
                    }

                    // Backslashes are dropped and the text URL-decoded, then parsed as a JSON
                    // array of objects carrying isExecutedSuccessfully and CallResponseMessage.
                    String res1 = URLDecoder.decode(result.replace("\\", ""), "UTF-8");

                    JSONArray jArray1 = new JSONArray(res1);
                    for (int count = 0; count < jArray1.length(); count++) {
                        JSONObject obj = jArray1.getJSONObject(count);
                        boolean isExecutedSuccessfully = obj.getBoolean("isExecutedSuccessfully");
                        String message1 = obj.getString("CallResponseMessage");
                        // Only a successful "CallSaved" changes local data; every other message
                        // just shows a toast and keeps the form.
                        if (isExecutedSuccessfully && message1.contentEquals("CallSaved")) {

                            db.open();
                            db.delSurveyCalExe();
                            db.close();
                            // dates holds month, day and year. insertDoctorForToday gets day,
                            // month, year, activity id and zsmplanid, the same keys the send-time
                            // check uses.
                            String[] dates = date1.getText().toString().split("/");

                            if (ExtraClass.isSingle) {
                                db.open();

                                db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(dates[1]), Integer.valueOf(dates[0]),  Integer.valueOf(dates[2]),Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), zsmplanid);

                                db.close();
                            } else {
                                // A group call records every code in docDetail, the comma-joined
                                // list the gather method built.
                                String[] doctorids = sendJson.getDocDetail().split(",");
                                for (int i = 0; i < doctorids.length; i++) {
                                    db.open();

                                    db.insertDoctorForToday(Integer.valueOf(doctorids[i]), Integer.valueOf(dates[1]), Integer.valueOf(dates[0]), Integer.valueOf(dates[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), zsmplanid);

                                    db.close();
                                }
                            }
                            // Stock updates run only for slots that passed validation. Each flag
                            // is cleared first, so a later save does not apply the same update
                            // again.
                            if (pp1) {
                                pp1 = false;

                                setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                            }
                            if (pp2) {

                                pp2 = false;
                                setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid, prodSkuname);

                            }
                            if (pp3) {

                                pp3 = false;
                                setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid, prodSkuname);

                            }
                            if (pp4) {

                                pp4 = false;
                                setData(s4, sq4, samplequantity4, drsamplequantity4, "S", prodSkuid, prodSkuname);
                            }

                            if (gg1) {
                                gg1 = false;
                                setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                            }
                            db.open();
                            // Marks the day's cache entry for this plan id as "Executed", then
                            // stores the call with issend "Executed".
                            db.updateCacheData(date1.getText().toString(),callJsonToSends.get(0).getIsPlanned(),"Executed");
                            db.delSurveyCalExe();
                            db.close();
                            sendJson.set_issend("Executed");
                            db.open();
                            db.addCallWithObject(sendJson);
                            db.close();

                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call Saved Successfully");
                                }
                            });

                            db.open();
                            // The pending edetailing records went out with this call, so their
                            // tables are emptied before the day view opens.
                            db.dumpEdetailPdfFiles();
                            db.dumpPdfFilesRecord();
                            db.dumpVideoFilesRecord();
                            db.close();
                            startActivity(new Intent(getActivity(), DayViewActivityManager.class));
                            getActivity().finish();
                        } else if (!isExecutedSuccessfully && message1.contentEquals("Already Executed")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("Planned")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("PreeDays")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("Not Allowed")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });

                        } else if (!isExecutedSuccessfully && message1.contentEquals("Meetingandleave")) {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });

                        } else {
                            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });

                        }
                    }
                } catch (final JSONException e) {
                    // Reached when the decoded reply is not the expected JSON array.
                    e.printStackTrace();
                    Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String app_ver = ExtraClass.getPackageName(getContext());

                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar cal = Calendar.getInstance();
                            int resCode = 0;
                            String statusMessage = "not available";
                            if (resStatus != null) {
                                resCode = resStatus.getStatusCode();
                                statusMessage = resStatus.getReasonPhrase();
                            }

                            ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                                    + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                                    + "\n, Error ServiceResponseStatusCode : " + resCode
                                    + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                                    + "\n, Error ServiceResponseMessage : " + myresponseOverall
                                    + "\n, Application version # : " + app_ver
                                    + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                    + "\n, StackTrace : " + Arrays.toString(e.getStackTrace())
                                    + "\n\n>>> ");

                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });

                }


            } catch (final IOException e) {
                // Network or stream failures during the request are logged here.
                Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String app_ver = ExtraClass.getPackageName(getContext());
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        int resCode = 0;
                        String statusMessage = "not available";
                        if (resStatus != null) {
                            resCode = resStatus.getStatusCode();
                            statusMessage = resStatus.getReasonPhrase();
                        }

                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                                + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                                + "\n, Error ServiceResponseStatusCode : " + resCode
                                + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                                + "\n, Error ServiceResponseMessage : " + myresponseOverall
                                + "\n, Application version # : " + app_ver
                                + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                + "\n, StackTrace : " + Arrays.toString(e.getStackTrace())
                                + "\n\n>>> ");

                        e.printStackTrace();

                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });

            } catch (final Exception e) {
                Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        String app_ver = ExtraClass.getPackageName(getContext());

                        int resCode = 0;
                        String statusMessage = "not available";
                        if (resStatus != null) {
                            resCode = resStatus.getStatusCode();
                            statusMessage = resStatus.getReasonPhrase();
                        }

                        ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                                + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                                + "\n, Error ServiceResponseStatusCode : " + resCode
                                + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                                + "\n, Error ServiceResponseMessage : " + myresponseOverall
                                + "\n, Application version # : " + app_ver
                                + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                + "\n, StackTrace : " + Arrays.toString(e.getStackTrace())
                                + "\n\n>>> ");



                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");

                    }
                });

            } finally {
                // The connection manager is shut down whatever the outcome.
                httpclient.getConnectionManager().shutdown();
            }
        } catch (final IOException e) {
            // Failures creating or writing the cache file end here.
            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String app_ver = ExtraClass.getPackageName(getContext());

                    int resCode = 0;
                    String statusMessage = "not available";
                    if (resStatus != null) {
                        resCode = resStatus.getStatusCode();
                        statusMessage = resStatus.getReasonPhrase();
                    }

                    ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                            + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                            + "\n, Error ServiceResponseStatusCode : " + resCode
                            + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                            + "\n, Error ServiceResponseMessage : " + myresponseOverall
                            + "\n, Application version # : " + app_ver
                            + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                            + "\n, StackTrace : " + Arrays.toString(e.getStackTrace())
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        } catch (final Exception e) {
            Frag_PlannedManager.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String app_ver = ExtraClass.getPackageName(getContext());

                    int resCode = 0;
                    String statusMessage = "not available";
                    if (resStatus != null) {
                        resCode = resStatus.getStatusCode();
                        statusMessage = resStatus.getReasonPhrase();
                    }

                    ExtraClass.Log(" <<<DateTime : " + sdf.format(cal.getTime())
                            + "\n, Screen : Frag_PlannedManager" + "\n, Error : " + e.getMessage()
                            + "\n, Error ServiceResponseStatusCode : " + resCode
                            + "\n, Error ServiceResponseStatusMessage : " + statusMessage
                            + "\n, Error ServiceResponseMessage : " + myresponseOverall
                            + "\n, Application version # : " + app_ver
                            + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                            + "\n, StackTrace : " + Arrays.toString(e.getStackTrace())
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });

        }


    }

    /**
     * Applies one slot's stock change. Issued stock becomes samplequantity minus the entered
     * quantity, and the doctor's total becomes dr plus it: stock 12, total 3 and entry 5 give 7
     * and 8. Callers run it only for flagged slots, whose box held text at validation.
     */
    public void setData(Spinner spin, TextView sq, int samplequantity, int dr, String type, List<String> prodId, List<String> prodName) {
        String[] dates = date1.getText().toString().split("/");

        db.open();

        // dates[0] is the month and dates[2] the year, the same keys getQuantity used.
        db.updateQuantity(Integer.valueOf(prodId.get(spin.getSelectedItemPosition())), prodName.get(spin.getSelectedItemPosition()).toString(), Integer.valueOf(dates[0]), Integer.valueOf(dates[2]), type, samplequantity - Integer.valueOf(sq.getText().toString()));

        db.close();
        db.open();

        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodId.get(spin.getSelectedItemPosition())), prodName.get(spin.getSelectedItemPosition()).toString(), Integer.valueOf(dates[0]), Integer.valueOf(dates[2]), type, dr + Integer.valueOf(sq.getText().toString()));

        db.close();
    }



// Collects the planned or unplanned call details from the form, prompts for
// permissions and handles the camera image attachment dialog.

    public void unplanAndPlanCallwithSingle() {
        // docdetail is the doctor code plus "-zsm" for the manager's own doctor (a plan with mioid
        // "0", or docList position 1), and plus "-mio" otherwise; code 57 gives "57-zsm".
        if (this.isplan) {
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
        // Form values are copied into fields that the confirm dialogs read, so this must run
        // before a record is built.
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
        String str = "-1";
        // Placeholders become "-1" and empty quantities "0". The same rule covers the reason,
        // products p1..p4, samples, reminders r1..r3 and the gift.
        this.Callreason = this.reasonCode.get(this.reason.getSelectedItemPosition()).toString().equals("Select Reason") ? str : this.reasonCode.get(this.reason.getSelectedItemPosition()).toString();
        this.p11 = this.prodid.get(this.p1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p1.getSelectedItemPosition()).toString();
        this.p22 = this.prodid.get(this.p2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p2.getSelectedItemPosition()).toString();
        // As with p1 and p2, the placeholder check uses p3's selected entry, so p33 is "-1" only
        // while p3 shows "Select Product".
        this.p33 = this.prodid.get(this.p3.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p3.getSelectedItemPosition()).toString();
        // p44 is read from p4's selected entry in the same way.
        this.p44 = this.prodid.get(this.p4.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p4.getSelectedItemPosition()).toString();
        // Sample slots 1 to 3 read the SKU list that their product listener rebuilt
        // (prodSkuid1..prodSkuid3); slot 4 reads the shared prodSkuid.
        this.s11 = this.prodSkuid1.get(this.s1.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid1.get(this.s1.getSelectedItemPosition()).toString();
        this.s22 = this.prodSkuid2.get(this.s2.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid2.get(this.s2.getSelectedItemPosition()).toString();
        this.s33 = this.prodSkuid3.get(this.s3.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid3.get(this.s3.getSelectedItemPosition()).toString();
        this.s44 = this.prodSkuid.get(this.s4.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid.get(this.s4.getSelectedItemPosition()).toString();
        this.sq11 = this.sq1.getText().toString().equals("") ? "0" : this.sq1.getText().toString();
        this.sq22 = this.sq2.getText().toString().equals("") ? "0" : this.sq2.getText().toString();
        this.sq33 = this.sq3.getText().toString().equals("") ? "0" : this.sq3.getText().toString();
        this.sq44 = this.sq4.getText().toString().equals("") ? "0" : this.sq4.getText().toString();
        this.r11 = this.prodid.get(this.r1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r1.getSelectedItemPosition()).toString();
        this.r22 = this.prodid.get(this.r2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r2.getSelectedItemPosition()).toString();
        this.r33 = this.prodid.get(this.r3.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r3.getSelectedItemPosition()).toString();
        this.gift1 = this.giftid.get(this.gift.getSelectedItemPosition()).equals("Select Gift") ? str : this.giftid.get(this.gift.getSelectedItemPosition()).toString();
        this.giftQuantity1 = this.giftQuantity.getText().toString().equals("") ? "0" : this.giftQuantity.getText().toString();
        // "HH" is the 24-hour clock, so 14:05 formats as "14:05:..".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar instance = Calendar.getInstance();
        // formattedDateToSend is the execution time as dd/MM/yyyy HH:mm:ss. datteOnlyDb is today
        // as yyyy-MM-dd, not the call date shown in date1.
        this.formattedDateToSend = simpleDateFormat.format(instance.getTime());
        this.todays = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        this.datteOnlyDb = this.todays;
        this._docName = this.doc.getSelectedItem().toString();
        // callType "0" marks a single-doctor record.
        this.callType = "0";
        this.appActivityTypeId = this.activityId.get(this.activityType.getSelectedItemPosition());
        this.appActivityTypeName = this.activityName.get(this.activityType.getSelectedItemPosition());
        // JointVisitMioId starts from "-1". Unplanned with FLM ticked takes the docLists SPO,
        // unplanned with an SPO in docList takes that SPO, and a planned call takes the docLists
        // SPO. In any other case it keeps its earlier value.
        if (!this.isplan) {
            if (this.FLM) {
                if (!this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals("Select Spo")) {
                    str = this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString();
                }
                this.JointVisitMioId = str;
            } else if ((this.docList.getSelectedItemPosition() != 1) & (this.docList.getSelectedItemPosition() != 0)) {
                if (!this.DocListdata.get(this.docList.getSelectedItemPosition()).getEmployeeId().toString().equals("Select Mio")) {
                    str = this.DocListdata.get(this.docList.getSelectedItemPosition()).getEmployeeId().toString();
                }
                this.JointVisitMioId = str;
            }
        } else {
            if (!this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals("Select Spo")) {
                str = this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString();
            }
            this.JointVisitMioId = str;
        }
    }

    /**
     * Gather method for a planned group: the doctor codes and names come from docIdForPlanned and
     * docNameForPlanned. Placeholder rules match the single version, except that callType is "1"
     * and s44 keeps its earlier value.
     */
    public void planCallwithGroup() {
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
        String str2 = "-1";
        this.Callreason = this.reasonCode.get(this.reason.getSelectedItemPosition()).toString().equals("Select Reason") ? str2 : this.reasonCode.get(this.reason.getSelectedItemPosition()).toString();
        this.p11 = this.prodid.get(this.p1.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.p1.getSelectedItemPosition()).toString();
        this.p22 = this.prodid.get(this.p2.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.p2.getSelectedItemPosition()).toString();
        this.p33 = this.prodid.get(this.p3.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.p3.getSelectedItemPosition()).toString();
        this.p44 = this.prodid.get(this.p4.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.p4.getSelectedItemPosition()).toString();
        this.s11 = this.prodSkuid1.get(this.s1.getSelectedItemPosition()).toString().equals("Select Sample") ? str2 : this.prodSkuid1.get(this.s1.getSelectedItemPosition()).toString();
        this.s22 = this.prodSkuid2.get(this.s2.getSelectedItemPosition()).toString().equals("Select Sample") ? str2 : this.prodSkuid2.get(this.s2.getSelectedItemPosition()).toString();
        this.s33 = this.prodSkuid3.get(this.s3.getSelectedItemPosition()).toString().equals("Select Sample") ? str2 : this.prodSkuid3.get(this.s3.getSelectedItemPosition()).toString();
        // str is "" here, so empty quantity boxes become "0".
        this.sq11 = this.sq1.getText().toString().equals(str) ? "0" : this.sq1.getText().toString();
        this.sq22 = this.sq2.getText().toString().equals(str) ? "0" : this.sq2.getText().toString();
        this.sq33 = this.sq3.getText().toString().equals(str) ? "0" : this.sq3.getText().toString();
        this.sq44 = this.sq4.getText().toString().equals(str) ? "0" : this.sq4.getText().toString();
        this.r11 = this.prodid.get(this.r1.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.r1.getSelectedItemPosition()).toString();
        this.r22 = this.prodid.get(this.r2.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.r2.getSelectedItemPosition()).toString();
        this.r33 = this.prodid.get(this.r3.getSelectedItemPosition()).toString().equals("Select Product") ? str2 : this.prodid.get(this.r3.getSelectedItemPosition()).toString();
        this.gift1 = this.giftid.get(this.gift.getSelectedItemPosition()).equals("Select Gift") ? str2 : this.giftid.get(this.gift.getSelectedItemPosition()).toString();
        this.giftQuantity1 = this.giftQuantity.getText().toString().equals(str) ? "0" : this.giftQuantity.getText().toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar instance = Calendar.getInstance();
        this.formattedDateToSend = simpleDateFormat.format(instance.getTime());
        this.todays = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        this.datteOnlyDb = this.todays;
        this.callType = "1";
        this.appActivityTypeId = this.activityId.get(this.activityType.getSelectedItemPosition());
        this.appActivityTypeName = this.activityName.get(this.activityType.getSelectedItemPosition());
        // JointVisitMioId changes only when docList is on an SPO; the id is read from DocListdata
        // at the docLists position.
        if ((this.docList.getSelectedItemPosition() != 1) & (this.docList.getSelectedItemPosition() != 0)) {
            if (!this.DocListdata.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals("Select Mio")) {
                str2 = this.DocListdata.get(this.docLists.getSelectedItemPosition()).getEmployeeId();
            }
            this.JointVisitMioId = str2;
        }
    }

    /**
     * Sets docdetail and _docName to the codes and names of every docArr entry, with
     * commas between them. Example: codes "A1" and "B2" give "A1,B2".
     */
    public void unplanCallwithGroup() {
        this.docdetail = this._docName = "";
        for (int i = 0; i < this.docArr.size(); i++) {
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
        // The rest matches planCallwithGroup: callType "1", placeholders to "-1", and s44 keeps
        // its earlier value.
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
        String str = "-1";
        this.Callreason = this.reasonCode.get(this.reason.getSelectedItemPosition()).toString().equals("Select Reason") ? str : this.reasonCode.get(this.reason.getSelectedItemPosition()).toString();
        this.p11 = this.prodid.get(this.p1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p1.getSelectedItemPosition()).toString();
        this.p22 = this.prodid.get(this.p2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p2.getSelectedItemPosition()).toString();
        this.p33 = this.prodid.get(this.p3.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p3.getSelectedItemPosition()).toString();
        this.p44 = this.prodid.get(this.p4.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.p4.getSelectedItemPosition()).toString();
        this.s11 = this.prodSkuid1.get(this.s1.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid1.get(this.s1.getSelectedItemPosition()).toString();
        this.s22 = this.prodSkuid2.get(this.s2.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid2.get(this.s2.getSelectedItemPosition()).toString();
        this.s33 = this.prodSkuid3.get(this.s3.getSelectedItemPosition()).toString().equals("Select Sample") ? str : this.prodSkuid3.get(this.s3.getSelectedItemPosition()).toString();
        this.sq11 = this.sq1.getText().toString().equals("") ? "0" : this.sq1.getText().toString();
        this.sq22 = this.sq2.getText().toString().equals("") ? "0" : this.sq2.getText().toString();
        this.sq33 = this.sq3.getText().toString().equals("") ? "0" : this.sq3.getText().toString();
        this.sq44 = this.sq4.getText().toString().equals("") ? "0" : this.sq4.getText().toString();
        this.r11 = this.prodid.get(this.r1.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r1.getSelectedItemPosition()).toString();
        this.r22 = this.prodid.get(this.r2.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r2.getSelectedItemPosition()).toString();
        this.r33 = this.prodid.get(this.r3.getSelectedItemPosition()).toString().equals("Select Product") ? str : this.prodid.get(this.r3.getSelectedItemPosition()).toString();
        this.gift1 = this.giftid.get(this.gift.getSelectedItemPosition()).equals("Select Gift") ? str : this.giftid.get(this.gift.getSelectedItemPosition()).toString();
        this.giftQuantity1 = this.giftQuantity.getText().toString().equals("") ? "0" : this.giftQuantity.getText().toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar instance = Calendar.getInstance();
        this.formattedDateToSend = simpleDateFormat.format(instance.getTime());
        this.todays = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
        this.datteOnlyDb = this.todays;
        this.callType = "1";
        this.appActivityTypeId = this.activityId.get(this.activityType.getSelectedItemPosition());
        this.appActivityTypeName = this.activityName.get(this.activityType.getSelectedItemPosition());
        // The docList position decides the branch, but the entry is read from getSpoDetails at the
        // docLists position. It is compared with "Select Spo", the id of the placeholder entry.
        if ((this.docList.getSelectedItemPosition() != 1) & (this.docList.getSelectedItemPosition() != 0)) {
            if (!this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId().toString().equals("Select Spo")) {
                str = this.getSpoDetails.get(this.docLists.getSelectedItemPosition()).getEmployeeId();
            }
            this.JointVisitMioId = str;
        }
    }

    /**
     * Prompt that cannot be cancelled; its OK opens this app's settings page through a package URI
     * so location permission can be granted there.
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
                        startActivityForResult(intent, 20);
                    }
                })
                .show();
    }

    /**
     * Handles request 20 from startLocationUpdates and reads only the first grant result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 20:
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures folder. createTempFile adds random digits after
     * the "JPEG_<time>_" prefix, so names do not clash.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Picker dialog whose camera button starts a capture into a new file shared through
     * FileProvider.
     */
    public void showAttachmentDialog(){
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chooser, null);

        final Dialog addImageDialog = new Dialog(getActivity());
        addImageDialog.setTitle("Image Picker");
        View innerView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_chooser, null);
        addImageDialog.setContentView(innerView);

        addImageDialog.show();
        ImageButton camera = (ImageButton) addImageDialog.findViewById(R.id.add_suggestion_dialog_ib_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addImageDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // If createImageFile fails, the user is told and the camera is not started.
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Log.i("Test", "IOException");
                    Toast.makeText(getActivity(), "Unable to create image file", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The authority is the package name plus ".provider". Every activity that can
                // handle the capture intent gets read and write access to the URI, because the
                // camera app writes the photo there.
                Uri photoURI = FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() +".provider",photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getActivity().getApplicationContext().getPackageName() +".provider",photoFile));
                List<ResolveInfo> resInfoList=getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // onActivityResult handles request code 0.
                startActivityForResult(takePictureIntent, 0);
            }
        });
    }

    /**
     * After a successful capture (request 0), Luban compresses the photo at photoFile into the
     * Pictures folder and the result replaces the original. The path is then recorded in the
     * database and added to the thumbnail list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    final File mainfile = getImagePath();
                    String name = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                    Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                            .putGear(3)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        // The compressed file replaces the original only when the
                                        // original could be deleted; either way, the original path
                                        // is the one recorded.
                                        if (mainfile.exists()) {
                                            if (mainfile.delete()) {
                                                file.renameTo(mainfile);
                                            }
                                        }
                                    } catch (Exception e) {
                                        String exception = e.getLocalizedMessage();
                                    }
                                    db.open();
                                    db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "false");
                                    db.close();
                                    String name = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                                    ImgView objNew = new ImgView(name, mainfile.getAbsolutePath(), mainfile);
                                    statusList.add(objNew);
                                    adapters.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            });
                }
                break;
        }
    }


    /**
     * File chosen by the last camera launch.
     */
    public File getImagePath() {
        return photoFile;
    }

    /**
     * Error dialog that cannot be cancelled. Send attaches today's Logs_ddMMyyyy.log from the log
     * folder on external storage to a report through ExtraClass.sendReport; Cancel just closes.
     */
    public void AlertForReport(String msg) {
        try {
            View custome_error = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_error_report, null);
            new AlertDialog.Builder(getActivity()).setTitle("").setCancelable(false)
                    .setView(custome_error)
                    .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            try {
                                // The log folder is created when missing.
                                File filesout = new File(Environment.getExternalStorageDirectory() + "/" + "NawanLogs");
                                if (!filesout.exists()) {
                                    filesout.mkdirs();
                                }
                                String date1 = "";
                                Date date = new Date();
                                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
                                date1 = df.format(date);
                                String day = date1;
                                String simpleName = "Logs_" + day + ".log";
                                File simpleFilePutData = new File(filesout.getPath() + File.separator + simpleName);
                                if (!simpleFilePutData.exists()) {
                                    ExtraClass.Log("");
                                }
                                List<String> files = new ArrayList<>();
                                files.add(simpleFilePutData.getAbsolutePath());
                                String subject = "Acme Android Application Log of" + " " + date1;
                                ExtraClass.sendReport(getActivity(), subject, "find the attached log file", files);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(),
                                        "Error to show Report Dialog", Toast.LENGTH_LONG)
                                        .show();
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


    //fake location detection
    public void fakeCallDetection() {
        // Builds RunningApplicationPackages. On API 23 and above, only when isMockEnable is
        // already true, it adds every installed app that requests ACCESS_MOCK_LOCATION. Below 23,
        // when the mock setting is not "0", it sets isMockEnable and adds only such apps that have
        // a started service. It ends by reading this app's version name.
        appsMain = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, true);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                String isMock = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                // A missing setting gives null and throws here; the empty catch then leaves
                // appsMain empty.
                if (isMock.equals("0")) {
                    isMockEnable = false;
                } else {
                    isMockEnable = true;
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, false);
                    }
                }
            } catch (Exception e) {
            }
        }
        RunningApplicationPackages = "";
        // Joined with commas and no trailing comma, so two packages give "a,b".
        for (int b = 0; b < appsMain.size(); b++) {
            if ((b + 1) != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }
    /**
     * Same scan for GPSLocation's result. The parameter shadows the isMockEnable field, so the
     * fix's own flag decides the API 23+ scan, and below 23 the field is not changed.
     */
    public void fakeCallDetectionSaveItForLater(boolean isMockEnable) {
        appsMain = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (isMockEnable) {
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, true);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                String isMock = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (!isMock.equals("0")) {
                    appsMain = new ArrayList<String>();
                    PackageManager pm = getActivity().getPackageManager();
                    List<ApplicationInfo> packages = pm
                            .getInstalledApplications(0);
                    for (int n = 0; n < packages.size(); n++) {
                        getGrantedPermissions(packages.get(n).packageName, false);
                    }
                }
            } catch (Exception e) {
            }
        }
        RunningApplicationPackages = "";
        for (int b = 0; b < appsMain.size(); b++) {
            if ((b + 1) != appsMain.size()) {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b) + ",";
            } else {
                RunningApplicationPackages = RunningApplicationPackages + appsMain.get(b);
            }
        }
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionName;
    }

    /**
     * Running non-system packages that request ACCESS_MOCK_LOCATION. Removal walks backwards so
     * the indexes still to visit stay valid.
     */
    public static List<String> getListOfFakeLocationApps(Context context) {
        List<String> apps = getRunningApps(context, false);
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (!hasAppPermission(context, apps.get(i), "android.permission.ACCESS_MOCK_LOCATION")) {
                apps.remove(i);
            }
        }
        return apps;
    }

    /**
     * Packages of running processes, tasks (up to 1000) and services (up to 1000), deduplicated
     * through a HashSet, so their order is not kept. System packages are removed unless
     * includeSystem is true.
     */
    public static List<String> getRunningApps(Context context, boolean includeSystem) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> packages = new ArrayList<String>();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : procInfos) {
            for (String pkg : appInfo.pkgList) {
                packages.add(pkg);
            }
        }
        try {
            // A failure while listing tasks is logged, and the method goes on with services.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1000);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                packages.add(taskInfo.topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            packages.add(serviceInfo.service.getPackageName());
        }
        List<String> apps = new ArrayList<>(new HashSet<>(packages));
        if (!includeSystem) {
            for (int i = apps.size() - 1; i >= 0; i--) {
                if (isSystemPackage(context, apps.get(i))) {
                    apps.remove(i);
                }
            }
        }
        return apps;
    }

    /**
     * Also returns false when the package is not found.
     */
    public static boolean isSystemPackage(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getPackageInfo(pkgName, 0).applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Checks the permissions the package requests in its manifest, not whether they are granted.
     * Returns false when the permission is absent or the package is not found.
     */
    public static boolean hasAppPermission(Context context, String pkgName, String perm) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            if (pInfo.requestedPermissions != null) {
                for (String p : pInfo.requestedPermissions) {
                    if (p.equals(perm)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns every permission the package requests. As a side effect, it adds the package to
     * appsMain when one of them is ACCESS_MOCK_LOCATION: always with isAddAll, otherwise only when
     * isForeground finds one of its services started. Any failure, such as a package with no
     * requested permissions, ends the scan without notice.
     */
    List<String> getGrantedPermissions(String appPackage, boolean isAddAll) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (isAddAll) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return granted;
    }

    /**
     * True when a running process has exactly the package's name.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks at running services only. It returns true when the first service found for the package
     * is started, and false when that service is not started or none runs.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> runningTaskInfo = manager.getRunningServices(Integer.MAX_VALUE);
        if (!runningTaskInfo.isEmpty()) {
            for (int i = 0; i < runningTaskInfo.size(); i++) {
                ActivityManager.RunningServiceInfo componentInfo = runningTaskInfo.get(i);
                if (componentInfo.service.getPackageName().contentEquals(myPackage)) {
                    if (componentInfo.started) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Needs a fused fix with non-zero latitude and longitude. It copies the fix to the static lati
     * and longi and opens MapsActivity as a full-screen dialog with the fix, mock flag and package
     * list. The bundle keys are the ones Updatedetailadmins reads, and the transaction goes on the
     * back stack as "Frag_Planned".
     */
    public void mapsFrag() {
        fakeCallDetection();
        if (mLastLocation != null) {
            if (mLastLocation.getLatitude() != 0.0 && mLastLocation.getLongitude() != 0.0) {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                MapsActivity Mapss = new MapsActivity();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack("Frag_Planned");
                Bundle b1 = new Bundle();
                b1.putDouble("Lati", lati);
                b1.putDouble("Longi", longi);
                b1.putBoolean("isMock", isMockEnable);
                b1.putString("ApplicationPackages", RunningApplicationPackages);
                Mapss.setArguments(b1);
                Mapss.show(ft, "FullScreenDialog");
            } else {
                Toast.makeText(getActivity(), "Please Try Again Error Getting Location",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(),
                    "Couldn't get the location. Make sure location is enabled on the device",
                    Toast.LENGTH_LONG).show();
        }
    }

    // true when GPS is usable: listed provider before KitKat, location mode sensors only or high accuracy after
    public static boolean isGpsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            String providers = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(providers)) {
                return false;
            }
            return providers.contains("gps");
        }
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode == 1 || locationMode == 3;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Receives the chosen location and scan results by local broadcast and opens a confirm dialog.
     * It opens the no-quantity dialog when samples is set, otherwise the dialog for the first
     * chosen sample slot or the gift.
     */
    public class Updatedetailadmins extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The static lati and longi take the broadcast values, which an online record then
            // carries.
            lati = extras.getDouble("Lati");
            longi = extras.getDouble("Longi");
            isMockEnableFromMap = extras.getBoolean("isMock");
            RunningApplicationPackages = "";
            RunningApplicationPackages = extras.getString("ApplicationPackages");
            if (samples) {
                callExecutionAlert();
            } else {
                if (s1.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq1);

                } else if (s2.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq2);

                } else if (s3.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq3);

                } else if (s4.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq4);

                } else if (gift.getSelectedItemPosition() != 0) {
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    callExecutionAlert(gifted);
                }
                // Reset after a quantity-based dialog; when samples was set, it stays set until
                // the next send click without empty slots.
                samples = false;
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, runs writeToFile on the worker thread, and
     * dismisses the dialog afterwards.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;
        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {

            // A failure creating the dialog is swallowed and leaves it null, which onPostExecute
            // checks.
            try{
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }catch (Exception e){
            }
            this.callJsonToSend = callJsonToSend;
        }
        @Override
        protected void onPreExecute() {
            try{
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            }catch (Exception e){

            }

        }
        @Override
        protected void onPostExecute(final Void success) {

            // Dismiss the progress dialog on the UI thread
             try{
                 getActivity().runOnUiThread(new Runnable() {
                     public void run() {
                         if (dialog!=null) {
                             if (dialog.isShowing()) {
                                 dialog.dismiss();
                             }
                         }
                     }
                 });
             }catch (Exception e){

             }

        }

        @Override
        protected Void doInBackground(String... args) {
            // args[0] is the JSON text of the record list.
            writeToFile(args[0], callJsonToSend);
            return null;
        }
    }

    /**
     * Waits for a location from SmartLocationManager, then saves the call locally. The fix and its
     * mock flag go into the record, which is stored as "UnExecuted" with the visit and stock
     * updates, and the screen returns to the day view.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {

        MyLocationListener mlocListener;
        ProgressDialog progressDialog;
        /**
         * latitude and longitude are written by locationFetched and polled by doInBackground on
         * another thread, hence volatile.
         */
        volatile double latitude = 0.0d, longitude = 0.0d;
        boolean isMockEnables = false;
        boolean isBundleData;
        CallJsonToSend data;


        GPSLocation(CallJsonToSend callJsonToSend) {
            this.data = callJsonToSend;
            isBundleData = false;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            try{
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(true);
                progressDialog.setMessage("Processing...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Cancelling the dialog, when no fix comes, stops the wait and the location
                // updates; the call is not saved and the screen stays.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        locationManager.abortLocationFetching();
                        cancel(true);
                    }
                });
                progressDialog.show();
            }catch (Exception e){

            }

            // Creates the location manager before the permission check. When both fine and coarse
            // permission are missing, AlertBox is shown and the task is cancelled, so
            // doInBackground does not wait for a fix.
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100 , 10000, 1000, 2);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertBox();
                progressDialog.dismiss();
                cancel(true);
                return;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(final ArrayList<String> result) {


            // The package scan uses this fix's own mock flag.
            fakeCallDetectionSaveItForLater(isMockEnables);



            // Dismiss the progress dialog on the UI thread
            try{
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog!=null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }catch (Exception e){

            }


            // result holds latitude, longitude and mock flag, in that order, from doInBackground.
            data.setLati(result.get(0));
            data.setLongi(result.get(1));
            data.setFlag(result.get(2));
            data.setApplicationpackages(RunningApplicationPackages);
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    db.open();
                    // The day's cache entry for this plan id is marked "unExecutedPlan".
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();
                    String str[] = date1.getText().toString().split("/");
                    if (ExtraClass.isSingle) {
                        // The visit is recorded only when the send-time repeat-visit check passed
                        // (drisok).
                        if (drisok) {
                            db.open();
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), zsmplanid);
                            db.close();
                        }
                    } else {
                        String[] docDetails = data.getDocDetail().split(",");
                        for (int i = 0; i < docDetails.length; i++) {
                            if (drisok) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(docDetails[i]), Integer.valueOf(str[1]), Integer.valueOf(str[0]), Integer.valueOf(str[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), zsmplanid);
                                db.close();
                            }
                        }
                    }


                    if (pp1) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                    }
                    if (pp2) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid, prodSkuname);
                    }
                    if (pp3) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid, prodSkuname);
                    }
                    if (pp4) {
                        pp4 = false;
                        setData(s4, sq4, samplequantity4, drsamplequantity4, "S", prodSkuid, prodSkuname);
                    }
                    if (gg1) {
                        gg1 = false;
                        setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                    }


                    // Stored as "UnExecuted"; the pending edetailing tables are then emptied and
                    // the day view opened.
                    data.set_issend("UnExecuted");

                    db.open();
                    db.addCallWithObject(data);
                    db.close();

                    alert("The Calls is Saved in your Local Database");

                    db.open();
                    db.dumpEdetailPdfFiles();
                    db.dumpPdfFilesRecord();
                    db.dumpVideoFilesRecord();
                    db.close();


                    Intent i = new Intent(getActivity(), DayViewActivityManager.class);
                    startActivity(i);
                    getActivity().finish();


                }
            });

        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            boolean isLocationFound = false;


            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }

            ArrayList<String> detailList = new ArrayList<>();

            // Wait until a location with extras has been fetched, or the wait is cancelled
            while (!isLocationFound && !isCancelled()) {
                double latitude = this.latitude;
                // The loop polls every 100 ms until locationFetched supplies usable values. If no
                // location comes, the user cancels the progress dialog, which ends the wait.
                if (latitude != 0.0 && longitude != 0.0 && (isBundleData)) {
                    detailList.add(String.valueOf(latitude));
                    detailList.add(String.valueOf(longitude));
                    detailList.add(String.valueOf(isMockEnables));

                    // After a fix, location fetching is aborted on the UI thread, or the
                    // permission prompt shows if permission has been revoked.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            locationManager.abortLocationFetching();
                        }
                    });
                    isLocationFound = true;


                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            return detailList;
        }

        /**
         * Callback from SmartLocationManager. A location without extras is ignored. One with
         * extras sets the coordinates and the mock flag from its "mockLocation" extra, which ends
         * the wait in doInBackground.
         */
        @Override
        public void locationFetched(Location location, Location otherLocation, String source, String trackingStatus) {

            Bundle bundle = location.getExtras();
            if (bundle == null) {
                isBundleData = false;
            } else {
                isBundleData = true;

                location.getProvider();
                isMockEnables = bundle != null && bundle.getBoolean("mockLocation", false);


                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }


        }
    }
}
