package unnamed;

/** Hands a failure to a callback that may be null. */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static void notifyError(AsyncCallback<?> callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
