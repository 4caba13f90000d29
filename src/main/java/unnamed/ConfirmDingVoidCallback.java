/*
 * Forwards a Void confirmation result to an optional AsyncCallback. Success delivers null, and a
 * failure delivers its code and message.
 */
package unnamed;

final class ConfirmDingVoidCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ConfirmDingVoidCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(Void aVoid) {
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        // This class logs under the same "confirmDing failed" label as ConfirmDingAltCallback,
        // even when there is no callback.
        DingErrorLogger.log("confirmDing failed", answerId, errorMsg);
    }
}
