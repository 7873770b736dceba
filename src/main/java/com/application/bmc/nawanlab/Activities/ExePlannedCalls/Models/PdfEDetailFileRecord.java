/*
 * Records a relation id, a page number and a time duration as text; the accessor names differ from
 * the fields they use.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class PdfEDetailFileRecord {
    /**
     * getRealationId and setRealationId read and write the pdfid field.
     */
    public String getRealationId() {
        return pdfid;
    }

    public void setRealationId(String pdfid) {
        this.pdfid = pdfid;
    }

    String pdfid;

    public String getPageNumb() {
        return pagenumber;
    }

    public void setPageNumb(String pagenumber) {
        this.pagenumber = pagenumber;
    }

    /**
     * getTimeCount and setTimeCount use timeduration. The value is a String and is never added up
     * or converted in this class.
     */
    public String getTimeCount() {
        return timeduration;
    }

    public void setTimeCount(String timeduration) {
        this.timeduration = timeduration;
    }

    String pagenumber;
    String timeduration;
}
