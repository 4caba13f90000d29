/*
 * Forwards the outcome of cancelling a meeting invitation to an optional AsyncCallback. Success
 * always delivers null, since a Void value can only be null.
 */
package unnamed;

final class CancelMeetingInvitationCallback extends LoadListener<Void> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    CancelMeetingInvitationCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(Void aVoid) {
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(answerId, errorMsg);
        }
        // The error log is written after the delegate is notified, and it is written whether or
        // not a delegate exists.
        DingErrorLogger.log("cancelMeetingInvitation failed", answerId, errorMsg);
    }
}
