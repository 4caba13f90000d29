// Stand-in for the app framework Doraemon's common helpers.
package com.alibaba.doraemon.utils;

import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonUtils {

    /** The values' strings, joined with nothing between them ("null" for a null value). */
    public static String getAppendString(Object... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object v : values) {
                sb.append(v);
            }
        }
        return sb.toString();
    }

    /** The throwable's stack trace as text; empty for null. */
    public static String getStackMsg(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** Throws when called off the main thread. */
    public static void throwExceptionNotMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
