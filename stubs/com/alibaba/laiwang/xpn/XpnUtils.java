// Stand-in for the push kit's XpnUtils: whether a vendor push channel can be used on this device.
package com.alibaba.laiwang.xpn;

import android.content.Context;

import com.alibaba.laiwang.xpn.utils.RomUtils;

public final class XpnUtils {
    private XpnUtils() {
    }

    /** True on a Huawei system that has Huawei's push service installed. */
    public static boolean isSupportHuaweiPush(Context context) {
        if (context == null || !RomUtils.isHuaweiRom()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
