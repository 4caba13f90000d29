/*
 * Relays each of the three callback events to the wrapped callback unchanged. The thread is chosen
 * in run: the event is posted to the handler when one was given, and otherwise invoked directly on
 * whatever thread delivered it.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.dingtalk.facebox.model.UserFaceResult;

/**
 * Hands a user's registered face on to the caller's callback, on the given handler's thread when
 * there is one, else on the answering thread.
 */
public final class UserFaceWrapper implements AsyncCallback<UserFaceResult> {
    private final Handler handler;
    /**
     * Must not be null, because every event dereferences it without a check.
     */
    private final AsyncCallback<UserFaceResult> callback;

    public UserFaceWrapper(Handler handler, AsyncCallback<UserFaceResult> callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * With a handler the task is only queued, so this returns before the wrapped callback runs.
     * Without one, the callback runs inside this call.
     */
    private void run(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public void onDataReceived(final UserFaceResult data) {
        run(new Runnable() {
            @Override
            public void run() {
                callback.onDataReceived(data);
            }
        });
    }

    @Override
    public void onException(final String code, final String reason) {
        run(new Runnable() {
            @Override
            public void run() {
                callback.onException(code, reason);
            }
        });
    }

    @Override
    public void onProgress(final UserFaceResult data, final int progress) {
        run(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(data, progress);
            }
        });
    }
}
