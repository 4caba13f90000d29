/*
 * Log backend over android.util.Log that drops verbose, debug and info output and forwards only
 * warn and error. LogFacade falls back to it when its TLog-based backend cannot be created.
 */
package unnamed;

import android.util.Log;

/**
 * A minimal Android logger to be used as the default logger implementation
 */
public final class AndroidLogger extends LogBackend {
    @Override
    public final void verbose(String tag, String msg, Throwable tr) {

    }

    @Override
    public final void debug(String tag, String msg, Throwable tr) {

    }

    @Override
    public final void info(String tag, String msg, Throwable tr) {

    }

    @Override
    public final void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    @Override
    public final void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Private so that the create factory is the only way to get an instance.
     */
    private AndroidLogger() {
    }

    /**
     * Returns null instead of throwing if construction fails for any reason, matching
     * TLogBackend.create so that callers can test both with a null check.
     */
    public static LogBackend create() {
        try {
            return new AndroidLogger();
        } catch (Throwable e) {
            return null;
        }
    }
}
