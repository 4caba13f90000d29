package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * The phone's maker and system build, for the screens that treat some ROMs apart: OPPO's
 * notification guide, Huawei's hardware encoder and WLAN+ network switching, and the makers
 * whose power saving stops background connections (Xiaomi, vivo, Meizu), whose heartbeat is
 * checked.
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    private static String maker() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    public static boolean isOppoRom() {
        return maker().contains("oppo");
    }

    public static boolean isHuawei() {
        String m = maker();
        return m.contains("huawei") || m.contains("honor");
    }

    /** Huawei's WLAN+ switches to mobile data on a weak Wi-Fi. */
    public static boolean hasWlanPlus() {
        return isHuawei();
    }

    public static boolean needsHeartbeatCheck() {
        String m = maker();
        return m.contains("xiaomi") || m.contains("vivo") || m.contains("meizu");
    }

    /** The system build's display id, e.g. "EMUI 10.1". */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
