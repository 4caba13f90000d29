/*
 * Checks that with Bluetooth LE reported, a signed-in uid and bind mode on, a state-change start
 * of DeviceBeaconService sets the beacon state to 2. Turning bind mode off and sending the same
 * action again must bring the state to 0. Bind mode and the uid are static state, so the After
 * method turns bind mode off and sets the uid to -1 for later tests.
 */
package com.alibaba.android.dingtalk.guard.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.BeaconScanManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceBeaconServiceTest {

    @After
    public void signOut() {
        BeaconScanManager.setBindMode(false);
        UserAccountManager.getInstance().setUid(-1L);
    }

    @Test
    public void bindModeOfASignedInUserScansAndStopsWithTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric reports the BLE feature as absent unless told otherwise, so it is set before
        // anything starts scanning.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        UserAccountManager.getInstance().setUid(1001L);
        BeaconScanManager.setBindMode(true);
        // Runs work posted by the bind-mode change before the service is created.
        ShadowLooper.idleMainLooper();

        ServiceController<DeviceBeaconService> service = Robolectric.buildService(DeviceBeaconService.class,
                new Intent("com.alibaba.android.dingtalk.ACTION_BEACON_STATE_CHANGED")).create().startCommand(0, 1);
        assertEquals(2, DeviceBeaconService.getBeaconState());

        BeaconScanManager.setBindMode(false);
        // withIntent replaces the intent for the next start command, which gets start id 2.
        service.withIntent(new Intent("com.alibaba.android.dingtalk.ACTION_BEACON_STATE_CHANGED")).startCommand(0, 2);
        assertEquals(0, DeviceBeaconService.getBeaconState());
        service.destroy();
        // Flushes work posted during destroy so it does not run inside a later test.
        ShadowLooper.idleMainLooper();
    }
}
