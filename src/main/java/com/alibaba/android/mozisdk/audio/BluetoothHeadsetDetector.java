/*
 * Keeps one BluetoothHeadsetDevice in the inherited device list in step with the headset profile.
 * A receiver registered on the first startMonitoring adds or removes it on each connection-state
 * broadcast. Every startMonitoring call also polls the adapter once for the current state. Both
 * paths go through update, the only place this class touches the device list.
 */
package com.alibaba.android.mozisdk.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.AudioDeviceManager;

/**
 * Watches the Bluetooth headset's connection and lists the headset as an audio device while it is
 * connected. On a device without Bluetooth nothing is ever listed.
 */
public class BluetoothHeadsetDetector extends AudioDeviceManager {
    private static final String ACTION_HEADSET_STATE = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";

    private final Context context;
    private final BluetoothHeadsetDevice headsetDevice;
    /**
     * Null until the first startMonitoring; once set, later calls reuse it instead of registering
     * again.
     */
    private BroadcastReceiver receiver;

    public BluetoothHeadsetDetector(Context context) {
        this.context = context;
        this.headsetDevice = new BluetoothHeadsetDevice(context);
    }

    @Override
    public final void startMonitoring() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // A missing extra counts as disconnected, and so do the connecting and
                    // disconnecting states; only a full connection lists the headset.
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    update(state == BluetoothProfile.STATE_CONNECTED);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ACTION_HEADSET_STATE));
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean connected = false;
        try {
            connected = adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            // without the Bluetooth permission the headset counts as not connected
        }
        // The broadcast only reports changes, so this poll sets the state that holds when
        // monitoring starts.
        update(connected);
    }

    private void update(boolean connected) {
        if (connected) {
            addDevice(headsetDevice);
        } else {
            removeDevice(headsetDevice);
        }
    }
}
