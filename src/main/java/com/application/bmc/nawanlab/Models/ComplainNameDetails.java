/*
 * Holds one ComplainName entry with its id, active flag, create and update dates, a System value
 * and an employee id. All are Strings with plain getters and setters that store values without
 * checks.
 */
package com.application.bmc.nawanlab.Models;

public class ComplainNameDetails {
    private String ID;
    private String ComplainName;
    private String isActive;
    private String CreateDate;
    private  String UpdateDate;
    /**
     * A field named System obscures java.lang.System inside this class, so a bare System here
     * refers to this String; the type must be written as java.lang.System.
     */
    private String System;

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getComplainName() {
        return ComplainName;
    }

    public void setComplainName(String value) {
        this.ComplainName = value;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String value) {
        this.UpdateDate = value;
    }

    public String getSystem() {
        return System;
    }

    public void setSystem(String value) {
        this.System = value;
    }
    /**
     * Declared after the other accessors but private like them; reached only through getEmpid and
     * setEmpid.
     */
    private String empid;

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
