package unnamed;

/**
 * Hands the back end's answer to "has this user a registered face?" on to the caller's callback.
 */
public final class HasUserFaceCallback extends LoadListener<Boolean> {
    final AsyncCallback<Boolean> callback;

    public HasUserFaceCallback(AsyncCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(Boolean result) {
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
