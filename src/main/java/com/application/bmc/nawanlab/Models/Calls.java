/*
 * Holds one call row in public fields: _ID, the empid argument kept in _ter, Params in _Parameter,
 * _Docname, CreatedDate in _st, endDate in _et, and _issend, all as text except the id.
 */
package com.application.bmc.nawanlab.Models;

public class Calls {
    public String _ter;
    public int _ID;
    public String _Parameter;
    public String _Docname;
    public String _st;
    public String _et;
    public String _issend;

    public Calls(int ID, String empid,String Params,String Docname,String CreatedDate,String endDate,String issend){
        this._ter = empid;
        this._ID = ID;
        this._Parameter = Params;
        this._Docname = Docname;
        this._st = CreatedDate;
        this._et = endDate;
        this._issend = issend;
    }

    /**
     * Leaves _ID at its default 0, for a row that has no id yet.
     */
    public Calls(String empid,String Params,String Docname,String CreatedDate,String endDate,String issend){
        this._ter = empid;
        this._Parameter = Params;
        this._Docname = Docname;
        this._st = CreatedDate;
        this._et = endDate;
        this._issend = issend;
    }
}
