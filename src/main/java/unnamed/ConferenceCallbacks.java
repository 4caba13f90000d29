package unnamed;

/** The callbacks of the conference requests. */
public final class ConferenceCallbacks {
    private ConferenceCallbacks() {
    }

    /**
     * Receives a conference request's result through {@link #onSuccess}, or its failure (code,
     * reason and cause) through {@link #onFailure}. A callback may take them under the other
     * names below instead: each is handed on to the next.
     */
    public interface RequestCallback<T> {

        default void onSuccess(T result) {
            a(result);
        }

        default void a(T result) {
        }

        default void onFailure(String code, String reason, Throwable cause) {
            onException(code, reason, cause);
        }

        default void onException(String code, String reason, Throwable cause) {
            a(code, reason, cause);
        }

        default void a(String code, String reason, Throwable cause) {
        }
    }
}
