// Stand-in for the map vendor's CoordinateConverter: whether the vendor has map data at a position (its country).
package com.amap.api.location;

public class CoordinateConverter {

    /** The bounds of the area the vendor maps. */
    private static final double MIN_LATITUDE = 3.86;
    private static final double MAX_LATITUDE = 53.55;
    private static final double MIN_LONGITUDE = 73.66;
    private static final double MAX_LONGITUDE = 135.05;

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= MIN_LATITUDE && latitude <= MAX_LATITUDE
                && longitude >= MIN_LONGITUDE && longitude <= MAX_LONGITUDE;
    }
}
