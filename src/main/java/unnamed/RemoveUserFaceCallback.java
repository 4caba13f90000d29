package unnamed;

/**
 * Hands the back end's answer to "remove this user's registered face" on to the caller's callback.
 */
public final class RemoveUserFaceCallback extends LoadListener<Void> {
    final AsyncCallback<Void> callback;

    public RemoveUserFaceCallback(AsyncCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(Void result) {
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
