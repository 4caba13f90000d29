/*
 * Broadcasts Bluetooth's ACTION_STATE_CHANGED and checks that DeviceBeaconService is started with
 * the ACTION_BLUETHOOTH_STATE_CHANGED action as a result.
 */
package com.alibaba.android.dingtalk.guard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InnerBeaconReceiverTest {

    @Test
    public void aBluetoothSwitchTellsTheBeaconService() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Drops service starts recorded earlier, so the queue only holds starts made after this
        // point.
        Shadows.shadowOf(app).clearStartedServices();
        // The broadcast reaches receivers only once the main looper is idled on the next line.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        ShadowLooper.idleMainLooper();

        // the beacon scan of a user that an earlier test signed in may start the service first
        Intent service;
        // Takes started services one at a time until one has the wanted action; assertNotNull
        // turns an emptied queue into a plain failure instead of a NullPointerException.
        do {
            service = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull(service);
        } while (!"com.alibaba.android.dingtalk.ACTION_BLUETHOOTH_STATE_CHANGED".equals(service.getAction()));
        assertEquals(DeviceBeaconService.class.getName(), service.getComponent().getClassName());
    }
}
