package unnamed;

/**
 * log helper
*/
public final class BeaconLog {


    /**
     * 记录 Beacon模块相关的日志
     *
     * @param tag     log tag
     * @param message log content
     */
    public static void logBeacon(String tag, String message) {
        // For example, tag "Scan" and message "hi" give "[Beacon] [Scan] hi".
        String line = AppStringUtils.concat("[Beacon] [", tag, "] ", message);
        Logger4.log("Beacon", tag, line);
    }
}
