package unnamed;

/** Cleans the app's local caches off the main thread. */
public final class CacheCleaner$1 implements Runnable {
    @Override
    public final void run() {
        CacheCleaner.clear();
    }
}
