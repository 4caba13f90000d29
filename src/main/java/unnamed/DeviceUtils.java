package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Device checks: the clock, the network, full-screen windows, and the ROMs that need the
 * receiver-registration and web-view compatibility fixes (Huawei and Honor limit a process's
 * receivers; Xiaomi, OPPO and vivo ship the web views that need the fix).
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static String maker() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isFullScreen(Activity activity) {
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isCompatRom() {
        String m = maker();
        return m.contains("huawei") || m.contains("honor");
    }

    public static boolean isWebViewCompatRom() {
        String m = maker();
        return m.contains("xiaomi") || m.contains("oppo") || m.contains("vivo");
    }
}
