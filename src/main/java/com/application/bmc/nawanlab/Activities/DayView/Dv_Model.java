/*
 * Holds one day-view plan entry as mutable string fields plus three int counters, read and written
 * through plain getters and setters. Every string starts as "", so a getter returns null only
 * after its setter was given null; Dv_Adapter calls equals, contentEquals, split and a string
 * switch on these values. The adapter uses type, IsStoredatLocal, complainStatus, actBColor,
 * calltype, docArray and docname to pick a row's look and behaviour. It copies most other string
 * fields into the extras it passes to ExePlannedActivity.
 */
package com.application.bmc.nawanlab.Activities.DayView;

public class Dv_Model {
    private String docode = "";
    private String docname = "";
    private String docid = "";
    private String spec = "";
    /**
     * Read through getclass; Dv_Adapter displays it with every "P" removed and a "+" appended.
     */
    private String clas = "";
    private String plannerid = "";
    private String st = "";
    private String et = "";
    /**
     * Dv_Adapter compares this with "unExecutedPlan" to decide whether a row is enabled and can
     * open the call screen.
     */
    private String type = "";
    private String desc = "";
    private String p1 = "";
    private String p2 = "";
    private String p3 = "";

    /**
     * These three are not among the extras the adapter puts in its bundle; they are reached only
     * through their own getters and setters.
     */
    private String mioid = "";
    private String mioname = "";
    private String zsmPlannerid = "";

    private String doctorBrick = "";
    /**
     * Passed to Color.parseColor for the row's status strip, so it must be a colour string that
     * method accepts.
     */
    private String actBColor = "";
    private String callPlannerActivityID = "";
    private String actName = "";
    /**
     * Dv_Adapter maps "Critical", "Commitment" and "Urgent" to icons and hides the icon when this
     * is "".
     */
    private String complainStatus = "";

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getActBColor() {
        return actBColor;
    }

    public void setActBColor(String actBColor) {
        this.actBColor = actBColor;
    }

    public String getCallPlannerActivityID() {
        return callPlannerActivityID;
    }

    public void setCallPlannerActivityID(String callPlannerActivityID) {
        this.callPlannerActivityID = callPlannerActivityID;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    private String p4 = "";
    private String r1 = "";
    private String r2 = "";
    private String r3 = "";
    private String s1 = "";
    private String s2 = "";
    private String s3 = "";
    private String g1 = "";
    private String g2 = "";
    private String g3 = "";
    /**
     * Dv_Adapter sets ExtraClass.isSingle to true only when this equals "0".
     */
    private String calltype = "";
    /**
     * Holds comma-separated doctor ids, which Dv_Adapter splits for a row whose docname is "Group
     * Call"; each piece is used as is, spaces included.
     */
    private String docArray = "";
    /**
     * These counters default to 0, and the adapter's binding and click code never reads them.
     */
    private int totalPlans;
    private int executedPlans;
    private int offlinePlans;
    /**
     * An empty value means the plan isn't stored locally; any non-empty value makes Dv_Adapter
     * show an unexecuted plan as "Saved" and skip opening the call screen.
     */
    private String IsStoredatLocal = "";

    public String getmioid() {
        return mioid;
    }

    public void setmioid(String mioid) {
        this.mioid = mioid;
    }

    public String getmioname() {
        return mioname;
    }

    public void setmioname(String mioname) {
        this.mioname = mioname;
    }

    public String getzsmplanid() {
        return zsmPlannerid;
    }

    public void setzsmplanid(String zsmPlannerid) {
        this.zsmPlannerid = zsmPlannerid;
    }

    public String getDoctorBrick() {
        return doctorBrick;
    }

    public void setDoctorBrick(String doctorBrick) {
        this.doctorBrick = doctorBrick;
    }


    public int getTotalPlans() {
        return totalPlans;
    }

    public void setTotalPlans(int totalPlans) {
        this.totalPlans = totalPlans;
    }

    public int getExecutedPlans() {
        return executedPlans;
    }

    public void setExecutedPlans(int executedPlans) {
        this.executedPlans = executedPlans;
    }

    public int getOfflinePlans() {
        return offlinePlans;
    }

    public void setOfflinePlans(int offlinePlans) {
        this.offlinePlans = offlinePlans;
    }

    public String getIsStoredatLocal() {
        return IsStoredatLocal;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment needs no this.
     */
    public void setIsStoredatLocal(String isStoredatLocal) {
        IsStoredatLocal = isStoredatLocal;
    }

    public void setdocode(String docode) {
        this.docode = docode;
    }

    public void setdocname(String docname) {
        this.docname = docname;
    }

    public void setdocid(String docid) {
        this.docid = docid;
    }

    public void setspec(String spec) {
        this.spec = spec;
    }

    public void setclass(String clas) {
        this.clas = clas;
    }

    public void setplanid(String plannerid) {
        this.plannerid = plannerid;
    }

    public void setst(String st) {
        this.st = st;
    }

    public void setet(String et) {
        this.et = et;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setdesc(String desc) {
        this.desc = desc;
    }

    public void setp1(String p1) {
        this.p1 = p1;
    }

    public void setp2(String p2) {
        this.p2 = p2;
    }

    public void setp3(String p3) {
        this.p3 = p3;
    }

    public void setp4(String p4) {
        this.p4 = p4;
    }

    public void setr1(String r1) {
        this.r1 = r1;
    }

    public void setr2(String r2) {
        this.r2 = r2;
    }

    public void setr3(String r3) {
        this.r3 = r3;
    }

    public void sets1(String s1) {
        this.s1 = s1;
    }

    public void sets2(String s2) {
        this.s2 = s2;
    }

    public void sets3(String s3) {
        this.s3 = s3;
    }

    public void setg1(String g1) {
        this.g1 = g1;
    }

    public void setg2(String g2) {
        this.g2 = g2;
    }

    public void setg3(String g3) {
        this.g3 = g3;
    }

    public void setcalltype(String c) {
        this.calltype = c;
    }

    public void setdocArray(String arr) {
        this.docArray = arr;
    }


    public String getdocode() {
        return docode;
    }

    public String getdocname() {
        return docname;
    }

    public String getdocid() {
        return docid;
    }

    public String getspec() {
        return spec;
    }

    /**
     * Differs from Object.getClass only by case, so it is a separate method that returns the class
     * string, not the runtime type.
     */
    public String getclass() {
        return clas;
    }

    public String getplanid() {
        return plannerid;
    }

    public String getst() {
        return st;
    }

    public String getet() {
        return et;
    }

    public String getType() {
        return type;
    }

    public String getdesc() {
        return desc;
    }

    public String getp1() {
        return p1;
    }

    public String getp2() {
        return p2;
    }

    public String getp3() {
        return p3;
    }

    public String getp4() {
        return p4;
    }

    public String getr1() {
        return r1;
    }

    public String getr2() {
        return r2;
    }

    public String getr3() {
        return r3;
    }

    public String gets1() {
        return s1;
    }

    public String gets2() {
        return s2;
    }

    public String gets3() {
        return s3;
    }

    public String getg1() {
        return g1;
    }

    public String getg2() {
        return g2;
    }

    public String getg3() {
        return g3;
    }

    public String getcalltype() {
        return calltype;
    }

    public String getdocArray() {
        return docArray;
    }
}
