package unnamed;

/** The mail SDK's log: lines go to the app's log. */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
