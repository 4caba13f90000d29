/*
 * Converts an UnreadCountModel reply into an UnreadCountObject through UnreadCountObject.fromIdl,
 * for an optional AsyncCallback. Failures pass on their code and message.
 */
package unnamed;

final class DingUnreadCountCallback extends LoadListener<UnreadCountModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    DingUnreadCountCallback(DingRemoteDataSource owner, AsyncCallback realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(UnreadCountModel unreadCountModel) {
        if(callback != null){
            // A null model is handed to fromIdl as well. No null check happens here.
            callback.onDataReceived(UnreadCountObject.fromIdl(unreadCountModel));
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if(callback != null){
            callback.onException(code, errorMsg);
        }
        // Each failure is logged, even when no callback was given.
        DingErrorLogger.log("getDingUnreadCountObject onException ", code, errorMsg);
    }
}
