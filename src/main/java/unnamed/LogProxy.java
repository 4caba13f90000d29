/*
 * Forwards info and error logs to the adapter held in the static logger field, and does nothing
 * while logger is null. Any Throwable from the adapter is swallowed, so a logging failure never
 * reaches the caller.
 */
package unnamed;

public final class LogProxy {

    public static ModuleLogAdapter logger;


    public static void logInfo(final String module, final String tag, final String content) {
        if (null != logger) {
            try {
                logger.logInfo(module, tag, content);
            } catch (Throwable e) {
                // shield all throwable
            }
        }
    }

    public static void logError(String module, String tag, String content) {
        if (null != logger) {
            try {
                logger.logError(module, tag, content);
            } catch (Throwable e) {
                // shield all throwable
            }
        }
    }


    /**
     * Sends content as an error, with both module and tag set to "DinamicX".
     */
    public static void log(final String content) {
        LogProxy.logError("DinamicX", "DinamicX", content);
    }
}
