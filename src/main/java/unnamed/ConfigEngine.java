package unnamed;

/** The home screen's start of the config syncs: the general config and the work tab's (OA) config. */
public final class ConfigEngine {
    private static final ConfigEngine INSTANCE = new ConfigEngine();
    public volatile long lastSyncTime;
    public volatile long lastOaSyncTime;

    private ConfigEngine() {
    }

    public static ConfigEngine getInstance() {
        return INSTANCE;
    }

    /** Syncs the general config: the refreshed switches are handed on to the home screen. */
    public void syncConfig() {
        lastSyncTime = System.currentTimeMillis();
        Logger4.log("general", "ConfigEngine", "sync config");
        ConfigRefresher.refresh();
    }

    public void syncOaConfig() {
        lastOaSyncTime = System.currentTimeMillis();
        Logger4.log("oa", "ConfigEngine", "sync oa config");
    }
}
