// Stand-in for the object-storage SDK's OSSLog: holds the SDK's logger and whether it logs.
package com.alibaba.sdk.android.oss.common;

public final class OSSLog {

    private static volatile OSSLogger logger;
    private static volatile boolean enabled;

    private OSSLog() {
    }

    public static void setOssLogger(OSSLogger ossLogger) {
        logger = ossLogger;
    }

    public static void enableLog() {
        enabled = true;
    }

}
