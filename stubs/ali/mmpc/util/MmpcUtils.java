// Stand-in for the screen projection SDK's device description helpers: read from android.os.Build.
package ali.mmpc.util;

import android.os.Build;

public final class MmpcUtils {
    private MmpcUtils() {
    }

    public static String getProductBrandTypeString() {
        return Build.BRAND;
    }

    public static String getProductBrandName() {
        return Build.MODEL;
    }

    public static String getCpuInfoHardware() {
        return Build.HARDWARE;
    }
}
