/*
 * Callback receiving either a typed success value or an error description.
 */
package unnamed;

public interface ConfResultCallback<T> {
    void onSuccess(T data);

    void onFailure(ErrorInfo errors);
}
