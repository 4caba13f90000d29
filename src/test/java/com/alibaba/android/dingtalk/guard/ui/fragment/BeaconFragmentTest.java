/*
 * Checks that the Bluetooth step shows the "BLE not supported" error when the platform reports no
 * Bluetooth Low Energy. The step is opened through BindSteps.open, the same device-bind intent the
 * other Bluetooth-step tests use.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BeaconFragmentTest {

    @Test
    public void withoutBluetoothLowEnergyTheStepSaysTheDeviceIsNotSupported() {
        // The feature must be switched off before the activity is built, because the step reads it
        // while it sets itself up.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        DeviceBindActivity activity = BindSteps.open("bluetooth");
        TextView error = (TextView) activity.findViewById(R.id.error_text1);
        assertEquals(activity.getString(R.string.dt_device_ble_not_support), error.getText().toString());
    }
}
