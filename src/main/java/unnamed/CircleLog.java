/*
 * Static logging front end that writes to Logger4 under "Circle"/"CircleTag", funnels the error
 * helpers through ensure, and routes debug traces by the Doraemon running mode.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class CircleLog {
    private CircleLog() {
    }

    /**
     * Does nothing when val is true; otherwise it logs the message and formats the current
     * thread's stack frames as tab-indented "at" lines in a pooled builder.
     */
    public static void ensure(boolean val, String message) {
        if (!val) {
            isDebugMode();
            Logger4.log("Circle", "CircleTag", message);
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            if (elements != null) {
                for (StackTraceElement e : elements) {
                    builder.append("\tat ").append(e.toString()).append("\n");
                }

                builder.toString();
            }

            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {

            }
        }

    }

    public static void fail(String message) {
        ensure(false, message);
    }

    public static void error(String tag, String code, String reason) {
        logError(tag, code, reason);
    }

    public static void warn(String message) {
        Logger4.log("Circle", "CircleTag", message);
    }

    public static void info(String message) {
        if (!TextUtils.isEmpty(message)) {
            Logger4.log("Circle", "CircleTag", message);
        }

    }

    /**
     * Reaches ensure only when tag, task and exception are all non-empty, joined with single
     * spaces, e.g. "Feed upload timeout".
     */
    public static void logError(@NonNull String tag, String task, String exception) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(task) && !TextUtils.isEmpty(exception)) {
            ensure(false, AppStringUtils.concat(tag, " ", task, " ", exception));
        }

    }

    /**
     * Prefixes "Circle" and goes through info, so an empty part drops the whole line.
     */
    public static void logInfo(String task, String subTask) {
        if (!TextUtils.isEmpty(task) && !TextUtils.isEmpty(subTask) && !TextUtils.isEmpty(task) && !TextUtils.isEmpty(subTask)) {
            info(AppStringUtils.concat("Circle", " ", task, " ", subTask));
        }

    }

    /**
     * Writes to TraceUtils only outside debug mode; in debug mode the message goes nowhere.
     */
    public static void debug(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (!isDebugMode()) {
                TraceUtils.logTrace(message);
            }

        }
    }

    private static boolean isDebugMode() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }
}
