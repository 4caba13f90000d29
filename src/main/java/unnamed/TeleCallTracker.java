package unnamed;

/** Logs when a conference call starts and how long it lasted when it stops. */
public final class TeleCallTracker {
    private static long startTime;

    private TeleCallTracker() {
    }

    public static synchronized void start() {
        startTime = System.currentTimeMillis();
        Logger4.log("mozi_conf", "TeleCallTracker", "call started");
    }

    public static synchronized void stop() {
        if (startTime > 0) {
            Logger4.log("mozi_conf", "TeleCallTracker", "call stopped after " + (System.currentTimeMillis() - startTime) + " ms");
            startTime = 0;
        }
    }
}
