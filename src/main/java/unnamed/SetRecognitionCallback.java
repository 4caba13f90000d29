package unnamed;

/**
 * Hands the back end's answer to "set this device's face recognition model" on to the caller's callback.
 */
public final class SetRecognitionCallback extends LoadListener<Void> {
    final AsyncCallback<Void> callback;

    public SetRecognitionCallback(AsyncCallback<Void> callback) {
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
