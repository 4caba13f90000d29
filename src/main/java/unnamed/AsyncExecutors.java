package unnamed;

import android.os.AsyncTask;

/**
 * Shared schedulers, both wrapping the process-wide AsyncTask executors.
 */
public final class AsyncExecutors {
    /**
     * Scheduler backed by the AsyncTask thread pool
     */
    public static final pib THREAD_POOL = plu.a(AsyncTask.THREAD_POOL_EXECUTOR);

    /**
     * Scheduler backed by the AsyncTask serial executor, running commands in order
     */
    public static final pib SERIAL = plu.a(AsyncTask.SERIAL_EXECUTOR);
}
