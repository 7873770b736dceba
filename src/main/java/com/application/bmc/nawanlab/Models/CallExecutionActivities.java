/*
 * Holds one call-planner activity record: its key, name, description, background and fore colours,
 * create and update timestamps, counts of products, reminders, samples and gifts, and an employee
 * id. Every field is a String, so the counts and timestamps are also kept as text. Setters store
 * whatever they receive, including null or empty strings, and getters return it unchanged.
 */
package com.application.bmc.nawanlab.Models;

public class CallExecutionActivities {
    private String pk_CPA_CallPlannerActivityID;
    private String CPA_Name;
    private String CPA_Description;
    private String CPA_BackgroundColor;
    private String CPA_ForeColor;
    private String CPA_CreateDateTime;
    private String CPA_UpdateDateTime;
    private String CPA_NoOfProducts;
    private String CPA_NoOfReminders;
    private String CPA_NoOfSample;
    private String CPA_NoOfGift;
    /**
     * Package-private, unlike the other fields, so code in this package can read or write it
     * directly as well as through getEmpid and setEmpid.
     */
    String empid;

    public String getCPA_NoOfGift() {
        return CPA_NoOfGift;
    }

    public void setCPA_NoOfGift(String value) {
        this.CPA_NoOfGift = value;
    }

    public String getCPA_NoOfSample() {
        return CPA_NoOfSample;
    }

    public void setCPA_NoOfSample(String value) {
        this.CPA_NoOfSample = value;
    }

    public String getCPA_NoOfReminders() {
        return CPA_NoOfReminders;
    }

    public void setCPA_NoOfReminders(String value) {
        this.CPA_NoOfReminders = value;
    }

    public String getCPA_NoOfProducts() {
        return CPA_NoOfProducts;
    }

    public void setCPA_NoOfProducts(String value) {
        this.CPA_NoOfProducts = value;
    }

    public String getCPA_UpdateDateTime() {
        return CPA_UpdateDateTime;
    }

    public void setCPA_UpdateDateTime(String value) {
        this.CPA_UpdateDateTime = value;
    }

    public String getCPA_CreateDateTime() {
        return CPA_CreateDateTime;
    }

    public void setCPA_CreateDateTime(String value) {
        this.CPA_CreateDateTime = value;
    }

    public String getCPA_ForeColor() {
        return CPA_ForeColor;
    }

    public void setCPA_ForeColor(String value) {
        this.CPA_ForeColor = value;
    }

    public String getCPA_BackgroundColor() {
        return CPA_BackgroundColor;
    }

    public void setCPA_BackgroundColor(String value) {
        this.CPA_BackgroundColor = value;
    }

    public String getCPA_Description() {
        return CPA_Description;
    }

    public void setCPA_Description(String value) {
        this.CPA_Description = value;
    }

    public String getCPA_Name() {
        return CPA_Name;
    }

    public void setCPA_Name(String value) {
        this.CPA_Name = value;
    }

    public String getPk_CPA_CallPlannerActivityID() {
        return pk_CPA_CallPlannerActivityID;
    }

    /**
     * The only setter whose parameter keeps the field's own name, so this. is needed to reach the
     * field.
     */
    public void setPk_CPA_CallPlannerActivityID(String pk_CPA_CallPlannerActivityID) {
        this.pk_CPA_CallPlannerActivityID = pk_CPA_CallPlannerActivityID;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
