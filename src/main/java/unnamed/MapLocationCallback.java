package unnamed;

import com.alibaba.android.dingtalkbase.amap.GMapLocation;

/**
 * Receives each location fix of a location client.
 */
public interface MapLocationCallback {
    void onLocation(GMapLocation location);
}
