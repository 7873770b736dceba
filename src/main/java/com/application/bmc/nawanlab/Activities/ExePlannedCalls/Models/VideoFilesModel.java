/*
 * Holds the details of one video file: its ID, file name, description, server and local paths,
 * duration, start and end dates, and status. Every value is kept as a String and is never parsed
 * or checked, so callers must turn durations and dates into numbers or dates themselves. The
 * object is built complete through the nine-argument constructor, and any field can be replaced
 * later with its setter.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class VideoFilesModel {
    String Id;
    String FileName;
    String Description;
    String ServerFilePath;
    String LocalFilePath;
    String Duration;
    String StartDate;
    String EndDate;
    String Status;

    /**
     * The arguments are all Strings and are stored in the order the fields are declared, so a call
     * that swaps two of them, such as startDate and endDate, compiles but stores the wrong values.
     * No argument is checked for null or empty.
     */
    public VideoFilesModel(String id, String fileName, String description, String serverFilePath, String localFilePath, String duration, String startDate, String endDate, String status) {
        Id = id;
        FileName = fileName;
        Description = description;
        ServerFilePath = serverFilePath;
        LocalFilePath = localFilePath;
        Duration = duration;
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

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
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
