/*
 * Forwards a LoginIService outcome to an AsyncCallback of Void without touching ContactStatistics.
 * Success casts the payload to Void, so it can only be null, and failure passes the code and
 * reason but not the Throwable; a null callback skips both.
 */
package unnamed;

public final class ProfileLoginClient$11 extends LoadListener {
    final ProfileLoginClient client;
    final AsyncCallback val$callback;

    public ProfileLoginClient$11(ProfileLoginClient client, AsyncCallback callback) {
        this.client = client;
        this.val$callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        if (this.val$callback != null) {
            this.val$callback.onDataReceived((Void) result);
        }
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        if (this.val$callback != null) {
            this.val$callback.onException(err, reason);
        }
    }
}
