package unnamed;

/** The stage the app's start has reached (0 home created, 2 home ready) and what it saw. */
public final class StartupTracker {
    private static final StartupTracker INSTANCE = new StartupTracker();
    public final Stats stats = new Stats();
    public volatile int stage = -1;

    private StartupTracker() {
    }

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public void setStage(int stage) {
        this.stage = stage;
        StartupTrace.trace("stage", String.valueOf(stage));
    }

    public static final class Stats {
        public volatile boolean sessionTabFirst;
    }
}
