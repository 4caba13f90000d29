package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The handler that the space SDK hands its results back through: the main thread's. */
public final class AlimeiSfwHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AlimeiSfwHandler() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
