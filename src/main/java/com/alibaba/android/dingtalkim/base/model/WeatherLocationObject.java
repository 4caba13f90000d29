/*
 * Wraps the location id string of a WeatherLocationModel; fromIdl returns null when given null and
 * otherwise copies that single field.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

import unnamed.WeatherLocationModel;

public class WeatherLocationObject implements Serializable {
    public String mLocationId;

    public static WeatherLocationObject fromIdl(WeatherLocationModel model) {
        WeatherLocationObject object = null;
        if (model != null) {
            object = new WeatherLocationObject();
            object.mLocationId = model.locationId;
        }
        return object;
    }
}
