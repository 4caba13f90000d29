package unnamed;

/** Drops the app's local cache (the files of its cache folder), as signing out does. */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clear() {
        AppContextHolder.getInstance().runtime.clearLocalCache();
    }
}
