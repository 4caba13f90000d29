package unnamed;

import android.os.AsyncTask;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared schedulers, both wrapping the process-wide AsyncTask executors.
 */
public final class AsyncExecutors {
    /**
     * Scheduler backed by the AsyncTask thread pool
     */
    public static final Scheduler THREAD_POOL = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR);

    /**
     * Scheduler backed by the AsyncTask serial executor, running commands in order
     */
    public static final Scheduler SERIAL = Schedulers.from(AsyncTask.SERIAL_EXECUTOR);
}
