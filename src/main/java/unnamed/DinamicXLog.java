/*
 * Static logging helpers over android.util.Log. Each public method except logErrorException first
 * checks AppEnvironment.isDebug() and returns when it is false, and join concatenates the varargs
 * content into one message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 * 建议使用<code>logXXXException</code>的<code>Exception</code>参数打印堆栈，而非调用e.printStackTrace()
 */
public final class DinamicXLog {

    public static boolean enabled = false;

    public static void logDebug(String tag, String... content) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        join(content);
    }


    public static void logTrace(String tag, String... content) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        join(content);
    }

    public static void logWarn(String tag, String... content) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        Log.w(tag, join(content));
    }

    public static void logWarnException(String tag, Throwable e, String... content) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        Log.w(tag, join(content), e);
    }

    public static void logError(String tag, String... content) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        Log.e(tag, join(content));
    }

    /**
     * Logs even when AppEnvironment.isDebug() is false, unlike the other public methods.
     */
    public static void logErrorException(String tag, Throwable e, String... content) {
        Log.e(tag, join(content), e);
    }

    /**
     * Returns "" for a null or empty array and the single element unchanged for one; otherwise the
     * parts are joined with no separator and a null part is appended as "null", so ("a", null,
     * "b") gives "anullb".
     */
    private static String join(String... strings) {
        if (strings == null || strings.length == 0) {
            return "";
        }

        if (strings.length == 1) {
            return strings[0];
        }

        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * Routes through logDebug under the fixed tag "DinamicX".
     */
    public static void logMessage(String string) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        logDebug("DinamicX", string);
    }

    public static void logPerform(String featureType, String msg) {
        if (!AppEnvironment.isDebug()) {
            return;
        }
        if (TextUtils.isEmpty(featureType)) {
            return;
        }
        String tag = "DinamicX_perform_" + featureType;
    }
}
