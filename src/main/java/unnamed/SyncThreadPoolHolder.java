package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The sync layer's thread pool and the key of the running sync (null when stopped). */
public final class SyncThreadPoolHolder {
    public static final class Holder {
        public static final SyncThreadPoolHolder INSTANCE = new SyncThreadPoolHolder();

        private Holder() {
        }
    }

    public Executor executor;
    private String mKey;

    private SyncThreadPoolHolder() {
    }

    /** Makes the pool on first use, unless one was set. */
    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void setKey(String key) {
        mKey = key;
    }
}
