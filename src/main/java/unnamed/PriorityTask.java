/*
 * Wraps a Runnable with a non-negative priority and a creation time so it can be ordered and
 * handed to TaskExecutor. run submits the wrapped task to the executor; if the executor rejects
 * it, the task raises its own priority and schedules itself to retry later. Cancellation is
 * recorded in a flag that is checked before submitting, and it is forwarded to the executor's
 * future once one exists.
 */
package unnamed;

import com.pnf.dex2jar9;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 *  优先级任务
 *
 *
 */
final class PriorityTask implements Comparable, Runnable, Future {
    /**
     * runnable task
     */
    Runnable task = null;
    /**
     * priority
     */
    int priority = 0;
    /**
     * created time
     */
    long createdAt = System.currentTimeMillis();

    /**
     * cancel flag
     */
    volatile boolean cancelled = false;

    /**
     * execute future
     */
    volatile Future<?> future = null;

    @Override
    public final int compareTo(Object x0) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        PriorityTask other = (PriorityTask) x0;
        // Lower priority values compare as smaller; on equal priority, the later-created task
        // compares as smaller.
        return this.priority != other.priority ? this.priority - other.priority
                : (int) (other.createdAt - this.createdAt);
    }

    public PriorityTask(Runnable rawTask, int priority) {
        task = rawTask;
        this.priority = priority < 0 ? 0 : priority;
        createdAt = System.currentTimeMillis();
    }

    @Override
    public final void run() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        try {
            if (!cancelled) {
                future = TaskExecutor.getExecutor().submit(task);
            }
        } catch (RejectedExecutionException e) {
            // The retry delay grows with priority: from 0 it becomes 1 and waits 1000 ms, then 2
            // and waits 1500 ms.
            priority = priority + 1;
            TaskExecutor.schedule(this, (priority + 1) * 500, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        cancelled = true;
        // Before submission there is no future, so this returns true, and the flag stops a later
        // run from submitting.
        return future != null ? future.cancel(mayInterruptIfRunning) : true;
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }
}
