// Stand-in for the object-storage SDK's OSSLogger: where the SDK's log goes.
package com.alibaba.sdk.android.oss.common;

public interface OSSLogger {
    void logInfo(String message, boolean isExternalFile);

    void logVerbose(String message, boolean isExternalFile);

    void logWarn(String message, boolean isExternalFile);

    void logDebug(String tag, String message, boolean isExternalFile);

    void logError(String tag, String message, boolean isExternalFile);

    void logThrowable2Local(Throwable throwable);
}
