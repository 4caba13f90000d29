// Stand-in for the maker's file log library (its native writer can't be had): lines go to Android's log,
// tagged with the module and the tag.
package com.taobao.tao.log;

import android.util.Log;

public final class TLog {
    private TLog() {
    }

    private static String tag(String module, String tag) {
        return module + "." + tag;
    }

    public static void logv(String module, String tag, String msg) {
        Log.v(tag(module, tag), String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag(module, tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(tag(module, tag), String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(tag(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(tag(module, tag), String.valueOf(msg));
    }
}
