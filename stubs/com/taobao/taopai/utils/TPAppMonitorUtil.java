// Stand-in for the recorder SDK's app monitor (the statistics server can't be had): failures go to the log.
package com.taobao.taopai.utils;

import android.util.Log;

public final class TPAppMonitorUtil {
    private TPAppMonitorUtil() {
    }

    public static void commitVideoImprotFail(String bizType, String code, String message) {
        Log.w("TPAppMonitor", "video import failed [" + bizType + "] " + code + ": " + message);
    }
}
