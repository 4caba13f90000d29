/*
 * Forwards the Void outcome of focusing a ding to an optional AsyncCallback. Success delivers
 * null, and a failure delivers its code and message.
 */
package unnamed;

final class FocusDingCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    FocusDingCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(Void aVoid) {
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // DingErrorLogger gets every failure, after the callback runs.
        DingErrorLogger.log("focusDing failed", code, errorMsg);
    }
}
