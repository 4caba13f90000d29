// Stand-in for the web container's H5Log: its log, written to Android's.
package com.alipay.mobile.nebula.util;

import android.util.Log;

public final class H5Log {

    private H5Log() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
