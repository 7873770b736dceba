/*
 * A plain holder for one remark row. It has six String fields, each with a getter and setter and
 * no checks, so any field stays null until it is set. Dates keep whatever text form the caller
 * stores.
 */
package com.application.bmc.nawanlab.Models;

/**
 * One call remark of table CallRemarks: id, label, description, validity dates and system.
 */
public class CallRemarksModel {
    /**
     * These fields are package-private, so classes in Models can read and write them without going
     * through the accessors.
     */
    String remarkId, remarkName, remarkDescrip, startDate, endDate, system;

    public String getRemarkId() { return remarkId; }
    public void setRemarkId(String remarkId) { this.remarkId = remarkId; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public String getRemarkDescrip() { return remarkDescrip; }
    public void setRemarkDescrip(String remarkDescrip) { this.remarkDescrip = remarkDescrip; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getSystem() { return system; }
    public void setSystem(String system) { this.system = system; }
}
