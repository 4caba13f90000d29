package unnamed;

/** Whether the interactive-card service has started; its module marks it ready when it starts. */
public final class CardServiceState {
    private static volatile boolean ready;

    private CardServiceState() {
    }

    public static void markReady() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
