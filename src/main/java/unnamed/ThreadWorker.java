/*
 * post starts a HandlerThread on demand and queues each task as a MSG_RUN message. After every
 * task a MSG_DESTRUCT is rescheduled, delayed by destructAfterMillis; if it fires with no MSG_RUN
 * queued, the thread quits and both fields are cleared, so the next post builds a new thread.
 * thread and handler are only touched under the lock object. runWithTimeout posts a callable and
 * blocks the caller on a separate lock until the result arrives or time runs out.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.GuardedBy;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A simple worker class, for posting {@link Runnable}'s to a background thread.
 * Automatically destroys the thread when there are no more tasks for a while.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ThreadWorker {

    /**
     * Message codes on the worker handler; a MSG_RUN message carries its Runnable in obj.
     */
    private static final int MSG_DESTRUCT = 0;
    private static final int MSG_RUN = 1;

    final Object lock = new Object();

    final int destructAfterMillis;
    private final int priority;
    private final String threadName;

    @GuardedBy("mLock")
    HandlerThread thread;

    @GuardedBy("mLock")
    Handler handler;

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_RUN:
                    ((Runnable) msg.obj).run();
                    synchronized (lock) {
                        handler.removeMessages(MSG_DESTRUCT);
                        handler.sendMessageDelayed(
                                handler.obtainMessage(MSG_DESTRUCT), destructAfterMillis);
                    }
                    break;

                case MSG_DESTRUCT:
                    synchronized (lock) {
                        // don't destruct if there is a pending run task.
                        if (handler.hasMessages(MSG_RUN)) {
                            break;
                        }
                        // Quitting and clearing under the lock means a post either queues MSG_RUN
                        // before this check or finds a null thread and starts a new one.
                        thread.quit();
                        thread = null;
                        handler = null;
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    @GuardedBy("mLock")
    private int pendingCount;

    public ThreadWorker(
            final String threadName, final int priority, final int destructAfterMillisec) {
        this.threadName = threadName;
        this.priority = priority;
        this.destructAfterMillis = destructAfterMillisec;
        pendingCount = 0;
    }

    /**
     * Posts {@link Runnable} to background thread for execution.
     */
    public void post(final Runnable task) {
        synchronized (lock) {
            if (thread == null) {
                thread = new HandlerThread(threadName, priority);
                thread.start();
                handler = new Handler(thread.getLooper(), callback);
                pendingCount++;
            }
            // Cancels a pending destruct, so an idle timeout doesn't stop the thread before this
            // task runs.
            handler.removeMessages(MSG_DESTRUCT);
            handler.sendMessage(handler.obtainMessage(MSG_RUN, task));
        }
    }

    /**
     * Runs the callable in the background thread, waits for result to be returned but no more
     * than {@code timeout} milli-seconds.
     */
    public final <T> T runWithTimeout(final Callable<T> callable, final int timeout)
            throws InterruptedException {
        // This ReentrantLock is local to the call and separate from the lock field; it guards the
        // condition that the posted task signals.
        final ReentrantLock lock = new ReentrantLock();
        final Condition cond = lock.newCondition();
        final AtomicReference<T> holder = new AtomicReference<>();
        final AtomicBoolean running = new AtomicBoolean(true);
        post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // If call throws, holder keeps null, and null is what the caller gets back.
                    holder.set(callable.call());
                } catch (Exception e) {
                }
                lock.lock();
                try {
                    running.set(false);
                    cond.signal();
                } finally {
                    lock.unlock();
                }
            }
        });
        lock.lock();
        try {
            // Checked before waiting in case the task has already finished, since its signal would
            // otherwise be missed.
            if (!running.get()) return holder.get();
            // For example, a timeout of 250 gives 250000000 ns. awaitNanos returns the time left,
            // so an early wakeup loops with only the remainder.
            long timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeout);
            do {
                try {
                    timeoutNanos = cond.awaitNanos(timeoutNanos);
                } catch (InterruptedException e) {
                    // ignored; keep waiting for the remaining time
                }
                if (!running.get()) return holder.get();
            } while (timeoutNanos > 0);
            // The posted task still runs after a timeout, but its result is no longer read.
            throw new InterruptedException("timeout");
        } finally {
            lock.unlock();
        }
    }

    /**
     * ResultRunnable delivers its callable's result through this callback on its handler's thread.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
