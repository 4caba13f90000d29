/*
 * Passes a reply on as a String and forwards errors without logging. A reply of any other type
 * fails the cast with ClassCastException, while null passes through as null.
 */
package unnamed;

public final class StringResultCallback extends LoadListener {
    final ConversationSpaceIdFetcher client;
    final AsyncCallback callback;

    public StringResultCallback(ConversationSpaceIdFetcher client, AsyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        this.callback.onDataReceived((String) result);
    }

    @Override
    public final void onException(String error, String message, Throwable throwable) {
        this.callback.onException(error, message);
    }
}
