package unnamed;

/** Syncs the general config off the main thread. */
public final class ConfigEngine$1 implements Runnable {
    final ConfigEngine engine;

    public ConfigEngine$1(ConfigEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        this.engine.syncConfig();
    }
}
