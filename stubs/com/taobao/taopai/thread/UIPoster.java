// Stand-in for the recorder SDK's main-thread poster.
package com.taobao.taopai.thread;

import android.os.Handler;
import android.os.Looper;

public final class UIPoster {
    private static Handler handler;

    private UIPoster() {
    }

    public static synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    public static synchronized void destory() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
