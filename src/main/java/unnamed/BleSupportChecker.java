/*
 * Reports whether the device supports Bluetooth Low Energy, answering false below API 18 and when
 * the package manager lookup throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BleSupportChecker {

    public static boolean isBleSupported(Context context) {
        boolean supported = false;
        if (Build.VERSION.SDK_INT >= 18) {
            // The Throwable is printed, not rethrown, so callers always get a boolean back.
            try {
                supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return supported;
    }
}
