// Stand-in for the app framework Doraemon's callback helpers.
package com.alibaba.doraemon.utils;

import android.os.Handler;
import android.os.Looper;

public class CallbackUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs {@code task} now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
