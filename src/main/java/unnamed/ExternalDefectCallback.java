package unnamed;

/** Hands the answer of BopsIService.addExternalDefect on to a DataCallback3. */
public final class ExternalDefectCallback extends PostLogCallback<String> {
    private final DataCallback3 callback;

    public ExternalDefectCallback(DataCallback3 callback) {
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
            callback.onException(code, message);
        }
    }
}
