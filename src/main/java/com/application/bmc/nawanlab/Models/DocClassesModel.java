package com.application.bmc.nawanlab.Models;

/**
 * Holds a doctor class (ClassId, ClassName) as read from the database.
 */
public class DocClassesModel {
    String classId, className;

    public DocClassesModel(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }
}
