package unnamed;

/**
 * The end of a remote ding change: once the server took it, the ding lists are pulled again so the
 * change shows; the callback hears the result either way.
 */
public final class DingRemoteUpdateRunnable implements DataCallback3<Void> {
    final DingRemoteDataSource remoteDataSource;
    final DataCallback3 callback;

    public DingRemoteUpdateRunnable(DingRemoteDataSource remoteDataSource, DataCallback3 callback) {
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
