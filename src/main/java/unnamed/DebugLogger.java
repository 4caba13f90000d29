package unnamed;

/** The log of the custom-theme loader (download, unpack, prepare), under module "theme". */
public final class DebugLogger {
    private static final String TAG = "CustomThemeLoadManager";

    private DebugLogger() {
    }

    public static void log(String msg) {
        Logger4.log("theme", TAG, msg);
    }

    public static void logFormat(String format, Object... args) {
        log(String.format(format, args));
    }
}
