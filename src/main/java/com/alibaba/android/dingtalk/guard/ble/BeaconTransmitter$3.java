/*
 * Runnable that starts BLE advertising for a BeaconTransmitter using the given BleService payload
 * and callback. It checks availability, stores the callback on the transmitter, gets the LE
 * advertiser and starts advertising. Each failure along the way is reported as a negative code
 * through notifyCallback. Success and later start failures arrive through the transmitter's shared
 * AdvertiseCallback.
 */
package com.alibaba.android.dingtalk.guard.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import unnamed.BeaconTransmitCallback;
import unnamed.BleService;

public final class BeaconTransmitter$3 implements Runnable {
    final BeaconTransmitter transmitter;
    final BleService bleService;
    final BeaconTransmitCallback callback;

    public BeaconTransmitter$3(BeaconTransmitter transmitter, BleService bleService, BeaconTransmitCallback callback) {
        this.transmitter = transmitter;
        this.bleService = bleService;
        this.callback = callback;
    }

    @Override
    public void run() {
        int result = transmitter.checkAvailability();
        if (result != 0) {
            transmitter.notifyCallback(callback, result);
            return;
        }
        // Stored before advertising starts so the shared AdvertiseCallback can find it when
        // onStartSuccess or onStartFailure fires.
        transmitter.callback = callback;
        BluetoothAdapter adapter = transmitter.getBluetoothAdapter();
        if (adapter == null) {
            transmitter.notifyCallback(callback, -3);
            return;
        }
        BluetoothLeAdvertiser leAdv = null;
        try {
            leAdv = adapter.getBluetoothLeAdvertiser();
        } catch (Throwable error) {
            error.printStackTrace();
        }
        // A null advertiser, including one lost to a thrown error above, is reported as -6.
        if (leAdv == null) {
            transmitter.notifyCallback(callback, -6);
            return;
        }
        // Connectable, with timeout 0 so advertising has no time limit; mode and power come from
        // the transmitter's fields.
        AdvertiseSettings settings = new AdvertiseSettings.Builder().setAdvertiseMode(transmitter.advertiseMode).setConnectable(true).setTimeout(0).setTxPowerLevel(transmitter.txPowerLevel).build();
        ParcelUuid serviceUuid = bleService.getServiceUuid();
        // The service's type is used as the manufacturer id for its data, and device name and tx
        // power are left out of the packet.
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder().setIncludeTxPowerLevel(false).addManufacturerData(bleService.getType(), bleService.getData()).setIncludeDeviceName(false);
        if (serviceUuid != null) {
            dataBuilder.addServiceUuid(serviceUuid);
        }
        AdvertiseData advData = dataBuilder.build();
        try {
            // Passing the cached callback lets BeaconTransmitter$4 stop this advertisement with
            // the same instance later.
            leAdv.startAdvertising(settings, advData, transmitter.getAdvertiseCallback());
        } catch (Throwable error2) {
            error2.printStackTrace();
            transmitter.notifyCallback(callback, -7);
        }
    }
}
