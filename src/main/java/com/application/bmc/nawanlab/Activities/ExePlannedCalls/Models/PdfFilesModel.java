/*
 * Describes one PDF file entry: id, name, description, server and local paths, page count, start
 * and end dates, and status, all stored as text. The constructor sets all nine fields at once and
 * the setters replace them one by one. Nothing here downloads files, checks paths or compares
 * dates.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class PdfFilesModel {
    /**
     * NumOfPages is a String, so a count such as "12" has to be parsed before it can be used as a
     * number. StartDate and EndDate are likewise neither parsed nor compared in this class.
     */
    String Id,FileName,Description,ServerFilePath,LocalFilePath,NumOfPages,StartDate,EndDate,Status;

    /**
     * The parameters follow the field order of the declaration above. All nine are Strings, so a
     * swapped pair such as serverFilePath and localFilePath compiles and stores each path in the
     * other's field.
     */
    public PdfFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String numOfPages, String startDate, String endDate, String status) {
        Id = id;
        FileName = fileName;
        Description = description;
        ServerFilePath = serverFilePath;
        LocalFilePath = localFilePath;
        NumOfPages = numOfPages;
        StartDate = startDate;
        EndDate = endDate;
        Status = status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getServerFilePath() {
        return ServerFilePath;
    }

    public void setServerFilePath(String serverFilePath) {
        ServerFilePath = serverFilePath;
    }

    public String getLocalFilePath() {
        return LocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        LocalFilePath = localFilePath;
    }

    public String getNumOfPages() {
        return NumOfPages;
    }

    public void setNumOfPages(String numOfPages) {
        NumOfPages = numOfPages;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
