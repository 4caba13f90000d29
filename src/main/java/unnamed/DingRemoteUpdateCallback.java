package unnamed;

/** The server's answer to a ding change, handed to the next step; a failure is logged under the request's name. */
public final class DingRemoteUpdateCallback extends LoadListener<Void> {
    final DingRemoteDataSource remoteDataSource;
    final AsyncCallback<Void> next;
    final String api;

    public DingRemoteUpdateCallback(DingRemoteDataSource remoteDataSource, AsyncCallback<Void> next, String api) {
        this.remoteDataSource = remoteDataSource;
        this.next = next;
        this.api = api;
    }

    @Override
    public void onLoadSuccess(Void result) {
        if (next != null) {
            next.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        DingErrorLogger.logFailure(api + " failed", code, reason);
        if (next != null) {
            next.onException(code, reason);
        }
    }
}
