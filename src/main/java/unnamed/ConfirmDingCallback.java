/*
 * Passes the Boolean result of a ding confirmation straight to an optional AsyncCallback. A null
 * Boolean is delivered as it is.
 */
package unnamed;

final class ConfirmDingCallback extends LoadListener<Boolean> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ConfirmDingCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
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
    public void onException(String s, String s1, Throwable e) {
        if (callback != null) {
            callback.onException(s, s1);
        }
        // Failures are logged through DingLogger, not DingErrorLogger, even when no callback is
        // set.
        DingLogger.log("confirmDing failed", s, s1);
    }
}
