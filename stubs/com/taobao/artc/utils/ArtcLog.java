// Stand-in for the real-time media library's log switches: they keep what they are set to.
package com.taobao.artc.utils;

public final class ArtcLog {
    private static boolean printLog;
    private static boolean useTlog;

    private ArtcLog() {
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static boolean isUseTlog() {
        return useTlog;
    }
}
