// Stand-in for the beacon library's BleBeacon: one of the app's BLE devices seen by a scan, with the fields of its
// advertisement.
package org.altbeacon.beacon;

public class BleBeacon extends Beacon {

    public int mDeviceType;
    public int mDeviceId;
    public int mDeviceServiceId;
    public int mState;
    public int mDevAttr;
    public byte[] mRetainData;
    public int major;
    public int minor;

    public int getRunningAverageRssi() {
        return runningAverageRssi != null ? (int) Math.round(runningAverageRssi) : rssi;
    }
}
