// Stand-in for the app framework Doraemon's task runner: runs named tasks by priority and hands their result to a callback on the main thread.
package com.alibaba.doraemon.impl.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.doraemon.Priority;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

public class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<Callable<?>, java.lang.Thread> mRunning = new WeakHashMap<>();
    private final Map<Callable<?>, Boolean> mCancelled = new WeakHashMap<>();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    /**
     * Runs {@code task} in the group {@code name}; when it ends, {@code callback} (if any) gets a
     * message on the main thread whose obj is the task's result (or the exception it threw) and
     * whose data holds {@code userData} under "userData".
     */
    public void runTask(String name, final Callable<?> task, final Handler.Callback callback, final String userData,
                        Priority priority) {
        if (task == null) {
            return;
        }
        com.alibaba.doraemon.threadpool.Thread thread = new com.alibaba.doraemon.threadpool.Thread();
        thread.addThread2Group(name);
        thread.setPriority(priority);
        thread.start(new Runnable() {
            @Override
            public void run() {
                synchronized (mRunning) {
                    if (mCancelled.remove(task) != null) {
                        return;
                    }
                    mRunning.put(task, java.lang.Thread.currentThread());
                }
                Object result;
                try {
                    result = task.call();
                } catch (Exception e) {
                    result = e;
                } finally {
                    synchronized (mRunning) {
                        mRunning.remove(task);
                    }
                }
                if (callback != null) {
                    final Message msg = Message.obtain();
                    msg.obj = result;
                    msg.getData().putString("userData", userData);
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleMessage(msg);
                        }
                    });
                }
            }
        });
    }

    /** Keeps a queued task from running; interrupts it when it runs and {@code interrupt} is set. */
    public void cancelTask(Callable<?> task, boolean interrupt) {
        if (task == null) {
            return;
        }
        synchronized (mRunning) {
            java.lang.Thread running = mRunning.get(task);
            if (running == null) {
                mCancelled.put(task, Boolean.TRUE);
            } else if (interrupt) {
                running.interrupt();
            }
        }
    }
}
