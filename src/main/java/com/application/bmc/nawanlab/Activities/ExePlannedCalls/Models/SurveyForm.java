/*
 * Holds one survey form's id, name, question count, and start and end dates, all as Strings set
 * through setters.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class SurveyForm {
    String Id;
    String FormName;
    /**
     * NoOfQuestions is text, so a count has to be parsed before any arithmetic, and nothing here
     * checks it against an actual list of questions.
     */
    String NoOfQuestions;
    String StartDate,EndDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
