// Stand-in for the map vendor's AMapLocationListener: receives each position or failure of a location client.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
