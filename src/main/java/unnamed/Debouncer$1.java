package unnamed;

/** Schedules an action on a Debouncer: the action still waiting is dropped, the new one waits the delay. */
public final class Debouncer$1 implements Runnable {
    final Debouncer debouncer;
    final Runnable action;

    public Debouncer$1(Debouncer debouncer, Runnable action) {
        this.debouncer = debouncer;
        this.action = action;
    }

    @Override
    public void run() {
        Debouncer.Task pending = debouncer.pendingTask;
        if (pending != null && !pending.done) {
            MainHandler.getInstance().removeCallbacks(pending);
        }
        debouncer.pendingTask = new Debouncer.Task(action);
        MainHandler.getInstance().postDelayed(debouncer.pendingTask, debouncer.delayMillis);
    }
}
