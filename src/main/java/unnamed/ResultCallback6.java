package unnamed;

/**
 * Result callback used by the helpers: failures carry a string code and a message.
 */
public interface ResultCallback6<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
