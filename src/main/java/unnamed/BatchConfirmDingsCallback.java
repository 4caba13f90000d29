/*
 * Relays the Void result of a batch ding confirmation to an optional AsyncCallback. A failure is
 * forwarded with its code and message.
 */
package unnamed;

final class BatchConfirmDingsCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    BatchConfirmDingsCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(Void v) {
        if (callback != null) {
            callback.onDataReceived(v);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        // Unlike most sibling callbacks, this one logs through DingLogger rather than
        // DingErrorLogger, and it logs even when there is no delegate.
        DingLogger.log("batchConfirmDings failed", answerId, errorMsg);
    }
}
