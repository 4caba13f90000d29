/*
 * Holds street, country, city and address text for a location in private fields. Each setter
 * simply replaces its one value.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.location.Location;

public class GMapLocation {
    private String street;
    private String country;
    private String city;
    private String address;

    public void setAddress(String key) {
        this.address = key;
    }

    public void setCity(String key) {
        this.city = key;
    }

    public void setCountry(String key) {
        this.country = key;
    }

    public void setStreet(String key) {
        this.street = key;
    }

    public GMapLocation() {
    }

    public GMapLocation(Location location) {
    }
}
