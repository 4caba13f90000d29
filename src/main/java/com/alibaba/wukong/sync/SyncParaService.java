/*
 * Runs parallel-sync pushes one at a time, with up to ten more waiting. startTask wraps the push
 * and its ack in a SyncParaTask, fails the ack when the model is null or the waiting queue is
 * full, and otherwise calls select. select moves the head of the waiting queue into the single
 * running slot and runs it on the caller's thread. endTask frees the slot and selects the next
 * task. Every step locks the singleton, while the two queues are static.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.SyncParaTask;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AckUtil;
import unnamed.TraceSpan;
import unnamed.Tracer;

public class SyncParaService {

    /**
     * At most 10 pushes wait. A push beyond that is rejected in startTask with a failed ack.
     */
    private static final int SYNC_WAITING_CONCURRENT = 10;
    /**
     * Running queue capacity 1 is what keeps select to one task at a time.
     */
    private static final int SYNC_RUNNING_CONCURRENT = 1;

    private static SyncParaService sInstance = null;

    private static BlockingQueue<SyncParaTask> mWaitingTasks = new LinkedBlockingQueue<SyncParaTask>(
            SYNC_WAITING_CONCURRENT);

    private static BlockingQueue<SyncParaTask> mRunningTasks = new LinkedBlockingQueue<SyncParaTask>(
            SYNC_RUNNING_CONCURRENT);

    private SyncParaService() {
    }

    public static synchronized SyncParaService getInstance() {
        if (sInstance == null) {
            sInstance = new SyncParaService();
        }
        return sInstance;
    }

    public void startTask(PushModel model, ReceiverMessageHandler.a_2 ack) {
        // Locks the same monitor as the synchronized methods, so startTask, select, endTask, reset
        // and isIdling never overlap.
        synchronized (this) {
            TraceSpan span = Tracer.startSpan("[TAG] Sync para down", "base");
            try {
                if (model == null) {
                    span.error("[SYNC] SyncPushModel para null");
                    AckUtil.fail(ack, "model is null");
                    return;
                }

                SyncParaTask task = new SyncParaTask(model, ack);

                // offer fails once ten tasks are waiting; the new task is then rejected instead of
                // blocking.
                boolean r = mWaitingTasks.offer(task);
                if (!r) {
                    span.error("[SYNC] sync para task is busy");
                    AckUtil.fail(ack, "sync para task is busy");
                    return;
                }
                select();
            } finally {
                Tracer.endSpan(span);
            }
        }
    }

    private void select() {
        synchronized (this) {
            TraceSpan span = Tracer.startSpan("[TAG] Sync para down", "base");
            try {
                // While a task holds the running slot, new tasks stay queued until endTask frees
                // it.
                if (!mRunningTasks.isEmpty()) {
                    span.info("[SYNC] sync para task is running, remain " + mWaitingTasks.size());
                    return;
                }

                SyncParaTask task = mWaitingTasks.poll();
                if (task == null) {
                    span.info("[SYNC] sync para task queue is empty");
                    return;
                }

                boolean r = mRunningTasks.offer(task);
                if (r) {
                    // The task runs on the calling thread with the lock held, so other callers
                    // block until run returns.
                    task.run();
                } else {
                    span.error("[SYNC] sync para task add to run fail");
                }
            } finally {
                Tracer.endSpan(span);
            }
        }
    }

    public void endTask() {
        synchronized (this) {
            Tracer.log("[TAG] Sync down", "[SYNC] sync task end", "base");
            // Frees the slot, then select starts the next waiting task, if there is one.
            mRunningTasks.poll();
            select();
        }
    }

    public synchronized void reset() {
        // Waiting tasks are thrown away without being run.
        mWaitingTasks.clear();
        mRunningTasks.clear();
    }

    public synchronized boolean isIdling() {
        // Idle means the running slot is empty; waiting tasks do not count.
        return mRunningTasks.isEmpty();
    }

}
