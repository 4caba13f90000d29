package unnamed;

/** A piece of work that waits its turn in the TaskQueue. */
public interface QueuedTask extends Runnable {
}
