/*
 * Forwards a Void success result, or an error's code and reason, to an AsyncCallback; the
 * Throwable is not passed on and a null callback makes both paths no-ops.
 */
package unnamed;

public final class FaceRecognitionApi$8 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$8(AsyncCallback dataCallback) {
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
