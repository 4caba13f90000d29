package unnamed;

/** The older contact search's log: its lines are written out at each record point. */
public final class OldSearchLogger {
    private OldSearchLogger() {
    }

    public static void log() {
        SearchLogger.commit();
    }

    public static void commit() {
        SearchLogger.commit();
    }
}
