// Stand-in for the beacon library's DistanceConfigHandle: supplies the distance calculator's model config (JSON).
package org.altbeacon.beacon.distance;

public interface DistanceConfigHandle {

    String getCalculatorConfig();
}
