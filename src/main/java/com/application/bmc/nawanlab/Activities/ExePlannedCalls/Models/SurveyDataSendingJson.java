/*
 * Holds one survey submission as text: employee and customer ids, survey name, description and
 * time, the questions, send and execution markers, a database id, customer name and form id. The
 * class has only the default constructor, so every field starts null and is filled through
 * setters. Some accessor names do not match their fields.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class SurveyDataSendingJson {
    String EmpId;
    String CustId;
    String SurveyName,Description,SurveyDateTime;
    /**
     * QuestionObject is read and written through getQuestions and setQuestions; the class stores
     * it as plain text without looking inside.
     */
    String QuestionObject;
    /**
     * IsSend and IsSurvayExe are Strings rather than booleans, so the class does not restrict
     * which values they hold. IsSurvayExe is exposed as getIsSurvey and setIsSurvey.
     */
    String IsSend,IsSurvayExe;
    String dbId,CustName,formid;

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getSurveyName() {
        return SurveyName;
    }

    public void setSurveyName(String surveyName) {
        SurveyName = surveyName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSurveyDateTime() {
        return SurveyDateTime;
    }

    public void setSurveyDateTime(String surveyDateTime) {
        SurveyDateTime = surveyDateTime;
    }

    public String getQuestions() {
        return QuestionObject;
    }

    public void setQuestions(String questions) {
        this.QuestionObject = questions;
    }

    public String getIsSend() {
        return IsSend;
    }

    public void setIsSend(String isSend) {
        IsSend = isSend;
    }

    public String getIsSurvey() {
        return IsSurvayExe;
    }

    public void setIsSurvey(String IsSurvayExe) {
        this.IsSurvayExe = IsSurvayExe;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }
}
