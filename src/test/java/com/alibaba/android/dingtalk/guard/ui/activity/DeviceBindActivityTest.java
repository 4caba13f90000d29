/*
 * Tests how DeviceBindActivity picks its bind step. A scanned URL parsed through
 * DoorGuardInterface, or a startBindDevice call, starts the activity, which then sets a presenter
 * and adds a fragment under a tag. In these cases conn=ble gives the bluetooth step, conn=ble with
 * ip and port gives tcp, and conn=lan gives lan_waiting. Two more cases cover a bind listener
 * hearing only success after a rotation, and a TCP step asked for while stopped showing on resume.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalk.guard.ui.fragment.BeaconFragment;
import com.alibaba.android.dingtalk.guard.ui.fragment.LanWaitingFragment;
import com.alibaba.android.dingtalk.guard.ui.fragment.TCPFragment;
import com.alibaba.android.dingtalk.guardinterface.DeviceBindParams;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BleBindPresenter;
import unnamed.LanBindPresenter;
import unnamed.TcpBindPresenter;

@RunWith(RobolectricTestRunner.class)
public class DeviceBindActivityTest {

    /**
     * Parses the URL with source "scan", checks that the next started activity is
     * DeviceBindActivity, builds it from that intent, and idles so its fragment transaction
     * commits before the caller looks up tags.
     */
    private static DeviceBindActivity openFromScan(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DoorGuardInterface.getInterfaceImpl().parseDeviceBindUrl(host, Uri.parse(url), "scan");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceBindActivity.class.getName(), next.getComponent().getClassName());
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aScannedBluetoothDeviceCodeStartsTheBluetoothStep() {
        // The service and devId parameters come back through the data listener as 14 and 5L.
        DeviceBindActivity activity = openFromScan("https://qr.vendor.example/page/smartdevice?conn=ble&code=2&service=14&devId=5");
        assertTrue(activity.getConnectListener() instanceof BleBindPresenter);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("bluetooth") instanceof BeaconFragment);
        assertEquals(14, activity.getDataListener().getDevServId());
        assertEquals(5L, activity.getDataListener().getDeviceId());
    }

    @Test
    public void aDeviceCodeWithAnAddressStartsTheLocalNetworkStep() {
        // Same conn=ble as the first case, but with ip and port present the TCP step must be
        // chosen instead.
        DeviceBindActivity activity = openFromScan("https://qr.vendor.example/page/smartdevice?conn=ble&code=2&service=14&ip=127.0.0.1&port=9");
        assertTrue(activity.getConnectListener() instanceof TcpBindPresenter);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tcp") instanceof TCPFragment);
    }

    @Test
    public void aLocalNetworkDeviceCodeWaitsForTheDeviceOnTheLan() {
        DeviceBindActivity activity = openFromScan("https://qr.vendor.example/page/smartdevice?conn=lan&code=4&service=14");
        assertTrue(activity.getConnectListener() instanceof LanBindPresenter);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("lan_waiting") instanceof LanWaitingFragment);
    }

    @Test
    public void aBluetoothBindStartedFromTheAppStartsTheBluetoothStep() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the connection kind is passed, with no params or listener.
        DoorGuardInterface.getInterfaceImpl().startBindDevice(host, "ble");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getConnectListener() instanceof BleBindPresenter);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("bluetooth") instanceof BeaconFragment);
    }

    @Test
    public void aBindThatSucceedsAfterARotationTellsItsListenerSuccessOnly() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<String>();
        // The listener records each callback, so the final list shows both what was reported and
        // how often.
        DoorGuardInterface.getInterfaceImpl().startBindDevice(host, "ble", new DeviceBindParams(), new DoorGuardInterface.BindListener() {
            @Override
            public void onBindSuccess() {
                heard.add("success");
            }

            @Override
            public void onBindFailed(String code, String reason) {
                heard.add("failed");
            }
        });
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        ActivityController<DeviceBindActivity> controller = Robolectric.buildActivity(DeviceBindActivity.class, next).setup();
        // recreate() destroys the first instance and builds a new one, as a rotation does; the
        // listener must still be reached from the new instance.
        controller.recreate();
        controller.get().bindState.setBindSucceeded(true);
        // Success is set on the recreated instance and reported by its destroy; a list of only
        // "success" also shows the first instance's destroy reported no failure.
        controller.destroy();
        assertEquals(Arrays.asList("success"), heard);
    }

    @Test
    public void theLocalNetworkStepAskedForInTheBackgroundShowsOnResume() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DoorGuardInterface.getInterfaceImpl().startBindDevice(host, "ble");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        ActivityController<DeviceBindActivity> controller = Robolectric.buildActivity(DeviceBindActivity.class, next).setup();
        // After saveInstanceState a fragment commit would be a state loss, so showTcp() is called
        // while the activity is in that window.
        controller.pause().stop().saveInstanceState(new Bundle());
        controller.get().showTcp();
        // The TCP fragment asked for while stopped must be added once the activity restarts and
        // resumes.
        controller.restart().resume();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("tcp") instanceof TCPFragment);
    }
}
