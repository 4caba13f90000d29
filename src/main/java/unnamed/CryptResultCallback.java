/*
 * A result callback with one success path and one coded failure path, used by the crypto media
 * helpers.
 */
package unnamed;

public interface CryptResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
