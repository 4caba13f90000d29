package unnamed;

/**
 * Whether the organisation data synced from the server is still current: a pushed org change invalidates it,
 * and the next sync starts over (the generation counts the invalidations).
 */
public final class SyncStateManager {
    private static final SyncStateManager INSTANCE = new SyncStateManager();

    private volatile int generation;

    public static SyncStateManager getInstance() {
        return INSTANCE;
    }

    public void invalidate() {
        generation++;
    }
}
