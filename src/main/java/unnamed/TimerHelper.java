package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs the conference time-outs and refresh tasks after a delay, on one background thread. */
public final class TimerHelper {
    private static final TimerHelper INSTANCE = new TimerHelper();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "conf-timer");
        t.setDaemon(true);
        return t;
    });

    private TimerHelper() {
    }

    public static TimerHelper getInstance() {
        return INSTANCE;
    }

    /** Runs the task once after delayMillis; the future cancels it. */
    public ScheduledFuture schedule(Runnable task, long delayMillis) {
        return executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
