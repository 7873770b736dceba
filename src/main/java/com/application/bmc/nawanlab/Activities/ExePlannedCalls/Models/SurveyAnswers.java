/*
 * Holds one survey answer's id, text and type as Strings.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class SurveyAnswers {
    String AnswerId;
    String Answer;
    String Type;

    public String getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(String answerId) {
        AnswerId = answerId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns the answer text, so converting an instance to a string shows Answer. The result is
     * null until setAnswer is called.
     */
    @Override
    public String toString() {
        return Answer;
    }
}
