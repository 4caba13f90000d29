package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a call's result or error to its callback on the main thread: at once when already there,
 * else posted to it. A null callback is skipped.
 */
public final class ErrorNotifier {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ErrorNotifier() {
    }

    public static void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static <T> void notifySuccess(final AsyncCallback<T> callback, final T data) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onDataReceived(data);
            }
        });
    }

    public static void notifyError(final AsyncCallback<?> callback, final String code, final String reason) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onException(code, reason);
            }
        });
    }
}
