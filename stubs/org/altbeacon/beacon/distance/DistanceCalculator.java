// Stand-in for the beacon library's distance calculator: metres from transmit power and signal strength, by the
// usual curve fit of the ratio of the two.
package org.altbeacon.beacon.distance;

public class DistanceCalculator {

    private static final double COEFFICIENT1 = 0.42093;
    private static final double COEFFICIENT2 = 6.9476;
    private static final double COEFFICIENT3 = 0.54992;

    public double calculateDistance(int txPower, double rssi) {
        if (rssi == 0 || txPower == 0) {
            return -1.0;
        }
        double ratio = rssi / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return COEFFICIENT1 * Math.pow(ratio, COEFFICIENT2) + COEFFICIENT3;
    }
}
