package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.statistics.Statistics;

/**
 * The shortcuts the live and space screens use: statistics, callbacks bound to a screen's life,
 * toasts, whether a screen still lives, and the current time.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static Statistics getStatistics() {
        return CallbackProxyFactory.getStatistics();
    }

    /** The callback, handed on only while the activity lives. */
    public static <T> T wrapCallback(Object callback, Class<?> type, Activity activity) {
        return CallbackProxyFactory.wrap(callback, type, activity);
    }

    public static void showToast(int resId) {
        ActivityUtils2.showToast(resId);
    }

    public static void showToast(String text) {
        ActivityUtils2.showToast(text);
    }

    public static boolean isActivityActive(Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    public static long currentTime() {
        return ActivityUtils2.currentTime();
    }
}
