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
        Logger4.error("focus", tag, StringUtils2.concat(" [", tag, "] ", string));

    }
}
