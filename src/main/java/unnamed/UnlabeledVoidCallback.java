/*
 * Forwards a Void result, or a failure's code and message, to an optional AsyncCallback.
 */
package unnamed;

final class UnlabeledVoidCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UnlabeledVoidCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(Void aVoid) {
        if (callback != null) {
            callback.onDataReceived(aVoid);
        }
    }

    @Override
    public void onException(String s, String s1, Throwable e) {
        if (callback != null) {
            // This callback writes no log entry, so failures are visible only through the
            // delegate.
            callback.onException(s, s1);
        }
    }
}
