/*
 * Lazily creates one Handler on the main looper and hands it out; post queues a runnable on that
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler on which the conference SDK posts its session and render work. */
public final class HandlerProvider {

    private static volatile Handler sHandler;

    private HandlerProvider() {
    }

    public static Handler getHandler() {
        // Double-checked locking: because the field is volatile, the first check can skip the lock
        // once the handler exists.
        if (sHandler == null) {
            synchronized (HandlerProvider.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }

    public static Handler getInstance() {
        return getHandler();
    }

    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }
}
