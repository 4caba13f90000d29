// Stand-in for the beacon library's LogManager: holds the library's logger.
package org.altbeacon.beacon.logging;

public final class LogManager {

    private static Logger logger;
    private static boolean verboseLoggingEnabled;

    private LogManager() {
    }

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void setVerboseLoggingEnabled(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }
}
