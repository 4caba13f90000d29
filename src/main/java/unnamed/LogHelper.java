package unnamed;

/**
 *
 *
 * Log Helper
 */
public final class LogHelper {

    /**
     * Print log shortcut
     *
     * @param tag    log tag
     * @param string log string
     */
    public static final void logWithTag(final String tag, final String string) {

        // The tag is used as the log tag and again in the message, for example " [tag] text".
        Logger4.error("focus", tag, AppStringUtils.concat(" [", tag, "] ", string));

    }

    /** A formatted log line under the tag (String.format with the args). */
    public static void log(String tag, String format, Object... args) {
        String text;
        try {
            text = String.format(format, args);
        } catch (RuntimeException e) {
            text = format;
        }
        logWithTag(tag, text);
    }

    /** A user event, sent to the app's statistics. */
    public static void event(String name) {
        CallbackProxyFactory.ctrlClicked(name);
    }
}
