/*
 * Passes the String status text from the server unchanged to an optional AsyncCallback. A failure
 * forwards its code and message.
 */
package unnamed;

final class GetConfirmStatusInfoCallback extends LoadListener<String> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetConfirmStatusInfoCallback(DingRemoteDataSource owner, AsyncCallback<String> realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(String s) {
        if (callback != null) {
            callback.onDataReceived(s);
        }
    }

    @Override
    public void onException(String s, String s1, Throwable e) {
        if (callback != null) {
            callback.onException(s, s1);
        }
        // The failure is logged after any callback runs, and it is logged even without one.
        DingErrorLogger.log("getConfirmStatusInfo failed", s, s1);
    }
}
