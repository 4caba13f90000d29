package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * A location callback that, when it stops listening, is also handed the last fix if it is recent.
 */
public interface SilentLocationListener extends LocationCallback {
    void onLocationUpdate(AMapLocation location);
}
