package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the face service's dispatched calls and their failures, and logs the running totals.
 */
public final class PerformanceTracker {
    private static final AtomicInteger SUCCESSES = new AtomicInteger();
    private static final AtomicInteger FAILURES = new AtomicInteger();

    private PerformanceTracker() {
    }

    public static void recordSuccess() {
        Log.d("PerformanceTracker", "success " + SUCCESSES.incrementAndGet() + ", failure " + FAILURES.get());
    }

    public static void recordFailure() {
        Log.d("PerformanceTracker", "success " + SUCCESSES.get() + ", failure " + FAILURES.incrementAndGet());
    }
}
