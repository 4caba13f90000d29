/*
 * Forwards system Bluetooth power-change broadcasts to the beacon service by starting it with the
 * Bluetooth-state action, where the adapter state is read and scanning stopped or restarted; a
 * null context or intent and all other actions are ignored.
 */
package com.alibaba.android.dingtalk.guard.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.guard.DoorGuardImpl;
import com.alibaba.doraemon.Doraemon;

public class InnerBeaconReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }


        final String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            Doraemon.getDebugMode();
            DoorGuardImpl.getInterfaceImpl().startBeaconService(context,
                    "com.alibaba.android.dingtalk.ACTION_BLUETHOOTH_STATE_CHANGED");
        }
    }
}
