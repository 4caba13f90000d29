package unnamed;

/**
 * Receives one value when an asynchronous query or action is done.
 */
public interface ValueCallback2<T> {
    void onResult(T value);
}
