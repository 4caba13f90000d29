/*
 * Passes the Void result of changing an executor's finish status to an optional AsyncCallback. The
 * parameters s and s1 carry the error code and message.
 */
package unnamed;

final class ChangeExecutorFinishStatusCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ChangeExecutorFinishStatusCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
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
    public void onException(String s, String s1, Throwable e) {
        if (callback != null) {
            callback.onException(s, s1);
        }
        // The failure is logged under the changeExecutorFinishStatus label regardless of whether a
        // callback exists.
        DingErrorLogger.log("changeExecutorFinishStatus failed", s, s1);
    }
}
