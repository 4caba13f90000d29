package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the tasks it is given one after another, in the order they were added, on its own thread. */
public final class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void add(QueuedTask task) {
        if (task != null) {
            worker.execute(task);
        }
    }
}
