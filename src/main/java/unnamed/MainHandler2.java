package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main thread, for posting work to the UI thread.
 */
public final class MainHandler2 extends Handler {
    private static volatile MainHandler2 sHandler;

    private MainHandler2() {
        super(Looper.getMainLooper());
    }

    public static MainHandler2 getInstance() {
        if (sHandler == null) {
            synchronized (MainHandler2.class) {
                if (sHandler == null) {
                    sHandler = new MainHandler2();
                }
            }
        }
        return sHandler;
    }

    public static MainHandler2 getHandler() {
        return getInstance();
    }

    public static MainHandler2 get() {
        return getInstance();
    }

    public static MainHandler2 getMainHandler() {
        return getInstance();
    }
}
