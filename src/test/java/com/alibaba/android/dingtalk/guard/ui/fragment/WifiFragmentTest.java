/*
 * Drives the Wi-Fi step of device binding under Robolectric: it gives the activity's data listener
 * a JSON list of two networks, shows the Wi-Fi step, clicks confirm with nothing entered and
 * counts the rows in the dialog that opens.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListView;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WifiFragmentTest {

    @Test
    public void submittingNothingOffersTheNetworksTheDeviceSees() {
        DeviceBindActivity activity = BindSteps.open("bluetooth");
        // The JSON holds two entries, Office with safe 1 and Guest with safe 0; the count below
        // expects a row for each, whatever its safe flag.
        activity.getDataListener().setWifiList("[{\"ssid\":\"Office\",\"safe\":1},{\"ssid\":\"Guest\",\"safe\":0}]");
        activity.showWifi();
        // Runs the main looper's queued work so the shown step is attached and the confirm button
        // exists before it is clicked.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.confirm_button).performClick();
        // getLatestDialog returns the most recently shown dialog, so the click must have opened
        // one; if none was shown this is null and the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        // the device's two networks and the row for another network
        assertEquals(3, list.getAdapter().getCount());
    }
}
