package com.alibaba.android.rimet;

import com.alibaba.aether.api.Aether;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Lets a test wait for the work that the code under test handed to the background pools (Aether's
 * task runner and doraemon's thread groups), so that none of it lands in a later test.
 */
public final class TestThreads {
    private TestThreads() {
    }

    /**
     * Waits (up to two seconds) until both pools run and hold no task, and doraemon's groups have
     * none running or queued: a task handed to a pool's new thread is neither queued nor active yet.
     */
    public static void awaitIdle() throws InterruptedException {
        ThreadPoolExecutor aether = pool(Aether.getTaskRunner(), Aether.TaskRunner.class, "executor");
        ThreadPoolExecutor doraemon = pool(null, com.alibaba.doraemon.threadpool.Thread.class, "WORKERS");
        for (int i = 0; i < 100 && !(idle(aether) && idle(doraemon) && groupsIdle()); i++) {
            Thread.sleep(20);
        }
    }

    private static boolean idle(ThreadPoolExecutor pool) {
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    private static boolean groupsIdle() {
        try {
            Field groups = com.alibaba.doraemon.threadpool.Thread.class.getDeclaredField("GROUPS");
            groups.setAccessible(true);
            Map<?, ?> all = (Map<?, ?>) groups.get(null);
            synchronized (all) {
                for (Object group : all.values()) {
                    Field running = group.getClass().getDeclaredField("running");
                    Field queue = group.getClass().getDeclaredField("queue");
                    running.setAccessible(true);
                    queue.setAccessible(true);
                    synchronized (group) {
                        if (running.getInt(group) > 0 || !((Collection<?>) queue.get(group)).isEmpty()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ThreadPoolExecutor pool(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (ThreadPoolExecutor) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
