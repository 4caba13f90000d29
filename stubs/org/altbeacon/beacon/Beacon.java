// Stand-in for the beacon library's Beacon: one beacon seen by a scan.
package org.altbeacon.beacon;

import org.altbeacon.beacon.distance.DistanceCalculator;

public class Beacon {

    private static final DistanceCalculator DISTANCE_CALCULATOR = new DistanceCalculator();

    protected String bluetoothAddress;
    protected int rssi;
    protected int txPower;
    protected int serviceUuid = -1;
    protected Double runningAverageRssi;

    public static DistanceCalculator getDistanceCalculator() {
        return DISTANCE_CALCULATOR;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getServiceUuid() {
        return serviceUuid;
    }

    /** Metres, from the transmit power and the (averaged) signal strength. */
    public double getDistance() {
        double signal = runningAverageRssi != null ? runningAverageRssi : rssi;
        return DISTANCE_CALCULATOR.calculateDistance(txPower, signal);
    }
}
