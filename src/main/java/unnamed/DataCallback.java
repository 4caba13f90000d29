/*
 * Asynchronous result callback: one value on success, or an error code and message.
 */
package unnamed;

public interface DataCallback<T> {
    void onResult(T iBluCardBaseInfo);

    void onError(String errorCode, String errorMsg);
}
