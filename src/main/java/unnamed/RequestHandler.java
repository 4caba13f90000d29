package unnamed;

/** A back-end call's listener that hands its answer to a AsyncCallback: the result, or the error code and reason. */
public abstract class RequestHandler<T> extends LoadListener<T> {

    private final AsyncCallback<T> callback;

    public RequestHandler(AsyncCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(T result) {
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
