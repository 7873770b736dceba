package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

/**
 * One PDF shown during a call (table PdfFiles): its server file id, name, local path and page count.
 */
public class PdfEdetail {
    String fileId, fileName, filePath, npagesCount;

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getNpagesCount() { return npagesCount; }
    public void setNpagesCount(String npagesCount) { this.npagesCount = npagesCount; }
}
