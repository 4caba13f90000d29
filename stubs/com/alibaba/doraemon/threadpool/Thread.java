// Stand-in for the app framework Doraemon's pooled task runner (the "THREAD" artifact).
package com.alibaba.doraemon.threadpool;

import com.alibaba.doraemon.Priority;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One task's settings: a group (tasks of a group run at most {@code groupConcurrents} at a time),
 * a priority (queued tasks of a group run IMMEDIATE first, then in order of start), then
 * {@link #start(Runnable)}. Tasks without a group share an unlimited group.
 */
public class Thread {

    private static final String DEFAULT_GROUP = "doraemon_default";
    private static final Map<String, Group> GROUPS = new HashMap<>();
    private static final AtomicLong SEQ = new AtomicLong();
    private static final AtomicInteger THREAD_NO = new AtomicInteger();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public java.lang.Thread newThread(Runnable r) {
            java.lang.Thread t = new java.lang.Thread(r, "doraemon-" + THREAD_NO.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private String mGroup = DEFAULT_GROUP;
    private Priority mPriority = Priority.NORMAL;
    private Integer mConcurrents;
    private Task mTask;

    public void addThread2Group(String group) {
        mGroup = group == null ? DEFAULT_GROUP : group;
    }

    public void setGroupConcurrents(int concurrents) {
        mConcurrents = concurrents;
    }

    public void setPriority(Priority priority) {
        mPriority = priority == null ? Priority.NORMAL : priority;
    }

    /** Queues {@code task} in its group; it runs on a worker thread. */
    public void start(Runnable task) {
        if (task == null) {
            return;
        }
        Group group;
        synchronized (GROUPS) {
            group = GROUPS.get(mGroup);
            if (group == null) {
                group = new Group(mGroup);
                GROUPS.put(mGroup, group);
            }
            if (mConcurrents != null && mConcurrents > 0) {
                group.concurrents = mConcurrents;
            }
        }
        Task t = new Task(task, mPriority, SEQ.incrementAndGet());
        mTask = t;
        group.submit(t);
    }

    /** Drops the started task if it has not run yet; interrupts it if it runs and {@code mayInterrupt}. */
    public void cancel(boolean mayInterrupt) {
        Task t = mTask;
        if (t != null) {
            t.cancel(mayInterrupt);
        }
    }

    /** The groups with their running and queued task counts, one line each. */
    public String dumpThreadStatus() {
        StringBuilder sb = new StringBuilder();
        synchronized (GROUPS) {
            for (Group g : GROUPS.values()) {
                synchronized (g) {
                    sb.append(g.name).append(": running=").append(g.running).append(", queued=")
                            .append(g.queue.size()).append(", concurrents=").append(g.concurrents).append('\n');
                }
            }
        }
        return sb.toString();
    }

    private static final class Task implements Comparable<Task> {
        final Runnable runnable;
        final Priority priority;
        final long seq;
        private boolean cancelled;
        private java.lang.Thread worker;

        Task(Runnable runnable, Priority priority, long seq) {
            this.runnable = runnable;
            this.priority = priority;
            this.seq = seq;
        }

        synchronized void cancel(boolean mayInterrupt) {
            cancelled = true;
            if (worker != null && mayInterrupt) {
                worker.interrupt();
            }
        }

        void run() {
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                worker = java.lang.Thread.currentThread();
            }
            try {
                runnable.run();
            } finally {
                synchronized (this) {
                    worker = null;
                }
                java.lang.Thread.interrupted();
            }
        }

        @Override
        public int compareTo(Task o) {
            int c = priority.compareTo(o.priority);
            return c != 0 ? c : Long.compare(seq, o.seq);
        }
    }

    private static final class Group {
        final String name;
        final PriorityQueue<Task> queue = new PriorityQueue<>();
        int concurrents = Integer.MAX_VALUE;
        int running;

        Group(String name) {
            this.name = name;
        }

        synchronized void submit(Task task) {
            queue.add(task);
            drain();
        }

        private void drain() {
            while (running < concurrents && !queue.isEmpty()) {
                final Task next = queue.poll();
                running++;
                WORKERS.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            next.run();
                        } finally {
                            synchronized (Group.this) {
                                running--;
                                drain();
                            }
                        }
                    }
                });
            }
        }
    }
}
