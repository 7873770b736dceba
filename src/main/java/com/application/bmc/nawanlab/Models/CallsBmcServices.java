/*
 * Has the same public fields and constructors as Calls but is a separate type: empid goes into
 * _ter, CreatedDate into _st and endDate into _et, all text except _ID.
 */
package com.application.bmc.nawanlab.Models;

public class CallsBmcServices {
    public String _ter;
    public int _ID;
    public String _Parameter;
    public String _Docname;
    public String _st;
    public String _et;
    public String _issend;

    public CallsBmcServices(int ID, String empid, String Params, String Docname, String CreatedDate, String endDate, String issend){
        this._ter = empid;
        this._ID = ID;
        this._Parameter = Params;
        this._Docname = Docname;
        this._st = CreatedDate;
        this._et = endDate;
        this._issend = issend;
    }

    /**
     * Without an id argument, _ID stays at the int default 0.
     */
    public CallsBmcServices(String empid, String Params, String Docname, String CreatedDate, String endDate, String issend){
        this._ter = empid;
        this._Parameter = Params;
        this._Docname = Docname;
        this._st = CreatedDate;
        this._et = endDate;
        this._issend = issend;
    }
}
