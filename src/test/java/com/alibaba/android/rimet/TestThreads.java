package com.alibaba.android.rimet;

import com.alibaba.aether.api.Aether;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Lets a test wait for the work that the code under test handed to the background pools (Aether's
 * task runner and doraemon's thread groups), so that none of it lands in a later test.
 */
public final class TestThreads {
    private TestThreads() {
    }

    /** Waits (up to two seconds) until both pools run and hold no task. */
    public static void awaitIdle() throws InterruptedException {
        ThreadPoolExecutor aether = pool(Aether.getTaskRunner(), Aether.TaskRunner.class, "executor");
        ThreadPoolExecutor doraemon = pool(null, com.alibaba.doraemon.threadpool.Thread.class, "WORKERS");
        for (int i = 0; i < 100 && !(idle(aether) && idle(doraemon)); i++) {
            Thread.sleep(20);
        }
    }

    private static boolean idle(ThreadPoolExecutor pool) {
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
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
