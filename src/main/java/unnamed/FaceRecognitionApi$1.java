/*
 * Adapts a LoadListener to an AsyncCallback: a success result is cast to Boolean and forwarded, an
 * error passes on only its code and reason, and a null callback drops both events.
 */
package unnamed;

public final class FaceRecognitionApi$1 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$1(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        Boolean bool = (Boolean) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(bool);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
