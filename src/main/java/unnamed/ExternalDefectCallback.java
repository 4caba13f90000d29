/*
 * Relays the answer to the callback given when made; with a null callback both answers are
 * dropped.
 */
package unnamed;

/** Hands the answer of BopsIService.addExternalDefect on to a AsyncCallback. */
public final class ExternalDefectCallback extends PostLogCallback<String> {
    private final AsyncCallback callback;

    public ExternalDefectCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataReceived(Object data) {
        if (callback != null) {
            callback.onDataReceived(data);
        }
    }

    @Override
    public void onException(String code, String message, Throwable throwable) {
        if (callback != null) {
            // Only the code and message are passed on, not the throwable.
            callback.onException(code, message);
        }
    }
}
