package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

/**
 * Calls the callable and posts its result, or null if it threw, to the callback on the
 * thread of the given handler.
 */
public final class ResultRunnable implements Runnable {

    final Handler handler;
    final ThreadWorker threadWorker;
    final Callable callable;
    final ThreadWorker.ResultCallback callback;

    public ResultRunnable(
            final ThreadWorker worker,
            final Callable callable,
            final Handler owner,
            final ThreadWorker.ResultCallback callback
    ) {
        this.threadWorker = worker;
        this.callable = callable;
        this.handler = owner;
        this.callback = callback;
    }

    /**
     * Calls the callable on the current thread, then posts the result to the handler's thread, so
     * the callback never runs on the calling thread.
     */
    @Override
    public final void run() {
        Object result = null;
        try {
            result = callable.call();
        } catch (Exception e) {
            result = null;
        }
        // An effectively final copy is needed so the anonymous Runnable can capture it.
        final Object finalResult = result;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onResult(finalResult);
            }
        });
    }
}
