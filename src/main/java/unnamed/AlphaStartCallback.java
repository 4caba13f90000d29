package unnamed;

/**
 * The outcome of starting a service: success, or a failure with its code and reason.
 */
public interface AlphaStartCallback {
    void onSuccess();

    void onFailure(int code, String reason);
}
