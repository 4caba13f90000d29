/*
 * Delivers one load-progress value to the manager's progress listener on the main thread. Run on
 * any other thread, it posts a fresh copy of itself to the main handler, and that copy then takes
 * the listener branch. With no listener set, the value is dropped.
 */
package com.alibaba.android.projection.manager;

import android.os.Looper;

import com.pnf.dex2jar1;

final class SoLoadManager$2 implements Runnable {
     final SoLoadManager manager;
     final int progress;

     SoLoadManager$2(SoLoadManager soLoadManager, int i) {
        this.manager = soLoadManager;
        this.progress = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            this.manager.mainHandler.post(new SoLoadManager$2(this.manager, this.progress));
        } else if (this.manager.progressListener != null) {
            this.manager.progressListener.onProgress2(this.progress);
        }
    }
}
