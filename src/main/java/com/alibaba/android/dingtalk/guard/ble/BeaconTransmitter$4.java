/*
 * Runnable that stops advertising on a BeaconTransmitter when it is marked as advertising,
 * clearing the stored callback first so no further results reach it.
 */
package com.alibaba.android.dingtalk.guard.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeAdvertiser;

public final class BeaconTransmitter$4 implements Runnable {
    final BeaconTransmitter transmitter;

    public BeaconTransmitter$4(BeaconTransmitter transmitter) {
        this.transmitter = transmitter;
    }

    @Override
    public void run() {
        if (transmitter.advertising) {
            transmitter.callback = null;
            BluetoothAdapter adapter = transmitter.getBluetoothAdapter();
            BluetoothLeAdvertiser leAdv = null;
            if (adapter != null) {
                try {
                    leAdv = adapter.getBluetoothLeAdvertiser();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
            // stopAdvertising needs the same AdvertiseCallback instance used to start, which
            // getAdvertiseCallback caches.
            if (leAdv != null) {
                try {
                    leAdv.stopAdvertising(transmitter.getAdvertiseCallback());
                } catch (Throwable error2) {
                    error2.printStackTrace();
                }
            }
            // Cleared even if the advertiser was missing or stopping threw, so later runs skip the
            // stop.
            transmitter.advertising = false;
        }
    }
}
