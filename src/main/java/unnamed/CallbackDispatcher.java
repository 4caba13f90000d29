package unnamed;

/** Hands a result to a callback on the main thread, as the back end's answers arrive. */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public static <T> void dispatchData(final AsyncCallback<T> callback, final T data) {
        if (callback == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onDataReceived(data);
            }
        });
    }
}
