package unnamed;

/**
 * Listener for the status of a mobile number: hands the status, or the error, to the callback
 * when there is one.
 */
public final class ProfileStatusCallback extends LoadListener<Integer> {
    final ProfileLoginClient client;
    final AsyncCallback<Integer> callback;

    public ProfileStatusCallback(ProfileLoginClient client, AsyncCallback<Integer> callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Integer status) {
        if (this.callback != null) {
            this.callback.onDataReceived(status);
        }
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        if (this.callback != null) {
            this.callback.onException(err, reason);
        }
    }
}
