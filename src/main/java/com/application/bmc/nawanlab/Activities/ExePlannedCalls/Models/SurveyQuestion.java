/*
 * Holds one survey question: its form ID, question ID, question text, answer and a selection flag,
 * all read and written through plain getters and setters.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class SurveyQuestion {
    String MFormId;
    String QuestionId;
    String Question;
    String Answer;
    boolean checkSelection;

    public String getMFormId() {
        return MFormId;
    }

    public void setMFormId(String mFormId) {
        MFormId = mFormId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public boolean isCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }

    /**
     * Anything that shows this object through toString shows only the answer with a leading space:
     * an Answer of "Yes" gives " Yes", and a null Answer gives " null" through string
     * concatenation.
     */
    @Override
    public String toString() {
        return " " + Answer;
    }
}
