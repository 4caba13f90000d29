/*
 * Collects string pieces into one log line and reports it through a trace artifact looked up from
 * Doraemon. logCircleMessage joins the pieces, starts a trace keyed by the current uid and
 * "Circle", and passes the text to debugTrace. debugTrace writes the text as a trace error and,
 * outside release mode, also writes it to logcat. The finally block ends the trace through
 * TraceWrapper whether or not logging succeeded. Exceptions raised while logging are swallowed, so
 * callers never see a failure.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;

import java.io.File;

public final class CircleLogger {
    /**
     * Ends the wrapped trace, skipping a wrapper that was never built or holds no Trace because
     * the artifact lookup returned null.
     */
    private static void endTraceSafely(TraceWrapper traceWrapper) {
        if (traceWrapper == null || traceWrapper.trace == null) {
            return;
        }
        traceWrapper.trace.endTrace();
    }

    /** An error of the circle, logged as a circle message. */
    public static void logError(String message) {
        // The prefix and the message travel as two pieces and are joined with no separator, so "x"
        // becomes "[error] x".
        logCircleMessage("[error] ", message);
    }

    /** Same as logCircleMessage: the pieces are joined into one log line. */
    public static void log(String... object) {
        logCircleMessage(object);
    }

    /**
     * 打印 Circle 日志
     *
     * @param object 日志内容片段
     */
    public static void logCircleMessage(String... object) {
        // An empty call returns before any builder, trace or account lookup is touched.
        if (object.length == 0) {
            return;
        }
        final DDStringBuilder log = DDStringBuilderProxy.getDDStringBuilder();
        int loggerMessageLength = object.length;
        for (int i = 0; i < loggerMessageLength; i++) {
            log.append(object[i]);
        }
        String message = log.toString();

        TraceWrapper trace = null;
        try {
            // The artifact may be null, in which case no trace is started, but the wrapper is
            // still built so debugTrace can still reach logcat.
            Trace tracerTmp = (Trace) Doraemon.getArtifact("TRACE");
            String uid = String.valueOf(AppContextHolder.getInstance().account.getCurrentUid());
            if (tracerTmp != null) {
                // The trace key is uid, the platform file separator, then "Circle", for example
                // "12345/Circle" on Android.
                tracerTmp.startTrace("", AppStringUtils.concat(uid, File.separator, "Circle"));
            }
            trace = new TraceWrapper(tracerTmp);
            if (trace == null || TextUtils.isEmpty(message)) {
                // Returning here still runs the finally block, so a trace started above is ended
                // even when there is no text to write.
                return;
            }
            debugTrace(trace, message);
        } catch (Exception ex) {
        } finally {
            // Runs on every path, including a failed uid or artifact lookup, where trace may still
            // be null.
            endTraceSafely(trace);
        }
    }

    /**
     * Joins the pieces again, so the caller's single joined message passes through unchanged; an
     * empty result writes nothing.
     */
    private static void debugTrace(TraceWrapper trace, String... message) {
        String msg = "";
        if (message == null || message.length == 0) {
            msg = "";
        } else {
            DDStringBuilder ddSbText = DDStringBuilderProxy.getDDStringBuilder();
            for (String text : message) {
                ddSbText.append(text);
            }
            msg = ddSbText.toString();
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (null != trace.trace) {
            trace.trace.error(msg);
        }
        // Any running mode other than release also copies the line to logcat at error level under
        // the tag "[Circle]".
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            Log.e("[Circle]", msg); // 非发布模式打印Error
        }
    }
}
