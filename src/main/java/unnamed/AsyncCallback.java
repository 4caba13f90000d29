package unnamed;

/**
 * Receives the outcome of an asynchronous request: its data, its progress, or an error code with
 * a reason.
 */
public interface AsyncCallback<T> {
    void onDataReceived(T data);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
