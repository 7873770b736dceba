/*
 * Holds the date, address, call type and territory of one visit as text; the constructor sets all
 * four together and the setters can change them one at a time.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class LastVisitModel {

    String exedate, address,calltype,territory;

    /**
     * Takes the values in the order date, address, call type, territory. All four are Strings, so
     * a swapped pair compiles and stores values in the wrong fields. There is no no-argument
     * constructor, so every instance starts with these four values.
     */
    public LastVisitModel( String exedate, String address, String calltype, String territory) {


        this.exedate = exedate;
        this.address = address;
        this.calltype = calltype;
        this.territory = territory;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getExedate() {
        return exedate;
    }

    public void setExedate(String exedate) {
        this.exedate = exedate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }
}
