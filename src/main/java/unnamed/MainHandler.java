/*
 * Lazily makes one Handler on the main looper, with double-checked locking, so any thread can post
 * work to the UI thread; all four static getters return that same instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main thread, for posting work to the UI thread.
 */
public final class MainHandler extends Handler {
    /**
     * Volatile, so a thread that reads it non-null also sees it fully built.
     */
    private static volatile MainHandler sHandler;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (sHandler == null) {
            synchronized (MainHandler.class) {
                if (sHandler == null) {
                    sHandler = new MainHandler();
                }
            }
        }
        return sHandler;
    }

    public static MainHandler getHandler() {
        return getInstance();
    }

    public static MainHandler get() {
        return getInstance();
    }

    public static MainHandler getMainHandler() {
        return getInstance();
    }
}
