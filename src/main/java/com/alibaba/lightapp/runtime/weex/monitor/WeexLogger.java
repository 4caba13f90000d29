package com.alibaba.lightapp.runtime.weex.monitor;

import unnamed.H5TraceLog;

/** The weex runtime's trace of app events: the web runtime's trace log. */
public final class WeexLogger {
    private WeexLogger() {
    }

    public static void traceApp(String tag, String message) {
        H5TraceLog.log("weex", tag, new Object[]{message});
    }
}
