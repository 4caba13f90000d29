// Stand-in for the app framework Doraemon's listener of a BLE client's connection.
package com.alibaba.doraemon.bluetooth;

public interface BluetoothStateListener {

    void onDeviceConnected(String name, String id);

    void onDeviceDisconnected(String name, String id);

    void onDeviceConnectionFailed(String name, String id, String reason);

    void onDeviceListenerFailed(String name, String id);
}
