/*
 * Opening the group_found step of the Bluetooth flow with no group found leaves the fragment
 * tagged "wifi" in place. That fragment is a WifiFragment, where the user types the Wi-Fi details
 * for the device by hand.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupFoundFragmentTest {

    @Test
    public void withNoGroupFoundTheUserGivesTheDeviceItsWifiByHand() {
        DeviceBindActivity activity = BindSteps.open("group_found");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("wifi") instanceof WifiFragment);
    }
}
