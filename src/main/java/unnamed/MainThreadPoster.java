package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread; it runs after the current call returns. */
public final class MainThreadPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
