// Stand-in for the beacon library's RangeNotifier: receives the beacons of a region seen in one scan cycle.
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {

    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
