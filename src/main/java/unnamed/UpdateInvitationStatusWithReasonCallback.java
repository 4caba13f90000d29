/*
 * Relays the Void outcome of an invitation status change that carries a reason to an optional
 * AsyncCallback. A failure forwards its code and message.
 */
package unnamed;

final class UpdateInvitationStatusWithReasonCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    UpdateInvitationStatusWithReasonCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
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
        // This class uses a separate log label from the reasonless variant, and it logs even
        // without a callback.
        DingErrorLogger.log("updateInvitationStatusWithReason failed", code, errorMsg);
    }
}
