package unnamed;

/** The callbacks of the conference requests. */
public final class ConferenceCallbacks {
    private ConferenceCallbacks() {
    }

    /**
     * Receives a conference request's result through {@link #onSuccess}, or its failure (code,
     * reason and cause) through {@link #onFailure}. A callback may take the failure through
     * {@link #onException} instead, to which it is handed on.
     */
    public interface RequestCallback<T> {

        default void onSuccess(T result) {
        }

        default void onFailure(String code, String reason, Throwable cause) {
            onException(code, reason, cause);
        }

        default void onException(String code, String reason, Throwable cause) {
        }
    }
}
