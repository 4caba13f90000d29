/*
 * Forwards an Integer success result, or the code and reason of an error, from a LoadListener to
 * an AsyncCallback; a null callback ignores both and the Throwable is dropped.
 */
package unnamed;

public final class FaceRecognitionApi$9 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$9(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        Integer num = (Integer) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(num);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
