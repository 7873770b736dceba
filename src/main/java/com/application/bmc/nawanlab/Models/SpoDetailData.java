/*
 * Holds one employee's profile fields as package-private Strings: zone, territory, city, name,
 * gender, designation, phone, email, login id and employee id. Each field is declared just after
 * its accessors, and there is no constructor, so every field starts as null until its setter runs.
 */
package com.application.bmc.nawanlab.Models;

public class SpoDetailData {
    String Zone;


    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String value) {
        this.EmployeeId = value;
    }

    String EmployeeId;

    public String getGender() {
        return Gender;
    }

    public void setGender(String value) {
        this.Gender = value;
    }

    String Gender;

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String value) {
        this.Designation = value;
    }

    String Designation;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String value) {
        this.PhoneNumber = value;
    }

    String PhoneNumber;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    String Email;

    public String getLoginId() {
        return LoginId;
    }

    public void setLoginId(String value) {
        this.LoginId = value;
    }

    String LoginId;

    public String getCity() {
        return City;
    }

    public void setCity(String value) {
        this.City = value;
    }

    String City;

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    String Name;




    public String getZone() {
        return Zone;
    }

    public void setZone(String value) {
        this.Zone = value;
    }
    public String getTerritory() {
        return Territory;
    }

    public void setTerritory(String value) {
        this.Territory = value;
    }

    String Territory;



    /**
     * Views that show an object through toString, such as an ArrayAdapter, display the Name; if
     * Name was never set, this returns null.
     */
    @Override
    public String toString() {
        return Name;
    }

}
