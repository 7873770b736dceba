package com.application.bmc.nawanlab.Models;

/**
 * Holds a doctor designation (DesignationId, DesignationName) as read from the database.
 */
public class DocDesignationModel {
    String designationId, designationName;

    public DocDesignationModel(String designationId, String designationName) {
        this.designationId = designationId;
        this.designationName = designationName;
    }
}
