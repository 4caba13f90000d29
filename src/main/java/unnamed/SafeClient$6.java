package unnamed;

/** Forwards the Void answer of a mail token request, or its error, to the callback. */
public final class SafeClient$6 extends LoadListener {
    final SafeClient client;
    final AsyncCallback val$callback;

    public SafeClient$6(SafeClient client, AsyncCallback callback) {
        this.client = client;
        this.val$callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        if (this.val$callback != null) {
            this.val$callback.onDataReceived((Void) result);
        }
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        if (this.val$callback != null) {
            this.val$callback.onException(err, reason);
        }
    }
}
