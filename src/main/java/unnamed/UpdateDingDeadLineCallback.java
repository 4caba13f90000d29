/*
 * Relays the Void outcome of changing a ding's deadline to an optional AsyncCallback. A failure
 * passes on its code and message.
 */
package unnamed;

final class UpdateDingDeadLineCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UpdateDingDeadLineCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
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
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // The failure is logged even when there is no callback to notify.
        DingErrorLogger.log("updateDingDeadLine failed", code, errorMsg);
    }
}
