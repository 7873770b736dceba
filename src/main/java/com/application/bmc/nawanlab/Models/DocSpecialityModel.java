package com.application.bmc.nawanlab.Models;

/**
 * Holds a doctor speciality (SpecialityId, SpecialityCode, SpecialiityName) as read from the database.
 */
public class DocSpecialityModel {
    String specialityId, specialityCode, specialityName;

    public DocSpecialityModel(String specialityId, String specialityCode, String specialityName) {
        this.specialityId = specialityId;
        this.specialityCode = specialityCode;
        this.specialityName = specialityName;
    }
}
