/*
 * Shows a splash screen, optionally refreshes the app's local reference data from a web service,
 * then moves on to a day view or the login screen. onCreate reads the stored preferences and
 * starts a background Runnable. That Runnable first calls LoadData, which may call LoadFile, and
 * then posts progress messages to a main-thread Handler. LoadFile downloads an XML document, sends
 * each named JSON section into the Database or into SharedPreferences, and stamps the refresh
 * time. When progress reaches 100, the Handler picks the next activity from the same preference
 * keys the Runnable used to decide whether to load data.
 */
package com.application.bmc.nawanlab.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyAnswers;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.Activities.ManagerDayView.DayViewActivityManager;
import com.application.bmc.nawanlab.Application.MainApplication;
import com.application.bmc.nawanlab.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.nawanlab.R;
import com.application.bmc.nawanlab.Service.BmcService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Launcher-style activity. The data download finishes before the first progress tick is sent, so
 * the four ticks after it add at least about four seconds on top of the download time.
 */
public class Splash extends AppCompatActivity {

    /**
     * Progress percentage shown on the bar. The handler raises it by 25 per message, so the values
     * go 25, 50, 75, 100 and navigation happens on the fourth message.
     */
    int myProgress = 0;
    ProgressBar myProgressBar;
    ConnectionDetector cd;
    /**
     * Read once in onCreate from the "lvlid" preference, defaulting to "". Both the URL choice in
     * LoadFile and the target screen in the handler compare it with "rl6".
     */
    String lvlid;
    /**
     * Preferences file named by ExtraClass.MyPREFERENCES. It holds the login flags read here and
     * the refresh timestamp, gift, attendance and purpose lists written by LoadFile.
     */
    SharedPreferences settings;
    Boolean isInternetPresent = false;
    Database db;
    Gson gson;
    Calendar calendar;
    /**
     * Reassigned for each quiz question in the GetAllQuizData section, where it gives Gson the
     * generic List<SurveyAnswers> type.
     */
    Type collectionType;
    TextView version;

    /**
     * Set in onCreate but not read anywhere in this class.
     */
    DateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        setTitle("Nawan");
        // Formatter built with the device's default locale. LoadFile uses its own formatters
        // instead of this one.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Sets a JVM-wide system property before the background thread starts, so it is already in
        // place when LoadFile runs its HTTP request.
        System.setProperty("http.keepAlive", "false");
        calendar = Calendar.getInstance();
        db = new Database(Splash.this);
        // Mode 0 is Context.MODE_PRIVATE. The handler and the background runnable both read from
        // this same instance.
        settings = getSharedPreferences(ExtraClass.MyPREFERENCES, 0);
        // Captured once here. If lvlid changes later in the session, this activity will not see
        // the new value.
        lvlid = settings.getString("lvlid", "");
        version = findViewById(R.id.version);
        Context context = getApplicationContext();

        PackageManager manager = context.getPackageManager();
        String appName = context.getPackageName();
        // Fallback text shown when the package manager cannot find this package's own info.
        String version1 = "not available";
        try {
            PackageInfo pInfo = manager.getPackageInfo(appName, 0);
            version1 = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Produces for example "Version 2.3" from the versionName, or "Version not available" when
        // the lookup failed.
        version.setText("Version " + version1);
        String mockLocation = Settings.Secure.getString(getContentResolver(),
                "mock_location");
        "0".equals(mockLocation);

        // The bar has to be assigned before the thread starts, because the handler calls
        // setProgress on it as soon as the first message arrives.
        myProgressBar = findViewById(R.id.progressbar_Horizontal);
        // Starts the load-then-tick runnable on a plain thread, so the network work and XML
        // parsing stay off the UI thread.
        new Thread(myThread).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing in onPause takes the splash out of the back stack once the next activity
        // covers it. It also ends the splash whenever the user leaves it early.
        finish();
    }


