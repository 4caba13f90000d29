// Stand-in for the beacon library's RunningAverageRssiFilter: averages the signal strengths of a beacon.
package org.altbeacon.beacon;

public class RunningAverageRssiFilter {
}
