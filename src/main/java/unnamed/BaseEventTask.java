package unnamed;

/**
 * A task of the mail and cloud-space SDK that a task command turns into: it runs once, reports
 * through the SDK's events, and says whether it ran.
 */
public abstract class BaseEventTask {

    protected abstract boolean execute();

    /** Runs the task on the calling thread. */
    public boolean run() {
        return execute();
    }
}
