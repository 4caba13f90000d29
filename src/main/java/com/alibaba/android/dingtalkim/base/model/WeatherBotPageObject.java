/*
 * Copies the location data and user location id strings out of a WeatherBotPageModel; fromIdl
 * returns null for a null model and otherwise copies both references unchanged.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

import unnamed.WeatherBotPageModel;

public class WeatherBotPageObject implements Serializable {
    public String mLocationData;
    public String mUserLocationId;

    public static WeatherBotPageObject fromIdl(WeatherBotPageModel model) {
        WeatherBotPageObject object = null;
        if (model != null) {
            object = new WeatherBotPageObject();
            object.mLocationData = model.locationData;
            object.mUserLocationId = model.userLocationId;
        }
        return object;
    }
}
