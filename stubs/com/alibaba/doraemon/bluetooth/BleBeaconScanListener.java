// Stand-in for the app framework Doraemon's listener of a BLE beacon scan.
package com.alibaba.doraemon.bluetooth;

import org.altbeacon.beacon.BleBeacon;
import org.altbeacon.beacon.Region;

import java.util.List;

public interface BleBeaconScanListener {

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void onBeaconRangeChange(List<BleBeacon> beacons);
}
