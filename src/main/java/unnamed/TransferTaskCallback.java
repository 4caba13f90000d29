/*
 * Passes the Void result of transferring a task to an optional AsyncCallback. A failure forwards
 * its code and message.
 */
package unnamed;

final class TransferTaskCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    TransferTaskCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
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
        // Every transfer failure is logged, with or without a callback.
        DingErrorLogger.log("transferTask failed", s, s1);
    }
}
