package unnamed;

/**
 * Receives one result.
 */
public interface Callback4<T> {
    void onResult(T value);
}
