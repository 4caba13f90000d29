/*
 * Forwards the Void result of an invitation status change to an optional AsyncCallback. Success
 * delivers null, and a failure delivers its code and message.
 */
package unnamed;

final class UpdateInvitationStatusCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UpdateInvitationStatusCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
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
        // Each failure is logged, whether or not a callback exists.
        DingErrorLogger.log("updateInvitationStatus failed", code, errorMsg);
    }
}
