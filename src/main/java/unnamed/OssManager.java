/*
 * Lazily created process-wide singleton whose constructor routes the OSS SDK's log output to
 * FileServiceLog and turns SDK logging on. It also offers removeUploadProgress, which deletes a
 * task's resume file on a background thread. logMessage sends text either to the file log or to an
 * on-screen message, depending on the running mode.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.OSSLogger;
import com.pnf.dex2jar8;

/**
 * oss服务
 */
public class OssManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OssManager instance = null;

    /**
     * 获取单例
     */
    public static OssManager getInstance() {
        // The unlocked check skips the monitor once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each building a manager and
        // installing its own logger.
        if (null == instance) {
            synchronized (OssManager.class) {
                if (null == instance) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    private OssManager() {
        OSSLog.setOssLogger(new OSSLogger() {
            /**
             * 是否为调试模式
             */
            boolean debugMode = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;

            @Override
            public void logInfo(String message, boolean isExternalFile) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                if (debugMode) {
                    FileServiceLog.log("[OSS:INFO] %s", message);
                }
            }

            @Override
            public void logVerbose(String message, boolean isExternalFile) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                if (debugMode) {
                    FileServiceLog.log("[OSS:VERBOSE] %s", message);
                }
            }

            // Warnings, errors and throwables are logged in every mode; info, verbose and debug
            // only in debug mode.
            @Override
            public void logWarn(String message, boolean isExternalFile) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                FileServiceLog.log("[OSS:WARN] %s", message);
            }

            @Override
            public void logDebug(String tag, String message, boolean isExternalFile) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                if (debugMode) {
                    FileServiceLog.log("[OSS:DEBUG] tag: %s, msg: %s", tag, message);
                }
            }

            @Override
            public void logError(String tag, String message, boolean isExternalFile) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                FileServiceLog.log("[OSS:ERROR] tag: %s, msg: %s", tag, message);
            }

            @Override
            public void logThrowable2Local(Throwable paramThrowable) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                if (paramThrowable != null) {
                    FileServiceLog.log("[OSS:THROWABLE] %s", paramThrowable.toString());
                }
            }
        });
        OSSLog.enableLog();
    }

    /**
     * 移除断点续传的数据.
     */
    public final void removeUploadProgress(final String uploadId, final int protocolType) {
        // Only protocol type 2 with a non-empty id leads to a deletion; anything else does
        // nothing. The file work runs on a background thread rather than the caller's.
        if (!TextUtils.isEmpty(uploadId) && protocolType == 2) {
            TaskExecutors.runInBackground(new Runnable() {
                @Override
                public void run() {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    // The store holds no state and resolves the file under oss_task_progress on
                    // each call, so a new instance per call is enough.
                    TaskProgressStore taskProgressStore = new TaskProgressStore();
                    taskProgressStore.removeProgress(uploadId);
                }
            });
        }
    }

    public void logMessage(final String text) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Release and gray modes write to the file log. Every other mode shows the text through
        // UiUtils, posted via MainHandler.
        if (Doraemon.getRunningMode() == Doraemon.MODE_RELEASE || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
            FileServiceLog.log(text);
        } else {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    UiUtils.show(text);
                }
            });
        }
    }
}
