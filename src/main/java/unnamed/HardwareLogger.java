/*
 * Writes a message prefixed with "[module]" to the "hardware" log, swallowing any failure so
 * logging never breaks the caller.
 */
package unnamed;

/**
 * 硬件相关日志记录
 */

public class HardwareLogger {

    public static void logHardware(String module, String message) {
        try {
            String msg = AppStringUtils.join("[", module, "]", message);
            Logger4.log("hardware", module, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
