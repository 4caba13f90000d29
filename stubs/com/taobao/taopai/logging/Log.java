// Stand-in for the recorder's log: Android's log, with a formatting variant.
package com.taobao.taopai.logging;

import java.util.Locale;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }

    public static void fd(String tag, String format, Object... args) {
        android.util.Log.d(tag, String.format(Locale.US, format, args));
    }

    public static String getStackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }
}
