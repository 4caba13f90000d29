package unnamed;

/**
 * Runs only the last of a burst of actions, once no new one came for the delay. Scheduling goes
 * through Debouncer$1 on the main handler; pendingTask is the action waiting to run.
 */
public final class Debouncer {
    public final long delayMillis;
    /** When set, a cancelled pending action still runs once before it is dropped. */
    public final boolean flushOnCancel;
    public Task pendingTask;

    public Debouncer(long delayMillis, boolean flushOnCancel) {
        this.delayMillis = delayMillis;
        this.flushOnCancel = flushOnCancel;
    }

    /** One scheduled action; done once it has run. */
    public static final class Task implements Runnable {
        final Runnable action;
        public boolean done;

        Task(Runnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (!done) {
                done = true;
                action.run();
            }
        }
    }
}
