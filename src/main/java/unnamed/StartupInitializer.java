package unnamed;

/** The start-up work that waits for the home screen: it runs once. */
public final class StartupInitializer {
    private static final StartupInitializer INSTANCE = new StartupInitializer();
    public volatile boolean initialized;

    private StartupInitializer() {
    }

    public static StartupInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            StartupTrace.trace("startupInit", "home");
        }
    }
}
