/*
 * Delivers callback results and failures on the Android main thread. It calls the callback
 * directly when already on that thread, and otherwise posts to a handler bound to the main looper.
 * The check helpers send a failure through the same route when an argument is invalid.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class MainThreadCallbacks {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void postResult(final ConfResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        // Same-thread calls run synchronously, so the callback fires before postResult returns;
        // posted calls fire later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callback.onSuccess(result);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public static void postFailure(final ConfResultCallback callback, final ErrorInfo error) {
        if (callback == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callback.onFailure(error);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }

    /**
     * Returns false after posting a failure with code 0 and message hint + " is null", so callers
     * can stop early; a null callback still gets false.
     */
    public static boolean checkNotNull(ConfResultCallback callback, Object value, String hint) {
        if (value == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(hint + " is null"));
            return false;
        }
        return true;
    }

    public static boolean checkNotEmpty(ConfResultCallback callback, String text, String hint) {
        if (TextUtils.isEmpty(text)) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(hint + " is empty"));
            return false;
        }
        return true;
    }
}
