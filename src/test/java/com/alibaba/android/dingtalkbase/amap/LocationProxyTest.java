/*
 * Exercises the location proxy in three cases. The first is a one-shot request with a simulated
 * GPS fix, and the second is a one-shot request with no position at all. The third uses two
 * continuous callbacks that each unregister inside their own success callback. Result records the
 * last location passed to each callback method, so the tests can tell success from error.
 */
package com.alibaba.android.dingtalkbase.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocationCallback;

@RunWith(RobolectricTestRunner.class)
public class LocationProxyTest {

    private static final class Result implements LocationCallback {
        AMapLocation success;
        AMapLocation error;

        @Override
        public void onSuccess(AMapLocation location) {
            success = location;
        }

        @Override
        public void onError(AMapLocation location) {
            error = location;
        }
    }

    @Test
    public void oneShotLocationReportsThePositionTheDeviceKnows() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // Makes the fix the position the device knows, so the one-shot request has one to report.
        shadowOf(manager).simulateLocation(fix);

        Result result = new Result();
        new LocationProxy(app).startDefaultLocation(result, false);
        // Callbacks may be posted to the main thread, so they are run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result.error);
        assertNotNull(result.success);
        // Compared with a 1e-9 tolerance because the coordinates are doubles.
        assertEquals(30.27, result.success.getLatitude(), 1e-9);
        assertEquals(120.15, result.success.getLongitude(), 1e-9);
    }

    @Test
    public void oneShotLocationWithoutAnyPositionReportsAnError() {
        Application app = RuntimeEnvironment.getApplication();
        Result result = new Result();
        new LocationProxy(app).startDefaultLocation(result, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result.success);
        assertNotNull(result.error);
        assertNotEquals(0, result.error.getErrorCode());
    }

    @Test
    public void callbacksThatStopOnTheirFirstFixAllGetIt() {
        final LocationProxy proxy = new LocationProxy(RuntimeEnvironment.getApplication());
        final List<AMapLocation> fixes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each callback removes itself from the proxy while the proxy is delivering the fix to
            // it.
            proxy.startLocation(new LocationCallback() {
                @Override
                public void onSuccess(AMapLocation location) {
                    fixes.add(location);
                    proxy.stopCallback(this);
                }

                @Override
                public void onError(AMapLocation location) {
                }
            }, true, false);
        }
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);

        // Hands the fix straight to the proxy, as a location source would, without going through
        // the device or the looper.
        proxy.onLocationChanged(fix);

        // Both callbacks must have run: removing the first during delivery must not cause the
        // second to be skipped.
        assertEquals(2, fixes.size());
    }
}
