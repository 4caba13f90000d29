// Stand-in for the IM SDK's CallbackUtils: null-safe callback calls and the main thread.
package com.alibaba.wukong;

import android.os.Handler;
import android.os.Looper;

public final class CallbackUtils {
    private static Handler sMain;

    private CallbackUtils() {
    }

    public static <T> void onSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void onException(Callback<?> callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (CallbackUtils.class) {
            if (sMain == null) {
                sMain = new Handler(Looper.getMainLooper());
            }
        }
        sMain.post(task);
    }
}
