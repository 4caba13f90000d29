/*
 * The listener that DingRemoteDataSource.setDingOperationStatus builds directly. It passes success
 * as null, and a failure as its code and message, to an optional AsyncCallback.
 */
package unnamed;

final class SetDingOperationStatusCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    SetDingOperationStatusCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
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
        // Each failure is logged, even without a callback.
        DingErrorLogger.log("setDingOperationStatus failed", code, errorMsg);
    }
}
