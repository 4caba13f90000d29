/*
 * Relays a Void confirmation result to an optional AsyncCallback. On failure it only forwards the
 * code and message, and it writes no log entry at all.
 */
package unnamed;

final class ConfirmDingNoLogCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ConfirmDingNoLogCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(Void aVoid) {
        if (callback != null) {
            callback.onDataReceived(aVoid);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            // This is the only reaction to a failure here.
            callback.onException(answerId, errorMsg);
        }
    }
}
