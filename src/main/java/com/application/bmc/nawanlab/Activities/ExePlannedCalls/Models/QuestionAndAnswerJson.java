/*
 * Holds a question id, an answer id and free text as Strings, filled through setters after the
 * no-argument constructor.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class QuestionAndAnswerJson {


    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    String QuestionId;

    public QuestionAndAnswerJson() {
    }

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    String AnswerId;

    /**
     * getText and setText use the field named Other, so the property name and the field name
     * differ.
     */
    public String getText() {
        return Other;
    }

    public void setText(String text) {
        Other = text;
    }

    String Other;

}
