/*
 * Checks that on the wired step a click on the Wi-Fi switch row puts a WifiFragment under the tag
 * wifi after the main looper has run.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WireFragmentTest {

    @Test
    public void theWiredStepCanSwitchToWifi() {
        DeviceBindActivity activity = BindSteps.open("wire");
        activity.findViewById(R.id.ll_wifi_switch).performClick();
        ShadowLooper.idleMainLooper();
        // findFragmentByTag returns null when no fragment has the tag, and instanceof is false for
        // null, so a missing step fails the assertion instead of throwing.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("wifi") instanceof WifiFragment);
    }
}
