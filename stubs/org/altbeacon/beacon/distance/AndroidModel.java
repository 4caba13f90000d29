// Stand-in for the beacon library's AndroidModel: the device's version, build, model and manufacturer.
package org.altbeacon.beacon.distance;

import android.os.Build;

/**
 * Lacks the library's matchScore, so no other model can be scored against this one.
 */
public class AndroidModel {

    private final String version;
    private final String buildNumber;
    private final String model;
    private final String manufacturer;

    public AndroidModel(String version, String buildNumber, String model, String manufacturer) {
        this.version = version;
        this.buildNumber = buildNumber;
        this.model = model;
        this.manufacturer = manufacturer;
    }

    public static AndroidModel forThisDevice() {
        return new AndroidModel(Build.VERSION.RELEASE, Build.ID, Build.MODEL, Build.MANUFACTURER);
    }

    public String getVersion() {
        return version;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
