/*
 * Checks that the static IP step keeps a configuration only when the addresses are valid. fill()
 * types all the fields and submits with the keyboard's done action. An invalid IP leaves
 * getStaticIpConfig null, and a valid one stores the address and netmask.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticIpFragmentTest {

    /**
     * Fills four of the five fields and sends IME_ACTION_DONE from the last one, the alternative
     * DNS. That is how the step is asked to validate and save.
     */
    private static void fill(DeviceBindActivity activity, String ip) {
        ((EditText) activity.findViewById(R.id.et_ipaddress)).setText(ip);
        ((EditText) activity.findViewById(R.id.et_subnetmask)).setText("255.255.255.0");
        ((EditText) activity.findViewById(R.id.et_gateway)).setText("192.168.1.1");
        ((EditText) activity.findViewById(R.id.et_preferred_dns)).setText("192.168.1.1");
        ((EditText) activity.findViewById(R.id.et_alternative_dns)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void onlyValidAddressesAreKeptForTheDevice() {
        DeviceBindActivity activity = BindSteps.open("static_ip");
        // 300 is above 255, the largest value one octet can hold, so the address is rejected and
        // nothing is stored.
        fill(activity, "300.1.1.7");
        assertNull(activity.getDataListener().getStaticIpConfig());

        fill(activity, "192.168.1.7");
        assertEquals("192.168.1.7", activity.getDataListener().getStaticIpConfig().ipAddress);
        assertEquals("255.255.255.0", activity.getDataListener().getStaticIpConfig().netmask);
    }
}
