package unnamed;

import android.util.Log;

/**
 * Static facade that sends every message to one AndroidLogger. The info and debug entry points
 * drop their messages.
 */
public final class Logger7 {
    private static AbstractLogger backend = new AndroidLogger();

    private Logger7() {
    }

    /**
     * info
     *
     * @param title msg
     */
    public static void logInfo(String title) {
        // all cut off
    }

    /**
     * debug
     *
     * @param title msg
     */
    public static void logDebug(String title) {
        // all cut off
    }

    /**
     * warning
     *
     * @param e error
     */
    public static void logWarning(Throwable e) {
        backend.warn("HD", e);
    }

    /**
     * error
     *
     * @param title msg
     */
    public static void logError(String title) {
        backend.error2("HD", title);
    }

    /**
     * error
     *
     * @param title msg
     */
    public static void logErrorWithTag(String tag, String title) {
        // The tag is prefixed, so "face" is logged under "HD_face".
        backend.error2("HD_" + tag, title);
    }

    /**
     * error
     *
     * @param e error
     */
    public static void logException(Throwable e) {
        backend.errorThrowable("HD", e);
    }

    /**
     * Sends the filtered calls to android.util.Log and builds stack traces with
     * Log.getStackTraceString.
     */
    static final class AndroidLogger extends AbstractLogger {
        private AndroidLogger() {
        }

        @Override
        public final int warn(String s1, String s2) {
            return Log.w(s1, s2);
        }

        @Override
        public final int error(String s1, String s2) {
            return Log.e(s1, s2);
        }

        @Override
        protected final String stackTraceOf(Throwable th) {
            return Log.getStackTraceString(th);
        }
    }
}
