/*
 * Stand-in for the map SDK's location fix: an android.location.Location that also carries the
 * province and city names.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String province;
    private final String city;

    AMapLocation(String province, String city) {
        super("amap");
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
