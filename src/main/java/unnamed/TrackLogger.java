/*
 * Writes track log lines to Logger4 under the track category and echoes them to logcat in debug
 * mode. Exceptions are reported as a multitask_exception analytics event carrying the message and
 * a shortened stack trace.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.HashMap;

/**
 * track使用的日志工具
 *
 */
public final class TrackLogger {
    /**
     * Empty content is dropped. Formatting happens only when arguments are given, so text
     * containing % without arguments is logged as written.
     */
    public static void logMessage(String tag, String content, Object... args) {
        if (!TextUtils.isEmpty(content)) {
            // format result message
            if (!TextUtils.isEmpty(content) && args != null && args.length > 0) {
                content = String.format(content, args);
            }
            // debug message
            if (DebugModeChecker.isDebugMode()) {
                Log.e("track", content);
            }
            // common log
            Logger4.log("track", tag, content);
        }
    }

    /**
     * Runs when a message or a throwable is present.
     */
    public static void logException(Throwable throwable, String message, Object... args) {
        if (!TextUtils.isEmpty(message) || throwable != null) {
            // format result message
            if (!TextUtils.isEmpty(message) && args.length > 0) {
                message = String.format(message, args);
            }

            String strackTrace = "";
            if (throwable == null) {
                strackTrace = "";
            } else {
                DDStringBuilder stringBuilder = new DDStringBuilder();
                stringBuilder.append(throwable.toString()).append("\n");
                StackTraceElement[] elements = throwable.getStackTrace();
                if (elements != null) {
                    for (StackTraceElement el : elements) {
                        stringBuilder.append("\tat ").append(el.toString()).append("\n");
                        // The trace stops once the builder passes 1000 characters, so it ends with
                        // the frame that crossed the limit.
                        if (stringBuilder.length() > 1000) {
                            break;
                        }
                    }
                }
                strackTrace = stringBuilder.toString();
            }
            // multitask_exception
            HashMap<String, String> multitaskParams = new HashMap<String, String>();
            multitaskParams.put("msg", message);
            multitaskParams.put("throwableStackTrace", strackTrace);
            CallbackProxyFactory.getAnalytics().ctrlClicked("multitask_exception", multitaskParams);
            // print log
            if (DebugModeChecker.isDebugMode()) {
                AppUtils.showDebugMessage(AppStringUtils.concat(new String[]{"track:", message}));
                Log.e("track", message, throwable);
            } else {
                // Outside debug mode, the message and trace go to the common log joined by ";"; no
                // arguments are passed, so nothing in them is formatted.
                logMessage("track", AppStringUtils.concat(new String[]{message, ";", strackTrace}));
            }
        }
    }
}
