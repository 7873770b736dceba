/*
 * Drives a call-execution form for doctor visits. It fills spinners from the local Database and
 * shared preferences, checks the date, times, doctors and sample and gift stock, and then either
 * uploads the call or stores it on the device. onCreateView runs filldropdowns first and only then
 * matches a planned call's intent extras against those lists, which stay index-aligned with their
 * spinners so that a selected position maps to an id. Above API 18, the send click calls mapsFrag,
 * and the execute dialogs are opened later by the Updatedetailadmins receiver when its local
 * broadcast arrives; older devices open them directly. Each dialog snapshots the form into fields,
 * builds a CallJsonToSend and passes it either to BackgroundTask, which uploads through
 * writeToFile, or to GPSLocation, which waits for a location and saves the call as UnExecuted.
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
import android.Manifest;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.ScrollView;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.LastVisitAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Adapters.MultiCheckAdapter;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.ProfileDataJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.nawanlab.Activities.ExtraClass;
import com.application.bmc.nawanlab.Activities.MapsActivity;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.MyLocationListener;
import com.application.bmc.nawanlab.Models.CallExecutionActivities;
import com.application.bmc.nawanlab.Models.ComplainNameDetails;
import com.application.bmc.nawanlab.R;
import com.application.bmc.nawanlab.ConnectivityAndDate.LocationManagerInterface;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationServices;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Hosts the whole call-execution form. It also serves as the Google API client's connection
 * callbacks, the fused location listener, and the click handler for the date icon and the send
 * button. Most state lives in instance fields. The Fill* methods and the snapshot methods fill
 * these fields, and the dialogs and async tasks read them later, so those steps must run in that
 * order on the same instance.
 */
