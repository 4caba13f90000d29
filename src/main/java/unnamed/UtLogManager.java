package unnamed;

/** The user-tracking SDK's log switch: whether it logs in debug mode, and the sink its lines go to. */
public final class UtLogManager {
    private static volatile boolean debug;
    private static volatile UtLogger logger;

    private UtLogManager() {
    }

    public static void setDebug(boolean debug) {
        UtLogManager.debug = debug;
    }

    /** Null removes the sink. */
    public static void setLogger(UtLogger logger) {
        UtLogManager.logger = logger;
    }
}
