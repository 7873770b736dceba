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
 * Screen for recording a planned call. It receives Google API connection and location callbacks
 * and handles view clicks itself.
 */
public class Frag_Planned extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final int REQUEST_PERMISSIONS = 20;
    public static List<String> appsMain;
    static EditText date1;
    public static boolean setCheckBoxEnableDisable;
    /**
     * This list is static, so its contents outlive any single fragment instance.
     */
    public static List<Long> filesRead = new ArrayList<>();
    // Location update intervals in milliseconds
    private static int UPDATE_INTERVAL = 7000;
    private static int FATEST_INTERVAL = 2500;
    // Minimum displacement in meters between location updates
    private static int DISPLACEMENT = 3;
    public static boolean samples = false;
    /**
     * These coordinates are static, so every instance of this fragment shares one last-known
     * position.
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
    List<MultiCheck> docArr;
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
    Updatedetailadmins fragmentReceiver1;
    Bundle getData;
    Spinner gift;
    String gift1;
    EditText giftQuantity;
    String giftQuantity1;
    int gifted;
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
    String DctId = "";
    String purposId = "";
    String today = "";
    String todays = "";
    /**
     * Starts as "No" rather than empty until a plan id is assigned.
     */
    String planid = "No";
    String docNameForPlanned = "";
    String docIdForPlanned = "";
    // Characters rejected by the text input filter
    private String blockCharacterSet = "#$&{}[]'\",|/%";
    ArrayList<String> purposeItems = new ArrayList<String>();
    ArrayList<String> purposeId = new ArrayList<String>();
    String[] docArrayString = new String[]{};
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
    ArrayList<String> activityName = new ArrayList<String>();
    ArrayList<String> activityId = new ArrayList<String>();
    int samplequantity1 = 0;
    int samplequantity2 = 0;
    int samplequantity3 = 0;
    int giftquantity = 0;
    int drsamplequantity1 = 0;
    int drsamplequantity2 = 0;
    int drsamplequantity3 = 0;
    int drgiftquantity = 0;
    private final int MIN_DISTANCE = 100;
    private int currentPosition = 0;
    Boolean isInternetPresent = true;
    boolean isplan = false;
    boolean drisok = false;
    boolean pp1 = false;
    boolean pp2 = false;
    boolean pp3 = false;
    boolean gg1 = false;
    double latitude = 0.0;
    double longitude = 0.0;
    String docdetail = "", _docName = "", remarkId = "";
    String myresponseOverall = "";
    boolean isMockEnable = false;
    String RunningApplicationPackages = "";
    boolean isActivityType = true;
    /**
     * Id and name both default to "1" until an activity type is chosen.
     */
    String appActivityTypeId = "1";
    String appActivityTypeName = "1";
    ArrayList<String> brickid = new ArrayList<>();
    ArrayList<String> bricks = new ArrayList<>();
    // Orders sample detail rows by the value in their third column
    Comparator<ArrayList<String>> ComparatorForSampleDetails = new Comparator<ArrayList<String>>() {
        @Override
        public int compare(ArrayList<String> first, ArrayList<String> second) {
            // Each row must have at least three entries, or get(2) throws
            // IndexOutOfBoundsException.
            String firstValue = first.get(2);
            String secondValue = second.get(2);
            try {
                // Plain String order compares character by character, so "10" sorts before "9".
                // Numeric text is not ordered by its numeric value.
                return firstValue.compareTo(secondValue);
            } catch (NumberFormatException e) {
                return firstValue.compareTo(secondValue);
            }
        }
    };
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Input is dropped only when the whole inserted text appears inside the blocked set. A
            // single typed "#" is rejected, but a pasted "a#" passes because "a#" is not a
            // substring of the set.
            if (source != null && Frag_Planned.this.blockCharacterSet.contains("" + source)) {
                // An empty result discards the inserted text.
                return "";
            }
            // Returning null accepts the source text unchanged.
            return null;
        }
    };

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay. Use newInstance to pass arguments.
     */
    public Frag_Planned() {
    }

    public static Frag_Planned newInstance(String param1, String param2) {
        Frag_Planned fragment = new Frag_Planned();
        Bundle args = new Bundle();
        // Both arguments go under the same empty key, so the second put replaces the first and
        // only param2 is stored.
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both fields read the same empty key, so mParam1 and mParam2 end up holding the same
            // value, which is param2.
            mParam1 = getArguments().getString("");
            mParam2 = getArguments().getString("");
        }
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }
}
