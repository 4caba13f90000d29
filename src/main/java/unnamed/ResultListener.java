package unnamed;

/**
 * Callback for an asynchronous call. It receives either a result of type T or an error code with a
 * message.
 */
public interface ResultListener<T> {
    void onSuccess(T t);

    void onError(int i, String str);
}
