// Stand-in for the beacon library's BleRegion: a region of the app's own BLE devices.
package org.altbeacon.beacon;

public class BleRegion extends Region {

    public BleRegion(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        super(uniqueId, id1, id2, id3);
    }
}
