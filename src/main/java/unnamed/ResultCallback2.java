package unnamed;

/**
 * The outcome of starting a service: success, or a failure with its code and reason.
 */
public interface ResultCallback2 {
    void onSuccess();

    void onFailure(int code, String reason);
}
