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
        AppUtils.showToast(resId);
    }

    public static void showToast(String text) {
        AppUtils.showToast(text);
    }

    public static boolean isActivityActive(Activity activity) {
        return AppUtils.isActivityAlive(activity);
    }

    public static long currentTime() {
        return AppUtils.currentTime();
    }
}
