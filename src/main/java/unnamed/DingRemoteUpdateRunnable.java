package unnamed;

/**
 * The end of a remote ding change: once the server took it, the ding lists are pulled again so the
 * change shows; the callback hears the result either way.
 */
public final class DingRemoteUpdateRunnable implements AsyncCallback<Void> {
    final DingRemoteDataSource remoteDataSource;
    final AsyncCallback callback;

    public DingRemoteUpdateRunnable(DingRemoteDataSource remoteDataSource, AsyncCallback callback) {
        this.remoteDataSource = remoteDataSource;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(Void data) {
        DingDataCenter.getInstance().startSync();
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(Void data, int progress) {
    }
}
