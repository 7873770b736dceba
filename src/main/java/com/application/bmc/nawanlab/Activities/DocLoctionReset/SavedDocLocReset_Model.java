/*
 * Plain holder for one saved doctor location reset request: employee, doctor, address, date,
 * coordinates and note as strings, a status text and the database row id.
 */
package com.application.bmc.nawanlab.Activities.DocLoctionReset;

public class SavedDocLocReset_Model {

    public String empid;
    public String doctorname;
    public String address;
    public String date;
    public String docId;
    public String lat;
    public String lng;
    public String Note;
    public String Status;
    /**
     * Row id used as the key when the activity writes the status back with updateLocationRequest;
     * the constructor without an id leaves it at 0.
     */
    public int id;
    public SavedDocLocReset_Model(int id, String empid, String docId, String doctorname, String address, String date, String lat, String lng, String note, String status) {
        this.id=id;
        this.empid = empid;
        this.docId = docId;
        this.doctorname = doctorname;
        this.address = address;
        this.date = date;
        this.lat = lat;
        this.lng = lng;
        this.Note= note;
        this.Status= status;

    }
    /**
     * Same as the first constructor but without an id, for records that have no database row yet.
     */
    public SavedDocLocReset_Model(String empid, String docId, String doctorname, String address, String date, String lat, String lng, String note, String status) {
        this.empid = empid;
        this.docId = docId;
        this.doctorname = doctorname;
        this.address = address;
        this.date = date;
        this.lat = lat;
        this.lng = lng;
        this.Note= note;
        this.Status= status;
    }
}
