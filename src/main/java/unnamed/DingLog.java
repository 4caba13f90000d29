package unnamed;

/** Trace log of the ding data center; writes through DingLogger. */
public final class DingLog {
    private DingLog() {
    }

    public static void log(String... parts) {
        DingLogger.log(parts);
    }

    public static void logMessages(String[] parts) {
        DingLogger.log(parts);
    }
}
