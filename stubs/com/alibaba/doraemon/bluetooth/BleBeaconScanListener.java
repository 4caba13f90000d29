// Stand-in for the app framework Doraemon's listener of a BLE beacon scan.
package com.alibaba.doraemon.bluetooth;

public interface BleBeaconScanListener {
}
