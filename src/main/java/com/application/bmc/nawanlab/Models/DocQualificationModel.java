/*
 * Pairs a qualification id with its display name, both as Strings, and is set through the
 * constructor or changed later with the setters.
 */
package com.application.bmc.nawanlab.Models;

public class DocQualificationModel {
    String qulificationId;
    String qulificationName;

    /**
     * Stores both values as given; neither is checked for null or empty.
     */
    public DocQualificationModel(String qulificationId, String qulificationName) {
        this.qulificationId = qulificationId;
        this.qulificationName = qulificationName;
    }

    public String getQulificationId() {
        return qulificationId;
    }

    public void setQulificationId(String qulificationId) {
        this.qulificationId = qulificationId;
    }

    public String getQulificationName() {
        return qulificationName;
    }

    public void setQulificationName(String qulificationName) {
        this.qulificationName = qulificationName;
    }
}
