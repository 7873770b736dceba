/*
 * Groups three views of one image: a name string, a URI kept as a String, and a java.io.File.
 */
package com.application.bmc.nawanlab.Models;

import java.io.File;

public class ImgView {
    private String imagefilename;
    private String img_name_uri;
    private File file;



    /**
     * Stores all three values as given; nothing checks that name, uri and file refer to the same
     * image.
     */
    public ImgView(String name, String uri, File file1) {
        imagefilename = name;
        img_name_uri = uri;
        file = file1;
    }

    /**
     * The accessor names differ from the field: getImg_name_str and setImg_name_str read and write
     * imagefilename.
     */
    public String getImg_name_str() {
        return imagefilename;
    }

    public void setImg_name_str(String name) {
        imagefilename = name;
    }

    public String getImg_name_uri() {
        return img_name_uri;
    }

    public void setImg_name_uri(String uri) {
        img_name_uri = uri;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file1) {
        file = file1;
    }



}