public class Frag_Planned extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Package names of apps that request the mock-location permission, collected by
     * getGrantedPermissions while fakeCallDetection runs. The field is static, so a scan made by
     * one fragment instance is visible to any other. Each detection pass replaces it with a fresh
     * list before filling it.
     */
    public static List<String> appsMain;
    /**
     * Date field in month/day/year form without zero padding, for example 3/5/2024. It is static
     * so that the static SelectDateFragment can write the picked date into it. The send handler,
     * writeToFile, setData and GPSLocation all split this text on '/' to get the month, day and
     * year.
     */
    static EditText date1;
    /**
     * Set to true just before the read-only planned group doctor list is built, and to false just
     * before the editable unplanned picker is built. Nothing within this class reads it.
     */
    public static boolean setCheckBoxEnableDisable;
    public static List<Long> filesRead = new ArrayList<>();
    // Location update intervals in milliseconds
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    // Minimum displacement in meters between location updates
    private static int DISPLACEMENT = 3;
    /**
     * True when the user confirmed executing the call without samples or gifts. The
     * Updatedetailadmins receiver reads it to choose the no-argument callExecutionAlert instead of
     * the overload that checks quantities. Only the quantity path resets it to false.
     */
    public static boolean samples = false;
    /**
     * Coordinates written by mapsFrag from the last fused location and overwritten by the
     * Updatedetailadmins receiver. Because they are static they outlive this fragment instance.
     * The online path of callExecutionAlert() uses them only when both are greater than zero; the
     * other paths copy them unchanged.
     */
    public static double lati = 0.0, longi = 0.0;
    String Callreason;
    Boolean Coaching;
    Boolean FLM;
    Boolean Other;
    Boolean SLM;
    String VS;
    Activity a;
    Spinner activityType;
    ImgViewAdapter adapters;
    EditText add;
    AlertDialog alertDialogs;
    private Dialog builder;
    List<CallJsonToSend> callJsonToSends;
    Spinner callStatus;
    String callType;
    String callnotes;
    ConnectionDetector cd;
    private CheckBox coaching;
    Type collectionType;
    ImageView datec;
    String datte;
    String datteOnlyDb;
    private int day;
    Database db;
    String deviceMan;
    String deviceName;
    Spinner doc;
    /**
     * Doctors picked in the unplanned group dialog. The dialog's Ok button replaces the whole list
     * with the adapter's checked list. It feeds unplanCallwithGroup and the per-doctor check in
     * the send handler for calls already made today. An empty list blocks an unplanned group call.
     */
    List<MultiCheck> docArr = new ArrayList<>();
    Spinner docBricks;
    String docMeetingSelection;
    RadioGroup doc_meeting;
    TextView doc_multi;
    private float dx;
    private float dy;
    String employeeid;
    TextView emptyview;
    boolean endime;
    int endtime;
    String endtimee;
    Spinner et;
    ExpandableRelativeLayout expandableLayout1;
    ExpandableRelativeLayout expandableLayout2;
    ExpandableRelativeLayout expandableLayout3;
    private CheckBox flm;
    String formattedDateToSend;
    /**
     * Receiver registered with LocalBroadcastManager in onCreateView and unregistered in
     * onDestroyView. After unregistering it is set to null, so a second onDestroyView does not try
     * to unregister it again.
     */
    Updatedetailadmins fragmentReceiver1;
    Bundle getData;
    Spinner gift;
    String gift1;
    EditText giftQuantity;
    String giftQuantity1;
    int gifted;
    /**
     * Created only in the send button handler. The callExecutionAlert dialogs serialise with it,
     * so they depend on that handler having run first on this instance.
     */
    Gson gson;
    FloatingActionButton imageCap;
    String imgPath;
    ImageView imgPhoto;
    boolean isMockEnableFromMap;
    String isplann;
    TableRow kci10;
    TableRow kci5;
    TableRow kci6;
    List<LastVisitModel> lastDocVisit;
    double lat;
    String latt;
    double lng;
    String lngg;
    /**
     * SmartLocationManager created by each GPSLocation run in onPreExecute. The progress dialog's
     * cancel handler and doInBackground both call abortLocationFetching on whichever instance was
     * created last.
     */
    SmartLocationManager locationManager;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationRequest mLocationRequest;
    private String mParam1;
    private String mParam2;
    private int month;
    EditText note;
    private CheckBox other;
    Spinner p1;
    String p11;
    Spinner p2;
    String p22;
    Spinner p3;
    String p33;
    Spinner p4;
    String p44;
    /**
     * Camera output file created by showAttachmentDialog and returned by getImagePath when the
     * camera result arrives. Each new capture replaces it.
     */
    File photoFile;
    EditText planObjective;
    Spinner purpose;
    Spinner r1;
    String r11;
    Spinner r2;
    String r22;
    Spinner r3;
    String r33;
    Spinner reason;
    RecyclerView recyclerView;
    /**
     * Status line of the latest upload response. It is a field so that the error handlers in
     * writeToFile, which run later on the UI thread, can add the status code and reason phrase to
     * the log. It stays null until a response has been received and afterwards keeps the last one.
     */
    StatusLine resStatus;
    View rootView;
    Spinner s1;
    String s11;
    Spinner s2;
    String s22;
    Spinner s3;
    String s33;
    String selectedImagePath;
    FloatingActionButton send;
    SharedPreferences sharedpreferences;
    private CheckBox slm;
    Spinner spinCallRemarks;
    EditText sq1;
    String sq11;
    EditText sq2;
    String sq22;
    EditText sq3;
    String sq33;
    Spinner st;
    boolean startime;
    String startimee;
    int starttime;
    /**
     * Images attached to the call and shown by ImgViewAdapter. The capture button allows a new
     * photo only while this list is empty, so it holds at most one entry. The list is serialised
     * into the profile JSON of each CallJsonToSend.
     */
    List<ImgView> statusList;
    EditText ter;
    String texttoShow;
    Toast toast;
    TextView txt1;
    TextView txt2;
    TextView txt3;
    TextView txtCurrentPosition;
    TextView txtPhotosTotal;
    private float ux;
    private float uy;
    String version;
    private View viewDialog;
    int vsq1;
    int vsq2;
    int vsq3;
    private int year;
    /**
     * Id of the selected doctor. The doctor spinner listener sets it from docId and clears it to
     * an empty string at the prompt entry. FillProduct overwrites it with "0" before it queries
     * products and samples.
     */
    String DctId = "";
    String purposId = "";
    String today = "";
    String todays = "";
    /**
     * Planner id of the call being executed, or "No" for an unplanned call. The snapshot methods
     * copy it into isplann, and it is stored with each doctor-for-today record.
     */
    String planid = "No";
    /**
     * Comma-joined doctor names of a planned group call, with docIdForPlanned holding their codes
     * in the same order. Both are built when the group radio button is checked, and
     * planCallwithGroup copies them into _docName and docdetail.
     */
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    // Characters rejected by the text input filter
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    ArrayList<String> purposeItems = new ArrayList<String>();
    ArrayList<String> purposeId = new ArrayList<String>();
    /**
     * Doctor ids of a planned group call, split from the comma-separated docArray extra. Each id
     * is looked up in the Database to build the planned doctor list.
     */
    String[] docArrayString = new String[]{};
    /**
     * Start-time slots; stet1 holds the end-time slots. Index 0 of each is the "Select Time"
     * prompt entry. FillStEt rebuilds both lists, and the planned setup finds its times by string
     * with indexOf, for example "14:30:00".
     */
    List<String> stet = new ArrayList<>();
    List<String> stet1 = new ArrayList<>();
    /**
     * These doctor lists are filled together and stay index-aligned with the doctor spinner:
     * spinner position i maps to doccode, docadd, docId and docType at index i. Index 0 holds the
     * prompt entry, whose doccode is "0".
     */
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    List<String> docType = new ArrayList<>();
    List<String> reasonName = new ArrayList<>();
    List<String> reasonCode = new ArrayList<>();
    /**
     * Product ids aligned with prodname, the list behind p1 to p4 and r1 to r3. Index 0 is "Select
     * Product", which the snapshot methods send as "-1".
     */
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> giftfullname = new ArrayList<>();
    /**
     * Sample SKU ids aligned with prodSkuname, the list behind spinners s1 to s3. Index 0 is
     * "Select Sample", sent as "-1".
     */
    List<String> prodSkuid = new ArrayList<>();
    List<String> prodSkuname = new ArrayList<>();
    List<String> callRemarks = new ArrayList<>();
    List<String> callRemarksId = new ArrayList<>();
    List<String> docBrick = new ArrayList<>();
    ArrayList<String> activityName = new ArrayList<String>();
    ArrayList<String> activityId = new ArrayList<String>();
    /**
     * Stock on hand for each sample slot as read from the Database during send validation. After a
     * save, setData writes this value minus the entered quantity back to the Database.
     */
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int giftquantity = 0;
    /**
     * Quantity already recorded this month for the selected doctor and sample, or 0 when no record
     * existed. setData adds the entered quantity to it.
     */
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    int drgiftquantity = 0;
    private final int MIN_DISTANCE = 100;
    private int currentPosition = 0;
    Boolean isInternetPresent = true;
    boolean isplan = false;
    /**
     * Marks that the doctor-for-today checks passed, which lets GPSLocation insert
     * doctor-for-today records. It is only ever set to true within this class.
     */
    boolean drisok = false;
    /**
     * Flags for sample slots 1 to 3 (gg1 is the gift's flag) whose stock passed validation. Each
     * flag is cleared when setData deducts that slot after a save, so a slot is deducted once per
     * validation.
     */
    boolean pp1 = false;
    boolean pp2 = false;
    boolean pp3 = false;
    boolean gg1 = false;
    double latitude = 0.0;
    double longitude = 0.0;
    String docdetail = "", _docName = "", remarkId = "";
    String myresponseOverall = "";
    /**
     * True when a mock location was reported. onLocationChanged sets it on API 23 and above; on
     * older devices fakeCallDetection sets it from the ALLOW_MOCK_LOCATION setting. It is sent as
     * the call's flag and decides whether installed apps are scanned.
     */
    boolean isMockEnable = false;
    /**
     * Comma-joined package names from the latest mock-location scan, or the list received through
     * the Updatedetailadmins broadcast. It is sent in the call's application packages field.
     */
    String RunningApplicationPackages = "";
    /**
     * Guards the time-slot listeners and the saved product-priority preset. It is only ever
     * assigned true in this class.
     */
    boolean isActivityType = true;
    String appActivityTypeId = "1";
    String appActivityTypeName = "1";
    /**
     * Brick ids aligned with bricks, the names behind the docBricks spinner, with "Select Brick"
     * at index 0 of both.
     */
    ArrayList<String> brickid = new ArrayList<>();
    ArrayList<String> bricks = new ArrayList<>();
    // Orders sample detail rows by the value in their third column
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        @Override
        public int compare(ArrayList<String> first, ArrayList<String> second) {
            // The third column holds the product name, so plannedProducts is sorted by plain
            // string comparison of names. For example "Bx" sorts before "ax" because upper-case
            // letters come before lower-case letters in String.compareTo.
            String firstValue = first.get(2);
            String secondValue = second.get(2);
            try {
                return firstValue.compareTo(secondValue);
            } catch (NumberFormatException e) {
                return firstValue.compareTo(secondValue);
            }
        }
    };
    /**
     * Rejects inserted text in the notes field when the whole inserted text is found inside
     * blockCharacterSet. Typing "#" inserts "#", which is found, so "" is returned and nothing is
     * inserted. Pasting "a#" is not a substring of the set, so null keeps it as typed.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && Frag_Planned.this.blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    public Frag_Planned() {
    }

    /**
     * Both arguments are stored under the same empty key, so the second value replaces the first,
     * and onCreate reads param2 into both mParam1 and mParam2.
     */
    public static Frag_Planned newInstance(String param1, String param2) {
        Frag_Planned fragment = new Frag_Planned();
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
        setHasOptionsMenu(true);
    }





    // Accepts only numbers whose value lies between the two bounds
    public class InputFilterMinMax implements InputFilter {

        /**
         * The bounds may be given in either order; isInRange accepts any value between them,
         * inclusive.
         */
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Parses the bounds with Integer.parseInt, so non-numeric text throws
         * NumberFormatException while the filter is being built.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the candidate number by appending the new text to the current text, not
                // by inserting it at dstart. With bounds 0 and 100 and current text "10", typing
                // "0" gives 100 and is kept, while typing "5" gives 105 and is dropped. A deletion
                // passes an empty source, so the old text is checked and the deletion is accepted.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                // non-numeric input is rejected below
            }
            // Reached for out-of-range or unparsable input; returning "" discards the inserted
            // text.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Orders the bounds before comparing. For example isInRange(100, 0, 50) takes the
            // second branch and returns true, because 50 lies between 0 and 100.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Builds the form. It binds the views, registers the broadcast receiver, wires the image,
     * expander and date controls, and fills every spinner. It then either locks the form to a
     * planned call from the activity's intent extras or sets up the unplanned single/group switch.
     * An exception in the planned or dropdown setup returns the user to DayViewActivity; any other
     * exception is logged and offered as a report.
     */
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
        // Listens for the "Updatedetailadmins" local broadcast, whose extras use the same keys
        // that mapsFrag puts in its bundle. onDestroyView removes this registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(fragmentReceiver1, new IntentFilter("Updatedetailadmins"));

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
        // setFilters replaces any existing filters, so the notes field has only the
        // blocked-character filter.
        note.setFilters(new InputFilter[]{filter});


        planObjective=(EditText)rootView.findViewById(R.id.planObjective);
        giftQuantity =(EditText)rootView.findViewById(R.id.giftQuantity);
        // Limits the gift quantity to 0 through 100 as digits are typed; the candidate number is
        // built by appending, as InputFilterMinMax does.
        giftQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});

        callStatus =(Spinner)rootView.findViewById(R.id.callStatus);


        imageCap =(FloatingActionButton)rootView.findViewById(R.id.imageCapture);

        // Horizontal strip of attached images, backed by statusList through ImgViewAdapter.
        RecyclerView imagesRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_views);
        imagesRecyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(horizontalLayoutManagaer);




        ScrollView mainScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // The scroll view takes focus before its children and requests focus on every touch, so
        // touching the background pulls focus away from any EditText. The touch listener returns
        // false so that scrolling still works.
        mainScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mainScrollView.setFocusable(true);
        mainScrollView.setFocusableInTouchMode(true);
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });



        // The Database helper is opened and closed around each use throughout this class rather
        // than held open.
        db = new Database(getActivity());
        cd = new ConnectionDetector(getActivity());
        try {

            deviceName = android.os.Build.MODEL;
            deviceMan = android.os.Build.MANUFACTURER;


            getActivity().setTitle("Call Execution");
            isplan = ExtraClass.isplanned;
            sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
            // The Google API client and the location request are built only when checkPlayServices
            // returns true. Otherwise mGoogleApiClient stays null, and onStart, onStop and the
            // location reads all check for that.
            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
            }


            // Relaxes the main thread's StrictMode policy so that disk and network work done on
            // the UI thread is not flagged. Every Database call in this fragment runs on the UI
            // thread except those in writeToFile.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);



            statusList = new ArrayList<>();
            adapters = new ImgViewAdapter(getActivity(), statusList);
            imagesRecyclerView.setAdapter(adapters);
            imageCap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one image may be attached: the capture flow opens only while statusList
                    // is empty, and any further tap shows a message.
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
                    // A long press removes the image. Its stored record is deleted from the
                    // Database by employee id, the entry's image URI field and "No", and then the
                    // entry leaves the list and the adapter is refreshed.
                    if(statusList.size() > 0) {

                        db.open();
                        db.deleteDummyImg(sharedpreferences.getString("empid", ""), statusList.get(position).getImg_name_uri(), "No");
                        db.close();
                        statusList.remove(position);
                        adapters.notifyDataSetChanged();

                    }
                }
            });


            // Each header toggles its expandable section and swaps its own background between the
            // expand and collapse drawables to show the section's state.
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

            // Last-visit list for the selected doctor. It must exist before filldropdowns runs,
            // because the doctor spinner listener sets its adapter.
            recyclerView = (RecyclerView) rootView.findViewById(R.id.lastvisitrecycler);
            horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManagaer);

            // Highlights the send button with a tap-target prompt every time this view is built.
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
            // Calendar.MONTH is zero-based, hence the +1. For 5 March 2024 this gives "3/5/2024".
            // The send handler later parses this M/d/yyyy text, so the date field must keep this
            // shape.
            today = month + 1 + "/" + day + "/" + year;
            date1.setText(today);
            // The field cannot be typed into; unplanned calls change the date through the calendar
            // icon, which opens SelectDateFragment.
            date1.setEnabled(false);
            datec.setOnClickListener(this);
            send.setOnClickListener(this);

            try {
                // Every spinner list must be filled before the planned extras below are looked up
                // with indexOf.
                filldropdowns();
                if (isplan) {
                    try {
                        // Clears the shared flag now that isplan holds its value, so the screen
                        // opens unplanned next time unless the caller sets the flag again.
                        ExtraClass.isplanned = false;

                        // getData is the hosting activity's intent extras. A missing bundle or key
                        // makes the reads below throw, and the catch at the end of this block
                        // handles that.
                        getData = getActivity().getIntent().getExtras();

                        // The st and et extras are expected as "date time AM/PM". For "3/5/2024
                        // 2:30:00 PM", index 0 is the date, index 1 is "2:30:00" and index 2 is
                        // "PM". Text without these three parts throws and is caught below.
                        String stime = getData.getString("st").split(" ")[1];
                        String etime = getData.getString("et").split(" ")[1];
                        planid = getData.getString("plannerid").toString();
                        String callType =getData.getString("callType");


                        // The brick is fixed for a planned call. A non-empty brick extra selects
                        // the matching name in bricks, and indexOf gives -1 for an unknown name.
                        docBricks.setEnabled(false);
                        if (!getData.getString("doctorbrick").trim().equals(""))
                        {
                            int p2 = bricks.indexOf(getData.getString("doctorbrick").trim());
                            docBricks.setSelection(p2);
                        }

                        // callType "0" is a single-doctor call and shows the kci5 and kci6 rows.
                        // Any other value is a group call whose doctor ids arrive in docArray, and
                        // those rows are hidden.
                        if (callType.contentEquals("0")) // single
                        {
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.VISIBLE);
                            kci6.setVisibility(View.VISIBLE);



                        } else  // group
                        {
                            String str = getData.getString("docArray");
                            // For example, a docArray of "12,15" yields the two ids "12" and "15".
                            docArrayString = new String[str.split(",").length];
                            docArrayString = str.split(",");
                            kci5 = (TableRow) rootView.findViewById(R.id.kci5);
                            kci6 = (TableRow) rootView.findViewById(R.id.kci6);
                            kci5.setVisibility(View.GONE);
                            kci6.setVisibility(View.GONE);
                        }



                        // ||||||| starting  doc meeting group

                        doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);

                        // The listener is set before doc_meeting.check below, so checking a button
                        // runs this code and applies the single or group layout.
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

                                        // Looks up each planned doctor id and joins the names and
                                        // codes with commas, leaving no comma after the last. Ids
                                        // 12 and 15 for doctors A and B give docNames "A,B", and
                                        // docIdForPlanned holds their two codes joined the same
                                        // way. The Database is opened and closed once per id.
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
                                                // callType here is the planned call's own value
                                                // taken from the extras. A single call shows every
                                                // doctor of the employee; a group call shows only
                                                // its planned doctors.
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

                                                    // The static flag is set before the planned doctors'
                                                    // adapter is built, and the list is marked
                                                    // non-clickable and non-focusable so that the
                                                    // planned set is only displayed.
                                                    setCheckBoxEnableDisable=true;

                                                    RecyclerView rv = (RecyclerView) mView.findViewById(R.id.list_multiselect);
                                                    rv.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                            LinearLayoutManager.VERTICAL, false));
                                                    MultiCheckAdapter pdfFileAdapter = new MultiCheckAdapter(getActivity(), docArr1);
                                                    rv.setAdapter(pdfFileAdapter);

                                                    rv.setClickable(false);
                                                    rv.setFocusable(false);

                                                }



                                                // Ok only closes the dialog; the planned doctor set
                                                // was fixed when the group button was checked.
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

                        // Checking the button triggers the listener above; docMeetingSelection is
                        // also set here directly.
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
                        // Same 12-hour to 24-hour conversion as for the start time: "5:15:00 PM"
                        // becomes "17:15:00". A 12 PM time keeps hour 12, and AM times keep their
                        // hour.
                        if (getData.getString("et").split(" ")[2].equals("PM") && Integer.valueOf(etime.split(":")[0]) != 12)
                            etime = Integer.valueOf(Integer.valueOf(etime.split(":")[0]) + 12) + ":" + etime.split(":")[1] + ":" + etime.split(":")[2];


                        // indexOf returns -1 when the converted time is not one of the slots, for
                        // example a time before 8:00 or one not on a quarter hour.
                        st.setSelection(stet.indexOf(stime));
                        et.setSelection(stet1.indexOf(etime));
                        // Shows the date part of the start extra, so the call is dated by the plan
                        // rather than by today.
                        date1.setText(getData.getString("st").split(" ")[0]);


                        // The activity type from the plan is selected by name and then locked.
                        if (!getData.getString("actName").equals("")) {
                            int p2 = activityName.indexOf(getData.getString("actName").trim());
                            activityType.setSelection(p2);
                            activityType.setEnabled(false);
                        }


                        int docpos = 0;
                        // A single Manager Meeting or Leave disables the doctor, product, sample,
                        // reminder and gift fields. Leave also disables the joint-visit boxes, the
                        // reason and the remarks.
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
                            // The spinner entry is looked up as "code-name"; no match gives -1.
                            docpos = docname.indexOf(getData.getString("docode").trim() + "-" + getData.getString("docname").trim());
                            // The planned doctor is selected and locked; docpos is also used below
                            // to read its id.
                            doc.setSelection(docpos);
                            doc.setEnabled(false);
                        }

                        st.setEnabled(false);
                        et.setEnabled(false);

                        // The single/group choice is locked for a planned call.
                        RadioButton men = (RadioButton) rootView.findViewById(R.id.single);
                        RadioButton women = (RadioButton) rootView.findViewById(R.id.group);
                        men.setClickable(false);
                        women.setClickable(false);


                        // docpos stays 0 for group calls and for single meetings or leave, which
                        // gives the id of the "Select Doctor" entry. A -1 from an unmatched single
                        // doctor throws here, and the catch below handles it.
                        DctId = docId.get(docpos);


                        // The objective row is shown only for planned calls and is filled from the
                        // plan's description.
                        kci10 = (TableRow) rootView.findViewById(R.id.kci10);
                        kci10.setVisibility(View.VISIBLE);

                        planObjective.setText(getData.getString("desc"));

                        // Products must be loaded before the p1 to p4 extras are matched against
                        // prodid.
                        FillProduct();

                        // Each planned product id that is present and non-empty selects its
                        // position in prodid. The duplicate check is skipped for planned calls, so
                        // these selections are not reset.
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

                        // The complaint status extra is matched by name in callRemarks and
                        // selected.
                        if (!getData.getString("complainStatus").trim().equals("")) {
                            int p2 = callRemarks.indexOf(getData.getString("complainStatus").trim());
                            spinCallRemarks.setSelection(p2);
                        }

                    } catch (Exception e) {
                        // Any missing or malformed extra ends here: a message is shown,
                        // DayViewActivity is started and this activity finishes.
                        alert("Records missing for this call\nTry Refreshing Data");
                        startActivity(new Intent(getActivity(), DayViewActivity.class));
                        getActivity().finish();

                    }
                }
                else {
                    // Unplanned calls load products once at the start; the doctor spinner and the
                    // group dialog reload them later.
                    FillProduct();


                    doc_meeting = (RadioGroup) rootView.findViewById(R.id.doc_meeting);
                    RadioButton men = (RadioButton) rootView.findViewById(R.id.single);
                    RadioButton women = (RadioButton) rootView.findViewById(R.id.group);
                    // For an unplanned call, the radio group switches between the single doctor
                    // spinner and a multi-select doctor list.
                    doc_meeting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.group:
                                    // ExtraClass.isSingle is shared state. The send handler, the
                                    // snapshot choice, writeToFile and GPSLocation read it to
                                    // choose between single and group handling.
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
                                    // The group picker shows the prompt text until doctors are
                                    // chosen.
                                    texttoShow ="Select Doctors" ;
                                    doc_multi.setText(texttoShow);

                                    doc_multi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                                            View mView = layoutInflaterAndroid.inflate(R.layout.dialog_multi_check, null);
                                            // The unplanned picker is editable, so the static flag
                                            // is cleared before its adapter is built.
                                            setCheckBoxEnableDisable =false;
                                            db.open();
                                            // The full doctor list is reloaded each time the
                                            // dialog opens, so earlier selections must be
                                            // reapplied from docArr below.
                                            final List<MultiCheck> androidItems = db.getAllDoctorsOfEmployeeByObject();
                                            db.close();

                                            // keep earlier selections checked
                                            if(docArr != null) {
                                                // Matches earlier picks by docId and checks them
                                                // again; the nested loop costs the size of docArr
                                                // times the size of the list.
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
                                                    // Replaces docArr with exactly the checked doctors,
                                                    // and texttoShow joins their names with commas, for
                                                    // example "A,B". An empty pick restores the prompt
                                                    // text.
                                                    docArr = pdfFileAdapter.getCheckedList();
                                                    texttoShow = "";
                                                    for (int h = 0; h < docArr.size(); h++) {

                                                        if (h == docArr.size() - 1) {
                                                            texttoShow = texttoShow + docArr.get(h).getDocname();
                                                        } else {
                                                            texttoShow = texttoShow + docArr.get(h).getDocname() + ",";
                                                        }
                                                    }
                                                    if (docArr.size()==0)
                                                    {
                                                        doc_multi.setText("Select Doctors");
                                                    }
                                                    else
                                                    {
                                                        doc_multi.setText(texttoShow);
                                                    }

                                                    // Products are reloaded after the set of doctors
                                                    // changes.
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
                                    // Single mode shows the doctor spinner and the kci5 and kci6
                                    // rows again.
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

                    // Unplanned calls start in single mode. Checking the button fires the
                    // listener, which sets ExtraClass.isSingle to true.
                    doc_meeting.check(R.id.single);
                    docMeetingSelection = "single";
                }





            } catch (Exception e) {

                // Covers failures in filldropdowns or in the unplanned setup with the same message
                // and the same return to DayViewActivity.
                alert("Records missing for this call\nTry Refreshing Data");
                startActivity(new Intent(getActivity(), DayViewActivity.class));
                getActivity().finish();
            }
            // Clears focus and hides the soft keyboard if setup left a field focused.
            hideKeyboard();
        } catch (Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs the time, the screen, the message, the line number of the third stack
                    // frame and the whole trace, then offers the report dialog.
                    ExtraClass.Log(" <<<DateTime : " + (new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()).toString()) + "\n" +
                            ", Screen : Frag_Planned" + "\n, Error : " + e.getMessage() +
                            "\n, Line:" + e.getStackTrace()[2].getLineNumber() +
                            "\n, StackTrace : " + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                    e.printStackTrace();

                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
        return rootView;
    }



    /**
     * Rebuilds the product and sample lists, then sets adapters and listeners on all ten product,
     * sample and reminder spinners. Each run resets their selections to the prompt entry and then
     * applies the saved product priority.
     */
    private void FillProduct() {

        prodid = new ArrayList<>();
        prodname = new ArrayList<>();
        prodfullname = new ArrayList<>();
        // prodid and prodname receive the prompt entry first, so row i of the query lands at
        // position i+1 in both.
        prodid.add(0, "Select Product");
        prodname.add(0, "Select Product");
        prodfullname.add(0, "Select Product");

        // DctId is set to "0" here, so the product and sample queries below both run with "0" and
        // the non-empty checks pass.
        DctId = "0";

        if (!DctId.equals("")) {
            db.open();
            ArrayList<ArrayList<String>> plannedProducts = db.getProductDoctors(DctId);
            db.close();
            if (plannedProducts != null) {
                // Sorted by name so the spinner lists products alphabetically. prodid and prodname
                // are appended in the same order, which keeps them aligned.
                Collections.sort(plannedProducts, ComparatorForSampleDetails);
                for (int i = 0; i < plannedProducts.size(); i++) {
                    ArrayList<String> ab = plannedProducts.get(i);
                    prodid.add(ab.get(0));
                    prodname.add(ab.get(2));
                }
            }
        }

        // One adapter is shared by p1 to p4 and r1 to r3, so all seven spinners offer the same
        // list.
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prodname);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

        p1.setPrompt("Select Product");
        p1.setAdapter(adapter2);
        p1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                // The duplicate check runs only for unplanned calls.
                if (!isplan) {
                    String alreadyp1 = p2.getSelectedItem().toString();
                    String alreadyp2 = p3.getSelectedItem().toString();
                    String alreadyp3 = p4.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    // getIndex turns each other spinner's selected name back into a position, so
                    // two products with the same name both map to the first one. Positions of 0
                    // are skipped, and if the new position equals another spinner's position this
                    // spinner is reset to 0. For example, with p2 on position 3, picking 3 on p1
                    // returns p1 to the prompt entry and shows a message.
                    ipp.add(getIndex(p2, alreadyp1));
                    ipp.add(getIndex(p3, alreadyp2));
                    ipp.add(getIndex(p4, alreadyp3));

                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {
                                p1.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        p2.setPrompt("Select Product");
        p2.setAdapter(adapter2);
        p2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if (!isplan) {
                    String alreadyp1 = p1.getSelectedItem().toString();
                    String alreadyp2 = p3.getSelectedItem().toString();
                    String alreadyp3 = p4.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p1, alreadyp1));
                    ipp.add(getIndex(p3, alreadyp2));
                    ipp.add(getIndex(p4, alreadyp3));
                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {

                                p2.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        p3.setPrompt("Select Product");
        p3.setAdapter(adapter2);
        p3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if (!isplan) {
                    String alreadyp1 = p1.getSelectedItem().toString();
                    String alreadyp2 = p2.getSelectedItem().toString();
                    String alreadyp3 = p4.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p1, alreadyp1));
                    ipp.add(getIndex(p2, alreadyp2));
                    ipp.add(getIndex(p4, alreadyp3));
                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {
                                p3.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        p4.setPrompt("Select Product");
        p4.setAdapter(adapter2);
        p4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                if (!isplan) {
                    String alreadyp1 = p1.getSelectedItem().toString();
                    String alreadyp2 = p2.getSelectedItem().toString();
                    String alreadyp3 = p3.getSelectedItem().toString();

                    List<Integer> ipp = new ArrayList<>();
                    ipp.add(getIndex(p1, alreadyp1));
                    ipp.add(getIndex(p2, alreadyp2));
                    ipp.add(getIndex(p3, alreadyp3));
                    for (int si = 0; si < ipp.size(); si++) {
                        if (ipp.get(si) != 0) {
                            if (ipp.get(si) == arg2) {
                                p4.setSelection(0);
                                Toast.makeText(getActivity(),
                                        "This Cannot be selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        ///// For Samples
        prodSkuid = new ArrayList<>();
        // prodSkuid receives its prompt entry before the loop and prodSkuname receives its entry
        // after it, inserted at index 0, so both lists end up aligned with the prompt entry first.
        // Ids come from column 1 and names from column 2.
        prodSkuname = new ArrayList<>();
        prodSkuid.add(0, "Select Sample");
        if (!DctId.equals("")) {
            db.open();
            ArrayList<ArrayList<String>> sampleProducts = db.getProductsSku(DctId);
            db.close();
            if (sampleProducts != null) {
                for (int i = 0; i < sampleProducts.size(); i++) {
                    ArrayList<String> ab = sampleProducts.get(i);
                    prodSkuid.add(ab.get(1));
                    prodSkuname.add(ab.get(2));
                }
            }
        }
        prodSkuname.add(0, "Select Sample");

        // One adapter serves s1 to s3.
        final ArrayAdapter<String> adapterProductSkuNames = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, prodSkuname);
        adapterProductSkuNames.setDropDownViewResource(R.layout.spinner_dropdown_item);

        s1.setPrompt("Select Sample");
        s1.setAdapter(adapterProductSkuNames);
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                // The quantity box is enabled only while a real sample is chosen; returning to the
                // prompt entry clears any entered quantity.
                if(s1.getSelectedItem().toString().equals("Select Sample")){
                    sq1.setEnabled(false);
                    sq1.setText("");
                }else {
                    sq1.setEnabled(true);
                }

                String alreadyp2 = s2.getSelectedItem().toString();
                String alreadyp3 = s3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(s2, alreadyp2));
                ipp.add(getIndex(s3, alreadyp3));
                // Same duplicate rule as for products, but checked against the other two sample
                // spinners, and it runs for planned calls too.
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {
                            s1.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        s2.setPrompt("Select Sample");
        s2.setAdapter(adapterProductSkuNames);
        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                if(s2.getSelectedItem().toString().equals("Select Sample")){
                    sq2.setEnabled(false);
                    sq2.setText("");
                }else {
                    sq2.setEnabled(true);
                }
                String alreadyp1 = s1.getSelectedItem().toString();
                String alreadyp3 = s3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(s1, alreadyp1));
                ipp.add(getIndex(s3, alreadyp3));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {

                            s2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        s3.setPrompt("Select Sample");
        s3.setAdapter(adapterProductSkuNames);
        s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                if(s3.getSelectedItem().toString().equals("Select Sample")){
                    sq3.setEnabled(false);
                    sq3.setText("");
                }else {
                    sq3.setEnabled(true);
                }

                String alreadyp1 = s1.getSelectedItem().toString();
                String alreadyp2 = s2.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(s1, alreadyp1));
                ipp.add(getIndex(s2, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {

                            s3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        // The reminder spinners share the product adapter. Their duplicate check covers r1 to r3
        // only and does not depend on isplan.
        r1.setPrompt("Select Product");
        r1.setAdapter(adapter2);
        r1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                String alreadyp1 = r2.getSelectedItem().toString();
                String alreadyp2 = r3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(r2, alreadyp1));
                ipp.add(getIndex(r3, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {
                            r1.setSelection(0);
                            Toast.makeText(getActivity(),
                                    "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        r2.setPrompt("Select Product");
        r2.setAdapter(adapter2);
        r2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                String alreadyp1 = r1.getSelectedItem().toString();
                String alreadyp2 = r3.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(r1, alreadyp1));
                ipp.add(getIndex(r3, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {
                            r2.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        r3.setPrompt("Select Product");
        r3.setAdapter(adapter2);
        r3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

                String alreadyp1 = r1.getSelectedItem().toString();
                String alreadyp2 = r2.getSelectedItem().toString();

                List<Integer> ipp = new ArrayList<>();
                ipp.add(getIndex(r1, alreadyp1));
                ipp.add(getIndex(r2, alreadyp2));
                for (int si = 0; si < ipp.size(); si++) {
                    if (ipp.get(si) != 0) {
                        if (ipp.get(si) == arg2) {

                            r3.setSelection(0);
                            Toast.makeText(getActivity(), "This Cannot be selected", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // ProductPriority is a comma-separated list whose entry i presets p(i+1) for i from 0 to
        // 3; later entries are ignored. For "5,0,7", p1 selects product id "5", p2 is left alone
        // and p3 selects "7".
        if (isActivityType && sharedpreferences.contains("ProductPriority")
                && !sharedpreferences.getString("ProductPriority", "").equals("")) {// loading if a product priority is saved
            String prioritized = sharedpreferences.getString("ProductPriority", ""); // getting the saved priorities and splitting them
            String[] PPP = prioritized.split(",");
            for (int ii = 0; ii < PPP.length; ii++) {
                int val = 0;
                try {
                    // A non-numeric entry leaves val at 0 and is skipped, like a zero or negative
                    // entry.
                    int mVal = Integer.parseInt(PPP[ii]);
                    val = mVal;
                } catch (NumberFormatException nfe) {
                }
                if (val > 0) {
                    try {
                        // indexOf returns -1 when the preferred id is not in the current product
                        // list.
                        switch (ii) {// set the spinner selection according to the priority list
                            case 0:

                                p1.setSelection(prodid.indexOf(val + ""));
                                break;
                            case 1:
                                p2.setSelection(prodid.indexOf(val + ""));
                                break;
                            case 2:
                                p3.setSelection(prodid.indexOf(val + ""));
                                break;
                            case 3:
                                p4.setSelection(prodid.indexOf(val + ""));
                                break;
                        }
                    } catch (Exception e) {

                        // A failure while presetting is logged and offered as a report, and the
                        // loop continues with the next entry.
                        ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) + "\n" +
                                ", Screen:Frag_Planned\n" +
                                ", Error:" + e.getMessage() + "\n" +
                                ", Line:" + e.getStackTrace()[2].getLineNumber() + "\n" +
                                ", StackTrace:" + Arrays.toString(e.getStackTrace()) + "\n\n>>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");

                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Order matters. Time slots and activities are filled first, and FillDoctors runs before
     * FillBricks because the brick listener falls back to FillDoctors and relies on the doctor
     * listener it installs.
     */
    public void filldropdowns() {
        FillStEt();
        FillActivity();
        FillDoctors();
        FillBricks();
        FillGift();
        FillReason();
        FillPurpose();
        FillCallRemarks();
    }


    /**
     * Loads the employee's activity types into the aligned activityId and activityName lists,
     * prompt entry first. It installs the listener that resets and locks the form for unplanned
     * calls.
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
                // For planned calls the activity is fixed, so the listener does nothing.
                if(!isplan) {
                       if (position != 0) {
                           // Any selection resets both times to the prompt entry and refills
                           // doctors, bricks, reasons, remarks and gifts, which clears earlier
                           // choices. Manager Meeting and Leave then lock the brick, doctor,
                           // product, sample, reminder and gift fields. Leave also clears and
                           // locks the joint-visit boxes, the reason and the remarks, while
                           // Manager Meeting enables them again.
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
                               // Any other activity enables every field again and clears the
                               // sample and gift quantities.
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
                           // Going back to the prompt entry resets the form the same way as
                           // choosing an ordinary activity.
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
     * Loads bricks from the Database, with the id in column 0 and the name in column 1, and
     * installs a listener that narrows the doctor spinner to the chosen brick.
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
                // A real brick rebuilds the doctor lists from that brick's doctors, and the prompt
                // entry restores the full list through FillDoctors. Planned calls skip both.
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
                        // Brick rows use a different column order from getAllDoctorsOfEmployee:
                        // code 0, name 1, id 2, address 3, type 4, brick 5.
                        List<List<String>> allDoctors = db.getDoctorsByBrickId(brickid.get(position));
                        db.close();
                        for (int i = 0; i < allDoctors.size(); i++) {
                            List<String> Docs = allDoctors.get(i);
                            docname.add(Docs.get(0) + "-" + Docs.get(1));
                            doccode.add(Docs.get(0));
                            docadd.add(Docs.get(3));
                            docId.add(Docs.get(2));
                            docType.add(Docs.get(4));
                            docBrick.add(Docs.get(5));
                        }
                        ArrayAdapter<String> docTepsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docname);
                        docTepsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        doc.setPrompt("Select Doctor");
                        // Only the adapter is replaced. The doctor listener installed by
                        // FillDoctors stays in place and reads the rebuilt lists.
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
     * Loads all of the employee's doctors into the aligned doctor lists and sets the spinner
     * listener that fills the last visits, territory, address and products.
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
            // The spinner text is "code-name", which the planned setup rebuilds from the extras to
            // find the doctor. Columns here are code 0, name 1, id 2, address 4 and type 5.
            docname.add(Docs.get(0) + "-" + Docs.get(1));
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
                    // Last visits are looked up by the doctor code with all spaces removed; an
                    // empty result shows the empty view instead of the list.
                    lastDocVisit = db.getDocLastVisits(doccode.get(position).replaceAll(" ", ""));
                    db.close();
                    LastVisitAdapter lastVisitAdapter = new LastVisitAdapter(getActivity(), lastDocVisit);
                    recyclerView.setAdapter(lastVisitAdapter);
                    if (lastDocVisit.isEmpty()) {
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }
                }
                if (position != 0) {
                    // docType is shown in the territory field and docadd in the address field;
                    // products are reloaded only for unplanned calls.
                    DctId = docId.get(position);
                    ter.setText(docType.get(position));
                    add.setText(docadd.get(position));
                    if (!isplan) {
                        FillProduct();
                    }
                } else {
                    // The prompt entry clears the doctor id and the territory and address fields.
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
        // isActivityType is only ever true in this class, so this preset of code "999" does not
        // run.
        if (!isActivityType) {
            doc.setSelection(doccode.indexOf("999"));
        }

    }
    // Fills the start and end time spinners with quarter-hour slots from 8:00; the end list also ends with 23:59:00.
    private void FillStEt() {
        // Builds the start list: outer index 1 to 16 maps to hours 8 to 23 with four quarter-hour
        // slots each, so there are 64 slots after the prompt entry.
        stet = new ArrayList<>();
        stet = new ArrayList<>();

        for (int i = 0; i < 17; i++) {
            if (i == 0) {
                stet.add(0, "Select Time");
            } else {
                for (int j = 0; j < 4; j++) {
                    // Index 1 is "8:00:00", index 2 is "8:15:00" and index 64 is "23:45:00"; hours
                    // are not zero-padded.
                    stet.add((i + 7) + ":" + (j == 0 ? "00:00" : (j * 15) + ":00"));
                }
            }
        }

        stet1 = new ArrayList<>();

        for (int i = 0; i <= 17; i++) {
            if (i == 0) {
                stet1.add(0, "Select Time");
            } else if (i == 17) {

                // The extra end slot goes at index 65, right after the 64 quarter-hour slots, so a
                // start of 64 ("23:45:00") still has a later end at 65 ("23:59:00").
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
        // startime and endime each suppress one cascade. Before changing the other spinner, each
        // listener clears the other's flag so that change is not handled as a user pick.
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
                if (isActivityType) {
                    // startime is false when this change came from the end listener, so the end is
                    // not pushed again.
                    if (startime) {


                        // On an unplanned call, picking start slot n moves the end to slot n+1,
                        // one quarter hour later; for example start 5 ("9:00:00") sets end 6
                        // ("9:15:00"). Both branches of the size test give the same result.
                        starttime = position;
                        if (!isplan) {

                               if (starttime != 0) {
                                   endime = false;
                                   if (stet.size() == starttime + 1) {
                                       endtime = starttime + 1;
                                   } else {
                                       endtime = starttime + 1;
                                   }
                                   et.setSelection(endtime);
                               }else {
                                   // The start prompt entry resets the end to its prompt entry as
                                   // well.
                                   endime = false;
                                   endtime = 0;
                                   et.setSelection(endtime);
                               }

                        }
                    }
                    // Rearmed after each event, so only the next start change caused by the end
                    // listener is ignored.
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
                    // endime is false when this change came from the start listener, so it is
                    // accepted as it is.
                    if (endime) {
                        endtime = position;

                        // An end earlier than the start is corrected. If the end is the prompt
                        // entry, the start is reset to its prompt entry; otherwise the end becomes
                        // start+1, or equals the start when the start is the last slot. For start
                        // 10 and a picked end 4, the end becomes 11.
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

                    // Rearmed so the next user change of the end spinner is checked again.
                    endime = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Reasons are fixed in code: "Clinic Closed" with code "2" and "N/A" with code "3". The
     * snapshot methods send the prompt entry's code as "-1". The spinner has no listener and is
     * read when the call is built.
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


    private void FillPurpose()
    {

        String[] arraySpinner = new String[] {
                "Select Purpose", "A", "B", "C"};


        purposeItems=new ArrayList<>();
        purposeId=new ArrayList<>();
        purposeItems.add(0,"Select Purpose");

        purposeId.add(0,"Select Purpose");

        // Purposes come from shared preferences: a count stored under PurposeOfMeeting, and a
        // PurposeName_i and PurposeID_i pair for each i below that count. A missing count leaves
        // only the prompt entry.
        int count=sharedpreferences.getInt("PurposeOfMeeting",0);
        for(int i=0;i<count;i++)
        {
            purposeItems.add(sharedpreferences.getString("PurposeName_"+i,""));
            purposeId.add(sharedpreferences.getString("PurposeID_"+i,""));
        }

        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, purposeItems);
        adapterAge.setDropDownViewResource(R.layout.spinner_dropdown_item);
        purpose.setPrompt("Select Meeting Purpose");
        purpose.setAdapter(adapterAge);
        purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // purposId holds the chosen purpose's id, or "" for the prompt entry, and goes
                // into the call's purpose field.
                if(position != 0) {
                    purposId = purposeId.get(position);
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
     * Loads gifts from shared preferences into the aligned giftid and giftname lists, prompt entry
     * first, and ties the quantity box to the selection.
     */
    private void FillGift() {
        giftid = new ArrayList<>();
        giftname = new ArrayList<>();
        giftfullname =new ArrayList<>();


        giftid.add(0,"Select Gift");
        giftname.add(0,"Select Gift");
        giftfullname.add(0,"Select Gift");


        // Without giftArraySize only the prompt entry is offered.
        if(sharedpreferences.contains("giftArraySize"))
        {
            int count=sharedpreferences.getInt("giftArraySize",0);
            for(int i=0;i<count;i++)
            {
                // Ids are stored as ints and kept here as strings, so 7 becomes "7"; a missing id
                // reads as "0".
                giftid.add(sharedpreferences.getInt("giftid_"+i,0)+"");
                giftname.add(sharedpreferences.getString("giftname_"+i,""));
            }
        }


        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, giftname);
        adapterAge.setDropDownViewResource(R.layout.spinner_dropdown_item);
        gift.setPrompt("Select Gift");
        gift.setAdapter(adapterAge);

        gift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The quantity box is enabled only while a real gift is chosen; the prompt entry
                // clears it.
                if(gift.getSelectedItem().toString().equals("Select Gift"))
                {
                    giftQuantity.setEnabled(false);
                    giftQuantity.setText("");
                }
                else
                {
                    giftQuantity.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads complaint names and ids for the employee into the aligned callRemarks and
     * callRemarksId lists, and keeps remarkId in step with the selection.
     */
    private void FillCallRemarks() {
        callRemarks = new ArrayList<>();
        callRemarksId = new ArrayList<>();
        callRemarks.add(0,"Select Remark");
        callRemarksId.add(0,"Select Remark Id");

        db.open();
        // With no stored empid, null is passed to the Database query.
        final List<ComplainNameDetails> li = db.getComplainNameDetails(sharedpreferences.getString("empid",null));
        db.close();

        new SimpleDateFormat("MM/dd/yy");
        Calendar.getInstance().getTime();

        for(int i=0;i<li.size();i++)
        {
            callRemarks.add(li.get(i).getComplainName());
            callRemarksId.add(li.get(i).getID());
        }



        ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, callRemarks);
        adapterAge.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCallRemarks.setPrompt("Select Call Remarks");
        spinCallRemarks.setAdapter(adapterAge);
        spinCallRemarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // remarkId is sent both as the call remarks and as the complaint id; the prompt
                // entry gives "".
                if(position != 0){
                    remarkId = callRemarksId.get(position).toString();


                }
                else
                {
                    remarkId="";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }


    /**
     * Returns the first position whose text equals myString, ignoring case, or 0 when none does.
     * Because 0 is the prompt entry, the duplicate checks treat an unmatched name as nothing
     * selected.
     */
    private int getIndex(Spinner spinner, String myString){
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                return i;
            }
        }
        return 0;
    }

    /**
     * A focused view is needed for its window token; with no focused view there is no keyboard to
     * hide.
     */
    public void hideKeyboard() {
        // Only act when a view has focus
        if(getActivity().getCurrentFocus() != null) {
            View v = getActivity().getCurrentFocus();
            v.clearFocus();
            InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    /**
     * Returns true when Play services are available or fail for any reason other than needing an
     * update. An outdated version shows the resolution dialog, which cannot be dismissed, when the
     * error is recoverable; otherwise the activity finishes. It is called from onCreateView and
     * onResume, so the dialog can appear again after each resume.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        // Only an outdated Play services version is treated as a failure
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog googlePlayDialog = GooglePlayServicesUtil.getErrorDialog(resultCode,getActivity(), 1000);
                googlePlayDialog.setCancelable(false);
                googlePlayDialog.setCanceledOnTouchOutside(false);
                googlePlayDialog.show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported.", Toast.LENGTH_LONG).show();
                // The activity finishes when the outdated version cannot be resolved.
                getActivity().finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Registers this fragment for connection callbacks and failures and adds the location API.
     * onStart connects the client, and onConnected then starts location updates.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

    }

    /**
     * High-accuracy updates that use the interval, fastest interval and displacement constants
     * declared above.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FATEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * Long toast helper used for most messages, including those posted to the UI thread from
     * worker code.
     */
    public void alert(String s){
        Toast.makeText(getActivity(), s,Toast.LENGTH_LONG).show();
    }




    /**
     * Date picker opened from the calendar icon for unplanned calls.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int CurrentYear = c.get(Calendar.YEAR);
            int CurrentMonth = c.get(Calendar.MONTH);
            int CurrentDay = c.get(Calendar.DAY_OF_MONTH);
            // Opens on today's date, not on the date already shown in date1.
            return new DatePickerDialog(getActivity(), this, CurrentYear, CurrentMonth, CurrentDay);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        // month is zero-based, as the date picker delivers it
        public void populateSetDate(int year, int month, int day) {
            // Writes the same M/d/yyyy form as onCreateView: year 2024, month 2 and day 5 give
            // "3/5/2024".
            date1.setText((month + 1) + "/" + day + "/" + year);
        }
    }

    /**
     * Handles the date icon and the send button. Send checks, in order: location services on,
     * activity type, start time, end time, date within range, doctor not already visited today,
     * and sample and gift stock. It stops with a message at the first failure, then asks whether
     * to proceed without samples or goes on to the location step.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calenderdcr) {

            // Planned calls keep the plan's date, so the picker is not offered.
            if (isplan == false) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
            }

        } else if (v.getId() == R.id.sendbutton) {
            // preferences
            MainApplication.getAppContext().getSharedPreferences(MainApplication.MyPREFERENCESappsetForICI_BmcService, Context.MODE_PRIVATE);

            // gson and the list type are prepared here for the callExecutionAlert dialogs that
            // follow.
            gson = new Gson();
            collectionType = new TypeToken<List<CallJsonToSend>>() {
            }.getType();

            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE );

            // isGpsEnabled requires a GPS-capable location mode; network-only location counts as
            // off.
            if ( !isGpsEnabled(getActivity()) ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Location Services Not Active");
                builder.setMessage("Please enable Location Services and GPS");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // OK opens the location settings and finishes the activity, so the form is
                        // discarded.
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                // Back presses are consumed, so the dialog can only be left through OK.
                alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                // Dismissing a dialog that is not yet shown has no effect; the dialog is then
                // displayed.
                alertDialog.dismiss();
                alertDialog.show();
            }
            else if(activityType.getSelectedItemPosition() == 0)
            {
                Toast.makeText(getActivity(), "Please Select Call Type", Toast.LENGTH_LONG).show();
                return;
            } else if (st.getSelectedItemPosition() == 0) {
                alert("Provide Start time of the call");
                return;
            } else if (et.getSelectedItemPosition() == 0) {
                alert("Provide End time of the call");
                return;
            } else {
                SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date date = Calendar.getInstance().getTime();
                String todaysdate = myFormat.format(date);
                Date selecteddate = null, todatd = null;
                try {
                    selecteddate = myFormat.parse(date1.getText().toString());
                    todatd = myFormat.parse(todaysdate);
                    int sysdays = 0;
                    // predays is the number of past days allowed, stored as a negative number so
                    // the rule is that days must lie between sysdays and 0. With predays 3 and
                    // today 3/10/2024, 3/7 passes while 3/6 and 3/11 fail. A missing or zero
                    // setting allows only today.
                    if (sharedpreferences.contains("predays")) {
                        sysdays = sharedpreferences.getInt("predays", 0);
                        if (sysdays != 0) {
                            sysdays = -sysdays;
                        }
                    }
                    // Both dates are local midnights parsed from M/d/yyyy, so dividing their epoch
                    // milliseconds by 86400000 and subtracting gives the difference in days.
                    long diff = selecteddate.getTime() / 86400000L - todatd.getTime() / 86400000L;
                    int days = (int) diff;
                    if (days < sysdays || days > 0) {
                        Toast.makeText(getActivity(), "Due to Date Unable to Process this call", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // setDate holds the month, day and year at indices 0, 1 and 2;
                    // checkDoctorForToday takes day, month and year in that order, followed by the
                    // activity id.
                    String[] setDate = date1.getText().toString().split("/");
                    // ExtraClass.isSingle, set by the radio group listener, decides between the
                    // single and group checks.
                    if (ExtraClass.isSingle == true) {
                        if (activityName.get(activityType.getSelectedItemPosition()).equals("Manager Meeting") || activityName.get(activityType.getSelectedItemPosition()).equals("Leave")) {
                            if (activityName.get(activityType.getSelectedItemPosition()).equals("Leave")) {
                                // For Leave, the check runs only when the doctor spinner is on its
                                // prompt entry, using that entry's code "0". A non-empty result
                                // blocks the call, and Manager Meeting skips the check entirely.
                                if (doc.getSelectedItemPosition() == 0) {
                                    db.open();
                                    String res = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(setDate[1]), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                    db.close();
                                    if (!res.equals("")) {
                                        Toast.makeText(getActivity(), "Call with Selected Activity Has been done for today", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    drisok = true;
                                }
                            } else
                                drisok = true;
                        } else {
                            // Other single calls need a doctor. A non-empty result from
                            // checkDoctorForToday means a call with that doctor and activity
                            // already exists for the date.
                            if (doc.getSelectedItemPosition() == 0) {
                                Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                                return;
                            }
                            //if selected doctor has been done for today or not
                            if (doc.getSelectedItemPosition() != 0) {
                                db.open();
                                String res = db.checkDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(setDate[1]), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                db.close();
                                if (!res.equals("")) {
                                    Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                drisok = true;
                            }
                        }
                    } else {
                        // An unplanned group call needs at least one picked doctor, and each
                        // picked doctor is checked. The results are concatenated, so any non-empty
                        // result blocks the call. Planned groups skip both checks.
                        if (isplan == false && docArr.size() == 0) {
                            Toast.makeText(getActivity(), "Select Doctor to proceed call", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //if selected doctor has been done for today or not
                        String res = "";
                        if (isplan == false && docArr.size() != 0) {
                            for (int x = 0; x < docArr.size(); x++) {
                                db.open();
                                res += db.checkDoctorForToday(Integer.valueOf(docArr.get(x).getDoccode()), Integer.valueOf(setDate[1]), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())));
                                db.close();
                            }
                            if (!res.equals("")) {
                                Toast.makeText(getActivity(), "Call with Selected Doctor Has been done for today", Toast.LENGTH_LONG).show();
                                return;
                            }
                            drisok = true;
                        }
                    }

                    sharedpreferences.getInt("sampleLimit", 10);

                    // An empty quantity counts as 0; text that is not a number throws and reaches
                    // the catch below.
                    vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
                    // Only filled-in slots are checked. Because empty text gives 0, the condition
                    // amounts to a chosen sample with a non-empty quantity.
                    if (s1.getSelectedItemPosition() != 0 && (sq1.getText().toString().equals("") == false || vsq1 != 0)) {
                        db.open();
                        // getQuantity returns the issued stock for this SKU, month and year as
                        // text, with the quantity before the first '~'. An empty string means
                        // nothing was issued.
                        String s1avail = db.getQuantity(Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())), prodSkuname.get(s1.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Product 1 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        samplequantity1 = Integer.valueOf(s1avail.split("~")[0].toString());
                        vsq1 = Integer.valueOf(sq1.getText().toString().equals("") ? "0" : sq1.getText().toString());
                        // For stock "20~..." and an entry of 5 the check passes; a stock of 0, or
                        // an entry larger than the stock, stops the send.
                        if (samplequantity1 == 0 || samplequantity1 < vsq1) {
                            Toast.makeText(getActivity(), "Product 1 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        // Looks up this month's record for the selected doctor and SKU and creates
                        // one when it is missing, so setData can update it later. The doctor
                        // spinner's current selection is used, even for group calls where that
                        // spinner is hidden.
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())),
                                prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s1.getSelectedItemPosition())),
                                    prodSkuname.get(s1.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                            db.close();
                        }
                        // A newly created record leaves getqtydr empty; splitting it gives one
                        // empty token, which is read as 0.
                        drsamplequantity1 = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        // Marks slot 1 for stock deduction by setData once the call has been
                        // saved.
                        pp1 = true;
                    }
                    vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
                    if (s2.getSelectedItemPosition() != 0 && (sq2.getText().toString().equals("") == false || vsq2 != 0)) {
                        db.open();
                        String s1avail = db.getQuantity(Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())), prodSkuname.get(s2.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Product 2 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        samplequantity2 = Integer.valueOf(s1avail.split("~")[0].toString());
                        vsq2 = Integer.valueOf(sq2.getText().toString().equals("") ? "0" : sq2.getText().toString());
                        if (samplequantity2 == 0 || samplequantity2 < vsq2) {
                            Toast.makeText(getActivity(), "Product 2 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())),
                                prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s2.getSelectedItemPosition())),
                                    prodSkuname.get(s2.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                            db.close();
                        }
                        drsamplequantity2 = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        pp2 = true;
                    }
                    // Slot 3 goes through the same steps as slot 1.
                    vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
                    if (s3.getSelectedItemPosition() != 0 && (sq3.getText().toString().equals("") == false || vsq3 != 0)) {
                        db.open();
                        String s1avail = db.getQuantity(Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())), prodSkuname.get(s3.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Product 3 : Selected Sample not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        samplequantity3 = Integer.valueOf(s1avail.split("~")[0].toString());
                        vsq3 = Integer.valueOf(sq3.getText().toString().equals("") ? "0" : sq3.getText().toString());
                        if (samplequantity3 == 0 || samplequantity3 < vsq3) {
                            Toast.makeText(getActivity(), "Product 3 : Insufficient Sample Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())),
                                prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodSkuid.get(s3.getSelectedItemPosition())),
                                    prodSkuname.get(s3.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "S");
                            db.close();
                        }
                        drsamplequantity3 = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        pp3 = true;
                    }
                    // The gift goes through the same stock steps with type "G", using the gift
                    // lists instead of the sample lists.
                    int giftq = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    if (gift.getSelectedItemPosition() != 0 && (giftQuantity.getText().toString().equals("") == false || giftq != 0)) {
                        db.open();
                        String s1avail = db.getQuantity(Integer.valueOf(giftid.get(gift.getSelectedItemPosition())), giftname.get(gift.getSelectedItemPosition()).toString(),
                                Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "G");
                        db.close();
                        if (s1avail.equals("")) {
                            Toast.makeText(getActivity(), "Gift  : Selected Gift not issued", Toast.LENGTH_LONG).show();
                            return;
                        }
                        giftquantity = Integer.valueOf(s1avail.split("~")[0].toString());
                        giftq = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                        if (giftquantity == 0 || giftquantity < giftq) {
                            Toast.makeText(getActivity(), "Gift  : Insufficient Gift Quantity", Toast.LENGTH_LONG).show();
                            return;
                        }
                        db.open();
                        String getqtydr = db.getQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())),
                                giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "G");
                        db.close();
                        if (getqtydr.equals("")) {
                            db.open();
                            db.insertQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(giftid.get(gift.getSelectedItemPosition())),
                                    giftname.get(gift.getSelectedItemPosition()).toString(), Integer.valueOf(setDate[0]), Integer.valueOf(setDate[2]), "G");
                            db.close();
                        }
                        drgiftquantity = Integer.valueOf(getqtydr.split("~")[0].toString().equals("") ? "0" : getqtydr.split("~")[0].toString());
                        gg1 = true;
                    }

                    // check if any samples or gift is selected
                    boolean samplesIsEmpty = s1.getSelectedItemPosition() == 0 & s2.getSelectedItemPosition() == 0 & s3.getSelectedItemPosition() == 0 & gift.getSelectedItemPosition() == 0;
                    // When no sample slot and no gift is chosen, the user is asked to confirm
                    // first; Yes continues to the location step with samples set.
                    if (samplesIsEmpty) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setTitle("Sample Alert");
                        adb.setMessage("Are you sure you want to execute the call before submitting sample or gifts ? ");
                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Above API 18, mapsFrag opens the map step, and the
                                // Updatedetailadmins receiver reads samples to choose
                                // callExecutionAlert(). On API 18 and below, the mock check and
                                // the confirmation run directly.
                                if(Build.VERSION.SDK_INT > 18) {
                                    samples = true;
                                	mapsFrag();
                                } else {
                                    fakeCallDetection();
                                    callExecutionAlert();
                                }
                            }
                        });
                        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        adb.show();
                    } else {
                        // With samples or a gift chosen, the first chosen slot's quantity is
                        // passed on, and callExecutionAlert(int) rejects 0; for example, s1 chosen
                        // with an empty quantity stops there. Later slots are not checked when an
                        // earlier one is chosen.
                        samples = false;
                        if (Build.VERSION.SDK_INT > 18) {
                            mapsFrag();
                        } else {

                             if (s1.getSelectedItemPosition() != 0) {
                                  callExecutionAlert(vsq1);
                             } else if (s2.getSelectedItemPosition() != 0) {
                                 callExecutionAlert(vsq2);
                             } else if (s3.getSelectedItemPosition() != 0) {
                                 callExecutionAlert(vsq3);
                             } else if (gift.getSelectedItemPosition() != 0) {
                                 gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                                 callExecutionAlert(gifted);
                             }

                        }


                    }
                } catch (Exception e) {
                    // Parse and Database failures during validation are logged and offered as a
                    // report; nothing is saved.
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            ExtraClass.Log(" <<<DateTime : " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime())
                                    + "\n, Screen : Frag_Planned\n, Error : " + e.getMessage()
                                    + "\n, Line:" + e.getStackTrace()[2].getLineNumber()
                                    + "\n, StackTrace : " + Arrays.toString(e.getStackTrace())
                                    + "\n\n>>> ");
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                            return;
                        }
                    });
                }
            }

        }
    }	







    /**
     * Confirmation used when no samples or gifts were chosen. Yes snapshots the form; online with
     * a last location it uploads through BackgroundTask, and offline it waits for a location
     * through GPSLocation and saves locally. It relies on fakeCallDetection having set version and
     * the package list beforehand, which both mapsFrag and the API 18 path do.
     */
    public void callExecutionAlert() {



        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());

        alert.setTitle("Execute Call");
        alert.setMessage("Are you sure you want to execute this call ? ");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Snapshot choice: single calls, planned or not, use unplanAndPlanCallwithSingle.
                // Planned groups use planCallwithGroup with the plan's doctors, and unplanned
                // groups use unplanCallwithGroup with docArr.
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


                // The internet check decides between uploading now and saving locally after a
                // location is found.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent == true) {
                    // Without either location permission the settings prompt is shown and nothing
                    // is sent, although the snapshot above stays in the fields.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlertBox();
                        return;
                    }
                    // Only a connected client can supply the last fused location; otherwise the
                    // location counts as unavailable.
                    mLastLocation = mGoogleApiClient != null && mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;

                    if (mLastLocation != null) {

                        String edetailing = "";
                        String videsEdetailing = "";
                        String doctorsDetails = "";

                        db.open();
                        // Pending e-detailing records, video records, new doctors, survey answers
                        // and attached images are each turned into JSON strings that travel inside
                        // the call.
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
                        collectionType = new TypeToken<List<ImgView>>() {
                        }.getType();
                        profileResultJson = gson.toJson(statusList, collectionType);

                        double l = 0.0, lt = 0.0;


                        // The map coordinates are used only when both are positive; otherwise 0.0
                        // is sent for both.
                        if (lati > 0.0 && longi > 0.0) {
                            lt = lati;
                            l = longi;
                        }

                        // The list holds this single call and is serialised whole for the upload.
                        callJsonToSends = new ArrayList<CallJsonToSend>();

                        CallJsonToSend callJsonToSend = new CallJsonToSend();
                        // The territory field is the stored hierarchy preference, and isPlanned
                        // carries the planner id or "No".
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
                        // FLM, SLM, Coaching and Other are Boolean objects filled by the snapshot
                        // call above. Calling toString on them before any snapshot would throw.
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
                        // The group id is "0" on every path in this class; a group's doctors
                        // travel in docDetail and _docName.
                        callJsonToSend.setGroupIdPlanned("0");
                        callJsonToSend.setExecutionDateTime(formattedDateToSend);
                        callJsonToSend.setEdetailingJson(edetailing);
                        callJsonToSend.setDoctorDetailsJson(doctorsDetails);
                        callJsonToSend.set_Docname(_docName);
                        callJsonToSend.setFileDataJson("");
                        // Start and end are sent twice: as the snapshot strings and as the
                        // spinners' current text, which hold the same slot values.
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
                        // The flag comes from isMockEnable as set by onLocationChanged or
                        // fakeCallDetection.
                        callJsonToSend.setFlag(String.valueOf(isMockEnable));
                        callJsonToSend.setJvother(Other.toString());
                        callJsonToSend.setDateForDbOnly(datteOnlyDb);
                        callJsonToSend.setComplainID(remarkId);
                        callJsonToSend.setCallActivityName(appActivityTypeName);
                        callJsonToSends.add(callJsonToSend);

                        ////// upload data in database json object
                        String uuu = gson.toJson(callJsonToSends, collectionType);

                        // BackgroundTask runs the upload on a worker thread and passes the JSON
                        // and the call object to writeToFile, which handles both success and
                        // failure.
                        new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(uuu);


                    } else {

                        // Without a last location nothing is uploaded or saved, and the user can
                        // send again.
                        Toast.makeText(getActivity(),
                                "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {

                    // Offline, the snapshot is taken again, which refreshes its timestamps, before
                    // the call is built for local saving.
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


                    // The map coordinates are copied as they are; GPSLocation replaces them with
                    // its own reading before saving.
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

                    gson.toJson(callJsonToSends, collectionType);

                    LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean enabled2 = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // With neither the GPS nor the network provider enabled nothing is saved.
                    // Otherwise GPSLocation waits for a location, fills in the coordinates and
                    // mock flag, and stores the call as UnExecuted.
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
        // Save for later goes through GPSLocation even when online, so the call is stored locally
        // as UnExecuted rather than uploaded.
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
                // latitude and longitude are still 0.0 here; GPSLocation writes its own reading
                // into the object in onPostExecute.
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

        // Kept in alertDialogs so that onPause can dismiss it.
        alertDialogs = alert.create();
        alertDialogs.show();
    }




    //for location

    //fake call


    /**
     * Asks the user to execute the call now or save it for later, then builds the call data to send.
     * A zero quantity check stops with a message.
     */
    public void callExecutionAlert(int quantityCheck) {

        // The quantity passed in is the first chosen slot's entry; 0 covers both an empty box and
        // a typed zero.
        if (quantityCheck==0){
            Toast.makeText(getActivity(), "Samples or gift quantity can't be 0 or empty", Toast.LENGTH_LONG).show();
            return;
        }



        // Runs the mock-location scan so that version and RunningApplicationPackages are set
        // before the call is built. This rescan replaces any package list received from the
        // broadcast.
        fakeCallDetection();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Execute Call");
        builder.setMessage("Are you sure you want to execute this call ? ");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // Same snapshot choice as in callExecutionAlert().
                if (isplan){
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        planCallwithGroup();
                    }
                }
                else
                {
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        unplanCallwithGroup();
                    }
                }





                //  Get Coordinates
                isInternetPresent = cd.isConnectingToInternet();

                // check for Internet status
                if(isInternetPresent) {

                    // Without location permission the settings prompt is shown, and nothing else
                    // happens on this tap.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlertBox();

                    } else {
                        mLastLocation = mGoogleApiClient != null && mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;

                        // The last fused location only gates the upload; the coordinates sent are
                        // lati and longi.
                        if (mLastLocation != null) {

                            //getting pdf file data
                            db.open();

                            collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                            }.getType();
                            ArrayList<PdfEDetailFileRecord> receivedPdfList = new ArrayList<>();
                            receivedPdfList = db.getPdfFilesRecord("");


                            //here we insert pdf json
                            String pdfDetailJson = gson.toJson(receivedPdfList, collectionType);

                            db.close();

                            db.open();

                            collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                            }.getType();
                            ArrayList<VideoEDetailFileRecordModel> receivedVideoList = new ArrayList<>();

                            receivedVideoList = db.getVideoFilesRecord();


                            //here we insert video json
                            String videoDetailJson = gson.toJson(receivedVideoList, collectionType);

                            db.close();

                            collectionType = new TypeToken<List<DocNew>>() {
                            }.getType();
                            List<DocNew> newDoc;
                            db.open();
                            newDoc = new ArrayList<>();
                            newDoc = db.getNewDoc();

                            db.close();

                            //here we insert doc detail json
                            String newDocJson = gson.toJson(newDoc, collectionType);
                            collectionType = new TypeToken<List<ImgView>>() {
                            }.getType();
                            collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                            }.getType();
                            List<SurveyDataSendingJson> surveyData = null;
                            db.open();
                            surveyData = new ArrayList<>();
                            surveyData = db.getSurveyCalExe();


                            db.close();


                            String surveyDataSendingJson = gson.toJson(surveyData, collectionType);



                            collectionType = new TypeToken<List<ImgView>>() {
                            }.getType();
                            String statusJson = gson.toJson(statusList, collectionType);


                            // Unlike callExecutionAlert(), the map coordinates are sent as they
                            // are, without the positive-value check.
                            double latitudes = lati;
                            double longitudes = longi;


                            // A new list is built per tap, so earlier attempts are not resent.
                            callJsonToSends = new ArrayList<>();

                            CallJsonToSend callJsonToSend = new CallJsonToSend();
                            //plan call work
                            callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                            callJsonToSend.setIsPlanned(isplann);
                            callJsonToSend.setDate(datte);
                            callJsonToSend.setStartTime(startimee);
                            callJsonToSend.setDocDetail(docdetail);
                            callJsonToSend.setEndTime(endtimee);
                            callJsonToSend.setActivity(appActivityTypeId);//activity type id is sent here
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

                            //note
                            callJsonToSend.setCallNotes(callnotes);
                            callJsonToSend.setEmployeeId(employeeid);
                            callJsonToSend.setCoaching(Coaching.toString());
                            callJsonToSend.setLati(String.valueOf(latitudes));
                            callJsonToSend.setLongi(String.valueOf(longitudes));
                            callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                            callJsonToSend.setCallType(callType);


                            callJsonToSend.setGroupIdPlanned("0");
                            callJsonToSend.setExecutionDateTime(formattedDateToSend);
                            callJsonToSend.setEdetailingJson(pdfDetailJson);
                            callJsonToSend.setDoctorDetailsJson(newDocJson);
                            callJsonToSend.set_Docname(_docName);

                            callJsonToSend.setFileDataJson("");


                            callJsonToSend.set_st(st.getSelectedItem().toString());
                            callJsonToSend.set_et(et.getSelectedItem().toString());

                            callJsonToSend.set_issend("");


                            callJsonToSend.setPurposeID(purposId);


                            callJsonToSend.setSurveyFormJson(surveyDataSendingJson);

                            callJsonToSend.setProfileDataJson(statusJson);

                            //video
                            callJsonToSend.setVideosDetailingJson(videoDetailJson);

                            //complain
                            callJsonToSend.setCallRemarks(remarkId);

                            callJsonToSend.setModelnumber(deviceName+ " "+deviceMan);


                            callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                            callJsonToSend.setAppversion(version);


                            // true when the call was made from a fake location
                            callJsonToSend.setFlag(String.valueOf(isMockEnable));

                            //Other
                            callJsonToSend.setJvother(Other.toString());

                            callJsonToSend.setDateForDbOnly(datteOnlyDb);

                            //set complain code
                            callJsonToSend.setComplainID(remarkId);
                            callJsonToSend.setCallActivityName(appActivityTypeName);

                            callJsonToSends.add(callJsonToSend);


                            String Json = gson.toJson(callJsonToSends, collectionType);

                            // Uploads on a worker thread; writeToFile handles the reply.
                            new BackgroundTask(getActivity(), callJsonToSends.get(0)).execute(Json);
                        } else {
                            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
                        }

                    }
                }else
                {

                    // Offline, the snapshot is repeated and the call goes to GPSLocation to be
                    // saved locally.
                    if (isplan){
                        if (ExtraClass.isSingle){
                            unplanAndPlanCallwithSingle();
                        }
                        else {
                            planCallwithGroup();
                        }
                    }
                    else
                    {
                        if (ExtraClass.isSingle) {
                            unplanAndPlanCallwithSingle();
                        } else {
                            unplanCallwithGroup();
                        }
                    }



                    //getting pdf json data
                    db.open();

                    collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                    }.getType();
                    ArrayList<PdfEDetailFileRecord> receivedPdfList = new ArrayList<>();
                    receivedPdfList = db.getPdfFilesRecord("");


                    //here we insert pdf json
                    String pdfDetailJson = gson.toJson(receivedPdfList, collectionType);

                    db.close();

                    //Video data

                    db.open();

                    collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                    }.getType();
                    ArrayList<VideoEDetailFileRecordModel> receivedVideoList = new ArrayList<>();

                    receivedVideoList = db.getVideoFilesRecord();


                    //here we insert video json
                    String videoDetailJson = gson.toJson(receivedVideoList, collectionType);

                    db.close();



                    collectionType = new TypeToken<List<DocNew>>() {
                    }.getType();
                    List<DocNew> newDoc;
                    db.open();
                    newDoc = new ArrayList<>();
                    newDoc = db.getNewDoc();
                    db.close();

                    //here we insert doc detail json
                    String newDocJson = gson.toJson(newDoc, collectionType);


                    //survey Json
                    collectionType = new TypeToken<List<ImgView>>() {
                    }.getType();
                    collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                    }.getType();
                    List<SurveyDataSendingJson> surveyData = null;
                    db.open();
                    surveyData = new ArrayList<>();
                    surveyData = db.getSurveyCalExe();


                    db.close();


                    String surveyDataSendingJson = gson.toJson(surveyData, collectionType);



                    collectionType = new TypeToken<List<ProfileDataJson>>() {
                    }.getType();
                    String statusJson = gson.toJson(statusList, collectionType);



                    callJsonToSends = new ArrayList<>();
                    CallJsonToSend callJsonToSend = new CallJsonToSend();
                    //plan call work
                    callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                    callJsonToSend.setIsPlanned(isplann);
                    callJsonToSend.setDate(datte);
                    callJsonToSend.setStartTime(startimee);
                    callJsonToSend.setDocDetail(docdetail);
                    callJsonToSend.setEndTime(endtimee);
                    callJsonToSend.setActivity(appActivityTypeId);//activity type id is sent here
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


                    //note
                    callJsonToSend.setCallNotes(callnotes);
                    callJsonToSend.setEmployeeId(employeeid);
                    callJsonToSend.setCoaching(Coaching.toString());
                    // latitude and longitude are still 0.0 here; GPSLocation overwrites them with
                    // its own reading.
                    callJsonToSend.setLati(String.valueOf(latitude));
                    callJsonToSend.setLongi(String.valueOf(longitude));
                    callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                    callJsonToSend.setCallType(callType);


                    callJsonToSend.setGroupIdPlanned("0");
                    callJsonToSend.setExecutionDateTime(formattedDateToSend);
                    callJsonToSend.setEdetailingJson(pdfDetailJson);
                    callJsonToSend.setDoctorDetailsJson(newDocJson);
                    callJsonToSend.set_Docname(_docName);

                    callJsonToSend.setFileDataJson("");


                    callJsonToSend.set_st(st.getSelectedItem().toString());
                    callJsonToSend.set_et(et.getSelectedItem().toString());

                    callJsonToSend.set_issend("");


                    callJsonToSend.setPurposeID(purposId);




                    callJsonToSend.setSurveyFormJson(surveyDataSendingJson);

                    callJsonToSend.setProfileDataJson(statusJson);

                    //video
                    callJsonToSend.setVideosDetailingJson(videoDetailJson);

                    //complain
                    callJsonToSend.setCallRemarks(remarkId);

                    callJsonToSend.setModelnumber(deviceName+ " " + deviceMan);


                    callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                    callJsonToSend.setAppversion(version);


                    // true when the call was made from a fake location
                    callJsonToSend.setFlag(String.valueOf(isMockEnable));

                    //Other
                    callJsonToSend.setJvother(Other.toString());

                    callJsonToSend.setDateForDbOnly(datteOnlyDb);



                    //set complain code
                    callJsonToSend.setComplainID(remarkId);
                    callJsonToSend.setCallActivityName(appActivityTypeName);
                    callJsonToSends.add(callJsonToSend);

                    String Json = gson.toJson(callJsonToSends, collectionType);
                    LocationManager service = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);




                    // Local saving needs the GPS or network provider to be enabled; otherwise only
                    // a message is shown.
                    if (!(service.isProviderEnabled(LocationManager.GPS_PROVIDER) || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

                        Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                    }
                    else {
                        // location is fetched first, then the call is sent
                        new GPSLocation(callJsonToSends.get(0)).execute();
                    }
                }

            }

        });

        // Save for later takes a snapshot, builds the same call object and hands it to
        // GPSLocation, which stores the call as UnExecuted once a location arrives.
        builder.setNegativeButton("Save it for later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {


                if (isplan){
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        planCallwithGroup();
                    }
                }
                else
                {
                    if (ExtraClass.isSingle) {
                        unplanAndPlanCallwithSingle();
                    } else {
                        unplanCallwithGroup();
                    }
                }





                //saving the data

                //getting pdf json data
                db.open();

                collectionType = new TypeToken<List<PdfEDetailFileRecord>>() {
                }.getType();
                ArrayList<PdfEDetailFileRecord> receivedPdfList = new ArrayList<>();
                receivedPdfList = db.getPdfFilesRecord("");


                //here we insert pdf json
                String pdfDetailJson = gson.toJson(receivedPdfList, collectionType);

                db.close();

                //Video data

                db.open();

                collectionType = new TypeToken<List<VideoEDetailFileRecordModel>>() {
                }.getType();
                ArrayList<VideoEDetailFileRecordModel> receivedVideoList = new ArrayList<>();

                receivedVideoList = db.getVideoFilesRecord();


                //here we insert video json
                String videoDetailJson = gson.toJson(receivedVideoList, collectionType);

                db.close();





                collectionType = new TypeToken<List<DocNew>>() {
                }.getType();
                List<DocNew> newDoc;
                db.open();
                newDoc = new ArrayList<>();
                newDoc = db.getNewDoc();
                db.close();

                //here we insert doc detail json
                String newDocJson = gson.toJson(newDoc, collectionType);


                //survey Json
                collectionType = new TypeToken<List<ImgView>>() {
                }.getType();
                collectionType = new TypeToken<List<SurveyDataSendingJson>>() {
                }.getType();
                List<SurveyDataSendingJson> surveyData = null;
                db.open();
                surveyData = new ArrayList<>();
                surveyData = db.getSurveyCalExe();


                db.close();


                String surveyDataSendingJson = gson.toJson(surveyData, collectionType);



                callJsonToSends = new ArrayList<>();
                collectionType = new TypeToken<List<ProfileDataJson>>() {
                }.getType();
                String statusJson = gson.toJson(statusList, collectionType);






                CallJsonToSend callJsonToSend = new CallJsonToSend();
                //plan call work
                callJsonToSend.set_ter(sharedpreferences.getString("hrchy", ""));
                callJsonToSend.setIsPlanned(isplann);
                callJsonToSend.setDate(datte);
                callJsonToSend.setStartTime(startimee);
                callJsonToSend.setDocDetail(docdetail);
                callJsonToSend.setEndTime(endtimee);
                callJsonToSend.setActivity(appActivityTypeId);//activity type id is sent here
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

                //note
                callJsonToSend.setCallNotes(callnotes);
                callJsonToSend.setEmployeeId(employeeid);
                callJsonToSend.setCoaching(Coaching.toString());
                callJsonToSend.setLati(String.valueOf(latitude));
                callJsonToSend.setLongi(String.valueOf(longitude));
                callJsonToSend.setMacaddress(ExtraClass.UDIDMacAddress(getActivity()));
                callJsonToSend.setCallType(callType);


                callJsonToSend.setGroupIdPlanned("0");
                callJsonToSend.setExecutionDateTime(formattedDateToSend);
                callJsonToSend.setEdetailingJson(pdfDetailJson);
                callJsonToSend.setDoctorDetailsJson(newDocJson);
                callJsonToSend.set_Docname(_docName);

                callJsonToSend.setFileDataJson("");


                callJsonToSend.set_st(st.getSelectedItem().toString());
                callJsonToSend.set_et(et.getSelectedItem().toString());

                callJsonToSend.set_issend("");


                callJsonToSend.setPurposeID(purposId);




                callJsonToSend.setSurveyFormJson(surveyDataSendingJson);

                callJsonToSend.setProfileDataJson(statusJson);




                //video
                callJsonToSend.setVideosDetailingJson(videoDetailJson);

                //complain
                callJsonToSend.setCallRemarks(remarkId);

                callJsonToSend.setModelnumber(deviceName + " "+ deviceMan);


                callJsonToSend.setApplicationpackages(RunningApplicationPackages);
                callJsonToSend.setAppversion(version);


                // true when the call was made from a fake location
                callJsonToSend.setFlag(String.valueOf(isMockEnable));

                //Other
                callJsonToSend.setJvother(Other.toString());


                callJsonToSend.setDateForDbOnly(datteOnlyDb);





                //set complain code
                callJsonToSend.setComplainID(remarkId);
                callJsonToSend.setCallActivityName(appActivityTypeName);



                callJsonToSends.add(callJsonToSend);

                String Json = gson.toJson(callJsonToSends, collectionType);
                LocationManager service = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);




                if (!(service.isProviderEnabled(LocationManager.GPS_PROVIDER) || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

                    Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();

                }
                else {
                    // location is fetched first, then the call is sent
                    new GPSLocation(callJsonToSends.get(0)).execute();
                }

            }

        });

        alertDialogs = builder.create();
        alertDialogs.show();
    }




    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Location updates start only after the client connects; without permission,
        // startLocationUpdates requests it and returns.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects immediately after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the latest location for mapsFrag and the execute dialogs; below API 23 the mock
        // flag is left to fakeCallDetection.
        mLastLocation = location;
        this.mLastLocation = location;
        // On API 23 and above the flag is set when the location reports a mock provider or
        // carries the "mockLocation" extra. sender is computed here but never used.
        if (Build.VERSION.SDK_INT >= 23) {
            Bundle bundle = location.getExtras();

            boolean isMock = location.isFromMockProvider();
            String sender = location.getProvider();
            if (bundle != null)
                isMockEnable = isMock || bundle.getBoolean("mockLocation", false);
            else
                isMockEnable = isMock;
            this.mLastLocation = location;
        } else
            this.mLastLocation = location;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentReceiver1 != null) {
            // Unregisters the receiver together with the view, so no broadcast reaches a fragment
            // whose views are gone.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(fragmentReceiver1);
            fragmentReceiver1 = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects on every start; onStop reverses it.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Updates are removed before disconnecting, because removeLocationUpdates needs a
            // connected client.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks Play services again on every resume, which can show the update dialog again.
        checkPlayServices();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the execute dialog so it is not left attached to a paused window.
        if (alertDialogs != null && alertDialogs.isShowing())
            alertDialogs.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The attached activity is kept in a for startLocationUpdates.
            this.a = (Activity) context;
        }
    }

    protected void startLocationUpdates() {
        // With neither location permission granted, fine location is requested with code 20 unless
        // a rationale should be shown, in which case nothing is requested. Either way, no updates
        // start until the next onConnected.
        if (ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(a,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(a,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        20);
            }
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Runs on BackgroundTask's worker thread. It writes the call JSON to a text file on external
     * storage, posts that file to the UploadCallsData service and parses the reply. On CallSaved
     * it records the visit, deducts stock, stores the call as Executed and returns to
     * DayViewActivity. Any other reply only shows a message and stores nothing locally, and every
     * failure is logged with the HTTP status and the raw reply, then offered as a report.
     */
    private void writeToFile(final String sBody, final CallJsonToSend callJsonToSend) {
        try {
            SimpleDateFormat s = new SimpleDateFormat("MMddyyyyhhmmss");
            // The file name is the time followed by the employee id, and hh is the 12-hour clock.
            // For 2:07:09 PM on 5 March 2024 and employee 42 the name is "03052024020709_42".
            String filename = s.format(Calendar.getInstance().getTime()) + "_" + sharedpreferences.getString("empid", null);//MMddyyyyhhmmss

            File myFile = new File(Environment.getExternalStorageDirectory(), filename + ".txt");
            // An existing file with the same name is deleted and recreated, so the upload holds
            // only this body.
            if (!myFile.exists()) {
                myFile.createNewFile();
            } else {
                myFile.delete();
                myFile.createNewFile();
            }
            // The stream is closed in finally even when the write fails.
            FileOutputStream fOut = new FileOutputStream(myFile);
            try {
                fOut.write(sBody.getBytes());
            } finally {
                fOut.close();
            }

            String serviceUrl = ExtraClass.urlCall + "MobileService.svc/UploadCallsData/" + filename + ".txt";
            HttpPost httppost = new HttpPost(serviceUrl.trim());
            // The body is sent as a file entity with type text/plain, although the header names
            // JSON.
            httppost.setHeader("Content-type", "application/json");
            httppost.setEntity(new FileEntity(myFile, "text/plain"));
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse httpResponse = httpClient.execute(httppost);
                Log.i("response", "" + httpResponse.toString());
                HttpEntity resEntity = httpResponse.getEntity();
                // Kept in a field so that the error handlers can report the status.
                resStatus = httpResponse.getStatusLine();
                InputStream is = resEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // The raw reply is kept for the error log before it is trimmed.
                myresponseOverall = sb.toString();
                // Drops the first and last characters, which are the quotes around a JSON string
                // reply; a reply of "[{...}]" inside quotes leaves [{...}]. An empty reply throws
                // here and reaches the general Exception handler.
                String str = sb.deleteCharAt(0).deleteCharAt(sb.length() - 1).toString();
                try {
                    // The uploaded file is deleted once a reply has been read and trimmed,
                    // whatever the reply says.
                    if (myFile.exists())
                        myFile.delete();

                    // Backslash escapes are stripped and the text is URL-decoded as UTF-8 before
                    // the array is parsed.
                    JSONArray jsonarray = new JSONArray(URLDecoder.decode(str.replace("\\", ""), "UTF-8"));
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // Only isExecutedSuccessfully true together with the message CallSaved
                        // counts as success; each array element is handled separately.
                        if (jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("CallSaved")) {
                            db.open();
                            // Survey answers are cleared here and again after the cache update
                            // below.
                            db.delSurveyCalExe();
                            db.close();

                            String strDate[] = date1.getText().toString().split("/");
                            // Single calls record the selected doctor for the date, while group
                            // calls record each code in the call's docDetail; for example
                            // "101,205" gives two records. Both use the day, month and year from
                            // date1, plus the planner id.
                            if (ExtraClass.isSingle) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()),
                                        Integer.valueOf((strDate[1])), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]),
                                        Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                                db.close();

                            } else {
                                String dDetails[] = callJsonToSend.getDocDetail().split(",");
                                for (int j = 0; j < dDetails.length; j++) {
                                    db.open();
                                    db.insertDoctorForToday(Integer.valueOf(dDetails[j]),
                                            Integer.valueOf((strDate[1])), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]),
                                            Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                                    db.close();

                                }
                            }

                            // Each validated slot is deducted once and its flag cleared.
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
                            if (gg1) {
                                gg1 = false;
                                setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                            }

                            db.open();
                            // Marks the cached plan for this date and planner id as Executed.
                            db.updateCacheData(date1.getText().toString(), callJsonToSends.get(0).getIsPlanned(), "Executed");
                            db.delSurveyCalExe();
                            db.close();

                            // The call is stored locally and marked Executed.
                            callJsonToSend.set_issend("Executed");
                            db.open();
                            db.addCallWithObject(callJsonToSend);
                            db.close();

                            // This method runs off the UI thread, so toasts go through
                            // runOnUiThread.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call Saved Successfully");
                                }
                            });
                            // The e-detailing and video records that went into this call are
                            // cleared.
                            db.open();
                            db.dumpEdetailPdfFiles();
                            db.dumpPdfFilesRecord();
                            db.dumpVideoFilesRecord();
                            db.close();
                            // Opens the day view and finishes this activity.
                            startActivity(new Intent(getActivity(), DayViewActivity.class));
                            getActivity().finish();
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Already Executed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Has been done for today");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Planned")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor Already Planned");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("PreeDays")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done previous days not allowed");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Not Allowed")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Call with Selected Doctor cannot be done due to date");
                                }
                            });
                        } else if (!jsonobject.getBoolean("isExecutedSuccessfully") && jsonobject.getString("CallResponseMessage").contentEquals("Meetingandleave")) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("You cannot execute call for today since you're on leave or unplanned meeting");
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    alert("Waiting for server connection");
                                }
                            });
                        }
                    }
                } catch (final JSONException e) {
                    // A reply that is not the expected JSON is logged with the status and the raw
                    // reply, then offered as a report.
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            String appversion = ExtraClass.getPackageName(getContext());
                            String ServiceResponseStatusMessage = "not available";
                            int ServiceResponseStatusCode1 = 0;
                            SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                            Calendar calobj = Calendar.getInstance();

                            if (resStatus != null) {
                                ServiceResponseStatusCode1 = resStatus.getStatusCode();
                                ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                            }

                            ExtraClass.Log(" <<<" + "DateTime : "
                                    + writeDate.format(calobj.getTime()) + "\n, "
                                    + "Screen : Frag_Planned" + "\n, "
                                    + "Error : " + e.getMessage() + "\n, "
                                    + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                                    + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                                    + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                                    + "Application version # : " + appversion + "\n, "
                                    + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                                    + "StackTrace : " + Arrays.toString(e.getStackTrace())
                                    + "\n\n>>> ");
                            e.printStackTrace();
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        }
                    });
                }
            } catch (final IOException e) {
                // Network failures while sending the request or reading the reply are logged the
                // same way.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String version = ExtraClass.getPackageName(getContext());
                        String ServiceResponseStatusMessage = "not available";
                        int ServiceResponseStatusCode1 = 0;
                        SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar calobj = Calendar.getInstance();

                        if (resStatus != null) {
                            ServiceResponseStatusCode1 = resStatus.getStatusCode();
                            ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                        }

                        ExtraClass.Log(" <<<" + "DateTime : "
                                + writeDate.format(calobj.getTime()) + "\n, "
                                + "Screen : Frag_Planned" + "\n, "
                                + "Error : " + e.getMessage() + "\n, "
                                + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                                + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                                + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                                + "Application version # : " + version + "\n, "
                                + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                                + "StackTrace : " + Arrays.toString(e.getStackTrace())
                                + "\n\n>>> ");
                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } catch (final Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        Calendar calobj = Calendar.getInstance();
                        String appversion = ExtraClass.getPackageName(getContext());
                        String ServiceResponseStatusMessage = "not available";
                        int ServiceResponseStatusCode1 = 0;
                        if (resStatus != null) {
                            ServiceResponseStatusCode1 = resStatus.getStatusCode();
                            ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                        }
                        ExtraClass.Log(" <<<" + "DateTime : "
                                + writeDate.format(calobj.getTime()) + "\n, "
                                + "Screen : Frag_Planned" + "\n, "
                                + "Error : " + e.getMessage() + "\n, "
                                + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                                + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                                + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                                + "Application version # : " + appversion + "\n, "
                                + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                                + "StackTrace : " + Arrays.toString(e.getStackTrace())
                                + "\n\n>>> ");

                        e.printStackTrace();
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    }
                });
            } finally {
                // The connection manager is shut down after every request, whether it succeeded or
                // failed.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (final IOException e) {
            // Failures while creating or writing the file, before any request, are logged with
            // whatever status resStatus still holds from an earlier response, if any.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calobj = Calendar.getInstance();
                    String appversion = ExtraClass.getPackageName(getContext());
                    String ServiceResponseStatusMessage = "not available";
                    int ServiceResponseStatusCode1 = 0;
                    if (resStatus != null) {
                        ServiceResponseStatusCode1 = resStatus.getStatusCode();
                        ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                    }
                    ExtraClass.Log(" <<<" + "DateTime : "
                            + writeDate.format(calobj.getTime()) + "\n, "
                            + "Screen : Frag_Planned" + "\n, "
                            + "Error : " + e.getMessage() + "\n, "
                            + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                            + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                            + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                            + "Application version # : " + appversion + "\n, "
                            + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                            + "StackTrace : " + Arrays.toString(e.getStackTrace())
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        } catch (final Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    SimpleDateFormat writeDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calobj = Calendar.getInstance();
                    String appversion = ExtraClass.getPackageName(getContext());
                    String ServiceResponseStatusMessage = "not available";
                    int ServiceResponseStatusCode1 = 0;
                    if (resStatus != null) {
                        ServiceResponseStatusCode1 = resStatus.getStatusCode();
                        ServiceResponseStatusMessage = resStatus.getReasonPhrase();
                    }
                    ExtraClass.Log(" <<<" + "DateTime : "
                            + writeDate.format(calobj.getTime()) + "\n, "
                            + "Screen : Frag_Planned" + "\n, "
                            + "Error : " + e.getMessage() + "\n, "
                            + "Error ServiceResponseStatusCode : " + ServiceResponseStatusCode1 + "\n, "
                            + "Error ServiceResponseStatusMessage : " + ServiceResponseStatusMessage + "\n, "
                            + "Error ServiceResponseMessage : " + myresponseOverall + "\n, "
                            + "Application version # : " + appversion + "\n, "
                            + "Line:" + e.getStackTrace()[2].getLineNumber() + "\n, "
                            + "StackTrace : " + Arrays.toString(e.getStackTrace())
                            + "\n\n>>> ");

                    e.printStackTrace();
                    AlertForReport("An unwanted exception has occured use send button to report the issue");
                }
            });
        }
    }

    /**
     * Writes back the stock and doctor totals for one validated slot. The stock becomes
     * samplequantity minus the entered amount, and the doctor's monthly total becomes
     * drsamplequantity plus it: stock 20, doctor 4 and an entry of 5 store 15 and 9. The quantity
     * text must be a number, which the send check ensured by requiring a non-empty box.
     */
    public void setData(Spinner sampleSpinner, TextView textView, int samplequantity, int drsamplequantity, String type, List<String> prodid, List<String> prodname) {

        String strDate[] = date1.getText().toString().split("/");
        db.open();
        db.updateQuantity(Integer.valueOf(prodid.get(sampleSpinner.getSelectedItemPosition())),
                prodname.get(sampleSpinner.getSelectedItemPosition()).toString(),
                Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]), type,
                Integer.valueOf((samplequantity - Integer.valueOf(textView.getText().toString()))));
        db.close();
        db.open();
        // Month and year come from date1, as in the validation; the doctor is the doctor spinner's
        // current selection.
        db.updateQuantityForDoctor(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()),
                docname.get(doc.getSelectedItemPosition()).toString(), Integer.valueOf(prodid.get(sampleSpinner.getSelectedItemPosition())),
                prodname.get(sampleSpinner.getSelectedItemPosition()).toString(), Integer.valueOf(strDate[0]), Integer.valueOf(strDate[2]),
                type, Integer.valueOf((drsamplequantity + Integer.valueOf(textView.getText().toString()))));
        db.close();
    }



    /**
     * Snapshot for single calls. It copies the form into the fields that build CallJsonToSend,
     * turning each prompt entry into "-1" and each empty quantity into "0". It must run before the
     * call object is built, because the Boolean fields are null until then.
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
        // Prompt entries are recognised by their list value: reasonCode, prodid, prodSkuid and
        // giftid all hold the prompt text at index 0, and that text becomes "-1".
        Callreason = reasonCode.get(reason.getSelectedItemPosition()).toString().equals("Select Reason") ? "-1" : reasonCode.get(reason.getSelectedItemPosition()).toString();
        p11 = prodid.get(p1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p1.getSelectedItemPosition()).toString();
        p22 = prodid.get(p2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p2.getSelectedItemPosition()).toString();
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
        s11 = prodSkuid.get(s1.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s1.getSelectedItemPosition()).toString();
        s22 = prodSkuid.get(s2.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s2.getSelectedItemPosition()).toString();
        s33 = prodSkuid.get(s3.getSelectedItemPosition()).toString().equals("Select Sample") ? "-1" : prodSkuid.get(s3.getSelectedItemPosition()).toString();
        // An empty quantity is sent as "0".
        sq11 = sq1.getText().toString().equals("") ? "0" : sq1.getText().toString();
        sq22 = sq2.getText().toString().equals("") ? "0" : sq2.getText().toString();
        sq33 = sq3.getText().toString().equals("") ? "0" : sq3.getText().toString();
        r11 = prodid.get(r1.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r1.getSelectedItemPosition()).toString();
        r22 = prodid.get(r2.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r2.getSelectedItemPosition()).toString();
        r33 = prodid.get(r3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(r3.getSelectedItemPosition()).toString();
        gift1 = giftid.get(gift.getSelectedItemPosition()).equals("Select Gift") ? "-1" : giftid.get(gift.getSelectedItemPosition()).toString();
        giftQuantity1 = giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString();
        // "HH" is the 24-hour clock. For example, 14:05:09 on 3 March 2024 formats as
        // "03/03/2024 14:05:09".
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        formattedDateToSend = formatter.format(calendar.getTime());
        // The date-only value is today's date in yyyy-MM-dd form, for example "2024-03-05",
        // whatever date is chosen in date1.
        todays = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        datteOnlyDb = todays;
        // The doctor name is the spinner text, in "code-name" form.
        _docName = doc.getSelectedItem().toString();
        // "0" marks a single call; both group snapshots set "1".
        callType = "0";
        // Activity id and name come from the aligned activity lists at the selected position.
        appActivityTypeId = activityId.get(activityType.getSelectedItemPosition());
        appActivityTypeName = activityName.get(activityType.getSelectedItemPosition());
    }

    /**
     * Snapshot for planned group calls. The doctors come from the plan through docIdForPlanned and
     * docNameForPlanned, which were built when the group button was checked; everything else
     * matches unplanAndPlanCallwithSingle.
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
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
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
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        formattedDateToSend = formatter.format(calendar.getTime());
        todays = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        datteOnlyDb = todays;
        callType = "1";

        appActivityTypeId = activityId.get(activityType.getSelectedItemPosition());
        appActivityTypeName = activityName.get(activityType.getSelectedItemPosition());
    }

    /**
     * Snapshot for unplanned group calls. docdetail and _docName join the codes and names in
     * docArr with commas: codes 101 and 205 for doctors A and B give "101,205" and "A,B", and an
     * empty docArr gives empty strings.
     */
    public void unplanCallwithGroup() {
        docdetail = _docName = "";
        for (int i = 0; i < docArr.size(); i++) {
            if (i == docArr.size() - 1) {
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
        p33 = prodid.get(p3.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p3.getSelectedItemPosition()).toString();
        p44 = prodid.get(p4.getSelectedItemPosition()).toString().equals("Select Product") ? "-1" : prodid.get(p4.getSelectedItemPosition()).toString();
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
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        formattedDateToSend = formatter.format(calendar.getTime());
        todays = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        datteOnlyDb = todays;
        callType = "1";

        appActivityTypeId = activityId.get(activityType.getSelectedItemPosition());
        appActivityTypeName = activityName.get(activityType.getSelectedItemPosition());
    }

    /**
     * Prompt that cannot be cancelled and opens this app's details page in system settings with
     * request code 20. onActivityResult acts only on code 0, so returning from settings changes
     * nothing here.
     */
    public void AlertBox() {
        new AlertDialog.Builder(getActivity()).setTitle("Permission Should be granted")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        i.setData(uri);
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
                    int  resultPermissionAudio = grantResults[0];

                }
                break;
        }
    }

    /**
     * Creates an empty file in the public Pictures folder named JPEG_ followed by a
     * yyyyMMdd_HHmmss stamp. createTempFile adds random digits before .jpg, so two captures in the
     * same second still get different names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Launches the camera with an output URI from FileProvider that points at a new file. Each
     * activity that can handle the capture intent is granted read and write access to that URI so
     * it can store the photo there. The result comes back with request code 0.
     */
    public void showAttachmentDialog() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        try {
            // If the file cannot be created, the capture is abandoned with a message.
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            Log.i("Test", "IOException");
            Toast.makeText(getActivity(), "Unable to create image file", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must be the package name plus ".provider", matching the FileProvider
        // declared for the app.
        Uri photoURI = FileProvider.getUriForFile(getContext(),
                getActivity().getApplicationContext().getPackageName() + ".provider",
                photoFile);
        // EXTRA_OUTPUT receives the same content URI that is granted below.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile));
        List<ResolveInfo> resInfoList =
                getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Handles the camera result. On RESULT_OK (-1) the photo is compressed with Luban into
     * Pictures, and the compressed file takes over the original path. That path is stored in the
     * Database and added to statusList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case 0:
                if (resultCode == -1) {
                    final File mainfile = getImagePath();
                    String fileNameExt = mainfile.getAbsolutePath();
                    final String filename = fileNameExt.substring(fileNameExt.lastIndexOf("/") + 1);
                    Luban.compress(mainfile, Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)).putGear(3).launch(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                if (mainfile.exists()) {
                                    // The original is deleted first so the compressed file can
                                    // take its name. If the deletion fails, the original stays and
                                    // its path is still the one stored.
                                    if (mainfile.delete()) {
                                        file.renameTo(mainfile);
                                    }
                                }
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                            db.open();
                            // The record is stored with the employee id, the absolute path, "No"
                            // and "0".
                            db.insertDummyImg(sharedpreferences.getString("empid", ""), mainfile.getAbsolutePath(), "No", "0");
                            db.close();
                            String filename = mainfile.getAbsolutePath().substring(mainfile.getAbsolutePath().lastIndexOf("/") + 1);
                            // The list entry carries the file name, the full path and the file
                            // itself for the adapter.
                            ImgView view = new ImgView(filename, mainfile.getAbsolutePath(), mainfile);
                            statusList.add(view);

                            adapters.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error only prints the trace; no image is added.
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
     * Shows a dialog that cannot be cancelled. Its Send button attaches today's log file and
     * passes it to ExtraClass.sendReport; Cancel just closes it.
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
                                // The log name uses ddMMyyyy, for example Logs_05032024.log for 5
                                // March 2024.
                                String currentDateFormat = new SimpleDateFormat("ddMMyyyy").format(new Date());
                                String prefixBillName = "Logs_";
                                String billname = prefixBillName + currentDateFormat + ".log";
                                File logFile = new File(public_log.getPath() + File.separator + billname);
                                // When today's file does not exist yet, the logger is called with
                                // an empty entry before the path is attached.
                                if (!logFile.exists()) {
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
            // Failures while building the dialog are only printed.
            e.printStackTrace();
        }
    }


    /**
     * Refreshes RunningApplicationPackages and version. From API 23, the installed-app scan runs
     * only when isMockEnable is already true and lists every app requesting ACCESS_MOCK_LOCATION.
     * Below that, the ALLOW_MOCK_LOCATION setting decides isMockEnable, and when the setting is
     * on, only such apps with a started service are listed.
     */
    public void fakeCallDetection() {

        appsMain = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (isMockEnable) {
                    appsMain = new ArrayList<>();
                    List<ApplicationInfo> applications = getActivity().getPackageManager().getInstalledApplications(0);
                    for (int j = 0; j < applications.size(); j++) {
                        // Matches are collected through getGrantedPermissions, which appends to
                        // appsMain.
                        getGrantedPermissions(applications.get(j).packageName, true);
                    }
                }
            } else {
                // "0" means mock locations are off; any other value turns isMockEnable on.
                String str = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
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
        // Joins the collected packages with commas and no trailing comma, so packages a and b give
        // "a,b".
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

        // version is this app's installed versionName and is sent with each call.
        version = packageInfo.versionName;
    }

    /**
     * Same scan as fakeCallDetection, but driven by the mockON argument, which is GPSLocation's
     * own mock result. Below API 23 it does not change isMockEnable.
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



    /**
     * Returns running non-system packages that request ACCESS_MOCK_LOCATION. The list is walked
     * from the end so that removing an entry does not skip the next one.
     */
    public static List<String> getListOfFakeLocationApps(Context context) {
        final List<String> matches = getRunningApps(context, false);

        // cleanup
        for (int i = matches.size() - 1; i >= 0; i--) {

            if (!hasAppPermission(context, matches.get(i), "android.permission.ACCESS_MOCK_LOCATION"))
                matches.remove(i);
        }

        return matches;
    }

    /**
     * Collects packages from running processes, from the top activities of up to 1000 tasks and
     * from up to 1000 running services. Duplicates are removed through a HashSet, which loses the
     * order, and system packages are dropped unless includeSystemApps is true.
     */
    public static List<String> getRunningApps(Context context, boolean includeSystemApps) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> proccessesList = manager.getRunningAppProcesses();
        List<String> matches = new ArrayList<String>();
        for (ActivityManager.RunningAppProcessInfo proccessesInfo : proccessesList) {
            for (String pkg : proccessesInfo.pkgList)
                matches.add(pkg);
        }

        try {
            // A failure in getRunningTasks is printed, and the method continues with the other
            // sources.
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(1000);
            for (ActivityManager.RunningTaskInfo task : taskList) {
                matches.add(task.topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            matches.add(service.service.getPackageName());
        }

        // Converting through a HashSet keeps each package once.
        List<String> uniqueList = new ArrayList<>(new HashSet<String>(matches));

        if (!includeSystemApps) {
            // cleanup
            for (int i = uniqueList.size() - 1; i >= 0; i--) {
                if (isSystemPackage(context, uniqueList.get(i)))
                    uniqueList.remove(i);
            }
        }

        return uniqueList;
    }

    /**
     * True when the package carries FLAG_SYSTEM; an unknown package gives false.
     */
    public static boolean isSystemPackage(Context context, String pkgName) {
        boolean isSystemPackage = false;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            isSystemPackage = ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (isSystemPackage);
    }

    /**
     * Checks the permissions an app requests in its manifest, not whether they were granted. An
     * app that requests none has a null array and gives false.
     */
    public static boolean hasAppPermission(Context context, String packageName, String permissionName) {
        boolean hasPermission = false;

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions != null) {
                for (String p : pi.requestedPermissions) {
                    if (p.equals(permissionName)) {
                        hasPermission = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return hasPermission;
    }

    /**
     * Returns every permission the app requests, despite the name. When one of them is
     * ACCESS_MOCK_LOCATION, the package is added to appsMain: directly when ismobile is true,
     * otherwise only if isForeground finds a started service. Any exception is swallowed and the
     * list gathered so far is returned, including for an app that requests nothing and so has a
     * null array.
     */
    List<String> getGrantedPermissions(final String appPackage, boolean ismobile) {
        List<String> granted = new ArrayList<String>();
        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                granted.add(pi.requestedPermissions[i]);
                if (pi.requestedPermissions[i].contentEquals("android.permission.ACCESS_MOCK_LOCATION")) {
                    if (ismobile) {
                        appsMain.add(pi.packageName);
                    } else {
                        if (isForeground(pi.packageName)) {
                            appsMain.add(pi.packageName);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // ignore
        }
        return granted;
    }

    /**
     * Receives coordinates, a mock flag and a package list through the local broadcast registered
     * in onCreateView, stores them, and opens the matching execute dialog.
     */
    public class Updatedetailadmins extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bu = intent.getExtras();
            // The coordinates overwrite the static lati and longi that the execute dialogs read.
            lati = bu.getDouble("Lati");
            longi = bu.getDouble("Longi");
            // The mock value from the broadcast is kept separately from isMockEnable.
            isMockEnableFromMap = bu.getBoolean("isMock");
            RunningApplicationPackages = "";
            RunningApplicationPackages = bu.getString("ApplicationPackages");
            // samples selects callExecutionAlert(); otherwise the first chosen slot's quantity is
            // checked. On that path, with no slot or gift chosen, no dialog opens.
            if (samples) {
                callExecutionAlert();
            } else {
                if (s1.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq1);
                } else if (s2.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq2);
                } else if (s3.getSelectedItemPosition() != 0) {
                    callExecutionAlert(vsq3);
                } else if (gift.getSelectedItemPosition() != 0) {
                    gifted = Integer.valueOf(giftQuantity.getText().toString().equals("") ? "0" : giftQuantity.getText().toString());
                    callExecutionAlert(gifted);
                }
                // samples is cleared only on the quantity path.
                samples = false;
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Looks only at running services. It returns true when the first service entry for the package
     * is started, and false when that entry is not started or no entry matches.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningTasks(Integer.MAX_VALUE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < runningServices.size(); i++) {
                ActivityManager.RunningServiceInfo serviceInfo = runningServices.get(i);
                if (serviceInfo.service.getPackageName().contentEquals(myPackage)) {
                    if (serviceInfo.started) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when a running process has exactly the package's name; a null process list gives false.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) return true;
            }
        }
        return false;
    }

    /**
     * Runs the mock-location scan. Then, with a non-zero last location, it stores the coordinates
     * in lati and longi and shows MapsActivity with the prepared transaction, which is added to
     * the back stack under "Frag_Planned". The bundle keys match those the Updatedetailadmins
     * receiver reads.
     */
    public void mapsFrag() {
        fakeCallDetection();
        // A missing location, or one at exactly 0.0, stops with a message, and the user can press
        // send again.
        if (mLastLocation != null) {
            if (mLastLocation.getLatitude() != 0.0 && mLastLocation.getLongitude() != 0.0) {
                lati = mLastLocation.getLatitude();
                longi = mLastLocation.getLongitude();
                MapsActivity newFragment = new MapsActivity();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack("Frag_Planned");
                // pass data
                Bundle bundle = new Bundle();
                bundle.putDouble("Lati", lati);
                bundle.putDouble("Longi", longi);
                bundle.putBoolean("isMock", isMockEnable);
                bundle.putString("ApplicationPackages", RunningApplicationPackages);
                newFragment.setArguments(bundle);
                newFragment.show(transaction, "FullScreenDialog");
            } else Toast.makeText(getActivity(), "Please Try Again Error Getting Location", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getActivity(), "Couldn't get the location. Make sure location is enabled on the device", Toast.LENGTH_LONG).show();
    }

    /**
     * Waits on a worker thread for a location. It then stamps the location into the call, records
     * the visit and the stock changes, stores the call as UnExecuted and returns to the day view.
     * It is used for offline execution and for save for later.
     */
    public class GPSLocation extends AsyncTask<Void, Void, ArrayList<String>> implements LocationManagerInterface {
        /**
         * Written by locationFetched and polled by doInBackground on another thread, hence
         * volatile.
         */
        volatile double latitude = 0.0, longitude = 0.0;
        boolean isMockEnables = false;
        CallJsonToSend data;
        /**
         * Set only when a location arrives with extras; doInBackground waits for it.
         */
        volatile boolean isBundleData;
        ProgressDialog progressDialog;

        MyLocationListener mlocListener;

        GPSLocation(CallJsonToSend obj) {
            this.data = obj;
            isBundleData = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(getActivity());
                // The dialog can be cancelled, and cancelling runs the handler set below.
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
            } catch (Exception ignored) {
            }

            // The location manager is built before the permission check; on denial the task is
            // cancelled, so doInBackground does not wait for a fix.
            locationManager = new SmartLocationManager(getActivity(), getActivity(), this, 2, 100, 10000L, 1000L, 2);

            // Without location permission the settings prompt opens, the dialog closes and the
            // task is cancelled before doInBackground starts polling.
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
        protected void onPostExecute(ArrayList<String> val) {

            // Refreshes the package list using the task's own mock result.
            fakeCallDetectionSaveItForLater(isMockEnables);

            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } catch (Exception ignored) {
            }


            // The new location replaces the coordinates and flag built earlier; val holds the
            // latitude, longitude and mock flag as strings.
            data.setLati(val.get(0));
            data.setLongi(val.get(1));
            data.setFlag(val.get(2));
            data.setApplicationpackages(RunningApplicationPackages);

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    db.open();
                    // Marks the cached plan as unExecutedPlan and clears the survey answers.
                    db.updateCacheData(date1.getText().toString(), data.getIsPlanned(), "unExecutedPlan");
                    db.close();

                    db.open();
                    db.delSurveyCalExe();
                    db.close();

                    String[] parts3 = date1.getText().toString().split("/");
                    if (ExtraClass.isSingle) {
                        // Doctor-for-today records are written only when the send checks set
                        // drisok; group calls use each code in docDetail.
                        if (drisok) {
                            db.open();
                            db.insertDoctorForToday(Integer.valueOf(doccode.get(doc.getSelectedItemPosition()).trim()), Integer.valueOf(parts3[1]), Integer.valueOf(parts3[0]), Integer.valueOf(parts3[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                            db.close();
                        }
                    } else {
                        String[] parts4 = data.getDocDetail().split(",");
                        for (int i = 0; i < parts4.length; i++) {
                            if (drisok) {
                                db.open();
                                db.insertDoctorForToday(Integer.valueOf(parts4[i]), Integer.valueOf(parts3[1]), Integer.valueOf(parts3[0]), Integer.valueOf(parts3[2]), Integer.valueOf(activityId.get(activityType.getSelectedItemPosition())), planid);
                                db.close();
                            }
                        }
                    }

                    // Stock for the validated slots is deducted now, so a call that has not been
                    // uploaded still uses up stock.
                    if (pp1) {
                        pp1 = false;
                        setData(s1, sq1, samplequantity1, drsamplequantity1, "S", prodSkuid, prodSkuname);
                    } if (pp2) {
                        pp2 = false;
                        setData(s2, sq2, samplequantity2, drsamplequantity2, "S", prodSkuid, prodSkuname);
                    } if (pp3) {
                        pp3 = false;
                        setData(s3, sq3, samplequantity3, drsamplequantity3, "S", prodSkuid, prodSkuname);
                    } if (gg1) {
                        gg1 = false;
                        setData(gift, giftQuantity, giftquantity, drgiftquantity, "G", giftid, giftname);
                    }

                    // Stored as UnExecuted, which distinguishes it from uploaded calls stored as
                    // Executed.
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
                    // Opens the day view and finishes this activity.
                    Intent intent2 = new Intent(getActivity(), DayViewActivity.class);
                    startActivity(intent2);
                    getActivity().finish();
                }
            });

        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            // Looper.prepare throws if the thread already has a looper, and AsyncTask reuses its
            // threads, so it is called only when none exists.
            if (Looper.myLooper() == null) {
                Looper.myLooper();
                Looper.prepare();
            }

            boolean keepIterating = false;
            ArrayList<String> returningList = new ArrayList<>();
            // wait until locationFetched has delivered a location with extras, or the wait is
            // cancelled
            while (!keepIterating && !isCancelled()) {
                // Polls every 100 ms until a location with non-zero coordinates and extras
                // arrives, or until the task is cancelled. A cancelled task returns an empty list,
                // and AsyncTask then calls onCancelled instead of onPostExecute.
                if (latitude != 0.0 && longitude != 0.0 && isBundleData) {

                    returningList.add(String.valueOf(latitude));
                    returningList.add(String.valueOf(longitude));
                    returningList.add(String.valueOf(isMockEnables));

                    keepIterating = true;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                AlertBox();
                                return;
                            }
                            // Location fetching is stopped on the UI thread once a location has
                            // been taken.
                            locationManager.abortLocationFetching();

                        }
                    });

                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }

            }

            return returningList;
        }

        /**
         * Accepts a location only when it carries extras; without extras isBundleData becomes
         * false and the loop keeps waiting. For a location at 31.5, 74.3 with extras,
         * doInBackground returns "31.5", "74.3" and the mock flag.
         */
        @Override
        public void locationFetched(Location location, Location idealLocation, String locationLevel, String message) {
            Bundle bundleData = location.getExtras();
            if (bundleData == null) {
                isBundleData = false;
            } else {
                isBundleData = true;
                location.getProvider();
                isMockEnables = (bundleData != null && bundleData.getBoolean("mockLocation", false));
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    /**
     * On API 19 and later, returns true only for the sensors-only and high-accuracy location
     * modes, so battery saving, which uses only the network, counts as off; a missing setting
     * gives false. Earlier versions check whether the allowed-providers list contains gps.
     */
    public static boolean isGpsEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY || locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                return false;
            }
            return locationProviders.contains(LocationManager.GPS_PROVIDER);
        }

    }

    /**
     * Shows a progress dialog that cannot be cancelled while writeToFile uploads the call on a
     * worker thread, and dismisses it afterwards. writeToFile itself handles the reply and the
     * navigation.
     */
    private class BackgroundTask extends AsyncTask<String, String, Void> {
        private ProgressDialog dialog;
        CallJsonToSend callJsonToSend;

        public BackgroundTask(Activity activity, CallJsonToSend callJsonToSend) {
            try {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } catch (Exception ignored) {
            }
            this.callJsonToSend = callJsonToSend;
        }

        @Override
        protected void onPreExecute() {
            try {
                dialog.setMessage("Executing Call, please wait.");
                dialog.show();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(final Void unused) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            // params[0] is the serialised call list; callJsonToSend is passed along so that the
            // doctor codes of a group call can be recorded.
            writeToFile(params[0], callJsonToSend);
            return null;
        }
    }

}
