package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public final class UiHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
