package unnamed;

/**
 * When delivered through MainThreadCallbacks, both methods run on the main thread.
 */
public interface ResultCallback7<T> {
    void onSuccess(T data);

    void onFailure(ErrorInfo errors);
}
