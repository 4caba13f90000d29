/*
 * Starts its own looper thread as soon as it is built and exposes a Handler on that looper that
 * hands each message to the supplied callback. Quitting drops any queued work before the looper
 * stops.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.pnf.dex2jar8;

public final class CallbackThread extends HandlerThread {
    public Handler handler;

    public CallbackThread(String name, Handler.Callback callback) {
        super(name);
        // The thread must be started first because getLooper() returns null for a thread that has
        // not started.
        start();
        this.handler = new Handler(getLooper(), callback);
    }

    @Override // android.os.HandlerThread
    public final boolean quit() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        return super.quit();
    }
}
