/*
 * Checks that the location client still reports a fix when reverse geocoding fails. A GPS fix is
 * fed to the shadow location manager, and a Geocoder shadow throws on every lookup. The test then
 * polls the main looper until the callback fires or about five seconds pass.
 */
package com.alibaba.android.dingtalkbase.amap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.MapLocationCallback;

@RunWith(RobolectricTestRunner.class)
public class GoogleLocationClientTest {

    /** A geocoder whose service can't be reached, as with no network. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        /**
         * Replaces the address lookup so each call throws, whatever coordinates are passed.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            throw new IOException("no network");
        }
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void aFixIsReportedWhenTheAddressLookupFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // Feeds the fix to the shadow manager as the device's current GPS position.
        shadowOf(manager).simulateLocation(fix);

        final AtomicReference<GMapLocation> reported = new AtomicReference<>();
        // The array and the AtomicReference give the anonymous callback something final to write
        // into.
        final boolean[] called = new boolean[1];
        GoogleLocationClient client = new GoogleLocationClient(app);
        client.callback = new MapLocationCallback() {
            @Override
            public void onLocation(GMapLocation location) {
                called[0] = true;
                reported.set(location);
            }
        };
        client.start();
        client.connectAndStart();
        // Runs up to 500 rounds of idle plus a 10 ms sleep, about 5 s, and leaves early once the
        // callback has run; the sleep lets work on other threads progress between idles.
        for (int i = 0; i < 500 && !called[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stops the client before asserting, so it is stopped even when the callback never came.
        client.stop();

        assertTrue(called[0]);
        assertNotNull(reported.get());
    }
}
