package unnamed;

/**
 * Hands the back end's answer to "which face recognition model has this device?" on to the caller's callback.
 */
public final class GetRecognitionCallback extends LoadListener<Integer> {
    final AsyncCallback<Integer> callback;

    public GetRecognitionCallback(AsyncCallback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(Integer result) {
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
