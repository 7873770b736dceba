/*
 * Holds the data of one call as plain String fields, with getters and setters that each read or
 * write a single field and add no checks or conversions. An instance is filled either by one of
 * two long positional constructors or by the no-argument constructor followed by setters. Only the
 * longer positional constructor sets entryid, isPlannedZSM and JointVisitMioId. Some fields can be
 * filled only through setters. Several accessor names differ from the field they touch, such as
 * getLati for latitude and getCallRemarks for CallRemarksIDs.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

/**
 * Every field is package-private rather than private, so code in the same package can read and
 * assign the fields directly and skip the accessors. Renaming a field therefore has to take such
 * direct uses into account, not only the getter and setter pair.
 */
public class CallJsonToSend {
     /**
      * entryid is assigned only by the 56-argument constructor and by setEntryid; the no-argument
      * and 53-argument constructors leave it null.
      */
     String entryid;
     String _ter;
     String isPlanned;
     String date;
     String startTime;
     String docDetail;
     String endTime;
     String activity;
     String reason;
     String product1;
     String product2;
     String product3;
     String product4;
     /**
      * Samples and quantities are paired by number, sample1 with sampleQty1 and so on. The
      * quantity is a String, so a value like "5" stays text here and any arithmetic needs the
      * caller to parse it.
      */
     String sample1;
     String sampleQty1;
     String sample2;
     String sampleQty2;
     String sample3;
     String sampleQty3;
     /**
      * sample4 and sampleQty4 are in neither positional constructor's parameter list, so after
      * construction they stay null until setSample4 and setSampleQty4 are called.
      */
     String sample4;
     String sampleQty4;
     String reminder1;
     String reminder2;
     String reminder3;
     String jvflm;
     String jvslm;
     String gift;
     String giftQty;
     String callNotes;
     String employeeId;
     String coaching;
     /**
      * latitude and longitude are stored as text exactly as passed. Their accessors are named
      * getLati/setLati and getLongi/setLongi rather than after the fields.
      */
     String latitude;
     String longitude;
     String macaddress;
     String callType;
     String groupIdPlanned;
     String executionDateTime;
     /**
      * The fields ending in Json are ordinary Strings; this class neither builds nor reads their
      * contents, so the caller decides what text they carry.
      */
     String EdetailingJson;
     String DoctorDetailsJson;
     String fileDataJson;
     String _Docname;
     String _st;
     String _et;
     String _issend;
     String PurposeID;
     String surveyFormJson;
     String ProfileDataJson;
     String videosDetailingJson;

     String jvother;
    /**
     * dateForDbOnly is kept apart from date and is set on its own; no code here derives one from
     * the other.
     */
    String dateForDbOnly;
    /**
     * CallRemarksIDs is exposed through getCallRemarks and setCallRemarks, and both constructors
     * fill it from a parameter named CallRemarks, so a search by only one of the two names misses
     * part of its uses.
     */
    String CallRemarksIDs;
     String modelnumber;
    String applicationpackages;
     String appversion;

    /**
     * flag is the 50th argument of the 53-argument constructor and the 51st of the 56-argument
     * one, because the longer form starts with entryid.
     */
    String flag;


    /**
     * The ComplainID field these accessors use is declared further down; Java allows a field to be
     * declared after the methods that use it.
     */
    public String getComplainID() {
        return ComplainID;
    }

    public void setComplainID(String complainID) {
        ComplainID = complainID;
    }

    /**
     * Both positional constructors take the value for ComplainID as their final argument.
     */
    String ComplainID;

     /**
      * isPlannedZSM and JointVisitMioId are assigned only by the 56-argument constructor or by
      * their setters; an object built with the 53-argument constructor keeps both null.
      */
     String isPlannedZSM;
     String JointVisitMioId;

    /**
     * Reads CallRemarksIDs; the property name in the accessor does not match the field name.
     */
    public String getCallRemarks() {
        return CallRemarksIDs;
    }

