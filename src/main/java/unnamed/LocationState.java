/*
 * Answers location questions from the application context that LauncherApplication.getInstance()
 * gives. When that context is null, every method returns false instead of throwing. isSupported
 * asks the package manager for the location feature; isEnabled and isGpsEnabled ask the
 * LocationManager about its providers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * Whether this device can give locations and whether the user has location turned on.
 */
public final class LocationState {
    private LocationState() {
    }

    /**
     * Returns null when there is no application context yet, so each caller checks for null before
     * use.
     */
    private static LocationManager manager() {
        Context context = LauncherApplication.getInstance();
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isSupported() {
        Context context = LauncherApplication.getInstance();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }

    /** Location by satellite or by network is on. */
    public static boolean isEnabled() {
        LocationManager lm = manager();
        // Either provider is enough, so a device with only network location on still counts as
        // enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = manager();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
