/*
 * Holds one new doctor's details as plain strings, so that Gson can turn them into JSON or read
 * them back. The long constructor fills the seventeen fields from id to isSend. The other eleven,
 * from employeeId to docTiming, are filled only through their setters. Gson takes each key from
 * its field's name, so renaming any field changes the JSON written and read.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

/**
 * A new doctor entered during a call or on the new-doctor screen. Gson writes the field names as the keys of the call's DoctorDetailsJson.
 */
public class DocNew {
    /**
     * Every value is kept as a String, including the coordinates, counts, frequency and sales
     * figures, and nothing here parses, checks or limits them. A caller that needs a number must
     * parse it and handle null or malformed text itself. The fields are package-private, so
     * classes in this package can read them without the getters.
     */
    String id, name, gender, address1, address2, city, country, mobile1, mobile2, designationid, specialityid, qualificationid, classid, freq, lat, lng, isSend, employeeId, customerType, brick, dateofBirth, dailyNumberofPaitient, numberofAnimalsonFarm, estimateMonthlySales, customerPotential, imageFilePath, clinicDay, docTiming;

    /**
     * Leaves all twenty-eight fields null, for callers to fill through the setters; Gson can also
     * use this constructor when it builds an object from JSON.
     */
    public DocNew() {
    }

    /**
     * Takes id, name, gender, the two addresses,
     * city, country, the two mobiles, designation, speciality, qualification and class ids,
     * frequency, lat, lng and the send status.
     */
    public DocNew(String id, String name, String gender, String address1, String address2, String city, String country, String mobile1, String mobile2, String designationid, String specialityid, String qualificationid, String classid, String freq, String lat, String lng, String isSend) {
        // Each argument is stored exactly as passed, with no trimming, null check or default, so
        // an empty string stays empty and null stays null.
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.country = country;
        this.mobile1 = mobile1;
        this.mobile2 = mobile2;
        this.designationid = designationid;
        this.specialityid = specialityid;
        this.qualificationid = qualificationid;
        this.classid = classid;
        this.freq = freq;
        this.lat = lat;
        this.lng = lng;
        // None of employeeId through docTiming is set here, so an object built this way carries
        // null in those eleven fields until their setters are called.
        this.isSend = isSend;
    }

    /**
     * Each getter returns its field as stored and each setter overwrites it with no check, so a
     * setter can put back null or an empty string after construction.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getMobile1() { return mobile1; }
    public void setMobile1(String mobile1) { this.mobile1 = mobile1; }
    public String getMobile2() { return mobile2; }
    public void setMobile2(String mobile2) { this.mobile2 = mobile2; }
    public String getDesignationid() { return designationid; }
    public void setDesignationid(String designationid) { this.designationid = designationid; }
    public String getSpecialityid() { return specialityid; }
    public void setSpecialityid(String specialityid) { this.specialityid = specialityid; }
    public String getQualificationid() { return qualificationid; }
    public void setQualificationid(String qualificationid) { this.qualificationid = qualificationid; }
    public String getClassid() { return classid; }
    public void setClassid(String classid) { this.classid = classid; }
    public String getFreq() { return freq; }
    public void setFreq(String freq) { this.freq = freq; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getIsSend() { return isSend; }
    public void setIsSend(String isSend) { this.isSend = isSend; }
    public String getEmployeeId() { return employeeId; }
    public void setEmployeeId(String employeeId) { this.employeeId = employeeId; }
    public String getCustomerType() { return customerType; }
    public void setCustomerType(String customerType) { this.customerType = customerType; }
    public String getBrick() { return brick; }
    public void setBrick(String brick) { this.brick = brick; }
    public String getDateofBirth() { return dateofBirth; }
    public void setDateofBirth(String dateofBirth) { this.dateofBirth = dateofBirth; }
    public String getDailyNumberofPaitient() { return dailyNumberofPaitient; }
    public void setDailyNumberofPaitient(String dailyNumberofPaitient) { this.dailyNumberofPaitient = dailyNumberofPaitient; }
    public String getNumberofAnimalsonFarm() { return numberofAnimalsonFarm; }
    public void setNumberofAnimalsonFarm(String numberofAnimalsonFarm) { this.numberofAnimalsonFarm = numberofAnimalsonFarm; }
    public String getEstimateMonthlySales() { return estimateMonthlySales; }
    public void setEstimateMonthlySales(String estimateMonthlySales) { this.estimateMonthlySales = estimateMonthlySales; }
    public String getCustomerPotential() { return customerPotential; }
    public void setCustomerPotential(String customerPotential) { this.customerPotential = customerPotential; }
    /**
     * imageFilePath is only text here; nothing in this class checks that a file exists at that
     * path.
     */
    public String getImageFilePath() { return imageFilePath; }
    public void setImageFilePath(String imageFilePath) { this.imageFilePath = imageFilePath; }
    public String getClinicDay() { return clinicDay; }
    public void setClinicDay(String clinicDay) { this.clinicDay = clinicDay; }
    public String getDocTiming() { return docTiming; }
    public void setDocTiming(String docTiming) { this.docTiming = docTiming; }
}
