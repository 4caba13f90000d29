package unnamed;

public final class FaceRecognitionApi$8 extends LoadListener {
    final DataCallback3 callback;

    public FaceRecognitionApi$8(DataCallback3 dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        // Success carries only a Void, so it just signals completion. A null callback drops both
        // outcomes.
        Void voidR = (Void) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(voidR);
        }
    }

    @Override
    public final void onException(String str, String str2, Throwable th) {
        if (this.callback != null) {
            this.callback.onException(str, str2);
        }
    }
}
