package unnamed;

/**
 * A AsyncCallback for a call that only succeeds or fails: a received value means onSuccess();
 * each method does nothing unless overridden.
 */
public abstract class SimpleCallback implements AsyncCallback<Object> {
    @Override
    public void onDataReceived(Object data) {
        onSuccess(null);
    }

    public void onSuccess(Void result) {
    }

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
