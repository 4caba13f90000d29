// Stand-in for the weex engine's log: Android's log under the tag "weex".
package com.taobao.weex.utils;

import android.util.Log;

public final class WXLogUtils {
    private WXLogUtils() {
    }

    public static void e(String msg) {
        Log.e("weex", String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w("weex", String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d("weex", String.valueOf(msg));
    }
}