    /**
     * Made with the no-argument constructor while the activity is being built on the main thread,
     * so it is bound to the main looper. As a result, handleMessage can update the progress bar
     * and start activities.
     */
    Handler myHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The step is 25 whatever the message holds. It is only the count of messages handled
            // that moves the bar.
            myProgress = myProgress + 25;
            myProgressBar.setProgress(myProgress);
            // Navigation happens only at exactly 100, which is the fourth message after the
            // counter starts from 0.
            if (myProgress == 100) {
                Intent in = null;
                // Routing order: no "isLoginChecked" key leads to Login. If "isft" is present and
                // true, it is consumed and the user goes to a day view. Otherwise the value of
                // "isLoginChecked" picks a day view or Login.
                if (settings.contains("isLoginChecked")) {
                    if (settings.contains("isft")) {
                        if (settings.getBoolean("isft", false)) {
                            // "isft" is removed with a synchronous commit before the new activity
                            // starts, so the next launch follows the "isft"-absent branch.
                            settings.edit().remove("isft").commit();
                            // Any lvlid other than "rl6", including the "" default, opens
                            // DayViewActivityManager. Only "rl6" opens DayViewActivity.
                            if (!lvlid.equals("rl6")) {
                                in = new Intent(Splash.this, DayViewActivityManager.class);
                            } else {
                                in = new Intent(Splash.this, DayViewActivity.class);
                            }
                            startActivity(in);
                            finish();
                        } else if (settings.getBoolean("isLoginChecked", false)) {
                            if (!lvlid.equals("rl6")) {
                                in = new Intent(Splash.this, DayViewActivityManager.class);
                            } else {
                                in = new Intent(Splash.this, DayViewActivity.class);
                            }
                            startActivity(in);
                            finish();
                        } else {
                            in = new Intent(Splash.this, Login.class);
                            startActivity(in);
                            finish();
                        }
                    } else {
                        // With no "isft" key, the stored "isLoginChecked" value alone decides
                        // between a day view and Login.
                        if (settings.getBoolean("isLoginChecked", false)) {
                            if (!lvlid.equals("rl6")) {
                                in = new Intent(Splash.this, DayViewActivityManager.class);
                            } else {
                                in = new Intent(Splash.this, DayViewActivity.class);
                            }
                            startActivity(in);
                            finish();
                        } else {
                            in = new Intent(Splash.this, Login.class);
                            startActivity(in);
                            finish();
                        }
                    }
                } else {
                    in = new Intent(Splash.this, Login.class);
                    startActivity(in);
                    finish();
                }
            }
        }
    };

    /**
     * Runs on the background thread started in onCreate. It loads data synchronously first and
     * only then drives the progress ticks, so navigation never starts before LoadData returns.
     */
    private Runnable myThread = new Runnable() {
        @Override
        public void run() {

            try {
                // These branches mirror the handler. LoadData runs when "isft" is true, or when
                // "isLoginChecked" is true. When both flags are present and false, nothing is
                // loaded.
                if (settings.contains("isLoginChecked")) {
                    if (settings.contains("isft")) {
                        if (settings.getBoolean("isft", false)) {
                            LoadData();
                        } else if (settings.getBoolean("isLoginChecked", false)) {
                            LoadData();
                        }
                    } else {
                        if (settings.getBoolean("isLoginChecked", false)) {
                            LoadData();
                        } else {
                            // Always true in this branch. It is reached when "isLoginChecked" is
                            // present but false and "isft" is absent.
                            if (!settings.getBoolean("isLoginChecked", false))
                            {
                                SharedPreferences.Editor editor1 = settings.edit();
                                // Removing the refresh timestamp means that the next time a
                                // logged-in launch reaches LoadData, it takes the missing-key
                                // branch and downloads again.
                                editor1.remove("historyOfUpdateFull").commit();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure from LoadData is only logged. The progress loop below still runs, so
                // the user is routed on even when the refresh fails.
                Log.e("Splash", "Data load failed", e);
            }

            // Reads myProgress, which only the main thread changes. Each pass sends one message
            // and then waits about a second, which gives the handler time to add 25 before the
            // next check.
            while (myProgress < 100) {
                try {
                    myHandle.sendMessage(myHandle.obtainMessage());
                    // The sleep sets the pace of the splash. Four passes take roughly four
                    // seconds.
                    Thread.sleep(1000);
                } catch (Throwable t) {
                }
            }
        }
    };

    /**
     * Decides whether a full refresh is due. A refresh is skipped when there is no connection, or
     * when the last successful refresh was less than 24 whole hours ago.
     */
    public void LoadData() {
        cd = new ConnectionDetector(Splash.this);
        // Refreshing depends only on this boolean. When it is false, LoadData returns without
        // touching the stored data or the timestamp.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // Three paths: a missing key or an empty stored value forces a download, and a stored
            // timestamp starts the elapsed-time check.
            if (settings.contains("historyOfUpdateFull")) {
                String currentDate = settings.getString("historyOfUpdateFull", null);
                if (!currentDate.equals("")) {
                    // Parses the "MM/dd/yyyy HH:mm:ss" text that LoadFile writes after a
                    // successful refresh, using java.util.Date's legacy string parser.
                    Date startDate = new Date(currentDate);
                    Date toDate = new Date();
                    //milliseconds
                    long different = toDate.getTime() - startDate.getTime();
                    //hours
                    long diffHours = different / (60 * 60 * 1000);
                    // The integer division truncates, so 23 h 59 min gives 86,340,000 ms /
                    // 3,600,000 = 23 and no reload. Exactly 24 h gives 24, and the data loads
                    // again.
                    if (diffHours >= 24) {
                        // 24 hours
                        LoadFile();
                    }
                } else {
                    // An empty stored value is treated the same as no refresh ever having been
                    // recorded.
                    LoadFile();
                }
            } else {
                LoadFile();
            }
        }
    }

    /**
     * Downloads one XML document for this employee and stores it in a temporary file. It then
     * dispatches each child of the first Data element by tag name to a dump/insert routine or a
     * preferences writer. After the loop it records the refresh time and starts BmcService.
     */
    public void LoadFile() {
        // The date sent to the server is formatted as month-day-year with dashes, so it can sit in
        // a URL path segment. It differs from the slash format used for the stored timestamp.
        String todayDate = new SimpleDateFormat("MM-dd-yyyy").format(Calendar
                .getInstance().getTime());
        // Reads the mobile number and trims surrounding whitespace before it is placed in the URL.
        String mobile = settings.getString("MobileNumber", null).trim();
        String urlStr = null;
        String empid = settings.getString("empid", null);
        // The lvlid rule is the same as the handler's routing: "rl6" gets the DownloadFileForMIO
        // endpoint and any other value gets DownloadFileForFLM. Both take empid, mobile and
        // today's date as path segments.
        if (!lvlid.equals("rl6")) {
            urlStr = ExtraClass.url + "MobileService.svc/DownloadFileForFLM/" + empid + "/" + mobile + "/" + todayDate;
        } else {
            urlStr = ExtraClass.url + "MobileService.svc/DownloadFileForMIO/" + empid + "/" + mobile + "/" + todayDate;
        }

        HttpGet get = new HttpGet(urlStr.trim());
        get.setHeader("Content-type", "application/octet-stream");
        HttpClient client = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            // Runs on the splash background thread, so the blocking call does not hold up the UI,
            // though it does delay the progress ticks.
            response = client.execute(get);
        } catch (IOException e) {
            Log.e("Splash", "Data refresh request failed", e);
            // On a request failure nothing is written and historyOfUpdateFull keeps its old value,
            // so LoadData will try again on a later launch.
            return;
        }
        Log.i("response", "" + response.toString());
        InputStream inputStream;
        try {
            // Everything from here to the timestamp write is inside one outer try. Any exception
            // that is not caught further in skips the timestamp, so a later launch retries.
            inputStream = response.getEntity().getContent();

            // The body is saved under the app's private files directory as test.txt, which is
            // deleted once parsing finishes.
            File file = new File(getFilesDir(), "test.txt");
            FileOutputStream output = null;
            try {
                // Any leftover file from an earlier run is deleted and recreated, so parsing never
                // sees stale bytes.
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }
                output = new FileOutputStream(file);
                // Copies in 32 KiB chunks. read returns -1 at end of stream, which ends the loop.
                final byte[] eam_buffer = new byte[32 * 1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(eam_buffer)) > 0) {
                    output.write(eam_buffer, 0, bytesRead);
                }
            } finally {
                // The nested finally closes the input stream even when closing the output stream
                // throws.
                try {
                    if (output != null) {
                        output.close();
                    }
                } finally {
                    inputStream.close();
                }
            }

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // The whole saved file is parsed into an in-memory DOM before any section is handled.
            Document document1 = documentBuilder.parse(file);

            Element rootElement = document1.getDocumentElement();
            // normalize merges adjacent text nodes in the tree, so each section's payload sits in
            // a single first child. That is why item(0).getNodeValue() below can read the full
            // JSON text.
            rootElement.normalize();

            // Only the first Data element is used. Any further Data elements in the response are
            // ignored.
            NodeList list = document1.getElementsByTagName("Data");
            // A response with no Data element leaves all tables and preferences untouched, removes
            // the file and skips the timestamp update.
            if (list.getLength() == 0) {
                Log.e("Splash", "Response has no Data element");
                file.delete();
                return;
            }
            db.open();
            // Runs once before any section, and before the section-specific dump calls that some
            // handlers make.
            db.dumpTables();
            db.close();

            // The child count is read again on each pass. Whitespace text nodes between elements
            // can be children too, and their names match no branch, so they are passed over.
            for (int i = 0; i < list.item(0).getChildNodes().getLength(); i++) {
                Node node = list.item(0).getChildNodes().item(i);
                // Each branch below follows the same pattern. It reads the first child's text. A
                // node with no children makes item(0) null, so the section ends in the outer
                // catch. The literal strings "null" and "Null" skip the section. JSON errors end
                // in the inner catch and leave the later sections unaffected.
                if (node.getNodeName().equals("GetAllDoctors")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // The dump call comes before the bulk insert and both run in one
                                // open/close pair. The same array then feeds the last-visit
                                // history insert.
                                db.dumpDoctorsOfEmployee();
                                db.insertDoctorsOfEmployeeBulk(jsonArray, empid);
                                db.insertDoctorLastVisitHistoryBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllProducts")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Product rows are dumped once before the loop, and each product
                                // then opens and closes the database for every single insert.
                                db.dumpProductsSkuDoctors();
                                db.close();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String prodName = object.getString("Data");
                                    // The "Data" value is split on hyphens. For example,
                                    // "12-Alpha" gives "12" and "Alpha". With "12-Alpha-Plus",
                                    // only "12" and "Alpha" are used. A value with no hyphen
                                    // throws here and ends the section at this product, while
                                    // earlier products stay inserted.
                                    String[] strings = prodName.split("-");
                                    db.open();
                                    // The parent product row is written with "0" as its middle
                                    // argument. The SKU rows below reuse the same first piece and
                                    // pass their own first piece instead.
                                    db.insertProductsSku(strings[0], "0", strings[1]);
                                    db.close();

                                    String productSku = object.getString("SkuData");
                                    // "SkuData" is itself a JSON-array string inside the object,
                                    // so it is parsed a second time. An empty array adds no SKU
                                    // rows.
                                    JSONArray skuArray = new JSONArray(productSku);
                                    if (skuArray.length() > 0) {
                                        for (int k = 0; k < skuArray.length(); k++) {
                                            JSONObject object2 = skuArray.getJSONObject(k);
                                            String productSKu = object2.getString("Data");
                                            String[] skuProducts = productSKu.split("-");
                                            db.open();
                                            // Each SKU's "Data" is split on hyphens in the same
                                            // way, and its first and second pieces go into the
                                            // second and third arguments.
                                            db.insertProductsSku(strings[0], skuProducts[0], skuProducts[1]);
                                            db.close();
                                        }
                                    }
                                    db.open();
                                    // Called once per product, after its SKUs, with the product's
                                    // first piece and "0".
                                    db.insertProductDoctors(strings[0], "0");
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetSPODetails")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpSpoDetails();
                                db.insertSpoDetailsBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllDoctorsZSM")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDoctorsOfEmployee();
                                // Same flow as GetAllDoctors, except the ZSM bulk insert is used.
                                // The same employee dump runs first, so whichever of the two
                                // sections comes later in the document decides the rows that
                                // remain.
                                db.insertDoctorsOfEmployeeZsmBulk(jsonArray, empid);
                                db.insertDoctorLastVisitHistoryBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllProductsZSM")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Same parsing as GetAllProducts, and it runs its own dump first,
                                // so whichever product section comes later decides the rows that
                                // remain.
                                db.dumpProductsSkuDoctors();
                                db.close();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String prodName = object.getString("Data");
                                    String[] strings = prodName.split("-");
                                    db.open();
                                    db.insertProductsSku(strings[0], "0", strings[1]);
                                    db.close();

                                    String productSku = object.getString("SkuData");
                                    JSONArray skuArray = new JSONArray(productSku);
                                    if (skuArray.length() > 0) {
                                        for (int k = 0; k < skuArray.length(); k++) {
                                            JSONObject object2 = skuArray.getJSONObject(k);
                                            String productSKu = object2.getString("Data");
                                            String[] skuProducts = productSKu.split("-");
                                            db.open();
                                            db.insertProductsSku(strings[0], skuProducts[0], skuProducts[1]);
                                            db.close();
                                        }
                                    }
                                    db.open();
                                    db.insertProductDoctors(strings[0], "0");
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllGifts")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            SharedPreferences.Editor editor = settings.edit();
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                // The size is only put into the editor here. It is saved by the
                                // first commit inside the loop, so an empty array commits nothing
                                // and the stored size keeps its previous value.
                                editor.putInt("giftArraySize", jsonArray.length());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String giftData = object.getString("Data");
                                    String[] strings = giftData.split("-");
                                    // Splits as for products: "7-Pen" gives gift id 7 and name
                                    // "Pen". Entries past the new size from an older, longer list
                                    // are not removed.
                                    editor.putInt("giftid_" + j, Integer.valueOf(strings[0]));
                                    editor.putString("giftname_" + j, strings[1]);
                                    editor.commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("predays")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            SharedPreferences.Editor preDaysEditor = settings.edit();
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                // Only the first object of the array is read. Any further objects
                                // are ignored.
                                JSONObject object = jsonArray.getJSONObject(0);
                                // An empty "SampleLimitOfDoctorMonthly" becomes 10, so "" gives 10
                                // and "15" gives 15. Non-numeric text throws and leaves both
                                // values unsaved.
                                int sampleqty = Integer.valueOf(object.getString("SampleLimitOfDoctorMonthly").equals("")?"10":object.getString("SampleLimitOfDoctorMonthly"));
                                preDaysEditor.putInt("sampleLimit", sampleqty);
                                // An empty "pree_days" becomes 0. Both values are saved together
                                // by the single commit that follows.
                                int predays = Integer.valueOf(object.getString("pree_days").equals("")?"0":object.getString("pree_days").toString());
                                preDaysEditor.putInt("predays", predays);
                                preDaysEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getCompititorProduct")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpCompetitorProduct();
                                // Dump before bulk insert, inside one open/close pair, as for most
                                // single-table sections.
                                db.insertCompetitorProductBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getPharmacy")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDoctorsPharmacy();
                                db.insertDoctorsPharmacyBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getDoctorWithSampleQty")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // No dump call comes first here. The "S" argument tells this call
                                // apart from the gift-quantity section, which passes "G" to the
                                // same method.
                                db.addDoctorSGHistoryBulk(jsonArray, "S");
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getDoctorWithGiftQty")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Same method as the sample section, called with "G", again with
                                // no dump before it.
                                db.addDoctorSGHistoryBulk(jsonArray, "G");
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getSampleQty")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Passes the whole array in one call inside its own open/close
                                // pair, with no dump before it.
                                db.addQtyBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getPDFDetails")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Dump and bulk insert run in one open/close pair, as in the video
                                // section below.
                                db.dumpPdfFiles();
                                db.insertPdfFilesBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getVideoDetails")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpvideoFiles();
                                db.insertVideoFilesBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getDepotsDetails")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                // values are read but not stored
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    // Each empty field falls back to "0" for the integer values or
                                    // "" for the text values. Non-numeric text in pk_depotId or
                                    // System throws and ends the section.
                                    int pk_DepotId = Integer.valueOf(object.getString("pk_depotId").equals("") ? "0" : object.getString("pk_depotId").toString());
                                    String DepotName = object.getString("DepotName").equals("") ? "" : object.getString("DepotName").toString();
                                    String DepotContact = object.getString("DepotContact").equals("") ? "" : object.getString("DepotContact").toString();
                                    String DepotAddress = object.getString("DepotAddress").equals("") ? "" : object.getString("DepotAddress").toString();
                                    String DepotCity = object.getString("DepotCity").equals("") ? "" : object.getString("DepotCity").toString();
                                    String DepotCountry = object.getString("DepotCountry").equals("") ? "" : object.getString("DepotCountry").toString();
                                    String Latitude = object.getString("Latitude").equals("") ? "" : object.getString("Latitude").toString();
                                    String Longitude = object.getString("Longitude").equals("") ? "" : object.getString("Longitude").toString();
                                    String isActive = object.getString("isActive").equals("") ? "" : object.getString("isActive").toString();
                                    String CreateDateTime = object.getString("CreateDateTime").equals("") ? "" : object.getString("CreateDateTime").toString();
                                    String UpdateDateTime = object.getString("UpdateDateTime").equals("") ? "" : object.getString("UpdateDateTime").toString();
                                    int System = Integer.valueOf(object.getString("System").equals("") ? "0" : object.getString("System").toString());
                                    db.open();
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAttendancetype")) {
                    try {
                        // The editor is created before the payload check, but nothing is written
                        // when the text is "null" or "Null".
                        SharedPreferences.Editor editor = settings.edit();
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                // Unlike the gift list, the count is committed before the loop, so
                                // an empty array does store 0.
                                editor.putInt("AttendanceTypeCount", jsonArray.length());
                                editor.commit();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String id = object.getString("ID");
                                    String name = object.getString("Name");
                                    // Saved as indexed key pairs, AttendanceTypeID_0 with
                                    // AttendanceTypeName_0 and so on, for j from 0 up to the count
                                    // minus 1.
                                    editor.putString("AttendanceTypeID_" + j, id);
                                    editor.putString("AttendanceTypeName_" + j, name);
                                    editor.commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //purposeofmeeting
                } else if (node.getNodeName().equals("getPurposeOfMeeting")) {
                    try {
                        SharedPreferences.Editor editor = settings.edit();
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                // The count is stored under "PurposeOfMeeting" and the entries
                                // under PurposeID_j and PurposeName_j. Like the attendance types,
                                // the count is committed first, so an empty array stores 0.
                                editor.putInt("PurposeOfMeeting", jsonArray.length());
                                editor.commit();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String id = object.getString("ID");
                                    String name = object.getString("Purpose");
                                    editor.putString("PurposeID_" + j, id);
                                    editor.putString("PurposeName_" + j, name);
                                    editor.commit();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //SURVEY FORM
                } else if (node.getNodeName().equals("GetAllQuizForm")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // The form table is dumped once, and then each form is built from
                                // its JSON fields and inserted in its own open/close pair.
                                db.dumpSurveyForm();
                                db.close();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    SurveyForm form = new SurveyForm();
                                    String id = object.getString("ID");
                                    form.setId(id);
                                    String name = object.getString("FormName");
                                    form.setFormName(name);
                                    String NoOfQuestions = object.getString("NoOfQuestions");
                                    form.setNoOfQuestions(NoOfQuestions);
                                    String startDate = object.getString("StartDate");
                                    form.setStartDate(startDate);
                                    String endDate = object.getString("EndDate");
                                    form.setEndDate(endDate);
                                    db.open();
                                    db.insertSurveyForm(form);
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the loop, even when the inner catch handled a failure
                            // partway through.
                            db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //SURVEY Question and answers
                } else if (node.getNodeName().equals("GetAllQuizData")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Questions are dumped once. Each question is then rebuilt with
                                // its answers serialized back to JSON before it is inserted.
                                db.dumpSurveyQuestion();
                                db.close();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    SurveyQuestion question = new SurveyQuestion();
                                    String MFormId = jsonObject.getString("MFormId");
                                    question.setMFormId(MFormId);
                                    String QuestionId = jsonObject.getString("QuestionId");
                                    question.setQuestionId(QuestionId);
                                    String Question = jsonObject.getString("Question");
                                    question.setQuestion(Question);
                                    // Starts as an empty array, so if the "Answer" string fails to
                                    // parse, the question is still stored, with zero answers.
                                    JSONArray array = new JSONArray();
                                    gson = new Gson();
                                    collectionType = new TypeToken<List<SurveyAnswers>>() {
                                    }.getType();
                                    try {
                                        // "Answer" is a JSON-array string nested inside the
                                        // question object, so it needs a second parse.
                                        array = new JSONArray(jsonObject.getString("Answer"));
                                    } catch (Exception e) {
                                        Log.e("Splash", "Quiz answers parse failed", e);
                                    }
                                    List<SurveyAnswers> answers = new ArrayList<>();
                                    for (int k = 0; k < array.length(); k++) {
                                        SurveyAnswers surveyAnswers = new SurveyAnswers();
                                        JSONObject object = array.getJSONObject(k);
                                        String AnswerId = object.getString("AnswerId");
                                        surveyAnswers.setAnswerId(AnswerId);
                                        String Answer = object.getString("Answer");
                                        surveyAnswers.setAnswer(Answer);
                                        String Type = object.getString("Type");
                                        surveyAnswers.setType(Type);
                                        answers.add(surveyAnswers);
                                    }
                                    // Gson turns the answer list into a JSON array string of
                                    // AnswerId, Answer and Type objects. An empty list becomes
                                    // "[]".
                                    question.setAnswer(gson.toJson(answers, collectionType));
                                    db.open();
                                    db.insertSurveyQuestion(question);
                                    db.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllCustomerType")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpCustomerTypes();
                                // Dump before bulk insert, in one open/close pair.
                                db.InsertCustomerTypesBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getClasses")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDocClasses();
                                // Same dump-then-insert pattern as the other lookup tables.
                                db.insertDocClassesBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getSpeciality")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDocSpeciality();
                                db.insertDocSpecialityBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getDesignation")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDocDesignation();
                                db.insertDocDesignationBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getQualification")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDocQualification();
                                db.insertDocQualificationBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getCities")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Dump before bulk insert, in one open/close pair.
                                db.dumpCities();
                                db.insertCitiesBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetDoctorBrick")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpDoctorBricks();
                                // Dump before bulk insert, in one open/close pair.
                                db.InsertDoctorBricksBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("getAllRemarks")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpCallRemarks();
                                // Dump before bulk insert, in one open/close pair.
                                db.insertCallRemarksDataBulk(jsonArray);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } //getAllGetComplainNameDetails
                else if (node.getNodeName().equals("getAllGetComplainNameDetails")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        // This is the only section that also skips an empty payload string.
                        if (!data.equals("null") && !data.equals("Null") && !data.equals("")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                // Works per employee: rows for this empid are deleted first, then
                                // the new array is inserted under the same empid.
                                db.deleteComplainNameDetails(empid);
                                db.insertComplainNameDetailsBulk(jsonArray, empid);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (node.getNodeName().equals("GetAllActivities")) {
                    try {
                        String data = node.getChildNodes().item(0).getNodeValue();
                        if (!data.equals("null") && !data.equals("Null")) {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                db.open();
                                db.dumpCallExecutionActivities();
                                // Dump before bulk insert. The insert also takes empid.
                                db.insertCallExecutionActivitiesBulk(jsonArray, empid);
                                db.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The temporary download is removed once every section has been handled, whether or
            // not each section succeeded.
            if (file.exists()) {
                file.delete();
            }
            SharedPreferences.Editor editor = settings.edit();
            // Written only when the whole pass reaches this point. The slash format is the one the
            // new Date(String) parse in LoadData reads back for the 24-hour check.
            editor.putString("historyOfUpdateFull", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar
                    .getInstance().getTime()));
            // Stored as the text "ON" and not as a boolean.
            editor.putString("autoRefreshToggle", "ON");
            editor.commit();
            // Started through the application context and not the activity's, so it is not tied to
            // this splash, which finishes soon after.
            MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(), BmcService.class));
        } catch (Exception e) {
            // Catches anything after the request succeeds, including file I/O and XML parse
            // errors. The timestamp is then left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Deletes each entry directly inside the app's external files directory. File.delete removes
     * an empty directory but not one that still has contents.
     */
    public void dumpFileDirecotry() {
        File dir = new File(getExternalFilesDir(null) + File.separator);
        if (dir.listFiles().length > 0) {
            File[] files = dir.listFiles();
            // listFiles() is called again on each pass to get the bound, while the deletes use the
            // array captured just before the loop.
            for (int i = 0; i < dir.listFiles().length; i++) {
                files[i].delete();
            }
        }
    }
}
