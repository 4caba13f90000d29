/*
 * Checks that startDoorDiagnostics opens DiagnosticsActivity, whose log runs from its start line
 * to its end line and reports that no device was found. Menu item 6 opens BleTestFragment under
 * "ble_test". A second test switches between items 7 and 6 and then back to 7, after which the
 * container must hold BeaconTestFragment again.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.ui.fragment.BeaconTestFragment;
import com.alibaba.android.dingtalk.guard.ui.fragment.BleTestFragment;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsActivityTest {

    @Test
    public void theDiagnosisReportsTheNetworkAndNoDeviceAndOpensTheBluetoothTest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DoorGuardInterface.getInterfaceImpl().startDoorDiagnostics(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DiagnosticsActivity.class.getName(), next.getComponent().getClassName());

        DiagnosticsActivity activity = Robolectric.buildActivity(DiagnosticsActivity.class, next).setup().get();
        // text5 holds the whole log and text4 the last status line; the log text is passed as the
        // message so a failure shows it.
        String log = ((TextView) activity.findViewById(R.id.text5)).getText().toString();
        assertTrue(log, log.startsWith("正在诊断..."));
        assertTrue(log, log.contains("当前没有发现设备"));
        // trim() lets the log end with trailing whitespace or a newline.
        assertTrue(log, log.trim().endsWith("诊断结束"));
        assertEquals("当前没有发现设备", ((TextView) activity.findViewById(R.id.text4)).getText().toString());

        // Item ids are passed directly in RoboMenuItem, so no options menu needs to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(6));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ble_test") instanceof BleTestFragment);
    }

    @Test
    public void theBeaconTestOpensAgainAfterTheBluetoothTestReplacedIt() {
        // Built without an intent, straight from the activity class.
        DiagnosticsActivity activity = Robolectric.buildActivity(DiagnosticsActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(7));
        ShadowLooper.idleMainLooper();
        activity.onOptionsItemSelected(new RoboMenuItem(6));
        ShadowLooper.idleMainLooper();
        activity.onOptionsItemSelected(new RoboMenuItem(7));
        ShadowLooper.idleMainLooper();
        // Looked up by container id rather than by tag, so the check is on whichever fragment is
        // shown now.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BeaconTestFragment);
    }
}
