/*
 * Async callback that gets either a result or an error code and reason.
 */
package unnamed;

public interface ResultListener<T> {
    void onSuccess(T result);

    void onError(int code, String reason);
}
