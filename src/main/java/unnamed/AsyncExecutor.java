package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the key and resource work of the encryption module off the calling thread.
 */
public final class AsyncExecutor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    public static AsyncExecutor getExecutor() {
        return INSTANCE;
    }

    public void start(Runnable runnable) {
        executor.execute(runnable);
    }
}
