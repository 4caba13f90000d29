/*
 * Routes an IdentifyResult call outcome through ErrorNotifier: success casts the payload for
 * notifySuccess, and failure passes the code and reason to notifyError. Nothing is recorded in
 * ContactStatistics and the Throwable cause is dropped.
 */
package unnamed;

public final class ProfileLoginClient$20 extends LoadListener {
    final ProfileLoginClient client;
    final AsyncCallback val$callback;

    public ProfileLoginClient$20(ProfileLoginClient client, AsyncCallback callback) {
        this.client = client;
        this.val$callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        ErrorNotifier.notifySuccess(this.val$callback, (IdentifyResult) result);
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        ErrorNotifier.notifyError(this.val$callback, err, reason);
    }
}
