/*
 * Routes a String-valued call outcome through ErrorNotifier: success casts the payload to String
 * for notifySuccess, and failure passes the code and reason to notifyError. No statistics are kept
 * and the Throwable is dropped.
 */
package unnamed;

final class ProfileLoginClient$19 extends LoadListener {
    final ProfileLoginClient client;
    final AsyncCallback val$callback;

    ProfileLoginClient$19(ProfileLoginClient client, AsyncCallback callback) {
        this.client = client;
        this.val$callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        ErrorNotifier.notifySuccess(this.val$callback, (String) result);
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        ErrorNotifier.notifyError(this.val$callback, err, reason);
    }
}
