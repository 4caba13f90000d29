/*
 * Callback through which each reported beacon is handed to a listener.
 */
package unnamed;

import org.altbeacon.beacon.Beacon;

public interface BeaconListener {
    /**
     *  信标的上报
     */
    void onBeacon(Beacon beacon);

}
