package unnamed;

/** Syncs the work tab's config once the local copy has been checked (off the main thread). */
public final class ConfigEngine$3 implements Runnable {
    final ConfigEngine engine;

    public ConfigEngine$3(ConfigEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        OaCacheManager.getInstance();
        this.engine.syncOaConfig();
    }
}
