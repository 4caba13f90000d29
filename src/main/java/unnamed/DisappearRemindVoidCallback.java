/*
 * The Void counterpart of DisappearRemindBooleanCallback. It forwards success, or a failure's code
 * and message, to an optional AsyncCallback.
 */
package unnamed;

final class DisappearRemindVoidCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    DisappearRemindVoidCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(Void aVoid) {
        if (callback != null) {
            callback.onDataReceived(aVoid);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        // It uses the same log label as the Boolean variant, so log entries do not say which
        // variant failed.
        DingErrorLogger.log("disappearRemind failed", answerId, errorMsg);
    }
}
