/*
 * Forwards a Void success result, or an error's code and reason, from a LoadListener to an
 * AsyncCallback; the Throwable is dropped and a null callback ignores both events.
 */
package unnamed;

public final class FaceRecognitionApi$10 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$10(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        Void voidR = (Void) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(voidR);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
