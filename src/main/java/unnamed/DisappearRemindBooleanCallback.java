/*
 * Passes the Boolean result of a disappearing-remind call to an optional AsyncCallback. A failure
 * forwards its code and message.
 */
package unnamed;

final class DisappearRemindBooleanCallback extends LoadListener<Boolean> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    DisappearRemindBooleanCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(Boolean aBoolean) {
        if (callback != null) {
            callback.onDataReceived(aBoolean);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        // This class shares the "disappearRemind failed" log label with the Void variant, and it
        // logs even without a callback.
        DingErrorLogger.log("disappearRemind failed", answerId, errorMsg);
    }
}
