/*
 * Writes tagged messages to the Trace artifact from Doraemon and shortens URLs for log lines. Each
 * trace call opens a trace under the tag with a path built from the current user's open id. It
 * then writes one info or error line and ends the trace in finally. An empty tag or a missing
 * Trace artifact makes the call do nothing. The four level methods ignore their input and return
 * 0.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.wukong.auth.AuthService;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class TraceLog {
    public static boolean enabled = false;

    public static int logVerbose(String tag, String msg) {
        return 0;
    }

    public static int logDebug(String tag, String msg) {
        return 0;
    }

    public static int logWarn(String tag, String msg) {
        return 0;
    }

    public static int logError(String tag, String msg) {
        return 0;
    }
    
    /**
     * 格式化后写入Trace；格式化失败时逐个拼接参数
     */
    public static void traceInfo(String tag, String msg, Object... args) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Trace trace = null;
        try {
            trace = startTrace(tag);
            if (trace != null && !TextUtils.isEmpty(msg)) {
                // A format mismatch, such as "%d" with a String argument, throws; the catch then
                // writes the raw msg with each argument appended as ",args:value".
                String infoMsg = String.format(msg, args);
                trace.info(infoMsg);
            }
        } catch (Throwable ex) {
            // If startTrace itself threw, trace is still null and nothing is written.
            if (trace != null && !TextUtils.isEmpty(msg)) {
                StringBuilder infoMsg = new StringBuilder(msg);
                for (Object arg : args) {
                    infoMsg.append(",args:").append((arg != null) ? arg.toString() : " null ");
                }
                trace.info(infoMsg.toString());
            }
            ex.printStackTrace();
        } finally {
            // endTrace runs on every path, including after a format failure, so each opened trace
            // is ended once.
            if (trace != null) {
                trace.endTrace();
            }
        }
    }

    public static void traceMessage(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Trace trace = null;
        // There is no catch here, so an exception from startTrace or info reaches the caller,
        // while finally still ends a trace that was opened.
        try {
            trace = startTrace(tag);
            if (trace != null && !TextUtils.isEmpty(msg)) {
                trace.info(msg);
            }
        } finally {
            if (trace != null) {
                trace.endTrace();
            }
        }
    }

    public static void traceError(String tag, String errorMsg) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Trace trace = null;
        try {
            trace = startTrace(tag);
            if (trace != null && !TextUtils.isEmpty(errorMsg)) {
                trace.error(errorMsg);
            }
        } finally {
            if (trace != null) {
                trace.endTrace();
            }
        }
    }

    /**
     * One entry of the mail SDK's own trace (its database and REST hooks): the method that ran and
     * the path it worked on, under the caller's name as the tag.
     */
    public static void trace(String from, String method, String path) {
        traceMessage(from, method + " " + path);
    }

    /** One entry of a module's trace: the module names the entry, tag the class that wrote it. */
    public static void log(String module, String tag, String msg) {
        // Joined with one space: log("mini_app", "X", "y") writes "X y" under the tag "mini_app".
        traceMessage(module, tag + " " + msg);
    }

    private static Trace startTrace(String tag) {
        Trace trace = (Trace) Doraemon.getArtifact("TRACE");
        if (trace != null) {
            // The path is the open id, a separator and "img", and it is rebuilt from AuthService
            // on every call.
            String customPath = AuthService.getInstance().getOpenId() + File.separator + "img";
            trace.startTrace(tag, customPath);
        }
        return trace;
    }

    /**
     * 截取url中媒体扩展名及其前面的一段字符
     */
    public static String abbreviateUrl(String url) {
        if (url == null) {
            return "null";
        }
        final int extLengthLimit = 20;
        String lcUrl = url.toLowerCase();
        List<String> extList = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp", ".mp4", ".ogg", ".amr", ".avi", ".rmvb", ".flv");
        int length = lcUrl.length();
        // Extensions are tried in list order, each at its first occurrence, so ".jpg" is found
        // before ".png" even when ".png" comes earlier in the URL.
        for (String ext : extList) {
            int extLength = ext.length();
            int dotIndex = lcUrl.indexOf(ext);
            if (dotIndex != -1) {
                // Text must follow the extension, so a URL ending in it is returned whole. With 30
                // chars before ".png?x=1", the 20 chars before the dot plus ".png" are kept; with
                // 15 chars, the 10-char window is used.
                if (dotIndex > extLengthLimit && dotIndex + extLength < length) {
                    return lcUrl.substring(dotIndex - extLengthLimit, dotIndex + extLength);
                } else if (dotIndex > 10 && dotIndex + extLength < length) {
                    return lcUrl.substring(dotIndex - 10, dotIndex + extLength);
                }
            }
        }
        // The result is lowercased even when nothing is cut.
        return lcUrl;
    }
}
