/*
 * Holds one latitude and longitude pair with the time it was taken, and stores it as three
 * preference entries so a later run can read it back. saveToPreference writes all three fields.
 * restoreLocationCache reads them with -1 defaults and returns null unless all three differ from
 * those defaults.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;

import java.io.Serializable;

import unnamed.PreferenceStore;

public class LocationCache implements Serializable {

    private static final String MAP_LATITUDE_KEY = "map_latitude_key";
    private static final String MAP_LONGITUDE_KEY = "map_longitude_key";
    private static final String MAP_TIMESTAMP_KEY = "map_timestamp_key";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    public static final long MAX_CACHE_TIME = 24 * 60 * 60 * 1000;   //24小时

    public LocationCache() {

    }

    public LocationCache(float latitude, float longitude, long timeStamp) {
        this.mLatitude  = latitude;
        this.mLongitude = longitude;
        this.mTimeStamp = timeStamp;
    }

    /**
     * Public and mutable: callers fill these directly and cast double coordinates to float, which
     * keeps only about seven significant digits.
     */
    public float mLatitude;
    public float mLongitude;
    public long  mTimeStamp;

    public static void saveToPreference(Context context, LocationCache cache) {
        // With a null context or cache, nothing is written.
        if (context == null || cache == null) {
            return;
        }

        PreferenceStore.put(context, MAP_LATITUDE_KEY, cache.mLatitude);
        PreferenceStore.put(context, MAP_LONGITUDE_KEY, cache.mLongitude);
        PreferenceStore.put(context, MAP_TIMESTAMP_KEY, cache.mTimeStamp);
    }

    public static LocationCache restoreLocationCache(Context context) {
        LocationCache locationCache = null;
        if (context != null) {
            long timeStamp    = PreferenceStore.get(context, MAP_TIMESTAMP_KEY, -1L);
            float latitude    = PreferenceStore.get(context, MAP_LATITUDE_KEY, -1.0f);
            float longitude   = PreferenceStore.get(context, MAP_LONGITUDE_KEY, -1.0f);
            // -1 marks a missing entry, so a stored value of exactly -1 also reads as absent. For
            // example, a saved longitude of -1.0 makes this return null.
            if ((-1 != timeStamp) && ((-1.0f != latitude) && (-1.0f != longitude))) {
                locationCache = new LocationCache(latitude, longitude, timeStamp);
            }
        }
        return locationCache;
    }
}
