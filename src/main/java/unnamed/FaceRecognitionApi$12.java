/*
 * Relays a loaded FaceSwitchResult, or an error's code and reason, to an AsyncCallback; the
 * Throwable is not passed on and a null callback makes both paths do nothing.
 */
package unnamed;

public final class FaceRecognitionApi$12 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$12(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // A null result passes through the cast unchanged; any other type throws
        // ClassCastException.
        FaceSwitchResult faceSwitchResult = (FaceSwitchResult) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(faceSwitchResult);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
