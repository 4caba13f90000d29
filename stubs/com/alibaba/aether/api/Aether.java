// Stand-in for the maker's task library Aether: runs tasks on a shared pool of background threads.
package com.alibaba.aether.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One TaskRunner is built lazily under double-checked locking on the volatile field; a() and b()
 * both go through getTaskRunner, and start drops null tasks.
 */
public final class Aether {

    private static volatile TaskRunner taskRunner;

    private Aether() {
    }

    /** Makes the task runner ready. */
    public static void a() {
        getTaskRunner();
    }

    public static TaskRunner b() {
        return getTaskRunner();
    }

    public static TaskRunner getTaskRunner() {
        if (taskRunner == null) {
            synchronized (Aether.class) {
                if (taskRunner == null) {
                    taskRunner = new TaskRunner();
                }
            }
        }
        return taskRunner;
    }

    public static final class TaskRunner {

        private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "aether-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });

        TaskRunner() {
        }

        public void start(Runnable task) {
            if (task != null) {
                executor.execute(task);
            }
        }
    }
}
