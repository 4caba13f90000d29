/*
 * Forwards the Void result of updating a ding to an optional AsyncCallback. A failure is forwarded
 * with its code and message.
 */
package unnamed;

final class UpdateDingCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UpdateDingCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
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
            callback.onException(s, s1);
        }
        // Every update failure is logged, after any callback has run.
        DingErrorLogger.log("updateDing failed", s, s1);
    }
}
