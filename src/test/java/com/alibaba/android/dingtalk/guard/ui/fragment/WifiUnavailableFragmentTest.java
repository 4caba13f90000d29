/*
 * Checks that, from the step named wifi_unavailable, clicking the skip layout puts a GroupFragment
 * under the tag group once the main looper has run.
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
public class WifiUnavailableFragmentTest {

    @Test
    public void skippingTheNetworkGoesOnToTheGroupStep() {
        DeviceBindActivity activity = BindSteps.open("wifi_unavailable");
        activity.findViewById(R.id.skip_layout).performClick();
        // The fragment is looked up only after queued main-looper work runs, so the switch need
        // not happen inside the click itself.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("group") instanceof GroupFragment);
    }
}
