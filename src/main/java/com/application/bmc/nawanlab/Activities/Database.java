/*
 * Keeps the app's local SQLite store: the nested Helper defines every table and rebuilds them when
 * the schema version changes, and the outer class wraps one open connection with insert, update,
 * query, delete and rebuild methods for each table. A caller constructs Database with a Context
 * and must call open() before anything else, because every method works on the db field that
 * open() fills, then close() when finished. Downloaded JSON lists go in through the *Bulk methods,
 * each running inside one transaction that commits only if no exception is thrown, while data
 * captured on the device is written row by row and later read back as model objects or '~'-joined
 * strings. The dump* methods drop and recreate one or two tables so a fresh load replaces old rows
 * instead of adding to them. Many readers take columns by position, so they depend on the column
 * order of their table's CREATE statement.
 */
package com.application.bmc.nawanlab.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.application.bmc.nawanlab.Activities.Attendance.Att_Model;
import com.application.bmc.nawanlab.Activities.DayView.Dv_Model;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.SavedDocLocReset_Model;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.CustomerTypes;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.nawanlab.Models.CallExecutionActivities;
import com.application.bmc.nawanlab.Models.CallRemarksModel;
import com.application.bmc.nawanlab.Models.Calls;
import com.application.bmc.nawanlab.Models.CallsBmcServices;
import com.application.bmc.nawanlab.Models.ComplainNameDetails;
import com.application.bmc.nawanlab.Models.DocClassesModel;
import com.application.bmc.nawanlab.Models.DocDesignationModel;
import com.application.bmc.nawanlab.Models.DocQualificationModel;
import com.application.bmc.nawanlab.Models.DocSpecialityModel;
import com.application.bmc.nawanlab.Models.SpoDetailData;
import com.application.bmc.nawanlab.SyncImages.beans.SyncImages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database {

	/**
	 * SQLiteOpenHelper stores this number in the database file; raising it makes the next open run
	 * Helper.onUpgrade, which drops and rebuilds almost every table, so a schema change here also
	 * throws away the local rows those tables held.
	 */
	public static final int db_version = 49;
	/**
	 * File name inside the app's private databases directory; a different name opens a new, empty
	 * database and leaves the old file where it is.
	 */
	public static final String db_name = "NawanPharmaDB";

    /**
     * Table names used by every method; the suffix numbers have gaps (there is no 19, 31 to 38, 43
     * or 44). The raw joins further down spell out DoctorOfEmployee, DoctorBricks, ProductDoctors
     * and ProductsSku literally instead of using these constants, so renaming one of those tables
     * means editing the query strings too.
     */
    public static final String db_table = "DoctorSGHistory";
    public static final String db_table1 = "SGHistoryInventory";
    public static final String db_table2 = "DoctorCallHistory";
    public static final String db_table3 = "CallLogs";
    public static final String db_table4 = "AttLog";
    public static final String db_table5 = "CompetitorProducts";
    public static final String db_table6 = "DoctorsPharmacy";
    public static final String db_table7 = "PharmacyData";
    public static final String db_table8 = "DailyCallsData";
    public static final String db_table9 = "DoctorOfEmployee";
    public static final String db_table10 = "PharmacyLogs";
    public static final String db_table11 = "ProductsSku";
    public static final String db_table12 = "ProductDoctors";
    public static final String db_table13 = "DoctorClasses";
    public static final String db_table14 = "DoctorSpeciality";
    public static final String db_table15 = "DoctorDesignation";
    public static final String db_table16 = "DoctorQualification";
    public static final String db_table17 = "Cities";
    public static final String db_table18 = "PDFDetails";
    public static final String db_table20 = "DocNew";
    public static final String db_table21 = "DocImages";
    public static final String db_table22 = "PdfFiles";
    public static final String db_table23 = "PdfFilesRecord";
    public static final String db_table24 = "AllNewFarmer";
    public static final String db_table25 = "DoctorLocationRequest";
    public static final String db_table26 = "DoctorsLastVisitHistory";
    public static final String db_table27 = "CustomerTypes";
    public static final String db_table28 = "VideosDetails";
    public static final String db_table29 = "VideoFilesRecord";
    public static final String db_table30 = "CallRemarks";
    public static final String db_table39 = "SurveyForm";
    public static final String db_table40 = "SurveyQuestion";
    public static final String db_table41 = "Survey";
    public static final String db_table42 = "DoctorBricks";
    public static final String db_table45 = "SpoDetails";
    public static final String db_table46 = "CallExecutionActivities";
    public static final String db_table47 = "ComplainNameDetails";

    /**
     * Opens NawanPharmaDB at db_version; SQLiteOpenHelper calls onCreate for a database that has
     * no version yet and onUpgrade when the stored version is lower than db_version.
     */
    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context) {
            super(context, db_name, null, db_version);
        }


        /**
         * Builds every table in one pass. Each table starts with id INTEGER PRIMARY KEY
         * AUTOINCREMENT at position 0, so the positional readers find the first real field at
         * index 1. Most statements are plain CREATE TABLE and fail if the table already exists;
         * CallLogs, AllNewFarmer and ComplainNameDetails use IF NOT EXISTS, which matters because
         * ClearDb runs this without dropping CallLogs or AllNewFarmer, and onUpgrade runs it
         * without dropping AllNewFarmer.
         */
        public void onCreate(SQLiteDatabase database) {
            String create = "";
            // One quantity per doctor, month, year, product and type; getQuantityForDoctor and
            // updateQuantityForDoctor find a row only when all seven of drid, drname, pid, pname,
            // month, year and type match together.
            create = "CREATE TABLE " + db_table + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "drid INTEGER ,"
                    + "drname TEXT ," + "month INTEGER ," +  "year INTEGER ," + "quantity INTEGER ,"
                    + "pid INTEGER ," + "pname TEXT ," + "type TEXT " + ");";
            database.execSQL(create);

            // Stock per product for a month, year and type, with issued and remaining quantity;
            // addQtyBulk fills it and getQuantity, getSampleQuantity and updateQuantity find rows
            // by pid, pname, month, year and type together.
            create = "CREATE TABLE " + db_table1 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "pid INTEGER ,"
                    + "pname TEXT ," + "month INTEGER ," +  "year INTEGER ," + "issued INTEGER ,"
                    + "quantity INTEGER ," + "type TEXT " + ");";
            database.execSQL(create);

            // Records which doctor was visited on which day with which activity and planner entry;
            // within this class it is written by insertDoctorForToday and read by the two
            // checkDoctorForToday overloads.
            create = "CREATE TABLE " + db_table2 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "drid INTEGER ,"
                    + "day INTEGER ," + "month INTEGER ," +  "year INTEGER ," + "actid INTEGER ,"
                    + "plannerId TEXT " + ");";
            database.execSQL(create);

            // getAllCallsObject, getAllCallsObjectForCache and getOnlyNotExecuteCallsBmcService
            // read these columns by position, id at 0 through CallActivityName at 58, so a new
            // column has to be appended at the end and read at the next index. Because of IF NOT
            // EXISTS, a CallLogs table that is already present, including the seven-column one
            // dumpTablesCalls builds, is left with whatever layout it has.
            create = "CREATE TABLE IF NOT EXISTS " + db_table3 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "isPlanned TEXT ,"
                    + "date TEXT ," + "startTime TEXT ," +  "docDetail TEXT ," + "endTime TEXT ,"
                    + "activity TEXT ," + "reason TEXT ," + "product1 TEXT ,"
                    + "product2 TEXT ," + "product3 TEXT ," + "product4 TEXT ," + "sample1 TEXT ,"
                    + "sampleQty1 TEXT ," + "sample2 TEXT ," + "sampleQty2 TEXT ,"
                    + "sample3 TEXT ," + "sampleQty3 TEXT ," + "sample4 TEXT ,"
                    + "sampleQty4 TEXT ," + "reminder1 TEXT ," + "reminder2 TEXT ,"
                    + "reminder3 TEXT ," + "jvflm TEXT ," + "jvslm TEXT ,"
                    + "gift TEXT ," + "giftQty TEXT ," + "callNotes TEXT ,"
                    + "employeeId TEXT ," + "coaching TEXT ," + "latitude TEXT ,"
                    + "longitude TEXT ," + "macaddress TEXT ," + "callType TEXT ,"
                    + "groupIdPlanned TEXT ," + "executionDateTime TEXT ,"
                    + "EdetailingJson TEXT ," + "DoctorDetailsJson TEXT ,"
                    + "fileDataJson TEXT ,"
                    + "docname TEXT ," + "st TEXT ," + "et TEXT ," + "issend TEXT ," + "ter TEXT ,"
                    + "purpose TEXT ,"
                    + "survey TEXT ,"
                    + "ProfileDataJson TEXT ,"
                    + "videosDetailingJson TEXT ,"
                    + "callRemarks TEXT ,"
                    + "PhoneModel TEXT ,"
                    + "FakeApplicationNames TEXT ,"
                    + "AppVersion TEXT ,"
                    + "IsMockEnable TEXT ,"
                    + "jvother TEXT ,"
                    + "dateForDbOnly TEXT ,"
                    + "isPlannedZSM TEXT ,"
                    + "JointVisitMioId TEXT ,"
                    + "ComplainID TEXT ,"
                    + "CallActivityName TEXT "
                    + ");";
            database.execSQL(create);


            // Attendance events; getAllAtt reads the columns by position, and deleteReadAtt
            // removes rows whose status is exactly 'Sent'.
            create = "CREATE TABLE " + db_table4 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "empid TEXT ,"
                    + "st TEXT ," + "type TEXT ," +  "typeid TEXT ," + "lat TEXT ,"
                    + "lng TEXT ," + "status TEXT," + "description TEXT" + ");";
            database.execSQL(create);

            // The type name int gives CompetitorProductId and ProductId INTEGER affinity, so the
            // ProductId text bound by getCompetitorProduct is compared as a number and "7" matches
            // a stored 7.
            create = "CREATE TABLE " + db_table5 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CompetitorProductId int ," +
                    "ProductId int ," +
                    "ProductName TEXT ," +
                    "CompetitorCompanyName TEXT ," +
                    "CompetitorProductSKUName TEXT " +
                    ");";
            database.execSQL(create);

            // DoctorId is TEXT, so getDoctorsPharmacy compares it as text: "07" and "7" are
            // different doctors here.
            create = "CREATE TABLE " + db_table6 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "PharmacyCode TEXT ," +
                    "PharmacyName TEXT ," +
                    "DoctorId TEXT " +
                    ");";
            database.execSQL(create);

            // Products, PotentialsOfProducts and Potentials each hold a '~'-joined list made by
            // insertPharmacyData; the n-th piece of each list belongs to the same product, and
            // getPharmacyData relies on that alignment.
            create = "CREATE TABLE " + db_table7 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "DocId int ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT ," +
                    "Date TEXT " +
                    ");";
            database.execSQL(create);

            // Cache of a day's planned calls, one row per Dv_Model. getCacheData finds columns by
            // name, so their order here can change freely, but deleteCacheData and updateCacheData
            // depend on the Date, EmpId and plannerID columns keeping these names.
            create = "CREATE TABLE " + db_table8 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Date TEXT ," +
                    "EmpId TEXT ," +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "Speciality TEXT ," +
                    "Class TEXT ," +
                    "plannerID TEXT ," +
                    "startdate TEXT ," +
                    "enddate TEXT ," +
                    "IsExecuted TEXT ," +
                    "MioDescription TEXT ," +
                    "CallType TEXT ," +
                    "DocArray TEXT ," +
                    "P1 TEXT ," +
                    "P2 TEXT ," +
                    "P3 TEXT ," +
                    "P4 TEXT ," +
                    "DoctorBrick TEXT ," +
                    "ZsmPlannerID TEXT ," +
                    "MioId TEXT ," +
                    "MioName TEXT ," +
                    "ActBColor TEXT ," +
                    "CallPlannerActivityID TEXT ," +
                    "ActName TEXT ," +
                    "ComplainStatus TEXT " +
                    ");";
            database.execSQL(create);

            // getAllDoctorsOfEmployee, the brick joins and the MultiCheck readers take columns by
            // position, so DocCode must stay at 1, DoctorName 2, DoctorID 3, DoctorClass 4,
            // DoctorAddress 5, DoctorType 6 and DoctorBrickId 7.
            create = "CREATE TABLE " + db_table9 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "DoctorClass TEXT," +
                    "DoctorAddress TEXT ," +
                    "DoctorType TEXT ," +
                    "DoctorBrickId TEXT ," +
                    "EmpType TEXT ," +
                    "EmpId TEXT " +
                    ");";
            database.execSQL(create);

            create = "CREATE TABLE " + db_table10 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDate TEXT ," +
                    "EmpId TEXT ," +
                    "DoctorID TEXT ," +
                    "PharmacyID TEXT ," +
                    "PharmacyName TEXT ," +
                    "PharmacyPotencial TEXT ," +
                    "ProductsData TEXT ," +
                    "IsPlanned TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT " +
                    ");";
            database.execSQL(create);

            // SKU and product names; one ProdId can own several rows told apart by SkuId, and the
            // two product queries join this table to ProductDoctors on ProdId.
            create = "CREATE TABLE " + db_table11 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "SkuId INTEGER ," +
                    "Name TEXT " +
                    ");";
            database.execSQL(create);

            // Links products to doctors; both product queries join through this table and filter
            // on DoctorId, so a product with no row here is missing from both lists.
            create = "CREATE TABLE " + db_table12 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "DoctorId INTEGER " +
                    ");";
            database.execSQL(create);

            // First of four lookup tables filled by the *Bulk inserts; getDocClasses,
            // getDocSpeciality, getDocDesignation and getDocQualification read their fields by
            // position starting at 1, so the column order here is part of their contract.
            create = "CREATE TABLE " + db_table13 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ClassId TEXT ," +
                    "ClassName TEXT " +
                    ");";
            database.execSQL(create);

            // The column name SpecialiityName is used exactly as written by insertDocSpeciality
            // and insertDocSpecialityBulk, so renaming it here means changing both of them as
            // well.
            create = "CREATE TABLE " + db_table14 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SpecialityId TEXT ," +
                    "SpecialityCode TEXT ," +
                    "SpecialiityName TEXT " +
                    ");";
            database.execSQL(create);

            create = "CREATE TABLE " + db_table15 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DesignationId TEXT ," +
                    "DesignationName TEXT " +
                    ");";
            database.execSQL(create);

            create = "CREATE TABLE " + db_table16 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "QulificationId TEXT ," +
                    "QulificationName TEXT " +
                    ");";
            database.execSQL(create);

            // getCities returns these rows sorted by CityName ignoring case.
            create = "CREATE TABLE " + db_table17 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CityId TEXT ," +
                    "CityName TEXT " +
                    ");";
            database.execSQL(create);


            // PDF catalogue. IDs holds the id that updatePdfFiles and getPdfFilesByPdfId match,
            // not the local id; LocalFilePath starts empty and DownloadStatus at 0 until
            // updatePdfFiles sets them.
            create = "CREATE TABLE " + db_table18 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "NumOfPages INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" +
                    ");";
            database.execSQL(create);

            // Customers added on the device. getNewDoc reads indexes 0 to 27 in this order and
            // dumpNewDoc recreates the same layout, so the two statements have to stay identical;
            // updateNewDocIsSend sets issend to 'Executed'.
            create="CREATE TABLE "+db_table20 +"(id INTEGER PRIMARY KEY AUTOINCREMENT, "+"name TEXT ,"+"gender TEXT ,"
                    +"address1 TEXT ," +"address2 TEXT ,"+"city TEXT ," +"country TEXT ," +
                    "mobile1 TEXT ,"+"mobile2 TEXT ,"+"designid TEXT ,"+"specialid TEXT ,"+"qualifid TEXT ,"
                    +"classid TEXT ,"+"freq TEXT ,"+"lat TEXT ,"+"lng TEXT ,"+"issend TEXT,"
                    +"EmployeeId TEXT,"+"CustomerType TEXT,"+"Brick TEXT,"+"DateOfBirth TEXT,"
                    +"DailyNumberofPatient TEXT,"+"NumberofAnimalsonFarm TEXT,"+"EstimateMonthlySales TEXT,"
                    +"CustomerPotential TEXT,"+"ImageFilePath TEXT,"+"ClinicDay TEXT,"+"Timing TEXT"
                    +" "+");";

            database.execSQL(create);

            // Image paths per employee with isSend and isNew flags; getDummyImg reads them back
            // and the deleteDummyImg methods remove them by employee.
            create = "CREATE TABLE " + db_table21 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "imgPath TEXT ," +
                    "isSend TEXT ," +
                    "isNew TEXT " +
                    ");";
            database.execSQL(create);

            // fileID, at position 4, is the value that checkIfEdetailPdfFileAlreadyExist and
            // insertEdetailPdfFiles parse as a long and return.
            create = "CREATE TABLE " + db_table22 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "fileName TEXT ," +
                    "filePath TEXT ," +
                    "pageCount TEXT ," +
                    "fileID TEXT " +
                    ");";
            database.execSQL(create);

            // Time recorded per page of a file; getPdfFilesRecordByPageNumber and
            // updatePdfFilesRecord address a row by the fileID and pageNumber pair.
            create = "CREATE TABLE " + db_table23 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pageNumber TEXT ," +
                    "time TEXT ," +
                    "fileID TEXT " +
                    ");";
            database.execSQL(create);


            // Filled from DocNew under renamed columns (see insertNewFarmerWithDate). onUpgrade
            // and ClearDb do not drop it and this statement uses IF NOT EXISTS, so its rows
            // outlive both a version change and a ClearDb.
            create = "CREATE TABLE IF NOT EXISTS " + db_table24 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "docname TEXT ,"
                    + "docemail TEXT ," + "docphonenum TEXT ," +  "docaddress TEXT ," + "doccnicnum TEXT ,"
                    + "docdesig TEXT ," + "docqualification TEXT ," + "docsspeciality TEXT ,"
                    + "genderSelection TEXT ,"+ "city TEXT ,"+ "createdDate TEXT "
                    + ");";
            database.execSQL(create);

            // latitude and longitude are declared INTEGER, which gives them integer affinity;
            // SQLite still keeps a value with a fractional part as REAL, so coordinates are not
            // cut to whole numbers.
            create = "CREATE TABLE " + db_table25 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "EmpId INTEGER ,"
                    + "DoctorID INTEGER ," + "DoctorName TEXT ," + "Address TEXT ," + "ExecDateTime TEXT ,"
                    + "latitude INTEGER ," + "longitude INTEGER ," + "note TEXT ," + "IsExecuted TEXT " + ");";
            database.execSQL(create);

            // Also rebuilt by dumpDoctorsOfEmployee; getDocLastVisits reads ExecDateTime, Address,
            // Type and Territory from positions 3, 2, 4 and 5.
            create = "CREATE TABLE " + db_table26 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorCode TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "Type TEXT ," +
                    "Territory TEXT " +
                    ");";
            database.execSQL(create);

            // CustomerId and the type label per row; getCustomerTypes reads them from positions 1
            // and 2.
            create = "CREATE TABLE " + db_table27 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CustomerId TEXT ," +
                    "CustomerTypes TEXT " +
                    ");";
            database.execSQL(create);

            // Same shape as PDFDetails with Duration in place of NumOfPages; getVideoFiles passes
            // positions 1 to 9 in this order, and updateVideoFiles matches on IDs.
            create = "CREATE TABLE " + db_table28 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "Duration INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" +
                    ");";
            database.execSQL(create);

            // Watch records per video file, read back in insertion order by getVideoFilesRecord.
            create = "CREATE TABLE " + db_table29 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "videoDuration TEXT ," +
                    "timeDuration TEXT ," +
                    "videofileID TEXT " +
                    ");";
            database.execSQL(create);

            // Remark choices loaded by insertCallRemarksDataBulk; getCallRemarkData reads
            // positions 1 to 6 in this order.
            create = "CREATE TABLE " + db_table30 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "remarkId TEXT ," +
                    "remarkLabel TEXT ," +
                    "remarkDescription TEXT ," +
                    "startDate TEXT ," + "endDate TEXT ,"
                    + "system TEXT " +
                    ");";
            database.execSQL(create);

            // Survey form headers; getAllSurveyForm reads FormId through EndDate from positions 1
            // to 5.
            create = "CREATE TABLE " + db_table39 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT " +
                    ");";
            database.execSQL(create);

            // dumpSurveyQuestion recreates this table without the SId column, and
            // getAllSurveyQuestion reads positions 1 to 4 as MFormId, QuestionId, Question and
            // Answer, which is the layout that dump method builds.
            create = "CREATE TABLE " + db_table40 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SId TEXT ," +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT " +
                    ");";
            database.execSQL(create);

            // getSurvey selects rows whose IsSurveyExe is 'No', and getSurveyCalExe and
            // delSurveyCalExe those with 'Yes'; a row holding any other value is seen by none of
            // them.
            create = "CREATE TABLE " + db_table41 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "CustId TEXT ," +
                    "SurveyName TEXT ," +
                    "Description TEXT ," +
                    "SurveyDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsSurveyExe TEXT ," +
                    "CustName TEXT " +
                    ");";
            database.execSQL(create);

            // Brickid is INTEGER while DoctorOfEmployee.DoctorBrickId is TEXT; when the brick join
            // compares them SQLite applies numeric affinity to the text side, so a stored "12"
            // matches 12.
            create = "CREATE TABLE " + db_table42 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Brickid INTEGER ," +
                    "Brick TEXT " +
                    ");";
            database.execSQL(create);


            // Employee profile rows; getSpoDetails reads EmployeeId through Territory from
            // positions 1 to 10.
            create = "CREATE TABLE " + db_table45 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Gender TEXT ," +
                    "Designation TEXT ," +
                    "PhoneNumber TEXT ," +
                    "Email TEXT ," +
                    "LoginId TEXT ," +
                    "City TEXT ," +
                    "Name TEXT ," +
                    "Zone TEXT ," +
                    "Territory TEXT " +
                    ");";
            database.execSQL(create);

            // Activities stored per empid; getCallExecutionActivities reads positions 1 to 12 in
            // this order.
            create = "CREATE TABLE " + db_table46 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pk_CPA_CallPlannerActivityID TEXT ," +
                    "CPA_Name TEXT ," +
                    "CPA_Description TEXT ," +
                    "CPA_BackgroundColor TEXT ," +
                    "CPA_ForeColor TEXT ," +
                    "CPA_CreateDateTime TEXT ," +
                    "CPA_UpdateDateTime TEXT ," +
                    "CPA_NoOfProducts TEXT ," +
                    "CPA_NoOfReminders TEXT ," +
                    "CPA_NoOfSample TEXT ," +
                    "CPA_NoOfGift TEXT ," +
                    "empid TEXT " +
                    ");";
            database.execSQL(create);

            // Complaint names per empid; getComplainNameDetails reads positions 1 to 7 in this
            // order.
            create = "CREATE TABLE IF NOT EXISTS " + db_table47 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ComplainID TEXT ," +
                    "ComplainName TEXT ," +
                    "isActive TEXT," +
                    "CreateDate TEXT ," +
                    "UpdateDate TEXT," +
                    "System TEXT," +
                    "empid TEXT" +
                    ");";
            database.execSQL(create);
        }


        /**
         * Ignores both version numbers and rebuilds from scratch: every table except AllNewFarmer
         * is dropped and onCreate recreates them, so every row held in those tables is lost. The
         * drops have to come first because most CREATE statements in onCreate lack IF NOT EXISTS
         * and would fail on a table that is still there.
         */
        public void onUpgrade(SQLiteDatabase database, int arg1, int arg2) {
            database.execSQL("DROP TABLE IF EXISTS " + db_table);
            database.execSQL("DROP TABLE IF EXISTS " + db_table1);
            database.execSQL("DROP TABLE IF EXISTS " + db_table2);
            database.execSQL("DROP TABLE IF EXISTS " + db_table3);
            database.execSQL("DROP TABLE IF EXISTS " + db_table4);
            database.execSQL("DROP TABLE IF EXISTS " + db_table5);
            database.execSQL("DROP TABLE IF EXISTS " + db_table6);
            database.execSQL("DROP TABLE IF EXISTS " + db_table7);
            database.execSQL("DROP TABLE IF EXISTS " + db_table8);
            database.execSQL("DROP TABLE IF EXISTS " + db_table9);
            database.execSQL("DROP TABLE IF EXISTS " + db_table10);
            database.execSQL("DROP TABLE IF EXISTS " + db_table11);
            database.execSQL("DROP TABLE IF EXISTS " + db_table12);
            database.execSQL("DROP TABLE IF EXISTS " + db_table13);
            database.execSQL("DROP TABLE IF EXISTS " + db_table14);
            database.execSQL("DROP TABLE IF EXISTS " + db_table15);
            database.execSQL("DROP TABLE IF EXISTS " + db_table16);
            database.execSQL("DROP TABLE IF EXISTS " + db_table17);
            database.execSQL("DROP TABLE IF EXISTS " + db_table18);
            database.execSQL("DROP TABLE IF EXISTS " + db_table20);
            database.execSQL("DROP TABLE IF EXISTS " + db_table21);
            database.execSQL("DROP TABLE IF EXISTS " + db_table22);
            database.execSQL("DROP TABLE IF EXISTS " + db_table23);
            database.execSQL("DROP TABLE IF EXISTS " + db_table25);
            database.execSQL("DROP TABLE IF EXISTS " + db_table26);
            database.execSQL("DROP TABLE IF EXISTS " + db_table27);
            database.execSQL("DROP TABLE IF EXISTS " + db_table28);
            database.execSQL("DROP TABLE IF EXISTS " + db_table29);
            database.execSQL("DROP TABLE IF EXISTS " + db_table30);
            database.execSQL("DROP TABLE IF EXISTS " + db_table39);
            database.execSQL("DROP TABLE IF EXISTS " + db_table40);
            database.execSQL("DROP TABLE IF EXISTS " + db_table41);
            database.execSQL("DROP TABLE IF EXISTS " + db_table42);
            database.execSQL("DROP TABLE IF EXISTS " + db_table45);
            database.execSQL("DROP TABLE IF EXISTS " + db_table46);
            database.execSQL("DROP TABLE IF EXISTS " + db_table47);
            onCreate(database);
        }
    }

    /**
     * The single connection every method uses; it stays null until open() runs, so calling any
     * other method first throws NullPointerException.
     */
    private SQLiteDatabase db;
    /**
     * Kept only so open() can build a Helper each time it is called.
     */
    private final Context con;
    /**
     * Replaced by each open(); close() closes whichever helper open() made last.
     */
    private Helper helper;

    /**
     * Stores the context only; no database is opened until open().
     */
    public Database(Context context) {
        this.con = context;
    }

    /**
     * Builds a new Helper and asks it for a writable database, which is the moment
     * SQLiteOpenHelper runs onCreate or onUpgrade if the file needs it. Returns this so
     * construction and opening can be chained as new Database(ctx).open().
     */
    public Database open() throws SQLException {
        this.helper = new Helper(this.con);
        this.db = this.helper.getWritableDatabase();

        return this;
    }

    /**
     * Closes the connection held by the helper; helper is null before the first open(), so close()
     * must come after open().
     */
    public void close() {
        this.helper.close();
    }

    /**
     * Drops every table except CallLogs and AllNewFarmer, then runs onCreate on the same
     * connection to recreate them empty. The two kept tables are created with IF NOT EXISTS, so
     * onCreate skips them and their rows remain; every other CREATE would fail on a leftover
     * table, which is why this drop list has to name each of them.
     */
    public void ClearDb(Context context){
        db.execSQL("DROP TABLE IF EXISTS " + db_table);
        db.execSQL("DROP TABLE IF EXISTS " + db_table1);
        db.execSQL("DROP TABLE IF EXISTS " + db_table2);
        db.execSQL("DROP TABLE IF EXISTS " + db_table4);
        db.execSQL("DROP TABLE IF EXISTS " + db_table5);
        db.execSQL("DROP TABLE IF EXISTS " + db_table6);
        db.execSQL("DROP TABLE IF EXISTS " + db_table7);
        db.execSQL("DROP TABLE IF EXISTS " + db_table8);
        db.execSQL("DROP TABLE IF EXISTS " + db_table9);
        db.execSQL("DROP TABLE IF EXISTS " + db_table10);
        db.execSQL("DROP TABLE IF EXISTS " + db_table11);
        db.execSQL("DROP TABLE IF EXISTS " + db_table12);
        db.execSQL("DROP TABLE IF EXISTS " + db_table13);
        db.execSQL("DROP TABLE IF EXISTS " + db_table14);
        db.execSQL("DROP TABLE IF EXISTS " + db_table15);
        db.execSQL("DROP TABLE IF EXISTS " + db_table16);
        db.execSQL("DROP TABLE IF EXISTS " + db_table17);
        db.execSQL("DROP TABLE IF EXISTS " + db_table18);
        db.execSQL("DROP TABLE IF EXISTS " + db_table20);
        db.execSQL("DROP TABLE IF EXISTS " + db_table21);
        db.execSQL("DROP TABLE IF EXISTS " + db_table22);
        db.execSQL("DROP TABLE IF EXISTS " + db_table23);
        db.execSQL("DROP TABLE IF EXISTS " + db_table25);
        db.execSQL("DROP TABLE IF EXISTS " + db_table26);
        db.execSQL("DROP TABLE IF EXISTS " + db_table27);
        db.execSQL("DROP TABLE IF EXISTS " + db_table28);
        db.execSQL("DROP TABLE IF EXISTS " + db_table29);
        db.execSQL("DROP TABLE IF EXISTS " + db_table30);
        db.execSQL("DROP TABLE IF EXISTS " + db_table39);
        db.execSQL("DROP TABLE IF EXISTS " + db_table40);
        db.execSQL("DROP TABLE IF EXISTS " + db_table41);
        db.execSQL("DROP TABLE IF EXISTS " + db_table42);
        db.execSQL("DROP TABLE IF EXISTS " + db_table45);
        db.execSQL("DROP TABLE IF EXISTS " + db_table46);
        db.execSQL("DROP TABLE IF EXISTS " + db_table47);

        // A fresh Helper is built only to call its onCreate; constructing it opens nothing, and
        // the statements run on this object's db.
        Helper dbHelper=new Helper(context);
        dbHelper.onCreate(db);


    }

    /**
     * Empties DoctorSGHistory and SGHistoryInventory by dropping and recreating them with the same
     * layout onCreate uses, so the next bulk load does not pile new rows on old ones.
     */
    public void dumpTables() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table);
        db.execSQL("DROP TABLE IF EXISTS " + db_table1);
        create = "CREATE TABLE " + db_table + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "drid INTEGER ,"
                + "drname TEXT ," + "month INTEGER ," +  "year INTEGER ," + "quantity INTEGER ,"
                + "pid INTEGER ," + "pname TEXT ," + "type TEXT " + ");";
        db.execSQL(create);

        create = "CREATE TABLE " + db_table1 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "pid INTEGER ,"
                + "pname TEXT ," + "month INTEGER ," +  "year INTEGER ," + "issued INTEGER ,"
                + "quantity INTEGER ," + "type TEXT " + ");";
        db.execSQL(create);
    }

    /**
     * Clears both sides of the product join together; clearing one alone would leave old SKUs or
     * old links that the joins in getProductsSku and getProductDoctors would still match against
     * newly loaded rows.
     */
    public void dumpProductsSkuDoctors() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table11);
        db.execSQL("DROP TABLE IF EXISTS " + db_table12);

        create = "CREATE TABLE " + db_table11 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ProdId INTEGER ," +
                "SkuId INTEGER ," +
                "Name TEXT " +
                ");";
        db.execSQL(create);

        create = "CREATE TABLE " + db_table12 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ProdId INTEGER ," +
                "DoctorId INTEGER " +
                ");";
        db.execSQL(create);
    }


    /**
     * Adds a row with quantity 0 for later updates; updateQuantityForDoctor changes only rows
     * matching all seven key values, so the same drname, pname and type text must be passed there
     * as here.
     */
    public void insertQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String type) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("drname", drname);
        values.put("month", month);
        values.put("year", year);
        values.put("quantity", 0);
        values.put("pid", pid);
        values.put("pname", pname);
        values.put("type", type);

        db.insert(db_table, null, values);

    }

    /**
     * Updates every row whose seven key values all match, so duplicate rows for one key all
     * receive the new quantity; no match changes nothing and inserts nothing. String.valueOf on a
     * null drname, pname or type binds the text "null", which matches only a stored "null" string.
     */
    public void updateQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String type, int quantity) {
        String [] args = {String.valueOf(drid), String.valueOf(drname), String.valueOf(pid), String.valueOf(pname),String.valueOf(month), String.valueOf(year), String.valueOf(type)};
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        db.update(db_table, values, "drid = ? AND drname = ? AND pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", args);
    }

    /**
     * Returns each matching row's quantity followed by '~': two rows holding 5 and 0 give "5~0~",
     * and no match gives the empty string, so a caller splits on '~' to get the values.
     */
    public String getQuantityForDoctor(int drid, String drname, int pid, String pname, int month, int year, String type) {
        String[] columns = {"drid", "drname", "pid", "pname", "month", "year", "type", "quantity"};
        String s = "";
        String[] args = {String.valueOf(drid), String.valueOf(drname), String.valueOf(pid), String.valueOf(pname), String.valueOf(month), String.valueOf(year), String.valueOf(type)};
        Cursor cursor = db.query(db_table, columns, "drid = ? AND drname = ? AND pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", args, null, null, null);
        int quantity = cursor.getColumnIndex("quantity");

        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // is skipped and the empty string is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            s = s + cursor.getString(quantity) + "~";
            cursor.moveToNext();
        }
        cursor.close();
        return s;
    }

    /**
     * Inserts one DoctorSGHistory row per JSON object inside a single transaction. Every field is
     * read with getString and numeric ones go through Integer.valueOf, so a missing key or
     * non-numeric value throws, the stack trace is printed, and the transaction ends without being
     * marked successful, rolling back every row of the batch.
     */
    public void addDoctorSGHistoryBulk(JSONArray docSgHistoryArray, String type){

        try {
            db.beginTransaction();
            for (int i=0; i<docSgHistoryArray.length(); i++) {
                JSONObject jOBJ=docSgHistoryArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                // drname joins the parsed DoctorCode and the DoctorName, so leading zeros are
                // dropped: DoctorCode "007" with name N gives drid 7 and drname "7-N".
                values.put("drid", Integer.valueOf(jOBJ.getString("DoctorCode")));
                values.put("drname", Integer.valueOf(jOBJ.getString("DoctorCode"))+"-"+jOBJ.getString("DoctorName"));
                // currentDate is split on '-' and the first piece becomes month, the third year:
                // pieces 05, 10 and 99 store month 5 and year 99. A value with fewer than three
                // pieces throws and aborts the whole batch.
                values.put("month", Integer.valueOf(jOBJ.getString("currentDate").split("-")[0]));
                values.put("year", Integer.valueOf(jOBJ.getString("currentDate").split("-")[2]));
                values.put("quantity", Integer.valueOf(jOBJ.getString("qty")));
                values.put("pid", Integer.valueOf(jOBJ.getString("ProductSkuId")));
                values.put("pname", jOBJ.getString("SkuName"));
                // Rows are tagged with the feed's type: "S" for samples, "G" for gifts.
                values.put("type", type);
                // SQLiteDatabase.insert reports its own failures by returning -1 instead of
                // throwing, so a row that SQLite rejects does not stop the loop or prevent the
                // commit.
                db.insert(db_table, null, values);
            }
            // Reached only when every object was processed without an exception; endTransaction in
            // the finally block then commits.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            // Always runs: it commits if setTransactionSuccessful was reached and rolls back
            // otherwise, and without it the connection would stay inside the open transaction.
            db.endTransaction();
        }
    }

    /**
     * Single-row form of addDoctorSGHistoryBulk with values already parsed; it runs in no
     * transaction unless the caller opened one.
     */
    public void addDoctorSGHistory(int drid, String drname, int month, int year, int quantity, int pid, String pname, String type) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("drname", drname);
        values.put("month", month);
        values.put("year", year);
        values.put("quantity", quantity);
        values.put("pid", pid);
        values.put("pname", pname);
        values.put("type", type);

        db.insert(db_table, null, values);
    }

    /**
     * Same matching rule as updateQuantityForDoctor, on SGHistoryInventory and without the doctor;
     * only quantity changes, so issued keeps the value it was loaded with.
     */
    public void updateQuantity(int pid, String pname, int month, int year, String type, int quantity) {
        String [] args = {String.valueOf(pid), String.valueOf(pname),String.valueOf(month), String.valueOf(year), String.valueOf(type)};
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        db.update(db_table1, values, "pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", args);
    }

    /**
     * Returns the matching quantities as a '~'-terminated string, the same format as
     * getQuantityForDoctor; an empty string means no stock row for that key.
     */
    public String getQuantity(int pid, String pname, int month, int year, String type) {
        String[] columns = {"pid", "pname", "month", "year", "type", "quantity"};
        String s = "";
        String[] args = {String.valueOf(pid), String.valueOf(pname), String.valueOf(month), String.valueOf(year), String.valueOf(type)};
        Cursor cursor = db.query(db_table1, columns, "pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", args, null, null, null);
        int quantity = cursor.getColumnIndex("quantity");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            s = s + cursor.getString(quantity) + "~";
            cursor.moveToNext();
        }
        cursor.close();
        return s;
    }

    /**
     * Returns one seven-item list per matching row in the order pid, pname, month, year, type,
     * issued, quantity, all as strings; an empty outer list means there is no stock row for that
     * key.
     */
    public ArrayList<ArrayList<String>> getSampleQuantity(int pid, String pname, int month, int year, String type) {
        String[] columns = {"pid", "pname", "month", "year", "type", "issued", "quantity"};
        ArrayList<ArrayList<String>> arrList = new ArrayList<ArrayList<String>>();
        String[] args = {String.valueOf(pid), String.valueOf(pname), String.valueOf(month), String.valueOf(year), String.valueOf(type)};
        Cursor cursor = db.query(db_table1, columns, "pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", args, null, null, null);
        int id = cursor.getColumnIndex("pid");
        int name = cursor.getColumnIndex("pname");
        int _month = cursor.getColumnIndex("month");
        int _year = cursor.getColumnIndex("year");
        int _type = cursor.getColumnIndex("type");
        int issued = cursor.getColumnIndex("issued");
        int quantity = cursor.getColumnIndex("quantity");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ArrayList<String> _arrList = new ArrayList<String>();

            _arrList.add(cursor.getString(id));
            _arrList.add(cursor.getString(name));
            _arrList.add(cursor.getString(_month));
            _arrList.add(cursor.getString(_year));
            _arrList.add(cursor.getString(_type));
            _arrList.add(cursor.getString(issued));
            _arrList.add(cursor.getString(quantity));

            arrList.add(_arrList);
            cursor.moveToNext();
        }
        cursor.close();
        return arrList;

    }

    /**
     * Loads stock rows for SKUs in one transaction. An empty IssueQty, opening or balance string
     * counts as 0; any other non-numeric value, or a missing key, throws and rolls back the whole
     * batch.
     */
    public void addQtyBulk(JSONArray skuArray) {

        try {
            db.beginTransaction();
            for(int i=0; i<skuArray.length(); i++){
                JSONObject jOBJ=skuArray.getJSONObject(i);

                int issued = Integer.valueOf(jOBJ.getString("IssueQty").equals("")?"0":jOBJ.getString("IssueQty").toString()) ;
                int opening = Integer.valueOf(jOBJ.getString("opening").equals("")?"0":jOBJ.getString("opening").toString());
                int balance = Integer.valueOf(jOBJ.getString("balance").equals("")?"0":jOBJ.getString("balance").toString());


                ContentValues values = new ContentValues();
                values.put("pid", Integer.valueOf(jOBJ.getString("SkuId")));
                values.put("pname", jOBJ.getString("SkuCode"));
                values.put("month", Integer.valueOf(jOBJ.getString("currentDate").split("-")[0]));
                values.put("year", Integer.valueOf(jOBJ.getString("currentDate").split("-")[2]));
                // issued stores IssueQty plus opening, and quantity stores that sum minus balance:
                // IssueQty 10, opening 5 and balance 3 give issued 15 and quantity 12.
                values.put("issued", issued+opening);
                values.put("quantity", (issued+opening-balance));
                // RecType from the feed becomes the type key that getQuantity, getSampleQuantity
                // and updateQuantity later match on.
                values.put("type", jOBJ.getString("RecType"));
                db.insert(db_table1, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }


    }

    /**
     * Single-row insert into SGHistoryInventory with issued and quantity already computed by the
     * caller, outside any transaction.
     */
    public void addQty(int pid, String pname, int month, int year, int issued, int quantity, String type) {
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("pname", pname);
        values.put("month", month);
        values.put("year", year);
        values.put("issued", issued);
        values.put("quantity", quantity);
        values.put("type", type);

        db.insert(db_table1, null, values);
    }

    /**
     * Returns matching rows as fields joined by '<' and each row ended by '~': doctor 12, day 5,
     * month 3, year 99 and activity 1 give "12<5<3<99<1~"; the empty string means no such visit
     * has been recorded.
     */
    public String checkDoctorForToday(int drid, int day, int month, int year, int _actid) {
        String[] columns = {"drid", "day", "month", "year", "actid"};
        String s = "";
        String[] args = {String.valueOf(drid), String.valueOf(day), String.valueOf(month), String.valueOf(year), String.valueOf(_actid)};
        Cursor cursor = db.query(db_table2, columns, "drid = ? AND day = ? AND month = ? AND year = ? AND actid = ?", args, null, null, null);
        int id = cursor.getColumnIndex("drid");
        int _day = cursor.getColumnIndex("day");
        int _month = cursor.getColumnIndex("month");
        int _year = cursor.getColumnIndex("year");
        int actid = cursor.getColumnIndex("actid");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            s = s + cursor.getString(id) + "<" + cursor.getString(_day) + "<" + cursor.getString(_month) + "<" + cursor.getString(_year) + "<" + cursor.getString(actid) + "~";
            cursor.moveToNext();
        }
        cursor.close();
        return s;
    }

    /**
     * Same as the five-key overload with plannerId also required to match and appended as a sixth
     * '<' field; a null plannerId binds the text "null".
     */
    public String checkDoctorForToday(int drid, int day, int month, int year, int _actid, String _plannerId) {
        String[] columns = {"drid", "day", "month", "year", "actid", "plannerId"};
        String s = "";
        String[] args = {String.valueOf(drid), String.valueOf(day), String.valueOf(month), String.valueOf(year), String.valueOf(_actid), String.valueOf(_plannerId)};
        Cursor cursor = db.query(db_table2, columns, "drid = ? AND day = ? AND month = ? AND year = ? AND actid = ? AND plannerId = ?", args, null, null, null);
        int id = cursor.getColumnIndex("drid");
        int _day = cursor.getColumnIndex("day");
        int _month = cursor.getColumnIndex("month");
        int _year = cursor.getColumnIndex("year");
        int actid = cursor.getColumnIndex("actid");
        int plannerId = cursor.getColumnIndex("plannerId");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            s = s + cursor.getString(id) + "<" + cursor.getString(_day) + "<" + cursor.getString(_month) + "<" + cursor.getString(_year) + "<" + cursor.getString(actid) + "<" + cursor.getString(plannerId) + "~";
            cursor.moveToNext();
        }
        cursor.close();
        return s;
    }

    /**
     * Adds a visit marker without looking for an existing one, so duplicates are kept out only
     * when a caller checks with checkDoctorForToday before inserting.
     */
    public void insertDoctorForToday(int drid, int day, int month, int year, int _actid, String plannerId) {
        ContentValues values = new ContentValues();
        values.put("drid", drid);
        values.put("day", day);
        values.put("month", month);
        values.put("year", year);
        values.put("actid", _actid);
        values.put("plannerId", plannerId);
        db.insert(db_table2, null, values);
    }

    //Call
    public void addCall(Calls call) {

        // Writes the fields of the seven-column CallLogs layout that dumpTablesCalls builds:
        // parameter, docname, st, et, issend and ter.
        ContentValues values = new ContentValues();
        values.put("parameter", call._Parameter);
        values.put("docname", call._Docname);
        values.put("st", call._st);
        values.put("et", call._et);
        values.put("issend", call._issend);
        values.put("ter", call._ter);
        db.insert(db_table3, null, values);
    }

    /**
     * Rewrites the same six fields for the row with this id. _id is concatenated into the WHERE
     * clause, so it must be a plain integer string; MarkErrorCalls uses this method to store
     * issend "Error".
     */
    public void updateCall(Calls call, String _id) {
        ContentValues values = new ContentValues();
        values.put("parameter", call._Parameter);
        values.put("docname", call._Docname);
        values.put("st", call._st);
        values.put("et", call._et);
        values.put("issend", call._issend);
        values.put("ter", call._ter);
        db.update(db_table3, values, "id" + " = " + _id, null);
    }

    /**
     * Stores a full call in the 59-column CallLogs layout from onCreate, setting every column
     * except id. The getter used for each column has to agree with the setter the positional
     * readers apply at that column's index, for example getLati for latitude and setLati at index
     * 30.
     */
    public void addCallWithObject(CallJsonToSend call) {

        ContentValues values = new ContentValues();
        values.put("isPlanned", call.getIsPlanned());
        values.put("date", call.getDate());
        values.put("startTime", call.getStartTime());
        values.put("docDetail", call.getDocDetail());
        values.put("endTime", call.getEndTime());
        values.put("activity", call.getActivity());
        values.put("reason", call.getReason());
        values.put("product1", call.getProduct1());
        values.put("product2", call.getProduct2());
        values.put("product3", call.getProduct3());
        values.put("product4", call.getProduct4());
        values.put("sample1", call.getSample1());
        values.put("sampleQty1", call.getSampleQty1());
        values.put("sample2", call.getSample2());
        values.put("sampleQty2", call.getSampleQty2());
        values.put("sample3", call.getSample3());
        values.put("sampleQty3", call.getSampleQty3());
        values.put("sample4", call.getSample4());
        values.put("sampleQty4", call.getSampleQty4());
        values.put("reminder1", call.getReminder1());
        values.put("reminder2", call.getReminder2());
        values.put("reminder3", call.getReminder3());
        values.put("jvflm", call.getJvflm());
        values.put("jvslm", call.getJvslm());
        values.put("gift", call.getGift());
        values.put("giftQty", call.getGiftQty());
        values.put("callNotes", call.getCallNotes());
        values.put("employeeId", call.getEmployeeId());
        values.put("coaching", call.getCoaching());
        values.put("latitude", call.getLati());
        values.put("longitude", call.getLongi());
        values.put("macaddress", call.getMacaddress());
        values.put("callType", call.getCallType());
        values.put("groupIdPlanned", call.getGroupIdPlanned());
        values.put("executionDateTime", call.getExecutionDateTime());

        values.put("EdetailingJson", call.getEdetailingJson());
        values.put("DoctorDetailsJson", call.getDoctorDetailsJson());
        values.put("fileDataJson", call.getFileDataJson());
        // purpose holds the value of getPurposeID and is restored at index 44 by setPurposeID in
        // the readers.
        values.put("purpose", call.getPurposeID());
        values.put("docname", call.get_Docname());
        values.put("st", call.get_st());
        values.put("et", call.get_et());
        values.put("issend", call.get_issend());
        values.put("ter", call.get_ter());

        values.put("survey", call.getSurveyFormJson());
        values.put("ProfileDataJson", call.getProfileDataJson());
        values.put("videosDetailingJson", call.getVideosDetailingJson());
        values.put("callRemarks", call.getCallRemarks());

        // PhoneModel, FakeApplicationNames, AppVersion and IsMockEnable take getModelnumber,
        // getApplicationpackages, getAppversion and getFlag; the readers restore them at indexes
        // 49 to 52.
        values.put("PhoneModel", call.getModelnumber());
        values.put("FakeApplicationNames", call.getApplicationpackages());
        values.put("AppVersion", call.getAppversion());
        values.put("IsMockEnable", call.getFlag());

        values.put("jvother", call.getJvother());
        values.put("dateForDbOnly", call.getDateForDbOnly());

        values.put("isPlannedZSM", call.getIsPlannedZSM());
        values.put("JointVisitMioId", call.getJointVisitMioId());
        values.put("ComplainID", call.getComplainID());
        values.put("CallActivityName", call.getCallActivityName());

        db.insert(db_table3, null, values);
    }

    /**
     * Overwrites every column of the row with this id from the object, so any field left null on
     * the object becomes NULL in the table. _id is concatenated into the WHERE clause and must be
     * a plain integer string; a null gives "id = null", which matches no row.
     */
    public void updateCallWithObject(CallJsonToSend call, String _id) {
        ContentValues values = new ContentValues();
        values.put("isPlanned", call.getIsPlanned());
        values.put("date", call.getDate());
        values.put("startTime", call.getStartTime());
        values.put("docDetail", call.getDocDetail());
        values.put("endTime", call.getEndTime());
        values.put("activity", call.getActivity());
        values.put("reason", call.getReason());
        values.put("product1", call.getProduct1());
        values.put("product2", call.getProduct2());
        values.put("product3", call.getProduct3());
        values.put("product4", call.getProduct4());
        values.put("sample1", call.getSample1());
        values.put("sampleQty1", call.getSampleQty1());
        values.put("sample2", call.getSample2());
        values.put("sampleQty2", call.getSampleQty2());
        values.put("sample3", call.getSample3());
        values.put("sampleQty3", call.getSampleQty3());
        values.put("sample4", call.getSample4());
        values.put("sampleQty4", call.getSampleQty4());
        values.put("reminder1", call.getReminder1());
        values.put("reminder2", call.getReminder2());
        values.put("reminder3", call.getReminder3());
        values.put("jvflm", call.getJvflm());
        values.put("jvslm", call.getJvslm());
        values.put("gift", call.getGift());
        values.put("giftQty", call.getGiftQty());
        values.put("callNotes", call.getCallNotes());
        values.put("employeeId", call.getEmployeeId());
        values.put("coaching", call.getCoaching());
        values.put("latitude", call.getLati());
        values.put("longitude", call.getLongi());
        values.put("macaddress", call.getMacaddress());
        values.put("callType", call.getCallType());
        values.put("groupIdPlanned", call.getGroupIdPlanned());
        values.put("executionDateTime", call.getExecutionDateTime());

        values.put("EdetailingJson", call.getEdetailingJson());
        values.put("DoctorDetailsJson", call.getDoctorDetailsJson());
        values.put("fileDataJson", call.getFileDataJson());
        values.put("purpose", call.getPurposeID());

        values.put("docname", call.get_Docname());
        values.put("st", call.get_st());
        values.put("et", call.get_et());
        values.put("issend", call.get_issend());
        values.put("ter", call.get_ter());
        values.put("survey", call.getSurveyFormJson());
        values.put("ProfileDataJson", call.getProfileDataJson());
        values.put("videosDetailingJson", call.getVideosDetailingJson());

        values.put("jvother", call.getJvother());
        values.put("dateForDbOnly", call.getDateForDbOnly());

        values.put("callRemarks", call.getCallRemarks());

        values.put("PhoneModel", call.getModelnumber());
        values.put("FakeApplicationNames", call.getApplicationpackages());
        values.put("AppVersion", call.getAppversion());
        values.put("IsMockEnable", call.getFlag());

        values.put("isPlannedZSM", call.getIsPlannedZSM());
        values.put("JointVisitMioId", call.getJointVisitMioId());
        values.put("ComplainID", call.getComplainID());
        values.put("CallActivityName", call.getCallActivityName());

        db.update(db_table3, values, "id" + " = " + _id, null);
    }

    /**
     * Reads every CallLogs row by column position, 0 for the id through 58 for CallActivityName,
     * matching the layout onCreate builds; an empty table gives an empty list.
     */
    public List<CallJsonToSend> getAllCallsObject() {
        List<CallJsonToSend> callObjList = new ArrayList<CallJsonToSend>();


        // A null column list selects all columns in table order, which is what makes the fixed
        // indexes below valid.
        Cursor cursor = db.query(db_table3, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend callJsonToSend = new CallJsonToSend();

                // The entry id is the AUTOINCREMENT id kept as text, the value
                // updateCallWithObject and deleteCall expect as their id argument.
                callJsonToSend.setEntryid(cursor.getString(0));
                callJsonToSend.setIsPlanned(cursor.getString(1));
                callJsonToSend.setDate(cursor.getString(2));
                callJsonToSend.setStartTime(cursor.getString(3));
                callJsonToSend.setDocDetail(cursor.getString(4));
                callJsonToSend.setEndTime(cursor.getString(5));
                callJsonToSend.setActivity(cursor.getString(6));
                callJsonToSend.setReason(cursor.getString(7));
                callJsonToSend.setProduct1(cursor.getString(8));
                callJsonToSend.setProduct2(cursor.getString(9));
                callJsonToSend.setProduct3(cursor.getString(10));
                callJsonToSend.setProduct4(cursor.getString(11));
                callJsonToSend.setSample1(cursor.getString(12));
                callJsonToSend.setSampleQty1(cursor.getString(13));
                callJsonToSend.setSample2(cursor.getString(14));
                callJsonToSend.setSampleQty2(cursor.getString(15));
                callJsonToSend.setSample3(cursor.getString(16));
                callJsonToSend.setSampleQty3(cursor.getString(17));
                callJsonToSend.setSample4(cursor.getString(18));
                callJsonToSend.setSampleQty4(cursor.getString(19));
                callJsonToSend.setReminder1(cursor.getString(20));
                callJsonToSend.setReminder2(cursor.getString(21));
                callJsonToSend.setReminder3(cursor.getString(22));
                callJsonToSend.setJvflm(cursor.getString(23));
                callJsonToSend.setJvslm(cursor.getString(24));
                callJsonToSend.setGift(cursor.getString(25));
                callJsonToSend.setGiftQty(cursor.getString(26));
                callJsonToSend.setCallNotes(cursor.getString(27));
                callJsonToSend.setEmployeeId(cursor.getString(28));
                callJsonToSend.setCoaching(cursor.getString(29));
                callJsonToSend.setLati(cursor.getString(30));
                callJsonToSend.setLongi(cursor.getString(31));
                callJsonToSend.setMacaddress(cursor.getString(32));
                callJsonToSend.setCallType(cursor.getString(33));
                callJsonToSend.setGroupIdPlanned(cursor.getString(34));
                callJsonToSend.setExecutionDateTime(cursor.getString(35));
                callJsonToSend.setEdetailingJson(cursor.getString(36));
                callJsonToSend.setDoctorDetailsJson(cursor.getString(37));
                callJsonToSend.setFileDataJson(cursor.getString(38));
                callJsonToSend.set_Docname(cursor.getString(39));
                callJsonToSend.set_st(cursor.getString(40));
                callJsonToSend.set_et(cursor.getString(41));
                callJsonToSend.set_issend(cursor.getString(42));
                callJsonToSend.set_ter(cursor.getString(43));
                callJsonToSend.setPurposeID(cursor.getString(44));
                callJsonToSend.setSurveyFormJson(cursor.getString(45));
                callJsonToSend.setProfileDataJson(cursor.getString(46));
                callJsonToSend.setVideosDetailingJson(cursor.getString(47));
                callJsonToSend.setCallRemarks(cursor.getString(48));

                callJsonToSend.setModelnumber(cursor.getString(49));
                callJsonToSend.setApplicationpackages(cursor.getString(50));
                callJsonToSend.setAppversion(cursor.getString(51));
                callJsonToSend.setFlag(cursor.getString(52));

                callJsonToSend.setJvother(cursor.getString(53));
                callJsonToSend.setDateForDbOnly(cursor.getString(54));

                callJsonToSend.setIsPlannedZSM(cursor.getString(55));
                callJsonToSend.setJointVisitMioId(cursor.getString(56));
                callJsonToSend.setComplainID(cursor.getString(57));
                callJsonToSend.setCallActivityName(cursor.getString(58));
                callObjList.add(callJsonToSend);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return callObjList;
    }

    //For cache only
    public List<CallJsonToSend> getAllCallsObjectForCache(String empId) {
        List<CallJsonToSend> callObjList = new ArrayList<CallJsonToSend>();

        String[] args = {empId};
        // Same positional mapping as getAllCallsObject, limited to rows whose employeeId equals
        // empId as text.
        Cursor cursor = db.query(db_table3, null, "employeeId = ?", args, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend callJsonToSend = new CallJsonToSend();

                callJsonToSend.setEntryid(cursor.getString(0));
                callJsonToSend.setIsPlanned(cursor.getString(1));
                callJsonToSend.setDate(cursor.getString(2));
                callJsonToSend.setStartTime(cursor.getString(3));
                callJsonToSend.setDocDetail(cursor.getString(4));
                callJsonToSend.setEndTime(cursor.getString(5));
                callJsonToSend.setActivity(cursor.getString(6));
                callJsonToSend.setReason(cursor.getString(7));
                callJsonToSend.setProduct1(cursor.getString(8));
                callJsonToSend.setProduct2(cursor.getString(9));
                callJsonToSend.setProduct3(cursor.getString(10));
                callJsonToSend.setProduct4(cursor.getString(11));
                callJsonToSend.setSample1(cursor.getString(12));
                callJsonToSend.setSampleQty1(cursor.getString(13));
                callJsonToSend.setSample2(cursor.getString(14));
                callJsonToSend.setSampleQty2(cursor.getString(15));
                callJsonToSend.setSample3(cursor.getString(16));
                callJsonToSend.setSampleQty3(cursor.getString(17));
                callJsonToSend.setSample4(cursor.getString(18));
                callJsonToSend.setSampleQty4(cursor.getString(19));
                callJsonToSend.setReminder1(cursor.getString(20));
                callJsonToSend.setReminder2(cursor.getString(21));
                callJsonToSend.setReminder3(cursor.getString(22));
                callJsonToSend.setJvflm(cursor.getString(23));
                callJsonToSend.setJvslm(cursor.getString(24));
                callJsonToSend.setGift(cursor.getString(25));
                callJsonToSend.setGiftQty(cursor.getString(26));
                callJsonToSend.setCallNotes(cursor.getString(27));
                callJsonToSend.setEmployeeId(cursor.getString(28));
                callJsonToSend.setCoaching(cursor.getString(29));
                callJsonToSend.setLati(cursor.getString(30));
                callJsonToSend.setLongi(cursor.getString(31));
                callJsonToSend.setMacaddress(cursor.getString(32));
                callJsonToSend.setCallType(cursor.getString(33));
                callJsonToSend.setGroupIdPlanned(cursor.getString(34));
                callJsonToSend.setExecutionDateTime(cursor.getString(35));
                callJsonToSend.setEdetailingJson(cursor.getString(36));
                callJsonToSend.setDoctorDetailsJson(cursor.getString(37));
                callJsonToSend.setFileDataJson(cursor.getString(38));
                callJsonToSend.set_Docname(cursor.getString(39));
                callJsonToSend.set_st(cursor.getString(40));
                callJsonToSend.set_et(cursor.getString(41));
                callJsonToSend.set_issend(cursor.getString(42));
                callJsonToSend.set_ter(cursor.getString(43));
                callJsonToSend.setPurposeID(cursor.getString(44));
                callJsonToSend.setSurveyFormJson(cursor.getString(45));
                callJsonToSend.setProfileDataJson(cursor.getString(46));
                callJsonToSend.setVideosDetailingJson(cursor.getString(47));
                callJsonToSend.setCallRemarks(cursor.getString(48));

                callJsonToSend.setModelnumber(cursor.getString(49));
                callJsonToSend.setApplicationpackages(cursor.getString(50));
                callJsonToSend.setAppversion(cursor.getString(51));
                callJsonToSend.setFlag(cursor.getString(52));

                callJsonToSend.setJvother(cursor.getString(53));
                callJsonToSend.setDateForDbOnly(cursor.getString(54));

                callJsonToSend.setIsPlannedZSM(cursor.getString(55));
                callJsonToSend.setJointVisitMioId(cursor.getString(56));
                callJsonToSend.setComplainID(cursor.getString(57));
                callJsonToSend.setCallActivityName(cursor.getString(58));
                callObjList.add(callJsonToSend);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return callObjList;
    }

    /**
     * Same six-field update as updateCall, taking a CallsBmcServices instead of a Calls; the id is
     * concatenated the same way.
     */
    public void updateCallBmcService(CallsBmcServices call, String _id) {
        ContentValues values = new ContentValues();
        values.put("parameter", call._Parameter);
        values.put("docname", call._Docname);
        values.put("st", call._st);
        values.put("et", call._et);
        values.put("issend", call._issend);
        values.put("ter", call._ter);
        db.update(db_table3, values, "id" + " = " + _id, null);
    }

    /**
     * Deletes the row with this id and always returns null; the deleted-row count is not passed
     * on, so a missing id looks the same as a successful delete.
     */
    public String deleteCall(String id) throws SQLException {
        db.delete(db_table3, "id" + "=" + id, null);
        return null;
    }

    /**
     * Loads every CallLogs row as a Calls object, takes the second '~' piece of each call's
     * _Parameter as a yyyy-MM-dd date and compares it with the date passed in as year. Each call
     * dated at least one full day before that date gets issend "Error" through updateCall, and the
     * number of calls marked this way is returned.
     */
    public int MarkErrorCalls(String year) {
        int total = 0;
        List<Calls> call_list = new ArrayList<Calls>();
        Cursor cursor = db.query(db_table3, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                // Built from positions 0 to 6, the layout that dumpTablesCalls creates.
                call_list.add(new Calls(Integer.parseInt(cursor.getString(0)), cursor.getString(6), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));

            } while (cursor.moveToNext());
        }
        for (int i = 0; i < call_list.size(); i++) {
            // A _Parameter without a '~' throws ArrayIndexOutOfBoundsException here, which is not
            // caught, so the method stops with earlier calls already marked.
            String date = call_list.get(i)._Parameter.split("~")[1].toString();

            boolean flag = false;
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            String inputString1 = year;
            String inputString2 = date;
            try {
                Date date1 = myFormat.parse(inputString1);
                Date date2 = myFormat.parse(inputString2);
                long diff = date1.getTime() - date2.getTime();

                // Milliseconds become days by integer division toward zero: a difference of
                // 172800000 gives 2 and marks the call, 82800000 (23 hours) gives 0 and does not,
                // and a call dated after the reference gives a negative count and is left alone.
                long days = diff / (24 * 60 * 60 * 1000);
                if (days > 0) {
                    flag = true;
                } else
                    flag = false;

            } catch (ParseException e) {
                // An unparsable date on either side leaves flag false, so that call is skipped
                // rather than marked.
                e.printStackTrace();
            }

            if (flag) {
                total++;
                Calls call = call_list.get(i);
                call._issend = "Error";
                updateCall(call, String.valueOf(call_list.get(i)._ID));

            }


        }
        cursor.close();
        return total;
    }

    /**
     * Reads every CallLogs row into Calls objects using positions 0 to 6, the layout
     * dumpTablesCalls builds; an empty table gives an empty list.
     */
    public List<Calls> getAllCalls() {
        List<Calls> call_list = new ArrayList<Calls>();
        Cursor cursor = db.query(db_table3, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                call_list.add(new Calls(Integer.parseInt(cursor.getString(0)), cursor.getString(6), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return call_list;
    }

    /**
     * Same positional mapping as getAllCallsObject, limited to this employee's rows whose issend
     * is exactly "UnExecuted".
     */
    public List<CallJsonToSend> getOnlyNotExecuteCallsBmcService(String empId) {
        List<CallJsonToSend> callObjList = new ArrayList<CallJsonToSend>();
        Cursor cursor = db.query(db_table3, null, "issend=? AND employeeId=?", new String[]{"UnExecuted", empId}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend callJsonToSend = new CallJsonToSend();

                callJsonToSend.setEntryid(cursor.getString(0));
                callJsonToSend.setIsPlanned(cursor.getString(1));
                callJsonToSend.setDate(cursor.getString(2));
                callJsonToSend.setStartTime(cursor.getString(3));
                callJsonToSend.setDocDetail(cursor.getString(4));
                callJsonToSend.setEndTime(cursor.getString(5));
                callJsonToSend.setActivity(cursor.getString(6));
                callJsonToSend.setReason(cursor.getString(7));
                callJsonToSend.setProduct1(cursor.getString(8));
                callJsonToSend.setProduct2(cursor.getString(9));
                callJsonToSend.setProduct3(cursor.getString(10));
                callJsonToSend.setProduct4(cursor.getString(11));
                callJsonToSend.setSample1(cursor.getString(12));
                callJsonToSend.setSampleQty1(cursor.getString(13));
                callJsonToSend.setSample2(cursor.getString(14));
                callJsonToSend.setSampleQty2(cursor.getString(15));
                callJsonToSend.setSample3(cursor.getString(16));
                callJsonToSend.setSampleQty3(cursor.getString(17));
                callJsonToSend.setSample4(cursor.getString(18));
                callJsonToSend.setSampleQty4(cursor.getString(19));
                callJsonToSend.setReminder1(cursor.getString(20));
                callJsonToSend.setReminder2(cursor.getString(21));
                callJsonToSend.setReminder3(cursor.getString(22));
                callJsonToSend.setJvflm(cursor.getString(23));
                callJsonToSend.setJvslm(cursor.getString(24));
                callJsonToSend.setGift(cursor.getString(25));
                callJsonToSend.setGiftQty(cursor.getString(26));
                callJsonToSend.setCallNotes(cursor.getString(27));
                callJsonToSend.setEmployeeId(cursor.getString(28));
                callJsonToSend.setCoaching(cursor.getString(29));
                callJsonToSend.setLati(cursor.getString(30));
                callJsonToSend.setLongi(cursor.getString(31));
                callJsonToSend.setMacaddress(cursor.getString(32));
                callJsonToSend.setCallType(cursor.getString(33));
                callJsonToSend.setGroupIdPlanned(cursor.getString(34));
                callJsonToSend.setExecutionDateTime(cursor.getString(35));
                callJsonToSend.setEdetailingJson(cursor.getString(36));
                callJsonToSend.setDoctorDetailsJson(cursor.getString(37));
                callJsonToSend.setFileDataJson(cursor.getString(38));
                callJsonToSend.set_Docname(cursor.getString(39));
                callJsonToSend.set_st(cursor.getString(40));
                callJsonToSend.set_et(cursor.getString(41));
                callJsonToSend.set_issend(cursor.getString(42));
                callJsonToSend.set_ter(cursor.getString(43));
                callJsonToSend.setPurposeID(cursor.getString(44));
                callJsonToSend.setSurveyFormJson(cursor.getString(45));
                callJsonToSend.setProfileDataJson(cursor.getString(46));
                callJsonToSend.setVideosDetailingJson(cursor.getString(47));
                callJsonToSend.setCallRemarks(cursor.getString(48));

                callJsonToSend.setModelnumber(cursor.getString(49));
                callJsonToSend.setApplicationpackages(cursor.getString(50));
                callJsonToSend.setAppversion(cursor.getString(51));
                callJsonToSend.setFlag(cursor.getString(52));

                callJsonToSend.setJvother(cursor.getString(53));
                callJsonToSend.setDateForDbOnly(cursor.getString(54));

                callJsonToSend.setIsPlannedZSM(cursor.getString(55));
                callJsonToSend.setJointVisitMioId(cursor.getString(56));
                callJsonToSend.setComplainID(cursor.getString(57));
                callJsonToSend.setCallActivityName(cursor.getString(58));
                callObjList.add(callJsonToSend);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return callObjList;
    }

    /**
     * Deletes rows whose issend is 'READ'; the comparison is case-sensitive, so rows holding
     * 'Read' stay. Always returns null.
     */
    public String deleteReadCalls() throws SQLException {

        db.delete(db_table3, "issend='READ'", null);
        return null;
    }

    /**
     * Replaces CallLogs with a seven-column layout (id, parameter, docname, st, et, issend, ter)
     * instead of the 59-column one from onCreate. After this the Calls-based methods fit the
     * table, while the CallJsonToSend readers expect the 59 columns; since onCreate uses IF NOT
     * EXISTS for CallLogs, a later ClearDb keeps this layout.
     */
    public void dumpTablesCalls() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table3);
        create = "CREATE TABLE " + db_table3 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "parameter TEXT ,"
                + "docname TEXT ," + "st TEXT ," +  "et TEXT ," + "issend TEXT ," + "ter TEXT " + ");";
        db.execSQL(create);
    }

    //Att
    public void addAtt(Att_Model att) {

        // Stores one attendance event as given; its status later decides whether deleteReadAtt
        // removes it.
        ContentValues values = new ContentValues();
        values.put("empid", att.empid);
        values.put("st", att.st);
        values.put("type", att.type);
        values.put("typeid", att.typeid);
        values.put("lat", att.lat);
        values.put("lng", att.lng);
        values.put("status", att.status);
        values.put("description", att.description);
        db.insert(db_table4, null, values);
    }

    /**
     * Rewrites all eight fields of the row with this id; _id is concatenated into the WHERE clause
     * and must be a plain integer string.
     */
    public void updateAtt(Att_Model att, String _id) {
        ContentValues values = new ContentValues();
        values.put("empid", att.empid);
        values.put("st", att.st);
        values.put("type", att.type);
        values.put("typeid", att.typeid);
        values.put("lat", att.lat);
        values.put("lng", att.lng);
        values.put("status", att.status);
        values.put("description", att.description);
        db.update(db_table4, values, "id" + " = " + _id, null);
    }

    /**
     * Deletes the attendance row with this id and always returns null, whether or not a row was
     * found.
     */
    public String deleteAtt(String id) throws SQLException {
        db.delete(db_table4, "id" + "=" + id, null);

        return null;
    }

    public List<Att_Model> getAllAtt() {
        List<Att_Model> attdata = new ArrayList<Att_Model>();

        Cursor cursor = db.query(db_table4, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Passes columns to Att_Model in the order id, empid, type, typeid, st, status,
                // lat, lng, description, which differs from the table order, so these positions
                // must follow any change to AttLog's columns.
                attdata.add(new Att_Model(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(2), cursor.getString(7), cursor.getString(5), cursor.getString(6), cursor.getString(8)));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return attdata;
    }

    public String deleteReadAtt() throws SQLException {

        // Removes only rows whose status is exactly 'Sent', case-sensitive; rows with any other
        // status stay. Always returns null.
        db.delete(db_table4, "status='Sent'", null);
        return null;
    }

    /**
     * Empties AttLog by recreating it with the same layout onCreate uses, so getAllAtt's positions
     * still line up.
     */
    public void dumpTablesAtt() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table4);
        create = "CREATE TABLE " + db_table4 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "empid TEXT ,"
                + "st TEXT ," + "type TEXT ," + "typeid TEXT ," + "lat TEXT ," + "lng TEXT ," +
                "status TEXT," + "description TEXT" + ");";
        db.execSQL(create);
    }

    /**
     * Empties CompetitorProducts before a reload, recreating the onCreate layout.
     */
    public void dumpCompetitorProduct() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table5);

        create = "CREATE TABLE " + db_table5 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CompetitorProductId int ," +
                "ProductId int ," +
                "ProductName TEXT ," +
                "CompetitorCompanyName TEXT ," +
                "CompetitorProductSKUName TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * The JSON key id becomes CompetitorProductId, and both it and ProductId must parse as
     * integers; a bad value throws and rolls back the whole batch.
     */
    public void insertCompetitorProductBulk(JSONArray companyProductsArray){
        try {
            db.beginTransaction();
            for (int i=0; i<companyProductsArray.length(); i++) {
                JSONObject jOBJ=companyProductsArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("CompetitorProductId", Integer.valueOf(jOBJ.getString("id")));
                values.put("ProductId", Integer.valueOf(jOBJ.getString("ProductId")));
                values.put("ProductName", jOBJ.getString("ProductName"));
                values.put("CompetitorCompanyName", jOBJ.getString("CompetitorCompanyName"));
                values.put("CompetitorProductSKUName", jOBJ.getString("CompetitorProductSKUName"));
                db.insert(db_table5, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row insert of one competitor SKU, outside any transaction.
     */
    public void insertCompetitorProduct(int CompetitorProductId, int ProductId, String ProductName, String CompetitorCompanyName, String CompetitorProductSKUName) {
        ContentValues values = new ContentValues();
        values.put("CompetitorProductId", CompetitorProductId);
        values.put("ProductId", ProductId);
        values.put("ProductName", ProductName);
        values.put("CompetitorCompanyName", CompetitorCompanyName);
        values.put("CompetitorProductSKUName", CompetitorProductSKUName);

        db.insert(db_table5, null, values);

    }

    /**
     * Each row becomes one '~'-joined string of id, CompetitorProductId, ProductId, ProductName,
     * CompetitorCompanyName and CompetitorProductSKUName; a '~' inside a name would shift the
     * fields when the caller splits the string.
     */
    public ArrayList<String> getCompetitorProduct(String ProductId) {
        String[] columns = {"id", "CompetitorProductId", "ProductId", "ProductName", "CompetitorCompanyName", "CompetitorProductSKUName"};
        ArrayList<String> s = new ArrayList<String>();
        String[] args = {ProductId};
        Cursor cursor = db.query(db_table5, columns, "ProductId = ?", args, null, null, null);
        int id = cursor.getColumnIndex("id");
        int CompetitorProductId = cursor.getColumnIndex("CompetitorProductId");
        int ProductId_ = cursor.getColumnIndex("ProductId");
        int ProductName = cursor.getColumnIndex("ProductName");
        int CompetitorCompanyName = cursor.getColumnIndex("CompetitorCompanyName");
        int CompetitorProductSKUName = cursor.getColumnIndex("CompetitorProductSKUName");


        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            s.add(cursor.getString(id) + "~" + cursor.getString(CompetitorProductId) + "~" + cursor.getString(ProductId_) + "~" + cursor.getString(ProductName) + "~" + cursor.getString(CompetitorCompanyName) + "~" + cursor.getString(CompetitorProductSKUName));
            cursor.moveToNext();
        }
        cursor.close();
        return s;
    }

    /**
     * Empties DoctorsPharmacy before a reload, recreating the onCreate layout.
     */
    public void dumpDoctorsPharmacy() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table6);

        create = "CREATE TABLE " + db_table6 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "PharmacyId int ," +
                "PharmacyCode TEXT ," +
                "PharmacyName TEXT ," +
                "DoctorId TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * The JSON key id becomes PharmacyId and must parse as an integer; DoctorId is stored as the
     * feed's text.
     */
    public void insertDoctorsPharmacyBulk(JSONArray doctorPharmacyArray){
        try {
            db.beginTransaction();
            for (int i=0; i<doctorPharmacyArray.length(); i++) {
                JSONObject jOBJ=doctorPharmacyArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("PharmacyId", Integer.valueOf(jOBJ.getString("id")));
                values.put("PharmacyCode", jOBJ.getString("PharmacyCode"));
                values.put("PharmacyName", jOBJ.getString("PharmacyName"));
                values.put("DoctorId", jOBJ.getString("DoctorId"));
                db.insert(db_table6, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row insert of one pharmacy link, outside any transaction.
     */
    public void insertDoctorsPharmacy(int PharmacyId, String PharmacyCode, String PharmacyName, String DoctorId) {
        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("PharmacyCode", PharmacyCode);
        values.put("PharmacyName", PharmacyName);
        values.put("DoctorId", DoctorId);

        db.insert(db_table6, null, values);

    }

    /**
     * Each row becomes a '~'-joined string of id, PharmacyId, PharmacyCode, PharmacyName and
     * DoctorId; an empty list means no pharmacy is linked to that DoctorId text.
     */
    public ArrayList<String> getDoctorsPharmacy(String DoctorId) {
        String[] columns = {"id", "PharmacyId", "PharmacyCode", "PharmacyName", "DoctorId"};
        ArrayList<String> s = new ArrayList<String>();
        String[] args = {DoctorId};
        Cursor cursor = db.query(db_table6, columns, "DoctorId = ?", args, null, null, null);
        int id = cursor.getColumnIndex("id");
        int PharmacyId = cursor.getColumnIndex("PharmacyId");
        int PharmacyCode = cursor.getColumnIndex("PharmacyCode");
        int PharmacyName = cursor.getColumnIndex("PharmacyName");
        int DoctorId_ = cursor.getColumnIndex("DoctorId");


        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            s.add(cursor.getString(id) + "~" + cursor.getString(PharmacyId) + "~" + cursor.getString(PharmacyCode) + "~" + cursor.getString(PharmacyName) + "~" + cursor.getString(DoctorId_));
            cursor.moveToNext();
        }
        cursor.close();
        return s;
    }


    /**
     * Flattens the per-product lists into three '~'-joined columns with no trailing separator:
     * [[P1,10,A],[P2,20,B]] stores Products "P1~P2", PotentialsOfProducts "10~20" and Potentials
     * "A~B". Each inner list needs at least three items, and an empty outer list stores three
     * empty strings.
     */
    public void insertPharmacyData(String PharmacyId, String DocId, int CallType, String Date, ArrayList<ArrayList<String>> list) {

        String products = "";
        String PotentialsOfProducts = "";
        String Potentials = "";
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> arrList = list.get(i);

            if (i == list.size() - 1) {
                products += arrList.get(0);
                PotentialsOfProducts += arrList.get(1);
                Potentials += arrList.get(2);
            } else {
                products += arrList.get(0) + "~";
                PotentialsOfProducts += arrList.get(1) + "~";
                Potentials += arrList.get(2) + "~";
            }
        }

        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", products);
        values.put("PotentialsOfProducts", PotentialsOfProducts);
        values.put("Potentials", Potentials);
        values.put("Date", Date);

        db.insert(db_table7, null, values);
    }

    /**
     * Stores already joined strings as given; they must use '~' and line up item by item for
     * getPharmacyData to pair them.
     */
    public void insertPharmacyData(String PharmacyId, String DocId, int CallType, String Date, String products, String potentialsOfProducts, String potentials) {
        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", products);
        values.put("PotentialsOfProducts", potentialsOfProducts);
        values.put("Potentials", potentials);
        values.put("Date", Date);
        db.insert(db_table7, null, values);
    }

    /**
     * Splits the three stored lists and rejoins them per product as
     * product~Potentials~PotentialsOfProducts, so the values above come back as "P1~A~10" and
     * "P2~B~20". The list is replaced for each matching row, so with several rows for the same
     * pharmacy, doctor and date only the last row's items are returned.
     */
    public ArrayList<String> getPharmacyData(String PharmacyId, String DocId, String _Date) {
        String[] columns = {"id", "PharmacyId", "DocId", "Products", "PotentialsOfProducts", "Potentials", "Date"};
        ArrayList<String> s = new ArrayList<String>();
        String[] args = {PharmacyId, DocId, _Date};
        try {
            Cursor cursor = db.query(db_table7, columns, "PharmacyId = ? AND DocId = ? AND Date = ?", args, null, null, null);

            int Products = cursor.getColumnIndex("Products");
            int PotentialsOfProducts = cursor.getColumnIndex("PotentialsOfProducts");
            int Potentials = cursor.getColumnIndex("Potentials");


            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                s = new ArrayList<String>();
                String products = cursor.getString(Products);
                String potentialsOfProducts = cursor.getString(PotentialsOfProducts);
                String potentials = cursor.getString(Potentials);

                // split drops trailing empty pieces, and a Potentials or PotentialsOfProducts list
                // shorter than Products throws inside the try, leaving only the items added before
                // it.
                String[] products_ = products.split("~");
                String[] potentialsOfProducts_ = potentialsOfProducts.split("~");
                String[] potentials_ = potentials.split("~");

                for (int i = 0; i < products_.length; i++) {

                    s.add(products_[i] + "~" + potentials_[i] + "~" + potentialsOfProducts_[i]);
                }

                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Removes the cached rows for one date and employee, leaving other dates and employees
     * untouched; always returns null.
     */
    public String deleteCacheData(String Date, String EmpId) {
        String[] args = {Date, EmpId};

        db.delete(db_table8, "Date=? AND EmpId=?", args);

        return null;
    }

    /**
     * Adds one cached row without checking for duplicates, so caching the same day twice without
     * deleteCacheData in between repeats its rows.
     */
    public void insertCacheData(String Date, String EmpId, Dv_Model model) {

        ContentValues values = new ContentValues();
        values.put("Date", Date);
        values.put("EmpId", EmpId);
        values.put("DocCode", model.getdocode());
        values.put("DoctorName", model.getdocname());
        values.put("DoctorID", model.getdocid());
        values.put("Speciality", model.getspec());
        values.put("Class", model.getclass());
        values.put("plannerID", model.getplanid());
        values.put("startdate", model.getst());
        values.put("enddate", model.getet());
        values.put("IsExecuted", model.getType());
        values.put("MioDescription", model.getdesc());
        values.put("CallType", model.getcalltype());
        values.put("DocArray", model.getdocArray());
        values.put("P1", model.getp1());
        values.put("P2", model.getp2());
        values.put("P3", model.getp3());
        values.put("P4", model.getp4());
        values.put("DoctorBrick", model.getDoctorBrick());
        values.put("ZsmPlannerID", model.getzsmplanid());
        values.put("MioId", model.getmioid());
        values.put("MioName", model.getmioname());
        values.put("ActBColor", model.getActBColor());
        values.put("CallPlannerActivityID", model.getCallPlannerActivityID());
        values.put("ActName", model.getActName());
        values.put("ComplainStatus", model.getComplainStatus());


        db.insert(db_table8, null, values);

    }

    /**
     * Filters on Date only, so rows cached for different employees on the same date all come back.
     * If an exception occurs it is printed and the rows gathered so far are returned.
     */
    public ArrayList<Dv_Model> getCacheData(String Date) {
        String[] columns = {"id", "Date", "DocCode", "DoctorName", "DoctorID", "Speciality", "Class", "plannerID", "startdate", "enddate", "IsExecuted", "MioDescription","ActBColor","CallPlannerActivityID","ActName","DoctorBrick","ZsmPlannerID","MioId","MioName","ComplainStatus","CallType","DocArray","P1","P2","P3","P4"};
        ArrayList<Dv_Model> list = new ArrayList<Dv_Model>();
        String[] args = {Date};
        try {
            Cursor cursor = db.query(db_table8, columns, "Date = ?", args, null, null, null);

            int id = cursor.getColumnIndex("id");
            int _Date = cursor.getColumnIndex("Date");
            int docCode = cursor.getColumnIndex("DocCode");
            int docName = cursor.getColumnIndex("DoctorName");
            int docId = cursor.getColumnIndex("DoctorID");
            int spec = cursor.getColumnIndex("Speciality");
            int className = cursor.getColumnIndex("Class");
            int plannerID = cursor.getColumnIndex("plannerID");
            int startdate = cursor.getColumnIndex("startdate");
            int enddate = cursor.getColumnIndex("enddate");
            int IsExecuted = cursor.getColumnIndex("IsExecuted");
            int MioDescription = cursor.getColumnIndex("MioDescription");
            int actColor = cursor.getColumnIndex("ActBColor");
            int CallPlannerActivityID = cursor.getColumnIndex("CallPlannerActivityID");
            int ActName = cursor.getColumnIndex("ActName");
            int DoctorBrick = cursor.getColumnIndex("DoctorBrick");
            int ZsmPlannerID = cursor.getColumnIndex("ZsmPlannerID");
            int MioId = cursor.getColumnIndex("MioId");
            int MioName = cursor.getColumnIndex("MioName");
            int complainStatus = cursor.getColumnIndex("ComplainStatus");
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Dv_Model model = new Dv_Model();

                model.setdocode(cursor.getString(docCode));
                model.setdocname(cursor.getString(docName));
                model.setdocid(cursor.getString(docId));
                model.setspec(cursor.getString(spec));
                model.setclass(cursor.getString(className));
                model.setplanid(cursor.getString(plannerID));
                model.setst(cursor.getString(startdate));
                model.setet(cursor.getString(enddate));
                model.setType(cursor.getString(IsExecuted));
                model.setActBColor(cursor.getString(actColor));
                model.setCallPlannerActivityID(cursor.getString(CallPlannerActivityID));
                model.setActName(cursor.getString(ActName));
                model.setDoctorBrick(cursor.getString(DoctorBrick));
                model.setzsmplanid(cursor.getString(ZsmPlannerID));
                model.setmioid(cursor.getString(MioId));
                model.setmioname(cursor.getString(MioName));
                model.setComplainStatus(cursor.getString(complainStatus));
                model.setdesc(cursor.getString(MioDescription));
                model.setcalltype(cursor.getString(cursor.getColumnIndex("CallType")));
                model.setdocArray(cursor.getString(cursor.getColumnIndex("DocArray")));
                model.setp1(cursor.getString(cursor.getColumnIndex("P1")));
                model.setp2(cursor.getString(cursor.getColumnIndex("P2")));
                model.setp3(cursor.getString(cursor.getColumnIndex("P3")));
                model.setp4(cursor.getString(cursor.getColumnIndex("P4")));

                list.add(model);

                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sets IsExecuted on every cached row with this date and plannerID, whichever employee it was
     * cached for.
     */
    public void updateCacheData(String Date, String plannerID, String IsExecuted) {

        ContentValues values = new ContentValues();
        values.put("IsExecuted", IsExecuted);

        String[] args = {Date, plannerID};
        db.update(db_table8, values, "Date = ? AND plannerID = ?", args);
    }


    /**
     * Rebuilds DoctorOfEmployee and DoctorsLastVisitHistory together, so calling it empties both
     * tables and both need reloading.
     */
    public void dumpDoctorsOfEmployee() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table9);

        create = "CREATE TABLE " + db_table9 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DocCode TEXT ," +
                "DoctorName TEXT ," +
                "DoctorID TEXT ," +
                "DoctorClass TEXT," +
                "DoctorAddress TEXT ," +
                "DoctorType TEXT ," +
                "DoctorBrickId TEXT ," +
                "EmpType TEXT ," +
                "EmpId TEXT " +
                ");";
        db.execSQL(create);

        db.execSQL("DROP TABLE IF EXISTS " + db_table26);

        create = "CREATE TABLE " + db_table26 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DoctorCode TEXT ," +
                "Address TEXT ," +
                "ExecDateTime TEXT ," +
                "Type TEXT ," +
                "Territory TEXT " +
                ");";
        db.execSQL(create);
    }

    /**
     * Each outer object carries a DocData string holding a JSON array of doctors; every backslash
     * is stripped before parsing, including any inside names or addresses. All doctors from all
     * objects go in under one transaction, stamped with the given EmpId and an empty EmpType.
     */
    public void insertDoctorsOfEmployeeBulk(JSONArray doctors,String EmpId) {

        try {
            db.beginTransaction();
            for (int i = 0; i < doctors.length(); i++) {

                JSONObject jsonObject = doctors.getJSONObject(i);
                String DocData = jsonObject.getString("DocData");
                DocData=DocData.replace("\\", "");

                JSONArray arrNew = new JSONArray(DocData);

                for (int i1 = 0; i1 < arrNew.length(); i1++) {

                    JSONObject jsonObjectData = arrNew.getJSONObject(i1);
                    String FirstName = jsonObjectData.getString("FirstName");
                    // FirstName is split on '-' into code, name and class: "D12-Name-A" gives
                    // DocCode D12, DoctorName Name and DoctorClass A. A name containing '-' moves
                    // the class to the wrong piece, and fewer than three pieces throws and rolls
                    // back every doctor in the call.
                    String[] FirstName_ = FirstName.split("-");

                    String doccode = FirstName_[0];
                    String docName = FirstName_[1];
                    String docId = jsonObjectData.getString("DoctorId");
                    String docAddress = jsonObjectData.getString("Address1");
                    String docType = jsonObjectData.getString("CustomerType");
                    String docBrickId = jsonObjectData.getString("BrickId");
                    String docClass = FirstName_[2];
                    String empId = EmpId;
                    String empType = "";

                    ContentValues values = new ContentValues();
                    values.put("DocCode", doccode);
                    values.put("DoctorName", docName);
                    values.put("DoctorID", docId);
                    values.put("DoctorAddress", docAddress);
                    values.put("DoctorType", docType);
                    values.put("DoctorBrickId", docBrickId);
                    values.put("DoctorClass", docClass);
                    values.put("EmpId", empId);
                    values.put("EmpType", empType);

                    db.insert(db_table9, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }


    }

    /**
     * Argument order differs from the eight-argument overload: DoctorClass sits before DoctorType
     * here, and EmpId comes before EmpType.
     */
    public void insertDoctorsOfEmployee(String DocCode, String DoctorName, String DoctorID, String DoctorAddress, String DoctorClass, String DoctorType, String DoctorBrickId, String EmpId, String EmpType) {
        ContentValues values = new ContentValues();
        values.put("DocCode", DocCode);
        values.put("DoctorName", DoctorName);
        values.put("DoctorID", DoctorID);
        values.put("DoctorAddress", DoctorAddress);
        values.put("DoctorType", DoctorType);
        values.put("DoctorBrickId", DoctorBrickId);
        values.put("DoctorClass", DoctorClass);
        values.put("EmpId", EmpId);
        values.put("EmpType", EmpType);

        db.insert(db_table9, null, values);
    }

    /**
     * Same parsing as insertDoctorsOfEmployeeBulk, except that EmpId (trimmed) and EmpType come
     * from each record, so one load can hold several employees' doctors, and DoctorClass is left
     * NULL. FirstName here needs only two '-' pieces.
     */
    public void insertDoctorsOfEmployeeZsmBulk(JSONArray doctors,String EmpId) {

        try {
            db.beginTransaction();
            for (int i = 0; i < doctors.length(); i++) {

                JSONObject jsonObject = doctors.getJSONObject(i);
                String DocData = jsonObject.getString("DocData");
                DocData=DocData.replace("\\", "");

                JSONArray arrNew = new JSONArray(DocData);

                for (int i1 = 0; i1 < arrNew.length(); i1++) {

                    JSONObject jsonObjectData = arrNew.getJSONObject(i1);
                    String FirstName = jsonObjectData.getString("FirstName");
                    String[] FirstName_ = FirstName.split("-");

                    String doccode = FirstName_[0];
                    String docName = FirstName_[1];
                    String docId = jsonObjectData.getString("DoctorId");
                    String docAddress = jsonObjectData.getString("Address1");
                    String docType = jsonObjectData.getString("CustomerType");
                    String docBrickId = jsonObjectData.getString("BrickId");
                    String empId = jsonObjectData.getString("EmployeeId").trim();
                    String empType = jsonObjectData.getString("EmpType");

                    ContentValues values = new ContentValues();
                    values.put("DocCode", doccode);
                    values.put("DoctorName", docName);
                    values.put("DoctorID", docId);
                    values.put("DoctorAddress", docAddress);
                    values.put("DoctorType", docType);
                    values.put("DoctorBrickId", docBrickId);
                    values.put("EmpId", empId);
                    values.put("EmpType", empType);

                    db.insert(db_table9, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }


    }
    /**
     * Leaves DoctorClass NULL, and takes EmpType before EmpId, the reverse of the nine-argument
     * overload.
     */
    public void insertDoctorsOfEmployee(String DocCode, String DoctorName, String DoctorID, String DoctorAddress, String DoctorType, String DoctorBrickId, String EmpType, String EmpId) {
        ContentValues values = new ContentValues();
        values.put("DocCode", DocCode);
        values.put("DoctorName", DoctorName);
        values.put("DoctorID", DoctorID);
        values.put("DoctorAddress", DoctorAddress);
        values.put("DoctorType", DoctorType);
        values.put("DoctorBrickId", DoctorBrickId);
        values.put("EmpType", EmpType);
        values.put("EmpId", EmpId);

        db.insert(db_table9, null, values);
    }

    /**
     * Returns every employee's doctors sorted by DoctorName ignoring case, each as [code, name,
     * id, class, address, type, brickId] from positions 1 to 7; EmpType and EmpId are not
     * included.
     */
    public List<List<String>> getAllDoctorsOfEmployee() {
        List<List<String>> dataList = new ArrayList<List<String>>();
        Cursor cursor = db.query(db_table9, null, null, null, null, null, "DoctorName" + " Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                List<String> data = new ArrayList<String>();
                String id = cursor.getString(0);
                String docCode = cursor.getString(1);
                String docName = cursor.getString(2);
                String docId = cursor.getString(3);
                String docClass = cursor.getString(4);
                String docAdd = cursor.getString(5);
                String DoctorType = cursor.getString(6);
                String DoctorBrickId = cursor.getString(7);


                data.add(docCode);
                data.add(docName);
                data.add(docId);
                data.add(docClass);
                data.add(docAdd);
                data.add(DoctorType);
                data.add(DoctorBrickId);

                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return dataList;
    }


    /**
     * Loads bricks in one transaction; each Brickid must parse as an integer, otherwise the batch
     * rolls back.
     */
    public void InsertDoctorBricksBulk(JSONArray arr){

        try {
            db.beginTransaction();
            for (int i=0; i<arr.length(); i++) {
                JSONObject jOBJ=arr.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("Brickid", Integer.valueOf(jOBJ.getString("Brickid")));
                values.put("Brick", jOBJ.getString("Brick"));

                long row = db.insert(db_table42, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }

    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long InsertDoctorBricks(int Brickid, String Brick) {
        ContentValues values = new ContentValues();
        values.put("Brickid", Brickid);
        values.put("Brick", Brick);

        long row = db.insert(db_table42, null, values);
        return row;

    }

    /**
     * Each item is [Brickid, Brick] as text, in insertion order.
     */
    public ArrayList<ArrayList<String>> getDoctorBricks() {
        ArrayList<ArrayList<String>> arrList = new ArrayList<ArrayList<String>>();
        Cursor cursor = db.query(db_table42, null, null, null, null, null, null);
        int bId = cursor.getColumnIndex("Brickid");
        int bName = cursor.getColumnIndex("Brick");

        if (cursor.moveToFirst()) {

            do {
                ArrayList<String> _arrList = new ArrayList<String>();

                _arrList.add(cursor.getString(bId));
                _arrList.add(cursor.getString(bName));


                arrList.add(_arrList);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return arrList;
    }

    /**
     * Empties DoctorBricks before a reload, recreating the onCreate layout.
     */
    public void dumpDoctorBricks() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table42);

        create = "CREATE TABLE " + db_table42 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Brickid INTEGER ," +
                "Brick TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * Joins each doctor to its brick and returns [code, name, id, address, type, brickId],
     * skipping DoctorClass at position 4 and the appended Brick name at position 10. The inner
     * join leaves out doctors whose DoctorBrickId has no DoctorBricks row.
     */
    public List<List<String>> getDoctorsByBrickId(String BrickId) {
        List<List<String>> dataList = new ArrayList<List<String>>();

        String query="b.Brickid=?";
        String myquery="Select a.*,b.Brick from DoctorOfEmployee" +
                " a inner join DoctorBricks b on " +
                "a.DoctorBrickId=b.Brickid where "+query;
        // A null BrickId becomes the text "null", which matches no brick.
        Cursor cursor =  db.rawQuery(myquery, new String[]{String.valueOf(BrickId)});

        if (cursor.moveToFirst()) {
            do {
                List<String> data = new ArrayList<String>();
                String id = cursor.getString(0);
                String docCode = cursor.getString(1);
                String docName = cursor.getString(2);
                String docId = cursor.getString(3);

                String docAdd = cursor.getString(5);
                String DoctorType = cursor.getString(6);
                String DoctorBrickId = cursor.getString(7);


                data.add(docCode);
                data.add(docName);
                data.add(docId);

                data.add(docAdd);
                data.add(DoctorType);
                data.add(DoctorBrickId);

                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return dataList;
    }

    //By Brick Id
    public List<List<String>> getDoctorsByBrickId(String BrickId,String EmpId) {
        List<List<String>> dataList = new ArrayList<List<String>>();

        // Adds an EmpId filter to the brick join; EmpId is TEXT, so the argument must match the
        // stored text exactly, including the trim the ZSM bulk load applies.
        String query="b.Brickid=? AND a.EmpId=?";
        String myquery="Select a.*,b.Brick from DoctorOfEmployee" +
                " a inner join DoctorBricks b on " +
                "a.DoctorBrickId=b.Brickid where "+query;
        Cursor cursor =  db.rawQuery(myquery, new String[]{String.valueOf(BrickId), String.valueOf(EmpId)});

        if (cursor.moveToFirst()) {
            do {
                List<String> data = new ArrayList<String>();
                String id = cursor.getString(0);
                String docCode = cursor.getString(1);
                String docName = cursor.getString(2);
                String docId = cursor.getString(3);

                String docAdd = cursor.getString(5);
                String DoctorType = cursor.getString(6);
                String DoctorBrickId = cursor.getString(7);


                data.add(docCode);
                data.add(docName);
                data.add(docId);

                data.add(docAdd);
                data.add(DoctorType);
                data.add(DoctorBrickId);

                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return dataList;
    }

    /**
     * Maps each doctor to a MultiCheck with code, name, id and address from positions 1, 2, 3 and
     * 5, sorted by name ignoring case; the selection flag keeps the model's default.
     */
    public List<MultiCheck> getAllDoctorsOfEmployeeByObject() {
        List<MultiCheck> dataList = new ArrayList<MultiCheck>();

        Cursor cursor = db.query(db_table9, null, null, null, null, null, "DoctorName" + " Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                MultiCheck multiCheck= new MultiCheck();

                multiCheck.setDoccode(cursor.getString(1));
                multiCheck.setDocname(cursor.getString(2));
                multiCheck.setDocId(cursor.getString(3));
                multiCheck.setDocadd(cursor.getString(5));

                dataList.add(multiCheck);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * Always returns a MultiCheck. With several rows for the same DoctorID each overwrites the
     * previous one, so the last in name order wins; with none the fields stay unset and
     * checkSelection is not set to true.
     */
    public MultiCheck getAllDoctorsOfEmployeeByObjectByDocID(String docID) {
        MultiCheck multiCheck= new MultiCheck();
        Cursor cursor = db.query(db_table9, null, "DoctorID=?", new String[]{docID}, null, null, "DoctorName" + " Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {

                multiCheck.setDoccode(cursor.getString(1));
                multiCheck.setDocname(cursor.getString(2));
                multiCheck.setDocId(cursor.getString(3));
                multiCheck.setDocadd(cursor.getString(5));
                multiCheck.setCheckSelection(true);


            } while (cursor.moveToNext());
        }
        cursor.close();
        return multiCheck;
    }

    public List<List<String>> getAllDoctorsOfEmployeeByEmpId(String EmpId,String EmpType) {
        List<List<String>> dataList = new ArrayList<List<String>>();

        // Returns [code, name, id, address, type] for one employee's doctors, sorted by name
        // ignoring case; class and brick are not included.
        Cursor cursor = db.query(db_table9, null, "EmpId=?", new String[]{EmpId}, null, null, "DoctorName" + " Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                List<String> data = new ArrayList<String>();
                String id = cursor.getString(0);
                String docCode = cursor.getString(1);
                String docName = cursor.getString(2);
                String docId = cursor.getString(3);

                String docAdd = cursor.getString(5);
                String DoctorType = cursor.getString(6);



                data.add(docCode);
                data.add(docName);
                data.add(docId);
                data.add(docAdd);
                data.add(DoctorType);


                dataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dataList;
    }

    /**
     * ProdId and SkuId arrive as strings, but their INTEGER affinity stores numeric text as
     * integers, so the SkuId>0 and SkuId=0 filters compare numbers.
     */
    public void insertProductsSku(String ProdId, String SkuId,String Name) {
        ContentValues values = new ContentValues();
        values.put("ProdId", ProdId);
        values.put("SkuId", SkuId);
        values.put("Name", Name);

        db.insert(db_table11, null, values);
    }

    /**
     * Adds one product-to-doctor link without a duplicate check; a repeated link makes the
     * non-DISTINCT query in getProductsSku return that SKU twice.
     */
    public void insertProductDoctors(String ProdId, String DoctorId) {
        ContentValues values = new ContentValues();
        values.put("ProdId", ProdId);
        values.put("DoctorId", DoctorId);

        db.insert(db_table12, null, values);
    }

    /**
     * SkuId > 0 selects SKU rows, as opposed to the SkuId = 0 product rows read by
     * getProductDoctors. An empty DoctorId returns each distinct SKU linked to any doctor;
     * DoctorId must not be null. Any other DoctorId binds doctor 0, the one the download links
     * every product to, so all SKUs are returned.
     */
    public ArrayList<ArrayList<String>> getProductsSku(String DoctorId) {
        String[] columns = {"ProdId", "SkuId", "Name"};
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();


        try {
            Cursor cursor = null;
            // equals runs inside the try, so a null DoctorId is caught by the catch below and an
            // empty list is returned.
            if (!DoctorId.equals("")) {
                String[] args = {String.valueOf(0)};
                // Without DISTINCT this branch returns one row per link, so a SKU linked twice to
                // the bound doctor appears twice.
                String qry = "Select b.ProdId,b.SkuId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0 AND a.DoctorId=? " + " ORDER BY Name Collate NOCASE";
                cursor = db.rawQuery(qry, args);
            } else {
                // DISTINCT compares SkuId, ProdId and Name together; the select order differs from
                // the other branch, which is harmless because the columns are looked up by name
                // below.
                String qry = "Select DISTINCT b.SkuId,b.ProdId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0 ORDER BY Name Collate NOCASE";
                cursor = db.rawQuery(qry, null);
            }
            int ProdId = cursor.getColumnIndex("ProdId");
            int SkuId = cursor.getColumnIndex("SkuId");
            int Name = cursor.getColumnIndex("Name");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(cursor.getString(ProdId));
                arrayList.add(cursor.getString(SkuId));
                arrayList.add(cursor.getString(Name));

                list.add(arrayList);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns [ProdId, SkuId, Name] for rows whose SkuId is 0 linked to this doctor; DoctorId
     * binds as text and is compared under the INTEGER affinity of ProductDoctors.DoctorId, so "7"
     * matches 7. An exception is printed and the rows gathered so far returned.
     */
    public ArrayList<ArrayList<String>> getProductDoctors(String DoctorId) {
        String[] columns = {"ProdId", "SkuId", "Name"};
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        String[] args = {DoctorId};

        try {
            Cursor cursor = db.rawQuery("Select b.ProdId,b.SkuId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId=0 AND a.DoctorId=?", args);
            int ProdId = cursor.getColumnIndex("ProdId");
            int SkuId = cursor.getColumnIndex("SkuId");
            int Name = cursor.getColumnIndex("Name");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(cursor.getString(ProdId));
                arrayList.add(cursor.getString(SkuId));
                arrayList.add(cursor.getString(Name));

                list.add(arrayList);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Loads doctor classes in one transaction; a missing ClassId or ClassName key rolls back the
     * batch.
     */
    public void insertDocClassesBulk(JSONArray arr) {

        try {
            db.beginTransaction();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("ClassId", jOBJ.getString("ClassId"));
                values.put("ClassName", jOBJ.getString("ClassName"));
                db.insert(db_table13, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row insert of one class, outside any transaction.
     */
    public void insertDocClasses(String ClassId, String ClassName) {
        ContentValues values = new ContentValues();
        values.put("ClassId", ClassId);
        values.put("ClassName", ClassName);

        db.insert(db_table13, null, values);

    }

    /**
     * Builds each DocClassesModel from ClassId and ClassName at positions 1 and 2, in insertion
     * order.
     */
    public ArrayList<DocClassesModel> getDocClasses() {
        ArrayList<DocClassesModel> dList = new ArrayList<DocClassesModel>();
        Cursor cursor = db.query(db_table13, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                DocClassesModel docClassesModel = new DocClassesModel(cursor.getString(1), cursor.getString(2));

                dList.add(docClassesModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dList;
    }

    /**
     * Empties DoctorClasses before a reload, recreating the onCreate layout.
     */
    public void dumpDocClasses() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table13);

        create = "CREATE TABLE " + db_table13 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ClassId TEXT ," +
                "ClassName TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * Reads the code from the JSON key SpecilityCode and the name from SpecialiityName; these keys
     * have to match the feed exactly or the batch rolls back.
     */
    public void insertDocSpecialityBulk(JSONArray arr) {

        try {
            db.beginTransaction();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("SpecialityId", jOBJ.getString("SpecialityId"));
                values.put("SpecialityCode", jOBJ.getString("SpecilityCode"));
                values.put("SpecialiityName", jOBJ.getString("SpecialiityName"));
                db.insert(db_table14, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row insert of one speciality, outside any transaction.
     */
    public void insertDocSpeciality(String SpecialityId, String SpecialityCode, String SpecialiityName) {
        ContentValues values = new ContentValues();
        values.put("SpecialityId", SpecialityId);
        values.put("SpecialityCode", SpecialityCode);
        values.put("SpecialiityName", SpecialiityName);

        db.insert(db_table14, null, values);

    }

    /**
     * Builds each DocSpecialityModel from SpecialityId, SpecialityCode and SpecialiityName at
     * positions 1 to 3.
     */
    public ArrayList<DocSpecialityModel> getDocSpeciality() {
        ArrayList<DocSpecialityModel> dList = new ArrayList<DocSpecialityModel>();
        Cursor cursor = db.query(db_table14, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                DocSpecialityModel docSpecialityModel = new DocSpecialityModel(cursor.getString(1), cursor.getString(2), cursor.getString(3));

                dList.add(docSpecialityModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dList;
    }

    /**
     * Empties DoctorSpeciality before a reload, recreating the onCreate layout.
     */
    public void dumpDocSpeciality() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table14);

        create = "CREATE TABLE " + db_table14 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "SpecialityId TEXT ," +
                "SpecialityCode TEXT ," +
                "SpecialiityName TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * Loads designations in one transaction; a missing key rolls back the batch.
     */
    public void insertDocDesignationBulk(JSONArray arr) {

        try {
            db.beginTransaction();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("DesignationId", jOBJ.getString("DesignationId"));
                values.put("DesignationName", jOBJ.getString("DesignationName"));

                db.insert(db_table15, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertDocDesignation(String DesignationId, String DesignationName) {
        ContentValues values = new ContentValues();
        values.put("DesignationId", DesignationId);
        values.put("DesignationName", DesignationName);

        db.insert(db_table15, null, values);

    }

    /**
     * Builds each DocDesignationModel from DesignationId and DesignationName at positions 1 and 2.
     */
    public ArrayList<DocDesignationModel> getDocDesignation() {
        ArrayList<DocDesignationModel> dList = new ArrayList<DocDesignationModel>();
        Cursor cursor = db.query(db_table15, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                DocDesignationModel docDesignationModel = new DocDesignationModel(cursor.getString(1), cursor.getString(2));
                dList.add(docDesignationModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dList;
    }

    /**
     * Empties DoctorDesignation before a reload, recreating the onCreate layout.
     */
    public void dumpDocDesignation() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table15);

        create = "CREATE TABLE " + db_table15 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DesignationId TEXT ," +
                "DesignationName TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * The JSON key QualificationName feeds the QulificationName column, while the id key
     * QulificationId matches the column name.
     */
    public void insertDocQualificationBulk(JSONArray arr) {

        try {
            db.beginTransaction();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("QulificationId", jOBJ.getString("QulificationId"));
                values.put("QulificationName", jOBJ.getString("QualificationName"));
                db.insert(db_table16, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertDocQualification(String QulificationId, String QulificationName) {
        ContentValues values = new ContentValues();
        values.put("QulificationId", QulificationId);
        values.put("QulificationName", QulificationName);

        db.insert(db_table16, null, values);

    }

    /**
     * Builds each DocQualificationModel from QulificationId and QulificationName at positions 1
     * and 2.
     */
    public ArrayList<DocQualificationModel> getDocQualification() {
        ArrayList<DocQualificationModel> dList = new ArrayList<DocQualificationModel>();
        Cursor cursor = db.query(db_table16, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                DocQualificationModel docQualificationModel = new DocQualificationModel(cursor.getString(1), cursor.getString(2));
                dList.add(docQualificationModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dList;
    }

    /**
     * Empties DoctorQualification before a reload, recreating the onCreate layout.
     */
    public void dumpDocQualification() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table16);

        create = "CREATE TABLE " + db_table16 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "QulificationId TEXT ," +
                "QulificationName TEXT " +
                ");";
        db.execSQL(create);

    }

    // Cities
    public void insertCitiesBulk(JSONArray arr) {

        try {
            db.beginTransaction();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                ContentValues values = new ContentValues();
                // The feed's ID and City keys become CityId and CityName.
                values.put("CityId", jOBJ.getString("ID"));
                values.put("CityName", jOBJ.getString("City"));
                db.insert(db_table17, null, values);

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertCities(String CityId, String CityName) {
        ContentValues values = new ContentValues();
        values.put("CityId", CityId);
        values.put("CityName", CityName);

        db.insert(db_table17, null, values);

    }

    /**
     * Builds Cities objects from positions 1 and 2, sorted by CityName ignoring case.
     */
    public ArrayList<Cities> getCities() {
        ArrayList<Cities> dList = new ArrayList<Cities>();
        Cursor cursor = db.query(db_table17, null, null, null, null, null, "CityName" + " Collate NOCASE");
        if (cursor.moveToFirst()) {

            do {
                Cities cities = new Cities();
                cities.setCityId(cursor.getString(1));
                cities.setCityName(cursor.getString(2));
                dList.add(cities);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dList;
    }

    /**
     * Empties Cities before a reload, recreating the onCreate layout.
     */
    public void dumpCities() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table17);

        create = "CREATE TABLE " + db_table17 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CityId TEXT ," +
                "CityName TEXT " +
                ");";
        db.execSQL(create);

    }


    /**
     * Looks up by IDs, the catalogue id rather than the local id, and passes positions 1 to 9 to
     * PdfFilesModel in table order; several rows sharing an IDs value all come back.
     */
    public List<PdfFilesModel> getPdfFilesByPdfId(String pdfId) {
        List<PdfFilesModel> PdfFilesModelList = new ArrayList<PdfFilesModel>();
        Cursor cursor = db.query(db_table18, null, "IDs=?", new String[]{pdfId}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                PdfFilesModel pdfFilesModel1 = new PdfFilesModel(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9));
                PdfFilesModelList.add(pdfFilesModel1);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return PdfFilesModelList;
    }

    /**
     * Empties PDFDetails before a reload, recreating the onCreate layout.
     */
    public void dumpPdfFiles() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table18);

        create = "CREATE TABLE " + db_table18 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "IDs INTEGER ," +
                "FileName TEXT ," +
                "Description TEXT ," +
                "ServerFilePath TEXT ," +
                "LocalFilePath TEXT ," +
                "NumOfPages INTEGER ," +
                "StartDate TEXT ," +
                "EndDate TEXT ," +
                "DownloadStatus INTEGER" +
                ");";
        db.execSQL(create);

    }

    /**
     * Every empty string in the feed becomes "0", text fields included, so an empty FileName or
     * date is stored as "0". LocalFilePath starts empty and DownloadStatus at 0; a non-numeric ID
     * or NumOfPages throws and rolls back the batch.
     */
    public void insertPdfFilesBulk(JSONArray arr) {

        try {
            db.beginTransaction();

            String[] pdfFileName = new String[arr.length()];
            List<String> localPdfPathList = new ArrayList<String>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                int IDs = Integer.valueOf(jOBJ.getString("ID").equals("") ? "0" : jOBJ.getString("ID").toString()) ;
                String FileName = jOBJ.getString("FileName").equals("") ? "0" : jOBJ.getString("FileName").toString();
                String Description = jOBJ.getString("Description").equals("") ? "0" : jOBJ.getString("Description").toString();
                String ServerFilePath = jOBJ.getString("FilePath").equals("") ? "0" : jOBJ.getString("FilePath").toString();

                int NumOfPages = Integer.valueOf(jOBJ.getString("NumOfPages").equals("") ? "0" : jOBJ.getString("NumOfPages").toString()) ;
                String StartDate =  jOBJ.getString("startDate").equals("") ? "0" : jOBJ.getString("startDate").toString();
                String EndDate =  jOBJ.getString("endDate").equals("") ? "0" : jOBJ.getString("endDate").toString();

                ContentValues values = new ContentValues();
                values.put("IDs", IDs);
                values.put("FileName", FileName);
                values.put("Description", Description);
                values.put("ServerFilePath", ServerFilePath);
                values.put("LocalFilePath", "");
                values.put("NumOfPages", NumOfPages);
                values.put("StartDate", StartDate);
                values.put("EndDate", EndDate);
                values.put("DownloadStatus", 0);

                db.insert(db_table18, null, values);

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the bulk load, takes LocalFilePath from the caller, but DownloadStatus still starts
     * at 0.
     */
    public void insertPdfFiles(int IDs, String FileName, String Description, String ServerFilePath, String LocalFilePath,
                               int NumOfPages, String StartDate, String EndDate) {
        ContentValues values = new ContentValues();
        values.put("IDs", IDs);
        values.put("FileName", FileName);
        values.put("Description", Description);
        values.put("ServerFilePath", ServerFilePath);
        values.put("LocalFilePath", LocalFilePath);
        values.put("NumOfPages", NumOfPages);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("DownloadStatus", 0);

        db.insert(db_table18, null, values);
    }

    /**
     * Matches on IDs, concatenated into the WHERE clause, so every row with that IDs gets the new
     * path and status; IDs must be a plain integer string.
     */
    public void updatePdfFiles(String IDs, String LocalFilePath, int DownloadStatus) {
        ContentValues values = new ContentValues();
        values.put("LocalFilePath", LocalFilePath);
        values.put("DownloadStatus", DownloadStatus);

        db.update(db_table18, values, "IDs" + " = " + IDs, null);
    }

    /**
     * Deletes by the local id, not IDs, concatenated into the SQL; always returns null.
     */
    public String deletePdfFiles(String id) throws SQLException {
        db.delete(db_table18, "id" + "=" + id, null);
        return null;
    }

    /**
     * Returns every catalogue row, positions 1 to 9 in table order, in insertion order.
     */
    public List<PdfFilesModel> getPdfFiles() {
        List<PdfFilesModel> PdfFilesModelList = new ArrayList<PdfFilesModel>();
        Cursor cursor = db.query(db_table18, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                PdfFilesModel pdfFilesModel1 = new PdfFilesModel(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9));
                PdfFilesModelList.add(pdfFilesModel1);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return PdfFilesModelList;
    }

    /**
     * Stores all 27 fields of a new customer; the row id is assigned by SQLite and is what
     * getNewDoc later puts in setId.
     */
    public void insertNewDoc(DocNew docNew) {
        ContentValues values = new ContentValues();
        values.put("name", docNew.getName());
        values.put("gender", docNew.getGender());
        values.put("address1", docNew.getAddress1());
        values.put("address2", docNew.getAddress2());
        values.put("city", docNew.getCity());
        values.put("country", docNew.getCountry());
        values.put("mobile1", docNew.getMobile1());
        values.put("mobile2", docNew.getMobile2());
        values.put("designid", docNew.getDesignationid());
        values.put("specialid", docNew.getSpecialityid());
        values.put("qualifid", docNew.getQualificationid());
        values.put("classid", docNew.getClassid());
        values.put("freq", docNew.getFreq());
        values.put("lat", docNew.getLat());
        values.put("lng", docNew.getLng());
        values.put("issend", docNew.getIsSend());
        values.put("EmployeeId", docNew.getEmployeeId());
        values.put("CustomerType", docNew.getCustomerType());
        values.put("Brick", docNew.getBrick());
        values.put("DateOfBirth", docNew.getDateofBirth());
        values.put("DailyNumberofPatient", docNew.getDailyNumberofPaitient());
        values.put("NumberofAnimalsonFarm", docNew.getNumberofAnimalsonFarm());
        values.put("EstimateMonthlySales", docNew.getEstimateMonthlySales());
        values.put("CustomerPotential", docNew.getCustomerPotential());
        values.put("ImageFilePath", docNew.getImageFilePath());
        values.put("ClinicDay", docNew.getClinicDay());
        values.put("Timing", docNew.getDocTiming());

        db.insert(db_table20, null, values);
    }

    /**
     * Writes only the first sixteen fields, name through issend, for the row with docNew.getId();
     * EmployeeId, CustomerType, Brick and the columns after them keep their stored values.
     */
    public void updateNewDoc(DocNew docNew) {
        ContentValues values = new ContentValues();
        values.put("name", docNew.getName());
        values.put("gender", docNew.getGender());
        values.put("address1", docNew.getAddress1());
        values.put("address2", docNew.getAddress2());
        values.put("city", docNew.getCity());
        values.put("country", docNew.getCountry());
        values.put("mobile1", docNew.getMobile1());
        values.put("mobile2", docNew.getMobile2());
        values.put("designid", docNew.getDesignationid());
        values.put("specialid", docNew.getSpecialityid());
        values.put("qualifid", docNew.getQualificationid());
        values.put("classid", docNew.getClassid());
        values.put("freq", docNew.getFreq());
        values.put("lat", docNew.getLat());
        values.put("lng", docNew.getLng());
        values.put("issend", docNew.getIsSend());

        db.update(db_table20, values, "id" + " = " + docNew.getId(), null);
    }

    /**
     * Marks one new customer row as 'Executed' by id, concatenated into the SQL.
     */
    public void updateNewDocIsSend(String id) {
        ContentValues values = new ContentValues();

        values.put("issend", "Executed");

        db.update(db_table20, values, "id" + " = " + id, null);
    }

    /**
     * Reads positions 0 to 27 in the DocNew layout, so this mapping has to change with any edit to
     * that table's columns.
     */
    public List<DocNew> getNewDoc() {
        List<DocNew> docNewList = new ArrayList<DocNew>();
        Cursor cursor = db.query(db_table20, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                DocNew docNew = new DocNew();
                docNew.setId(cursor.getString(0));
                docNew.setName(cursor.getString(1));
                docNew.setGender(cursor.getString(2));
                docNew.setAddress1(cursor.getString(3));
                docNew.setAddress2(cursor.getString(4));
                docNew.setCity(cursor.getString(5));
                docNew.setCountry(cursor.getString(6));
                docNew.setMobile1(cursor.getString(7));
                docNew.setMobile2(cursor.getString(8));
                docNew.setDesignationid(cursor.getString(9));
                docNew.setSpecialityid(cursor.getString(10));
                docNew.setQualificationid(cursor.getString(11));
                docNew.setClassid(cursor.getString(12));
                docNew.setFreq(cursor.getString(13));
                docNew.setLat(cursor.getString(14));
                docNew.setLng(cursor.getString(15));
                docNew.setIsSend(cursor.getString(16));
                docNew.setEmployeeId(cursor.getString(17));
                docNew.setCustomerType(cursor.getString(18));
                docNew.setBrick(cursor.getString(19));
                docNew.setDateofBirth(cursor.getString(20));
                docNew.setDailyNumberofPaitient(cursor.getString(21));
                docNew.setNumberofAnimalsonFarm(cursor.getString(22));
                docNew.setEstimateMonthlySales(cursor.getString(23));
                docNew.setCustomerPotential(cursor.getString(24));
                docNew.setImageFilePath(cursor.getString(25));
                docNew.setClinicDay(cursor.getString(26));
                docNew.setDocTiming(cursor.getString(27));
                docNewList.add(docNew);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return docNewList;
    }

    /**
     * Deletes one new customer row by id and always returns null.
     */
    public String deleteNewDoc(String id) throws SQLException {

        db.delete(db_table20, "id" + "=" + id, null);
        return null;
    }

    /**
     * Must produce exactly the onCreate layout of DocNew, trailing columns included, because
     * getNewDoc reads by position.
     */
    public void dumpNewDoc() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table20);

        create = "CREATE TABLE " + db_table20 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT ," +
                "gender TEXT ," +
                "address1 TEXT ," +
                "address2 TEXT ," +
                "city TEXT ," +
                "country TEXT ," +
                "mobile1 TEXT ," +
                "mobile2 TEXT ," +
                "designid TEXT ," +
                "specialid TEXT ," +
                "qualifid TEXT ," +
                "classid TEXT ," +
                "freq TEXT ," +
                "lat TEXT ," +
                "lng TEXT ," +
                "issend TEXT" +
                "," +
                "EmployeeId TEXT" +
                "," +
                "CustomerType TEXT" +
                "," +
                "Brick TEXT" +
                "," +
                "DateOfBirth TEXT" +
                "," +
                "DailyNumberofPatient TEXT" +
                "," +
                "NumberofAnimalsonFarm TEXT" +
                "," +
                "EstimateMonthlySales TEXT" +
                "," +
                "CustomerPotential TEXT" +
                "," +
                "ImageFilePath TEXT" +
                "," +
                "ClinicDay TEXT" +
                "," +
                "Timing TEXT" +
                " " +
                ");";
        db.execSQL(create);

    }

    /**
     * Adds one image row per call, without a duplicate check.
     */
    public void insertDummyImg(String empid, String imgPath, String isSend, String isNew) {

        ContentValues values = new ContentValues();
        values.put("empid", empid);
        values.put("imgPath", imgPath);
        values.put("isSend", isSend);
        values.put("isNew", isNew);
        db.insert(db_table21, null, values);
    }

    /**
     * Sets isSend on the row with this id, concatenated into the SQL.
     */
    public void updateDummyImg(String id, String isSend) {
        ContentValues values = new ContentValues();
        values.put("isSend", isSend);
        db.update(db_table21, values, "id" + " = " + id, null);
    }

    /**
     * Removes only rows matching empid, imgPath and isSend together, all bound as parameters;
     * always returns null.
     */
    public String deleteDummyImg(String empid, String imgPath, String isSend) throws SQLException {
        db.delete(db_table21, "empid" + "=? AND " + "imgPath" + "=? AND " + "isSend" + "=?", new String[]{empid, imgPath, isSend});
        return null;
    }

    /**
     * Removes every row for empid, whatever imgPath and isSend hold; always returns null.
     */
    public String deleteDummyImgFromSync(String empid, String imgPath, String isSend) throws SQLException {
        db.delete(db_table21, "empid" + "=? ", new String[]{empid});
        return null;
    }

    /**
     * Same effect as deleteDummyImgFromSync, but empid is concatenated unquoted, so it must be
     * numeric; the column's TEXT affinity then makes 12 match a stored "12".
     */
    public String deleteDummyImgAll(String empid) throws SQLException {
        db.delete(db_table21, "empid" + "=" + empid, null);
        return null;
    }

    /**
     * Returns this employee's rows as SyncImages built from empid, imgPath, isSend and isNew at
     * positions 1 to 4.
     */
    public List<SyncImages> getDummyImg(String empid) {
        List<SyncImages> syncImagesList = new ArrayList<SyncImages>();
        Cursor cursor = db.query(db_table21, null, "empid=?", new String[]{empid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SyncImages syncImages = new SyncImages(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4)
                );
                syncImagesList.add(syncImages);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return syncImagesList;
    }

    /**
     * Maps fileID, fileName, filePath and pageCount from positions 4, 1, 2 and 3.
     */
    public List<PdfEdetail> getEdetailPdfFiles() {
        List<PdfEdetail> PdfEdetailList = new ArrayList<PdfEdetail>();
        Cursor cursor = db.query(db_table22, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                PdfEdetail pdfFilesModel1 = new PdfEdetail();
                pdfFilesModel1.setFileId(cursor.getString(4));
                pdfFilesModel1.setFileName(cursor.getString(1));
                pdfFilesModel1.setFilePath(cursor.getString(2));
                pdfFilesModel1.setNpagesCount(cursor.getString(3));
                PdfEdetailList.add(pdfFilesModel1);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return PdfEdetailList;
    }

    /**
     * Returns the fileID of the last row with this fileID parsed as a long, or 0 when there is
     * none; a fileID of "0" therefore looks the same as no row. A fileID that is not a whole
     * number throws NumberFormatException to the caller.
     */
    public long checkIfEdetailPdfFileAlreadyExist(PdfEdetail pdfEdetail) {
        ContentValues values = new ContentValues();
        values.put("fileName", pdfEdetail.getFileName());
        values.put("filePath", pdfEdetail.getFilePath());
        values.put("pageCount", pdfEdetail.getNpagesCount());
        values.put("fileID", pdfEdetail.getFileId());
        Cursor cursor = db.query(db_table22, null, "fileID=?", new String[]{pdfEdetail.getFileId()}, null, null, null);
        long rowId = 0;
        if (cursor.moveToFirst()) {
            do {
                rowId = Long.parseLong(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rowId;
    }

    /**
     * Inserts, then reads back the row with the highest id and returns its fileID as a long, not
     * the SQLite row id: a fileID of "42" returns 42. A failed insert returns -1, and a
     * non-numeric fileID throws NumberFormatException.
     */
    public long insertEdetailPdfFiles(PdfEdetail pdfEdetail) {
        ContentValues values = new ContentValues();
        values.put("fileName", pdfEdetail.getFileName());
        values.put("filePath", pdfEdetail.getFilePath());
        values.put("pageCount", pdfEdetail.getNpagesCount());
        values.put("fileID", pdfEdetail.getFileId());
        long success = db.insert(db_table22, null, values);
        long rowId = 0;
        if (success > 0) {
            // AUTOINCREMENT ids only grow, so the row with MAX(id) is the one just inserted on
            // this connection.
            String countQuery = "SELECT * FROM " + db_table22 + " WHERE   id = (SELECT MAX(id)  FROM " + db_table22 + ");";
            Cursor cursor = db.rawQuery(countQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    rowId = Long.parseLong(cursor.getString(4));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            rowId = -1;
        }
        return rowId;
    }

    public void updateEdetailPdfFiles(String id, String isSend) {
        ContentValues values = new ContentValues();
        values.put("isSend", isSend);
        db.update(db_table22, values, "id" + " = " + id, null);
    }

    public String deleteEdetailPdfFiles(String empid) throws SQLException {
        db.delete(db_table22, "empid" + "=" + empid, null);
        return null;
    }

    /**
     * Empties PdfFiles before a reload, recreating the onCreate layout.
     */
    public void dumpEdetailPdfFiles() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table22);
        create = "CREATE TABLE " + db_table22 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "fileName TEXT ," +
                "filePath TEXT ," +
                "pageCount TEXT ," +
                "fileID TEXT " +
                ");";
        db.execSQL(create);
    }

    /**
     * Returns every page record of every file as pageNumber, time and fileID from positions 1 to
     * 3; an exception is printed and the records gathered so far returned.
     */
    public ArrayList<PdfEDetailFileRecord> getPdfFilesRecord(String docId) {
        ArrayList<PdfEDetailFileRecord> pList = new ArrayList<PdfEDetailFileRecord>();

        try {
            Cursor cursor = db.query(db_table23, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {

                do {
                    PdfEDetailFileRecord record = new PdfEDetailFileRecord();
                    record.setPageNumb(cursor.getString(1));
                    record.setTimeCount(cursor.getString(2));
                    record.setRealationId(cursor.getString(3));

                    pList.add(record);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pList;
    }

    /**
     * Returns the records for one file and page, normally at most one; both values are compared as
     * text.
     */
    public ArrayList<PdfEDetailFileRecord> getPdfFilesRecordByPageNumber(String relationId, String pageNumber) {
        ArrayList<PdfEDetailFileRecord> pList = new ArrayList<PdfEDetailFileRecord>();

        try {
            Cursor cursor = db.query(db_table23, null, "fileID=? AND pageNumber=?", new String[]{relationId,pageNumber}, null, null, null);
            if (cursor.moveToFirst()) {

                do {
                    PdfEDetailFileRecord record = new PdfEDetailFileRecord();
                    record.setPageNumb(cursor.getString(1));
                    record.setTimeCount(cursor.getString(2));
                    record.setRealationId(cursor.getString(3));

                    pList.add(record);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pList;
    }

    /**
     * Adds a page record without checking for an existing fileID and pageNumber pair, so a second
     * insert for the same pair makes two rows.
     */
    public void insertPdfFilesRecord(PdfEDetailFileRecord record) {
        ContentValues values = new ContentValues();
        values.put("pageNumber", record.getPageNumb());
        values.put("time", record.getTimeCount());
        values.put("fileID", record.getRealationId());

        db.insert(db_table23, null, values);
    }

    /**
     * Overwrites time on every row with this fileID and pageNumber; a pair that has no row changes
     * nothing and adds none.
     */
    public void updatePdfFilesRecord(PdfEDetailFileRecord record) {
        ContentValues values = new ContentValues();

        values.put("time", record.getTimeCount());
        db.update(db_table23, values, "fileID =? AND pageNumber=?" , new String[]{record.getRealationId(), record.getPageNumb()});
    }
    public String deletePdfFilesRecord(String empid) throws SQLException {
        db.delete(db_table23, "empid" + "=" + empid, null);
        return null;
    }

    public void dumpPdfFilesRecord() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table23);
        create = "CREATE TABLE " + db_table23 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pageNumber TEXT ," +
                "time TEXT ," +
                "fileID TEXT " +
                ");";
        db.execSQL(create);
    }

    /**
     * Maps DocNew fields to renamed columns: address1 to docaddress, address2 to docemail, mobile1
     * to docphonenum, mobile2 to doccnicnum, and designation, speciality and qualification ids to
     * docdesig, docsspeciality and docqualification.
     */
    public void insertNewFarmerWithDate(DocNew doc, String createdDate) {
        ContentValues values = new ContentValues();
        values.put("docname", doc.getName());
        values.put("genderSelection", doc.getGender());
        values.put("docaddress", doc.getAddress1());
        values.put("docemail", doc.getAddress2());
        values.put("city", doc.getCity());
        values.put("docphonenum", doc.getMobile1());
        values.put("doccnicnum", doc.getMobile2());
        values.put("docdesig", doc.getDesignationid());
        values.put("docsspeciality", doc.getSpecialityid());
        values.put("docqualification", doc.getQualificationid());
        values.put("createdDate", createdDate);

        db.insert(db_table24, null, values);
    }

    /**
     * Same mapping as insertNewFarmerWithDate for the row with this id, concatenated into the SQL.
     */
    public void updateNewFarmerWithDate(DocNew doc, String createdDate, String id) {
        ContentValues values = new ContentValues();
        values.put("docname", doc.getName());
        values.put("genderSelection", doc.getGender());
        values.put("docaddress", doc.getAddress1());
        values.put("docemail", doc.getAddress2());
        values.put("city", doc.getCity());
        values.put("docphonenum", doc.getMobile1());
        values.put("doccnicnum", doc.getMobile2());
        values.put("docdesig", doc.getDesignationid());
        values.put("docsspeciality", doc.getSpecialityid());
        values.put("docqualification", doc.getQualificationid());
        values.put("createdDate", createdDate);
        db.update(db_table24, values, "id" + " = " + id, null);

    }

    /**
     * Looks up by doccnicnum, the column filled from DocNew's mobile2, and reverses
     * insertNewFarmerWithDate's mapping; with several matches the last wins, with none an empty
     * DocNew comes back, and createdDate is not read.
     */
    public DocNew getNewFarmerWith(String cnic) {
        DocNew docNew = new DocNew();
        Cursor cursor = db.query(db_table24, null, "doccnicnum=?", new String[]{cnic}, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                docNew.setId(cursor.getString(0));
                docNew.setName(cursor.getString(1));
                docNew.setGender(cursor.getString(9));
                docNew.setAddress1(cursor.getString(4));
                docNew.setAddress2(cursor.getString(2));
                docNew.setCity(cursor.getString(10));
                docNew.setMobile1(cursor.getString(3));
                docNew.setMobile2(cursor.getString(5));
                docNew.setDesignationid(cursor.getString(6));
                docNew.setSpecialityid(cursor.getString(8));
                docNew.setQualificationid(cursor.getString(7));


            } while (cursor.moveToNext());
        }
        cursor.close();

        return docNew;
    }

    /**
     * Passes id, docname, genderSelection, docaddress, docemail, city, null, docphonenum,
     * doccnicnum, docdesig, docsspeciality, docqualification and five nulls to the DocNew
     * constructor; createdDate is not read.
     */
    public List<DocNew> getAllNewDoctors() {

        List<DocNew> doctorList = new ArrayList<DocNew>();
        Cursor cursor = db.query(db_table24, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                DocNew docNew = new DocNew(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(9),
                        cursor.getString(4),
                        cursor.getString(2),
                        cursor.getString(10),
                        null,
                        cursor.getString(3),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(8),
                        cursor.getString(7),
                        null,
                        null,
                        null,
                        null,
                        null
                );
                doctorList.add(docNew);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return doctorList;
    }

    /**
     * Stores one location reset request; Status goes to IsExecuted, which
     * deleteReadLocationRequest checks for 'READ'.
     */
    public void addLocationRequest(SavedDocLocReset_Model docRequest) {
        ContentValues values = new ContentValues();
        values.put("EmpId", docRequest.empid);
        values.put("DoctorID", docRequest.docId);
        values.put("DoctorName", docRequest.doctorname);
        values.put("Address", docRequest.address);
        values.put("ExecDateTime", docRequest.date);
        values.put("latitude", docRequest.lat);
        values.put("longitude", docRequest.lng);
        values.put("note", docRequest.Note);
        values.put("IsExecuted", docRequest.Status);
        db.insert(db_table25, null, values);
    }

    /**
     * Rewrites all nine fields of the row with this id, concatenated into the SQL.
     */
    public void updateLocationRequest(SavedDocLocReset_Model docRequest, String _id) {
        ContentValues values = new ContentValues();
        values.put("EmpId", docRequest.empid);
        values.put("DoctorID", docRequest.docId);
        values.put("DoctorName", docRequest.doctorname);
        values.put("Address", docRequest.address);
        values.put("ExecDateTime", docRequest.date);
        values.put("latitude", docRequest.lat);
        values.put("longitude", docRequest.lng);
        values.put("note", docRequest.Note);
        values.put("IsExecuted", docRequest.Status);
        db.update(db_table25, values, "id" + " = " + _id, null);
    }

    /**
     * Deletes one request by id and always returns null.
     */
    public String deleteLocationRequest(String id) throws SQLException {
        db.delete(db_table25, "id" + "=" + id, null);
        return null;
    }

    /**
     * Passes the id as an int and positions 1 to 9 in table order: EmpId, DoctorID, DoctorName,
     * Address, ExecDateTime, latitude, longitude, note, IsExecuted.
     */
    public List<SavedDocLocReset_Model> getAllLocationRequest() {
        List<SavedDocLocReset_Model> docReqList = new ArrayList<SavedDocLocReset_Model>();

        Cursor cursor = db.query(db_table25, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                docReqList.add(new SavedDocLocReset_Model(Integer.parseInt(cursor.getString(0)),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),

                                cursor.getString(6),
                                cursor.getString(7),
                                cursor.getString(8),
                                cursor.getString(9)
                        )
                );
            } while (cursor.moveToNext());
        }
        cursor.close();

        return docReqList;
    }

    public List<SavedDocLocReset_Model> getLocationRequestWithDocId(String DocId) {
        List<SavedDocLocReset_Model> docReqList = new ArrayList<SavedDocLocReset_Model>();

        String[] args = {DocId};
        // DoctorID has INTEGER affinity, so the bound text "7" matches a stored 7.
        Cursor cursor = db.query(db_table25, null, "DoctorID = ?", args, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                docReqList.add(new SavedDocLocReset_Model(Integer.parseInt(cursor.getString(0)),
                                cursor.getString(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),

                                cursor.getString(6),
                                cursor.getString(7),
                                cursor.getString(8),
                                cursor.getString(9)
                        )
                );
            } while (cursor.moveToNext());
        }
        cursor.close();

        return docReqList;
    }

    public String deleteReadLocationRequest() throws SQLException {

        // Removes requests whose IsExecuted is exactly 'READ'; always returns null.
        db.delete(db_table25, "IsExecuted='READ'", null);
        return null;
    }

    /**
     * Empties DoctorLocationRequest, recreating the onCreate layout.
     */
    public void dumpTablesLocationRequest() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table25);
        create = "CREATE TABLE " + db_table25 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "EmpId INTEGER ,"
                + "DoctorID INTEGER ," + "DoctorName TEXT ," + "Address TEXT ," + "ExecDateTime TEXT ," +  "latitude INTEGER ," + "longitude INTEGER ,"
                + "note TEXT ," + "IsExecuted TEXT " + ");";
        db.execSQL(create);
    }

    /**
     * Each outer object carries a VisitData string holding a JSON array; an empty string is
     * skipped, any other is parsed, and every entry's Data field gives one history row. All rows
     * go in under one transaction, so one malformed entry rolls back the whole load.
     */
    public void insertDoctorLastVisitHistoryBulk(JSONArray array){

        try {
            db.beginTransaction();

            for (int i=0; i<array.length(); i++) {
                JSONObject jOBJ = array.getJSONObject(i);

                String str = jOBJ.getString("VisitData");
                if (!str.equals("")) {

                    JSONArray arr = new JSONArray(str);
                    for (int j = 0; j < arr.length(); j++) {
                        JSONObject jsonobject = arr.getJSONObject(j);
                        // Data is split on " - " with spaces, so a bare '-' inside a field does
                        // not split it: "D 12 - A - B - C - E - F" stores DoctorCode "D12",
                        // Address "A", Type "C", ExecDateTime "E" and Territory "F", and the third
                        // piece is not stored. Fewer than six pieces throws.
                        String[] vData = jsonobject.getString("Data").split(" - ");

                        ContentValues values = new ContentValues();
                        values.put("DoctorCode", vData[0].replaceAll(" ",""));
                        values.put("Address", vData[1]);
                        values.put("ExecDateTime", vData[4]);
                        values.put("Type", vData[3]);
                        values.put("Territory", vData[5]);

                        db.insert(db_table26, null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * ExecDateTime comes before Address in the parameters, unlike the column order, and DoctorCode
     * is stored as given, without the space removal the bulk load applies.
     */
    public void insertDoctorLastVisitHistory(String DoctorCode, String ExecDateTime, String Address, String Type, String Territory) {
        ContentValues values = new ContentValues();
        values.put("DoctorCode", DoctorCode);
        values.put("Address", Address);
        values.put("ExecDateTime", ExecDateTime);
        values.put("Type", Type);
        values.put("Territory", Territory);
        db.insert(db_table26, null, values);
    }
    /**
     * Matches DoctorCode exactly as text, so codes stored by the bulk load, with spaces removed,
     * need a space-free argument; passes ExecDateTime, Address, Type and Territory from positions
     * 3, 2, 4 and 5.
     */
    public List<LastVisitModel> getDocLastVisits(String DocCode) {
        List<LastVisitModel> VistList = new ArrayList<LastVisitModel>();

        Cursor cursor = db.query(db_table26, null, "DoctorCode=?", new String[]{DocCode}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                VistList.add(new LastVisitModel(
                        cursor.getString(3),
                        cursor.getString(2),
                        cursor.getString(4),
                        cursor.getString(5)
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return VistList;
    }

    /**
     * The feed's Value and Customertype keys become CustomerId and CustomerTypes.
     */
    public void InsertCustomerTypesBulk(JSONArray arr){
        try {
            db.beginTransaction();

            for (int i=0; i<arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("CustomerId", jOBJ.getString("Value"));
                values.put("CustomerTypes", jOBJ.getString("Customertype"));

                long row = db.insert(db_table27, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long InsertCustomerTypes(String CustomerId, String CustomerTypes) {
        ContentValues values = new ContentValues();
        values.put("CustomerId", CustomerId);
        values.put("CustomerTypes", CustomerTypes);

        long row = db.insert(db_table27, null, values);
        return row;

    }

    /**
     * Empties CustomerTypes before a reload, recreating the onCreate layout.
     */
    public void dumpCustomerTypes() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table27);

        create = "CREATE TABLE " + db_table27 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CustomerId TEXT ," +
                "CustomerTypes TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * Builds CustomerTypes objects from positions 1 and 2 in insertion order.
     */
    public List<CustomerTypes> getCustomerTypes() {
        List<CustomerTypes> CustomerTypesList = new ArrayList<CustomerTypes>();

        Cursor cursor = db.query(db_table27, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {

                CustomerTypes customerTypes = new CustomerTypes();
                customerTypes.setCustomerid(cursor.getString(1));
                customerTypes.setCustomerTypes(cursor.getString(2));

                CustomerTypesList.add(customerTypes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return CustomerTypesList;
    }

    /**
     * Passes positions 1 to 9 to VideoFilesModel in table order: IDs, FileName, Description,
     * ServerFilePath, LocalFilePath, Duration, StartDate, EndDate, DownloadStatus.
     */
    public List<VideoFilesModel> getVideoFiles() {
        List<VideoFilesModel> VideoFilesModelList = new ArrayList<VideoFilesModel>();
        Cursor cursor = db.query(db_table28, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                VideoFilesModel pdfFilesModel1 = new VideoFilesModel(
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9));

                VideoFilesModelList.add(pdfFilesModel1);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return VideoFilesModelList;
    }

    /**
     * Empties VideosDetails before a reload, recreating the onCreate layout.
     */
    public void dumpvideoFiles() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table28);
        create = "CREATE TABLE " + db_table28 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "IDs INTEGER ," +
                "FileName TEXT ," +
                "Description TEXT ," +
                "ServerFilePath TEXT ," +
                "LocalFilePath TEXT ," +
                "Duration INTEGER ," +
                "StartDate TEXT ," +
                "EndDate TEXT ," +
                "DownloadStatus INTEGER" +
                ");";
        db.execSQL(create);

    }

    /**
     * Same rules as insertPdfFilesBulk: empty strings become "0", LocalFilePath starts empty and
     * DownloadStatus at 0, and a non-numeric ID or Duration rolls back the batch.
     */
    public void insertVideoFilesBulk(JSONArray arr) {

        try {
            db.beginTransaction();

            String[] pdfFileName = new String[arr.length()];
            List<String> localPdfPathList = new ArrayList<String>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jOBJ = arr.getJSONObject(i);

                int IDs = Integer.valueOf(jOBJ.getString("ID").equals("") ? "0" : jOBJ.getString("ID").toString()) ;
                String FileName = jOBJ.getString("FileName").equals("") ? "0" : jOBJ.getString("FileName").toString();
                String Description = jOBJ.getString("Description").equals("") ? "0" : jOBJ.getString("Description").toString();
                String ServerFilePath = jOBJ.getString("FilePath").equals("") ? "0" : jOBJ.getString("FilePath").toString();

                // The local named NumOfPages holds the feed's Duration and is stored in the
                // Duration column.
                int NumOfPages = Integer.valueOf(jOBJ.getString("Duration").equals("") ? "0" : jOBJ.getString("Duration").toString()) ;
                String StartDate =  jOBJ.getString("startDate").equals("") ? "0" : jOBJ.getString("startDate").toString();
                String EndDate =  jOBJ.getString("endDate").equals("") ? "0" : jOBJ.getString("endDate").toString();

                ContentValues values = new ContentValues();
                values.put("IDs", IDs);
                values.put("FileName", FileName);
                values.put("Description", Description);
                values.put("ServerFilePath", ServerFilePath);
                values.put("LocalFilePath", "");
                values.put("Duration", NumOfPages);
                values.put("StartDate", StartDate);
                values.put("EndDate", EndDate);
                values.put("DownloadStatus", 0);

                db.insert(db_table28, null, values);

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Takes LocalFilePath from the caller and starts DownloadStatus at 0.
     */
    public void insertVideoFiles(int IDs, String FileName, String Description, String ServerFilePath, String LocalFilePath,
                               int Duration, String StartDate, String EndDate) {
        ContentValues values = new ContentValues();
        values.put("IDs", IDs);
        values.put("FileName", FileName);
        values.put("Description", Description);
        values.put("ServerFilePath", ServerFilePath);
        values.put("LocalFilePath", LocalFilePath);
        values.put("Duration", Duration);
        values.put("StartDate", StartDate);
        values.put("EndDate", EndDate);
        values.put("DownloadStatus", 0);

        db.insert(db_table28, null, values);
    }

    /**
     * Matches on IDs, concatenated into the SQL, so every row with that IDs gets the new path and
     * status.
     */
    public void updateVideoFiles(String IDs, String LocalFilePath, int DownloadStatus) {
        ContentValues values = new ContentValues();
        values.put("LocalFilePath", LocalFilePath);
        values.put("DownloadStatus", DownloadStatus);

        db.update(db_table28, values, "IDs" + " = " + IDs, null);
    }

    /**
     * Returns every record as videoDuration, timeDuration and videofileID from positions 1 to 3;
     * an exception is printed and the records so far returned.
     */
    public ArrayList<VideoEDetailFileRecordModel> getVideoFilesRecord() {
        ArrayList<VideoEDetailFileRecordModel> pList = new ArrayList<VideoEDetailFileRecordModel>();

        try {
            Cursor cursor = db.query(db_table29, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {

                do {
                    VideoEDetailFileRecordModel record = new VideoEDetailFileRecordModel();
                    record.setVideoduration(cursor.getString(1));
                    record.setTimeduration(cursor.getString(2));
                    record.setVideoid(cursor.getString(3));

                    pList.add(record);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pList;
    }
    /**
     * Appends a watch record without looking for an existing one for the same video.
     */
    public void insertVideoFilesRecord(VideoEDetailFileRecordModel record) {
        ContentValues values = new ContentValues();
        values.put("videoDuration", record.getVideoduration());
        values.put("timeDuration", record.getTimeduration());
        values.put("videofileID", record.getVideoid());
        db.insert(db_table29, null, values);
    }

    /**
     * Empties VideoFilesRecord, recreating the onCreate layout.
     */
    public void dumpVideoFilesRecord() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table29);
        create = "CREATE TABLE " + db_table29 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "videoDuration TEXT ," +
                "timeDuration TEXT ," +
                "videofileID TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * Maps RemarksID, RemarksLabel, RemarksDescription, StartDate, EndDate and System to the
     * lower-case columns in one transaction.
     */
    public void insertCallRemarksDataBulk(JSONArray array) {
        try {
            db.beginTransaction();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jOBJ = array.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("remarkId", jOBJ.getString("RemarksID"));
                values.put("remarkLabel", jOBJ.getString("RemarksLabel"));
                values.put("remarkDescription", jOBJ.getString("RemarksDescription"));
                values.put("startDate", jOBJ.getString("StartDate"));
                values.put("endDate", jOBJ.getString("EndDate"));
                values.put("system", jOBJ.getString("System"));
                db.insert(db_table30, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * getRemarkName feeds remarkLabel and getRemarkDescrip feeds remarkDescription.
     */
    public void insertCallRemarksData(CallRemarksModel Model){
        ContentValues values = new ContentValues();
        values.put("remarkId", Model.getRemarkId());
        values.put("remarkLabel", Model.getRemarkName());
        values.put("remarkDescription", Model.getRemarkDescrip());
        values.put("startDate", Model.getStartDate());
        values.put("endDate", Model.getEndDate());
        values.put("system", Model.getSystem());
        db.insert(db_table30, null, values);

    }

    /**
     * Reverses the insert mapping from positions 1 to 6; an exception is printed and the records
     * so far returned.
     */
    public ArrayList<CallRemarksModel> getCallRemarkData() {
        ArrayList<CallRemarksModel> pList = new ArrayList<CallRemarksModel>();

        try {
            Cursor cursor = db.query(db_table30, null, null, null, null, null, null);
            if (cursor.moveToFirst()) {

                do {
                    CallRemarksModel record = new CallRemarksModel();

                    record.setRemarkId(cursor.getString(1));
                    record.setRemarkName(cursor.getString(2));
                    record.setRemarkDescrip(cursor.getString(3));
                    record.setStartDate(cursor.getString(4));
                    record.setEndDate(cursor.getString(5));
                    record.setSystem(cursor.getString(6));

                    pList.add(record);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pList;
    }

    /**
     * Empties CallRemarks before a reload, recreating the onCreate layout.
     */
    public void dumpCallRemarks() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table30);
        create = "CREATE TABLE " + db_table30 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "remarkId TEXT ," +
                "remarkLabel TEXT ," +
                "remarkDescription TEXT ," +
                "startDate TEXT ," +
                "endDate TEXT ," +
                "system TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * Empties SurveyForm, recreating the onCreate layout.
     */
    public void dumpSurveyForm() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table39);
        create = "CREATE TABLE " + db_table39 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "FormId TEXT ," +
                "FormName TEXT ," +
                "NoOfQuestions TEXT ," +
                "StartDate TEXT ," +
                "EndDate TEXT " +
                ");";
        db.execSQL(create);

    }

    /**
     * The form's getId value is stored as FormId, which getAllSurveyForm restores with setId.
     */
    public void insertSurveyForm(SurveyForm record) {
        ContentValues values = new ContentValues();
        values.put("FormId", record.getId());
        values.put("FormName", record.getFormName());
        values.put("NoOfQuestions", record.getNoOfQuestions());
        values.put("StartDate", record.getStartDate());
        values.put("EndDate", record.getEndDate());
        db.insert(db_table39, null, values);
    }

    /**
     * Returns every form header, positions 1 to 5 mapped to id, name, question count and dates.
     */
    public List<SurveyForm> getAllSurveyForm() {
        List<SurveyForm> sList = new ArrayList<SurveyForm>();

        Cursor cursor = db.query(db_table39, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyForm visitProfile = new SurveyForm();
                visitProfile.setId(cursor.getString(1));
                visitProfile.setFormName(cursor.getString(2));
                visitProfile.setNoOfQuestions(cursor.getString(3));
                visitProfile.setStartDate(cursor.getString(4));
                visitProfile.setEndDate(cursor.getString(5));
                sList.add(visitProfile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sList;
    }

    /**
     * Recreates SurveyQuestion without SId, so MFormId moves to position 1, the position
     * getAllSurveyQuestion reads it from.
     */
    public void dumpSurveyQuestion() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table40);
        create = "CREATE TABLE " + db_table40 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "MFormId TEXT ," +
                "QuestionId TEXT ," +
                "Question TEXT ," +
                "Answer TEXT " +
                ");";
        db.execSQL(create);
    }

    /**
     * getAnswer().toString() throws NullPointerException when the answer is null, so each question
     * needs an answer object before it is stored.
     */
    public void insertSurveyQuestion(SurveyQuestion record) {
        ContentValues values = new ContentValues();
        values.put("MFormId", record.getMFormId());
        values.put("QuestionId", record.getQuestionId());
        values.put("Question", record.getQuestion());
        values.put("Answer", record.getAnswer().toString());
        db.insert(db_table40, null, values);
    }

    /**
     * Every question comes back with checkSelection false, whatever was chosen before storing.
     */
    public List<SurveyQuestion> getAllSurveyQuestion() {
        List<SurveyQuestion> sList = new ArrayList<SurveyQuestion>();

        Cursor cursor = db.query(db_table40, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion visitProfile = new SurveyQuestion();
                visitProfile.setMFormId(cursor.getString(1));
                visitProfile.setQuestionId(cursor.getString(2));
                visitProfile.setQuestion(cursor.getString(3));
                visitProfile.setAnswer(cursor.getString(4));
                visitProfile.setCheckSelection(false);
                sList.add(visitProfile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sList;
    }

    /**
     * Same mapping as getAllSurveyQuestion, limited to rows whose MFormId equals formId as text.
     */
    public List<SurveyQuestion> getAllSurveyQuestionWithId(String formId) {
        List<SurveyQuestion> sList = new ArrayList<SurveyQuestion>();

        Cursor cursor = db.query(db_table40, null, "MFormId=?", new String[]{formId}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion visitProfile = new SurveyQuestion();
                visitProfile.setMFormId(cursor.getString(1));
                visitProfile.setQuestionId(cursor.getString(2));
                visitProfile.setQuestion(cursor.getString(3));
                visitProfile.setAnswer(cursor.getString(4));
                visitProfile.setCheckSelection(false);
                sList.add(visitProfile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sList;
    }

    /**
     * Empties Survey, recreating the onCreate layout.
     */
    public void dumpSurvey() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table41);
        create = "CREATE TABLE " + db_table41 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "formid TEXT ," +
                "EmpId TEXT ," +
                "CustId TEXT ," +
                "SurveyName TEXT ," +
                "Description TEXT ," +
                "SurveyDateTime TEXT ," +
                "QuestionObject TEXT ," +
                "IsSend TEXT ," +
                "IsSurveyExe TEXT ," +
                "CustName TEXT " +
                ");";
        db.execSQL(create);
    }

    /**
     * Each text field goes through toString(), so a null survey name, description, date, question
     * set, flag or customer name throws NullPointerException before anything is inserted.
     */
    public void insertSurvey(SurveyDataSendingJson record) {
        ContentValues values = new ContentValues();
        values.put("formid", record.getFormid());
        values.put("EmpId", record.getEmpId());
        values.put("CustId", record.getCustId());
        values.put("SurveyName", record.getSurveyName().toString());
        values.put("Description", record.getDescription().toString());
        values.put("SurveyDateTime", record.getSurveyDateTime().toString());
        values.put("QuestionObject", record.getQuestions().toString());
        values.put("IsSend", record.getIsSend().toString());
        values.put("IsSurveyExe", record.getIsSurvey().toString());
        values.put("CustName", record.getCustName().toString());

        db.insert(db_table41, null, values);
    }

    /**
     * Rewrites the row whose id is getDbId(), concatenated into the SQL; a survey read by
     * getSurvey carries that id, one read by getSurveyCalExe does not.
     */
    public void updateSurvey(SurveyDataSendingJson record) {
        ContentValues values = new ContentValues();
        values.put("formid", record.getFormid());
        values.put("EmpId", record.getEmpId());
        values.put("CustId", record.getCustId());
        values.put("SurveyName", record.getSurveyName().toString());
        values.put("Description", record.getDescription().toString());
        values.put("SurveyDateTime", record.getSurveyDateTime().toString());
        values.put("QuestionObject", record.getQuestions().toString());
        values.put("IsSend", record.getIsSend().toString());
        values.put("IsSurveyExe", record.getIsSurvey().toString());
        values.put("CustName", record.getCustName().toString());

        db.update(db_table41, values, "id" + " = " + record.getDbId(),null);

    }

    /**
     * Returns surveys whose IsSurveyExe is 'No', with the row id set as DbId so updateSurvey can
     * find them again.
     */
    public List<SurveyDataSendingJson> getSurvey() {
        List<SurveyDataSendingJson> fList = new ArrayList<SurveyDataSendingJson>();

        Cursor cursor = db.query(db_table41, null, "IsSurveyExe=?", new String[]{"No"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyDataSendingJson survey = new SurveyDataSendingJson();

                survey.setDbId(cursor.getString(0));
                survey.setFormid(cursor.getString(1));
                survey.setEmpId(cursor.getString(2));
                survey.setCustId(cursor.getString(3));
                survey.setSurveyName(cursor.getString(4));
                survey.setDescription(cursor.getString(5));
                survey.setSurveyDateTime(cursor.getString(6));
                survey.setQuestions(cursor.getString(7));
                survey.setIsSend(cursor.getString(8));
                survey.setIsSurvey(cursor.getString(9));
                survey.setCustName(cursor.getString(10));

                fList.add(survey);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fList;
    }

    /**
     * Returns surveys whose IsSurveyExe is 'Yes'; unlike getSurvey, DbId and CustName are not set
     * on the objects.
     */
    public List<SurveyDataSendingJson> getSurveyCalExe() {
        List<SurveyDataSendingJson> fList = new ArrayList<SurveyDataSendingJson>();

        Cursor cursor = db.query(db_table41, null, "IsSurveyExe=?", new String[]{"Yes"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SurveyDataSendingJson survey = new SurveyDataSendingJson();

                survey.setFormid(cursor.getString(1));
                survey.setEmpId(cursor.getString(2));
                survey.setCustId(cursor.getString(3));
                survey.setSurveyName(cursor.getString(4));
                survey.setDescription(cursor.getString(5));
                survey.setSurveyDateTime(cursor.getString(6));
                survey.setQuestions(cursor.getString(7));
                survey.setIsSend(cursor.getString(8));
                survey.setIsSurvey(cursor.getString(9));

                fList.add(survey);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return fList;
    }

    /**
     * Deletes every survey marked 'Yes', the same set getSurveyCalExe returns.
     */
    public void delSurveyCalExe() {
        db.delete(db_table41, "IsSurveyExe"+"=?", new String[] {"Yes"});
    }

    /**
     * Empties SpoDetails, recreating the onCreate layout.
     */
    public void dumpSpoDetails() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table45);
        create = "CREATE TABLE " + db_table45 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "EmployeeId TEXT ," +
                "Gender TEXT ," +
                "Designation TEXT ," +
                "PhoneNumber TEXT ," +
                "Email TEXT ," +
                "LoginId TEXT ," +
                "City TEXT ," +
                "Name TEXT ," +
                "Zone TEXT ," +
                "Territory TEXT " +
                ");";
        db.execSQL(create);
    }

    /**
     * Two feed keys contain spaces, "Phone Number" and "Login Id"; a missing key rolls back the
     * batch.
     */
    public void insertSpoDetailsBulk(JSONArray jsonArray) {
        try {
            db.beginTransaction();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jOBJ = jsonArray.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("EmployeeId", jOBJ.getString("EmployeeId"));
                values.put("Gender", jOBJ.getString("Gender"));
                values.put("Designation", jOBJ.getString("Designation"));
                values.put("PhoneNumber", jOBJ.getString("Phone Number"));
                values.put("Email", jOBJ.getString("Email"));
                values.put("LoginId", jOBJ.getString("Login Id"));
                values.put("City", jOBJ.getString("City"));
                values.put("Name", jOBJ.getString("Name"));
                values.put("Zone", jOBJ.getString("Zone"));
                values.put("Territory", jOBJ.getString("Territory"));
                db.insert(db_table45, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Single-row insert of one employee profile, outside any transaction.
     */
    public void insertSpoDetails(String EmployeeId, String Gender, String Designation, String PhoneNumber,
                                 String Email, String LoginId, String City, String Name, String Zone, String Territory) {

        ContentValues values = new ContentValues();
        values.put("EmployeeId", EmployeeId);
        values.put("Gender", Gender);
        values.put("Designation", Designation);
        values.put("PhoneNumber", PhoneNumber);
        values.put("Email", Email);
        values.put("LoginId", LoginId);
        values.put("City", City);
        values.put("Name", Name);
        values.put("Zone", Zone);
        values.put("Territory", Territory);

        db.insert(db_table45, null, values);
    }

    /**
     * Returns every SpoDetails row regardless of EmployeeId, mapped from positions 1 to 10.
     */
    public ArrayList<SpoDetailData> getSpoDetails(String EmployeeId) {
        ArrayList<SpoDetailData> dList = new ArrayList<SpoDetailData>();
        Cursor cursor = db.query(db_table45, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                SpoDetailData spoDetailData=new SpoDetailData();
                String id = cursor.getString(0);
                String _EmployeeId = cursor.getString(1);
                String _Gender = cursor.getString(2);
                String _Designation = cursor.getString(3);
                String _PhoneNumber = cursor.getString(4);
                String _Email = cursor.getString(5);
                String _LoginId = cursor.getString(6);
                String _City = cursor.getString(7);
                String _Name = cursor.getString(8);
                String _Zone = cursor.getString(9);
                String _Territory = cursor.getString(10);


                spoDetailData.setEmployeeId(_EmployeeId);
                spoDetailData.setGender(_Gender);
                spoDetailData.setDesignation(_Designation);
                spoDetailData.setPhoneNumber(_PhoneNumber);
                spoDetailData.setEmail(_Email);
                spoDetailData.setLoginId(_LoginId);
                spoDetailData.setCity(_City);
                spoDetailData.setName(_Name);
                spoDetailData.setZone(_Zone);
                spoDetailData.setTerritory(_Territory);

                dList.add(spoDetailData);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dList;
    }

    /**
     * Stores each activity with the given employeeId in one transaction; a missing CPA_ key rolls
     * back the batch.
     */
    public void insertCallExecutionActivitiesBulk(JSONArray loginAsJsonArray, String employeeId) {
        try {
            db.beginTransaction();

            for (int i = 0; i < loginAsJsonArray.length(); i++) {
                JSONObject jsonObject = loginAsJsonArray.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("pk_CPA_CallPlannerActivityID", jsonObject.getString("pk_CPA_CallPlannerActivityID"));
                values.put("CPA_Name", jsonObject.getString("CPA_Name"));
                values.put("CPA_Description", jsonObject.getString("CPA_Description"));
                values.put("CPA_BackgroundColor", jsonObject.getString("CPA_BackgroundColor"));
                values.put("CPA_ForeColor", jsonObject.getString("CPA_ForeColor"));
                values.put("CPA_CreateDateTime", jsonObject.getString("CPA_CreateDateTime"));
                values.put("CPA_UpdateDateTime", jsonObject.getString("CPA_UpdateDateTime"));
                values.put("CPA_NoOfProducts", jsonObject.getString("CPA_NoOfProducts"));
                values.put("CPA_NoOfReminders", jsonObject.getString("CPA_NoOfReminders"));
                values.put("CPA_NoOfSample", jsonObject.getString("CPA_NoOfSample"));
                values.put("CPA_NoOfGift", jsonObject.getString("CPA_NoOfGift"));
                values.put("empid", employeeId);

                db.insert(db_table46, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row insert that takes empid from the model instead of an argument.
     */
    public void insertCallExecutionActivities(CallExecutionActivities activity){
        ContentValues values = new ContentValues();
        values.put("pk_CPA_CallPlannerActivityID", activity.getPk_CPA_CallPlannerActivityID());
        values.put("CPA_Name", activity.getCPA_Name());
        values.put("CPA_Description", activity.getCPA_Description());
        values.put("CPA_BackgroundColor", activity.getCPA_BackgroundColor());
        values.put("CPA_ForeColor", activity.getCPA_ForeColor());
        values.put("CPA_CreateDateTime", activity.getCPA_CreateDateTime());
        values.put("CPA_UpdateDateTime", activity.getCPA_UpdateDateTime());
        values.put("CPA_NoOfProducts", activity.getCPA_NoOfProducts());
        values.put("CPA_NoOfReminders", activity.getCPA_NoOfReminders());
        values.put("CPA_NoOfSample", activity.getCPA_NoOfSample());
        values.put("CPA_NoOfGift", activity.getCPA_NoOfGift());
        values.put("empid", activity.getEmpid());
        db.insert(db_table46, null, values);

    }

    /**
     * Returns one employee's activities, positions 1 to 12 mapped in table order; an empty list
     * means none are stored for that empid.
     */
    public ArrayList<CallExecutionActivities> getCallExecutionActivities(String empid) {
        String[] args = {empid};
        ArrayList<CallExecutionActivities> activities= new ArrayList<>();
        Cursor cursor = db.query(db_table46, null, "empid=?", args, null, null, null);
        if (cursor.moveToFirst()) {
            do{
                CallExecutionActivities callExecutionActivities = new CallExecutionActivities();
                callExecutionActivities.setPk_CPA_CallPlannerActivityID(cursor.getString(1));
                callExecutionActivities.setCPA_Name(cursor.getString(2));
                callExecutionActivities.setCPA_Description(cursor.getString(3));
                callExecutionActivities.setCPA_BackgroundColor(cursor.getString(4));
                callExecutionActivities.setCPA_ForeColor(cursor.getString(5));
                callExecutionActivities.setCPA_CreateDateTime(cursor.getString(6));
                callExecutionActivities.setCPA_UpdateDateTime(cursor.getString(7));
                callExecutionActivities.setCPA_NoOfProducts(cursor.getString(8));
                callExecutionActivities.setCPA_NoOfReminders(cursor.getString(9));
                callExecutionActivities.setCPA_NoOfSample(cursor.getString(10));
                callExecutionActivities.setCPA_NoOfGift(cursor.getString(11));
                callExecutionActivities.setEmpid(cursor.getString(12));
                activities.add(callExecutionActivities);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return activities;
    }

    /**
     * Empties CallExecutionActivities, recreating the onCreate layout.
     */
    public void dumpCallExecutionActivities() {
        String create = "";
        db.execSQL("DROP TABLE IF EXISTS " + db_table46);
        create = "CREATE TABLE " + db_table46 + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pk_CPA_CallPlannerActivityID TEXT ," +
                "CPA_Name TEXT ," +
                "CPA_Description TEXT ," +
                "CPA_BackgroundColor TEXT ," +
                "CPA_ForeColor TEXT ," +
                "CPA_CreateDateTime TEXT ," +
                "CPA_UpdateDateTime TEXT ," +
                "CPA_NoOfProducts TEXT ," +
                "CPA_NoOfReminders TEXT ," +
                "CPA_NoOfSample TEXT ," +
                "CPA_NoOfGift TEXT ," +
                "empid TEXT " +
                ");";
        db.execSQL(create);
    }

    public ArrayList<ComplainNameDetails> getComplainNameDetails(String ZSMId) {
        ArrayList<ComplainNameDetails> complainList= new ArrayList<>();
        // A null ZSMId is replaced by "0", so it reads rows stored with empid "0".
        if (ZSMId==null){
            ZSMId="0";
        }
        String[] args = {ZSMId};
        Cursor cursor = db.query(db_table47, null, "empid=?", args, null, null, null);
        if (cursor.moveToFirst()) {
            do{
                ComplainNameDetails complainNameDetails= new ComplainNameDetails();
                // ComplainID at position 1 goes to setID, mirroring insertComplainNameDetails,
                // which stores getID there.
                complainNameDetails.setID(cursor.getString(1));
                complainNameDetails.setComplainName(cursor.getString(2));
                complainNameDetails.setIsActive(cursor.getString(3));
                complainNameDetails.setCreateDate(cursor.getString(4));
                complainNameDetails.setUpdateDate(cursor.getString(5));
                complainNameDetails.setSystem(cursor.getString(6));
                complainNameDetails.setEmpid(cursor.getString(7));
                complainList.add(complainNameDetails);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return complainList;
    }

    /**
     * Maps the feed's ID to ComplainID and stamps every row with the given empid, in one
     * transaction.
     */
    public void insertComplainNameDetailsBulk(JSONArray loginAsJsonArray, String empid) {
        try {
            db.beginTransaction();

            for (int i = 0; i < loginAsJsonArray.length(); i++) {
                JSONObject jsonObject = loginAsJsonArray.getJSONObject(i);

                ContentValues values = new ContentValues();
                values.put("ComplainID", jsonObject.getString("ID"));
                values.put("ComplainName", jsonObject.getString("ComplainName"));
                values.put("isActive", jsonObject.getString("isActive"));
                values.put("CreateDate", jsonObject.getString("CreateDate"));
                values.put("UpdateDate", jsonObject.getString("UpdateDate"));
                values.put("System", jsonObject.getString("System"));
                values.put("empid",empid);

                db.insert(db_table47, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single-row insert that takes empid from the model.
     */
    public void insertComplainNameDetails(ComplainNameDetails model){
        ContentValues values = new ContentValues();
        values.put("ComplainID", model.getID());
        values.put("ComplainName", model.getComplainName());
        values.put("isActive", model.getIsActive());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("System", model.getSystem());
        values.put("empid", model.getEmpid());
        db.insert(db_table47, null, values);
    }

    /**
     * Deletes all complaint names for this empid and returns how many rows went, 0 when none
     * matched.
     */
    public int deleteComplainNameDetails(String empid){
        String[] args = {empid};
        int deletedRows = db.delete(db_table47, "empid=?", args);
        return deletedRows;
    }
}
