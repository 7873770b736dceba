package com.application.bmc.nawanlab.Activities.Attendance;

/**
 * One attendance entry of table AttLog: employee, type name and id, date-time, status
 * ("Executed" or "UnExecuted"), coordinates and description as strings, and the row id.
 */
public class Att_Model {

    public String empid;
    public String type;
    public String typeid;
    public String st;
    public String status;
    public String lat;
    public String lng;
    public String description;
    /**
     * Row id used by Att_SavedData to write the status back with updateAtt; the constructor
     * without an id leaves it at 0.
     */
    public int id;

    public Att_Model(int id, String empid, String type, String typeid, String st, String status, String lat, String lng, String description) {
        this(empid, type, typeid, st, status, lat, lng, description);
        this.id = id;
    }

    public Att_Model(String empid, String type, String typeid, String st, String status, String lat, String lng, String description) {
        this.empid = empid;
        this.type = type;
        this.typeid = typeid;
        this.st = st;
        this.status = status;
        this.lat = lat;
        this.lng = lng;
        this.description = description;
    }
}
