// Stand-in for the beacon library's BleAdvertisementParser: reads the advertisements of one 16-bit service uuid.
package org.altbeacon.beacon;

public class BleAdvertisementParser extends BeaconParser {

    private final int serviceUuid;

    public BleAdvertisementParser(int serviceUuid) {
        this.serviceUuid = serviceUuid;
    }
}
