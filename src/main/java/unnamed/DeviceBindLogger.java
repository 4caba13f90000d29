package unnamed;

/**
 * Log of the device-bind flow: each line goes to the app log under the door module, tagged with
 * the step that wrote it.
 */
public final class DeviceBindLogger {
    private DeviceBindLogger() {
    }

    public static void log(String tag, String message) {
        Logger4.log("door", tag, AppStringUtils.concat("[DeviceBind] [", tag, "] ", message));
    }

    /** The same line in the hardware log, which follows a whole bind flow. */
    public static void logHardware(String tag, String message) {
        Logger4.log("hardware", tag, AppStringUtils.concat("[DeviceBind] [", tag, "] ", message));
    }
}
