/*
 * Starts FloatConnectWifiActivity with the extras for a found organisation network, then checks
 * the one-key Wi-Fi layout and the network-found title. It then checks that the first back press
 * does not finish the activity but shows a guide, and that the guide's single button does finish
 * it.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatConnectWifiActivityTest {

    @Test
    public void theBubbleOffersTheOrgNetworkAndTheFirstBackShowsTheGuideOnce() {
        // the extras FloatConnectWifiManager hands over when it finds an organisation's network
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatConnectWifiActivity.class);
        // action selects the floatConnectWifi mode, corpId names the organisation, and ssid with
        // psk give the network name and its key.
        intent.putExtra("action", "floatConnectWifi");
        intent.putExtra("corpId", "corp1");
        intent.putExtra("ssid", "Office");
        intent.putExtra("psk", "secret");
        FloatConnectWifiActivity activity = Robolectric.buildActivity(FloatConnectWifiActivity.class, intent).setup().get();

        assertNotNull(activity.findViewById(R.id.layout_one_key_wifi));
        TextView title = (TextView) activity.findViewById(R.id.tv_corp_name);
        assertEquals(activity.getString(R.string.dt_alpha_wifi_found), title.getText().toString());

        // The first back press is held back: the activity keeps running and the guide's button
        // appears.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.tv_single));
        // Tapping the guide's single button is what finishes the activity.
        activity.findViewById(R.id.tv_single).performClick();
        assertTrue(activity.isFinishing());
    }
}
