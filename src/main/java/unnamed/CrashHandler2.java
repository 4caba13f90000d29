package unnamed;

import android.content.Context;

/**
 * Keeps an optional shared instance; report forwards an exception to it with type 1 and the given
 * extra and scene values. Every hook here has an empty body.
 */
public class CrashHandler2 {
    protected static CrashHandler2 instance;
    protected boolean enabled = true;
    protected Thread.UncaughtExceptionHandler exceptionHandler;

    protected void init(Context context, CrashConfig exceptionConfig,
                        boolean asyncCallbacks) {
    }

    public static void report(Throwable exception, String extra,
                              String sceneId) {
        // With no instance set, report drops the exception without any effect.
        if (instance != null) {
            instance.handleException(
                    exception,
                    1, extra, sceneId);
        }
    }

    protected void onStart() {
    }

    protected void handleException(Throwable exception, int type,
                                   String extra, String sceneId) {
    }

    protected void sendReport(CrashConfig exceptionConfig, String extra,
                              String json) {
    }
}
