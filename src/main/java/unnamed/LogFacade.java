/*
 * Static logging entry point that forwards every call to a single LogBackend chosen once, when the
 * class is initialized. The static block tries TLogBackend first and uses AndroidLogger only if
 * that factory returns null. The format variants build the message with String.format and then
 * call the plain variants. Warn and error always go through warnThrowable and errorThrowable,
 * passing null when no throwable is given. Verbose, debug and info never carry a throwable.
 */
package unnamed;

public final class LogFacade {
    /**
     * Written only by the static initializer; every logging method reads it.
     */
    private static LogBackend backend;

    static {
        // TLogBackend.create returns null when TLog cannot start, for example if its construction
        // throws UnsatisfiedLinkError.
        LogBackend backend = TLogBackend.create();
        if (null == backend) {
            backend = AndroidLogger.create();
        }

        LogFacade.backend = backend;
    }

    public static void verboseFormat(String tag, String format, Object ... args) {
        // The string is formatted before the backend sees it, so the cost is paid even when the
        // backend discards verbose output, as AndroidLogger does.
        verbose(tag, String.format(format, args));
    }

    public static void debugFormat(String tag, String format, Object ... args) {
        debug(tag, String.format(format, args));
    }

    public static void infoFormat(String tag, String format, Object ... args) {
        info(tag, String.format(format, args));
    }

    public static void warnFormat(String tag, String format, Object ... args) {
        // Routes through warnThrowable with a null throwable, so every warn path ends in a single
        // backend call.
        warnThrowable(tag, String.format(format, args), (Throwable) null);
    }

    public static void errorFormat(String tag, String format, Object ... args) {
        errorThrowable(tag, String.format(format, args), (Throwable) null);
    }

    public static void warnThrowableFormat(String tag, Throwable t, String format, Object ... args) {
        warnThrowable(tag, String.format(format, args), t);
    }

    public static void errorThrowableFormat(String tag, Throwable t, String format, Object ... args) {
        errorThrowable(tag, String.format(format, args), t);
    }

    public static void verbose(String tag, String msg) {
        // Always passes a null throwable; there is no verbose, debug or info variant that carries
        // one.
        backend.verbose(tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        backend.debug(tag, msg, null);
    }

    public static void info(String tag, String msg) {
        backend.info(tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        // Same as warnThrowable with a null throwable.
        warnThrowable(tag, msg, (Throwable) null);
    }

    public static void error(String tag, String msg) {
        errorThrowable(tag, msg, (Throwable) null);
    }

    public static void warnThrowable(String tag, String msg, Throwable throwable) {
        // The throwable is passed as given; TLogBackend folds it into the message text, while
        // AndroidLogger hands it to Log.w.
        backend.warn(tag, msg, throwable);
    }

    public static void errorThrowable(String tag, String msg, Throwable throwable) {
        backend.error(tag, msg, throwable);
    }
}
