/*
 * Adapts the Void reply of an add-receivers call for the caller's optional AsyncCallback. Success
 * passes null through, and a failure forwards its code and message.
 */
package unnamed;

final class AddReceiversForDingCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    AddReceiversForDingCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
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
        // The failure is logged after the delegate is told, and it is logged even when no delegate
        // was supplied.
        DingErrorLogger.log("addReceiversForDing failed", code, errorMsg);
    }
}
