/*
 * Forwards the Void outcome of a remind-later request to an optional AsyncCallback. A failure
 * passes on its code and message.
 */
package unnamed;

final class RemindLaterCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    RemindLaterCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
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
    public void onException(String code, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(code, errorMsg);
        }
        // The log entry is written for every failure, after any callback has run.
        DingErrorLogger.log("remindLater failed", code, errorMsg);
    }
}
