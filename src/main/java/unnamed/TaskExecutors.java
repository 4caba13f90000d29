package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

/**
 * Background work on Doraemon's thread pool, by named group.
 */
public final class TaskExecutors {
    private TaskExecutors() {
    }

    /** A task of the named group; start(Runnable) runs it on a worker thread. */
    public static Thread byName(String group) {
        Thread thread = (Thread) Doraemon.getArtifact(Doraemon.ARTIFACT_THREAD);
        thread.addThread2Group(group);
        return thread;
    }

    public static Thread newThread(String group) {
        return byName(group);
    }

    public static void runInBackground(Runnable task) {
        byName("background").start(task);
    }

    /** Runs listener callbacks one at a time, in the order they were queued. */
    public static void runListenerCallback(Runnable task) {
        Thread thread = byName("listener_callback");
        thread.setGroupConcurrents(1);
        thread.start(task);
    }
}
