/*
 * A holder filled only through its constructor, with no setters. SyncImg builds the upload URL
 * from empid and isNew, and deletes the row by empid, imgPath and isSend.
 */
package com.application.bmc.nawanlab.SyncImages.beans;

/**
 * One queued photo of the DocImages table.
 */
public class SyncImages {
    String empid;
    String imgPath;
    String isSend;
    String isNew;

    public SyncImages(String empid, String imgPath, String isSend, String isNew) {
        this.empid = empid;
        this.imgPath = imgPath;
        this.isSend = isSend;
        this.isNew = isNew;
    }

    public String getEmpid() {
        return empid;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getIsNew() {
        return isNew;
    }
}
