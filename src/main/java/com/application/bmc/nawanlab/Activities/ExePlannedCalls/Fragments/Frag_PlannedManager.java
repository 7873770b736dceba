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
import com.application.bmc.nawanlab.Utils.SmartLocationManager;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.apache.http.StatusLine;

/**
 * Screen for recording a planned call. It receives Google Play services connection and location
 * callbacks and handles view clicks itself.
 */
public class Frag_PlannedManager extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    static EditText date1;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    public static boolean setCheckBoxEnableDisable;
    /**
     * Static, so the list is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static List<Long> filesRead = new ArrayList<Long>();
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    private static int DISPLACEMENT = 3;
    public static boolean samples = false;
    /**
     * Static coordinates, also shared across instances. They read 0.0 until something assigns
     * them.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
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
    ArrayList<SpoDetailData> getSpoDetails;
    boolean endime;
    int starttime;
    int endtime;
    String employeeid;
    Spinner st;
    Spinner et;
    EditText sponame;
    ImageView datec;
    Spinner doc;
    ArrayList<SpoDetailData> DocListdata;
    String DctId = "";
    String purposId = "";
    String datte;
    String datteOnlyDb;
    StatusLine resStatus;
    LinearLayout kcilistSelections;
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
    String version;
    ImgViewAdapter adapters;
    EditText giftQuantity;
    EditText planObjective;
    boolean startime;
    Activity activity;
    TextView txt3;
    String appActivityTypeId = "1";
    String appActivityTypeName = "1";
    boolean isMockEnableFromMap;
    String RunningApplicationPackages = "";
    Toast toast;
    String todays = "";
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
    List<ImgView> statusList;
    String texttoShow;
    int vgq2;
    int vsq1;
    int vsq2;
    int vsq3;
    int vsq4;
    String today = "";
    String planid = "No";
    String zsmplanid = "No";
    String mioid = "0";
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    /**
     * Each character here is rejected by the filter below when typed on its own.
     */
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    ArrayList<String> purposeItems = new ArrayList<>();
    ArrayList<String> purposeId = new ArrayList<>();
    String[] docArrayString = new String[0];
    List<String> stet = new ArrayList<>();
    List<String> stet1 = new ArrayList<>();
    List<String> doccode = new ArrayList<>();
    List<String> docname = new ArrayList<>();
    List<String> docadd = new ArrayList<>();
    List<String> docId = new ArrayList<>();
    List<String> docType = new ArrayList<>();
    List<String> reasonName = new ArrayList<>();
    List<String> reasonCode = new ArrayList<>();
    List<String> prodid = new ArrayList<>();
    List<String> prodname = new ArrayList<>();
    List<String> prodfullname = new ArrayList<>();
    List<String> giftid = new ArrayList<>();
    List<String> giftname = new ArrayList<>();
    List<String> giftfullname = new ArrayList<>();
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
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int samplequantity4 = 0;
    int giftquantity = 0;
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    int drsamplequantity4 = 0;
    int drgiftquantity = 0;
    Boolean isInternetPresent = true;
    boolean isplan = false;
    boolean drisok = false;
    boolean pp1 = false;
    boolean pp2 = false;
    boolean pp3 = false;
    boolean pp4 = false;
    boolean gg1 = false;
    double latitude = 0.0;
    double longitude = 0.0;
    String docdetail = "";
    String _docName = "";
    String remarkId = "";
    String JointVisitMioId = "0";
    String myresponseOverall = "";
    boolean isMockEnable = false;
    boolean isActivityType = true;
    ArrayList<String> brickid = new ArrayList<>();
    ArrayList<String> bricks = new ArrayList<>();

    // Orders sample detail rows by the value at index 2.
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        // Rows must hold at least three elements, or get(2) throws IndexOutOfBoundsException. A
        // null key in the first row throws NullPointerException.
        @Override
        public int compare(ArrayList<String> first, ArrayList<String> second) {
            String firstKey = first.get(2);
            String secondKey = second.get(2);
            try {
                // String.compareTo orders text character by character, not by number, so "10"
                // sorts before "9". It cannot throw NumberFormatException, so both branches give
                // the same result.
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
            // The test is whether the whole inserted text appears as a run inside the blocked set.
            // A single blocked character or a run such as "{}" is dropped, while a mixed insert
            // such as "a#" is kept whole. An empty source is also contained, so returning "" there
            // leaves a deletion unchanged.
            if (source != null && blockCharacterSet.contains("" + source)) {
                // Returning an empty string discards the inserted text.
                return "";
            }
            // Returning null accepts the input as typed.
            return null;
        }
    };

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so setup goes
     * through arguments instead.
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
        // Arguments set here survive the fragment being recreated, unlike constructor fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, which
        // leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
    }

}
