// Stand-in for the push kit's RomUtils: which vendor's system the device runs.
package com.alibaba.laiwang.xpn.utils;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
