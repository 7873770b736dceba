/*
 * Wraps a single image file name String with a getter and a setter.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class ProfileDataJson {

    String imagefilename;

    public String getImagefilename() {
        return imagefilename;
    }

    public void setImagefilename(String imagefilename) {
        this.imagefilename = imagefilename;
    }
}
