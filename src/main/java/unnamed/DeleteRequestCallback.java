package unnamed;

/** The back end's answer to deleting a label group, handed to the caller. */
public final class DeleteRequestCallback implements AsyncCallback<Void> {
    private final AsyncCallback<Void> callback;

    public DeleteRequestCallback(LabelRequests requests, AsyncCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onDataReceived(Void result) {
        callback.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }

    @Override
    public void onProgress(Void data, int progress) {
    }
}
