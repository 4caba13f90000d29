package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * Receives a location fix, or the failed fix (null when there is none) on error.
 */
public interface LocationCallback {
    void onSuccess(AMapLocation location);

    void onError(AMapLocation location);
}