    /**
     * Writes CallRemarksIDs, the same field that both constructors fill from their CallRemarks
     * argument.
     */
    public void setCallRemarks(String callRemarks) {
        CallRemarksIDs = callRemarks;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    /**
     * callActivityName is not a parameter of any constructor, so it holds null until
     * setCallActivityName is called.
     */
    String callActivityName;
    public String get_ter() {
        return _ter;
    }

    public void set_ter(String _ter) {
        this._ter = _ter;
    }

    public String get_Docname() {
        return _Docname;
    }

    public void set_Docname(String _Docname) {
        this._Docname = _Docname;
    }

    public String get_st() {
        return _st;
    }

    public void set_st(String _st) {
        this._st = _st;
    }

    public String get_et() {
        return _et;
    }

    public void set_et(String _et) {
        this._et = _et;
    }

    public String get_issend() {
        return _issend;
    }

    public void set_issend(String _issend) {
        this._issend = _issend;
    }

    public String getGroupIdPlanned() {
        return groupIdPlanned;
    }

    public void setGroupIdPlanned(String groupIdPlanned) {
        this.groupIdPlanned = groupIdPlanned;
    }

    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    public String getEdetailingJson() {
        return EdetailingJson;
    }

    public void setEdetailingJson(String edetailingJson) {
        EdetailingJson = edetailingJson;
    }

    public String getDoctorDetailsJson() {
        return DoctorDetailsJson;
    }

    public void setDoctorDetailsJson(String doctorDetailsJson) {
        DoctorDetailsJson = doctorDetailsJson;
    }

    public String getFileDataJson() {
        return fileDataJson;
    }

    public void setFileDataJson(String fileDataJson) {
        this.fileDataJson = fileDataJson;
    }


    /**
     * Leaves every field null, so callers using this form must set each value they need through
     * the setters.
     */
    public CallJsonToSend() {
    }

    /**
     * Takes 53 String arguments and copies each into one field without checks. Because every
     * parameter is a String, an argument in the wrong position still compiles and is silently
     * stored in the wrong field. For example, the 29th to 32nd arguments become latitude,
     * longitude, macaddress and callType, even though the body assigns them near its end. entryid,
     * sample4, sampleQty4, isPlannedZSM, JointVisitMioId and callActivityName are left null.
     */
    public CallJsonToSend(String _ter, String isPlanned, String date, String startTime, String docDetail, String endTime, String activity, String reason, String product1, String product2, String product3, String product4, String sample1, String sampleQty1, String sample2, String sampleQty2, String sample3, String sampleQty3, String reminder1, String reminder2, String reminder3, String jvFlm, String jvSlm, String gift, String giftQty, String callNotes, String employeeId, String coaching, String lat, String _long, String macAdd, String CallType, String groupIdPlanned, String executionDateTime, String EdetailingJson, String DoctorDetailsJson, String fileDataJson, String _Docname, String _st, String _et, String _issend, String PurposeID, String surveyFormJson, String ProfileDataJson, String videosDetailingJson, String CallRemarks, String model_no, String applicationPackages, String appVersion, String flag, String jv_other, String dateForDbOnly, String complain_id_for_api) {

        this._ter = _ter;
        this.isPlanned = isPlanned;
        this.date = date;
        this.startTime = startTime;
        this.docDetail = docDetail;
        this.endTime = endTime;
        this.activity = activity;
        this.reason = reason;
        this.product1 = product1;
        this.product2 = product2;
        this.product3 = product3;
        this.product4 = product4;
        this.sample1 = sample1;
        this.sampleQty1 = sampleQty1;

        this.sample2 = sample2;
        this.sampleQty2 = sampleQty2;

        this.sample3 = sample3;
        this.sampleQty3 = sampleQty3;

        this.reminder1 = reminder1;
        this.reminder2 = reminder2;
        this.reminder3 = reminder3;
        // The parameters jvFlm and jvSlm go into the lower-cased fields jvflm and jvslm.
        this.jvflm = jvFlm;
        this.jvslm = jvSlm;
        this.gift = gift;
        this.giftQty = giftQty;
        this.callNotes = callNotes;
        this.employeeId = employeeId;
        this.coaching = coaching;
        this.groupIdPlanned = groupIdPlanned;
        this.executionDateTime = executionDateTime;
        this.EdetailingJson = EdetailingJson;
        this.DoctorDetailsJson = DoctorDetailsJson;
        this.fileDataJson = fileDataJson;
        this._Docname = _Docname;
        this._st = _st;
        this._et = _et;
        this._issend = _issend;
        this.PurposeID =PurposeID;
        this.surveyFormJson = surveyFormJson;
        this.ProfileDataJson = ProfileDataJson;
      this.videosDetailingJson=videosDetailingJson;
    // The CallRemarks parameter is stored in CallRemarksIDs.
    this.CallRemarksIDs=CallRemarks;
        // These location, device and call type values come from parameters 29 to 32, which sit
        // between coaching and groupIdPlanned. They are assigned here, after the Json fields, but
        // the order of assignment has no effect because each statement writes a different field.
        this.latitude =lat;
        this.longitude = _long;
        this.modelnumber = model_no;
        this.appversion = appVersion;
        this.applicationpackages = applicationPackages;
        this.macaddress = macAdd;
        this.flag = flag;
        this.jvother =jv_other;
        this.dateForDbOnly = dateForDbOnly;
        this.callType = CallType;
        // complain_id_for_api is the last argument and ends up in ComplainID.
        this.ComplainID = complain_id_for_api ;
    }

    /**
     * Takes 56 String arguments in this order: entryid, then the 52 values that the shorter
     * constructor takes up to dateForDbOnly, then IsPlannedZsm, JointVisitMioId and the complain
     * id. Both overloads take only Strings, so Java chooses between them purely by argument count,
     * 53 or 56. sample4, sampleQty4 and callActivityName still stay null.
     */
    public CallJsonToSend(String entryid, String _ter, String isPlanned, String date, String startTime, String docDetail, String endTime, String activity, String reason, String product1, String product2, String product3, String product4, String sample1, String sampleQty1, String sample2, String sampleQty2, String sample3, String sampleQty3, String reminder1, String reminder2, String reminder3, String jvFlm, String jvSlm, String gift, String giftQty, String callNotes, String employeeId, String coaching, String lat, String _long, String macAdd, String CallType, String groupIdPlanned, String executionDateTime, String EdetailingJson, String DoctorDetailsJson, String fileDataJson, String _Docname, String _st, String _et, String _issend, String PurposeID, String surveyFormJson, String ProfileDataJson, String videosDetailingJson, String CallRemarks, String model_no, String applicationPackages, String appVersion, String flag, String jv_other, String dateForDbOnly, String IsPlannedZsm, String JointVisitMioId, String complain_id_for_api) {

        // entryid is the leading argument that this constructor adds over the shorter one.
        this.entryid =entryid;
        this._ter = _ter;
        this.isPlanned = isPlanned;
        this.date = date;
        this.startTime = startTime;
        this.docDetail = docDetail;
        this.endTime = endTime;
        this.activity = activity;
        this.reason = reason;
        this.product1 = product1;
        this.product2 = product2;
        this.product3 = product3;
        this.product4 = product4;
        this.sample1 = sample1;
        this.sampleQty1 = sampleQty1;

        this.sample2 = sample2;
        this.sampleQty2 = sampleQty2;

        this.sample3 = sample3;
        this.sampleQty3 = sampleQty3;

        this.reminder1 = reminder1;
        this.reminder2 = reminder2;
        this.reminder3 = reminder3;

        this.jvflm = jvFlm;
        this.jvslm = jvSlm;
        this.gift = gift;
        this.giftQty = giftQty;
        this.callNotes = callNotes;
        this.employeeId = employeeId;
        this.coaching = coaching;
        this.groupIdPlanned = groupIdPlanned;
        this.executionDateTime = executionDateTime;
        this.EdetailingJson = EdetailingJson;
        this.DoctorDetailsJson = DoctorDetailsJson;
        this.fileDataJson = fileDataJson;
        this._Docname = _Docname;
        this._st = _st;
        this._et = _et;
        this._issend = _issend;
        this.PurposeID =PurposeID;
        this.surveyFormJson = surveyFormJson;
        this.ProfileDataJson = ProfileDataJson;
        this.videosDetailingJson=videosDetailingJson;
        this.CallRemarksIDs = CallRemarks;
        this.latitude =lat;
        this.longitude = _long;
        this.macaddress = macAdd;
        this.modelnumber = model_no;
        this.appversion = appVersion;
        this.applicationpackages = applicationPackages;
        this.flag = flag;

        this.jvother =jv_other;
        this.dateForDbOnly = dateForDbOnly;
        this.callType = CallType;
        // The parameter IsPlannedZsm is stored in isPlannedZSM, whose casing differs.
        this.isPlannedZSM = IsPlannedZsm;
        this.JointVisitMioId =JointVisitMioId;
        // As in the shorter constructor, the complain id is the last argument.
        this.ComplainID = complain_id_for_api;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDocDetail() {
        return docDetail;
    }

    public void setDocDetail(String docDetail) {
        this.docDetail = docDetail;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getProduct1() {
        return product1;
    }

    public void setProduct1(String product1) {
        this.product1 = product1;
    }

    public String getProduct2() {
        return product2;
    }

    public void setProduct2(String product2) {
        this.product2 = product2;
    }

    public String getProduct3() {
        return product3;
    }

    public void setProduct3(String product3) {
        this.product3 = product3;
    }

    public String getProduct4() {
        return product4;
    }

    public void setProduct4(String product4) {
        this.product4 = product4;
    }

    public String getSample1() {
        return sample1;
    }

    public void setSample1(String sample1) {
        this.sample1 = sample1;
    }

    public String getSampleQty1() {
        return sampleQty1;
    }

    public void setSampleQty1(String sampleQty1) {
        this.sampleQty1 = sampleQty1;
    }

    public String getSample2() {
        return sample2;
    }

    public void setSample2(String sample2) {
        this.sample2 = sample2;
    }

    public String getSampleQty2() {
        return sampleQty2;
    }

    public void setSampleQty2(String sampleQty2) {
        this.sampleQty2 = sampleQty2;
    }

    public String getSample3() {
        return sample3;
    }

    public void setSample3(String sample3) {
        this.sample3 = sample3;
    }

    public String getSampleQty3() {
        return sampleQty3;
    }

    public void setSampleQty3(String sampleQty3) {
        this.sampleQty3 = sampleQty3;
    }

    public String getSample4() {
        return sample4;
    }

    /**
     * This setter is the only way to fill sample4, since no constructor takes it.
     */
    public void setSample4(String sample4) {
        this.sample4 = sample4;
    }

    public String getSampleQty4() {
        return sampleQty4;
    }

    public void setSampleQty4(String sampleQty4) {
        this.sampleQty4 = sampleQty4;
    }

    public String getReminder1() {
        return reminder1;
    }

    public void setReminder1(String reminder1) {
        this.reminder1 = reminder1;
    }

    public String getReminder2() {
        return reminder2;
    }

    public void setReminder2(String reminder2) {
        this.reminder2 = reminder2;
    }

    public String getReminder3() {
        return reminder3;
    }

    public void setReminder3(String reminder3) {
        this.reminder3 = reminder3;
    }

    public String getJvflm() {
        return jvflm;
    }

    public void setJvflm(String jvflm) {
        this.jvflm = jvflm;
    }

    public String getJvslm() {
        return jvslm;
    }

    public void setJvslm(String jvslm) {
        this.jvslm = jvslm;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getGiftQty() {
        return giftQty;
    }

    public void setGiftQty(String giftQty) {
        this.giftQty = giftQty;
    }

    public String getCallNotes() {
        return callNotes;
    }

    public void setCallNotes(String callNotes) {
        this.callNotes = callNotes;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getCoaching() {
        return coaching;
    }

    public void setCoaching(String coaching) {
        this.coaching = coaching;
    }

    /**
     * Returns the latitude field under the shorter name Lati.
     */
    public String getLati() {
        return latitude;
    }

    public void setLati(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the longitude field under the shorter name Longi.
     */
    public String getLongi() {
        return longitude;
    }

    public void setLongi(String longitude) {
        this.longitude = longitude;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getPurposeID() {
        return PurposeID;
    }

    public void setPurposeID(String purposeID) {
        PurposeID = purposeID;
    }

    public String getSurveyFormJson() {
        return surveyFormJson;
    }

    public void setSurveyFormJson(String surveyFormJson) {
        this.surveyFormJson = surveyFormJson;
    }

    public String getProfileDataJson() {
        return ProfileDataJson;
    }

    public void setProfileDataJson(String profileDataJson) {
        ProfileDataJson = profileDataJson;
    }

    public String getVideosDetailingJson() {
        return videosDetailingJson;
    }

    public void setVideosDetailingJson(String videosDetailingJson) {
        this.videosDetailingJson = videosDetailingJson;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public String getApplicationpackages() {
        return applicationpackages;
    }

    public void setApplicationpackages(String applicationpackages) {
        this.applicationpackages = applicationpackages;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getJvother() {
        return jvother;
    }

    public void setJvother(String jvother) {
        this.jvother = jvother;
    }

    public String getDateForDbOnly() {
        return dateForDbOnly;
    }

    public void setDateForDbOnly(String dateForDbOnly) {
        this.dateForDbOnly = dateForDbOnly;
    }

    public String getIsPlannedZSM() {
        return isPlannedZSM;
    }

    public void setIsPlannedZSM(String isPlannedZSM) {
        this.isPlannedZSM = isPlannedZSM;
    }

    public String getJointVisitMioId() {
        return JointVisitMioId;
    }

    public void setJointVisitMioId(String jointVisitMioId) {
        JointVisitMioId = jointVisitMioId;
    }

    /**
     * This getter returns null unless setCallActivityName has been called, because no constructor
     * sets the field.
     */
    public String getCallActivityName() {
        return callActivityName;
    }

    public void setCallActivityName(String callActivityName) {
        this.callActivityName = callActivityName;
    }

}
