package unnamed;

/** Hands every result of a callback on to another; a null one takes nothing. */
public class DataCallbackWrapper<T> implements AsyncCallback<T> {
    private final AsyncCallback<T> inner;

    public DataCallbackWrapper(AsyncCallback<T> inner) {
        this.inner = inner;
    }

    @Override
    public void onDataReceived(T data) {
        if (inner != null) {
            inner.onDataReceived(data);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (inner != null) {
            inner.onException(code, reason);
        }
    }

    @Override
    public void onProgress(T data, int progress) {
        if (inner != null) {
            inner.onProgress(data, progress);
        }
    }
}
