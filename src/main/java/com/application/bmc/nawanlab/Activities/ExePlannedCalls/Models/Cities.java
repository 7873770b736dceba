/*
 * Holds a city name and id as text; toString returns the name, so converting an instance to a
 * string shows the city name.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class Cities {
    /**
     * Returns CityName, which is null until setCityName is called because no constructor sets it.
     */
    @Override
    public String toString() {
        return CityName;
    }

    String CityName,CityId;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
