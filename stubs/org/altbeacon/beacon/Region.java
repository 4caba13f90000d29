// Stand-in for the beacon library's Region: the beacons that a scan looks for, by their identifiers.
package org.altbeacon.beacon;

/**
 * Equal only as the same object, unlike the library, which compares regions by uniqueId.
 */
public class Region {

    private final String uniqueId;
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;
    private final String bluetoothAddress;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this(uniqueId, id1, id2, id3, null);
    }

    protected Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3, String bluetoothAddress) {
        this.uniqueId = uniqueId;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    @Override
    public String toString() {
        return "id1: " + id1 + " id2: " + id2 + " id3: " + id3;
    }
}
